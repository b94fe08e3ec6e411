/*
 * Binds each loan product row: an icon from a fixed host prefix plus the product image path, the
 * name, amount text, rate and description, a rate-unit label chosen by the product's interest
 * type, and an applicant count shown in units of ten thousand. The apply button reports the row
 * position to the IndexListener given at construction.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.util.EmptyIfNull;

import java.util.List;

/**
 * 贷款产品列表适配器
 */

public class ComLoanItemAdapter extends BaseAdapter<ProductBean> {

    private IndexListener loanListener;

    /**
     * 构造函数
     */
    public ComLoanItemAdapter(Context context, List<ProductBean> products, int layoutId, IndexListener loanListener) {
        super(context, products, layoutId);
        this.loanListener = loanListener;
    }

    @Override
    public void convertItem(ViewHolder holder, ProductBean info, final int position) {

        ImageView productIcon = holder.getView(R.id.com_loan_item_icon);
        TextView productName = holder.getView(R.id.com_loan_item_name);
        TextView productAmount = holder.getView(R.id.com_loan_item_amount);
        TextView productRate = holder.getView(R.id.com_loan_item_rate);
        TextView productRateType = holder.getView(R.id.com_loan_item_rate_txt);
        TextView productMsg = holder.getView(R.id.com_loan_item_desc);
        TextView productPercent = holder.getView(R.id.com_loan_item_bfb);
        TextView applyButton = holder.getView(R.id.com_loan_item_btn);
        ProgressBar productProgress = holder.getView(R.id.com_loan_item_pb);
        TextView productApplyNum = holder.getView(R.id.com_loan_item_count);

        String resUrl = EmptyIfNull.nullToEmpty("https://img.appcdn.example" + info.pimage);
        ImageInfo img = new ImageInfo(resUrl, productIcon, context);
        ImageLoaderFactory.create().loadImage(img);

        //判断利息单位
        if (TextUtils.equals(info.plixi_type, "1")) {
            productRateType.setText("参考月利息(%)");
        } else if (TextUtils.equals(info.plixi_type, "3")) {
            productRateType.setText("参考日利息(%)");
        }

        productName.setText(info.pname);
        productAmount.setText(info.pmoneytype_string);
        productRate.setText(info.plixi_lixinumber);
        productMsg.setText(info.pdescribe);

        //申请人数格式化

        int count = Integer.valueOf(info.pcount);

        // Splits the count into whole ten-thousands and the next digit down, truncating rather
        // than rounding. For pcount "25800", 25800/10000 = 2 and (25800 - 20000)/1000 = 5, shown
        // as 2.5万人申请; 9999 shows as 0.9.
        int integerPart = count / 10000;
        int tenthsPart = (count - integerPart * 10000) / 1000;

        productApplyNum.setText(integerPart + "." + tenthsPart + "万人申请");

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed; the receiver maps it back to a product in its own
                // list.
                loanListener.onIndexChanged(position);
            }
        });

    }
}
