/*
 * Fills the six TextView fields of a VerifyHomeFragment from a layout source, and clears them on
 * unbind. Each id is required, so a missing or wrongly typed view makes bind fail, with the field
 * name in the message. Every field set here must also be nulled in unbind and declared with @Bind
 * in the fragment.
 */
package com.ralvirel.app.fragment;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class VerifyHomeFragment$$ViewBinder<T extends VerifyHomeFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * All six casts are to TextView, matching the fields' declared types.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mLoanBtn = finder.castView(finder.findRequiredView(source, R.id.verify_home_loan, "field 'mLoanBtn'"), R.id.verify_home_loan, "field 'mLoanBtn'");
        target.mJdBtn = finder.castView(finder.findRequiredView(source, R.id.verify_home_jd, "field 'mJdBtn'"), R.id.verify_home_jd, "field 'mJdBtn'");
        target.mJpBtn = finder.castView(finder.findRequiredView(source, R.id.verify_home_jp, "field 'mJpBtn'"), R.id.verify_home_jp, "field 'mJpBtn'");
        target.mHcpBtn = finder.castView(finder.findRequiredView(source, R.id.verify_home_hcp, "field 'mHcpBtn'"), R.id.verify_home_hcp, "field 'mHcpBtn'");
        target.mZczcBtn = finder.castView(finder.findRequiredView(source, R.id.verify_home_zczc, "field 'mZczcBtn'"), R.id.verify_home_zczc, "field 'mZczcBtn'");
        target.mGtyBtn = finder.castView(finder.findRequiredView(source, R.id.verify_home_gty, "field 'mGtyBtn'"), R.id.verify_home_gty, "field 'mGtyBtn'");
    }

    /**
     * Nulls all six fields, so the fragment keeps no views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mLoanBtn = null;
        target.mJdBtn = null;
        target.mJpBtn = null;
        target.mHcpBtn = null;
        target.mZczcBtn = null;
        target.mGtyBtn = null;
    }
}
