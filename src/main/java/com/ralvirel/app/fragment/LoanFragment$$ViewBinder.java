/*
 * Butter Knife view binder for LoanFragment: bind looks up six views by id in the given source,
 * casts each to its field's type and stores it in the fragment, and unbind sets the same six
 * fields back to null.
 */
package com.ralvirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

// Generated code from Butter Knife. Do not modify!
public class LoanFragment$$ViewBinder<T extends com.ralvirel.app.fragment.LoanFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found, then cast; the quoted field name goes into the error Butter Knife reports
   * if the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loan_circle_bar, "field 'mCircleBar'");
    target.mCircleBar = finder.castView(view, R.id.loan_circle_bar, "field 'mCircleBar'");
    view = finder.findRequiredView(source, R.id.loan_amount_txt, "field 'mAmountTxt'");
    target.mAmountTxt = finder.castView(view, R.id.loan_amount_txt, "field 'mAmountTxt'");
    view = finder.findRequiredView(source, R.id.my_loan_btn, "field 'mLoanBtn'");
    target.mLoanBtn = finder.castView(view, R.id.my_loan_btn, "field 'mLoanBtn'");
    view = finder.findRequiredView(source, R.id.loan_number_txt, "field 'mNumberTxt'");
    target.mNumberTxt = finder.castView(view, R.id.loan_number_txt, "field 'mNumberTxt'");
    view = finder.findRequiredView(source, R.id.loan_UPMarqueeView, "field 'mUPMarqueeView'");
    target.mUPMarqueeView = finder.castView(view, R.id.loan_UPMarqueeView, "field 'mUPMarqueeView'");
    view = finder.findRequiredView(source, R.id.loan_perfect_info_txt, "field 'mPerfectInfoTxt'");
    target.mPerfectInfoTxt = finder.castView(view, R.id.loan_perfect_info_txt, "field 'mPerfectInfoTxt'");
  }

  /**
   * Dropping the view references here lets the fragment outlive its views without holding on to
   * them.
   */
  @Override public void unbind(T target) {
    target.mCircleBar = null;
    target.mAmountTxt = null;
    target.mLoanBtn = null;
    target.mNumberTxt = null;
    target.mUPMarqueeView = null;
    target.mPerfectInfoTxt = null;
  }
}
