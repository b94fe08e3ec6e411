package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

/**
 * Binds the nine annotated views of the pay screen by id. findRequiredView fails when the layout
 * lacks one of them, and castView fails when the found view does not match the field's type. Any
 * id or type change must be made in the layout, the activity and this binder together.
 */
public class ApplyLoanPayAct$$ViewBinder<T extends ApplyLoanPayAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_loan_pay_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.apply_loan_pay_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_name, "field 'mPName'");
    target.mPName = finder.castView(view, R.id.apply_loan_pay_name, "field 'mPName'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_account_ed, "field 'mAccountEd'");
    target.mAccountEd = finder.castView(view, R.id.apply_loan_pay_account_ed, "field 'mAccountEd'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_psw_ed, "field 'mPswEd'");
    target.mPswEd = finder.castView(view, R.id.apply_loan_pay_psw_ed, "field 'mPswEd'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_img_1, "field 'mImg1'");
    target.mImg1 = finder.castView(view, R.id.apply_loan_pay_img_1, "field 'mImg1'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_img_2, "field 'mImg2'");
    target.mImg2 = finder.castView(view, R.id.apply_loan_pay_img_2, "field 'mImg2'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_img_3, "field 'mImg3'");
    target.mImg3 = finder.castView(view, R.id.apply_loan_pay_img_3, "field 'mImg3'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.apply_loan_pay_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.apply_loan_pay_lv, "field 'mLoadingView'");
  }

  /**
   * Nulls every bound field, including both input fields and the three image slots, so nothing
   * keeps the views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mPName = null;
    target.mAccountEd = null;
    target.mPswEd = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mSubmit = null;
    target.mLoadingView = null;
  }
}
