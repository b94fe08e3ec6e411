/*
 * Sets MessageAct's recycler and loading view from the ids message_recycler and message_lv on bind
 * and nulls both on unbind, so neither may be touched after unbind.
 */
package com.ralvirel.app.act.setting;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class MessageAct$$ViewBinder<T extends MessageAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mXRecyclerView = finder.castView(finder.findRequiredView(source, R.id.message_recycler, "field 'mXRecyclerView'"), R.id.message_recycler, "field 'mXRecyclerView'");
        target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.message_lv, "field 'mLoadingView'"), R.id.message_lv, "field 'mLoadingView'");
    }

    @Override
    public void unbind(T target) {
        target.mXRecyclerView = null;
        target.mLoadingView = null;
    }
}
