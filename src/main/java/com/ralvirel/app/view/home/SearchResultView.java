/*
 * Search result callback that takes a raw HttpResult or parsed SearchInfo, with no separate
 * success signal.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.LoadingStateView;

public interface SearchResultView extends LoadingStateView {
   void showResult(HttpResult result);

   void showSearchInfo(SearchInfo result);
}
