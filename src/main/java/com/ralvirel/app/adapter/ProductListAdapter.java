/*
 * Binds a ranked product row whose layout depends on displayMode. Each row shows its 1-based rank,
 * icon, name and message. Mode 0 shows the rate with the applicant count below it. Mode 1 swaps
 * the rate for a star bar of the success rate. Mode 2 puts the applicant count in the rate slot
 * and the rate below.
 */
package com.ralvirel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.Product;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.Logger;

/**
 * 产品列表适配器
 */

public class ProductListAdapter extends BaseAdapter<Product> {
    /**
     * Defaults to 0. Only the values 0, 1 and 2 change the rate and applicant views; any other
     * value leaves them as the layout or a recycled row set them.
     */
    private int displayMode;

    @Override
    public void convertItem(ViewHolder holder, Product info, int position) {

        TextView id = holder.getView(R.id.product_list_item_id);
        ImageView icon = holder.getView(R.id.product_list_item_icon);
        TextView name = holder.getView(R.id.product_list_item_name);
        TextView rate = holder.getView(R.id.product_list_item_rate);
        TextView applyNum = holder.getView(R.id.product_list_item_applyNum);
        TextView msg = holder.getView(R.id.product_list_item_msg);
        TextView rateType = holder.getView(R.id.product_list_item_rate_type);
        TextView applyNumTitle = holder.getView(R.id.product_list_item_applyNum_title);
        RatingBar rb = holder.getView(R.id.product_list_item_rb);
        LinearLayout rbLayout = holder.getView(R.id.product_list_item_rb_layout);

        id.setVisibility(View.VISIBLE);
        // position is zero-based, so the first row shows 1.
        id.setText(String.valueOf(position + 1));

        ImageInfo img = new ImageInfo(EmptyIfNull.nullToEmpty(info.iconUrl), icon, context);
        ImageLoaderFactory.create().loadImage(img);

        switch (displayMode) {
            case 0:
                rbLayout.setVisibility(View.GONE);
                rate.setVisibility(View.VISIBLE);

                applyNumTitle.setText("申请人数");
                applyNum.setText(info.applyNum + "人");
                rateType.setText(info.rateType);
                rate.setText(info.rate);
                break;

            case 1://成功率
                rbLayout.setVisibility(View.VISIBLE);
                rate.setVisibility(View.GONE);
                rateType.setText("成功率");
                try {
                    // The success rate is read as a percentage on a five-star bar and divided by
                    // 20, so 80 gives 4 stars. A null or non-numeric value throws, and the catch
                    // shows zero stars and logs the exception.
                    rb.setRating(Float.valueOf(info.successRate) / 20);//成功率 float,当前星星分数是5
                } catch (Exception e) {
                    rb.setRating(0);
                    Logger.logInfo("Exception: " + e.toString());
                }
                applyNumTitle.setText(info.rateType);
                applyNum.setText(info.rate);
                break;

            case 2:
                rbLayout.setVisibility(View.GONE);
                rate.setVisibility(View.VISIBLE);
                rateType.setText("申请人数");
                rate.setText(info.applyNum + "人");

                applyNumTitle.setText(info.rateType);
                applyNum.setText(info.rate);
                break;

        }

        name.setText(info.pName);
        msg.setText(info.message);

    }

    /**
     * Builds the base with a null context, a null item list and layout id 0. Item count, inflation
     * and image loading all read those fields.
     */
    protected ProductListAdapter() {
        super(null, null, 0);
    }
}
