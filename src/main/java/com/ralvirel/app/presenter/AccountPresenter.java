package com.ralvirel.app.presenter;

import com.ralvirel.app.view.AccountView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class AccountPresenter extends BasePresenter<AccountView,RxFragment>{
    /**
     * Holds only the view and host; no requests are made here.
     */
    public AccountPresenter(AccountView view, RxFragment rxFragment) {
        super(view, rxFragment);
    }
}
