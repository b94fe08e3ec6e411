package com.ralvirel.app.view.account;

import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.LoadingView2;

import java.util.List;

/**
 * Receives the whole HttpResult so the screen can read the status and message as well as the list.
 */
public interface AccountListView extends LoadingView2 {
   void showAccountList(HttpResult<List<AccountInfo>> result);
}
