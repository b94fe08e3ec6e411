/*
 * Screen callback that receives a list of Message entries to show.
 */
package com.ralvirel.app.view.message;

import com.ralvirel.app.model.Message;
import com.ralvirel.app.view.LoadingStateView;

import java.util.List;

public interface MessageView extends LoadingStateView {
    void showMessages(List<Message> messages);
}
