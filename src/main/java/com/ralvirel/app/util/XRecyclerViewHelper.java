/*
 * Configures an XRecyclerView with shared progress styles and an arrow icon, then enables
 * pull-to-refresh and load-more in one of three combinations (both, refresh only, or neither)
 * before attaching the given layout manager.
 */
package com.ralvirel.app.util;

import android.support.v7.widget.RecyclerView;

import com.ralvirel.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class XRecyclerViewHelper {
    /**
     * Style and arrow are applied in every setup, even where refresh and load-more end up
     * disabled.
     */
    private static void applyStyle(XRecyclerView recyclerView){
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);

    }

    public static void setupLoadMoreAndRefresh(XRecyclerView recyclerView,
                                               RecyclerView.LayoutManager layoutManager){
        applyStyle(recyclerView);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // Each setup sets the layout manager after the flags; adapters and refresh listeners are
        // not set by this helper.
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void setupRefreshOnly(XRecyclerView recyclerView,
                                        RecyclerView.LayoutManager layoutManager){
        applyStyle(recyclerView);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void setupStatic(XRecyclerView recyclerView,
                                    RecyclerView.LayoutManager layoutManager){
        applyStyle(recyclerView);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }
}
