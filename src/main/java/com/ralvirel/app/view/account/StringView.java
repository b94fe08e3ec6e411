package com.ralvirel.app.view.account;

import com.ralvirel.app.view.LoadingView2;

/**
 * Screen contract that only needs a plain text message from a request.
 */
public interface StringView extends LoadingView2 {
   void showMessage(String message);
}
