/*
 * Binds four views from the welcome layout into WelcomeAct's fields: the root layout, the ad area,
 * the background image and the skip text. bind finds each as a required view and casts it to the
 * field's type, naming the field in any error. unbind sets the same four fields back to null.
 */
package com.ralvirel.app.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WelcomeAct$$ViewBinder<T extends WelcomeAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A missing id raises an error here, before the fields after it are set.
        view = finder.findRequiredView(source, R.id.welcome_layout, "field \'mLayout\'");
        target.mLayout = finder.castView(view, R.id.welcome_layout, "field \'mLayout\'");
        view = finder.findRequiredView(source, R.id.welcome_ad_layout, "field \'mAdLayout\'");
        target.mAdLayout = finder.castView(view, R.id.welcome_ad_layout, "field \'mAdLayout\'");
        view = finder.findRequiredView(source, R.id.welcome_img, "field \'mBgImg\'");
        target.mBgImg = finder.castView(view, R.id.welcome_img, "field \'mBgImg\'");
        view = finder.findRequiredView(source, R.id.welcome_jump, "field \'mJump\'");
        target.mJump = finder.castView(view, R.id.welcome_jump, "field \'mJump\'");
    }

    @Override
    public void unbind(T target) {
        target.mLayout = null;
        target.mAdLayout = null;
        target.mBgImg = null;
        target.mJump = null;
    }
}
