/*
 * Binds a list of ProductBean loan records to ListView rows that show an image, name, amount and a
 * time derived from audittime. getView inflates a row only when no recycled view is passed in. It
 * keeps the four child views in an ItemHolder stored as the view's tag, then fills every field for
 * the current position. The superclass is written fully qualified so that it resolves to the
 * framework adapter rather than the generic BaseAdapter in this package.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.TimeUtils;

import java.util.List;

/**
 * 我的贷款页面数据适配器
 */

public class MyLoanListAdapter extends android.widget.BaseAdapter {

    private Context context;
    /**
     * Used as passed in; getCount, getItem and getView all index straight into it.
     */
    private List<ProductBean> products;
    private LayoutInflater inflater;

    public MyLoanListAdapter(Context context, List<ProductBean> products) {
        this.context = context;
        this.products = products;
        this.inflater = LayoutInflater.from(context);
    }

    class ItemHolder {
        ImageView image;
        TextView name;
        TextView time;
        TextView amount;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // When a recycled row arrives, the holder saved with setTag returns its child views
        // without another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_loan_list_item_layout, null);
            holder = new ItemHolder();
            holder.image = convertView.findViewById(R.id.my_loan_list_item_img);
            holder.name = convertView.findViewById(R.id.my_loan_list_item_name);
            holder.time = convertView.findViewById(R.id.my_loan_list_item_time);
            holder.amount = convertView.findViewById(R.id.my_loan_list_item_amount);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // 加载图片
        ImageInfo imageInfo = new ImageInfo(EmptyIfNull.nullToEmpty("https://img.assets.example" + products.get(position).pimage), holder.image, context);
        // A load starts on every bind, including recycled rows, so the request targets whichever
        // product now occupies the row.
        ImageLoaderFactory.create().loadImage(imageInfo);
        holder.name.setText(products.get(position).pname);
        // The raw minutes are overwritten below whenever audittime is not empty.
        holder.time.setText(EmptyIfNull.nullToEmpty(products.get(position).audittime));
        holder.amount.setText(products.get(position).pmoneytype_string);
        // audittime is read as minutes: below 60 it is shown unchanged, otherwise as whole hours
        // by integer division, so 45 stays 45 and 150 becomes 2.
        if (!EmptyIfNull.nullToEmpty(products.get(position).audittime).isEmpty()) {
            if (Integer.valueOf(EmptyIfNull.nullToEmpty(products.get(position).audittime)) / 60 < 1) {
                holder.time.setText(EmptyIfNull.nullToEmpty(products.get(position).audittime));
            } else {
                holder.time.setText(String.valueOf(Integer.valueOf(EmptyIfNull.nullToEmpty(products.get(position).audittime)) / 60));
            }
        }
        return convertView;
    }
}
