package com.ralvirel.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * The install channel comes from the application meta-data "CHANNEL"; without one it is
 * "official".
 */
public class ChannelUtil {
    private static final String DEFAULT_CHANNEL = "official";
    private static String channel;

    public static void init(Context context) {
        channel = readChannel(context);
    }

    /**
     * Read once and cached; later calls skip the package lookup.
     */
    public static String getChannel(Context context) {
        if (channel == null) {
            init(context);
        }
        return channel;
    }

    /**
     * The channel state is kept per channel, so the tag is the channel name.
     */
    public static String getChannelTag(Context context) {
        return getChannel(context);
    }

    /**
     * For example "Google Pixel 7 / Android 14 (34)".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " / Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")";
    }

    private static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Meta-data may hold a number or another type, so the value is compared and
                // returned through toString.
                Object value = info.metaData.get("CHANNEL");
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logInfo("Exception: " + e.toString());
        }
        // Missing meta-data, an empty value or a failed lookup all give "official".
        return DEFAULT_CHANNEL;
    }
}
