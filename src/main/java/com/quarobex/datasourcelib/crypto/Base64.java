/*
 * Thin delegates to android.util.Base64 with fixed flags; malformed input makes decode throw
 * IllegalArgumentException, which is unchecked.
 */
package com.quarobex.datasourcelib.crypto;

/**
 * Base64编解码：编码不换行，解码时忽略换行等非Base64字符；不抛受检异常
 */
public class Base64 {

    private Base64() {
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(byte[] bytes) {
        return android.util.Base64.decode(bytes, android.util.Base64.DEFAULT);
    }

    public static String encodeToString(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
