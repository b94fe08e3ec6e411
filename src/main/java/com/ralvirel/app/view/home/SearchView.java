package com.ralvirel.app.view.home;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.LoadingView2;

/**
 * Search screen contract; it has no product list callback, unlike ProductSearchView.
 */
public interface SearchView extends LoadingView2 {
   void showResult(HttpResult result);

   void showSearchInfo(SearchInfo result);

   void showError();
}
