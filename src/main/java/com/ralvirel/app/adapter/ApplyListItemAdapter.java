/*
 * Binds each apply-record row. It loads the product icon from a fixed host prefix plus the
 * record's image path, shows the name and the formatted creation time, and hides the link button
 * when the record has no link. Four row controls (link, phone, comment, pay) pass clicks to the
 * OnApplyItemListener given at construction, each with the record field or row position it needs.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.TimeUtils;

import java.util.List;

/**
 * 申请记录列表适配器
 */

public class ApplyListItemAdapter extends BaseAdapter<ApplyRecordInfo> {

    //监听
    private OnApplyItemListener actionListener;

    /**
     * 构造函数
     */
    public ApplyListItemAdapter(Context context, List<ApplyRecordInfo> items, int layoutId, ApplyListItemAdapter.OnApplyItemListener actionListener) {
        super(context, items, layoutId);
        // All four click handlers call this listener without a null check, so callers must pass a
        // non-null one.
        this.actionListener = actionListener;
    }

    @Override
    public void convertItem(ViewHolder holder, final ApplyRecordInfo info, final int position) {

        ImageView iconImg = holder.getView(R.id.apply_list_item_icon);
        TextView nameTv = holder.getView(R.id.apply_list_item_name);
        TextView timeTv = holder.getView(R.id.apply_list_item_time);
        TextView btnTv = holder.getView(R.id.apply_list_item_btn);
        TextView serviceTv = holder.getView(R.id.apply_list_item_service);
        TextView commentTv = holder.getView(R.id.apply_list_item_comment);
        TextView payTv = holder.getView(R.id.apply_list_item_pay);

        String resUrl = "https://img.appcdn.example" + info.pimage;
        ImageInfo img = new ImageInfo(EmptyIfNull.nullToEmpty(resUrl), iconImg, context);
        ImageLoaderFactory.create().loadImage(img);

        // A null or empty link leaves nothing to open, so the button is removed from layout (GONE)
        // rather than just hidden. The else branch restores it because a recycled holder may still
        // carry GONE from an earlier row.
        if (EmptyIfNull.nullToEmpty(info.purl).isEmpty()) {
            btnTv.setVisibility(View.GONE);
        } else {
            btnTv.setVisibility(View.VISIBLE);
        }

        if (EmptyIfNull.nullToEmpty(info.purl).isEmpty()) {
            btnTv.setVisibility(View.GONE);
        } else {
            btnTv.setVisibility(View.VISIBLE);
        }

        //赋值
        nameTv.setText(info.pname);

        timeTv.setText("申请时间:" + TimeUtils.formatTimestamp(info.createtime));

        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this record's own link and name; info is final, so the anonymous listener
                // captures the record bound to this row.
                actionListener.onLinkClick(info.purl, info.pname);
            }
        });

        //拨打电话
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onPhoneClick(info.ptel); //电话
            }
        });

        //评论
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCommentClick(info.id);
            }
        });

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other callbacks, pay reports the bound position rather than a record
                // field, so the receiver must look the record up in its own list.
                actionListener.onPayClick(position);
            }
        });

    }

    /**
     * Callbacks for the row's action controls; convertItem calls each one only from the matching
     * control's click handler.
     */
    public interface OnApplyItemListener {
        void onCommentClick(String id);

        void onPayClick(int position);

        void onLinkClick(String url, String name);

        void onPhoneClick(String tel);
    }
}
