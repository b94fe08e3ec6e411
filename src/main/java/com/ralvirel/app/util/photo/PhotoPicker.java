/*
 * Lets the user shoot a photo or pick one from the gallery and hands the result to an
 * OnPhotoReadyListener. showChooser opens a bottom dialog, which reports taps back through
 * onPositionChanged. That method maps the position to a permission and calls requestPermission,
 * which starts the camera or gallery. The host activity must then pass the returned intent to
 * handleResult, which reads the photoFile and photoPath set by the last granted pick.
 */
package com.ralvirel.app.util.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.ralvirel.app.R;
import com.ralvirel.app.listener.PositionListener;
import com.ralvirel.app.util.BitmapUtils;
import com.ralvirel.app.util.BottomDialogs;
import com.ralvirel.app.util.CameraUtils;

import java.io.File;

public class PhotoPicker implements PositionListener
{
	private Activity activity;
	private OnPhotoReadyListener callback;
	private File photoFile;
	public String photoPath;
	/**
	 * Read by onPositionChanged to change what positions 1 and 2 mean; showChooser clears it each
	 * time the chooser opens.
	 */
	private boolean permissionRetry;
	/**
	 * String resources shown by the bottom dialog, in this order.
	 */
	private int[] optionLabels;

	public PhotoPicker(Activity activity, OnPhotoReadyListener callback)
	{
		this.activity = activity;
		this.callback = callback;

		optionLabels = new int[] {
			R.string.nearby_act_create_shoot,
			R.string.nearby_act_create_choose
		};
	}

	public void showChooser()
	{
		permissionRetry = false;
		BottomDialogs.showBottomDialog(activity, optionLabels, this, null);
	}

	/**
	 * Without the permission it is asked for, and the next tap goes on. With it, a new file is made
	 * for this pick and the camera (request code 6, writing to the file through the FileProvider)
	 * or the gallery (request code 7) is started.
	 */
	private void requestPermission(String permission)
	{
		if(ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(activity, new String[] {permission}, 1);
			return;
		}
		// A new timestamped file in the external cache is made on each granted pick, gallery picks
		// included, so photoPath and photoFile always refer to the latest pick.
		photoFile = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		photoPath = photoFile.getPath();
		if(Manifest.permission.CAMERA.equals(permission))
			CameraUtils.takePhoto(activity, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile), 6);
		else
			CameraUtils.choosePhoto(activity, 7);
	}

	@Override
	public void onPositionChanged(int position)
	{
		String permission;
		// Position 1 asks for the camera unless permissionRetry is set. Position 2 asks for
		// storage while the flag is clear and for the camera when it is set. Position 3 asks for
		// storage, and any other position does nothing.
		switch(position)
		{
			case 1:
				if(permissionRetry)
					return;
				permission = Manifest.permission.CAMERA;
				break;
			case 2:
				if(!permissionRetry)
					permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
				else
					permission = Manifest.permission.CAMERA;
				break;
			case 3:
				permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
				break;
			default:
				return;
		}
		requestPermission(permission);
	}

	/**
	 * Must run after a granted pick, or photoPath and photoFile are still null. A data URI is
	 * decoded directly. A null intent, or one carrying only extras, makes it decode the file at
	 * photoPath instead. An intent with neither data nor extras calls nothing.
	 */
	public void handleResult(Intent intent)
	{
		if(intent != null)
		{
			Uri photoUri = intent.getData();
			if(photoUri != null)
			{
				// On KitKat and later the URI is mapped to a file URI; if that fails, it returns
				// without calling the callback.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					photoUri = PhotoUtils.toFileUri(activity, photoUri);

				if(photoUri == null)
					return;

				Bitmap photo = BitmapUtils.decodeUri(activity, photoUri);
				callback.onPhotoReady(photoPath, photoFile, photo, photoUri);
			}
			else if(intent.getExtras() != null)
				callback.onPhotoReady(photoPath, photoFile, PhotoUtils.loadBitmap(activity, photoPath), photoUri);
		}
		else
			callback.onPhotoReady(photoPath, photoFile, PhotoUtils.loadBitmap(activity, photoPath), null);
	}
}
