/*
 * Builds a bottom-anchored action sheet: a scroll view of full-width text rows, one per added
 * item, with an optional gray title row on top and a cancel button that dismisses. Calls go in
 * order: construct, createDialog to inflate the layout and make the Dialog, addItem any number of
 * times, then show, which turns the stored SheetItem list into TextView rows on its first call.
 * Tapping a row passes its 1-based row number to that item's PositionListener and then dismisses.
 * setCanceledOnTouchOutside, show and dismiss all use the Dialog, so each needs createDialog to
 * have run first.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.listener.PositionListener;

import java.util.ArrayList;
import java.util.List;

public class BottomBtnItemDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    private boolean showTitle = false;
    private List<SheetItem> sheetItemList;
    private Display display;
    private String titleStr;
    private boolean isCancelBottom;



    /**
     * Only stores the context and the default display; no views or Dialog exist until
     * createDialog.
     */
    public BottomBtnItemDialog(Context context) {
        this.isCancelBottom = false;
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public BottomBtnItemDialog createDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_actionsheet, null);
        // The minimum width is the full display width, so the sheet spans the screen even when
        // every row text is short.
        view.setMinimumWidth(display.getWidth());

        sLayout_content = view.findViewById(R.id.sLayout_content);
        lLayout_content = view.findViewById(R.id.lLayout_content);
        txt_title = view.findViewById(R.id.txt_title);
        txt_cancel = view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.action_sheet_dialog_style);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchored bottom-left with zero x and y offsets, so the sheet sits flush against the
        // bottom edge of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public BottomBtnItemDialog addItem(String strItem, SheetItemColor color,
                                   PositionListener listener, String strTitle) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        // Each call overwrites showTitle, so the title argument of the last addItem call decides
        // whether a title row appears; a null or empty title there turns it off, while titleStr
        // keeps any earlier text.
        showTitle = (strTitle != null && !strTitle.isEmpty());
        if (showTitle) {
            titleStr = strTitle;
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));

        return this;
    }

    /**
     * Turns sheetItemList into TextView rows inside lLayout_content, and returns without adding
     * rows when no item was added.
     */
    private void buildItems() {
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        if (showTitle) {
            SheetItem sheetItem = new SheetItem(titleStr, null, null);
            // The title becomes row 1 and shifts every item down by one, so with a title the first
            // real item reports position 2 to its listener.
            sheetItemList.add(0, sheetItem);
        }
        int size = sheetItemList.size();

        // size counts the title row: six items plus a title make 7 rows, so the scroll area is
        // capped at half the display height and the remaining rows scroll.
        if (size >= 7) {
            LayoutParams params = (LayoutParams) sLayout_content
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);
        }

        // i runs from 1 to size and is also the value handed to the listener, so positions are
        // 1-based row numbers, not list indexes.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            SheetItemColor color = sheetItem.color;
            final PositionListener listener = sheetItem.listener;

            TextView textView = new TextView(context);
            textView.setText(sheetItem.text);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            if (size == 1) {
                // A lone row uses the bottom selector when isCancelBottom is set, otherwise the
                // single-row selector.
                if (isCancelBottom) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                // With isCancelBottom, every row but the last uses the middle selector and the
                // last uses the bottom one; without it, 3 rows get top, middle, bottom.
                if (isCancelBottom) {
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // 字体颜色
            if (color == null) {
                // A null color, as on the title row, falls back to the black resource; otherwise
                // the enum's hex string goes through Color.parseColor.
                textView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(Color.parseColor(color.getHex()));
            }

            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels, rounded to nearest: density 1.5 gives 67.5 + 0.5 = 68 px.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            // 高度
            textView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, height));

            // The title row is recolored gray and gets no click listener, so tapping it does
            // nothing.
            if (showTitle && i == 1) {
                textView.setText(sheetItem.text);
                textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            } else {
                // index and listener are captured per row; a click reports that row's number first
                // and then dismisses the sheet.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPositionChanged(index);
                        dialog.dismiss();
                    }
                });
            }

            lLayout_content.addView(textView);
        }
    }

    /**
     * dialog is only created in createDialog, so that call has to come first.
     */
    public BottomBtnItemDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Rows are built on the first call only, so a second show keeps the same rows and title.
        if (lLayout_content.getChildCount() == 0) buildItems();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Row text colors kept as hex strings, which buildItems passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Default("#ff4f6995"), Red("#FD4A2E");

        private String hexValue;

        SheetItemColor(String hex) {
            this.hexValue = hex;
        }

        public String getHex() {
            return hexValue;
        }
    }

    /**
     * One row's text, color and listener; the title row is stored as a SheetItem with a null color
     * and a null listener.
     */
    public class SheetItem {
        PositionListener listener;
        String text;
        SheetItemColor color;

        public SheetItem(String text, SheetItemColor color,
                         PositionListener listener) {
            this.text = text;
            this.listener = listener;
            this.color = color;
        }
    }
}
