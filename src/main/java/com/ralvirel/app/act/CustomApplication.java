package com.ralvirel.app.act;

import android.app.Application;

/**
 * The application: a global Context for the code that has none at hand, and the app-wide flags.
 * No push service runs here, so deviceToken stays empty.
 */
public class CustomApplication extends Application {

    private static CustomApplication instance;

    /** Review mode, from Status/channel_state: the review tab set shows and loan ads are hidden. */
    public static boolean searching;

    /** The push service's device token, sent with upush/saveinfo. */
    public static String deviceToken = "";

    /**
     * Null until onCreate has run, so code that runs before Application.onCreate, such as a
     * ContentProvider, gets null here.
     */
    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
