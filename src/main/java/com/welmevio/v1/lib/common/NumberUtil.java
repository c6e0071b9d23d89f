/*
 * Parses a double, treating empty input as zero.
 */
package com.welmevio.v1.lib.common;

public class NumberUtil {

    /**
     * Null, empty and the text "null" (in any case) give 0; any other non-numeric text throws
     * NumberFormatException.
     */
    public static double parseDoubleOrZero(String src) {
        return StringUtils.isEmpty(src)?0:Double.parseDouble(src);
    }
}
