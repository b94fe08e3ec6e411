/*
 * Holds the view and lifecycle host that subclass presenters use to deliver results and to bind
 * their request streams.
 */
package com.ralvirel.app.presenter;

/**
 * @description:      MVP Presenter基类
 */

public class BasePresenter<V, T> {
    protected V view;
    protected T lifecycleHost;

    public BasePresenter(V view, T lifecycleHost) {
        this.view = view;
        this.lifecycleHost = lifecycleHost;
    }
}
