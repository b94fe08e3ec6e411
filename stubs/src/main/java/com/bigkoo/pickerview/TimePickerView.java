// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView): year, month and (for
// YEAR_MONTH_DAY) day wheels kept within a start and end date; returnData() reports the picked
// date (the first of the month for YEAR_MONTH).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private int firstYear;
    private int firstMonth;
    private int firstDay;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, "timepicker",
                builder.dividerColor, builder.contentSize);
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        year = addWheel();
        month = addWheel();
        day = builder.type == Type.YEAR_MONTH ? null : addWheel();
        NumberPicker.OnValueChangeListener relink = (wheel, oldValue, newValue) -> fill(picked());
        year.setOnValueChangedListener(relink);
        month.setOnValueChangedListener(relink);
        // The date and the range must both be set on the Builder, because this stub reads them
        // without a null check. The library picker instead falls back to the current date and to a
        // default year range when they are not given.
        fill(builder.date);
    }

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Loads the wheels for a date, moved into the range, and selects it. */
    private void fill(Calendar date) {
        Calendar c = date.before(start) ? start : date.after(end) ? end : date;
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        firstYear = start.get(Calendar.YEAR);
        setItems(year, numbers(firstYear, end.get(Calendar.YEAR)), y - firstYear);
        firstMonth = y == firstYear ? start.get(Calendar.MONTH) : 0;
        int lastMonth = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
        m = Math.max(firstMonth, Math.min(lastMonth, m));
        setItems(month, numbers(firstMonth + 1, lastMonth + 1), m - firstMonth);
        if (day != null) {
            firstDay = y == firstYear && m == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
            int lastDay = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH)
                    ? end.get(Calendar.DAY_OF_MONTH)
                    : new GregorianCalendar(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            int d = Math.max(firstDay, Math.min(lastDay, c.get(Calendar.DAY_OF_MONTH)));
            setItems(day, numbers(firstDay, lastDay), d - firstDay);
        }
    }

    private Calendar picked() {
        Calendar c = new GregorianCalendar(firstYear + year.getValue(), firstMonth + month.getValue(), 1);
        if (day != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(firstDay + day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    private static String[] numbers(int from, int to) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(from + i);
        }
        return labels;
    }

    @Override
    public void returnData() {
        listener.onTimeSelect(picked().getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes;
        private CustomListener customListener;
        private Type type = Type.YEAR_MONTH_DAY;
        private int dividerColor;
        private int contentSize;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
