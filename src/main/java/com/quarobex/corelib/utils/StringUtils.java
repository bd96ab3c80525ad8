/*
 * Formats amounts to two decimals and checks numeric strings; DecimalFormat rounds half-even, so
 * 0.125 gives "0.12", and isNumber rejects ".5", "1." and "+1".
 */
package com.quarobex.corelib.utils;

import java.text.DecimalFormat;

public class StringUtils {
    /**
     * 数值保留两位小数
     */
    public static String string2Amount(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 是否为数字（整数或小数，可带负号）
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }
}
