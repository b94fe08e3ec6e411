/*
 * Search screen contract: loading state, a searching flag and SearchInfo display.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.SearchInfo;

public interface SearchView extends LoadingStateView
{
	void showSearchInfo(SearchInfo info);
	void setSearching(boolean isSearching);
}
