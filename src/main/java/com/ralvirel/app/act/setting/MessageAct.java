/*
 * Shows a paged list of messages and opens the product detail screen for a tapped one. initView
 * builds the list and asks the presenter for page 1. Pull-to-refresh resets pageIndex to 1 and
 * load-more increments it. The presenter's answer arrives in showMessages, which replaces the list
 * on page 1 and appends to it otherwise. The messages list is cleared and filled in place, never
 * reassigned, and notifyDataSetChanged signals each change.
 */
package com.ralvirel.app.act.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.MessageAdapter;
import com.ralvirel.app.model.Message;
import com.ralvirel.app.presenter4.MessagePresenter;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.message.MessageView;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageAct extends BaseAct<MessagePresenter> implements MessageView {

    @Bind(R.id.message_recycler)
    XRecyclerView mXRecyclerView;

    @Bind(R.id.message_lv)
    LoadingView mLoadingView;

    private MessageAdapter adapter;

    /**
     * Page number of the latest request, starting at 1. showMessages reads it to choose between
     * replacing and appending.
     */
    private int pageIndex = 1;

    List<Message> messages;

    @Override
    protected int getLayoutId() {
        return R.layout.message_layout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.message_title);

        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages, R.layout.message_item_laout);
        XRecyclerViewHelper.setupLoadMoreAndRefresh(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
        presenter.loadMessages(this, pageIndex);
    }

    @Override
    protected void bindListeners() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                presenter.loadMessages(MessageAct.this, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the call, so showMessages sees the new number and
                // appends. For example, after a refresh, two load-mores request pages 2 and 3.
                pageIndex += 1;
                presenter.loadMessages(MessageAct.this, pageIndex);
            }
        });

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {

                Bundle bundle = new Bundle();
                // position indexes messages directly, and the tapped message's product id travels
                // under the "pid" key.
                bundle.putString("pid", messages.get(position).productId);
                openActivity(ProductDetailAct.class, bundle);
                enterTransition();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new MessagePresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    public void showMessages(List<Message> result) {
        mXRecyclerView.refreshComplete();
        // A null result leaves the list as it is, though refreshComplete has already stopped the
        // refresh indicator.
        if (result == null) { /* 请求结果为空 */
            return;
        }
        if (pageIndex ==  1) {
            messages.clear();
        }
        messages.addAll(result);
        adapter.notifyDataSetChanged();
        // A page shorter than 12 items is taken as the last one. For example, 7 results turn
        // load-more off, while exactly 12 leave it on even if nothing more exists.
        if (result.size() < 12) { /* 全部加载完成 */
            mXRecyclerView.setNoMore(true);
        }

    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            mXRecyclerView.refreshComplete();
        }
        mLoadingView.setVisibility(View.GONE);
    }
}
