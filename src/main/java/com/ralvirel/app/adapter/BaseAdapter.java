/*
 * Generic RecyclerView adapter that the list adapters here extend. It inflates every row from one
 * layout id into a ViewHolder. On bind it fetches the item at the position, lets the subclass fill
 * the views through convertItem, then attaches a row click that forwards to an optional
 * OnItemClickListener. Subclasses only implement convertItem, and the item count comes straight
 * from the list passed in.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 抽象RecyclerView适配器
 */

abstract public class BaseAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> items;
    private int layoutId;
    protected OnItemClickListener itemClickListener;

    /**
     * 构造函数
     */
    public BaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }


    /**
     * ViewHolder 创建
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.inflate(context, layoutId, parent);
    }

    /**
     * 给holder的view设值
     * 子类复写用
     */
    public abstract void convertItem(ViewHolder holder, T item, int position);

    /**
     * 设置View
     */
    public void bindItem(final ViewHolder holder, final int position) {
        // items must be non-null and contain this position. RecyclerView only binds positions
        // below getItemCount, which is items.size().
        final T item = items.get(position);
        convertItem(holder, item, position);

        final View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // Reattached on every bind so a recycled holder reports its current item and position. The
        // listener field is read at click time, so a listener set after binding still takes
        // effect.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemView, item, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
