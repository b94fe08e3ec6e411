/*
 * Binds each account-record row to the time, a signed amount whose sign and color follow the
 * record type, and a title, status text and image visibility chosen by the review status.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.util.TimeUtils;

import java.util.List;

/**
 * 我的-账户列表适配器
 */

public class MyAccountListAdapter extends BaseAdapter<AccountInfo> {


    /**
     * 构造函数
     */
    public MyAccountListAdapter(Context context, List<AccountInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, AccountInfo info, int position) {
        TextView titleTv = holder.getView(R.id.my_account_item_title);
        TextView moneyTv = holder.getView(R.id.my_account_item_amount);
        TextView statusTv = holder.getView(R.id.my_account_item_status);
        TextView timeTv = holder.getView(R.id.my_account_item_time);

        ImageView imageView = holder.getView(R.id.my_account_item_img);

        timeTv.setText(TimeUtils.formatTimestamp(info.createtime));

        //setting color and text when with different type
        if (TextUtils.equals(info.type, "1")) {
            moneyTv.setText("+" + info.money);
            moneyTv.setTextColor(context.getResources().getColor(R.color.red));
        } else if (TextUtils.equals(info.type, "2")) {
            moneyTv.setText("-" + info.money);
            moneyTv.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Status "0" appends 审核中 to the title and hides the image; "1" appends 已完成 and shows it.
        // So the image only appears on completed records.
        if (TextUtils.equals(info.status, "0")) {
            statusTv.setText("审核中");
            titleTv.setText(info.title + "审核中");
            imageView.setVisibility(View.GONE);

        } else if (TextUtils.equals(info.status, "1")) {
            titleTv.setText(info.title + "已完成");
            statusTv.setText("已完成");
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
