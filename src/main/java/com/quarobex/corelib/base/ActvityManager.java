/*
 * Keeps one process-wide list of weak references to activities, so the app can be exited by
 * finishing every live activity. BaseActivity adds its reference in onCreate and removes it in
 * onDestroy. exit finishes each referent that is still alive and not destroyed, then empties the
 * list.
 */
package com.quarobex.corelib.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: activity 管理类
 */
public class ActvityManager {
    private static ActvityManager _INSTANCE = new ActvityManager();

    private List<WeakReference<Activity>> actvityStack = new ArrayList<>();

    public static ActvityManager getInstance() {
        return _INSTANCE;
    }

    private ActvityManager() {

    }

    /**
     * 添加到堆栈，请勿调用
     */
    void addActivity(WeakReference<Activity> reference) {
        actvityStack.add(reference);
    }

    /**
     * 弹出堆栈，请勿调用
     */
    void removeActivity(WeakReference<Activity> reference) {
        // WeakReference does not override equals, so the match is by identity. The caller must
        // pass the same reference object it added.
        actvityStack.remove(reference);
    }

    /**
     * 退出APP
     */
    public void exit() {
        for (WeakReference<Activity> reference : actvityStack) {
            Activity activity = reference.get();
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
            }
        }

        actvityStack.clear();
    }

    /*
     * 获取 Activity的数量
     * */
    public int getActivitiesNumber() {
        return actvityStack.size();
    }
}
