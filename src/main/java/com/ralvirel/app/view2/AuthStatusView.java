/*
 * Screen callback that receives a UserInfoAuthStatus holding the section statuses.
 */
package com.ralvirel.app.view2;

import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.view.LoadingStateView;

public interface AuthStatusView extends LoadingStateView {
   void showAuthStatus(UserInfoAuthStatus result);
}
