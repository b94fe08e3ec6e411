/*
 * Banner screen contract: loading state, an error message and a list of banners.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.BannerHot;

import java.util.List;

public interface BannerView extends LoadingStateView
{
	void showMessage(String errorMsg);
	void showBanners(List<BannerHot> bannerHotList);
}
