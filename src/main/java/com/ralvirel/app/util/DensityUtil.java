package com.ralvirel.app.util;

import android.content.Context;

/**
 * Conversion helpers between dp and pixels.
 */
public class DensityUtil {

    /**
     * Converts dp to pixels, rounded to the nearest pixel, e.g. 40dp at density 1.5 gives 60.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds only non-negative results; a negative result
        // truncates toward zero.
        return (int) (dpValue * scale + 0.5f);
    }
}
