/*
 * Sizes a view to the bottom edge of the window's visible area, so the view shrinks when the soft
 * keyboard covers the bottom of the window. A global layout listener checks again on every layout
 * pass.
 */
package com.ralvirel.app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// 让视图高度跟随窗口可见区域的底部变化
public class KeyboardHeightWatcher {

    private View view;
    private int lastHeight;

    private ViewGroup.LayoutParams layoutParams;

    private KeyboardHeightWatcher(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                adjustHeight(getVisibleBottom());
            }
        });

        layoutParams = view.getLayoutParams();
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    private void adjustHeight(int visibleBottom) {
        // requestLayout causes another layout pass; comparing with the last value keeps that from
        // looping.
        if (visibleBottom != lastHeight) {
            layoutParams.height = visibleBottom;
            view.requestLayout();
            lastHeight = visibleBottom;
        }
    }

    public static void attach(View v) {
        // The listener registered on the view keeps the new object reachable.
        new KeyboardHeightWatcher(v);
    }
}
