/*
 * Encodes a string as Base64 with no line breaks and reverses the characters; decode reverses the
 * characters back and then Base64-decodes. Both directions use the platform default charset, so
 * they round-trip on the same device.
 */
package com.welmevio.v1.lib.common;

import android.util.Base64;

public class UrlUtils {
    /**
     * Base64 算法对字符串进行加密，并且对原加密结果进行翻转，最极端的方式是全翻转
     * @return 反转后并Base64 encode的字符串
     */
    public static String encode(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        // For example "ab" encodes to "YWI=", which the loop reverses to "=IWY".
        String tmp = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP));

        char[] chars = tmp.toCharArray();

        //reverse the array
        for (int i = 0, j = chars.length - 1; i < j; i++, j--) {
            char tmp_char = chars[j];
            chars[j] = chars[i];
            chars[i] = tmp_char;
        }

        return new String(chars);
    }

    /**
     * 先进行反转操作，再 decode，得到原url
     */
    public static String decode(String reversed_base64_string) {
        if (StringUtils.isEmpty(reversed_base64_string)) {
            return "";
        }

        char[] chars = reversed_base64_string.toCharArray();

        //reverse the array
        for (int i = 0, j = chars.length - 1; i < j; i++, j--) {
            char tmp_char = chars[j];
            chars[j] = chars[i];
            chars[i] = tmp_char;
        }

        // Text that is not valid Base64 after reversing makes Base64.decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(new String(chars).getBytes(), Base64.NO_WRAP));
    }
}
