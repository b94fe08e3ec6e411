/*
 * Binds each row of a claim list: the product logo from a fixed host prefix plus the logo path,
 * the product name, the application time, and a status line and message chosen by review status.
 * Status "0" is pending and "1" passed, both in gray. "2" failed, shown in red with the review
 * comment as the reason.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.TimeUtils;

import java.util.List;

/**
 * 拒就赔列表适配器
 */

public class JjpListAdapter extends BaseAdapter<JjpInfo> {

    /**
     * 构造函数
     */
    public JjpListAdapter(Context context, List<JjpInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, JjpInfo info, final int position) {

        ImageView icon = holder.getView(R.id.jjp_item_icon);
        TextView nameTv = holder.getView(R.id.jjp_item_name);
        TextView timeTv = holder.getView(R.id.jjp_item_time);
        TextView statusTv = holder.getView(R.id.jjp_item_status);
        TextView contentTv = holder.getView(R.id.jjp_item_content);

        String resUrl = "https://img.appcdn.example" + info.product_logo;
        ImageInfo img = new ImageInfo(EmptyIfNull.nullToEmpty(resUrl), icon, context);
        ImageLoaderFactory.create().loadImage(img);

        nameTv.setText(info.product_name);

        timeTv.setText("申请时间：" + TimeUtils.formatTimestamp(info.createtime));

        // Only these three codes are handled. Any other status leaves the status and content views
        // showing whatever a recycled holder last held.
        if (TextUtils.equals(info.review_status, "0")) {
            statusTv.setText("审核中");
            statusTv.setTextColor(context.getResources().getColor(R.color.text_gray));
            contentTv.setText("正在审核中，请耐心等待...");
            contentTv.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else if (TextUtils.equals(info.review_status, "1")) {
            statusTv.setText("已通过");
            statusTv.setTextColor(context.getResources().getColor(R.color.text_gray));
            contentTv.setText("恭喜您获得拒就赔金额1次，请在首页【拒就赔】查看");
            contentTv.setTextColor(context.getResources().getColor(R.color.text_gray));
        } else if (TextUtils.equals(info.review_status, "2")) {
            statusTv.setText("不通过");
            statusTv.setTextColor(context.getResources().getColor(R.color.red));

            // A null or empty comment gives the default reason text 暂无 instead of an empty reason.
            String reDesc = EmptyIfNull.nullToEmpty(info.commont).isEmpty() ? "失败原因:暂无" : "失败原因:" + info.commont;

            contentTv.setText(reDesc);
            contentTv.setTextColor(context.getResources().getColor(R.color.red));
        }
    }
}
