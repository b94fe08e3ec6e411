/*
 * Shows twelve buttons and turns each click into a login-gated launch of a web view. After the
 * views are bound into the @Bind fields, initListeners subscribes one throttled click stream per
 * button. Each click checks the shared UserSession. It either opens the login screen or starts
 * WebViewAct with a fixed address in a Bundle. The host activity, captured in onAttach, is used
 * only on the login path, where it calls enterTransition. The presenter and data hooks from
 * BaseFragment have nothing to set up.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.rx.SimpleSubscriber;

import java.util.concurrent.TimeUnit;

public class TravelFragment extends BaseFragment {

    /**
     * Host activity, set in onAttach. It is read only when a click finds the user logged out, so
     * it must be set before any click arrives.
     */
    private MainAct mMainAct;
    /**
     * Eight TextView buttons come first, then four ImageView buttons. Ids, types and names must
     * stay in step with the binder, which assigns these package-visible fields directly.
     */
    @Bind(R.id.travel_fragment_jd)
    TextView mJdBtn;
    @Bind(R.id.travel_fragment_jp)
    TextView mJpBtn;
    @Bind(R.id.travel_fragment_hcp)
    TextView mHcpBtn;
    @Bind(R.id.travel_fragment_qcp)
    TextView mQcpBtn;
    @Bind(R.id.travel_fragment_gty)
    TextView mGtyBtn;
    @Bind(R.id.travel_fragment_zyx)
    TextView mZyxBtn;
    @Bind(R.id.travel_fragment_wl)
    TextView mWlBtn;
    @Bind(R.id.travel_fragment_qz)
    TextView mQzBtn;
    @Bind(R.id.travel_fragment_xjjd)
    ImageView mXjjdBtn;
    @Bind(R.id.travel_fragment_hhyl)
    ImageView mHhylBtn;
    @Bind(R.id.travel_fragment_gjhk)
    ImageView mGjhkBtn;
    @Bind(R.id.travel_fragment_yqqlv)
    ImageView mYqqlvBtn;

    /**
     * Plain factory with no arguments. The fragment needs nothing passed in, because every target
     * address is fixed in initListeners.
     */
    public static TravelFragment newInstance() {
        return new TravelFragment();
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Nothing is loaded up front. All button behaviour comes from the session check and the fixed
     * addresses.
     */
    @Override
    protected void initData() {
    }

    /**
     * The layout must contain all twelve ids the binder requires, since each is looked up with
     * findRequiredView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.travel_fragment_layout;
    }

    /**
     * Each RxView.clicks call is handed a bound field, so this method needs the views bound before
     * it runs. throttleFirst passes the first click and drops the others for one second. For
     * example, taps at 0 ms, 400 ms and 1200 ms open two screens, not three.
     */
    @Override
    protected void initListeners() {
        // Each button opens its page in the web view once logged in; clicks are throttled to one per second
        com.jakewharton.rxbinding.view.RxView.clicks(mJdBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            // Login state is read at click time, so a login made elsewhere counts from the next
            // click without re-subscribing. When logged out, LoginAct is launched first and then
            // enterTransition runs on the host. This click does not go on to open the target page.
            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    // A fresh Bundle carries the address under the key "url", the same key every
                    // button uses. Changing the key here means changing it in all twelve handlers.
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://hotels.ctrip.com/");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            // Left empty, because a click stream has no loading phase to show.
            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Same gate as the first button: login screen when logged out, otherwise its own fixed
        // address in WebViewAct.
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

        // Same gate and throttle; only the address put into the Bundle differs.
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

        // Same pattern again. Each handler is its own anonymous subscriber, so a change to the
        // gate has to be repeated in every one.
        com.jakewharton.rxbinding.view.RxView.clicks(mQcpBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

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

        // Same gate, with its own fixed address.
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

        // Same gate, with its own fixed address.
        com.jakewharton.rxbinding.view.RxView.clicks(mZyxBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://vacations.ctrip.com/idiytour");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Same gate, with its own fixed address.
        com.jakewharton.rxbinding.view.RxView.clicks(mWlBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://piao.ctrip.com/ticket");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Last of the eight TextView buttons, handled exactly like the others.
        com.jakewharton.rxbinding.view.RxView.clicks(mQzBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://vacations.ctrip.com/visa");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // First of the four ImageView buttons. RxView.clicks accepts any View, so handling matches
        // the text buttons.
        com.jakewharton.rxbinding.view.RxView.clicks(mXjjdBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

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

        // ImageView button with the same login gate and throttle.
        com.jakewharton.rxbinding.view.RxView.clicks(mHhylBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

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

        // ImageView button with the same login gate and throttle.
        com.jakewharton.rxbinding.view.RxView.clicks(mGjhkBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://flights.ctrip.com/international/search/");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });

        // Last ImageView button. It also uses the "url" key and WebViewAct.
        com.jakewharton.rxbinding.view.RxView.clicks(mYqqlvBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    launchActivity(LoginAct.class);
                    mMainAct.enterTransition();
                } else {
                    Bundle bundle;
                    bundle = new Bundle();
                    bundle.putString("url", "https://vacations.ctrip.com/");
                    launchActivity(WebViewAct.class, bundle);
                }
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });
    }

    /**
     * Captures the host for the logged-out path. The cast throws ClassCastException if any
     * activity other than MainAct attaches this fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainAct = (MainAct) activity;
    }
}
