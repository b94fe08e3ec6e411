/*
 * Screen callback that receives a raw HttpResult, plus a separate showSuccess signal.
 */
package com.ralvirel.app.view.account;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.LoadingStateView;

public interface HttpResultView extends LoadingStateView {
   void showResult(HttpResult result);

   void showSuccess();
}
