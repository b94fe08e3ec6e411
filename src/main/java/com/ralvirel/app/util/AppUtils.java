/*
 * Static helpers built on Android system services: device model and identifier, app version and
 * package name, a check for an installed package, and opening an app-store details page. Several
 * of them catch failures and return a fallback value or print a stack trace instead of throwing.
 */
package com.ralvirel.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvirel.app.act.CustomApplication;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            // Any exception while querying, such as a missing phone permission, is logged and a
            // fixed fallback string is returned instead.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            Logger.logInfo("Exception: "+e.toString());
            return "000000000000000";
        }
    }

    public static void openMarket(Activity activity, String appPkg, String marketPkg) {
        try {
            // An empty package name returns without opening anything.
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When a store package is given, only that app may handle the link; otherwise the
            // system picks any handler of market URIs. An exception when no handler exists is
            // caught below.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  判断某个apk是否存在
     * @param context 上下文
     * @param packageName 包名
     * @return  存在返回true  不存在返回false
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Scans the full installed list; if the list is null, the name list stays empty and the
        // result is false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                packageNames.add(pinfo.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }


    public static String getAppTag() {
        return "app";

    }

    /**
     * app版本号
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // If the package lookup fails, the initial empty string is returned.
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static String getPackageName() {
        return CustomApplication.getInstance().getApplicationContext().getPackageName();
    }
}
