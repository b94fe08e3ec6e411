/*
 * Copies the seven views that LoanTypeListAct marks with @Bind into its fields, and clears them
 * again. bind runs once the layout is inflated. It resolves each id against source through the
 * Finder and casts the view to the field's declared type. unbind sets every one of those fields
 * back to null so the activity no longer holds the views. The id and field pairs here must match
 * the @Bind annotations on the activity.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class LoanTypeListAct$$ViewBinder<T extends LoanTypeListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every
    // one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.loan_type_list_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.loan_type_list_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.loan_type_list_head_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.loan_type_list_head_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.loan_type_list_layout, "field 'mLoanTypeLayout'");
    target.mLoanTypeLayout = finder.castView(view, R.id.loan_type_list_layout, "field 'mLoanTypeLayout'");
    view = finder.findRequiredView(source, R.id.loan_type_list_sjhjk, "field 'mSjhjkImg'");
    target.mSjhjkImg = finder.castView(view, R.id.loan_type_list_sjhjk, "field 'mSjhjkImg'");
    view = finder.findRequiredView(source, R.id.loan_type_list_bczx, "field 'mBczxImg'");
    target.mBczxImg = finder.castView(view, R.id.loan_type_list_bczx, "field 'mBczxImg'");
    view = finder.findRequiredView(source, R.id.loan_type_list_wshb, "field 'mWshbImg'");
    target.mWshbImg = finder.castView(view, R.id.loan_type_list_wshb, "field 'mWshbImg'");
    view = finder.findRequiredView(source, R.id.loan_type_list_bottom_layout, "field 'mBottonLayout'");
    target.mBottonLayout = finder.castView(view, R.id.loan_type_list_bottom_layout, "field 'mBottonLayout'");
  }

  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mImg = null;
    target.mLoanTypeLayout = null;
    target.mSjhjkImg = null;
    target.mBczxImg = null;
    target.mWshbImg = null;
    target.mBottonLayout = null;
  }
}
