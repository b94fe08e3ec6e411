/*
 * User info screen contract: receives a result, auth status, VIP info, a load-finished signal and
 * a real-name submitted signal.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.model.VipInfo;

public interface UserInfoView
{
	void showResult(HttpResult result);
	void showAuthStatus(UserInfoAuthStatus auth);
	void showVipInfo(VipInfo vipInfo);
	void onLoadFinished();
	void onRealNameSubmitted();
}
