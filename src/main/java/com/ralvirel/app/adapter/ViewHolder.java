/*
 * Wraps a RecyclerView row and caches its child views by id in a SparseArray, so repeated binds of
 * a recycled row skip findViewById.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用的ViewHolder，缓存已查找的视图
 */

public class ViewHolder extends RecyclerView.ViewHolder {

  private SparseArray<View> views;

  public ViewHolder(View itemView) {
    super(itemView);
    views = new SparseArray<>();
  }

  public static ViewHolder inflate(Context context, int layout, ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the row itself; parent still supplies the
    // layout params.
    View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
    return new ViewHolder(itemView);
  }

  public <T extends View> T getView(int id) {
    View view = views.get(id);
    // An id missing from the row is stored as null and is searched again on the next call.
    if (view == null) {
      view = itemView.findViewById(id);
      views.put(id, view);
    }
    // Unchecked cast: the caller's target type must match the view, or a ClassCastException occurs
    // at the call site.
    return (T) view;
  }

  public ViewHolder setText(int id, String txt) {
    TextView textView = getView(id);
    // Ids not found in the row are skipped silently. Returning this lets calls be chained.
    if (textView != null) {
      textView.setText(txt);
    }
    return this;
  }
}
