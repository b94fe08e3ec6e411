/*
 * Binds SettingAct's five views (logout button, version text, feedback link, about row and rating
 * link) by id and nulls them on unbind, so the activity can reach them only between bind and
 * unbind.
 */
package com.ralvirel.app.act.setting;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each binding fails with a message naming the field when its id is missing from the
        // layout or the found view cannot be cast to the field's type.
        target.mLogout = finder.castView(finder.findRequiredView(source, R.id.setting_logout, "field 'mLogout'"), R.id.setting_logout, "field 'mLogout'");
        target.mVersion = finder.castView(finder.findRequiredView(source, R.id.setting_version, "field 'mVersion'"), R.id.setting_version, "field 'mVersion'");
        target.mFeedback = finder.castView(finder.findRequiredView(source, R.id.setting_go_feedback, "field 'mFeedback'"), R.id.setting_go_feedback, "field 'mFeedback'");
        target.mAbout = finder.castView(finder.findRequiredView(source, R.id.setting_about, "field 'mAbout'"), R.id.setting_about, "field 'mAbout'");
        target.mGoComment = finder.castView(finder.findRequiredView(source, R.id.setting_go_comment, "field 'mGoComment'"), R.id.setting_go_comment, "field 'mGoComment'");
    }

    @Override
    public void unbind(T target) {
        target.mLogout = null;
        target.mVersion = null;
        target.mFeedback = null;
        target.mAbout = null;
        target.mGoComment = null;
    }
}
