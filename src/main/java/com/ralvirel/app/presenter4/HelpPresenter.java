/*
 * Connects a MessageDetailView to its activity through BasePresenter and adds no requests or
 * behavior of its own.
 */
package com.ralvirel.app.presenter4;

import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.message.MessageDetailView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class HelpPresenter extends BasePresenter<MessageDetailView, RxAppCompatActivity>{

    public HelpPresenter(MessageDetailView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }
}
