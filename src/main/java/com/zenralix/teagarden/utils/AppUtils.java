/*
 * Asks UpdateService whether a version newer than the installed version code exists. The answer is
 * shown as a short toast on the application context after the check returns.
 */
package com.zenralix.teagarden.utils;

import android.widget.Toast;

import com.quarobex.corelib.base.BaseApplication;
import com.zenralix.teagarden.update.UpdateService;

public class AppUtils {

    /**
     * 检查更新，结果提示给用户
     */
    public static void checkUpdate() {
        boolean hasNew = UpdateService.hasNewVersion(com.quarobex.corelib.utils.AppUtils.getAppVersionCode());
        Toast.makeText(BaseApplication.getEvayBaseContext(), hasNew ? "发现新版本" : "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
