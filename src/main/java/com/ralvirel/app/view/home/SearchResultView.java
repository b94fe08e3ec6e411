package com.ralvirel.app.view.home;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.LoadingView2;

/**
 * Search result screen gets raw HttpResult responses and parsed filter options.
 */
public interface SearchResultView extends LoadingView2 {
   void showResult(HttpResult result);

   void showSearchInfo(SearchInfo result);
}
