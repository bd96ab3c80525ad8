/*
 * Small view helpers: they pick a weather icon from a text description, measure the status bar
 * with a fallback, and build absolute URLs from relative paths.
 */
package com.zenralix.teagarden.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class UIUtils {

    public static void showWeatherIcon(Context mContext, String weather, ImageView imageView) {
        Drawable drawable = mContext.getDrawable(R.drawable.ic_weather_sun);
        // Checks run in the order rain, snow, cloudy, so text that names both rain and snow shows
        // rain. Anything else keeps the sun icon, and a null weather throws.
        if (weather.contains("雨")){
            drawable = mContext.getDrawable(R.drawable.ic_weather_rain);
        } else if (weather.contains("雪")){
            drawable = mContext.getDrawable(R.drawable.ic_weather_snow);
        } else if (weather.contains("多云")){
            drawable = mContext.getDrawable(R.drawable.ic_weather_clond);
        }
        Glide.with(mContext)
                .load(drawable)
                .into(imageView);
    }

    public static int getStatusBarHeight(Context mContext) {
        int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(mContext);
        // A reported height of 0 falls back to 20dp converted to pixels for this context.
        if (statusBarHeight == 0){
            statusBarHeight = QMUIDisplayHelper.dp2px(mContext, 20);
        } else {
            statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(mContext);
        }
        return statusBarHeight;
    }

    public static String getUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                return url;
            } else if (url.startsWith("/")) {
                // Same rules as ImageLoaderUtils.getUrl: "/a.png" and "a.png" both map to the base
                // plus "a.png", http and https URLs pass through unchanged, and empty or null
                // gives "".
                return "http://api.server.example/dev-api/" + url.substring(1);
            }
            return "http://api.server.example/dev-api/" + url;
        }
        return "";
    }
}
