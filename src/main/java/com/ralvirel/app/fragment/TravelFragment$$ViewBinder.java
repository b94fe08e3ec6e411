/*
 * Fills the twelve view fields of a TravelFragment from a layout source, and clears them again.
 * The fragment's fields are written directly, so they cannot be private. bind looks up each id
 * through the Finder, and ButterKnife fails when a view is missing or has the wrong type. The
 * error message names the field taken from the description string. unbind sets the same fields
 * back to null. The list here must match the @Bind fields of TravelFragment one for one.
 */
package com.ralvirel.app.fragment;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class TravelFragment$$ViewBinder<T extends TravelFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mJdBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_jd, "field 'mJdBtn'"), R.id.travel_fragment_jd, "field 'mJdBtn'");
        target.mJpBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_jp, "field 'mJpBtn'"), R.id.travel_fragment_jp, "field 'mJpBtn'");
        target.mHcpBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_hcp, "field 'mHcpBtn'"), R.id.travel_fragment_hcp, "field 'mHcpBtn'");
        target.mQcpBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_qcp, "field 'mQcpBtn'"), R.id.travel_fragment_qcp, "field 'mQcpBtn'");
        target.mGtyBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_gty, "field 'mGtyBtn'"), R.id.travel_fragment_gty, "field 'mGtyBtn'");
        target.mZyxBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_zyx, "field 'mZyxBtn'"), R.id.travel_fragment_zyx, "field 'mZyxBtn'");
        target.mWlBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_wl, "field 'mWlBtn'"), R.id.travel_fragment_wl, "field 'mWlBtn'");
        target.mQzBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_qz, "field 'mQzBtn'"), R.id.travel_fragment_qz, "field 'mQzBtn'");
        target.mXjjdBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_xjjd, "field 'mXjjdBtn'"), R.id.travel_fragment_xjjd, "field 'mXjjdBtn'");
        target.mHhylBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_hhyl, "field 'mHhylBtn'"), R.id.travel_fragment_hhyl, "field 'mHhylBtn'");
        target.mGjhkBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_gjhk, "field 'mGjhkBtn'"), R.id.travel_fragment_gjhk, "field 'mGjhkBtn'");
        target.mYqqlvBtn = finder.castView(finder.findRequiredView(source, R.id.travel_fragment_yqqlv, "field 'mYqqlvBtn'"), R.id.travel_fragment_yqqlv, "field 'mYqqlvBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mJdBtn = null;
        target.mJpBtn = null;
        target.mHcpBtn = null;
        target.mQcpBtn = null;
        target.mGtyBtn = null;
        target.mZyxBtn = null;
        target.mWlBtn = null;
        target.mQzBtn = null;
        target.mXjjdBtn = null;
        target.mHhylBtn = null;
        target.mGjhkBtn = null;
        target.mYqqlvBtn = null;
    }
}
