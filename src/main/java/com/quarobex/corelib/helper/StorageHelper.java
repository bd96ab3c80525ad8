/*
 * Static facade over MMKV key-value storage: typed put and get overloads read and write the
 * default MMKV instance held in kv, while the ById methods choose a named instance per call.
 * Getters without a default leave the missing-key result to MMKV; the two-argument getters pass
 * the caller's default through. The Set<String> methods reject null before reaching MMKV.
 */
package com.quarobex.corelib.helper;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * @desciption： 内存存储帮助类
 */
public class StorageHelper {
    /**
     * Obtained at class load, so MMKV must be initialized before any StorageHelper method is first
     * used.
     */
    private static MMKV kv = MMKV.defaultMMKV();

    public static void put(String key, boolean value) {
        kv.encode(key, value);
    }

    public static void put(String key, int value) {
        kv.encode(key, value);
    }

    public static void put(String key, long value) {
        kv.encode(key, value);
    }

    public static void put(String key, float value) {
        kv.encode(key, value);
    }

    public static void put(String key, String value) {
        kv.encode(key, value);
    }

    /**
     * A null or empty id writes to the default store that kv also uses; any other id targets a
     * separate named store, so a value written with id "a" is not returned by getString(key).
     */
    public static void putByid(String id, String key,String value) {
        MMKV mmKV = null;
        if (TextUtils.isEmpty(id)) {
            mmKV =  MMKV.defaultMMKV();
        } else {
            mmKV = MMKV.mmkvWithID(id);
        }
        mmKV.encode(key,value);
    }

    public static void put(String key, Set<String> value) {
        if (value == null) {
            throw new IllegalArgumentException("Set<String> can't be null");
        }
        kv.encode(key, value);
    }

    /**
     * With no caller default, a missing key yields whatever MMKV's one-argument decode returns.
     */
    public static boolean getBoolean(String key) {
        return kv.decodeBool(key);
    }

    public static int getInteger(String key) {
        return kv.decodeInt(key);
    }

    public static long getLong(String key) {
        return kv.decodeLong(key);
    }

    public static float getFloat(String key) {
        return kv.decodeFloat(key);
    }

    public static String getString(String key) {
        return kv.decodeString(key);
    }

    /**
     * Uses the same id rule as putByid, so read with the id the value was written under.
     */
    public static String getStringById(String id,String key) {
       MMKV mmKV = null;
        if (TextUtils.isEmpty(id)) {
            mmKV =  MMKV.defaultMMKV();
        } else {
            mmKV = MMKV.mmkvWithID(id);
        }
        return mmKV.decodeString(key);
    }
    public static Set<String> getStringSet(String key) {
        return kv.decodeStringSet(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return kv.decodeBool(key, defaultValue);
    }

    public static int getInteger(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return kv.decodeFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (defaultValue == null) {
            throw new IllegalArgumentException("can not null");
        }
        // Unlike the one-argument overload, this reads through MMKV's SharedPreferences-style
        // getStringSet rather than decodeStringSet.
        return kv.getStringSet(key, defaultValue);
    }

    public static boolean contains(String key) {
        return kv.contains(key);
    }

    /**
     * Clears only the default store; stores opened by id keep their keys.
     */
    public static void clear() {
        kv.clearAll();
    }

    public static void remove(String key) {
        kv.removeValueForKey(key);
    }
    /**
     * A null or empty id removes from the default store, otherwise from the named one.
     */
    public static void removeById(String id,String key) {
        MMKV mmKV = null;
        if (TextUtils.isEmpty(id)) {
            mmKV =  MMKV.defaultMMKV();
        } else {
            mmKV = MMKV.mmkvWithID(id);
        }
        mmKV.removeValueForKey(key);
    }
    public static void put(String key, Parcelable object) {
        kv.encode(key, object);
    }

    /**
     * Read back with the same concrete class that was stored, since tClass tells MMKV which type
     * to rebuild.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return kv.decodeParcelable(key, tClass);
    }

    /**
     * Exposes the shared default instance; writes through it affect the same keys as the put and
     * get methods above.
     */
    public static MMKV getKv() {
        return kv;
    }
}
