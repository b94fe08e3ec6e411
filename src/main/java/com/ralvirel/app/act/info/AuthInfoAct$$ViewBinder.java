/*
 * Attaches the ten views of the authentication screen to the activity's fields. bind looks up each
 * id in the given source and assigns the cast view, and unbind clears the same ten fields. bind
 * must run after the layout is inflated, and the fields are null before bind and after unbind.
 */
package com.ralvirel.app.act.info;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class AuthInfoAct$$ViewBinder<T extends com.ralvirel.app.act.info.AuthInfoAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so a layout that lacks any of them fails here instead of leaving a field
   * null. The quoted field text only names the field in that failure. castView turns the found
   * View into the field's declared TextView or ImageView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_info_basic, "field 'mBasicTv'");
    target.mBasicTv = finder.castView(view, R.id.auth_info_basic, "field 'mBasicTv'");
    view = finder.findRequiredView(source, R.id.auth_info_basic_img, "field 'mBasicImg'");
    target.mBasicImg = finder.castView(view, R.id.auth_info_basic_img, "field 'mBasicImg'");
    view = finder.findRequiredView(source, R.id.auth_info_asset, "field 'mAssetTv'");
    target.mAssetTv = finder.castView(view, R.id.auth_info_asset, "field 'mAssetTv'");
    view = finder.findRequiredView(source, R.id.auth_info_asset_img, "field 'mAssetImg'");
    target.mAssetImg = finder.castView(view, R.id.auth_info_asset_img, "field 'mAssetImg'");
    view = finder.findRequiredView(source, R.id.auth_info_home, "field 'mHomeTv'");
    target.mHomeTv = finder.castView(view, R.id.auth_info_home, "field 'mHomeTv'");
    view = finder.findRequiredView(source, R.id.auth_info_home_img, "field 'mHomeImg'");
    target.mHomeImg = finder.castView(view, R.id.auth_info_home_img, "field 'mHomeImg'");
    view = finder.findRequiredView(source, R.id.auth_info_contact, "field 'mContactTv'");
    target.mContactTv = finder.castView(view, R.id.auth_info_contact, "field 'mContactTv'");
    view = finder.findRequiredView(source, R.id.auth_info_contact_img, "field 'mContactImg'");
    target.mContactImg = finder.castView(view, R.id.auth_info_contact_img, "field 'mContactImg'");
    view = finder.findRequiredView(source, R.id.auth_info_bank, "field 'mBankTv'");
    target.mBankTv = finder.castView(view, R.id.auth_info_bank, "field 'mBankTv'");
    view = finder.findRequiredView(source, R.id.auth_info_bank_img, "field 'mBankImg'");
    target.mBankImg = finder.castView(view, R.id.auth_info_bank_img, "field 'mBankImg'");
  }

  /**
   * Drops every view reference that bind set, so the activity holds no views after unbind.
   * Listeners are not touched.
   */
  @Override public void unbind(T target) {
    target.mBasicTv = null;
    target.mBasicImg = null;
    target.mAssetTv = null;
    target.mAssetImg = null;
    target.mHomeTv = null;
    target.mHomeImg = null;
    target.mContactTv = null;
    target.mContactImg = null;
    target.mBankTv = null;
    target.mBankImg = null;
  }
}
