// Stand-in for the EZVIZ (萤石云) UIKit player view (com.ezvizuikit.open.EZUIPlayer): renders no video; it shows
// which stream it was given and whether it plays, or why it cannot start.
package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class EZUIPlayer extends TextView {
    private String url;

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void startPlay() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(EZUIKit.appKey) || TextUtils.isEmpty(EZUIKit.accessToken)) {
            setText("无法播放：缺少播放地址、AppKey 或 AccessToken");
        } else {
            setText("正在播放：" + url);
        }
    }

    public void stopPlay() {
        setText("已停止：" + url);
    }
}
