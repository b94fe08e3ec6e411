/*
 * Countdown for a verification-code button: each tick disables the TextView, greys it and shows
 * the seconds left, and finishing restores its text, background and clickability.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralvirel.app.R;

public class SmsCountDownTimer extends CountDownTimer {
    private Context context;
    private TextView textView;

    public SmsCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setBackgroundResource(R.drawable.update_app_btn_bg);
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setBackgroundResource(R.drawable.send_sms_gray_bg);
        // Integer division truncates, so 59500 ms left shows 59.
        textView.setText( millisUntilFinished / 1000 + "秒后可重新发送");
    }
}
