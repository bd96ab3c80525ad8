/*
 * getContext returns null until init runs; storing getApplicationContext rather than the passed
 * context keeps an Activity from being held here.
 */
package com.quarobex.corelib.utils;

import android.content.Context;

/**
 * 工具类初始化：保存 Application 的 Context，供无 Context 的工具方法使用
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
