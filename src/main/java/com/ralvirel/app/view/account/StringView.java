/*
 * Screen callback that receives a single message string.
 */
package com.ralvirel.app.view.account;

import com.ralvirel.app.view.LoadingStateView;

public interface StringView extends LoadingStateView {
   void showMessage(String message);
}
