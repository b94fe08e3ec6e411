/*
 * Points HomeFragment's recycler field at the view with id home_listview when ButterKnife.bind
 * runs, and clears the field on unbind. findRequiredView throws if the inflated layout lacks that
 * id.
 */
package com.ralvirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_listview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_listview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
