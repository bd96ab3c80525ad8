/*
 * Converts bytes to lowercase hex through the HEX_DIGITS table, two characters per byte; an empty
 * array gives an empty string.
 */
package com.quarobex.datasourcelib.crypto;

/**
 * 字符串与字节的扩展方法
 */
public final class StringExtendKt {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private StringExtendKt() {
    }

    /**
     * 字节数组转小写十六进制字符串，每字节两位
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0x0f undoes sign extension, so byte -1 (0xff) maps to "ff" rather than
            // to a negative index.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
