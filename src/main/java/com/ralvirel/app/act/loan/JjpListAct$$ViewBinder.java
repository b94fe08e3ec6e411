/*
 * Connects JjpListAct to its layout: bind looks up four required views by id (the record list, the
 * VIP text, the empty-state layout and the loading view) and casts each into the matching field;
 * unbind sets all four to null.
 */
package com.ralvirel.app.act.loan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class JjpListAct$$ViewBinder<T extends JjpListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is absent from the layout, findRequiredView throws, and the description string
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.jjp_list_record_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.jjp_list_record_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.jjp_list_vip, "field 'mVipTv'");
    target.mVipTv = finder.castView(view, R.id.jjp_list_vip, "field 'mVipTv'");
    view = finder.findRequiredView(source, R.id.jjp_list_no_data_layout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.jjp_list_no_data_layout, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.jjp_list_load_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.jjp_list_load_view, "field 'mLoadingView'");
  }

  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mVipTv = null;
    target.mNoDataLayout = null;
    target.mLoadingView = null;
  }
}
