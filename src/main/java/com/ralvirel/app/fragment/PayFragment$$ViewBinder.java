/*
 * Copies each view that the fragment's layout must contain into the matching PayFragment field,
 * and clears those fields again on unbind. bind looks each view up by resource id through the
 * ButterKnife Finder, then casts it to the field's declared type. The fields are package-visible,
 * so this binder has to sit in the same package as PayFragment. unbind drops every view reference
 * so the fragment keeps none once its view is gone. bind must run again before the fields are
 * used.
 */
package com.ralvirel.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.MarqueeTextView;

public class PayFragment$$ViewBinder<T extends PayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fetches one required view and assigns it. The quoted string only labels the
   * field in the error raised when the id is absent from the layout or the view has the wrong
   * type. The order of the pairs has no effect, because each lookup is independent of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_vip_banner_img, "field 'mVipBannerImg'");
    target.mVipBannerImg = finder.castView(view, R.id.pay_vip_banner_img, "field 'mVipBannerImg'");
    view = finder.findRequiredView(source, R.id.pay_vip_tq_img, "field 'mTqImg'");
    target.mTqImg = finder.castView(view, R.id.pay_vip_tq_img, "field 'mTqImg'");
    view = finder.findRequiredView(source, R.id.pay_vip_hot, "field 'mMarqueeTv'");
    target.mMarqueeTv = finder.castView(view, R.id.pay_vip_hot, "field 'mMarqueeTv'");
    view = finder.findRequiredView(source, R.id.pay_vip_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.pay_vip_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.pay_vip_name, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, R.id.pay_vip_name, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, R.id.pay_vip_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.pay_vip_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.pay_vip_recharge, "field 'mRechargeBtn'");
    target.mRechargeBtn = finder.castView(view, R.id.pay_vip_recharge, "field 'mRechargeBtn'");
    view = finder.findRequiredView(source, R.id.pay_go_weixi, "field 'mGoWx'");
    target.mGoWx = finder.castView(view, R.id.pay_go_weixi, "field 'mGoWx'");
    view = finder.findRequiredView(source, R.id.pay_vip_apply_submit, "field 'mApplySubmit'");
    target.mApplySubmit = finder.castView(view, R.id.pay_vip_apply_submit, "field 'mApplySubmit'");
    view = finder.findRequiredView(source, R.id.pay_vip_get_amount_submit, "field 'mGetAmountSubmit'");
    target.mGetAmountSubmit = finder.castView(view, R.id.pay_vip_get_amount_submit, "field 'mGetAmountSubmit'");
    view = finder.findRequiredView(source, R.id.pay_vip_layout, "field 'mVipLayout'");
    target.mVipLayout = finder.castView(view, R.id.pay_vip_layout, "field 'mVipLayout'");
    view = finder.findRequiredView(source, R.id.pay_not_vip_layout, "field 'mNotVipLayout'");
    target.mNotVipLayout = finder.castView(view, R.id.pay_not_vip_layout, "field 'mNotVipLayout'");
    view = finder.findRequiredView(source, R.id.pay_vip_hint_txt, "field 'mHintTxt'");
    target.mHintTxt = finder.castView(view, R.id.pay_vip_hint_txt, "field 'mHintTxt'");
    view = finder.findRequiredView(source, R.id.pay_vip_jjp_hint_txt, "field 'mJjpHintTxt'");
    target.mJjpHintTxt = finder.castView(view, R.id.pay_vip_jjp_hint_txt, "field 'mJjpHintTxt'");
  }

  /**
   * Sets the same fourteen fields back to null so the released views can be garbage-collected. Any
   * later use of these fields fails with a null reference until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mVipBannerImg = null;
    target.mTqImg = null;
    target.mMarqueeTv = null;
    target.mSubmit = null;
    target.mPhoneTxt = null;
    target.mTime = null;
    target.mRechargeBtn = null;
    target.mGoWx = null;
    target.mApplySubmit = null;
    target.mGetAmountSubmit = null;
    target.mVipLayout = null;
    target.mNotVipLayout = null;
    target.mHintTxt = null;
    target.mJjpHintTxt = null;
  }
}
