/*
 * Fragment for the loan home screen, hosted by MainAct. onAttach keeps the host, which initData
 * uses to read loan records and build marquee pages, so the host must be attached before the view
 * is set up. On each resume it advances an applicant count kept in the "user_info" preferences and
 * sets the wave progress bar and amount text: a fixed figure when logged out, or a sum of
 * completed auth steps when logged in. The loan button and the info link send users to login or on
 * to products or the auth screen, depending on the session.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.info.AuthInfoAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.presenter.CardPresenter;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.SpanUtils;
import com.ralvirel.app.view.home.EmptyView;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.widget.UPMarqueeView;
import com.ralvirel.app.widget.WaveProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.functions.Action1;

/**
 * EmptyView is implemented with a setLoading that does nothing.
 */
public class LoanFragment extends BaseFragment<CardPresenter> implements EmptyView {
    @Bind(R.id.loan_circle_bar)
    WaveProgress mCircleBar;
    @Bind(R.id.loan_amount_txt)
    TextView mAmountTxt;
    @Bind(R.id.my_loan_btn)
    TextView mLoanBtn;
    @Bind(R.id.loan_number_txt)
    TextView mNumberTxt;
    @Bind(R.id.loan_UPMarqueeView)
    UPMarqueeView mUPMarqueeView;
    @Bind(R.id.loan_perfect_info_txt)
    TextView mPerfectInfoTxt;
    /**
     * Marquee pages, rebuilt from applyLoans in initData.
     */
    List<View> itemViews = new ArrayList<>();
    private MainAct mainAct;
    /**
     * Taken from the host; when null, no pages are built.
     */
    private List<NewApplyLoan> applyLoans;

    public static LoanFragment newInstance() {
        return new LoanFragment();
    }

    // Each marquee item shows up to four loan records
    private void populateItemViews() {
        if (applyLoans == null) {
            return;
        }
        // Steps by four so each record lands on exactly one page: with 6 records, i is 0 and 4,
        // and the second page fills only the first two text views.
        for (int i = 0; i < applyLoans.size(); i += 4) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(mainAct).inflate(R.layout.item_view, null);
            TextView textView1 = item.findViewById(R.id.item_text_view1);
            TextView textView2 = item.findViewById(R.id.item_text_view2);
            TextView textView3 = item.findViewById(R.id.item_text_view3);
            TextView textView4 = item.findViewById(R.id.item_text_view4);

            Random random = new Random();
            // nextInt(20) gives 0..19, so each amount is a random multiple of 1000 from 1000 to
            // 20000 and does not come from the record.
            int sum = 1000 * (random.nextInt(20) + 1);
            textView1.setText(SpanUtils.buildColored(mainAct, "用户" + applyLoans.get(i).username + "先生/女士成功借款", String.valueOf(sum), "元", R.style.hhttText));

            if (applyLoans.size() > i + 1) {
                int sum2 = 1000 * (random.nextInt(20) + 1);
                textView2.setText(SpanUtils.buildColored(mainAct, "用户" + applyLoans.get(i + 1).username + "先生/女士成功借款", String.valueOf(sum2), "元", R.style.hhttText));
            }

            if (applyLoans.size() > i + 2) {
                int sum3 = 1000 * (random.nextInt(20) + 1);
                textView3.setText(SpanUtils.buildColored(mainAct, "用户" + applyLoans.get(i + 2).username + "先生/女士成功借款", String.valueOf(sum3), "元", R.style.hhttText));
            }

            if (applyLoans.size() > i + 3) {
                int sum4 = 1000 * (random.nextInt(20) + 1);
                textView4.setText(SpanUtils.buildColored(mainAct, "用户" + applyLoans.get(i + 3).username + "先生/女士成功借款", String.valueOf(sum4), "元", R.style.hhttText));
            }
            itemViews.add(item);
        }
    }

    // The shown amount grows with each completed auth step
    public void updateAuthStatus(UserInfoAuthStatus status) {
        if (status == null) {
            return;
        }

        // Starts at 500; base info sets 5000 rather than adding. With base, assets, family and
        // contact done: 5000+5000+6000+7000 = 23000; with assets alone: 500+5000 = 5500.
        int creditAmount = 500;
        if (TextUtils.equals(status.baseInfoStatus, "1")) {
            creditAmount = 5000;
        }

        if (TextUtils.equals(status.assetsInfoStatus, "1")) {
            creditAmount += 5000;
        }

        if (TextUtils.equals(status.familyInfoStatus, "1")) {
            creditAmount += 6000;
        }

        if (TextUtils.equals(status.contactInfoStatus, "1")) {
            creditAmount += 7000;
        }

        if (TextUtils.equals(status.bankCardInfoStatus, "1")) {
            // The maximum is raised before the value is set, so 200000 fits the bar; this replaces
            // any sum built above.
            mCircleBar.setMaxValue(200000);
            creditAmount = 200000;
        }
        mCircleBar.setValue(creditAmount);
        mAmountTxt.setText(creditAmount + "");
    }

    @Override
    protected void initPresenter() {
        // This fragment is passed for both presenter arguments.
        presenter = new CardPresenter(this, this);
    }

    @Override
    protected void initData() {
        // setFlags replaces all paint flags, so anti-aliasing is switched back on by the next
        // line.
        mPerfectInfoTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPerfectInfoTxt.getPaint().setAntiAlias(true);
        this.applyLoans = mainAct.getHomeApplyLoans();
        // A recreated view starts from no items, so the old ones are not added again.
        itemViews.clear();
        populateItemViews();
        mUPMarqueeView.setViews(itemViews);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loan_layout;
    }

    @Override
    protected void initListeners() {
        RxView.clicks(mLoanBtn)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Logged-out users go to login with the host's transition; logged-in users
                        // get the product list from ProductManager.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                            mainAct.enterTransition();
                        } else {
                            mainAct.showProducts(ProductManager.getInstance().getProducts());
                        }
                    }
                });

        RxView.clicks(mPerfectInfoTxt)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                        } else {
                            launchActivity(AuthInfoAct.class);
                        }
                        // Unlike the loan button, the transition runs on both branches.
                        mainAct.enterTransition();
                    }
                });
    }

    @Override
    public void setLoading(boolean show) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not a MainAct; initData, onResume and both click handlers
        // depend on mainAct.
        this.mainAct = (MainAct) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> userInfo = SpUtils.readAll(mainAct, "user_info");
        // A stored value that is not a whole number makes Integer.valueOf throw.
        if (userInfo.containsKey("applyNum")) {
            Random random = new Random();
            // Adds 0..9: stored 28398 plus 7 shows and saves 28405, so the count never goes down
            // between resumes.
            int randomIncrement = random.nextInt(10);
            int num = Integer.valueOf(userInfo.get("applyNum").toString());
            this.mNumberTxt.setText(String.valueOf(randomIncrement + num));
            userInfo.put("applyNum", String.valueOf(randomIncrement + num));
        } else {
            // First run seeds the count.
            this.mNumberTxt.setText("28398");
            userInfo.put("applyNum", "28398");
        }

        // The whole map is written back, including the updated count.
        SpUtils.writeAll(userInfo, mainAct, "user_info");


        // Logged out, the bar is shown half full: 50000 of 100000.
        if (!UserSession.getInstance().isLoggedIn()) {
            this.mCircleBar.setMaxValue(100000);
            this.mCircleBar.setValue(50000);
            this.mAmountTxt.setText("50000");
        } else {
            // Reset to 50000 first; if the host's auth status is null, updateAuthStatus returns
            // and the bar keeps its earlier value under this maximum.
            this.mCircleBar.setMaxValue(50000);
            updateAuthStatus(mainAct.getAuthStatus());
        }
    }

}
