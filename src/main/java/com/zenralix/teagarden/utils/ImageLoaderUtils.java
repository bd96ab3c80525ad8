/*
 * Checks whether a context still belongs to a live activity, and turns relative paths into
 * absolute URLs on a fixed base.
 */
package com.zenralix.teagarden.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

public class ImageLoaderUtils {

    /**
     * 检查Activity是否已经销毁
     */
    public static boolean assertValidRequest(Context host) {
        if (host instanceof Activity) {
            return !isDestroy((Activity) host);
        } else if (host instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) host;
            // Only one wrapper level is unwrapped. An activity wrapped twice, or an application
            // context, falls through to true.
            if (wrapper.getBaseContext() instanceof Activity) {
                return !isDestroy((Activity) wrapper.getBaseContext());
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    public static String getUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                return url;
            } else if (url.startsWith("/")) {
                // The leading slash is dropped so it is not doubled after the base's own trailing
                // slash. A prefix of http also covers https.
                return "http://api.server.example/dev-api/" + url.substring(1);
            }
            return "http://api.server.example/dev-api/" + url;
        }
        return "";
    }
}
