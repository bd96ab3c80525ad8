/*
 * Keeps the Application given to init in a static field; a later init call replaces it.
 */
package com.quarobex.swipebacklib;

import android.app.Application;

/**
 * 侧滑返回管理：初始化时记录 Application
 */
public class QMUISwipeBackActivityManager {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
