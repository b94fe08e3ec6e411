/*
 * Shows the image of one second-level category, building its URL from the image host prefix plus
 * the category's image path.
 */
package com.ralvirel.app.adapter;

import android.widget.ImageView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.util.EmptyIfNull;

/**
 * 二级分类适配器
 */

public class SecondLevelCategoryAdapter extends BaseAdapter<CategoryBean>{

    protected SecondLevelCategoryAdapter() {
        super(null, null, 0);
    }

    @Override
    public void convertItem(ViewHolder holder, CategoryBean data, int position) {
        ImageView imageView = holder.getView(R.id.second_level_category_img);
        ImageInfo imageInfo = new ImageInfo("https://img.assets.example" + EmptyIfNull.nullToEmpty(data.image), imageView, context);
        // Paths ending in .gif go through loadImage and all others through loadPlain. A null image
        // counts as empty, so it takes loadPlain.
        if (EmptyIfNull.nullToEmpty(data.image).endsWith(".gif")) {
            ImageLoaderFactory.create().loadImage(imageInfo);
        } else {
            ImageLoaderFactory.create().loadPlain(imageInfo);
        }
    }
}
