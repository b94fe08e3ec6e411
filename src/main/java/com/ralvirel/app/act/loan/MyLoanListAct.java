/*
 * Shows the user's loan products in a grid and handles applying for one. initView searches by the
 * 'moneytype' id passed in the intent, and showSearchInfo adds the results to the grid. A grid tap
 * stores the product in selectedLoan and submits it. showResult then either reports a prior
 * application or opens the product's next page.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.MyLoanListAdapter;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.presenter3.SearchPresenter;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.view.home.SearchResultView;
import com.ralvirel.app.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLoanListAct extends BaseAct<SearchPresenter> implements AdapterView.OnItemClickListener, SearchResultView {

    @Bind(R.id.jjp_list_grid_view)
    GridView mGridView;

    @Bind(R.id.jjp_list_load_view)
    LoadingView mLoadingView;

    private MyLoanListAdapter loanAdapter;

    /**
     * Backs the grid adapter; results are appended to this same instance rather than replacing it.
     */
    private List<ProductBean> loanList;

    /**
     * Set on each tap before submitting; showResult reads it, so each result is tied to the most
     * recent tap.
     */
    private ProductBean selectedLoan;

    @Override
    protected int getLayoutId() {
        return R.layout.my_loan_list_layout;
    }

    @Override
    protected void initView() {
        setTitle("我的专属贷款");
        loanList = new ArrayList<>();
        loanAdapter = new MyLoanListAdapter(this, loanList);
        mGridView.setAdapter(loanAdapter);

        Bundle extras = getIntent().getExtras();
        // With no extras no search runs and the grid stays empty.
        if (extras != null) {
            final Map<String, Object> map = new HashMap<>();
            map.put("moneytype", extras.getString("id"));
            presenter.searchInfo(map);
        }
    }

    @Override
    protected void bindListeners() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    public void showSearchInfo(SearchInfo info) {
        // Results are appended without clearing, so each search response adds to what is already
        // shown.
        loanList.addAll(info.productList);
        loanAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        // Hides the loading view on every call, whether loading starts or ends.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedLoan = loanList.get(position);
        applyForLoan();
    }

    @Override
    public void showResult(HttpResult result) {
        if (result.apiStatus) {
            //已经申请过
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("您已申请过" + selectedLoan.pname + "产品");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", selectedLoan.pname);
        Class<?> cls;
        // For goapi '1', an empty or null apiurl opens ApiLoanSuccessAct with the product id, and
        // any other value opens WebViewAct on that apiurl. All other products open their purl in
        // WebViewAct.
        if (TextUtils.equals(selectedLoan.goapi, "1")) {
            //跳转定制请求接口模板页
            String url = EmptyIfNull.nullToEmpty(result.apiurl);
            if (url.isEmpty()) {
                //响应为空跳原生页
                bundle.putString("pid", selectedLoan.id);
                cls = ApiLoanSuccessAct.class;
            } else {
                //响应非空跳H5页
                bundle.putString("url", result.apiurl);
                cls = WebViewAct.class;
            }
        } else {
            //跳转产品H5页面
            bundle.putString("url", selectedLoan.purl);
            cls = WebViewAct.class;
        }
        openActivity(cls, bundle);
        enterTransition();
    }

    /**
     * Submits the selected product with the fixed arguments '30' and '5000'; a null selection
     * sends nothing.
     */
    private void applyForLoan() {
        if (selectedLoan == null) {
            return;
        }
        presenter.submitLoan(this, "30", "5000", selectedLoan.id);
    }
}
