/*
 * Screen callback that receives a list of JjpInfo records.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.view.LoadingStateView;

import java.util.List;

public interface JjpView extends LoadingStateView {
   void showJjpList(List<JjpInfo> result);
}
