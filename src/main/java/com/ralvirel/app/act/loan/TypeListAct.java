/*
 * Lists the loan products of one category and submits an application for a chosen one. initView
 * searches through TypeListPresenter, and showSearchInfo fills productList. onIndexChanged puts
 * the tapped product in pendingList and submits it, and showResult handles the reply. When the
 * reply has isDefault set, UserInfoDialog collects a name and ID, onSubmit validates them, and
 * showSuccess resubmits pendingList. selectedProduct carries the submitted product from request to
 * reply.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.presenter3.TypeListPresenter;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.StringChecks;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.SearchView;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TypeListAct extends BaseAct<TypeListPresenter> implements UserInfoDialog.OnSubmitListener, IndexListener, SearchView {


    @Bind(R.id.type_list_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.type_list_lv)
    LoadingView mLoadingView;


    private ComLoanItemAdapter adapter;
    /**
     * productList backs the adapter and is refilled in place; pendingList keeps the current
     * application's products so they can be resubmitted after the identity checks.
     */
    List<ProductBean> productList, pendingList;
    private ProductBean selectedProduct;
    private UserInfoDialog dialog;


    @Override
    protected int getLayoutId() {
        return R.layout.type_list_layout;
    }

    @Override
    protected void initView() {
        pendingList = new ArrayList<>();
        productList = new ArrayList<>();
        adapter = new ComLoanItemAdapter(this, productList, R.layout.com_loan_item_layout, this);
        XRecyclerViewHelper.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);

        // Without extras no search runs and the list stays empty; otherwise the search map holds
        // one entry, the "key" extra mapped to the "id" extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setTitle(extras.getString("name"));
            Map<String, Object> map = new HashMap<>();
            map.put(extras.getString("key"), extras.getString("id"));
            presenter.search(map);
        }
    }

    @Override
    protected void bindListeners() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Bundle bundle = new Bundle();
                // The position indexes productList directly, and that product's id goes to
                // ProductDetailAct as "pid".
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                enterTransition();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new TypeListPresenter(this, this);
    }

    @Override
    public void onIndexChanged(int position) {

        // Logged-out users go to LoginAct and nothing is submitted; otherwise pendingList holds
        // only the tapped product, so applyForProduct's random pick is always that one.
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            enterTransition();
            return;
        }
        pendingList.clear();
        pendingList.add(productList.get(position));
        applyForProduct(pendingList);
    }

    @Override
    public void showSuccess() {
        // Runs after identity verification succeeds; dialog is only created in showResult, so that
        // path must have run first.
        dialog.dismiss();
        applyForProduct(pendingList);
    }

    @Override
    public void showResult(HttpResult result) {

        // isDefault wins over every other flag, and the application resumes through onSubmit and
        // then showSuccess.
        if (result.isDefault) {
            dialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            dialog.show();
            return;
        }
        if (result.apiStatus) {
            // A single pending product means the user already applied for it, so a notice naming
            // it is shown; with several, another one is picked at random and submitted.
            if (pendingList.size() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("您已申请过" + selectedProduct.pname + "产品");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else
                applyForProduct(pendingList);
            return;
        }
        // Otherwise the next screen is chosen. goapi "1" with an empty apiurl opens
        // ApiLoanSuccessAct with the product id, and goapi "1" with an apiurl opens that URL in
        // WebViewAct. Any other goapi, null included since TextUtils.equals accepts null, opens
        // the product's own purl.
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedProduct.pname);
        if (TextUtils.equals(selectedProduct.goapi, "1")) {
            if (EmptyIfNull.nullToEmpty(result.apiurl).isEmpty()) {
                bundle.putString("pid", selectedProduct.id);
                openActivity(ApiLoanSuccessAct.class, bundle);
            } else {
                bundle.putString("url", result.apiurl);
                openActivity(WebViewAct.class, bundle);
            }
        } else {
            bundle.putString("url", selectedProduct.purl);
            openActivity(WebViewAct.class, bundle);
        }
        enterTransition();
    }

    @Override
    public void showSearchInfo(SearchInfo info) {
        mXRecyclerView.refreshComplete();
        // A null or empty product list leaves the previous items on screen, though the refresh
        // indicator is still stopped.
        if (info.productList != null && info.productList.size() > 0) {
            productList.clear();
            productList.addAll(info.productList);
            adapter.notifyDataSetChanged();
        }
    }


    public void applyForProduct(List<ProductBean> products) {
        // A null list is ignored, but products must not be empty, because Random.nextInt needs a
        // positive bound. The pick is kept in selectedProduct for showResult, and "30" and "5000"
        // are passed as fixed values.
        if (products == null) return;
        final Random random = new Random();
        selectedProduct = products.get(random.nextInt(products.size()));
        if (selectedProduct == null) return;
        presenter.submitLoan(this, "30", "5000", selectedProduct.id);
    }

    @Override
    public void setLoading(boolean active) {
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    public void onSubmit() {

        // The name and then the ID are checked, and each failure shows a toast and stops.
        // nullToEmpty keeps null input away from the validators, so only valid input reaches
        // verifyIdentity.
        if (!StringChecks.isChineseName(EmptyIfNull.nullToEmpty(dialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(EmptyIfNull.nullToEmpty(dialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
            return;
        }
        presenter.verifyIdentity(this, dialog.getName(), dialog.getIdNo());

    }
}
