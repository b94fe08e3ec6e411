/*
 * Contract for receiving a photo once it is ready, as its path, file, decoded bitmap and URI.
 */
package com.ralvirel.app.util.photo;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public interface OnPhotoReadyListener
{
	void onPhotoReady(String photoPath, File photoFile, Bitmap photo, Uri uri);
}
