/*
 * Centered, full-width confirm dialog with a close image and a confirm button. Close, or a tap
 * outside, dismisses, while confirm only calls the OnConfirmListener passed to the constructor.
 * The layout and listeners are wired in the constructor; show resizes the window afterwards.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvirel.app.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    Context context;
    ImageView closeButton;
    Button goButton;

    OnConfirmListener listener;

    public ConfirmDialog(@NonNull Context context, OnConfirmListener listener, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        getWindow().setContentView(R.layout.wei_xi_dialog_layout);
        closeButton = findViewById(R.id.wei_xi_close);
        goButton = findViewById(R.id.wei_xi_go);
        setCanceledOnTouchOutside(true);
        closeButton.setOnClickListener(this);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards to the listener; the dialog stays open unless the listener
                // dismisses it.
                listener.onConfirm();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // super.show() runs first so the window attributes set below apply to a window that is
        // already shown.
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }



    public interface OnConfirmListener {
        void onConfirm();
    }
}
