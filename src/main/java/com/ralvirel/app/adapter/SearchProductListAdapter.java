/*
 * Fills one search-result row from a ProductBean through the shared BaseAdapter's convertItem
 * hook, finding each child view through the caching ViewHolder.
 */
package com.ralvirel.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.util.EmptyIfNull;

/**
 * 搜索页面数据适配器
 */

public class SearchProductListAdapter extends BaseAdapter<ProductBean>{

    protected SearchProductListAdapter() {
        super(null, null, 0);
    }

    @Override
    public void convertItem(ViewHolder holder, ProductBean data, int position) {
        ImageView icon = holder.getView(R.id.search_product_list_item_icon);
        TextView name = holder.getView(R.id.search_product_list_item_name);
        TextView rate = holder.getView(R.id.search_product_list_item_rate);
        TextView msg = holder.getView(R.id.search_product_list_item_msg);
        TextView ed = holder.getView(R.id.search_product_list_item_ed);
        TextView applyNum = holder.getView(R.id.search_product_list_item_apply_num);
        TextView rateTxt = holder.getView(R.id.search_product_list_item_rate_txt);
        // picPath is used as a complete URL with no host prefix, and the image is loaded through
        // the rounded loader.
        ImageInfo imageInfo = new ImageInfo(EmptyIfNull.nullToEmpty(data.picPath), icon, context);
        ImageLoaderFactory.create().loadRounded(imageInfo);
        ed.setText(data.ed);
        name.setText(data.title);
        rate.setText(data.interest);
        msg.setText(data.slogan);
        // applyCount is shown unformatted in front of the applicants suffix.
        applyNum.setText(data.applyCount + "人申请");
        // Only an interestUnit of exactly "0" selects the daily reference-rate label. Any other
        // value, null included, selects the monthly one.
        rateTxt.setText(TextUtils.equals("0", data.interestUnit) ? "参考日利率" : "参考月利率");
    }
}
