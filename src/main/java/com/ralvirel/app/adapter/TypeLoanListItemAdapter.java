/*
 * Fills one loan product row in a category list. The row shows an image, name, amount, a rate with
 * a daily or monthly label, a description, a lending time with its unit label, and an applicant
 * count in units of ten thousand. The apply button reports the row's position to the IndexListener
 * given at construction. What happens next is left to that listener.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.util.EmptyIfNull;

import java.util.List;

/**
 * 分类贷款列表适配器
 */

public class TypeLoanListItemAdapter extends BaseAdapter<ProductBean>{

    /**
     * Must be non-null before any apply button is tapped, because the click handler calls it
     * without a check.
     */
    private IndexListener listener;

    public TypeLoanListItemAdapter(Context context, List<ProductBean> list, int layoutId, IndexListener listener) {
        super(context, list, layoutId);
        this.listener = listener;
    }

    @Override
    public void convertItem(ViewHolder holder, ProductBean data, final int position) {
        ImageView icon = holder.getView(R.id.type_loan_list_item_icon);
        TextView name = holder.getView(R.id.type_loan_list_item_name);
        TextView amount = holder.getView(R.id.type_loan_list_item_amount);
        TextView rate = holder.getView(R.id.type_loan_list_item_rate);
        TextView rateTxt = holder.getView(R.id.type_loan_list_item_rate_txt);
        TextView desc = holder.getView(R.id.type_loan_list_item_desc);
        TextView count = holder.getView(R.id.type_loan_list_item_count);
        TextView applyBtn = holder.getView(R.id.type_loan_list_item_apply_btn);
        // 放款时间, 放款时间单位
        TextView time = holder.getView(R.id.type_loan_list_item_time);
        TextView timeTxt = holder.getView(R.id.type_loan_list_item_time_txt);
        // An empty or null audittime clears the time, so a recycled row shows none of the
        // previous product's.
        if (!EmptyIfNull.nullToEmpty(data.audittime).isEmpty()) {
            // audittime is minutes. Under 60 it is shown with the minutes label; otherwise it is
            // divided by 60, truncated, and shown with the hours label. So 59 stays 59 minutes and
            // 130 shows 2 hours.
            if (Integer.valueOf(EmptyIfNull.nullToEmpty(data.audittime)) / 60 < 1) {
                time.setText(EmptyIfNull.nullToEmpty(data.audittime));
                timeTxt.setText("放款时间(分钟)");
            } else {
                time.setText(String.valueOf(Integer.valueOf(EmptyIfNull.nullToEmpty(data.audittime)) / 60));
                timeTxt.setText("放款时间(小时)");
            }
        } else {
            time.setText("");
            timeTxt.setText("放款时间(分钟)");
        }

        // A null pimage becomes an empty path after the host.
        ImageInfo imageInfo = new ImageInfo("https://img.assets.example" + EmptyIfNull.nullToEmpty(data.pimage), icon, context);
        ImageLoaderFactory.create().loadRounded(imageInfo);
        // A plixi_type of "1" means monthly and "3" means daily. Any other value shows the
        // layout's monthly label, so a recycled row keeps none of the previous product's.
        if (TextUtils.equals(data.plixi_type, "1")) {
            rateTxt.setText("参考月利息(%)");
        } else if (TextUtils.equals(data.plixi_type, "3")) {
            rateTxt.setText("参考日利息(%)");
        } else {
            rateTxt.setText("参考月利息(%)");
        }
        name.setText(data.pname);
        amount.setText(data.pmoneytype_string);
        rate.setText(data.plixi_lixinumber);
        desc.setText(data.pdescribe);
        // pcount must parse as an int, or Integer.valueOf throws NumberFormatException.
        int applyCount = Integer.valueOf(data.pcount);
        // Shows the count in units of 10000 with one truncated decimal. For 123456, that is 12,
        // then (123456 - 120000) / 1000 = 3, giving 12.3. For 9999, it gives 0.9.
        count.setText((applyCount / 10000) + "." + ((applyCount - ((applyCount / 10000) * 10000)) / 1000) + "万人申请");
        // Each bind replaces the recycled row's old listener. position is final so the anonymous
        // class captures this row's index.
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIndexChanged(position);
            }
        });
    }
}
