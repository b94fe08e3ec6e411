package com.ralvirel.app.view;

/**
 * Views that can show or hide a loading state.
 */
public interface LoadingView2
{
	void setLoading(boolean isLoading);
}
