/*
 * Centered, full-width dialog that shows an amount string given by the caller above an underlined
 * account link. Tapping the link calls OnAccountClickListener, and tapping outside dismisses. The
 * text is set once in the constructor, so a new amount needs a new dialog.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvirel.app.R;

public class PayAmountDialog extends Dialog {
    Context context;
    String amount;
    TextView amountText, accountText;
    OnAccountClickListener listener;

    public PayAmountDialog(@NonNull Context context,
                           OnAccountClickListener listener, @StyleRes int themeResId, String amount) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.amount = amount;
        initViews();
    }

    private void initViews() {
        getWindow().setContentView(R.layout.pay_amount_dialog_layout);
        amountText = findViewById(R.id.pay_amount_tv);
        accountText = findViewById(R.id.pay_amount_my_account);
        // Html.fromHtml turns the u tag into an underline span, so this text is shown underlined
        // like a link.
        accountText.setText(Html.fromHtml("已存入'<u>我的账户'</u>"));
        amountText.setText(amount);
        setCanceledOnTouchOutside(true);
        accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap; the dialog is not dismissed here.
                listener.onAccountClick();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }



    public interface OnAccountClickListener {
        void onAccountClick();
    }
}
