// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView): one to three linked
// wheels of options (changing a wheel reloads the wheels after it); each item shows as its
// toString(). returnData() reports the three picked indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int firstSelection;
    private final NumberPicker[] levels = new NumberPicker[3];
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, "optionspicker",
                builder.dividerColor, 0);
        listener = builder.listener;
        firstSelection = builder.option1;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels.removeAllViews();
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            levels[i] = i < count ? addWheel() : null;
        }
        setItems(levels[0], labels(items1), firstSelection);
        levels[0].setOnValueChangedListener((wheel, oldValue, newValue) -> reload(1));
        if (levels[1] != null) {
            levels[1].setOnValueChangedListener((wheel, oldValue, newValue) -> reload(2));
        }
        reload(1);
    }

    /** Refills the wheels from the given level on, for the picks above it. */
    private void reload(int level) {
        if (level == 1 && levels[1] != null) {
            setItems(levels[1], labels(at(items2, levels[0].getValue())), 0);
        }
        if (levels[2] != null) {
            setItems(levels[2], labels(at(at(items3, levels[0].getValue()), levels[1].getValue())), 0);
        }
    }

    private static List<?> at(List<?> lists, int index) {
        return index < lists.size() ? (List<?>) lists.get(index) : Collections.emptyList();
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Items implementing the library's IPickerViewData also show toString() here, not
            // their getPickerViewText() as in the library.
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    @Override
    public void returnData() {
        // The view argument is always null here, while the library passes the view that was
        // clicked to confirm.
        listener.onOptionsSelect(levels[0].getValue(), levels[1] == null ? 0 : levels[1].getValue(),
                levels[2] == null ? 0 : levels[2].getValue(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int dividerColor;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Only the first wheel's start index can be set, while the library also has overloads for
         * two and three wheels.
         */
        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
