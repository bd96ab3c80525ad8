/*
 * Starts the app: it first registers committed ARouter route table classes through
 * LogisticsCenter, then initializes ARouter and then the map library. Registration runs before
 * ARouter.init, as the route table comment requires.
 */
package com.zenralix.teagarden;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quarobex.corelib.base.BaseApplication;
import com.zenralix.maplib.MapUtils;

import java.lang.reflect.Method;

/**
 * 应用入口：路由与地图初始化
 */
public class TeaGardenApplication extends BaseApplication {

    /**
     * 随源码提交的路由表（ARouter 生成代码的形式）；没有 arouter-register 插件，初始化前自行登记
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};

    @Override
    public void onCreate() {
        super.onCreate();
        registerRoutes();
        ARouter.init(this);
        MapUtils.init(this);
    }

    private void registerRoutes() {
        try {
            // register is not public on LogisticsCenter, so it is looked up by reflection and made
            // accessible before each static invoke with one class name.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_CLASSES) {
                register.invoke(null, className);
            }
        } catch (ReflectiveOperationException e) {
            // A missing method, or an exception thrown inside register (wrapped as
            // InvocationTargetException), stops startup here instead of letting the app run
            // without routes.
            throw new IllegalStateException("路由表登记失败", e);
        }
    }
}
