/*
 * Drives the account tab. It shows either a login prompt or the signed-in phone and estimated
 * credit amount, and it routes taps to other screens, to two dialogs and to an external app.
 * onAttach stores the host MainAct, which the click handlers and onResume use; initData and
 * initListeners then configure the bound views. onResume picks showLoggedOutState or
 * updateAuthStatus from the UserSession, so the header is rebuilt each time the fragment resumes.
 * The two dialogs call back into onConfirm and onGoClick, which copy a text to the clipboard
 * before launching the external app.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.info.account.MyAccountAct;
import com.ralvirel.app.act.loan.ApplyListAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.act.setting.MessageAct;
import com.ralvirel.app.act.setting.SettingAct;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.BusinessDialog;
import com.ralvirel.app.dialog.ConfirmDialog;
import com.ralvirel.app.presenter.AccountPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.ViewMarker;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.widget.ZoomScrollView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the listener for both dialogs it opens and for the ZoomScrollView's scroll events.
 * initPresenter passes this same fragment as both arguments of AccountPresenter.
 */
public class MyFragment extends BaseFragment<AccountPresenter> implements  BusinessDialog.OnGoClickListener, ConfirmDialog.OnConfirmListener,ViewMarker,ZoomScrollView.OnScrollListener{

    /**
     * These ids must match the ones MyFragment$$ViewBinder uses. The fields stay package-private
     * so that binder can assign them.
     */
    @Bind(R.id.my_amount_btn)
    TextView mAmountBtn;
    @Bind(R.id.my_head_layout)
    LinearLayout mHeadLayout;
    @Bind(R.id.my_head_bg_layout)
    RelativeLayout mHeadBgLayout;
    @Bind(R.id.my_go_weixi)
    TextView mGoWx;
    @Bind(R.id.my_apply_loan_list)
    TextView mApplyLoanList;
    @Bind(R.id.my_login)
    TextView mLoginTv;
    @Bind(R.id.my_msg)
    ImageView mMsgImg;
    @Bind(R.id.my_setting_layout)
    TextView mSettingLayout;
    @Bind(R.id.my_help_center)
    TextView mHelpCenterLayout;
    @Bind(R.id.my_go_swhz)
    TextView mGoSwhzLayout;
    @Bind(R.id.my_go_jsq)
    TextView mGoCalculatorLayout;
    @Bind(R.id.my_account)
    TextView mMyAccountLayout;
    @Bind(R.id.my_amount_txt)
    TextView mAmountTxt;
    @Bind(R.id.my_amount_text)
    TextView mAmountText;
    @Bind(R.id.my_loan_btn)
    TextView mMyLoanBtn;
    @Bind(R.id.my_scrollview)
    ZoomScrollView mZoomScrollView;
    @Bind(R.id.my_loan_ad_img)
    ImageView mLoanAdImg;

    /**
     * Each tap that opens a dialog creates a new instance and overwrites this field; an earlier
     * instance is not reused.
     */
    private BusinessDialog swhzDialog;
    private ConfirmDialog wechatDialog;
    /**
     * Holds the header background's height in pixels. It stays 0 until initScrollListener runs
     * after the first layout pass.
     */
    private int headBgHeight;
    /**
     * Takes one of three kinds of value: 500 when nothing is verified, 5000 to 23000 with some of
     * the four partial sections verified, or exactly 200000 once the bank card is verified.
     * showLoggedOutState resets it to 500.
     */
    private int creditAmount;//当前登录用户的的预估额度，根据认证状态计算

    /**
     * Relies on the public no-argument constructor, which Android also needs in order to recreate
     * the fragment from saved state.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    public MyFragment(){}

    @Override
    protected int getLayoutId() {
        return R.layout.my_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter(this, this);
    }

    /**
     * The ad image's visibility is decided once, when the views are set up. A later change to
     * CustomApplication.searching is not reflected until the views are created again.
     */
    @Override
    protected void initData() {
        mZoomScrollView.setScaleTimes(1.05f);
        if (CustomApplication.searching) {
            mLoanAdImg.setVisibility(View.GONE);
        } else{
            mLoanAdImg.setVisibility(View.VISIBLE);
        }
    }

    private void showWechatDialog() {
        // mainAct supplies the dialog's context and this fragment is its OnConfirmListener, so the
        // dialog's confirm action arrives in onConfirm.
        wechatDialog = new ConfirmDialog(mainAct, this, R.style.alert_dialog_style);
        wechatDialog.show();
    }

    private void showSwhzDialog() {
        // This fragment is passed as the OnGoClickListener, so the dialog's go action arrives in
        // onGoClick.
        swhzDialog = new BusinessDialog(mainAct, this, R.style.alert_dialog_style);
        swhzDialog.show();
    }

    /**
     * Every clickable view gets its own subscriber with the same one-second argument. Login-gated
     * items open LoginAct when there is no session. Some call enterTransition only when
     * LoginAct is opened; the others call it after whichever screen they open.
     */
    @Override
    protected void initListeners() {
        //未登录时跳转登录界面
        com.jakewharton.rxbinding.view.RxView.clicks(mHeadLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // With a session this tap does nothing at all, not even a transition. The
                        // mAmountBtn and mLoginTv handlers behave the same way.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                            mainAct.enterTransition();
                        }
                    }

                    // A click has no loading phase to show, so this override and its copies below
                    // do nothing.
                    @Override
                    public void setLoading(boolean loading) {
                    }
                });
        //切换到我的账户界面
        com.jakewharton.rxbinding.view.RxView.clicks(mMyAccountLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                        } else {
                            launchActivity(MyAccountAct.class);
                        }
                        mainAct.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });
        //未登录时跳转登录界面
        com.jakewharton.rxbinding.view.RxView.clicks(mAmountBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                            mainAct.enterTransition();
                        }
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //切换到消息列表
        com.jakewharton.rxbinding.view.RxView.clicks(mMsgImg)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                        } else {
                            launchActivity(MessageAct.class);
                        }
                        mainAct.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //去微信
        com.jakewharton.rxbinding.view.RxView.clicks(mGoWx)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Only opens the dialog; the clipboard copy and the external launch happen
                        // later in onConfirm.
                        showWechatDialog();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //打开商务对话框
        com.jakewharton.rxbinding.view.RxView.clicks(mGoSwhzLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Only opens the dialog; onGoClick does the work when the user accepts.
                        showSwhzDialog();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //贷款计算器
        com.jakewharton.rxbinding.view.RxView.clicks(mGoCalculatorLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The bundle's four keys are the only inputs given to WebViewAct here. The
                        // calculator item and the help-center item below differ only in their url
                        // and name values.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://personal.app.example/#/loanCalculator?system=app");
                        bundle.putString("name", "贷款计算器");
                        bundle.putBoolean("isNormal", true);
                        bundle.putBoolean("isTrue", true);
                        launchActivity(WebViewAct.class, bundle);
                        mainAct.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //帮助中心
        com.jakewharton.rxbinding.view.RxView.clicks(mHelpCenterLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://personal.app.example/#/helpCenter?system=app");
                        bundle.putString("name", "帮助中心");
                        bundle.putBoolean("isNormal", true);
                        bundle.putBoolean("isTrue", true);
                        launchActivity(WebViewAct.class, bundle);
                        mainAct.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //借款列表
        com.jakewharton.rxbinding.view.RxView.clicks(mApplyLoanList)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                        } else {
                            launchActivity(ApplyListAct.class);
                        }
                        mainAct.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //登录
        com.jakewharton.rxbinding.view.RxView.clicks(mLoginTv)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                            mainAct.enterTransition();
                        }
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //设置
        com.jakewharton.rxbinding.view.RxView.clicks(mSettingLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                        } else {
                            launchActivity(SettingAct.class);
                        }
                        mainAct.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        //申请贷款
        com.jakewharton.rxbinding.view.RxView.clicks(mLoanAdImg)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // With a session, the ad image switches MainAct to the product list
                        // instead of starting an activity, so no transition is played.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                            mainAct.enterTransition();
                        } else {
                            mainAct.showProducts(ProductManager.getInstance().getProducts());
                        }
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(mMyLoanBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Unlike the ad image, this button does not check the session.
                        // updateAuthStatus makes it visible once the amount is above 500, and
                        // showLoggedOutState hides it.
                        mainAct.showProducts(ProductManager.getInstance().getProducts());
                    }

                    @Override
                    public void setLoading(boolean loading) {
                    }
                });

        // The header reports a height of 0 until it has been laid out. The scroll listener is
        // therefore installed from a global layout callback and not directly here.
        mHeadBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the callback run only once, instead of on
                // every later layout. removeGlobalOnLayoutListener is the older name for
                // removeOnGlobalLayoutListener.
                mHeadBgLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this); //移除布局变化监听
                initScrollListener();
            }
        });
    }

    private void initScrollListener() {
        // The height is captured once; a later change in the header's size does not update
        // headBgHeight.
        headBgHeight = mHeadBgLayout.getHeight();
        mZoomScrollView.setOnScrollListener(this);
    }

    /**
     * Copies a fixed account text to the clipboard, then starts the launcher activity of the
     * external package named in the ComponentName. The copy comes first, so the text stays on the
     * clipboard even when the launch fails. An ActivityNotFoundException, raised when that package
     * is not installed, becomes a toast; other exceptions are not caught here.
     */
    @Override
    public void onGoClick() {
        try {
            ClipboardManager cmb = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "SampleAccount01"));

            Intent intent=new Intent(Intent.ACTION_MAIN);
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the external app in its own task instead of on this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            startActivity(intent);
            mainAct.enterTransition();
        }catch(ActivityNotFoundException e)
        {
            ToastUtils.show(mainAct, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Follows the same steps as onGoClick with a different clipboard text, so a change to the
     * launch steps has to be made in both methods.
     */
    @Override
    public void onConfirm() {
        try {
            ClipboardManager cmb = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "示例公众号"));
            Intent intent=new Intent(Intent.ACTION_MAIN);
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            startActivity(intent);
            mainAct.enterTransition();
        }catch(ActivityNotFoundException e) {
            ToastUtils.show(mainAct, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * The body is empty; the method exists to satisfy ZoomScrollView.OnScrollListener, which
     * initScrollListener registers.
     */
    @Override
    public void onScrollPositionChanged(int x, int y, int oldx, int oldy) {
    }

    /**
     * A null status returns before any view changes, so the header keeps its earlier content.
     * Otherwise the method shows the masked phone if one is stored. It then rebuilds the amount
     * from scratch out of five status flags, each compared with the text "1".
     */
    public void updateAuthStatus(UserInfoAuthStatus userInfoAuthStatus) {
        if (userInfoAuthStatus == null) {
            return;
        }
        // Reads the whole user_info preference file. If it has no phone key, the greeting text is
        // left as it was.
        Map<String, Object> userInfoMap = SpUtils.readAll(mainAct, "user_info");
        //用户登录认证后设置登录的手机号
        if (userInfoMap.containsKey("phone")) {
            String phoneNumber = userInfoMap.get("phone").toString();
            // Keeps the first three characters and everything from index 7 on, and puts four
            // asterisks in place of indexes 3 to 6: 12345678901 becomes 123****8901. The stored
            // value needs at least seven characters, or substring throws.
            phoneNumber = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7, phoneNumber.length());
            mLoginTv.setText("欢迎您," + phoneNumber);
        }

        //设置额度
        creditAmount = 500;
        //认证了基本信息设置额度0.45万元
        if (TextUtils.equals(userInfoAuthStatus.baseInfoStatus, "1")) {
            creditAmount += 4500;
        }
        //认证了资产信息设置额度0.5万元
        if (TextUtils.equals(userInfoAuthStatus.assetsInfoStatus, "1")) {
            creditAmount += 5000;
        }
        //认证了配偶及家庭信息设置额度0.6万元
        if (TextUtils.equals(userInfoAuthStatus.familyInfoStatus, "1")) {
            creditAmount += 6000;
        }
        //认证了联系人信息设置额度0.7万元
        if (TextUtils.equals(userInfoAuthStatus.contactInfoStatus, "1")) {
            creditAmount += 7000;
        }
        //认证了银行卡信息设置额度为20万元
        if (TextUtils.equals(userInfoAuthStatus.bankCardInfoStatus, "1")) {
            // Bank-card verification replaces the sum instead of adding to it, so the result is
            // 200000 whatever the other flags say.
            creditAmount = 200000;
        }
        // Only three cases can occur. A partial sum from 5000 to 23000 shows both buttons with the
        // raise label; exactly 200000 hides the raise button; and 500, with nothing verified,
        // shows the combined raise-and-apply label.
        if (creditAmount > 500 && creditAmount < 200000) {
            mAmountBtn.setText("提升额度");
            mAmountBtn.setVisibility(View.GONE);
            mAmountBtn.setVisibility(View.VISIBLE);
            mMyLoanBtn.setVisibility(View.VISIBLE);
        } else if (creditAmount == 200000) {
            mAmountBtn.setVisibility(View.GONE);
            mMyLoanBtn.setVisibility(View.VISIBLE);
        } else {
            mAmountBtn.setVisibility(View.VISIBLE);
            mAmountBtn.setText("提升额度 申请贷款");
            mAmountBtn.setVisibility(View.VISIBLE);
        }
        // The amount appears as a plain integer with no grouping, for example 12000.
        mAmountTxt.setText(creditAmount + "");
        mAmountText.setText("我的预估额度(元)");
    }

    /**
     * While logged out the header shows 200000 as the highest possible amount. creditAmount goes
     * back to the base 500 so that a value from an earlier login does not remain.
     */
    public void showLoggedOutState() {
        creditAmount = 500;
        mLoginTv.setText("亲,请先登录哦");
        mAmountBtn.setText("快速登录 领取额度");
        mAmountTxt.setText("200000");
        mAmountText.setText("最高可借额度(元)");
        mMyLoanBtn.setVisibility(View.GONE);
        mAmountBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The host activity captured in onAttach. It is null until the fragment is attached, and the
     * handlers and onResume depend on it.
     */
    private MainAct mainAct;

    /**
     * The cast throws ClassCastException if the fragment is attached to any activity other than
     * MainAct.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainAct = (MainAct)activity;
    }


    /**
     * Runs on every return to this screen, so a login or logout made elsewhere shows up here. When
     * logged in, a null auth status from mainAct leaves the previous header content in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!UserSession.getInstance().isLoggedIn()) {
            showLoggedOutState();
        } else {
            updateAuthStatus(mainAct.getAuthStatus());
        }
    }
}
