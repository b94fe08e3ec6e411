/*
 * Shows a themed list of loan products for one category and takes the user from a product's apply
 * action to a loan submission. initView builds the list and reads the category from the launching
 * intent. applyTypeStyle then sets the header and background and asks ProductPresenter either to
 * load products by id or to search with a key/id map. Results arrive through showProducts or
 * showSearchInfo and are rendered by displayProducts, which falls back to default products.
 * Applying needs a login, then requestLoan submits; showResult asks for identity via
 * UserInfoDialog (onSubmit, then showSuccess retries), warns about a prior application, or opens
 * the product's page.
 */
package com.ralvirel.app.act.loan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.presenter3.ProductPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.ScreenUtils;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.ProductSearchView;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's ProductSearchView, the adapter's IndexListener for per-item apply
 * actions, and the identity dialog's submit listener.
 */
public class LoanTypeListAct extends BaseAct<ProductPresenter> implements UserInfoDialog.OnSubmitListener, IndexListener, ProductSearchView {

    @Bind(R.id.loan_type_list_recycler)
    XRecyclerView mXRecyclerView;

    @Bind(R.id.loan_type_list_head_img)
    ImageView mImg;

    @Bind(R.id.loan_type_list_layout)
    ScrollView mLoanTypeLayout;

    @Bind(R.id.loan_type_list_sjhjk)
    ImageView mSjhjkImg;

    @Bind(R.id.loan_type_list_bczx)
    ImageView mBczxImg;

    @Bind(R.id.loan_type_list_wshb)
    ImageView mWshbImg;

    @Bind(R.id.loan_type_list_bottom_layout)
    LinearLayout mBottonLayout;

    private TypeLoanListItemAdapter listAdapter;
    /**
     * Created only in showResult when the result is flagged isDefault; onSubmit and showSuccess
     * read it, so they rely on that dialog having been shown first.
     */
    private UserInfoDialog identityDialog;

    /**
     * The product drawn by the last requestLoan call; showResult reads its name, goapi, id and
     * purl to decide where to go.
     */
    private ProductBean selectedProduct;
    /**
     * Candidates for the next submission; onIndexChanged replaces them with a single product, and
     * showSuccess and showResult resubmit from this list.
     */
    List<ProductBean> selectedProducts;

    /**
     * The same list instance handed to the adapter in initView, so displayProducts clears and
     * refills it in place instead of reassigning it.
     */
    List<ProductBean> productList;

    @Override
    protected int getLayoutId() {
        return R.layout.loan_type_list_layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        int width = ScreenUtils.getDisplayMetrics(this).widthPixels;
        // Gives the header a 1080:300 width-to-height ratio using integer division, e.g. 1080 px
        // wide gives 300 px tall and 720 px wide gives 200.
        int relHeight = width * 300 / 1080;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, relHeight);
        mImg.setLayoutParams(layoutParams);

        selectedProducts = new ArrayList<>();
        productList = new ArrayList<>();
        listAdapter = new TypeLoanListItemAdapter(this, productList, R.layout.type_loan_list_item_layout, this);
        XRecyclerViewHelper.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(listAdapter);

        //当前类型
        Bundle extras = getIntent().getExtras();
        // Without extras no category is applied, so no request is made and the list stays empty.
        if (extras != null) {
            String type = extras.getString("type");
            String id = extras.getString("id");
            String key = extras.getString("key");
            String name = extras.getString("name");
            // The type picks the styling and the request path; id, key and name are passed on as
            // received.
            applyTypeStyle(type, id, key, name);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new ProductPresenter(this, this);
    }

    @Override
    public void finish() {
        // The exit animation follows super.finish() so it overrides the default transition.
        super.finish();
        exitTransition();
    }

    @Override
    protected void bindListeners() {
        listAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Bundle bundle = new Bundle();
                // Reads the product by position from productList, the list the adapter renders.
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                enterTransition();
            }
        });

        // throttleFirst keeps only the first tap in each second, so rapid taps trigger one
        // request. Each of these three images switches the screen to a fixed category in place;
        // all three types take the loadProducts path, where the 'moneytype' key is not used.
        RxView.clicks(mSjhjkImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void setLoading(boolean loading) {}

                    @Override
                    public void onSuccess(Void aVoid) {
                        applyTypeStyle("5", "1", "moneytype", "手机号借5千");
                    }
                });

        RxView.clicks(mBczxImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void setLoading(boolean loading) {}

                    @Override
                    public void onSuccess(Void aVoid) {
                        applyTypeStyle("7", "4", "moneytype", "不查征信");
                    }
                });

        RxView.clicks(mWshbImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void setLoading(boolean loading) {}

                    @Override
                    public void onSuccess(Void aVoid) {
                        applyTypeStyle("9", "6", "moneytype", "无视黑白");
                    }
                });
    }

    /**
     * notifyDataSetChanged makes the adapter rebind the refilled list, and scheduleLayoutAnimation
     * plays the fall-down animation on the next layout pass.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Types 0 and 5 to 10 set a matching header and background, then load products by id. Type -1
     * hides the header, uses a full background image, then loads by id. Types 1 to 4 only set
     * styling and, like any unlisted or null type, fall through to the search below. For example,
     * type '2' with key 'moneytype' and id '3' searches with {moneytype=3}.
     */
    private void applyTypeStyle(String type, String id, String key,String title) {
        setTitle(title);
        // Visibility is reset first because an earlier -1 category may have hidden the header.
        mImg.setVisibility(View.VISIBLE);
        if (TextUtils.equals(type, "0")) {
            mImg.setBackgroundResource(R.mipmap.xesd_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.sfzxk_color));
            presenter.loadProducts(id);
            return;
        } else if (TextUtils.equals(type, "1")) {
            mImg.setBackgroundResource(R.mipmap.gxd_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.gxd_color));
        } else if (TextUtils.equals(type, "2")) {
            mImg.setBackgroundResource(R.mipmap.lqdwq_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.lqdwq_color));
        } else if (TextUtils.equals(type, "3")) {
            mImg.setBackgroundResource(R.mipmap.sdd_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.sdd_color));
        } else if (TextUtils.equals(type, "4")) {
            mImg.setBackgroundResource(R.mipmap.ywdww_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.ywdww_color));
        } else if (TextUtils.equals(type, "5")) {
            mImg.setBackgroundResource(R.mipmap.sjhj_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.sjhj_color));
            presenter.loadProducts(id);
            return;
        } else if (TextUtils.equals(type, "6")) {
            mImg.setBackgroundResource(R.mipmap.xbzx_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.xbzx_color));
            presenter.loadProducts(id);
            return;
        } else if (TextUtils.equals(type, "7")) {
            mImg.setBackgroundResource(R.mipmap.bczx_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.bczx_color));
            presenter.loadProducts(id);
            return;
        } else if (TextUtils.equals(type, "8")) {
            mImg.setBackgroundResource(R.mipmap.zmf_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.zmf_color));
            presenter.loadProducts(id);
            return;
        } else if (TextUtils.equals(type, "9")) {
            mImg.setBackgroundResource(R.mipmap.wshb_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.wshb_color));
            presenter.loadProducts(id);
            return;
        } else if (TextUtils.equals(type, "10")) {
            mImg.setBackgroundResource(R.mipmap.new_loan_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.new_loan_color));
            presenter.loadProducts(id);
            return;
        } else if (TextUtils.equals(type, "-1")) {
            mImg.setVisibility(View.GONE);
            mLoanTypeLayout.setBackgroundResource(R.mipmap.xesd_bg);
            presenter.loadProducts(id);
            return;
        }

        // Reached only for types 1 to 4 and unrecognised types; the single entry maps the caller's
        // key to the id.
        final Map<String, Object> map = new HashMap<>();
        map.put(key, id);
        presenter.searchProducts(map);

    }

    /**
     * Both result callbacks lead into displayProducts, so search results and loaded results are
     * shown the same way.
     */
    @Override
    public void showSearchInfo(SearchInfo info) {
        displayProducts(info.productList);
    }

    @Override
    public void showProducts(List<ProductBean> products) {
        displayProducts(products);
    }

    /**
     * Always replaces the list contents; a null or empty result shows the ProductManager default
     * products instead. The bottom layout is revealed only once a result has arrived.
     */
    private void displayProducts(List<ProductBean> products) {
        productList.clear();

        List<ProductBean> disProducts;
        if (products != null && products.size() > 0) {
            disProducts = products;
        } else {
            //显示默认产品
            disProducts = ProductManager.getInstance().getDefaultProducts();
        }

        productList.addAll(disProducts);
        runLayoutAnimation(mXRecyclerView);
        mBottonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter when an item's apply action is used; index is a position in
     * productList.
     */
    @Override
    public void onIndexChanged(int index) {
        //没登录时点击事件
        if (!UserSession.getInstance().isLoggedIn()) {
            // Logged-out users are sent to login and nothing is submitted; the selection is left
            // untouched, so they must pick the product again afterwards.
            openActivity(LoginAct.class);
            enterTransition();
            return;
        }

        // The selection is reset to exactly one product, so showResult treats a repeat application
        // as the single-product case and shows the warning.
        selectedProducts.clear();
        selectedProducts.add(productList.get(index));
        requestLoan(selectedProducts);
    }

    @Override
    public void setLoading(boolean loading) {}

    /**
     * Invoked after verifyIdentity succeeds; dismisses the dialog and retries the same submission,
     * which leads back into showResult.
     */
    @Override
    public void showSuccess() {
        identityDialog.dismiss();
        requestLoan(selectedProducts);
    }

    @Override
    public void showResult(HttpResult result) {
        // isDefault asks for name and ID number first. onSubmit then verifies them, and a success
        // comes back through showSuccess.
        if (result.isDefault) {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
        } else {
            // apiStatus means the product was applied for already. With one candidate this is
            // reported in a dialog. With several candidates, requestLoan draws another random
            // candidate and submits again.
            if (result.apiStatus) {
                if (selectedProducts.size() == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示").setMessage("您已申请过" + selectedProduct.pname + "产品");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    requestLoan(selectedProducts);
                }
                return;
            }

            // Otherwise the chosen product is opened. goapi '1' goes to ApiLoanSuccessAct with its
            // id, and anything else goes to WebViewAct with its purl; both receive the product
            // name.
            Bundle bundle = new Bundle();
            bundle.putString("name", selectedProduct.pname);
            Class<?> cls;
            if (TextUtils.equals(selectedProduct.goapi, "1")) {
                //跳转定制请求接口模板页
                bundle.putString("pid", selectedProduct.id);
                cls = ApiLoanSuccessAct.class;
            } else {
                //跳转产品H5页面
                bundle.putString("url", selectedProduct.purl);
                cls = WebViewAct.class;
            }
            openActivity(cls, bundle);
            enterTransition();
        }
    }

    @Override
    public void onSubmit() {
        // Both fields are checked in their null-to-empty form, so a missing value fails the check
        // and shows a toast. On any failure the dialog stays open for correction and nothing is
        // sent.
        String name = EmptyIfNull.nullToEmpty(identityDialog.getName());
        if (!StringChecks.isChineseName(name)) {
            ToastUtils.show(this, "请输正确的姓名");
            return ;
        }

        String idNo = EmptyIfNull.nullToEmpty(identityDialog.getIdNo());
        if (!IdCardValidator.isValid(idNo)) {
            ToastUtils.show(this, "请输正确的身份证号码");
            return ;
        }

        // Success comes back through showSuccess, which dismisses the dialog and resubmits.
        presenter.verifyIdentity(this, identityDialog.getName(), identityDialog.getIdNo());
    }

    /**
     * Picks one candidate at random and submits it with the fixed arguments '30' and '5000'. A
     * null list is ignored, but Random.nextInt needs a positive bound, so the list must hold at
     * least one product. With one product the index is always 0. The choice is stored in
     * selectedProduct for showResult.
     */
    public void requestLoan(List<ProductBean> selectedProducts) {
        if (selectedProducts == null) {
            return;
        }
        int idx = new Random().nextInt(selectedProducts.size());
        selectedProduct = selectedProducts.get(idx);
        // Guards against a null element in the list, in which case nothing is submitted.
        if (selectedProduct == null) {
            return;
        }

        presenter.submitLoan(this, "30", "5000", selectedProduct.id);
    }
}
