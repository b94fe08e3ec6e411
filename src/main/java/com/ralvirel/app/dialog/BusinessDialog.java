/*
 * Centered, full-width dialog with a close image and a go button. Close, or a tap outside,
 * dismisses the dialog, while go only calls the OnGoClickListener given at construction. The
 * content view and click wiring are set up in the constructor, and show stretches the window to
 * screen width after the window exists.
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

public class BusinessDialog extends Dialog implements View.OnClickListener {
    Context context;
    ImageView closeButton;
    Button goButton;

    OnGoClickListener listener;

    public BusinessDialog(@NonNull Context context, OnGoClickListener listener, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        getWindow().setContentView(R.layout.business_dialog_layout);
        closeButton = findViewById(R.id.business_close);
        goButton = findViewById(R.id.business_go);
        setCanceledOnTouchOutside(true);
        closeButton.setOnClickListener(this);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so the dialog stays open unless the listener closes it.
                listener.onGoClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // Layout attributes are applied after super.show(), once the window exists.
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the content reach the screen edges at full width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }


    public interface OnGoClickListener {
        void onGoClick();
    }
}
