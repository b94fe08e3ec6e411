/*
 * Connects SearchFragment's annotated view fields to the views of an inflated layout, and later
 * releases them. bind looks up each resource id in the given source through the Finder, casts the
 * result to the field's type and assigns it to the target. unbind clears the same eleven fields.
 * Every lookup goes through findRequiredView, so the layout must contain each of the ids.
 */
package com.ralvirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is absent from
    // the source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.search_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.search_lv, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.search_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_list_transparent, "field 'mBg'");
    // mBg is declared as a plain View, so the found view is assigned without going through
    // castView.
    target.mBg = view;
    view = finder.findRequiredView(source, R.id.search_list_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.search_list_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.search_tag_amount_container, "field 'mAmountContainerLayout'");
    target.mAmountContainerLayout = finder.castView(view, R.id.search_tag_amount_container, "field 'mAmountContainerLayout'");
    view = finder.findRequiredView(source, R.id.search_tag_amount, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.search_tag_amount, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.search_tag_order_container, "field 'mOrderContainerLayout'");
    target.mOrderContainerLayout = finder.castView(view, R.id.search_tag_order_container, "field 'mOrderContainerLayout'");
    view = finder.findRequiredView(source, R.id.search_tag_order, "field 'mOrderTv'");
    target.mOrderTv = finder.castView(view, R.id.search_tag_order, "field 'mOrderTv'");
    view = finder.findRequiredView(source, R.id.search_tag_sort_container, "field 'mSortContainerLayout'");
    target.mSortContainerLayout = finder.castView(view, R.id.search_tag_sort_container, "field 'mSortContainerLayout'");
    view = finder.findRequiredView(source, R.id.search_tag_sort, "field 'mSortTv'");
    target.mSortTv = finder.castView(view, R.id.search_tag_sort, "field 'mSortTv'");
    view = finder.findRequiredView(source, R.id.search_recommend, "field 'mRecommendTv'");
    target.mRecommendTv = finder.castView(view, R.id.search_recommend, "field 'mRecommendTv'");
  }

  @Override public void unbind(final T target) {
    // Clearing the fields makes the fragment drop its references to the views; after this, any
    // code that touches them before the next bind sees null.
    target.mLoadingView = null;
    target.mRecyclerView = null;
    target.mBg = null;
    target.mContainer = null;
    target.mAmountContainerLayout = null;
    target.mAmountTv = null;
    target.mOrderContainerLayout = null;
    target.mOrderTv = null;
    target.mSortContainerLayout = null;
    target.mSortTv = null;
    target.mRecommendTv = null;
  }
}
