/*
 * Search callback that takes a raw HttpResult, parsed SearchInfo, or a bare success signal.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.LoadingStateView;

public interface SearchView extends LoadingStateView {
   void showResult(HttpResult result);

   void showSearchInfo(SearchInfo result);

   void showSuccess();
}
