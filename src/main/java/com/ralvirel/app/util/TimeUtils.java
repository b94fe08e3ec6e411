package com.ralvirel.app.util;

import java.text.SimpleDateFormat;

public class TimeUtils {

    /**
     * @return 当前时间戳(秒)
     * 1485940129
     */
    public static String currentSeconds() {
        long current = System.currentTimeMillis() / 1000;
        return String.valueOf(current);
    }

    /**
     * Takes epoch seconds as a string; a non-numeric input throws.
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        Long timestampLong = Long.valueOf(timestamp).longValue();
        long timestamps = Long.parseLong(timestamp);
        date = sdf.format(new java.util.Date(timestamps * 1000L));
        return date;
    }


}
