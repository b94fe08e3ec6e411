package com.ralvirel.app.view.home;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.LoadingStateView;

/**
 * Generic result screen: raw HttpResult on response, showSuccess on a completed request.
 */
public interface ResultView extends LoadingStateView {
   void showResult(HttpResult result);

   void showSuccess();
}
