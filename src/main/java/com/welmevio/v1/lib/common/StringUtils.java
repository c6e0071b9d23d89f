/*
 * String checks that also treat the literal text "null" as empty.
 */
package com.welmevio.v1.lib.common;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(CharSequence src){
        // True for null, for length 0, or for "null" in any letter case such as "NULL".
        return TextUtils.isEmpty(src) || src.toString().equalsIgnoreCase("null");
    }

    /**
     * Empty input by isEmpty gives -1; any other non-integer text throws NumberFormatException.
     */
    public static int parseIntOrNegative(String src){
        return isEmpty(src)?-1:Integer.parseInt(src);
    }
}
