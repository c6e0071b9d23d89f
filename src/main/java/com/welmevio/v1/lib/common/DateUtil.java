/*
 * Converts between Unix timestamps in seconds, kept as strings or longs, and formatted date text
 * using SimpleDateFormat, and wraps Joda-Time object creation.
 */
package com.welmevio.v1.lib.common;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class DateUtil {

    public static String formatTimestamp(String timestamp, String format) {
        if (StringUtils.isEmpty(timestamp)) {
            return "";
        }
        // The timestamp is in seconds, so it is multiplied by 1000 for Date's milliseconds;
        // non-numeric text throws NumberFormatException.
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(timestamp) * 1000));
    }

    public static long parseTimestamp(String formatedTime, String format) {
        try {
            // Milliseconds are divided by 1000 and truncated to seconds; any parse failure is
            // printed and returns 0, the same value as the epoch itself.
            return new SimpleDateFormat(format).parse(formatedTime).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static DateTime toDateTime(long time) {
        // Unlike the other methods here, time is taken as epoch milliseconds.
        return new DateTime(time);
    }

    public static LocalDateTime currentLocalDateTime() {
        return LocalDateTime.now();
    }
}
