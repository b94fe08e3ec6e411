package com.ralvirel.app.view.settings;

import com.ralvirel.app.view.LoadingStateView;

/**
 * Login screen: an error, a finished login and a sent SMS code.
 */
public interface SettingsView extends LoadingStateView {
    void showError();

    void onLoginSuccess();

    void onSmsCodeSent();
}
