/*
 * Connects ApplyLoanStepAct to its layout: bind looks up the required step list view by id and
 * casts it into mXRecyclerView, and unbind sets that field to null so the activity no longer holds
 * the view.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ApplyLoanStepAct$$ViewBinder<T extends ApplyLoanStepAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_loan_step_listview, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.apply_loan_step_listview, "field 'mXRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
  }
}
