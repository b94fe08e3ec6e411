/*
 * Shows one loan product's detail, its latest comments and a list of other products, and runs the
 * apply flow for a product. loadProductAndComments asks the presenter for the detail and the first
 * comments; the presenter answers through showProduct and showComment, which fill the views. The
 * apply button and list entries check login, set product and call submitApply. The answer arrives
 * in showResult, which opens the identity dialog, an already-registered prompt or the next screen.
 * onSubmit and showSuccess let a verified user retry the same apply, and the scroll callback fades
 * the toolbar background as the header scrolls away.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.adapter.CommentListAdapter;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.presenter3.DetailPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.TimeUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.ProductDetailView;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.widget.ZoomScrollView;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProductDetailAct extends BaseAct<DetailPresenter> implements AdapterView.OnItemClickListener,
        UserInfoDialog.OnSubmitListener, IndexListener, ProductDetailView, ZoomScrollView.OnScrollListener {

    @Bind(R.id.product_detail_listview)
    XRecyclerView mListView;
    @Bind(R.id.product_detail_title)
    TextView mTitleTv;
    @Bind(R.id.product_detail_scrollview)
    ZoomScrollView mGradationScrollView;
    @Bind(R.id.product_detail_toolball_layout)
    LinearLayout mToolBallLayout;
    @Bind(R.id.product_detail_head_layout)
    LinearLayout mHeadLayout;
    @Bind(R.id.product_detail_apply_amount)
    TextView mApplyAmountTv;
    @Bind(R.id.product_detail_rate)
    TextView mRateTv;
    @Bind(R.id.product_detail_rate_tv)
    TextView mRateTxtTv;
    @Bind(R.id.product_detail_limit)
    TextView mLimitTv;
    @Bind(R.id.product_detail_limit_tv)
    TextView mLimitTxtTv;
    @Bind(R.id.product_detail_audit_time)
    TextView mAuditTimeTv;
    @Bind(R.id.product_detail_audit_time_txt)
    TextView mAuditTimeTxt;
    @Bind(R.id.product_detail_condition)
    TextView mConditionTv;
    @Bind(R.id.product_detail_required)
    TextView mRequiredTv;
    @Bind(R.id.product_detail_des)
    TextView mDesTv;
    @Bind(R.id.product_detail_apply_btn)
    LinearLayout mApplyBtn;
    @Bind(R.id.product_detail_apply_btn_num_txt)
    TextView mBtnNumTxt;
    @Bind(R.id.product_detail_back)
    LinearLayout mBack;
    @Bind(R.id.product_detail_comment_layout)
    LinearLayout mCommentLayout;
    @Bind(R.id.product_detail_comment_listview)
    XRecyclerView mCommentListView;
    @Bind(R.id.product_detail_comment_tv)
    TextView mCommentTv;
    @Bind(R.id.product_detail_more_comment_tv)
    TextView mMoreCommentTv;
    @Bind(R.id.product_detail_apply_count)
    TextView mCountTv;
    @Bind(R.id.product_detail_apply_step)
    TextView mApplyStepTv;

    /**
     * Id of the product on display. It comes from the "pid" extra or a tapped list entry, is left
     * out of the recommendation list, and is passed on to the comment and step screens.
     */
    private String productId;
    private ProductBean clickedProduct;
    /**
     * The product that submitApply applies for and showResult reads. fillProduct, onIndexChanged
     * and the apply button each overwrite it.
     */
    private ProductBean product;
    private UserInfoDialog identityDialog;
    private ComLoanItemAdapter loanAdapter;
    private List<ProductBean> productList;
    private List<CommentInfo.Comment> commentList;
    private CommentListAdapter commentAdapter;
    private Bundle arguments;
    /**
     * Header height in pixels, measured once after the first layout pass. It stays 0 until then
     * and is the scroll distance over which the toolbar fades.
     */
    private int headHeight;
    /**
     * The product last filled into the views. The apply button copies it back into product,
     * because onIndexChanged may have pointed product at a list entry.
     */
    private ProductBean lastProduct;

    /**
     * Writes every field of the bean into the views and rebuilds the recommendation list. pcount
     * and a non-empty audittime must be decimal integer strings, or Integer.valueOf throws out of
     * this method.
     */
    private void fillProduct(ProductBean productBean) {
        product = productBean;
        if (TextUtils.equals(productBean.isFlow, "1")) {
            mApplyStepTv.setVisibility(View.VISIBLE);
        } else {
            mApplyStepTv.setVisibility(View.GONE);
        }
        // Jumps back to the top, because a tapped recommendation refills this same screen.
        mGradationScrollView.scrollTo(0, 0);
        lastProduct = productBean;
        mTitleTv.setText(EmptyIfNull.nullToEmpty(productBean.pname));
        mApplyAmountTv.setText(EmptyIfNull.nullToEmpty(productBean.pmoneytype_string));
        mConditionTv.setText(productBean.pconditions);
        mRequiredTv.setText(productBean.prequired);
        mDesTv.setText(productBean.pdescribe);
        int pcount = Integer.valueOf(productBean.pcount);
        // Shows the count in units of ten thousand with one truncated decimal. For example, pcount
        // 123456 gives 123456/10000 = 12 and (123456-120000)/1000 = 3, so the text reads "12.3".
        mBtnNumTxt.setText("(已有" + pcount / 10000 + "." + ((pcount - (pcount / 10000 * 10000)) / 1000) + "万人申请成功）");
        mRateTv.setText(productBean.plixi_number);
        // Type "1" limits arrive in days and are turned into whole months, written back into the
        // bean. For example, 95 becomes 95/30 = 3. A lower limit under 30 becomes "0" and an upper
        // limit under 30 becomes "1".
        if (TextUtils.equals(productBean.plixi_type, "1")) {
            mRateTxtTv.setText("参考月利息(%)");
            try {
                productBean.ptimelimit_limit1 = Integer.valueOf(productBean.ptimelimit_limit1) < 30 ? "0" : String
                        .valueOf(Integer.valueOf(productBean.ptimelimit_limit1) / 30);
                productBean.ptimelimit_limit2 = Integer.valueOf(productBean.ptimelimit_limit2) < 30 ? "1" : String
                        .valueOf(Integer.valueOf(productBean.ptimelimit_limit2) / 30);
                mLimitTv.setText(productBean.ptimelimit_limit1 + "-" + productBean.ptimelimit_limit2);
            } catch (Exception e) {
                mLimitTv.setText(productBean.ptimelimit_limit1 + "-" + productBean.ptimelimit_limit2);
            }
            mLimitTxtTv.setText("贷款期限(月)");
        } else if (TextUtils.equals(productBean.plixi_type, "3")) {
            mRateTxtTv.setText("参考日利息(%)");
            mLimitTv.setText(productBean.ptimelimit_limit1 + "-" + productBean.ptimelimit_limit2);
            mLimitTxtTv.setText("贷款期限(天)");
        }
        // audittime is in minutes. 45 shows "45" minutes, and 150 shows 150/60 = 2 hours,
        // truncated. An empty value leaves the earlier text.
        if (!EmptyIfNull.nullToEmpty(productBean.audittime).isEmpty()) {
            if (Integer.valueOf(EmptyIfNull.nullToEmpty(productBean.audittime)) / 60 < 1) {
                mAuditTimeTv.setText(EmptyIfNull.nullToEmpty(productBean.audittime));
                mAuditTimeTxt.setText("放款时间(分钟)");
            } else {
                mAuditTimeTv.setText(String.valueOf(Integer.valueOf(EmptyIfNull.nullToEmpty(productBean.audittime)) / 60));
                mAuditTimeTxt.setText("放款时间(小时)");
            }
        }
        // Picks every other cached product, either the even or the odd indices depending on
        // whether the current second is even, and skips the one on display. For example, with five
        // products and an even second, indices 0, 2 and 4 remain. An empty or null cache leaves
        // the old list in place.
        List<ProductBean> products = ProductManager.getInstance().getProducts();
        if (products != null && products.size() > 0) {
            productList.clear();
            int currentSeconds = Integer.valueOf(TimeUtils.currentSeconds());
            if (currentSeconds % 2 == 0) {
                for (int i = 0; i < products.size(); i++) {
                    //偶数
                    if (i % 2 == 0) {
                        if (!TextUtils.equals(productId, products.get(i).id)) {
                            productList.add(products.get(i));
                        }
                    }
                }
            } else {
                for (int i = 0; i < products.size(); i++) {
                    //奇数
                    if (i % 2 != 0) {
                        if (!TextUtils.equals(productId, products.get(i).id)) {
                            productList.add(products.get(i));
                        }
                    }
                }
            }
            loanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the detail and the first page of at most three comments. The results come back
     * through showProduct and showComment.
     */
    private void loadProductAndComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", productId);
        params.put("currentPage", "1");
        params.put("limit", "3");
        presenter.loadProduct(productId);//加载产品详情
        presenter.loadComments(params);//加载评论
    }

    /**
     * Does nothing until a product has been set. The two fixed strings go to the presenter
     * unchanged, and the outcome returns through showResult.
     */
    private void submitApply() {
        if (product == null) {
            return;
        }
        presenter.submitLoan(ProductDetailAct.this, "30", "5000", product.id);
    }

    /**
     * Runs after layout, so the height is measured. The scroll listener is attached only here, so
     * no fading happens earlier.
     */
    private void initScrollListener() {
        headHeight = mHeadLayout.getHeight();    //获取头部高度
        mGradationScrollView.setOnScrollListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_detail_layout;
    }

    @Override
    public void onIndexChanged(int position) {
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            enterTransition();
            return;
        }
        clickedProduct = productList.get(position);
        product = clickedProduct;
        submitApply();
    }

    @Override
    public void onScrollPositionChanged(int l, int t, int oldl, int oldt) {
        if (t <= 0) {
            mToolBallLayout.setBackgroundColor(Color.argb(0, 67, 177, 252));
        } else {
            if (t > 0 && t <= headHeight) {
                float scaleNumber = (float) t / headHeight;
                int alpha = (int) (255 * scaleNumber);
                mToolBallLayout.setBackgroundColor(Color.argb(alpha, 67, 177, 252));
            } else {
                mToolBallLayout.setBackgroundColor(Color.argb(255, 67, 177, 252));
            }
        }
    }

    @Override
    public void showComment(CommentInfo commentInfo) {
        // Clearing first means a newly loaded product never shows the previous product's comments,
        // even when the new response is empty and the section is hidden.
        commentList.clear();
        if (commentInfo == null || commentInfo.list == null || commentInfo.list.size() <= 0) {
            commentAdapter.notifyDataSetChanged();
            mCommentLayout.setVisibility(View.GONE);
            commentAdapter.notifyDataSetChanged();
            return;
        }
        mCommentLayout.setVisibility(View.VISIBLE);
        // total is the server's count, so it can exceed the at most three comments loaded.
        mCommentTv.setText("用户评论(" + commentInfo.total + ")");
        commentList.addAll(commentInfo.list);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(HttpResult result) {
        if (result.isDefault) {
            identityDialog = new UserInfoDialog(ProductDetailAct.this, this, R.style.alert_dialog_style);
            identityDialog.show();
        } else {
            if (result.apiStatus) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailAct.this);
                builder.setTitle("提示")
                        .setMessage("您已注册过" + product.pname + "," + "查看更多贷款产品?");
                builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Raises the static flag on MainAct and then closes this screen, which
                        // also plays the exit transition.
                        MainAct.searchTabRequested = true;
                        ProductDetailAct.this.finish();
                    }
                }).setNegativeButton("不查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                Bundle targetBundle = new Bundle();
                targetBundle.putString("name", product.pname);
                targetBundle.putString("pid", product.id);
                Class nextAct = null;
                // goapi "1" takes the URL from the response. An empty apiurl opens
                // ApiLoanSuccessAct instead of the web view. Any other goapi value opens the
                // product's own purl.
                if (TextUtils.equals(product.goapi, "1")) {    //数据接口
                    if (EmptyIfNull.nullToEmpty(result.apiurl).isEmpty()) {
                        //该产品已放款
                        nextAct=ApiLoanSuccessAct.class;
                    } else {
                        targetBundle.putString("url", result.apiurl);
                        nextAct=WebViewAct.class;
                    }
                } else {    //网页接口
                    targetBundle.putString("url", product.purl);
                    nextAct=WebViewAct.class;
                }
                openActivity(nextAct, targetBundle);
                enterTransition();
            }
        }
    }

    @Override
    public void showProduct(ProductBean productBean) {
        fillProduct(productBean);
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    protected void initView() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentListAdapter(this, commentList, R.layout.comment_list_item_layout);
        XRecyclerViewHelper.setupStatic(mCommentListView, new LinearLayoutManager(this));
        mCommentListView.setAdapter(commentAdapter);
        mCommentListView.setNestedScrollingEnabled(false);
        productList = new ArrayList<>();
        loanAdapter = new ComLoanItemAdapter(this, productList, R.layout.com_loan_item_layout, this);
        XRecyclerViewHelper.setupStatic(mListView, new LinearLayoutManager(this));
        mListView.setAdapter(loanAdapter);
        mListView.setNestedScrollingEnabled(false);
        // Without extras, productId stays null and nothing loads.
        arguments = getIntent().getExtras();
        if (arguments != null) {
            productId = arguments.getString("pid");
            loadProductAndComments();
        }
    }

    @Override
    protected void bindListeners() {
        mHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes initScrollListener run once, with
                // the header already measured.
                mHeadLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);   //移除监听器，避免重复执行
                initScrollListener();
            }
        });
        loanAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // A tapped recommendation reloads this screen for the new id rather than opening
                // another activity.
                productId = productList.get(position).id;
                loadProductAndComments();
            }
        });
        // throttleFirst handles only the first click in each one-second window, so a double tap
        // cannot submit twice.
        RxView.clicks(mApplyBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    enterTransition();
                    return;
                }
                // Resets product to the one on display before applying, undoing any list-entry
                // choice made in onIndexChanged.
                product = lastProduct;
                submitApply();
            }

            @Override
            public void setLoading(boolean isLoading) {
            }
        });
        RxView.clicks(mMoreCommentTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", productId);
                openActivity(CommentListAct.class, bundle);
                enterTransition();
            }

            @Override
            public void setLoading(boolean isLoading) {
            }
        });
        RxView.clicks(mBack).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                finish();
            }

            @Override
            public void setLoading(boolean isLoading) {
            }
        });
        // The steps of the product shown; lastProduct is null until a detail has loaded.
        RxView.clicks(mApplyStepTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("name", lastProduct.pname);
                bundle.putString("pid", productId);
                openActivity(ApplyLoanStepAct.class, bundle);
                enterTransition();
            }

            @Override
            public void setLoading(boolean isLoading) {
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new DetailPresenter(this, this);
    }

    @Override
    public void showSuccess() {
        identityDialog.dismiss();
        submitApply();
    }

    /**
     * The exit animation runs after super.finish(), on every exit path that goes through finish().
     */
    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    public void onSubmit() {
        // Name and ID number are checked in that order, and the first failure shows a toast and
        // stops. The presenter then receives the raw dialog values, not the null-to-empty copies
        // used for checking.
        if (!StringChecks.isChineseName(EmptyIfNull.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(EmptyIfNull.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
            return;
        }
        presenter.submitVerification(this, identityDialog.getName(), identityDialog.getIdNo());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
