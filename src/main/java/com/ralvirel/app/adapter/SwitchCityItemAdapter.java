/*
 * Shows one city name per row in a letter group's nested list, with a divider between rows.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.View;

import com.ralvirel.app.R;
import com.ralvirel.app.model.City;

import java.util.List;

/**
 * 单个地区适配器
 */
public class SwitchCityItemAdapter extends BaseAdapter<City>{

  public SwitchCityItemAdapter(Context context, List<City> list, int layoutId) {
    super(context, list, layoutId);
  }

  @Override public void convertItem(ViewHolder holder, City data, int position) {
    holder.setText(R.id.sci_recycler_item, data.name);
    View view = holder.getView(R.id.divider);
    // Hides the divider on the last row only: with four cities, position 3 hides it and positions
    // 0 to 2 show it.
    view.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
  }
}
