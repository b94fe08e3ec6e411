/*
 * Full-screen dialog showing one ProductBean's name, amount, payout time and reference interest
 * rate, with a close image and a confirm button; it also declares the OnConfirmListener that
 * HomeLoanDialog uses. fillData runs once inside the constructor, so product must be set first and
 * later changes to it do not show. Close dismisses, outside taps are ignored, and confirm only
 * calls the listener.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.ProductBean;

import static com.ralvirel.app.util.EmptyIfNull.nullToEmpty;

public class LoanDetailDialog extends Dialog implements View.OnClickListener {
    private ProductBean product;
    Context context;
    ImageView closeButton;
    TextView confirmButton, nameText, amountText, rateText, timeText;
    OnConfirmListener listener;

    public LoanDetailDialog(@NonNull Context context, OnConfirmListener listener, @StyleRes int themeResId, ProductBean product) {
        super(context, themeResId);
        this.context = context;
        this.product = product;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        getWindow().setContentView(R.layout.webivew_dialog_layout);
        closeButton = findViewById(R.id.webivew_dialog_close);
        nameText = findViewById(R.id.webview_dialog_loan_name);
        confirmButton = findViewById(R.id.webview_dialog_loan_btn);
        amountText = findViewById(R.id.webview_dialog_loan_amount);
        rateText = findViewById(R.id.webview_dialog_loan_rate);
        timeText = findViewById(R.id.webview_dialog_loan_time);
        fillData();
        setCanceledOnTouchOutside(false);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    private void fillData() {
        nameText.setText(product.pname);
        // audittime is read as minutes; null or empty leaves the time label as the layout set it.
        if (!nullToEmpty(product.audittime).isEmpty()) {
            // Under 60 shows the raw minutes; otherwise hours by integer division, so 45 shows 45
            // and 150 shows 2 hours with the other 30 minutes dropped. A non-numeric string makes
            // Integer.valueOf throw NumberFormatException.
            if (Integer.valueOf(nullToEmpty(product.audittime)) / 60 < 1) {
                timeText.setText("放款时间(分钟):" + nullToEmpty(product.audittime));
            } else {
                timeText.setText("放款时间(小时):" + String.valueOf(Integer.valueOf(nullToEmpty(product.audittime)) / 60));
            }
        }
        // Type "1" labels the number as monthly interest and "3" as daily; any other type,
        // including null, leaves the rate label unchanged.
        if (TextUtils.equals(product.plixi_type, "1")) {
            rateText.setText("参考月利息(%): " + product.plixi_number);
        } else if (TextUtils.equals(product.plixi_type, "3")) {
            rateText.setText("参考日利息(%): " + product.plixi_number);
        }
        amountText.setText(product.pmoneytype_string);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
