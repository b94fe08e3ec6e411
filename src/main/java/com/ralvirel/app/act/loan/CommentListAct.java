/*
 * Shows a paged, refreshable list of comments for the product whose "pid" arrives in the intent
 * extras. Every request goes through loadComments, which sends pid, the current page and a page
 * size of 10 to CommentPresenter. currentPage is the state the callbacks share: refresh resets it
 * to 1, load-more increments it before asking, and setLoading(true) steps it back after a failed
 * load-more. showComment merges each result into the one list held by the adapter and turns off
 * load-more once a page comes back short.
 */
package com.ralvirel.app.act.loan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.CommentListAdapter;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.presenter3.CommentPresenter;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.home.CommentView;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAct extends BaseAct<CommentPresenter> implements CommentView {

    @Bind(R.id.comment_list_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.comment_list_lv)
    LoadingView mLoadingView;
    private String pid;

    private CommentListAdapter adapter;
    private List<CommentInfo.Comment> comments;
    /**
     * 1-based page number sent with every request; the loading listener and setLoading change it.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_layout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.comment_title);
        comments = new ArrayList<>();
        adapter = new CommentListAdapter(this, comments, R.layout.comment_list_item_layout);
        XRecyclerViewHelper.setupLoadMoreAndRefresh(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pid = bundle.getString("pid");
            // Without extras, pid stays null and no first page is requested.
            loadComments();
        }
    }

    @Override
    protected void bindListeners() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // pull to refresh: start again from the first page
            @Override
            public void onRefresh() {
                currentPage = 1;
                loadComments();
            }

            // load more: fetch the next page
            @Override
            public void onLoadMore() {
                currentPage++;
                loadComments();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new CommentPresenter(this, this);
    }

    private void loadComments() {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("currentPage", currentPage);
        // Page size of 10; showComment uses the same number to detect the last page.
        map.put("limit", "10");
        presenter.loadComments(map);
    }

    @Override
    public void setLoading(boolean loading) {
        // With loading true, a failed request, the refresh or load-more indicator is stopped and a
        // failed load-more moves the page back; the loading view is hidden either way.
        if (loading) mXRecyclerView.refreshComplete();
        if (loading && currentPage > 1) currentPage--;
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showComment(CommentInfo commentInfo) {
        // Stops the refresh or load-more indicator even when commentInfo is null.
        mXRecyclerView.refreshComplete();
        if (commentInfo != null) {
            if (currentPage == 1) {
                // Page 1 replaces the list, so a refresh drops the old comments; later pages
                // append.
                comments.clear();
            }
            comments.addAll(commentInfo.list);
            adapter.notifyDataSetChanged();
            // A short page marks the end: for example, 7 comments on page 3 turns off further
            // load-more, while a full page of 10 leaves it on.
            if (commentInfo.list.size() < 10) {
                mXRecyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }
}
