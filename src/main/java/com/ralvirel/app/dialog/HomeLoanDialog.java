/*
 * Full-screen dialog showing one ProductBean's name and amount text, with a close image and a
 * confirm button. Its confirm callback uses the OnConfirmListener type declared in
 * LoanDetailDialog. The product is stored before initViews because fillData reads it during
 * construction, so it must be non-null then. Outside taps are ignored; the close image dismisses,
 * and confirm only calls the listener.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.ProductBean;

public class HomeLoanDialog extends Dialog implements View.OnClickListener {
    private ProductBean product;
    Context context;
    ImageView closeButton;
    TextView confirmButton, nameText, amountText;
    LoanDetailDialog.OnConfirmListener listener;

    public HomeLoanDialog(@NonNull Context context, LoanDetailDialog.OnConfirmListener listener, @StyleRes int themeResId, ProductBean product) {
        super(context, themeResId);
        this.context = context;
        // Set before initViews, because fillData reads product while the constructor is still
        // running.
        this.product = product;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        getWindow().setContentView(R.layout.home_loan_dialog_layout);
        closeButton = findViewById(R.id.home_loan_dialog_close);
        nameText = findViewById(R.id.home_loan_dialog_name);
        confirmButton = findViewById(R.id.home_loan_dialog_btn);
        amountText = findViewById(R.id.home_loan_dialog_amount);
        fillData();
        // Outside taps do not cancel this dialog; the close image dismisses it.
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
        // Values are copied into the views once at construction; later changes to the product's
        // fields are not shown.
        nameText.setText(product.pname);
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
        // The window covers the whole screen with no decor padding.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }
}
