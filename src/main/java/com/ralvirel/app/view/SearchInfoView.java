/*
 * Screen contract with loading state that displays a SearchInfo.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.SearchInfo;

public interface SearchInfoView extends LoadingStateView
{
	void showSearchInfo(SearchInfo info);
}
