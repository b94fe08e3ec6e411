package com.ralvirel.app.view.message;

import com.ralvirel.app.model.Message;
import com.ralvirel.app.view.LoadingView2;

import java.util.List;

/**
 * Screen contract for showing a list of messages.
 */
public interface MessageView extends LoadingView2 {
    void showMessages(List<Message> messages);
}
