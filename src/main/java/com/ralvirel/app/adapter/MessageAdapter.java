/*
 * Binds each message row to its title, its content and a time formatted by
 * TimeUtils.formatTimestamp, with no click handling beyond the row click BaseAdapter adds.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.Message;
import com.ralvirel.app.util.TimeUtils;

import java.util.List;

/**
 * 消息列表适配器
 */

public class MessageAdapter extends BaseAdapter<Message> {

    /**
     * 构造函数
     */
    public MessageAdapter(Context context, List<Message> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, Message info, int position) {
        TextView title = holder.getView(R.id.message_item_title);
        TextView time = holder.getView(R.id.message_item_time);
        TextView content = holder.getView(R.id.message_item_content);

        title.setText(info.title);
        // The raw time field goes through the same formatter the other list adapters use for their
        // timestamps.
        time.setText(TimeUtils.formatTimestamp(info.time));
        content.setText(info.content);
    }
}
