/*
 * Binds the four views ApplyListAct uses into its package-visible fields: the pull-to-refresh
 * record list, the scroll view that holds the recommendations, the recommendation list and the
 * loading indicator.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class ApplyListAct$$ViewBinder<T extends ApplyListAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's type, so a layout that lacks
   * any of these IDs fails at bind time. The quoted field name only labels that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_list_record_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.apply_list_record_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.apply_list_record_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.apply_list_record_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.apply_list_record_recommend_recycler, "field 'mRecommendXRecyclerView'");
    target.mRecommendXRecyclerView = finder.castView(view, R.id.apply_list_record_recommend_recycler, "field 'mRecommendXRecyclerView'");
    view = finder.findRequiredView(source, R.id.apply_list_record_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.apply_list_record_lv, "field 'mLoadingView'");
  }

  /**
   * Nulls every bound field so the activity keeps no references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mScrollView = null;
    target.mRecommendXRecyclerView = null;
    target.mLoadingView = null;
  }
}
