/*
 * Looks up MyLoanListAct's grid and loading views by id in bind, failing if either is missing from
 * the layout. It casts them into its fields, and unbind nulls both fields again.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class MyLoanListAct$$ViewBinder<T extends MyLoanListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jjp_list_grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.jjp_list_grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.jjp_list_load_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.jjp_list_load_view, "field 'mLoadingView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mLoadingView = null;
  }
}
