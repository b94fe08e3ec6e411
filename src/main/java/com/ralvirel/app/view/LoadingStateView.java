/*
 * Shared contract for screens that toggle a loading indicator.
 */
package com.ralvirel.app.view;

public interface LoadingStateView
{
	void setLoading(boolean isLoading);
}
