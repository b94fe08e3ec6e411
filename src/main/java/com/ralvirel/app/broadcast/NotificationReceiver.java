/*
 * Opens a product's detail screen from a notification broadcast, passing on the intent's extras.
 * When AppUtils.isInstalled reports the app's own package, it starts MainAct and ProductDetailAct
 * together so the detail screen sits above the main one. Otherwise it starts the package's launch
 * intent with those extras.
 */
package com.ralvirel.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.util.AppUtils;

/**
 * 通知广播接收器
 */

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (AppUtils.isInstalled(context, AppUtils.getPackageName())) {
            Intent mainIntent = new Intent(context, MainAct.class);
            // A receiver's context is not an activity, so the new-task flag is needed to start
            // one.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent detailIntent = new Intent(context, ProductDetailAct.class);
            detailIntent.putExtras(bundle);
            context.startActivities(new Intent[]{mainIntent, detailIntent});
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(AppUtils.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.putExtras(bundle);
            context.startActivity(launchIntent);
        }
    }
}
