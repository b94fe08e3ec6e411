/*
 * Drives a RecyclerView of city choices: three fixed leading rows, then one row per Letter group.
 * Every row inflates the same layout through ViewHolder. bindHolder fills only letter rows,
 * setting the letter name and giving the row's nested RecyclerView a SwitchCityItemAdapter over
 * that letter's cities. Clicks in a nested list travel up through notifyCityClick to the one
 * OnCityClickListener set on this adapter.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirel.app.R;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.SwitchCityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换城市适配器
 */
public class SwitchCityAdapter
    extends RecyclerView.Adapter {

  private Context context;
  private List<Letter> letters;
  private List<City> hotCities;
  private List<City> recentCities;
  private Map<Integer, SwitchCityItemAdapter> itemAdapters;
  /**
   * Optional; clicks are dropped while it is null.
   */
  private OnCityClickListener listener;

  public SwitchCityAdapter(Context context, List<Letter> letters, List<City> hotCities,
      List<City> recentCities) {
    this.context = context;
    this.letters = letters;
    this.hotCities = hotCities;
    this.recentCities = recentCities;
    itemAdapters = new HashMap<>();
  }

  private void notifyCityClick(City city, int type) {
    if (listener != null) {
      listener.onCityClicked(city, type);
    }
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    return ViewHolder.inflate(context, R.layout.switch_city_item, parent);
  }

  public void setOnCityClickListener(OnCityClickListener listener) {
    this.listener = listener;
  }

  /**
   * Letter rows start at position 3, so position 5 reads letters.get(2). The nested list gets a
   * new vertical LinearLayoutManager on each bind.
   */
  public void bindHolder(ViewHolder viewHolder, int position) {
    int type = getItemViewType(position);
    if (type == 3) {
      final Letter letter = letters.get(position - 3);
      viewHolder.setText(R.id.sc_item_content, letter.name);
      RecyclerView recyclerView = viewHolder.getView(R.id.sc_item_recycler);
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      recyclerView.setLayoutManager(layoutManager);

      // itemAdapters is keyed by adapter position. On a miss, a new item adapter is built over
      // letter.citys with its click handler attached.
      SwitchCityItemAdapter adapter = itemAdapters.get(position);
      if (adapter == null) {
        adapter =
            new SwitchCityItemAdapter(context, letter.citys, R.layout.switch_item_recycyler_item);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
          @Override public void onItemClick(View v, Object item, int position) {
            // The inner position is ignored, and the city is reported with type 3, the
            // letter-group view type.
            notifyCityClick((City) item, 3);
          }
        });
      }
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Only position 0 is marked changed, so only the first fixed row is rebound after a city switch.
   */
  public void onSwitchCityEvent(SwitchCityEvent event) {
    notifyItemChanged(0);
  }

  @Override public int getItemCount() {
    // The 3 counts the fixed rows ahead of the letter groups, so an empty letters list still gives
    // three rows.
    return letters.size() + 3;
  }

  /**
   * Positions 0, 1 and 2 get types 0, 2 and 1, not in position order. Every position from 3 on is
   * type 3.
   */
  @Override public int getItemViewType(int position) {
    // 位置0~2为固定项，之后为字母分组
    if (position == 0) {
      return 0;
    } else if (position == 1) {
      return 2;
    } else if (position == 2) {
      return 1;
    } else {
      return 3;
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((ViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public interface OnCityClickListener {
    void onCityClicked(City city, int type);
  }
}
