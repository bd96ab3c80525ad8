/*
 * Turns an incoming link into an ARouter navigation and then closes itself. The link's path
 * becomes the route, and every query parameter is added as a string extra. For example a path
 * /app/detail with query id=5 opens the route /app/detail with the string extra id set to "5".
 */
package com.zenralix.teagarden;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * evay:// 链接的路由中转：链接的路径交给 ARouter，查询参数作为字符串参数传递
 */
public class UrlRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && uri.getPath() != null) {
            Postcard postcard = ARouter.getInstance().build(uri.getPath());
            for (String key : uri.getQueryParameterNames()) {
                // getQueryParameter returns the first value of a key, so a repeated key passes
                // only its first value.
                postcard.withString(key, uri.getQueryParameter(key));
            }
            postcard.navigation(this);
        }
        // Runs whether or not a route was built, so this activity never stays on screen.
        finish();
    }
}
