/*
 * Runs the required library setup at process start: MMKV, Utils and the swipe-back activity
 * manager. It keeps the application context in a static field for code that has no context of its
 * own.
 */
package com.quarobex.corelib.base;

import android.app.Application;
import android.content.Context;

import com.quarobex.corelib.utils.Utils;
import com.quarobex.swipebacklib.QMUISwipeBackActivityManager;
import com.tencent.mmkv.MMKV;

/**
 * @Description: 基础 Application
 */
public class BaseApplication extends Application {

    private static Context application;

    @Override
    public void onCreate() {
        super.onCreate();

        application = getApplicationContext();

        //MMKV 初始化，必须
        MMKV.initialize(getApplicationContext());
        //Utils 初始化，必须
        Utils.init(getApplicationContext());

        //QMUISwipeBackActivityManager 初始化，必须
        QMUISwipeBackActivityManager.init(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getEvayBaseContext() {
        return application;
    }
}
