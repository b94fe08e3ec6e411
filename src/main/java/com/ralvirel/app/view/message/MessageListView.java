package com.ralvirel.app.view.message;

import com.ralvirel.app.view.LoadingView2;

/**
 * Screen contract whose only outcome beyond loading is the error state.
 */
public interface MessageListView extends LoadingView2 {
    void showError();
}
