/*
 * Shows the launch screen and then moves on to login or the main screen. initView starts presenter
 * requests and a user refresh, then posts a message that after 100 ms reveals the ad area. It also
 * starts a four-second countdown on the skip text. The countdown ending, a skip tap or
 * setLoading(true) call enterNextPage, which opens LoginAct when no user is logged in and MainAct
 * otherwise, then finishes. A background image tap does the same, but a logged-in user also gets
 * WebViewAct on a fixed listing page.
 */
package com.ralvirel.app.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.cache.DataCache;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.presenter.SettingsPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ChannelUtil;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.StatusBarUtil;
import com.ralvirel.app.view.SearchView;
import com.ralvirel.app.model.SearchInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class WelcomeAct extends BaseAct<SettingsPresenter> implements SearchView {

    @Bind(R.id.welcome_layout)
    RelativeLayout mLayout;
    @Bind(R.id.welcome_ad_layout)
    RelativeLayout mAdLayout;
    @Bind(R.id.welcome_img)
    ImageView mBgImg;
    @Bind(R.id.welcome_jump)
    TextView mJump;

    private SkipCountDown countDown;
    private Handler handler;
    private boolean skipped;
    private int launchMode = 1;

    public WelcomeAct() {
        // Created in the constructor, so the delayed message posted in initView always has a
        // handler to go to.
        handler = new WeakHandler(this);
        skipped = false;
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a finished activity alive. A
     * message that arrives after collection does nothing.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<WelcomeAct> activityRef;

        public WeakHandler(WelcomeAct activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeAct activity = activityRef.get();
            if (null != activity) {
                activity.showAdCountdown();
            }
        }
    }

    private void showAdCountdown() {
        if (null != mAdLayout) mAdLayout.setVisibility(View.VISIBLE);
        // Without the skip view there is nothing to count down on, so the next page opens at once.
        if (null != mJump) {
            // Four seconds in total, ticking once a second.
            countDown = new SkipCountDown(4 * 1000, 1 * 1000, mJump);
            countDown.start();
        } else {
            enterNextPage();
        }
    }

    /**
     * Launch extras are passed on to MainAct only. The countdown is cancelled so its onFinish
     * cannot open a second page.
     */
    private void enterNextPage() {
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            enterTransition();
        } else {
            openActivity(MainAct.class, getIntent().getExtras());
        }

        if (null != countDown) countDown.cancel();
        finish();
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtil.setColor(this, R.color.transparent);
        return R.layout.welcome_layout;
    }


    @Override
    public void showSearchInfo(SearchInfo searchInfo) {
        DataCache.getInstance().setSearchInfo(searchInfo);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Moves on as soon as loading starts. This path neither checks nor sets skipped.
        if (isLoading)
            enterNextPage();
    }

    @Override
    protected void initView() {
        presenter.checkChannelState(this);
        presenter.loadSearchInfo();

        ChannelUtil.init(this);
        UserSession.getInstance().refreshUser();
        Logger.logInfo(" getDeviceInfo： " + ChannelUtil.getDeviceInfo(this));
        handler.sendMessageDelayed(Message.obtain(), 100);
    }

    @Override
    public void setSearching(boolean searching) {
        // Publishes the state through CustomApplication and blocks background image taps while
        // searching.
        CustomApplication.searching = searching;
        mBgImg.setClickable(!searching);
    }

    class SkipCountDown extends CountDownTimer {

        private TextView timerText;

        public SkipCountDown(long millisInFuture, long countDownInterval, TextView text) {
            super(millisInFuture, countDownInterval);
            this.timerText = text;
        }

        @Override
        public void onFinish() {
            this.timerText.setText("0'跳转");
            // Shared with the skip button, so the two together open the next page once.
            if (!skipped) {
                skipped = true;
                enterNextPage();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 2,999 ms left shows 2.
            this.timerText.setText(millisUntilFinished / 1000 + "'跳转");
        }
    }

    @Override
    protected void bindListeners() {
        RxView.clicks(mJump).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (!skipped) {
                            skipped = true;
                            enterNextPage();
                        }
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
        RxView.clicks(mBgImg).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Bundle args;
                        if (!UserSession.getInstance().isLoggedIn()) {
                            openActivity(LoginAct.class);
                            enterTransition();
                        } else {
                            args = new Bundle();
                            args.putString("url", "https://personal.lender.example/#/productScreening/1/0/15?system=app");
                            // MainAct is started before WebViewAct, so the web page sits on top of
                            // the main screen.
                            openActivity(MainAct.class, getIntent().getExtras());
                            openActivity(WebViewAct.class, args);
                        }
                        // Cancels the countdown before finishing, so it cannot open another page
                        // afterwards.
                        if (null != countDown) countDown.cancel();
                        finish();
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingsPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        // 设置切换动画，从右边进入，左边退出
        overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending message and the timer, so neither runs against a destroyed activity.
        if (null != handler) handler.removeCallbacksAndMessages(null);
        if (null != countDown) countDown.cancel();
    }
}
