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

/**
 * Home screen fragment with a loan entry and travel shortcuts, each opening a page in WebViewAct
 * after a login check; it must be attached to a MainAct.
 */
public class VerifyHomeFragment extends BaseFragment<Object> {

    /**
     * Set in onAttach and used by every click handler to report that a login is needed.
     */
    private MainAct mMainAct;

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

    public static VerifyHomeFragment newInstance() {
        return new VerifyHomeFragment();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        // The view IDs bound above must exist in this layout as TextViews.
        return R.layout.verify_home_frament;
    }

    @Override
    protected void initClickListeners() {
        // Each button opens its page in the web view once logged in; clicks are throttled to one per second
        com.a.a.b.a.a(mLoanBtn).a(1, TimeUnit.SECONDS).b(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                // When logged out, the login screen opens and MainAct is notified; the page is not
                // opened on that click.
                if (!UserSession.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mMainAct.onLoginRequired();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    // This is the only entry that opens a page outside the travel pages; its
                    // address carries the query parameter system=app.
                    bundle.putString("url", "https://portal.example/#/productScreening/1/0/15?system=app");
                    openActivityWithExtras(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        com.a.a.b.a.a(mJdBtn).a(1, TimeUnit.SECONDS).b(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mMainAct.onLoginRequired();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://hotels.ctrip.com/");
                    openActivityWithExtras(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        com.a.a.b.a.a(mJpBtn).a(1, TimeUnit.SECONDS).b(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mMainAct.onLoginRequired();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://flights.ctrip.com/international/search/domestic");
                    openActivityWithExtras(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        com.a.a.b.a.a(mHcpBtn).a(1, TimeUnit.SECONDS).b(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mMainAct.onLoginRequired();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://trains.ctrip.com/pages/");
                    openActivityWithExtras(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        com.a.a.b.a.a(mZczcBtn).a(1, TimeUnit.SECONDS).b(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mMainAct.onLoginRequired();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    // The zczc button opens the same address that TravelFragment uses for its qcp
                    // button.
                    bundle.putString("url", "https://bus.ctrip.com/");
                    openActivityWithExtras(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        com.a.a.b.a.a(mGtyBtn).a(1, TimeUnit.SECONDS).b(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mMainAct.onLoginRequired();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://vacations.ctrip.com/grouptravel");
                    openActivityWithExtras(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The unchecked cast throws ClassCastException if the host activity is not a MainAct.
        mMainAct = (MainAct) activity;
    }
}
