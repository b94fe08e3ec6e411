/*
 * Binds each of the screen's view fields to its view in the inflated layout, and later releases
 * them. bind looks up seventeen ids in source and assigns each cast view directly to a field of
 * the target. Because of that, those fields must not be private and must stay in this package.
 * unbind clears the same seventeen fields, so the target holds no views once the layout is gone.
 */
package com.ralvirel.app.act.info;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

/**
 * The type bound lets one binder write the fields declared on the screen for the screen itself or
 * any subclass of it.
 */
public class RecommendInfoAct$$ViewBinder<T extends RecommendInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is only held until it is cast and stored in
    // its field.
    View view;
    // When the id is missing from source, findRequiredView throws an error that names the quoted
    // field. A layout change that drops an id therefore breaks binding here instead of leaving a
    // null field behind.
    view = finder.findRequiredView(source, R.id.recommend_loan_amount_ed, "field 'mLoanAmountEd'");
    // castView converts the view to the field's declared type, such as EditText here or RadioGroup
    // further down. A view of another class fails at this step, with the same field text in the
    // error.
    target.mLoanAmountEd = finder.castView(view, R.id.recommend_loan_amount_ed, "field 'mLoanAmountEd'");
    view = finder.findRequiredView(source, R.id.recommend_name_ed, "field 'mNameEd'");
    target.mNameEd = finder.castView(view, R.id.recommend_name_ed, "field 'mNameEd'");
    view = finder.findRequiredView(source, R.id.recommend_cardId_ed, "field 'mCardIdEd'");
    target.mCardIdEd = finder.castView(view, R.id.recommend_cardId_ed, "field 'mCardIdEd'");
    view = finder.findRequiredView(source, R.id.recommend_profession_rg, "field 'mProfessionRg'");
    target.mProfessionRg = finder.castView(view, R.id.recommend_profession_rg, "field 'mProfessionRg'");
    view = finder.findRequiredView(source, R.id.recommend_pay_rg, "field 'mPayRg'");
    target.mPayRg = finder.castView(view, R.id.recommend_pay_rg, "field 'mPayRg'");
    view = finder.findRequiredView(source, R.id.recommend_education_rg, "field 'mEducationRg'");
    target.mEducationRg = finder.castView(view, R.id.recommend_education_rg, "field 'mEducationRg'");
    view = finder.findRequiredView(source, R.id.recommend_pay_gjj_rg, "field 'mPayGjjRg'");
    target.mPayGjjRg = finder.castView(view, R.id.recommend_pay_gjj_rg, "field 'mPayGjjRg'");
    view = finder.findRequiredView(source, R.id.recommend_pay_sb_rg, "field 'mPaySbRg'");
    target.mPaySbRg = finder.castView(view, R.id.recommend_pay_sb_rg, "field 'mPaySbRg'");
    view = finder.findRequiredView(source, R.id.recommend_credit_card_rg, "field 'mCreditCardRg'");
    target.mCreditCardRg = finder.castView(view, R.id.recommend_credit_card_rg, "field 'mCreditCardRg'");
    view = finder.findRequiredView(source, R.id.recommend_property_rg, "field 'mPropertyRg'");
    target.mPropertyRg = finder.castView(view, R.id.recommend_property_rg, "field 'mPropertyRg'");
    view = finder.findRequiredView(source, R.id.recommend_car_rg, "field 'mCarRg'");
    target.mCarRg = finder.castView(view, R.id.recommend_car_rg, "field 'mCarRg'");
    view = finder.findRequiredView(source, R.id.recommend_success_loan_rg, "field 'mSuccessLoanRg'");
    target.mSuccessLoanRg = finder.castView(view, R.id.recommend_success_loan_rg, "field 'mSuccessLoanRg'");
    view = finder.findRequiredView(source, R.id.recommend_zmf_ed, "field 'mZmfEd'");
    target.mZmfEd = finder.castView(view, R.id.recommend_zmf_ed, "field 'mZmfEd'");
    view = finder.findRequiredView(source, R.id.recommend_city_layout, "field 'mCityLayout'");
    target.mCityLayout = finder.castView(view, R.id.recommend_city_layout, "field 'mCityLayout'");
    view = finder.findRequiredView(source, R.id.recommend_city_tv, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.recommend_city_tv, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.recommend_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.recommend_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.recommend_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.recommend_lv, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, seventeen in all, so a field added to one method
    // must also be added to the other.
    target.mLoanAmountEd = null;
    target.mNameEd = null;
    target.mCardIdEd = null;
    target.mProfessionRg = null;
    target.mPayRg = null;
    target.mEducationRg = null;
    target.mPayGjjRg = null;
    target.mPaySbRg = null;
    target.mCreditCardRg = null;
    target.mPropertyRg = null;
    target.mCarRg = null;
    target.mSuccessLoanRg = null;
    target.mZmfEd = null;
    target.mCityLayout = null;
    target.mCityTv = null;
    target.mSubmit = null;
    target.mLoadingView = null;
  }
}
