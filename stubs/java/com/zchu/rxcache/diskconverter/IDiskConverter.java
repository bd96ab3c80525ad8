// Stand-in for z-chu RxCache's IDiskConverter: turns cached data into bytes and back.
package com.zchu.rxcache.diskconverter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface IDiskConverter {

    /** Returns null when the stream cannot be read as the type. */
    <T> T load(InputStream source, Type type);

    boolean writer(OutputStream sink, Object data);
}
