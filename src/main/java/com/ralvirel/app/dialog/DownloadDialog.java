/*
 * Download progress dialog holding a CircleProgress and a text label, which the caller updates
 * through setProgress and setProgressText while it is open. Releasing the back key is consumed, so
 * back does not close it. show keeps the window wrap-sized and centered, with 50 pixels of decor
 * padding on every side.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.CircleProgress;

public class DownloadDialog extends Dialog {
    private CircleProgress progressView;
    private TextView versionNumText;

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(R.layout.download_dialog_layout);
        // Both views are looked up through the window once its content is set; setProgress and
        // setProgressText depend on these references.
        versionNumText = dialogWindow.findViewById(R.id.download_version_progress_num);
        progressView = dialogWindow.findViewById(R.id.download_version_progress);
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setProgressText(String text) {
        versionNumText.setText(text);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back release, so the cancel handling in super.onKeyUp
            // never runs for it.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(50, 50, 50, 50);
        getWindow().setAttributes(p);
    }

}
