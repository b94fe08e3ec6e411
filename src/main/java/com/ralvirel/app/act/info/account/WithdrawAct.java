/*
 * Withdrawal request screen. The intent's "amount" extra becomes the upper limit shown in the
 * amount field's hint, and a tap on the amount label copies that limit into the field. A tap on
 * submit validates the account and amount, then passes them with the stored token to
 * ActionPresenter. The presenter reports back through the ErrorView callbacks: showSuccess opens
 * WithdrawSuccessAct and closes this screen. Both click streams are throttled so that repeated
 * taps within one second count once.
 */
package com.ralvirel.app.act.info.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter.account.ActionPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.account.ErrorView;
import com.ralvirel.app.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 提现申请
 */
public class WithdrawAct extends BaseAct<ActionPresenter> implements ErrorView {

    @Bind(R.id.withdraw_amount_ed)
    EditText mAmountEd;

    @Bind(R.id.withdraw_amount_tv)
    TextView mAmountTv;

    @Bind(R.id.withdraw_account_ed)
    EditText mAccountEd;

    @Bind(R.id.withdraw_amount_submit)
    TextView mWithdrawSubmit;

    @Bind(R.id.withdraw_lv)
    LoadingView mLoadingView;

    /**
     * Raw string from the "amount" extra; it is parsed as a float for the maximum check and copied
     * unchanged into the amount field.
     */
    private String maxAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_layout;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Hides the loading view whatever the argument is; only submitWithdraw makes it visible.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        setTitle("提现");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            maxAmount = bundle.getString("amount");
            mAmountEd.setHint("全部可提现金额" + maxAmount + "元");
        }
    }

    @Override
    protected void bindListeners() {
        //全部提现
        RxView.clicks(mAmountTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mAmountEd.setText(maxAmount);
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        //确认提交
        RxView.clicks(mWithdrawSubmit).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The same one-second throttle keeps a quick double tap from sending two
                // withdrawal requests.
                submitWithdraw();
            }

            @Override
            public void setLoading(boolean loading) {
            }
        });
    }

    /**
     * 提现
     */
    private void submitWithdraw() {

        // Checks run in this order: empty account, empty amount, number format, minimum, maximum.
        // The first failure shows its toast and returns without calling the presenter.
        if (mAccountEd.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, "请输入提现的支付宝账号");
            return;
        }
        if (mAmountEd.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, "请输入提现的金额");
            return;
        }
        // Non-numeric text such as "." is refused with a message; 9.99 is rejected and 10 passes.
        float amount;
        try {
            amount = Float.valueOf(mAmountEd.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.show(this, "请输入正确的提现金额");
            return;
        }
        // Example: with maxAmount "50", an entry of 60 passes this minimum check but is refused by
        // the maximum check below.
        if (amount < 10) {
            ToastUtils.show(this, "最小提现金额为10元");
            return;
        }
        // Without the "amount" extra, or before the balance loaded, there is no maximum to compare
        // with here and the server checks the balance.
        if (!TextUtils.isEmpty(maxAmount) && amount > Float.valueOf(maxAmount)) {
            ToastUtils.show(this, "提现金额大于最大可提现金额");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // Token and tokenuid are read from the "user_info" shared preferences. The amount is sent
        // as the trimmed text rather than the parsed float, so "10.50" goes exactly as typed.
        Map<String, ?> userInfo = SpUtils.readAll(this, "user_info");
        data.put("token", userInfo.get("token").toString());
        data.put("tokenuid", userInfo.get("tokenuid").toString());
        data.put("amount", mAmountEd.getText().toString().trim());
        data.put("payee_account", mAccountEd.getText().toString().trim());
        presenter.submitAction(data);
        // The loading view is shown only after the request reaches the presenter, so a failed
        // validation leaves it hidden.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPresenter() {
        presenter = new ActionPresenter(this, this);
    }

    @Override
    public void showSuccess() {
        // The success screen is opened before finish, so it takes this screen's place rather than
        // sitting on top of it.
        openActivity(WithdrawSuccessAct.class);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // exitTransition runs after super.finish, so every way of closing this screen, showSuccess
        // included, gets the same transition.
        exitTransition();
    }
}
