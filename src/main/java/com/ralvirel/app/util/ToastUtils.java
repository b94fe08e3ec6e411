/*
 * Shows short or long toasts from plain text or a string resource, with every overload ending in
 * the three-argument text version.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; the boolean chooses the long duration.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        // Plain text without a flag uses the short duration.
        show(context, text, false);
    }

    public static void show(Context context, int resId, boolean longTime) {
        show(context, context.getString(resId), longTime);
    }

    public static void show(Context context, String text, boolean longTime) {
        Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
