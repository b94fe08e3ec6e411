/*
 * Connects ApiLoanSuccessAct's scroll view, name label, hint label and recycler list fields to
 * layout views by resource id in bind, casting each to its field's type, and sets all four back to
 * null in unbind. A missing id makes bind fail and report the quoted field name, so the layout
 * must contain every listed id.
 */
package com.ralvirel.app.act.loan;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class ApiLoanSuccessAct$$ViewBinder<T extends ApiLoanSuccessAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.api_loan_success_scroll_view, "field 'mScrollView'"), R.id.api_loan_success_scroll_view, "field 'mScrollView'");
    target.mName = finder.castView(finder.findRequiredView(source, R.id.api_loan_success_name, "field 'mName'"), R.id.api_loan_success_name, "field 'mName'");
    target.mHintTv = finder.castView(finder.findRequiredView(source, R.id.api_loan_success_hint, "field 'mHintTv'"), R.id.api_loan_success_hint, "field 'mHintTv'");
    target.mXRecyclerView = finder.castView(finder.findRequiredView(source, R.id.api_loan_success_listview, "field 'mXRecyclerView'"), R.id.api_loan_success_listview, "field 'mXRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mName = null;
    target.mHintTv = null;
    target.mXRecyclerView = null;
  }
}
