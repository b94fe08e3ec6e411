/*
 * Screen callback that receives an UploadImage result and a separate success signal.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.UploadImage;
import com.ralvirel.app.view.LoadingStateView;

public interface UploadImageView extends LoadingStateView {
   void showUploadImage(UploadImage result);

   void showSuccess();
}
