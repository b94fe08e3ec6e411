/*
 * Fills a RadioGroup with count square indicator buttons drawn by the home radio selector, with
 * the first one checked.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvirel.app.R;

public class RadioGroupHelper {
    public static void populate(Context context, RadioGroup group, int size, int count){
        boolean isFirst = true;
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton tempButton = new RadioButton(context);
            tempButton.setButtonDrawable(null);
            tempButton.setBackgroundResource(R.drawable.selector_home_radio);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
            // Each button is size×size with a gap of size after it except the last: with size 20
            // and count 3, the row spans 20+20+20+20+20 = 100.
            params.rightMargin = size;
            if(i == count - 1)
                params.rightMargin = 0;
            tempButton.setLayoutParams(params);
            group.addView(tempButton);
            if (isFirst) {
                tempButton.setChecked(true);
                isFirst = false;
            }
        }
    }
}
