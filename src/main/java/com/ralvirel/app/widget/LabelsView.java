/*
 * Builds a wrapping group of rounded, outlined text labels and tracks which of them the user has
 * selected. setLabels creates one TextView per string. The selection lives only in each label's
 * selected state: getSelectLabelDatas reads it back, and onClick counts it against maxSelect.
 * onMeasure and onLayout both call arrange, the first to size the group from its rows and the
 * second to place the labels in them.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirel.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in rows that wrap at the view's width. With SelectType.MULTI, tapping a
 * selectable label toggles it, up to maxSelect labels (0 = no limit); selected labels are drawn
 * in the accent colour.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    private static final int NORMAL_COLOR = Color.rgb(0x99, 0x99, 0x99);
    private static final int SELECTED_COLOR = Color.rgb(0xFF, 0x8A, 0x00);

    public enum SelectType {
        NONE, MULTI
    }

    /**
     * With NONE, taps are ignored even on labels created as selectable, so toggling needs
     * setSelectType(MULTI).
     */
    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private int spacing;
    /**
     * Width of the widest row from the last arrange call, which onMeasure reads right after that
     * call.
     */
    private int contentWidth;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtil.dp2px(context, 8);
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Replaces the labels; none is selected afterwards.
     */
    public void setLabels(List<String> labels, boolean selectable) {
        // The old labels are dropped together with their selection, and a null list leaves the
        // group empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (String text : labels) {
            addView(createLabel(text, selectable));
        }
    }

    /**
     * The selected labels' texts in display order; empty when none is selected.
     */
    public List<String> getSelectLabelDatas() {
        List<String> selects = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            if (label.isSelected()) {
                selects.add(label.getText().toString());
            }
        }
        return selects;
    }

    private TextView createLabel(String text, boolean selectable) {
        Context context = getContext();
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int horizontalPadding = DensityUtil.dp2px(context, 10);
        int verticalPadding = DensityUtil.dp2px(context, 4);
        label.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // One state list drives both the text and the border. Selected labels get the accent
        // colour, and the empty state set matches everything else, so it must stay last.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{SELECTED_COLOR, NORMAL_COLOR});
        label.setTextColor(colors);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dp2px(context, 12));
        background.setStroke(DensityUtil.dp2px(context, 1), colors);
        label.setBackground(background);
        // Labels that are not selectable get no click listener, so onClick never receives them.
        if (selectable) {
            label.setOnClickListener(this);
        }
        return label;
    }

    @Override
    public void onClick(View v) {
        if (selectType == SelectType.NONE) {
            return;
        }
        // Deselecting always works. Selecting recounts the selected children, so with maxSelect 2
        // and two labels already selected, a third tap does nothing.
        if (v.isSelected()) {
            v.setSelected(false);
        } else if (maxSelect == 0 || getSelectLabelDatas().size() < maxSelect) {
            v.setSelected(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width gives no wrapping limit, so every label goes into one row.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Here arrange runs without placing anything, only to get the height and fill
        // contentWidth. Padding is then added back for the measured size.
        int height = arrange(available - getPaddingLeft() - getPaddingRight(), false);
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the labels row by row, starting a new row when the next one would pass maxWidth;
     * returns the height used and keeps the widest row in contentWidth.
     */
    private int arrange(int maxWidth, boolean place) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A label wraps only when its row already holds something, so a label wider than
            // maxWidth sits alone at x 0. For example, with maxWidth 100, spacing 8 and widths 60
            // and 50, the second label would start at 68; since 68 + 50 > 100, it moves to the
            // next row.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (place) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                        getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            // contentWidth leaves out the spacing that follows the last label of a row.
            contentWidth = Math.max(contentWidth, x + w);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // The result is the total height of all rows plus the gaps between them, and zero when no
        // label is visible.
        return y + rowHeight;
    }
}
