/*
 * Screen shown after a withdrawal request, listing the products from ProductManager as loans to
 * apply for. Tapping a row opens its detail screen. The adapter's index callback instead puts that
 * product into products and asks LoanPresenter to submit a loan for it. showResult then branches
 * three ways: a default result opens an identity dialog whose onSubmit validates name and ID
 * number before verifyIdentity, and a successful verification retries the loan request; an
 * already-applied result shows a notice; otherwise a web page or the in-app success screen opens.
 * selectedProduct carries the chosen product across these asynchronous steps.
 */
package com.ralvirel.app.act.info.account;

import android.content.DialogInterface;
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
import com.ralvirel.app.act.loan.ApiLoanSuccessAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.presenter.account.LoanPresenter;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.account.HttpResultView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WithdrawSuccessAct extends BaseAct<LoanPresenter> implements UserInfoDialog.OnSubmitListener, IndexListener, HttpResultView {
    @Bind(R.id.withdraw_success_scroll_view)
    ScrollView mScrollView;

    @Bind(R.id.withdraw_success_listview)
    XRecyclerView mXRecyclerView;

    private ComLoanItemAdapter adapter;

    private UserInfoDialog identityDialog;

    /**
     * Product last picked by requestRandomProduct. showResult reads its pname, id, goapi and purl,
     * so it must be set before a result arrives.
     */
    private ProductBean selectedProduct;

    /**
     * Copy of ProductManager's products taken in initView; the adapter's row positions index into
     * this list.
     */
    private List<ProductBean> productList;
    /**
     * Candidates for requestRandomProduct. onIndexChanged replaces its contents with one product,
     * and showSuccess reuses it for the retry.
     */
    List<ProductBean> products;

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_success_layout;
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    protected void initView() {
        setTitle("提现申请");

        // Starts the page at the top; the list is made non-focusable so that it does not take
        // focus.
        mScrollView.scrollTo(0, 0);
        mXRecyclerView.setFocusable(false);

        products = new ArrayList<>();
        productList = new ArrayList<>();
        // The cached items are added one by one to a new list, so the adapter holds its own list
        // rather than the cache's. A null or empty cache leaves the list empty.
        List<ProductBean> productBeanList = ProductManager.getInstance().getProducts();
        if (productBeanList != null && productBeanList.size() > 0) {
            for (int i = 0; i < productBeanList.size(); i++) {
                productList.add(productBeanList.get(i));
            }
        }

        adapter = new ComLoanItemAdapter(this, productList, R.layout.com_loan_item_layout,this);
        XRecyclerViewHelper.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        // With nested scrolling off, the outer ScrollView alone scrolls the page.
        mXRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void bindListeners() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, final int position) {
                Bundle bundle = new Bundle();
                // The id comes from productList at the clicked position, which matches the rows
                // because the adapter was given this same list.
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                enterTransition();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new LoanPresenter(this, this);
    }

    @Override
    public void showSuccess() {
        // Identity verification succeeded, so the dialog closes and the loan request is sent again
        // for the same candidates. After onIndexChanged, those candidates are only the tapped
        // product.
        identityDialog.dismiss();
        requestRandomProduct(products);
    }

    @Override
    public void onSubmit() {
        // The name is checked before the ID number. A null input becomes an empty string, so the
        // validators always receive a non-null string.
        if (!StringChecks.isChineseName(EmptyIfNull.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(EmptyIfNull.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
            return;
        }
        presenter.verifyIdentity(this, identityDialog.getName(), identityDialog.getIdNo());
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    public void onIndexChanged(int index) {
        // Example: tapping the third row (index 2) leaves products holding only
        // productList.get(2), so the random pick can choose nothing else.
        products.clear();
        products.add(productList.get(index));
        requestRandomProduct(products);
    }

    @Override
    public void showResult(HttpResult result) {
        // A default result is answered by opening a new identity dialog. onSubmit and showSuccess
        // read identityDialog, so they depend on this branch having run first.
        if (result.isDefault) {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
            return;
        }
        if (result.apiStatus) {
            // One candidate means the user chose this product, so the notice names
            // selectedProduct. With more candidates, another random pick is tried instead.
            if (products.size() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示")
                        .setMessage("您已申请过" + selectedProduct.pname + "产品");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                requestRandomProduct(products);
            }
            return;
        }
        // The "name" extra is set for all three destinations. ApiLoanSuccessAct shows it as the
        // product name and uses "pid" to leave that product out of its list.
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedProduct.pname);
        Class clazz;
        // goapi "1" opens the response's apiurl, or without one the in-app success screen with the
        // product id; any other value opens the product URL.
        if (TextUtils.equals(selectedProduct.goapi, "1") && EmptyIfNull.nullToEmpty(result.apiurl).isEmpty()) {
            clazz = ApiLoanSuccessAct.class;
            bundle.putString("pid", selectedProduct.id);
        } else if (TextUtils.equals(selectedProduct.goapi, "1")) {
            clazz = WebViewAct.class;
            bundle.putString("url", result.apiurl);
        } else {
            clazz = WebViewAct.class;
            bundle.putString("url", selectedProduct.purl);
        }
        openActivity(clazz, bundle);
        enterTransition();
    }

    public void requestRandomProduct(List<ProductBean> products) {
        if (products == null) return;
        // Picks uniformly among the candidates; with one entry, nextInt(1) is always 0.
        selectedProduct = products.get(new Random().nextInt(products.size()));
        if (selectedProduct == null) return;
        // Term "30" and amount "5000" are fixed strings, so only the product id varies between
        // requests. The answer comes back through showResult.
        presenter.submitLoan(this, "30", "5000", selectedProduct.id);
    }
}
