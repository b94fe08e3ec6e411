package com.ralvirel.app.view.home;

import com.ralvirel.app.view.LoadingView2;

/**
 * Marker contract with no callbacks beyond the shared loading behaviour.
 */
public interface EmptyView extends LoadingView2 {
}
