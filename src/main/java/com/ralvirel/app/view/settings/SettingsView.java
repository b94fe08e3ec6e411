package com.ralvirel.app.view.settings;

import com.ralvirel.app.view.LoadingView2;

/**
 * Settings screen switches among error, empty and content states.
 */
public interface SettingsView extends LoadingView2 {
    void showError();

    void showEmpty();

    void showContent();
}
