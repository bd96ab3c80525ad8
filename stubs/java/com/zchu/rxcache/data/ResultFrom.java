// Stand-in for z-chu RxCache's ResultFrom: where a CacheResult's data came from.
package com.zchu.rxcache.data;

public enum ResultFrom {
    Remote, Disk, Memory
}
