package com.ralvirel.app.view.home;

import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.view.LoadingView2;

/**
 * Screen contract for showing one page of product comments.
 */
public interface CommentView extends LoadingView2 {
   void showComment(CommentInfo result);
}
