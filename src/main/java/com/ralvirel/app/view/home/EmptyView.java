/*
 * Adds no methods to LoadingStateView; it only names that contract for a screen.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.view.LoadingStateView;

public interface EmptyView extends LoadingStateView {
}
