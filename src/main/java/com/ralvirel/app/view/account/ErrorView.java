package com.ralvirel.app.view.account;

import com.ralvirel.app.view.LoadingView2;

/**
 * Screen contract whose only outcome beyond loading is the error state.
 */
public interface ErrorView extends LoadingView2 {
   void showError();
}
