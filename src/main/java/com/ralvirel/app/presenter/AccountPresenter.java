/*
 * Presenter that pairs a ViewMarker with an RxFragment host and adds nothing beyond what
 * BasePresenter stores.
 */
package com.ralvirel.app.presenter;

import com.ralvirel.app.view.ViewMarker;
import com.trello.rxlifecycle.components.support.RxFragment;

public class AccountPresenter extends BasePresenter<ViewMarker,RxFragment>{
    public AccountPresenter(ViewMarker view, RxFragment rxFragment) {
        super(view, rxFragment);
    }
}
