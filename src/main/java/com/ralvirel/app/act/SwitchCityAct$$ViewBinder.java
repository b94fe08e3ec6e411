/*
 * Looks up six views by id in the given source, casts each to the type of the matching field of a
 * SwitchCityAct, and assigns it; unbind clears those same six fields to null. The activity's view
 * fields stay null until bind has run.
 */
package com.ralvirel.app.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LetterView;

public class SwitchCityAct$$ViewBinder<T extends SwitchCityAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field in the error raised when the id is absent from the
        // source or the view cannot be cast.
        view = finder.findRequiredView(source, R.id.sc_input, "field 'mInput'");
        target.mInput = finder.castView(view, R.id.sc_input, "field 'mInput'");
        view = finder.findRequiredView(source, R.id.sc_container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.sc_container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.sc_letter, "field 'mLetter'");
        target.mLetter = finder.castView(view, R.id.sc_letter, "field 'mLetter'");
        view = finder.findRequiredView(source, R.id.sc_center, "field 'mCenter'");
        target.mCenter = finder.castView(view, R.id.sc_center, "field 'mCenter'");
        view = finder.findRequiredView(source, R.id.sc_top, "field 'mTop'");
        target.mTop = finder.castView(view, R.id.sc_top, "field 'mTop'");
        view = finder.findRequiredView(source, R.id.sc_recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.sc_recycler, "field 'mRecycler'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so the activity no longer keeps references to
        // the views after unbinding.
        target.mInput = null;
        target.mContainer = null;
        target.mLetter = null;
        target.mCenter = null;
        target.mTop = null;
        target.mRecycler = null;
    }
}
