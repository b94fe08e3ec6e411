// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView: the RecyclerView stand-in with header
// views above its rows, pull-to-refresh (a downward drag started at the top) and load-more (on
// scrolling to the bottom), reported to a LoadingListener. It draws no refresh header or footer,
// so the progress styles and arrow image have nothing to apply to.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int headerCount;
    private float downY;
    private boolean downAtTop;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void addHeaderView(View view) {
        addView(view, headerCount++);
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** With no more pages, reaching the bottom no longer asks for one. */
    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
    }

    /** Ends a refresh and a load-more; a refreshed list may have more pages again. */
    public void refreshComplete() {
        // This stub clears noMore only after a refresh; the library's refreshComplete() clears it
        // on every call.
        noMore = noMore && !refreshing;
        refreshing = false;
        loadingMore = false;
    }

    /** Watches every touch of the list, rows included; a pull that starts at the top refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (down) {
            downY = event.getY();
            downAtTop = getScrollY() == 0 && pullRefreshEnabled;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downAtTop && !refreshing
                && event.getY() - downY > getResources().getDisplayMetrics().density * 80
                && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
        // Taking the down event keeps the rest of the gesture coming here.
        return super.dispatchTouchEvent(event) || down && downAtTop;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = getChildCount();
        if (t > oldt && count > 0 && t + getHeight() >= getChildAt(count - 1).getBottom()
                && loadingMoreEnabled && !noMore && !loadingMore && !refreshing && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
