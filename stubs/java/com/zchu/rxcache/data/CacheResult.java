// Stand-in for z-chu RxCache's CacheResult: data with the key and the place it was read from.
package com.zchu.rxcache.data;

import io.reactivex.functions.Function;

public class CacheResult<T> {

    private final ResultFrom from;
    private final String key;
    private final T data;

    public CacheResult(ResultFrom from, String key, T data) {
        this.from = from;
        this.key = key;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /** Unwraps the data, for use with map(). */
    public static class MapFunc<T> implements Function<CacheResult<T>, T> {
        @Override
        public T apply(CacheResult<T> result) {
            return result.getData();
        }
    }
}
