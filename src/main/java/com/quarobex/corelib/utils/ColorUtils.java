/*
 * Parses a colour string with Color.parseColor and falls back to black on any RuntimeException,
 * which also covers null input.
 */
package com.quarobex.corelib.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * 解析颜色字符串（如 #308BFF），空串或格式不对时返回黑色
     */
    public static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
