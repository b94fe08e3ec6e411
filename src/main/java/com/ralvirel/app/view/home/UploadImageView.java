package com.ralvirel.app.view.home;

import com.ralvirel.app.model.UploadImage;
import com.ralvirel.app.view.LoadingView2;

/**
 * Screen contract for an image upload result, with a separate error callback.
 */
public interface UploadImageView extends LoadingView2 {
   void showUploadImage(UploadImage result);

   void showError();
}
