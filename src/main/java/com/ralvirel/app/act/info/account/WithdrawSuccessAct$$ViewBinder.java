/*
 * Connects WithdrawSuccessAct's scroll view and recycler list fields to their layout views by id
 * in bind, and clears both to null in unbind. A missing id makes bind fail with the quoted field
 * name instead of leaving the field null.
 */
package com.ralvirel.app.act.info.account;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WithdrawSuccessAct$$ViewBinder<T extends WithdrawSuccessAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.withdraw_success_scroll_view, "field 'mScrollView'"), R.id.withdraw_success_scroll_view, "field 'mScrollView'");
    target.mXRecyclerView = finder.castView(finder.findRequiredView(source, R.id.withdraw_success_listview, "field 'mXRecyclerView'"), R.id.withdraw_success_listview, "field 'mXRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mXRecyclerView = null;
  }
}
