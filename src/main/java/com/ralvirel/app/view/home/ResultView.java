package com.ralvirel.app.view.home;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.LoadingView2;

/**
 * Generic result screen: raw HttpResult on response, showError on failure.
 */
public interface ResultView extends LoadingView2 {
   void showResult(HttpResult result);

   void showError();
}
