/*
 * Shows a paged, refreshable list of JjpInfo records and a link to the VIP recharge screen.
 * initView loads page 1 at once. Refresh resets currentPage to 1 and load-more increments it
 * before calling JjpPresenter.loadJjpPage. showJjpList replaces the list on page 1, appends on
 * later pages and toggles the empty-state layout, while setLoading(true) undoes the page step of a
 * failed load-more. jjpList is the single list shared with the adapter.
 */
package com.ralvirel.app.act.loan;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.info.account.RechargeVipAct;
import com.ralvirel.app.adapter.JjpListAdapter;
import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.presenter3.JjpPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.JjpView;
import com.ralvirel.app.widget.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JjpListAct extends BaseAct<JjpPresenter> implements JjpView {

    @Bind(R.id.jjp_list_record_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.jjp_list_vip)
    TextView mVipTv;
    @Bind(R.id.jjp_list_no_data_layout)
    LinearLayout mNoDataLayout;
    @Bind(R.id.jjp_list_load_view)
    LoadingView mLoadingView;
    private JjpListAdapter adapter;
    private int currentPage = 1;
    /**
     * Handed to the adapter in initView; it is only cleared and appended to afterwards, never
     * reassigned.
     */
    List<JjpInfo> jjpList;

    @Override
    protected int getLayoutId() {
        return R.layout.jjp_list_layout;
    }

    @Override
    protected void initView() {
        setTitle("拒就赔记录");
        jjpList = new ArrayList<>();
        adapter = new JjpListAdapter(this, jjpList, R.layout.jjp_item_layout);
        XRecyclerViewHelper.setupLoadMoreAndRefresh(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
        // The first page is requested right away; this screen needs no intent extras.
        presenter.loadJjpPage(this, currentPage);
    }

    @Override
    protected void bindListeners() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // pull to refresh: start again from the first page
            @Override
            public void onRefresh() {
                currentPage = 1;
                presenter.loadJjpPage(JjpListAct.this, currentPage);
            }

            // load more: fetch the next page
            @Override
            public void onLoadMore() {
                currentPage++;
                presenter.loadJjpPage(JjpListAct.this, currentPage);
            }
        });
        // clicks on the VIP entry, at most one per second
        RxView.clicks(mVipTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void value) {
                openActivity(RechargeVipAct.class);
                enterTransition();
            }

            @Override
            public void setLoading(boolean loading) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new JjpPresenter(this, this);
    }

    @Override
    public void setLoading(boolean loading) {
        // Stops the list indicator only when loading is true, that is when the request failed; a failed
        // load-more moves the page back so the next one asks for it again. The loading view is
        // hidden in every case.
        if(loading) mXRecyclerView.refreshComplete();
        if(loading && currentPage > 1) currentPage--;
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showJjpList(List<JjpInfo> list) {
        // Stops the indicator even when list is null.
        mXRecyclerView.refreshComplete();
        if (list != null) {
            // Page 1 replaces the records; later pages append.
            if (currentPage == 1) {
                jjpList.clear();
            }
            jjpList.addAll(list);
            adapter.notifyDataSetChanged();
            // The page size here is 12. A short page, such as 5 records, marks the end and
            // disables load-more, while exactly 12 keeps it enabled. A final page of exactly 12
            // therefore needs one more request that returns fewer before load-more stops.
            if (list.size() < 12) {
                mXRecyclerView.setNoMore(true);
            }
        }
        // Runs even for a null list, so the empty state follows what is already shown: for
        // example, a null first reply with nothing loaded shows the no-data layout.
        mNoDataLayout.setVisibility(jjpList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }
}
