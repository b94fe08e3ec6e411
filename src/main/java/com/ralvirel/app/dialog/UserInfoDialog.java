/*
 * Centered, full-width form dialog with name and ID-number fields and a submit button. Submit only
 * calls OnSubmitListener, and getName and getIdNo return the trimmed field text at the moment they
 * are called. Outside taps dismiss the dialog.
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
import android.widget.EditText;

import com.ralvirel.app.R;

import static com.ralvirel.app.util.EmptyIfNull.nullToEmpty;

public class UserInfoDialog extends Dialog {
    Context context;
    EditText nameEdit, idNoEdit;
    Button submitButton;
    OnSubmitListener listener;

    public UserInfoDialog(@NonNull Context context,
                           OnSubmitListener listener, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        getWindow().setContentView(R.layout.user_info_dialog_layout);
        nameEdit = findViewById(R.id.user_info_dialog_name);
        idNoEdit = findViewById(R.id.user_info_dialog_idNo);
        submitButton = findViewById(R.id.user_info_dialog_submit);
        setCanceledOnTouchOutside(true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation or dismiss happens here; both are left to the listener.
                listener.onSubmit();
            }
        });
    }

    public String getName() {
        // Trimmed text, so a field holding only spaces returns an empty string.
        return nullToEmpty(nameEdit.getText().toString().trim());
    }

    public String getIdNo() {
        return nullToEmpty(idNoEdit.getText().toString().trim());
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



    public interface OnSubmitListener {
        void onSubmit();
    }
}
