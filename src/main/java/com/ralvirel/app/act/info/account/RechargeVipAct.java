/*
 * Lets the user pick one of four VIP amounts and pay for it. A pay click sends the stored token,
 * tokenuid and chosen amount to the presenter. Its reply string arrives in showMessage and is
 * handed to PayTask on a worker thread, and the result map comes back to the main thread through
 * payHandler. A result status of "9000" shows a toast and closes the screen. selectedMoney is the
 * state shared between the radio listener and the pay click.
 */
package com.ralvirel.app.act.info.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import billing.PayTask;
import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter.account.ContentPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.pay.PayResult;
import com.ralvirel.app.view.account.StringView;
import com.ralvirel.app.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RechargeVipAct extends BaseAct<ContentPresenter> implements StringView{

    @Bind(R.id.recharge_vip_rg)
    RadioGroup mRg;

    @Bind(R.id.recharge_vip_pay)
    TextView mPayBtn;

    @Bind(R.id.recharge_vip_lv)
    LoadingView mLoadingView;

    /**
     * Set only by selectMoney; holds the last recognised choice as a decimal string.
     */
    private String selectedMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_vip_layout;
    }

    @Override
    public void showMessage(String resp) {
        showPayResult2(resp);
    }

    @Override
    public void setLoading(boolean loading) {
        // Hides the loading view whatever the flag, so any call ends the spinner shown by the pay
        // click.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        setTitle("VIP充值");
    }

    @Override
    protected void bindListeners() {
        RxView.clicks(mPayBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void setLoading(boolean loading) {
                    }

                    @Override
                    public void onSuccess(Void type) {
                        Map<String, Object> params = new HashMap<>();
                        Map userInfo = SpUtils.readAll(RechargeVipAct.this, "user_info");
                        // Both entries must exist in user_info, because toString is called on each
                        // value.
                        params.put("token", userInfo.get("token").toString());
                        params.put("tokenuid", userInfo.get("tokenuid").toString());
                        params.put("money", selectedMoney);
                        // Shown here and hidden only through setLoading.
                        mLoadingView.setVisibility(View.VISIBLE);
                        presenter.loadContent(params);
                    }
                });

        RxRadioGroup.checkedChanges(mRg).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void setLoading(boolean loading) {
            }

            @Override
            public void onSuccess(Integer integer) {
                selectMoney(integer);
            }
        });
    }

    private void selectMoney(Integer id) {
        // An id outside these four leaves selectedMoney unchanged.
        switch (id) {
            case R.id.recharge_vip_1:
                selectedMoney = "39.90";
                break;
            case R.id.recharge_vip_2:
                selectedMoney = "99.90";
                break;
            case R.id.recharge_vip_3:
                selectedMoney = "169.90";
                break;
            case R.id.recharge_vip_4:
                selectedMoney = "299.90";
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new ContentPresenter(this, this);
    }

    /**
     * Built with the activity's fields on the main thread, so handleMessage runs there and may
     * show a toast and finish the activity.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the map returned by PayTask.pay in showPayResult2; any status other than
            // "9000" leads to no action.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(RechargeVipAct.this, "支付成功");
                finish();
            }
        }
    };

    private void showPayResult2(String message) {
        // PayTask.pay runs on a new thread, off the main thread. Its result is posted to
        // payHandler so the toast and finish happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = new PayTask().pay(message);
                payHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void finish() {
        // Every close through finish also runs exitTransition.
        super.finish();
        exitTransition();
    }
}
