/*
 * Attaches the VIP recharge screen's amount radio group, pay button and loading view to the
 * activity's fields in bind. Each id is required and cast to the field's type.
 */
package com.ralvirel.app.act.info.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class RechargeVipAct$$ViewBinder<T extends com.ralvirel.app.act.info.account.RechargeVipAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_vip_rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.recharge_vip_rg, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.recharge_vip_pay, "field 'mPayBtn'");
    target.mPayBtn = finder.castView(view, R.id.recharge_vip_pay, "field 'mPayBtn'");
    view = finder.findRequiredView(source, R.id.recharge_vip_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.recharge_vip_lv, "field 'mLoadingView'");
  }

  /**
   * Clears all three fields, so the activity holds no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.mRg = null;
    target.mPayBtn = null;
    target.mLoadingView = null;
  }
}
