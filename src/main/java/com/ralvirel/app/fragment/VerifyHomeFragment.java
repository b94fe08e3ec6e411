/*
 * Shows six buttons that each open a fixed page in WebViewAct when the user is logged in, and send
 * a logged-out user to LoginAct instead. The flow is the same as in TravelFragment. Views are
 * bound into the @Bind fields, and initListeners attaches one click stream per button, throttled
 * to one click per second. The MainAct captured in onAttach supplies enterTransition on the login
 * path. The presenter and data hooks stay empty.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.rx.SimpleSubscriber;

import java.util.concurrent.TimeUnit;

public class VerifyHomeFragment extends BaseFragment {

    /**
     * Host activity from onAttach. Only the logged-out branch uses it.
     */
    private MainAct mMainAct;

    /**
     * All six fields are TextViews, whose ids and names must match the binder.
     */
    @Bind(R.id.verify_home_loan)
    TextView mLoanBtn;
    @Bind(R.id.verify_home_jd)
    TextView mJdBtn;
    @Bind(R.id.verify_home_jp)
    TextView mJpBtn;
    @Bind(R.id.verify_home_hcp)
    TextView mHcpBtn;
    @Bind(R.id.verify_home_zczc)
    TextView mZczcBtn;
    @Bind(R.id.verify_home_gty)
    TextView mGtyBtn;

    /**
     * No arguments are needed, because the targets are fixed in initListeners.
     */
    public static VerifyHomeFragment newInstance() {
        return new VerifyHomeFragment();
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    /**
     * The layout must hold all six ids the binder requires.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.verify_home_frament;
    }

    /**
     * Needs the fields already bound. With throttleFirst, two taps 300 ms apart start one
     * activity, and a third tap 1.5 s after the first starts another.
     */
    @Override
    protected void initListeners() {
        // Each button opens its page in the web view once logged in; clicks are throttled to one per second
        com.jakewharton.rxbinding.view.RxView.clicks(mLoanBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            // The session check runs on every click, so the button works as soon as login
            // completes. A logged-out click only opens LoginAct and does not reach the address.
            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    // The address goes into a new Bundle under "url", the key all six handlers
                    // share.
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://portal.example/#/productScreening/1/0/15?system=app");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            // Left empty, because the click stream has no loading phase.
            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Same gate and throttle, with its own fixed address.
        com.jakewharton.rxbinding.view.RxView.clicks(mJdBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://hotels.ctrip.com/");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Same gate, with its own fixed address.
        com.jakewharton.rxbinding.view.RxView.clicks(mJpBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://flights.ctrip.com/international/search/domestic");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Same gate, with its own fixed address.
        com.jakewharton.rxbinding.view.RxView.clicks(mHcpBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://trains.ctrip.com/pages/");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Same gate, with its own fixed address.
        com.jakewharton.rxbinding.view.RxView.clicks(mZczcBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://bus.ctrip.com/");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Last button. A change to the gate must be repeated in each anonymous subscriber above.
        com.jakewharton.rxbinding.view.RxView.clicks(mGtyBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://vacations.ctrip.com/grouptravel");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });
    }

    /**
     * The cast throws ClassCastException unless the host is MainAct. Without this assignment, the
     * logged-out path would call enterTransition on a null field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainAct = (MainAct) activity;
    }
}
