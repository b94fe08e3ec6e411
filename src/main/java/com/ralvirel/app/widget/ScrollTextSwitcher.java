/*
 * A TextSwitcher with both standard constructors, plus a nested callback type that receives a
 * clicked line's position as an int.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

/**
 * Text switcher whose lines report clicks by index.
 */
public class ScrollTextSwitcher extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ScrollTextSwitcher(Context context) {
        super(context);
    }

    public ScrollTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
