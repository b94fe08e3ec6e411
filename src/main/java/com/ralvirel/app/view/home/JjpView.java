package com.ralvirel.app.view.home;

import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.view.LoadingView2;

import java.util.List;

/**
 * Screen contract for showing a list of JjpInfo entries.
 */
public interface JjpView extends LoadingView2 {
   void showJjpList(List<JjpInfo> result);
}
