/*
 * Gives fragments that own a presenter a shared setup and teardown. onCreateView inflates the
 * subclass layout, binds its annotated views with ButterKnife, and then calls initPresenter,
 * initData and initListeners in that fixed order. onDestroy unbinds the views. Subclasses can rely
 * on bound views in initPresenter and on an existing presenter in initData.
 */
package com.ralvirel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvirel.app.presenter.BasePresenter;
import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment {

    protected final String TAG = getClass().getSimpleName();

    protected T presenter;

    protected abstract void initPresenter();

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    protected void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    protected void launchActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        // The order matters: HomeFragment's initData calls the presenter, and its initListeners
        // uses the adapter and header views that initData creates.
        initPresenter();
        initData();
        initListeners();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
