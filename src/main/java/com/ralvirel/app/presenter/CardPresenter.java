/*
 * Presenter that pairs an EmptyView with an RxFragment host, stores both through BasePresenter and
 * defines no requests.
 */
package com.ralvirel.app.presenter;

import com.ralvirel.app.view.home.EmptyView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class CardPresenter extends BasePresenter<EmptyView,RxFragment>{
    public CardPresenter(EmptyView view, RxFragment host) {
        super(view, host);
    }
}
