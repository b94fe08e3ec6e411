/*
 * Success screen for an in-app loan application that also lists the other products as further
 * offers. initView reads "pid", "name" and "isPay" from the intent to choose the title and hint
 * and to leave the applied product out of the list. Choosing a product through the adapter's index
 * callback needs a logged-in session, then submits a loan through IdentityRepayPresenter.
 * showResult either asks for identity in a dialog, reports a repeat application, or moves on to a
 * web page or to a new instance of this same screen. selectedProduct and selectedProducts hold the
 * choice across these asynchronous callbacks.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.presenter3.IdentityRepayPresenter;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.ResultView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ApiLoanSuccessAct extends BaseAct<IdentityRepayPresenter> implements UserInfoDialog.OnSubmitListener, IndexListener, ResultView {
    @Bind(R.id.api_loan_success_scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.api_loan_success_name)
    TextView mName;
    @Bind(R.id.api_loan_success_hint)
    TextView mHintTv;

    @Bind(R.id.api_loan_success_listview)
    XRecyclerView mXRecyclerView;

    private ComLoanItemAdapter adapter;

    private UserInfoDialog identityDialog;

    private ProductBean selectedProduct;

    private List<ProductBean> productList;
    /**
     * Candidates for the random pick. onIndexChanged leaves exactly one product in it, and
     * showSuccess retries with the same list.
     */
    List<ProductBean> selectedProducts;

    @Override
    protected int getLayoutId() {
        return R.layout.api_loan_success_layout;
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    protected void initView() {
        mScrollView.scrollTo(0, 0);
        mXRecyclerView.setFocusable(false);

        // Both stay null without extras. A null id then leaves out only products whose own id is
        // null, and the name label shows an empty string.
        String id = null;
        String name = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("pid");
            name = bundle.getString("name");
            // isPay selects the alternate title and hint. getBoolean returns false when the key is
            // absent, so the default loan wording is used then.
            if (bundle.getBoolean("isPay")) {
                setTitle("拒就赔申请");
                mHintTv.setText("请等待后台审核，审核通过后在首页'拒就赔'获取赔付金额");
            } else {
                setTitle(R.string.api_loan_success_title);
                mHintTv.setText("请保持手机畅通，稍后会有电话或短信通知");
            }

        }
        mName.setText(EmptyIfNull.nullToEmpty(name));
        selectedProducts = new ArrayList<>();
        productList = new ArrayList<>();
        List<ProductBean> productBeanList = ProductManager.getInstance().getProducts();
        if (productBeanList != null && productBeanList.size() > 0) {
            for (int i = 0; i < productBeanList.size(); i++) {
                // Example: with cached ids a, b and c and "pid" b, productList becomes a, c, so
                // the rows skip the product just applied for.
                if (!TextUtils.equals(id, productBeanList.get(i).id))
                    productList.add(productBeanList.get(i));
            }
        }

        adapter = new ComLoanItemAdapter(this, productList, R.layout.com_loan_item_layout, this);
        XRecyclerViewHelper.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void bindListeners() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, final int position) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                enterTransition();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new IdentityRepayPresenter(this,this);
    }

    @Override
    public void showSuccess() {
        identityDialog.dismiss();
        requestRandomProduct(selectedProducts);
    }

    @Override
    public void onSubmit() {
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
        // A logged-out user is sent to LoginAct and no loan request is made. The tapped index is
        // not kept, so the user chooses again after logging in.
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            enterTransition();
            return;
        }
        selectedProducts.clear();
        selectedProducts.add(productList.get(index));
        requestRandomProduct(selectedProducts);
    }

    @Override
    public void showResult(HttpResult result) {
        // The identity dialog is created anew on each default result. onSubmit and showSuccess
        // read identityDialog, so they depend on this branch having run first.
        if (result.isDefault) {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
            return;
        }
        if (result.apiStatus) {
            // One candidate means the user chose this product, so the notice names it. With more
            // candidates, another random pick is tried.
            if (selectedProducts.size() == 1) {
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
                requestRandomProduct(selectedProducts);
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedProduct.pname);
        Class clazz;
        // A goapi "1" product opens the URL returned by the server. When none is returned, it
        // opens another ApiLoanSuccessAct with this product's id, which that screen leaves out of
        // its list. Other products open their own purl.
        if (TextUtils.equals(selectedProduct.goapi, "1")) {
            if (EmptyIfNull.nullToEmpty(result.apiurl).isEmpty()) {
                clazz = ApiLoanSuccessAct.class;
                bundle.putString("pid", selectedProduct.id);
            } else {
                clazz = WebViewAct.class;
                bundle.putString("url", result.apiurl);
            }
        } else {
            clazz = WebViewAct.class;
            bundle.putString("url", selectedProduct.purl);
        }
        openActivity(clazz, bundle);
        enterTransition();
    }

    public void requestRandomProduct(List<ProductBean> products) {
        if (products == null) return;
        // nextInt(size) yields an index from 0 to size-1; with the single product from
        // onIndexChanged it is always 0.
        selectedProduct = products.get(new Random().nextInt(products.size()));
        if (selectedProduct == null) return;
        // Term "30" and amount "5000" are fixed. The response arrives in showResult, which reads
        // the selectedProduct set just above.
        presenter.submitLoan(this, "30", "5000", selectedProduct.id);
    }
}
