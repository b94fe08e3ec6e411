/*
 * Message list callback that adds only a showSuccess signal.
 */
package com.ralvirel.app.view.message;

import com.ralvirel.app.view.LoadingStateView;

public interface MessageListView extends LoadingStateView {
    void showSuccess();
}
