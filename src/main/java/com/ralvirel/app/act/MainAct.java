/*
 * Hosts the tab fragments of the main screen and connects them to a RadioGroup tab bar, where each
 * tab's button id is its index in fragments plus one. initView builds the tab set, adds every
 * fragment hidden in one transaction, then shows the first; showFragment hides the current
 * fragment and shows the new one. Each resume reloads certification status and VIP info through
 * VipPresenter when logged in, and the results are passed to whichever tabs exist. The apply flow
 * chains dialogs: product details, then submitLoan, then real-name entry, an already-applied
 * alert, or a web or API-success screen.
 */
package com.ralvirel.app.act;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.ApiLoanSuccessAct;
import com.ralvirel.app.cache.UserManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.LoanDetailDialog;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.fragment.HomeFragment;
import com.ralvirel.app.fragment.LoanFragment;
import com.ralvirel.app.fragment.MyFragment;
import com.ralvirel.app.fragment.PayFragment;
import com.ralvirel.app.fragment.SearchFragment;
import com.ralvirel.app.fragment.TravelFragment;
import com.ralvirel.app.fragment.VerifyHomeFragment;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.model.VipInfo;
import com.ralvirel.app.presenter.VipPresenter;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.SignUtils;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.UserInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a tab bar over the fragments. In review mode (CustomApplication.searching) the
 * tabs are Verify/Travel/My, otherwise Home/Search/Loan/Pay/My. It loads the certification status
 * and the VIP info for the tabs, and runs the apply flow for the products the tabs hand it.
 */
public class MainAct extends BaseAct<VipPresenter> implements UserInfoView,
        LoanDetailDialog.OnConfirmListener, UserInfoDialog.OnSubmitListener {

    /** Set by ProductDetailAct; the search tab is selected when this screen resumes. */
    public static boolean searchTabRequested;

    private RadioGroup tabBar;
    /**
     * Fragments in tab order; the fragment at index i belongs to the tab button with id i + 1.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * These tab fragments stay null in review mode, which is why each use of them below is
     * null-checked.
     */
    private HomeFragment homeFragment;
    private SearchFragment searchFragment;
    private LoanFragment loanFragment;
    private PayFragment payFragment;
    private MyFragment myFragment;
    /**
     * The fragment now shown; null only until the first selectTab.
     */
    private Fragment current;

    /**
     * Last certification status from the presenter; null until the first showAuthStatus call.
     */
    private UserInfoAuthStatus authStatus;
    /**
     * The product the apply flow runs for; onConfirm, showResult and onRealNameSubmitted all read
     * it, so showProducts must set it first.
     */
    private ProductBean selectedProduct;
    /**
     * Created only when the server answers isDefault; onSubmit and onRealNameSubmitted read it.
     */
    private UserInfoDialog identityDialog;
    private LoanDetailDialog productDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.main_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new VipPresenter(this, this);
    }

    @Override
    protected void initView() {
        tabBar = findViewById(R.id.main_tabs);
        // Created in both modes because onResume and showAuthStatus use it without a null check.
        myFragment = MyFragment.newInstance();
        if (CustomApplication.searching) {
            addTab("首页", VerifyHomeFragment.newInstance());
            addTab("出行", TravelFragment.newInstance());
        } else {
            addTab("首页", homeFragment = HomeFragment.newInstance());
            addTab("搜索", searchFragment = SearchFragment.newInstance());
            addTab("贷款", loanFragment = LoanFragment.newInstance());
            addTab("拒就赔", payFragment = PayFragment.newInstance());
        }
        addTab("我的", myFragment);
        // Every fragment is added once and hidden, so switching tabs only toggles visibility and
        // each fragment keeps its state.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.main_container, fragment).hide(fragment);
        }
        transaction.commit();
        // Forces the adds to complete now, before selectTab commits its show.
        getFragmentManager().executePendingTransactions();
        selectTab(0);
    }

    private void addTab(String title, Fragment fragment) {
        RadioButton tab = new RadioButton(this);
        // Ids are 1-based: the third tab added gets id 3, and the listener and selectTab map back
        // with id - 1 and index + 1.
        tab.setId(fragments.size() + 1);
        tab.setText(title);
        tab.setButtonDrawable(null);
        tab.setGravity(android.view.Gravity.CENTER);
        // Width 0 with weight 1 gives every tab an equal share of the bar.
        tabBar.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        fragments.add(fragment);
    }

    @Override
    protected void bindListeners() {
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId - 1 turns the button id back into the fragments index, e.g. id 3 shows
                // the third fragment.
                showFragment(fragments.get(checkedId - 1));
            }
        });
    }

    private void selectTab(int index) {
        // During initView the listener is not yet bound, since bindListeners runs after initView,
        // and check() on an already checked id fires nothing, so the direct show below is needed;
        // when the listener did fire, showFragment returns at once.
        tabBar.check(index + 1);
        showFragment(fragments.get(index));
    }

    private void showFragment(Fragment fragment) {
        // Selecting the fragment already shown does nothing.
        if (fragment == current) return;
        // Any open search popup is closed before the tab changes.
        if (searchFragment != null) searchFragment.dismissPopup();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // current is null only on the very first show.
        if (current != null) transaction.hide(current);
        transaction.show(fragment).commit();
        current = fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before switching so a later resume does not switch again.
        if (searchTabRequested && searchFragment != null) {
            searchTabRequested = false;
            selectSearchTab();
        }
        if (UserSession.getInstance().isLoggedIn()) {
            // Reloaded on every resume; results arrive through showAuthStatus and showVipInfo.
            presenter.loadAuthStatus(SignUtils.buildSignedParams(this));
            presenter.loadVipInfo(this);
        } else {
            myFragment.showLoggedOutState();
        }
    }

    @Override
    public void onBackPressed() {
        // The search popup is closed before the normal back handling runs.
        if (searchFragment != null) searchFragment.dismissPopup();
        super.onBackPressed();
    }

    public void selectSearchTab() {
        selectTab(fragments.indexOf(searchFragment));
    }

    public List<NewApplyLoan> getHomeApplyLoans() {
        // Review mode has no home fragment, so callers get an empty list there.
        return homeFragment != null ? homeFragment.getApplyLoans() : new ArrayList<NewApplyLoan>();
    }

    public UserInfoAuthStatus getAuthStatus() {
        return authStatus;
    }

    /** Runs the apply flow for the first product: its details, then the application. */
    public void showProducts(List<ProductBean> products) {
        if (products == null || products.isEmpty()) return;
        selectedProduct = products.get(0);
        // The dialog calls back onConfirm on this activity.
        productDialog = new LoanDetailDialog(this, this, R.style.alert_dialog_style, selectedProduct);
        productDialog.show();
    }

    @Override
    public void onConfirm() {
        // Submits the selected product with the fixed values passed here; the answer comes back
        // through showResult.
        presenter.submitLoan(this, "30", "5000", selectedProduct.id);
    }

    @Override
    public void showResult(HttpResult result) {
        // The details dialog closes whatever the answer is.
        productDialog.cancel();
        // isDefault sends the user to real-name entry; after that submit succeeds,
        // onRealNameSubmitted runs onConfirm again for the same product.
        if (result.isDefault) {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
            return;
        }
        // apiStatus means this product was applied for already, so only an alert shows.
        if (result.apiStatus) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("您已申请过" + selectedProduct.pname + "产品")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedProduct.pname);
        Class clazz = WebViewAct.class;
        // A goapi other than "1" opens the product's own purl; with "1" the server's apiurl opens,
        // or, when it is null or empty, ApiLoanSuccessAct receives the product id instead.
        if (!TextUtils.equals(selectedProduct.goapi, "1")) {
            bundle.putString("url", selectedProduct.purl);
        } else if (EmptyIfNull.nullToEmpty(result.apiurl).isEmpty()) {
            clazz = ApiLoanSuccessAct.class;
            bundle.putString("pid", selectedProduct.id);
        } else {
            bundle.putString("url", result.apiurl);
        }
        // The target screen gets the product name plus either a url or a pid.
        openActivity(clazz, bundle);
        enterTransition();
    }

    @Override
    public void onSubmit() {
        // nullToEmpty keeps null from reaching the checks; each failed check shows a toast and
        // leaves the dialog open.
        if (!StringChecks.isChineseName(EmptyIfNull.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(EmptyIfNull.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
            return;
        }
        // On success the presenter calls onRealNameSubmitted.
        presenter.submitRealName(this, identityDialog.getName(), identityDialog.getIdNo());
    }

    @Override
    public void onRealNameSubmitted() {
        // Closes the identity dialog and resubmits the same product's application.
        identityDialog.dismiss();
        onConfirm();
    }

    @Override
    public void showAuthStatus(UserInfoAuthStatus auth) {
        authStatus = auth;
        myFragment.updateAuthStatus(auth);
        // The loan tab exists only outside review mode.
        if (loanFragment != null) loanFragment.updateAuthStatus(auth);
    }

    @Override
    public void showVipInfo(VipInfo vipInfo) {
        // Stored app-wide in UserManager so other screens can read it.
        UserManager.getInstance().setVipInfo(vipInfo);
        if (payFragment != null) payFragment.showVipInfo(vipInfo);
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void finish() {
        super.finish();
        // The transition comes after super.finish() so it applies to this exit.
        exitTransition();
    }
}
