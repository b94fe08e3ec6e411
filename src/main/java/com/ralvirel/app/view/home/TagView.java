/*
 * Screen callback that receives a list of TagBean entries and a success signal.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.TagBean;
import com.ralvirel.app.view.LoadingStateView;

import java.util.List;

public interface TagView extends LoadingStateView {
   void showTags(List<TagBean> result);

   void showSuccess();
}
