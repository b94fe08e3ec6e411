/*
 * Shows the user's loan application records with pull-to-refresh, and shows a recommendation list
 * instead when there are none. It also drives re-applying for a recommended product. When a
 * logged-in user picks a recommendation by index, that product is stored in selectedProducts, and
 * applyRandomProduct submits it through presenter.submitLoan. showResult then asks for identity
 * through UserInfoDialog, reports a prior application, or opens a success page or web view.
 * Identity entered in the dialog is validated in onSubmit and sent to presenter.verifyIdentity,
 * and showSuccess resubmits the same selection. Callbacks from the record list open the dialer,
 * links, comments and the pay page, and the pay page requires VIP status.
 */
package com.ralvirel.app.act.loan;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.info.account.RechargeVipAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.ApplyListItemAdapter;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.cache.UserManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.ConfirmDialog;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.presenter3.LoanRecordPresenter;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.TimeUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.ApplyRecordView;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ApplyListAct extends BaseAct<LoanRecordPresenter> implements
        ApplyListItemAdapter.OnApplyItemListener, UserInfoDialog
        .OnSubmitListener, ConfirmDialog.OnConfirmListener, IndexListener, ApplyRecordView {

    // 列表项目
    @Bind(R.id.apply_list_record_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.apply_list_record_scrollview)
    ScrollView mScrollView;
    @Bind(R.id.apply_list_record_recommend_recycler)
    XRecyclerView mRecommendXRecyclerView; // 热门推荐
    @Bind(R.id.apply_list_record_lv)
    LoadingView mLoadingView;

    /**
     * Only onIndexChanged fills this list, and it always leaves exactly one product here. A size
     * of 1 is what makes showResult report a prior application instead of submitting again.
     */
    List<ProductBean> selectedProducts; // 用于重新申请
    /**
     * Holds the product most recently submitted. showResult reads its pname, goapi, id and purl,
     * so it must be set before a submit result is shown.
     */
    private ProductBean selectedProduct; // 用于重新申请
    private UserInfoDialog identityDialog;
    private ConfirmDialog phoneDialog;

    private ComLoanItemAdapter loanAdapter;
    /**
     * This is the same list instance the recommendation adapter was built with, so it is only
     * cleared and refilled in place before the adapter is notified.
     */
    private List<ProductBean> recommendProducts;
    /**
     * Backs applyAdapter. showApplyRecords replaces its contents in place, and onPayClick indexes
     * it by adapter position.
     */
    private List<ApplyRecordInfo> applyRecords;
    private ApplyListItemAdapter applyAdapter;

    /**
     * 加载热门贷款
     */
    private void loadRecommendProducts() {
        // Keeps every other cached product, choosing which half by the parity of the current
        // seconds. With five products, an even second keeps indices 0, 2 and 4, and an odd second
        // keeps 1 and 3. A null or empty cache leaves the previous recommendations and skips the
        // notification.
        List<ProductBean> models = ProductManager.getInstance().getProducts();

        if (models != null && models.size() > 0) {
            recommendProducts.clear();
            int secondsParity = Integer.valueOf(TimeUtils.currentSeconds()) % 2;

            if (secondsParity == 0) // 双数取奇数位
            {
                for (int i = 0; i < models.size(); i++) {
                    if (i % 2 == 0) {
                        recommendProducts.add(models.get(i));
                    }
                }
            } else // 单数取偶数位
            {
                for (int i = 0; i < models.size(); i++) {
                    if (i % 2 != 0) {
                        recommendProducts.add(models.get(i));
                    }
                }
            }

            loanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_list_layout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.apply_list_title);
        // 热门推荐
        recommendProducts = new ArrayList<>(); // 推荐列表
        loanAdapter = new ComLoanItemAdapter(this, recommendProducts, R.layout
                .com_loan_item_layout, this);
        XRecyclerViewHelper.setupStatic(mRecommendXRecyclerView, new LinearLayoutManager(this));
        mRecommendXRecyclerView.setAdapter(loanAdapter);
        // Nested scrolling is turned off so this list does not handle nested scroll gestures
        // itself inside its container.
        mRecommendXRecyclerView.setNestedScrollingEnabled(false);

        //申请记录列表
        selectedProducts = new ArrayList<ProductBean>();
        applyRecords = new ArrayList<ApplyRecordInfo>(); // 申请记录
        applyAdapter = new ApplyListItemAdapter(this, applyRecords, R.layout.apply_list_item_layout, this);
        XRecyclerViewHelper.setupRefreshOnly(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(applyAdapter);
        mXRecyclerView.setNestedScrollingEnabled(false);

        // Runs only after both adapters are attached, because loadRecommendProducts notifies
        // loanAdapter.
        loadRecommendProducts();
        presenter.loadApplyRecords(this);
    }

    /**
     * 申请随机产品
     */
    public void applyRandomProduct(final List<ProductBean> products) {
        // A null list is ignored, but an empty one is not allowed, since Random.nextInt(0) throws
        // IllegalArgumentException. With the single product that onIndexChanged supplies,
        // nextInt(1) returns 0, so that product is always chosen.
        if (products == null) return;
        Random rand = new Random();

        selectedProduct = products.get(rand.nextInt(products.size()));
        if (selectedProduct == null) return;
        // The term and amount are fixed strings; the product id is the only argument that changes.
        presenter.submitLoan(this, "30", "5000", selectedProduct.id);
    }

    @Override
    protected void bindListeners() {
        // 下拉刷新
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadApplyRecords(ApplyListAct.this);
            }

            // Left empty because the records are reloaded in full on refresh and never paged.
            @Override
            public void onLoadMore() {
            }
        });

        // 点击查看详情
        loanAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();

                // Looks up the product by its clicked position in recommendProducts, the adapter's
                // own list, and passes the product id as pid.
                bundle.putString("pid", recommendProducts.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                enterTransition();
            }
        });
    }

    @Override
    public void setLoading(boolean isShow) {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onIndexChanged(int index) {
        // A guest is sent to login and the pick is not kept, so the user must choose the product
        // again after signing in.
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            enterTransition();
            return;
        }
        selectedProducts.clear();
        selectedProducts.add(recommendProducts.get(index));
        applyRandomProduct(selectedProducts);
    }

    @Override
    public void showResult(HttpResult result) {
        // The dialog is kept in a field because onSubmit reads its inputs and showSuccess
        // dismisses it.
        if (result.isDefault) // 没有用户身份信息
        {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
            return;
        }

        if (result.apiStatus) // 已申请过
        {
            // With only one candidate there is nothing else to try, so the user is told. Otherwise
            // another random pick from the list is submitted.
            if (selectedProducts.size() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("提示").setMessage("您已申请过" + selectedProduct.pname + "产品");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                applyRandomProduct(selectedProducts);
            }
            return;
        }

        Class cls;
        Bundle data = new Bundle();

        // goapi "1" with an empty apiurl opens ApiLoanSuccessAct with pid. goapi "1" with an
        // apiurl opens that URL in WebViewAct. Any other goapi opens the product's purl in
        // WebViewAct. The name is passed in every case.
        data.putString("name", selectedProduct.pname);
        // 直达api
        if (TextUtils.equals(selectedProduct.goapi, "1")) {
            if (EmptyIfNull.nullToEmpty(result.apiurl).isEmpty()) {
                data.putString("pid", selectedProduct.id);
                cls = ApiLoanSuccessAct.class;
            } else { // 继续申请地址
                data.putString("url", result.apiurl);
                cls = WebViewAct.class;
            }
        } else {
            data.putString("url", selectedProduct.purl);
            cls = WebViewAct.class;
        }

        openActivity(cls, data);
        enterTransition();
    }

    @Override
    public void showSuccess() {
        // Relies on showResult having created identityDialog. After dismissing it, the same
        // selection is submitted again.
        identityDialog.dismiss();
        applyRandomProduct(selectedProducts);
    }

    @Override
    public void onPhoneClick(String phone) {
        // 无需授权
        if (EmptyIfNull.nullToEmpty(phone).isEmpty()) {
            phoneDialog = new ConfirmDialog(this, this, R.style.alert_dialog_style);
            phoneDialog.show();
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onLinkClick(String url, String title) {
        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        bundle.putString("name", title);
        openActivity(WebViewAct.class, bundle);
        enterTransition();
    }

    @Override
    public void showApplyRecords(List<ApplyRecordInfo> applyRecords) {
        mXRecyclerView.refreshComplete();

        // refreshComplete runs first, so the refresh indicator stops either way. A null or empty
        // result hides the list and shows the recommendations, and the earlier records stay in
        // applyRecords.
        if (applyRecords != null && applyRecords.size() > 0) {
            this.applyRecords.clear();
            this.applyRecords.addAll(applyRecords);
            applyAdapter.notifyDataSetChanged();
            mXRecyclerView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        } else { // 无申请记录，显示热门产品
            mXRecyclerView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new LoanRecordPresenter(this, this);
    }

    @Override
    public void onPayClick(int position) {
        // The vip flag must be exactly the string "1". The record's id, pname and pimage go under
        // pid, name and img, which are the keys ApplyLoanPayAct reads.
        if (TextUtils.equals(UserManager.getInstance().getVipInfo().vip, "1")) {
            Bundle bundle = new Bundle();

            bundle.putString("pid", applyRecords.get(position).id);
            bundle.putString("name", applyRecords.get(position).pname);
            bundle.putString("img", applyRecords.get(position).pimage);
            openActivity(ApplyLoanPayAct.class, bundle);
            enterTransition();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("提示").setMessage("充值VIP享受拒就赔特权,立即充值?");
            builder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openActivity(RechargeVipAct.class);
                    enterTransition();
                }
            }).create().show();
        }
    }

    @Override
    public void onCommentClick(String id) {
        Bundle bundle = new Bundle();

        bundle.putString("id", id);
        openActivity(ProductCommentAct.class, bundle);
        enterTransition();
    }

    @Override
    public void onConfirm() {
        try {
            ClipboardManager myClipboard;

            myClipboard = (ClipboardManager) getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // Copies a fixed text to the clipboard, then launches another app by its explicit
            // component. If that app is absent, startActivity throws ActivityNotFoundException and
            // a toast is shown instead.
            myClipboard.setPrimaryClip(ClipData.newPlainText("Label", "示例公众号"));
            //跳转到微信
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui" +
                    ".LauncherUI");

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
            enterTransition();
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void onSubmit() {
        // 姓名
        if (!StringChecks.isChineseName(EmptyIfNull.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
            return;
        }

        // 身份证号码
        if (!IdCardValidator.isValid(EmptyIfNull.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
            return;
        }

        presenter.verifyIdentity(this, identityDialog.getName(), identityDialog.getIdNo());
    }

    @Override
    public void finish() {
        // The exit animation runs after super.finish returns.
        super.finish();
        exitTransition();
    }

}
