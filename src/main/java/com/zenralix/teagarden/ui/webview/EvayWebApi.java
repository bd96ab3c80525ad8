package com.zenralix.teagarden.ui.webview;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge object exposed to page script; each method runs on a WebView background thread, not the
 * UI thread: what touches views or the WebView is handed to the UI thread.
 */
public class EvayWebApi {

    private EvayWebViewActivity activity;

    EvayWebApi(EvayWebViewActivity activity) {
        this.activity = activity;
    }


    /**
     * 初始化标题
     */
    @JavascriptInterface
    public void initWindow(String json){
        activity.runOnUiThread(() -> activity.initWindow(json));
    }


    /**
     * 刷新当前页面
     *
     * @param json
     */
    @JavascriptInterface
    public void refresh(String json) {
        activity.refresh(json);
    }


    /**
     * 获取当前用户信息
     *
     * @return
     */
    @JavascriptInterface
    public String getUserInfo() {
        return activity.getUserInfo();
    }

    /**
     * 获取用户Token
     */
    @JavascriptInterface
    public void getLoginToken(String json) {
        activity.runOnUiThread(() -> {
            try {
                activity.getLoginToken(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 关闭当前窗口
     */
    @JavascriptInterface
    public void close() {
        activity.close();
    }
}
