/*
 * Copies the two views TypeListAct needs out of its inflated layout into its fields, looking each
 * one up by id with ButterKnife's finder and casting it, then clears them again on unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TypeListAct$$ViewBinder<T extends TypeListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_list_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.type_list_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.type_list_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.type_list_lv, "field 'mLoadingView'");
  }

  /**
   * Nulls both fields so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mLoadingView = null;
  }
}
