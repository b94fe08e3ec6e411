/*
 * Screen callback that receives a CommentInfo page of comments.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.view.LoadingStateView;

public interface CommentView extends LoadingStateView {
   void showComment(CommentInfo result);
}
