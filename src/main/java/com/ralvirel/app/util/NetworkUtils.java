/*
 * Checks connectivity through the application instance, so it needs no Context argument but works
 * only after CustomApplication.onCreate has set that instance.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvirel.app.act.CustomApplication;

public class NetworkUtils {

    /**
     * True when the application context sees an active, connected network.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
