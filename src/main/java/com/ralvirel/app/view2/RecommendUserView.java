/*
 * Screen callback that receives RecommendUserInfo, plus a separate success signal.
 */
package com.ralvirel.app.view2;

import com.ralvirel.app.model.RecommendUserInfo;
import com.ralvirel.app.view.LoadingStateView;

public interface RecommendUserView extends LoadingStateView {
   void showRecommendUser(RecommendUserInfo result);

   void showSuccess();
}
