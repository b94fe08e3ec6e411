/*
 * Base for the app's activities, typed by the presenter each one creates. onCreate sets the
 * layout, binds ButterKnife views, then calls initPresenter, initView and bindListeners in that
 * order, so views exist before setup and listeners are attached last. It also wraps starting
 * another activity with optional extras.
 */
package com.ralvirel.app.act.base;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.presenter.BasePresenter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Common setup for activities: sets the layout, binds views, then runs the subclass hooks in a
 * fixed order, as BaseFragment does.
 */
public abstract class BaseAct<P extends BasePresenter> extends RxAppCompatActivity {

    /**
     * The subclass's simple name, e.g. "MainAct".
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Null until initPresenter assigns it; the default hook leaves it null.
     */
    protected P presenter;

    protected abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void bindListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Bound before the hooks so injected view fields are ready in initView.
        ButterKnife.bind(this);
        initPresenter();
        initView();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        ButterKnife.unbind(this);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // Null extras start the activity with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Follows each opening of a screen. */
    public void enterTransition() {
        overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
    }

    /** Follows super.finish(). */
    protected void exitTransition() {
        overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
    }
}
