/*
 * Holds one shared RxCache, built when the class loads, that keeps entries in memory and in a
 * "data-cache" folder under the app cache directory, with Gson converting what goes to disk.
 */
package com.quarobex.corelib.helper;

import com.quarobex.corelib.base.BaseApplication;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;

import java.io.File;

public class RxCacheHelper {
    private RxCache mRxCache;
    /**
     * Created eagerly, so BaseApplication.getEvayBaseContext() must already return a context
     * before anything first touches RxCacheHelper; the caps work out to 2,097,152 for memory and
     * 20,971,520 for disk.
     */
    private static RxCacheHelper instance = new RxCacheHelper();

    private RxCacheHelper() {
        mRxCache = new RxCache.Builder()
                .appVersion(1)
                .diskDir(new File(BaseApplication.getEvayBaseContext().getCacheDir().getPath() + File.separator + "data-cache"))
                .diskConverter(new GsonDiskConverter())
                .memoryMax(2 * 1024 * 1024)
                .diskMax(20L * 1024 * 1024)
                .build();
    }

    public static RxCacheHelper get() {
        return instance;
    }

    public RxCache getCache() {
        return mRxCache;
    }
}
