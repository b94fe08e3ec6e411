/*
 * Logs a user in with a phone number and a four-character SMS code. bindListeners wires text
 * watchers that format and restyle the inputs, and throttled click streams for the code, login,
 * agreement and privacy controls. It then restores a saved phone number. LoginPresenter reports
 * back through onSmsCodeSent, which starts the resend countdown, and onLoginSuccess, which
 * registers the device and opens MainAct. getPhone strips the display spaces, so checks and
 * requests see the number without them.
 */
package com.ralvirel.app.act.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter.login.LoginPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.SmsCountDownTimer;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.view.settings.SettingsView;
import com.ralvirel.app.widget.LoadingView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginAct extends BaseAct<LoginPresenter> implements SettingsView {

    @Bind(R.id.login_phone_ed)
    EditText mPhoneEd;
    @Bind(R.id.login_ver_ed)
    EditText mVerEd;
    @Bind(R.id.login_ver_btn)
    Button mVerBtn;
    @Bind(R.id.login_phone_hint_txt)
    TextView mPhoneHintTxt;
    @Bind(R.id.login_ver_hint_txt)
    TextView mVerHintTxt;
    @Bind(R.id.login_btn)
    Button mLoginBtn;
    @Bind(R.id.login_agreement)
    TextView mLoginAgreement;
    @Bind(R.id.login_privacy)
    TextView mLoginPrivacy;
    @Bind(R.id.login_loading)
    LoadingView mLoadingView;


    /**
     * Created on the first successful send and reused for later sends; cancelled in onDestroy.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    protected void bindListeners() {

        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field returns early with the plain style, so the formatting below never
                // sees an empty string.
                if (s == null || s.length() == 0) {
                    mPhoneEd.setTextAppearance(LoginAct.this, R.style.edit_text);
                    return;
                }
                mPhoneEd.setTextAppearance(LoginAct.this, R.style.boldText);
                // Format the number as "xxx xxxx xxxx"
                StringBuilder sb = new StringBuilder();
                // Rebuilds the text with a space after the third and seventh digit. Spaces are
                // dropped except at indexes 3 and 8, and whenever the builder reaches length 4 or
                // 9 without a trailing space, one is inserted before the last character. For
                // example, typing "1381" gives "138 1".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // The text is reset only when formatting changed it, so the watcher's second pass
                // after setText matches and stops. The cursor goes one past the edit; if a space
                // sits at the edit index, it moves one further on insertion and one back on
                // deletion. Typing "1" after "138" (start 3, before 0) gives "138 1" with the
                // cursor at 5.
                if (!sb.toString().equals(s.toString())) {
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    mPhoneEd.setText(sb.toString());
                    mPhoneEd.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mVerEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmptyIfNull.nullToEmpty(s.toString()).isEmpty()) {
                    mVerEd.setTextAppearance(LoginAct.this, R.style.edit_text);
                } else {
                    mVerEd.setTextAppearance(LoginAct.this, R.style.boldText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // throttleFirst passes only the first click in each one-second window, so rapid taps send
        // one request.
        RxView.clicks(mVerBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                requestVerCode();
            }

            @Override
            public void setLoading(boolean active) {
            }
        });

        RxView.clicks(mLoginBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                submitLogin();
            }

            @Override
            public void setLoading(boolean active) {
            }
        });

        RxView.clicks(mLoginAgreement).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The agreement and privacy pages load from the app's assets folder, and both
                // links open them in WebViewAct the same way.
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/agreement.html");
                bundle.putString("name", "服务协议");
                bundle.putBoolean("isTrue", true);
                bundle.putBoolean("isNormal", true);
                openActivity(WebViewAct.class, bundle);
                enterTransition();
            }

            @Override
            public void setLoading(boolean active) {
            }
        });

        RxView.clicks(mLoginPrivacy).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/privacy.html");
                bundle.putString("name", "隐私政策");
                bundle.putBoolean("isTrue", true);
                bundle.putBoolean("isNormal", true);
                openActivity(WebViewAct.class, bundle);
                enterTransition();
            }

            @Override
            public void setLoading(boolean active) {
            }
        });

        // Runs after the phone watcher is attached, so a restored number goes through the same
        // formatting.
        restoreSavedPhone();
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this, this);
    }


    @Override
    protected void initView() {
        setTitle(R.string.login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }


    @Override
    public void onSmsCodeSent() {
        // The countdown runs 60 seconds in one-second ticks and is given mVerBtn. Focus then moves
        // to the code field with the keyboard shown.
        if (countDownTimer == null)
            countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000, mVerBtn);
        countDownTimer.start();
        focusVerCodeInput();
        mVerHintTxt.setText("验证码发送成功，请注意查收");
        mVerHintTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginSuccess() {
        // The device is registered before MainAct opens and this screen finishes, which runs the
        // exit transition from the finish override.
        presenter.registerDevice(this);
        openActivity(MainAct.class);
        finish();
    }

    @Override
    public void showError() {
    }

    @Override
    public void setLoading(boolean active) {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }


    private void restoreSavedPhone() {
        // When the stored "user_info" map has a phone entry, the number is shown in bold and focus
        // moves to the code field; otherwise the phone field is made focusable.
        Map userInfo = SpUtils.readAll(this, "user_info");
        if (userInfo.containsKey("phone")) {
            mPhoneEd.setText(userInfo.get("phone").toString());
            mPhoneEd.setTextAppearance(this, R.style.boldText);
            focusVerCodeInput();
        } else {
            mPhoneEd.setFocusable(true);
            mPhoneEd.setFocusableInTouchMode(true);
        }
    }

    private void focusVerCodeInput() {
        mVerEd.setFocusable(true);
        mVerEd.setFocusableInTouchMode(true);
        mVerEd.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mVerEd, 0);
    }


    private void submitLogin() {
        // The checks stop at the first failure. The phone must pass isPhoneNumber, then the
        // trimmed code must be exactly four characters; only then is the loading view shown and
        // the login sent.
        if (!StringChecks.isPhoneNumber(getPhone())) {
            mPhoneHintTxt.setVisibility(View.VISIBLE);
        } else {
            mPhoneHintTxt.setVisibility(View.GONE);

            if (EmptyIfNull.nullToEmpty(mVerEd.getText().toString().trim()).length() != 4) {
                mVerHintTxt.setText(R.string.phone_ver_input_error_hint);
                mVerHintTxt.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                presenter.login(this, getPhone(),mVerEd.getText().toString().trim() );
            }
        }
    }

    private void requestVerCode() {
        // The code request goes out only for a valid phone, with the app title string passed
        // along; an invalid phone shows the phone hint instead.
        if (StringChecks.isPhoneNumber(getPhone())) {
            mPhoneHintTxt.setVisibility(View.GONE);
            presenter.sendSmsCode(getPhone(), getResources().getString(R.string.app_name_title));
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mPhoneHintTxt.setVisibility(View.VISIBLE);
        }
    }


    private String getPhone() {
        // Trims the field and removes the spaces the watcher inserted, so "138 1234 5678" becomes
        // "13812345678".
        return EmptyIfNull.nullToEmpty(mPhoneEd.getText().toString().trim().replaceAll(" ", ""));
    }

}
