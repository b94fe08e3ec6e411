/*
 * Fills city-name cells for the city-switch header, giving each text view a caller-chosen fixed
 * size and a density-scaled top margin.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.City;
import com.ralvirel.app.util.DensityUtil;

import java.util.List;

/**
 * 切换城市头部条目适配器
 */
public class SwitchCityHeaderAdapter extends BaseAdapter<City> {

  /**
   * Both sizes are applied as given to every item.
   */
  private int itemWidth;
  private int itemHeight;

  protected SwitchCityHeaderAdapter() {
    super(null, null, 0);
  }

  public SwitchCityHeaderAdapter(Context context, List<City> cities, int layoutId, int itemWidth, int itemHeight) {
    super(context, cities, layoutId);
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
  }

  @Override public void convertItem(ViewHolder holder, City data, int position) {
    holder.setText(R.id.sc_header_item, data.name);
    TextView textView = holder.getView(R.id.sc_header_item);
    // LinearLayout.LayoutParams takes pixels, so itemWidth and itemHeight are pixel sizes. New
    // params also replace any margins set in the layout file.
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(itemWidth, itemHeight);
    // The 8dp top margin is converted to pixels for the current screen density.
    layoutParams.topMargin = DensityUtil.dp2px(context, 8.0F);
    textView.setLayoutParams(layoutParams);
  }
}
