/*
 * Binds each comment row to the commenter's phone, the formatted time, the text, a star rating and
 * read-only labels, and hides the divider under the last row.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.ralvirel.app.R;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.util.TimeUtils;
import com.ralvirel.app.widget.LabelsView;

import java.util.List;

/**
 * 评论列表适配器
 */

public class CommentListAdapter extends BaseAdapter<CommentInfo.Comment> {


    /**
     * 构造函数
     */
    public CommentListAdapter(Context context, List<CommentInfo.Comment> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, CommentInfo.Comment info, int position) {
        TextView telTv = holder.getView(R.id.comment_list_item_tel);
        TextView timeTv = holder.getView(R.id.comment_list_item_time);
        TextView contentTv = holder.getView(R.id.comment_list_item_content);
        RatingBar rb = holder.getView(R.id.comment_list_item_rb);
        LabelsView labelsView = holder.getView(R.id.comment_list_item_labels_view);
        View line = holder.getView(R.id.comment_list_item_line);


        telTv.setText(info.tel);
        timeTv.setText(TimeUtils.formatTimestamp(info.createtime));
        contentTv.setText(info.content);

        // Averages the three per-aspect scores with integer division, dropping any fraction: 5, 4
        // and 4 sum to 13 and give 4 stars.
        int score = (Integer.valueOf(info.amount) + Integer.valueOf(info.speed) + Integer.valueOf(info.success_rate)) / 3;
        rb.setStar(Float.valueOf(score));

        // Selection is turned off and capped at zero, so the labels only display the comment's
        // tags.
        labelsView.setSelectType(LabelsView.SelectType.NONE);
        labelsView.setMaxSelect(0);
        labelsView.setLabels(info.label_string, false);

        // Compares against the current item count so only the final row loses its separator. A row
        // rebound after the list grows gets its separator back through the else branch.
        if (getItemCount() - 1 == position) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
