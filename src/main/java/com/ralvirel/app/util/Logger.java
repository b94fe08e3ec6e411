package com.ralvirel.app.util;

import android.util.Log;

/**
 * Writes debug messages to logcat under one tag.
 */
public class Logger {
    private static final String TAG = "ralvirel";

    public static void logInfo(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }
}
