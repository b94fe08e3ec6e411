/*
 * Pages a fixed list of banner views in a ViewPager as an endless carousel. Page indices run up to
 * Integer.MAX_VALUE, and each index maps to a view by index modulo the list size. Because the same
 * view objects serve many indices, instantiateItem detaches a view from any current parent before
 * adding it to the container.
 */
package com.ralvirel.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图适配器
 */

public class BannerAdapter extends PagerAdapter {

    private List<View> views;
    private int realCount;
    private final int cacheLimit = 3;

    public BannerAdapter(List<View> views) {
        this.views = views;
        // realCount is read only once, here, so later changes to the list's size are not reflected
        // in the modulo mapping.
        realCount = views.size();
    }

    /**
     * Reports Integer.MAX_VALUE pages so paging never runs out; every index maps onto views by
     * position % realCount. With no views there are no pages.
     */
    @Override
    public int getCount() {
        return realCount == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (views.size() > cacheLimit) {
            container.removeView(views.get(position % realCount));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup parent = (ViewGroup) views.get(position % realCount).getParent();
        if (parent != null) {
            parent.removeView(views.get(position % realCount));
        }

        container.addView(views.get(position % realCount));

        return views.get(position % realCount);
    }

}
