/*
 * Fills FeedbackAct's four view fields from the layout by id on bind and sets them back to null on
 * unbind, so the feedback editor, counter, submit button and loading view can be used only between
 * those two calls.
 */
package com.ralvirel.app.act.setting;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class FeedbackAct$$ViewBinder<T extends FeedbackAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The text argument names the field in the error raised when the id is missing from the
        // layout or the view cannot be cast to the field's type.
        target.mEditText = finder.castView(finder.findRequiredView(source, R.id.feedback_ed, "field 'mEditText'"), R.id.feedback_ed, "field 'mEditText'");
        target.mNumber = finder.castView(finder.findRequiredView(source, R.id.feedback_number, "field 'mNumber'"), R.id.feedback_number, "field 'mNumber'");
        target.mSubmitBtn = finder.castView(finder.findRequiredView(source, R.id.feedback_submit, "field 'mSubmitBtn'"), R.id.feedback_submit, "field 'mSubmitBtn'");
        target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.feedback_loading_view, "field 'mLoadingView'"), R.id.feedback_loading_view, "field 'mLoadingView'");
    }

    @Override
    public void unbind(T target) {
        target.mEditText = null;
        target.mNumber = null;
        target.mSubmitBtn = null;
        target.mLoadingView = null;
    }
}
