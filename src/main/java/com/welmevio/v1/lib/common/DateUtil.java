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
        // Input is epoch seconds. Times 1000 gives the milliseconds Date expects, so "1" becomes
        // 1000 ms. Non-numeric text throws NumberFormatException.
        long lcc_time = Long.parseLong(timestamp);
        long now = lcc_time * 1000;
        return new SimpleDateFormat(format).format(new Date(now));
    }

    public static long parseTimestamp(String formatedTime, String format) {
        try {
            // Returns epoch seconds, truncated. Any parse failure returns 0.
            return new SimpleDateFormat(format).parse(formatedTime).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The argument is epoch milliseconds.
     */
    public static DateTime toDateTime(long time) {
        DateTime dateTime = new DateTime(time);
        long milis = dateTime.getMillis();
        return dateTime;
    }

    public static LocalDateTime currentLocalDateTime() {
        return LocalDateTime.now();
    }
}
