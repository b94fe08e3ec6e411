/*
 * Adds no methods; it only names the loading-state contract for a message detail screen.
 */
package com.ralvirel.app.view.message;

import com.ralvirel.app.view.LoadingStateView;

public interface MessageDetailView extends LoadingStateView {
}
