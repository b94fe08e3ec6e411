/*
 * Feeds a ViewPager with one image page per URL. Each page inflates an ImageView, asks the shared
 * image loader for a bitmap, sets it when ready, and passes taps with the page position to an
 * optional OnPageClickListener. Pages are removed on destroy. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every page from the current URL
 * list.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.util.Logger;

import java.util.List;

/**
 * 首页轮播图适配器
 */

public class HomeVpAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    private OnPageClickListener pageClickListener;

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }

    public HomeVpAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnPageClickListener(OnPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    @Override
    public int getCount() {
        // The list is read live, so changes to it show up after notifyDataSetChanged.
        return urls.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        Logger.logInfo("hhqb size--->" + urls.size());

        // Inflated without a parent so the view can be added to the pager container below; the
        // layout's root is cast to ImageView.
        final ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.vp_image_item, null);
        ImageInfo image = new ImageInfo();
        image.context = context;
        image.url = urls.get(position);
        image.imageView = imageView;

        // The bitmap arrives through a callback, possibly after the page has been added; until
        // then the ImageView shows whatever its layout defines.
        ImageLoaderFactory.create().loadBitmap(image, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                if (imageView != null && resource != null) {
                    imageView.setImageBitmap(resource);
                    imageView.invalidate();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after the page was created is still
                // used.
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, position);
                }
            }
        });
        // A freshly inflated view has no parent; this only detaches the view if it was already
        // attached somewhere else.
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(imageView);
        }

        container.addView(imageView);
        return imageView;
    }

}
