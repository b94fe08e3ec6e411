package com.ralvirel.app.util;

import java.text.SimpleDateFormat;

public class TimeUtils {

    /**
     * @return 当前时间戳(秒)
     * 1485940129
     */
    public static String currentSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Takes epoch seconds as a string; a non-numeric input throws.
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long timestamps = Long.parseLong(timestamp);
        return sdf.format(new java.util.Date(timestamps * 1000L));
    }


}
