/*
 * Shows the account balance with a paged list of account entries and a withdraw button. pageNum is
 * the state shared by refresh, load more, resume and both presenter callbacks. Each request names
 * a page, showAccountList replaces or appends according to it, and setLoading steps it back. The
 * adapter and this activity share accountList, so changes made here reach the list after
 * notifyDataSetChanged.
 */
package com.ralvirel.app.act.info.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.MyAccountListAdapter;
import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.account.AccountListPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.account.AccountListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyAccountAct extends BaseAct<AccountListPresenter> implements AccountListView {

    @Bind(R.id.my_account_amount)
    TextView mAmount;
    @Bind(R.id.my_account_recycler)
    XRecyclerView mXRecyclerView;

    @Bind(R.id.my_account_withdraw)
    TextView mWithdrawTv;

    private List<AccountInfo> accountList;
    private MyAccountListAdapter adapter;

    /**
     * One-based; the value 1 makes the next result replace the list instead of appending to it.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.my_account_layout;
    }

    @Override
    public void showAccountList(HttpResult<List<AccountInfo>> result) {
        // The balance is set from every result, including one with no entries; a null balance
        // shows as empty text.
        mAmount.setText(EmptyIfNull.nullToEmpty(result.balance));
        // Ends the refresh or load-more spinner before the data check, so an empty page still
        // stops it.
        mXRecyclerView.refreshComplete();
        if (result.data != null && result.data.size() > 0) {
            if(pageNum == 1)accountList.clear();
            accountList.addAll(result.data);
            adapter.notifyDataSetChanged();
            // A page with fewer than 12 entries is taken as the last. For example, page 2
            // returning 5 entries appends them and stops further load-more. An empty page changes
            // neither the list nor the no-more state.
            if (result.data.size() < 12)
                mXRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading)
            mXRecyclerView.refreshComplete();
        // A failed load-more moves the page back, so the next one asks for it again.
        if (loading && pageNum > 1) pageNum--;
    }

    @Override
    protected void initView() {
        setTitle("我的账户");
        // The list must exist before the adapter, which is built on this same instance.
        accountList = new ArrayList<>();
        adapter = new MyAccountListAdapter(this, accountList, R.layout.my_account_item_layout);

        XRecyclerViewHelper.setupLoadMoreAndRefresh(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        // Turned off so the list does not pass its scrolling on to a nested-scrolling parent.
        mXRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void bindListeners() {
        RxView.clicks(mWithdrawTv)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void setLoading(boolean loading) {
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        Bundle bundle = new Bundle();
                        // The withdraw screen receives the balance as currently shown, as text,
                        // not a freshly loaded value.
                        bundle.putString("amount", mAmount.getText().toString());
                        openActivity(WithdrawAct.class, bundle);
                        enterTransition();
                    }
                });
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the result replace the list instead of being appended.
                pageNum = 1;
                presenter.loadAccountList(MyAccountAct.this, pageNum);
            }

            @Override
            public void onLoadMore() {
                // The page number moves forward before the request goes out; a failed request
                // moves it back in setLoading.
                ++pageNum;
                presenter.loadAccountList(MyAccountAct.this, pageNum);
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountListPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from the first page, as a refresh does, so the balance and the
        // newest entries show and no loaded page is appended twice.
        pageNum = 1;
        // Clears a no-more flag left by an earlier short page, so load-more works again after the
        // reload.
        mXRecyclerView.setNoMore(false);
        presenter.loadAccountList(this, pageNum);
    }
}
