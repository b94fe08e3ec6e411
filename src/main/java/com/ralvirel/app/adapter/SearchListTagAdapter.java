/*
 * Shows search tags as a single-selection list. The tag at selectedPosition is drawn in the accent
 * color and the rest in small gray. Tapping a tag makes it the selected one and notifies the
 * item-click listener.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.SearchTag;

import java.util.List;

/**
 * 搜索列表标签适配器
 */

public class SearchListTagAdapter extends BaseAdapter<SearchTag> {

    /**
     * Starts at 0, so the first tag is highlighted until another one is chosen.
     */
    private int selectedPosition = 0;
    /**
     * 构造函数
     */
    public SearchListTagAdapter(Context context, List<SearchTag> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void convertItem(final ViewHolder holder, final SearchTag item, final int position) {

        holder.setText(R.id.jl_item, item.name);

        TextView tv = holder.getView(R.id.jl_item);
        final Resources res = context.getResources();

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field is updated here. Colors are applied in convertItem, so they
                // change when rows are next bound, for example after the caller notifies the
                // adapter.
                selectedPosition = position; //更新选中的position

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, item, position);
                }
            }
        });

        tv.setTextColor(selectedPosition == position ? res.getColor(R.color.colorAccent) : res.getColor(R.color.text_gray_small));
    }


}
