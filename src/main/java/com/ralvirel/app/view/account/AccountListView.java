/*
 * Callback for an account list screen; it receives the whole HttpResult, which carries the status,
 * the message and the AccountInfo list.
 */
package com.ralvirel.app.view.account;

import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.LoadingStateView;

import java.util.List;

public interface AccountListView extends LoadingStateView {
   void showAccountList(HttpResult<List<AccountInfo>> result);
}
