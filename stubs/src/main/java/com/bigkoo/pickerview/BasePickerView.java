// Stand-in for the shared part of Android-PickerView's pickers: inflates the app's custom layout,
// fills its `optionspicker` / `timepicker` LinearLayout (or, lacking one, a row under the layout)
// with NumberPicker wheels, and shows the whole in a bottom dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

abstract class BasePickerView {
    final Context context;
    final LinearLayout wheels;
    private final LinearLayout content;
    private final int dividerColor;
    private final int contentSize;
    private Dialog dialog;

    BasePickerView(Context context, int layoutRes, CustomListener customListener, String wheelsId,
                   int dividerColor, int contentSize) {
        this.context = context;
        this.dividerColor = dividerColor;
        this.contentSize = contentSize;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
        content.addView(custom);
        View box = custom.findViewById(
                context.getResources().getIdentifier(wheelsId, "id", context.getPackageName()));
        if (box instanceof LinearLayout) {
            wheels = (LinearLayout) box;
        } else {
            wheels = new LinearLayout(context);
            content.addView(wheels);
        }
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        customListener.customLayout(custom);
    }

    /** Adds a wheel to the right of the others, set apart by a line in the divider colour. */
    NumberPicker addWheel() {
        if (wheels.getChildCount() > 0 && dividerColor != 0) {
            View line = new View(context);
            line.setBackgroundColor(dividerColor);
            wheels.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 the content size is ignored in this stub, since NumberPicker can only set
        // its text size from that level; the library's own wheels apply it on every version.
        if (contentSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows labels on a wheel (a blank one if there are none) and selects an index. */
    static void setItems(NumberPicker wheel, String[] labels, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.length, 1) - 1);
        wheel.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(selected);
    }

    /** Calls the select listener with the current picks. */
    public abstract void returnData();

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
