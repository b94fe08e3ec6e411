/*
 * Connects CommentListAct to its layout: bind finds the required comment list and loading view by
 * id and casts each into its field, and unbind sets both fields to null so the activity no longer
 * holds those views.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentListAct$$ViewBinder<T extends CommentListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.comment_list_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.comment_list_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.comment_list_lv, "field 'mLoadingView'");
  }

  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mLoadingView = null;
  }
}
