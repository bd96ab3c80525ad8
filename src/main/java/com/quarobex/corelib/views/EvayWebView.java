/*
 * Adds exec to a WebView; it hands the string to loadUrl unchanged, so a string without the
 * javascript: scheme is loaded as an ordinary URL.
 */
package com.quarobex.corelib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内网页视图
 */
public class EvayWebView extends WebView {

    public EvayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在当前页面执行脚本，如 "javascript:shareSuccess()"
     */
    public void exec(String js) {
        loadUrl(js);
    }
}
