/*
 * Connects MyFragment's view fields to the views of its layout, and clears them again. bind looks
 * up each of the seventeen ids in source through the finder and casts the view it finds to the
 * type of the matching field. The finder fails with the quoted field description when an id is
 * missing. unbind sets the same seventeen fields back to null. Each id here matches the @Bind
 * annotation on the field it fills, so a change to one must be mirrored in the other.
 */
package com.ralvirel.app.fragment;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

/**
 * T is bounded by MyFragment so this binder serves that class and its subclasses. It assigns the
 * fields directly through target, so those fields must stay non-private.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * bind needs the fragment's view hierarchy to exist already, because source is the root view
     * that findRequiredView searches. castView throws if the view found is not of the field's
     * type, for example a TextView id paired with the ZoomScrollView field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mZoomScrollView = finder.castView(finder.findRequiredView(source, R.id.my_scrollview, "field 'mZoomScrollView'"), R.id.my_scrollview, "field 'mZoomScrollView'");
        target.mHeadBgLayout = finder.castView(finder.findRequiredView(source, R.id.my_head_bg_layout, "field 'mHeadBgLayout'"), R.id.my_head_bg_layout, "field 'mHeadBgLayout'");
        target.mGoWx = finder.castView(finder.findRequiredView(source, R.id.my_go_weixi, "field 'mGoWx'"), R.id.my_go_weixi, "field 'mGoWx'");
        target.mApplyLoanList = finder.castView(finder.findRequiredView(source, R.id.my_apply_loan_list, "field 'mApplyLoanList'"), R.id.my_apply_loan_list, "field 'mApplyLoanList'");
        target.mLoginTv = finder.castView(finder.findRequiredView(source, R.id.my_login, "field 'mLoginTv'"), R.id.my_login, "field 'mLoginTv'");
        target.mMsgImg = finder.castView(finder.findRequiredView(source, R.id.my_msg, "field 'mMsgImg'"), R.id.my_msg, "field 'mMsgImg'");
        target.mSettingLayout = finder.castView(finder.findRequiredView(source, R.id.my_setting_layout, "field 'mSettingLayout'"), R.id.my_setting_layout, "field 'mSettingLayout'");
        target.mHelpCenterLayout = finder.castView(finder.findRequiredView(source, R.id.my_help_center, "field 'mHelpCenterLayout'"), R.id.my_help_center, "field 'mHelpCenterLayout'");
        target.mGoSwhzLayout = finder.castView(finder.findRequiredView(source, R.id.my_go_swhz, "field 'mGoSwhzLayout'"), R.id.my_go_swhz, "field 'mGoSwhzLayout'");
        target.mGoCalculatorLayout = finder.castView(finder.findRequiredView(source, R.id.my_go_jsq, "field 'mGoCalculatorLayout'"), R.id.my_go_jsq, "field 'mGoCalculatorLayout'");
        target.mMyAccountLayout = finder.castView(finder.findRequiredView(source, R.id.my_account, "field 'mMyAccountLayout'"), R.id.my_account, "field 'mMyAccountLayout'");
        target.mAmountBtn = finder.castView(finder.findRequiredView(source, R.id.my_amount_btn, "field 'mAmountBtn'"), R.id.my_amount_btn, "field 'mAmountBtn'");
        target.mAmountTxt = finder.castView(finder.findRequiredView(source, R.id.my_amount_txt, "field 'mAmountTxt'"), R.id.my_amount_txt, "field 'mAmountTxt'");
        target.mAmountText = finder.castView(finder.findRequiredView(source, R.id.my_amount_text, "field 'mAmountText'"), R.id.my_amount_text, "field 'mAmountText'");
        target.mMyLoanBtn = finder.castView(finder.findRequiredView(source, R.id.my_loan_btn, "field 'mMyLoanBtn'"), R.id.my_loan_btn, "field 'mMyLoanBtn'");
        target.mHeadLayout = finder.castView(finder.findRequiredView(source, R.id.my_head_layout, "field 'mHeadLayout'"), R.id.my_head_layout, "field 'mHeadLayout'");
        target.mLoanAdImg = finder.castView(finder.findRequiredView(source, R.id.my_loan_ad_img, "field 'mLoanAdImg'"), R.id.my_loan_ad_img, "field 'mLoanAdImg'");
    }

    /**
     * Drops every view reference set in bind, so the fragment holds no views once its hierarchy is
     * gone. Code that reads these fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mZoomScrollView = null;
        target.mHeadBgLayout = null;
        target.mGoWx = null;
        target.mApplyLoanList = null;
        target.mLoginTv = null;
        target.mMsgImg = null;
        target.mSettingLayout = null;
        target.mHelpCenterLayout = null;
        target.mGoSwhzLayout = null;
        target.mGoCalculatorLayout = null;
        target.mMyAccountLayout = null;
        target.mAmountBtn = null;
        target.mAmountTxt = null;
        target.mAmountText = null;
        target.mMyLoanBtn = null;
        target.mHeadLayout = null;
        target.mLoanAdImg = null;
    }
}
