/*
 * Shows the application steps of one loan product as a static list. initView creates an empty
 * list, hands it to the adapter, sets up the recycler view, titles the screen from the "name"
 * extra and asks ApplyStepPresenter to load steps for the "pid" extra. showLoanSteps later refills
 * that same list and tells the adapter to redraw. When the intent carries no extras, no title is
 * set and nothing is loaded.
 */
package com.ralvirel.app.act.loan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.ApplyLoanStepItemAdapter;
import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.presenter3.ApplyStepPresenter;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.LoanStepView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApplyLoanStepAct extends BaseAct<ApplyStepPresenter> implements LoanStepView {

    @Bind(R.id.apply_loan_step_listview)
    XRecyclerView mXRecyclerView;
    private ApplyLoanStepItemAdapter adapter;
    /**
     * The list handed to the adapter in initView; showLoanSteps clears and refills this same
     * instance and never reassigns it.
     */
    private List<ApplyLoanStep.LoanStep> loanStepList;

    @Override
    protected int getLayoutId() {
        return R.layout.apply_loan_step_layout;
    }

    @Override
    protected void initView() {
        loanStepList = new ArrayList<>();
        adapter = new ApplyLoanStepItemAdapter(this, loanStepList,
                R.layout.apply_loan_step_item_layout);
        XRecyclerViewHelper.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setTitle(bundle.getString("name") + "申请流程");
            presenter.loadApplyStep(bundle.getString("pid"));
        }
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initPresenter() {
        presenter = new ApplyStepPresenter(this, this);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showLoanSteps(List<ApplyLoanStep.LoanStep> list) {
        // A null or empty result leaves the steps already on screen in place instead of clearing
        // them.
        if (list != null && list.size() > 0) {
            loanStepList.clear();
            loanStepList.addAll(list);
            Logger.logInfo("mList size: " + loanStepList.size());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

}
