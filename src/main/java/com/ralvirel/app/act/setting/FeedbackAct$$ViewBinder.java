package com.ralvirel.app.act.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LoadingView;

public class FeedbackAct$$ViewBinder<T extends FeedbackAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout missing one of these ids fails at bind time instead
        // of leaving a null field.
        target.mEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.feedback_ed, "field 'mEditText'"), R.id.feedback_ed, "field 'mEditText'");
        target.mNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feedback_number, "field 'mNumber'"), R.id.feedback_number, "field 'mNumber'");
        target.mSubmitBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.feedback_submit, "field 'mSubmitBtn'"), R.id.feedback_submit, "field 'mSubmitBtn'");
        target.mLoadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.feedback_loading_view, "field 'mLoadingView'"), R.id.feedback_loading_view, "field 'mLoadingView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the references so the views are not held after unbinding.
        target.mEditText = null;
        target.mNumber = null;
        target.mSubmitBtn = null;
        target.mLoadingView = null;
    }
}
