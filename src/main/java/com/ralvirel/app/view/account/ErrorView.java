/*
 * Screen callback that adds a showSuccess signal to the loading-state callbacks.
 */
package com.ralvirel.app.view.account;

import com.ralvirel.app.view.LoadingStateView;

public interface ErrorView extends LoadingStateView {
   void showSuccess();
}
