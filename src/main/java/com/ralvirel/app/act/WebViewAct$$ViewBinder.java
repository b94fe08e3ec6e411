/*
 * Binds four views from WebViewAct's layout into the activity's fields: the toolbar, its title,
 * the back icon and the close text. bind looks up each id as a required view and casts it to the
 * field's type. unbind sets the same fields back to null.
 */
package com.ralvirel.app.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WebViewAct$$ViewBinder<T extends WebViewAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each view is found first and then cast. The quoted field name only labels the error
        // raised when an id is absent or has the wrong type.
        view = finder.findRequiredView(source, R.id.toolbar, "field \'mToolbar\'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field \'mToolbar\'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field \'mToolbarTitle\'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field \'mToolbarTitle\'");
        view = finder.findRequiredView(source, R.id.toolbar_back, "field \'mBack\'");
        target.mBack = finder.castView(view, R.id.toolbar_back, "field \'mBack\'");
        view = finder.findRequiredView(source, R.id.webview_close, "field \'mClose\'");
        target.mClose = finder.castView(view, R.id.webview_close, "field \'mClose\'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the four fields bind set, so the activity stops holding these views after
        // unbinding.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mBack = null;
        target.mClose = null;
    }
}
