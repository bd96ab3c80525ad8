// Stand-in for z-chu RxCache's CacheStrategy: the three strategies the app uses.
package com.zchu.rxcache.stategy;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.data.ResultFrom;

import java.lang.reflect.Type;

import io.reactivex.Observable;

public final class CacheStrategy {

    private static final IStrategy NONE = new Strategy(false, false);
    private static final IStrategy ONLY_REMOTE = new Strategy(false, true);
    private static final IStrategy CACHE_AND_REMOTE = new Strategy(true, true);

    private CacheStrategy() {
    }

    /** Remote data only, not cached. */
    public static IStrategy none() {
        return NONE;
    }

    /** Remote data only, cached for later reads. */
    public static IStrategy onlyRemote() {
        return ONLY_REMOTE;
    }

    /** The cached data first (if any), then the remote data, which is cached. */
    public static IStrategy cacheAndRemote() {
        return CACHE_AND_REMOTE;
    }

    private static final class Strategy implements IStrategy {
        private final boolean readCache;
        private final boolean saveRemote;

        Strategy(boolean readCache, boolean saveRemote) {
            this.readCache = readCache;
            this.saveRemote = saveRemote;
        }

        @Override
        public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type) {
            Observable<CacheResult<T>> remote = source.map(data -> {
                if (saveRemote) {
                    rxCache.save(key, data);
                }
                return new CacheResult<>(ResultFrom.Remote, key, data);
            });
            return readCache ? Observable.concat(rxCache.<T>load(key, type), remote) : remote;
        }
    }
}
