/*
 * Connects WithdrawAct's five view fields to views in its layout. bind looks up each view by
 * resource id in the given source, casts it to the field's type and assigns it. unbind sets the
 * same fields back to null. bind must run before the activity reads those fields, and after unbind
 * they are null again.
 */
package com.ralvirel.app.act.info.account;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WithdrawAct$$ViewBinder<T extends WithdrawAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails and reports the quoted field name when the id is absent from the
    // layout, rather than leaving the field null.
    target.mAmountEd = finder.castView(finder.findRequiredView(source, R.id.withdraw_amount_ed, "field 'mAmountEd'"), R.id.withdraw_amount_ed, "field 'mAmountEd'");
    target.mAmountTv = finder.castView(finder.findRequiredView(source, R.id.withdraw_amount_tv, "field 'mAmountTv'"), R.id.withdraw_amount_tv, "field 'mAmountTv'");
    target.mAccountEd = finder.castView(finder.findRequiredView(source, R.id.withdraw_account_ed, "field 'mAccountEd'"), R.id.withdraw_account_ed, "field 'mAccountEd'");
    target.mWithdrawSubmit = finder.castView(finder.findRequiredView(source, R.id.withdraw_amount_submit, "field 'mWithdrawSubmit'"), R.id.withdraw_amount_submit, "field 'mWithdrawSubmit'");
    target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.withdraw_lv, "field 'mLoadingView'"), R.id.withdraw_lv, "field 'mLoadingView'");
  }

  @Override public void unbind(T target) {
    target.mAmountEd = null;
    target.mAmountTv = null;
    target.mAccountEd = null;
    target.mWithdrawSubmit = null;
    target.mLoadingView = null;
  }
}
