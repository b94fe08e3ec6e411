/*
 * Runs the membership page inside the host MainAct. It shows either a member layout or a
 * non-member layout, fills a scrolling line of recent payouts, and routes taps to the login,
 * application, recharge and payout screens. The HomePresenter made in initPresenter returns
 * results through showBanners and showMessage, and onResume feeds showVipInfo from the cached user
 * data. The host cached in onAttach is used by most other methods, so the fragment must be
 * attached before they run. showVipInfo sets remainingGetCount, which the payout button's click
 * handler reads.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.info.account.MyAccountAct;
import com.ralvirel.app.act.info.account.RechargeVipAct;
import com.ralvirel.app.act.loan.ApplyListAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.cache.UserManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.ConfirmDialog;
import com.ralvirel.app.dialog.PayAmountDialog;
import com.ralvirel.app.presenter.HomePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ScreenUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.SpanUtils;
import com.ralvirel.app.util.TimeUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.BannerView;
import com.ralvirel.app.model.BannerHot;
import com.ralvirel.app.model.VipInfo;
import com.ralvirel.app.widget.MarqueeTextView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the listener for the payout-amount dialog and the confirm dialog, whose callbacks
 * are onAccountClick and onConfirm.
 */
public class PayFragment extends BaseFragment<HomePresenter> implements PayAmountDialog.OnAccountClickListener, ConfirmDialog.OnConfirmListener,BannerView {

    @Bind(R.id.pay_vip_banner_img)
    ImageView mVipBannerImg;//banner

    @Bind(R.id.pay_vip_tq_img)
    ImageView mTqImg;

    @Bind(R.id.pay_vip_hot)
    MarqueeTextView mMarqueeTv;//热点消息

    @Bind(R.id.pay_vip_submit)
    LinearLayout mSubmit;//vip充值

    @Bind(R.id.pay_vip_name)
    TextView mPhoneTxt;//vip电话

    @Bind(R.id.pay_vip_time)
    TextView mTime;//vip到期时间

    @Bind(R.id.pay_vip_recharge)
    TextView mRechargeBtn;//vip续费充值

    @Bind(R.id.pay_go_weixi)
    TextView mGoWx;//进入微信

    @Bind(R.id.pay_vip_apply_submit)
    TextView mApplySubmit;//立即申请

    @Bind(R.id.pay_vip_get_amount_submit)
    TextView mGetAmountSubmit;//获取拒就赔金额

    @Bind(R.id.pay_vip_layout)
    LinearLayout mVipLayout;//vip已入会布局

    @Bind(R.id.pay_not_vip_layout)
    LinearLayout mNotVipLayout;//vip未入会布局

    @Bind(R.id.pay_vip_hint_txt)
    TextView mHintTxt;//温馨提示

    @Bind(R.id.pay_vip_jjp_hint_txt)
    TextView mJjpHintTxt;//拒就赔注意事项

    /**
     * Set in onAttach by casting the host activity, so hosting this fragment in any activity other
     * than MainAct throws ClassCastException there.
     */
    private MainAct mActivity;//宿主

    /**
     * Stays 0 until showVipInfo parses a member's count, so until then the payout button always
     * shows the prompt instead of querying the presenter.
     */
    private int remainingGetCount;//剩余领取的次数

    public static PayFragment newInstance() {
        return new PayFragment();
    }

    /**
     * Builds a new ConfirmDialog on every call, with this fragment as its listener, so a
     * confirmation lands in onConfirm.
     */
    private void showDialog() {
        dialog = new ConfirmDialog(mActivity, this, R.style.alert_dialog_style);
        dialog.show();
    }

    /**
     * Refers only to the most recently created confirm dialog.
     */
    private ConfirmDialog dialog;

    /**
     * Called back from the payout-amount dialog, and opens the account screen.
     */
    @Override
    public void onAccountClick() {
        launchActivity(MyAccountAct.class);
    }

    /**
     * A null record leaves both layouts as they were. Only the exact string "1" in vip counts as a
     * member; any other value, null included, shows the non-member layout.
     */
    public void showVipInfo(VipInfo vipInfo) {
        if(null == vipInfo){
            return;
        }
        if (TextUtils.equals("1", vipInfo.vip)) {//已入会
            mVipLayout.setVisibility(View.VISIBLE);
            mNotVipLayout.setVisibility(View.GONE);
            Logger.logInfo("vipInfo.validate_date---->" + vipInfo.validate_date);
            mTime.setText("您的vip将于" + TimeUtils.formatTimestamp(vipInfo.validate_date) + "到期");
            mGetAmountSubmit.setText("获取拒就赔金额(还有" + vipInfo.total_jujiupei + "次)");
            // Parses total_jujiupei as an int. For example, "3" sets the count to 3, which lets
            // the payout button query the presenter, while "0" makes it show the prompt instead.
            remainingGetCount = Integer.valueOf(vipInfo.total_jujiupei);
        } else {
            mVipLayout.setVisibility(View.GONE);
            mNotVipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the payout amount from the presenter and shows it in a PayAmountDialog, which
     * reports back through onAccountClick.
     */
    @Override
    public void showMessage(String amount) {
        new PayAmountDialog(mActivity, this, R.style.alert_dialog_style, amount).show();
    }

    /**
     * Joins every entry into one string for the marquee, each written as phone, product and amount
     * and followed by spaces that separate the entries while they scroll. A null or empty list
     * keeps the marquee's previous text.
     */
    @Override
    public void showBanners(List<BannerHot> bannerHotList) {
        if (null == bannerHotList || bannerHotList.size() <= 0) {
            return;
        }
        StringBuffer marqueeText = new StringBuffer();
        for (BannerHot hot : bannerHotList) {
            marqueeText.append(hot.tel);
            marqueeText.append("申请");
            marqueeText.append(hot.product_name);
            marqueeText.append("获得拒就赔金额");
            marqueeText.append(hot.money);
            marqueeText.append("元     ");
        }
        mMarqueeTv.setText(marqueeText.toString());
    }


    /**
     * Left empty, so this page shows no loading indicator while presenter requests run.
     */
    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    protected void initPresenter() {
        // Passes this fragment as both constructor arguments. The presenter must exist before
        // initData calls loadBanners.
        presenter = new HomePresenter(this, this);
    }

    /**
     * Builds the two hint lines with the figure 399 styled separately by SpanUtils, underlines the
     * text that leads to the external app, and sizes the two images to the screen. It then asks
     * the presenter for the marquee entries.
     */
    @Override
    protected void initData() {
        //加载VIP介绍信息
        mHintTxt.setText(SpanUtils.buildColored(mActivity, "1.需要充值vip会员，在会员有效期内申请贷款产品享受拒就赔最高赔付", "399", "元", R.style.normal_text_actionbar_style));
        mJjpHintTxt.setText(SpanUtils.buildColored(mActivity, "3.申请成功审核通过在【获取拒就赔金额】按钮有获取次数，每一次都可获取最高", "399", "元的获赔金额", R.style.normal_text_actionbar_style));

        // Underlining with anti-aliasing makes this text look like a link.
        mGoWx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mGoWx.getPaint().setAntiAlias(true);
        //根据屏幕宽度调整图片尺寸
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(getActivity());
        int width = displayMetrics.widthPixels;
        // The heights scale with screen width at the fixed ratios 470:1080 and 671:1080, so both
        // images keep their proportions. A 720 px wide screen gives 313 px and 447 px after
        // integer division. Multiplying before dividing keeps the fraction from being lost early.
        int bannerHeight = 470 * width / 1080;
        int tqHeight = 671 * width / 1080;
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(width, bannerHeight);
        LinearLayout.LayoutParams tqLp = new LinearLayout.LayoutParams(width, tqHeight);
        mVipBannerImg.setLayoutParams(bannerLp);
        mTqImg.setLayoutParams(tqLp);

        //获取banner热点消息
        presenter.loadBanners();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pay_layout;
    }

    /**
     * Each button's clicks pass through throttleFirst with a one-second window, so repeated taps
     * within a second trigger only one action.
     */
    @Override
    protected void initListeners() {
        //进入vip微信 点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(mGoWx)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void next) {
                        showDialog();
                    }

                    @Override
                    public void setLoading(boolean loading) {

                    }

                });
        //获取拒就赔金额 点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(mGetAmountSubmit)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void next) {

                        // Any non-zero count, including a negative one, queries the presenter, and
                        // the amount comes back through showMessage.
                        if(remainingGetCount!=0){
                            //获取拒就赔信息
                            presenter.loadVipAmount(mActivity);
                        } else{
                            // With no uses left, a dialog offers to switch the host to its search
                            // tab so the user can apply for more.
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
                            dialogBuilder.setTitle("提示")
                                    .setMessage("申请贷款获取更多拒就赔!");
                            dialogBuilder.setPositiveButton("立即申请", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.selectSearchTab();
                                }
                            })
                                    .create()
                                    .show();
                        }
                    }

                    @Override
                    public void setLoading(boolean loading) {

                    }

                });
        //立即申请 点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(mApplySubmit)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void next) {
                        // A logged-out user is sent to login instead of the application list. The
                        // host transition runs in both cases.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                        } else {
                            launchActivity(ApplyListAct.class);
                        }
                        mActivity.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {

                    }

                });
        //VIP充值 点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(mSubmit)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void next) {
                        // Same login gate as the apply button, leading to the recharge screen.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            launchActivity(LoginAct.class);
                        } else {
                            launchActivity(RechargeVipAct.class);
                        }
                        mActivity.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {

                    }

                });
        //VIP重新续费 点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(mRechargeBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void next) {
                        // Opens recharge directly with no login check, unlike the two buttons
                        // above.
                        launchActivity(RechargeVipAct.class);
                        mActivity.enterTransition();
                    }

                    @Override
                    public void setLoading(boolean loading) {

                    }

                });
    }

    /**
     * Copies the account name to the clipboard, then opens the external messaging app's launcher
     * activity so the user can paste the name there. If that app is missing, startActivity throws
     * ActivityNotFoundException and a toast says so. The clipboard has already been set by then.
     */
    @Override
    public void onConfirm() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("Label", "示例公众号");
            clipboardManager.setPrimaryClip(clipData);

            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // NEW_TASK starts the other app in its own task rather than on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            mActivity.enterTransition();
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mActivity, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached here because the dialogs, listeners and onResume all need the MainAct type.
        this.mActivity = (MainAct) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so changes made on the login or recharge screens appear when the
        // user returns.
        Map<String, Object> map = SpUtils.readAll(mActivity, "user_info");
        //用户信息
        if (map.containsKey("phone")) {
            String phone = map.get("phone").toString();
            // Masks the middle digits, so "12345678901" becomes "123****8901". The characters at
            // indexes 3 to 6 are replaced, so the stored phone needs at least 7 characters.
            String tel = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            mPhoneTxt.setText(tel);
        }
        //已登录时显示VIP信息
        if (UserSession.getInstance().isLoggedIn()) {
            // Uses the cached VIP record rather than making a fresh request. A null record leaves
            // the layouts as they were.
            VipInfo vipInfo = UserManager.getInstance().getVipInfo();
            showVipInfo(vipInfo);
        } else {
            // A logged-out user sees the non-member layout regardless of any cached record.
            mVipLayout.setVisibility(View.GONE);
            mNotVipLayout.setVisibility(View.VISIBLE);
        }
    }
}
