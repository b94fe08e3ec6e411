/*
 * Attaches the account screen's balance text, entry list and withdraw button to the activity's
 * fields in bind, with each id required, and clears the same three fields in unbind.
 */
package com.ralvirel.app.act.info.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class MyAccountAct$$ViewBinder<T extends com.ralvirel.app.act.info.account.MyAccountAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_account_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.my_account_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.my_account_recycler, "field 'mXRecyclerView'");
    // The view with this id is cast to the field's XRecyclerView type, so it must be one.
    target.mXRecyclerView = finder.castView(view, R.id.my_account_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.my_account_withdraw, "field 'mWithdrawTv'");
    target.mWithdrawTv = finder.castView(view, R.id.my_account_withdraw, "field 'mWithdrawTv'");
  }

  @Override public void unbind(T target) {
    target.mAmount = null;
    target.mXRecyclerView = null;
    target.mWithdrawTv = null;
  }
}
