/*
 * Binds a home-page product row to its icon URL, name and message text, loading the icon through
 * the shared image loader.
 */
package com.ralvirel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.Product;
import com.ralvirel.app.util.EmptyIfNull;

/**
 * 首页产品列表适配器
 */

public class HomeProductListAdapter extends BaseAdapter<Product> {

    @Override
    public void convertItem(ViewHolder holder, Product info, int position) {

        ImageView icon = holder.getView(R.id.home_product_list_item_icon);
        TextView name = holder.getView(R.id.home_product_list_item_name);
        TextView applyNum = holder.getView(R.id.home_product_list_item_msg);

        ImageInfo img = new ImageInfo(EmptyIfNull.nullToEmpty(info.iconUrl), icon, context);
        ImageLoaderFactory.create().loadImage(img);

        name.setText(info.pName);

        applyNum.setText(info.message);
    }

    /**
     * Builds the base with a null context, a null item list and layout id 0. Item count, row
     * inflation and image loading all read those fields.
     */
    protected HomeProductListAdapter() {
        super(null, null, 0);
    }
}
