/*
 * Plays a live camera stream with the EZUIKit player using the url, token and appkey extras from
 * the Intent. initView sets up the SDK with the app key, then the access token, then hands the
 * stream URL to the player view. Playback starts on each onResume and stops on each onPause, so it
 * runs only while the screen is in the foreground.
 */
package com.zenralix.teagarden.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.quarobex.corelib.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenralix.teagarden.R;

/**
 * 萤石云摄像头实时画面：播放地址、AccessToken 与 AppKey 交给萤石播放器
 */
public class LiveActivity extends BaseActivity {
    /**
     * Assigned in initView and used in onResume and onPause, so initView must have run before the
     * first onResume.
     */
    private EZUIPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
    }

    @Override
    public void initTopBar(QMUITopBarLayout topBarLayout) {
        topBarLayout.setTitle("视频监控");
        topBarLayout.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The app key is set before the token and the play URL, the order in which the SDK is
        // given them here.
        EZUIKit.initWithAppKey(getApplication(), intent.getStringExtra("appkey"));
        EZUIKit.setAccessToken(intent.getStringExtra("token"));
        player = findViewById(R.id.player_ui);
        player.setUrl(intent.getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on every pause pairs with the start in onResume, so leaving the screen or
        // locking the device ends the stream.
        player.stopPlay();
    }
}
