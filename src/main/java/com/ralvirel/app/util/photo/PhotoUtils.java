/*
 * Helpers that turn photos into bitmaps, resolve media URIs to file paths and write a scaled,
 * rotated JPEG. In saveImage the bitmap is scaled, the EXIF orientation is read through
 * getRotationDegrees and the image is rotated and saved. getRotationDegrees falls back to
 * uriToFile when the file is absent. toFileUri maps gallery URIs to file URIs through MediaStore
 * for callers outside this class.
 */
package com.ralvirel.app.util.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralvirel.app.R;
import com.ralvirel.app.util.BitmapUtils;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class PhotoUtils
{
	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Normal, flipped or missing tags
	 * give 0, and so does an IOException. When file does not exist, path is replaced by the one
	 * resolved from uri.
	 */
	private static int getRotationDegrees(Activity activity, Uri uri, File file, String path)
	{
		try
		{
			if(!file.exists())
				path = uriToFile(activity, uri).getPath();

			ExifInterface exif = new ExifInterface(path);
			int rotationDegrees = 0;
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch(orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotationDegrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotationDegrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotationDegrees = 270;
					break;
			}

			return rotationDegrees;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Returns null both when decoding yields null and when it throws; only the throwing case shows
	 * the upload failure toast.
	 */
	public static Bitmap loadBitmap(Activity activity, String path)
	{
		try
		{
			Bitmap bitmap = BitmapUtils.decodeFile(path);
			if(bitmap != null)
				return bitmap;
		}
		catch(Exception e)
		{
			ToastUtils.show(activity, R.string.photo_upload_fail, true);
		}

		return null;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int angle)
	{
		// postRotate on a fresh matrix sets the rotation, and createBitmap sizes the result to the
		// rotated bounds. So 90 or 270 swap width and height, and the true flag filters the
		// pixels.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static Uri toFileUri(Activity activity, Uri uri)
	{
		try
		{
			String path;

			// A document id such as "image:42" is split at the colon, and the second part is
			// looked up as an _ID in external MediaStore images to get the DATA path. An id
			// without a colon throws and ends in the catch.
			if(DocumentsContract.isDocumentUri(activity, uri))
			{
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				String selection = MediaStore.Images.Media._ID + "=?";
				String[] selectionArgs = { split[1] };
				String[] projection = { MediaStore.Images.Media.DATA };
				Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				Cursor cursor = activity.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
				int columnIndex = cursor.getColumnIndex(projection[0]);
				path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
				cursor.close();
			}
			else
			{
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
				// Without a cursor, the URI's own path is taken as the file path.
				if(cursor != null)
				{
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(columnIndex);
					cursor.close();
				}
				else
					path = uri.getPath();
			}

			return Uri.fromFile(new File(path));
		}
		catch(Exception e)
		{
			// Any failure, a null path reaching new File included, is logged and turns into a null
			// return.
			Logger.logInfo("Exception: " + e.toString());
		}
		return null;
	}

	public static void saveImage(Activity activity, String photoPath, File photoFile, Bitmap photo, Uri originPhotoUri)
	{
		// The orientation is read before saveJpeg writes photoFile, because getRotationDegrees
		// takes its EXIF from that same file when it exists.
		photo = BitmapUtils.scale(photo, 480.0F, 480.0F);
		int rotationDegrees = getRotationDegrees(activity, originPhotoUri, photoFile, photoPath);
		photo = rotateBitmap(photo, rotationDegrees);
		BitmapUtils.saveJpeg(photo, photoFile);
	}

	private static File uriToFile(Activity activity, Uri uri)
	{
		// For file URIs the decoded path is matched against the DATA column of external images. If
		// rows match, the last row's DATA replaces the path and its _ID is only logged as a
		// content URI. With no match, the decoded path itself is used.
		if(TextUtils.equals("file", uri.getScheme()))
		{
			String realPath = uri.getEncodedPath();
			if(realPath != null)
			{
				realPath = Uri.decode(realPath);
				ContentResolver cr = activity.getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{realPath}, null);
				int index = 0;
				cur.moveToFirst();
				while(!cur.isAfterLast())
				{
					// set _id value
					index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					// set _data value
					realPath = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					cur.moveToNext();
				}
				cur.close();

				if(index != 0)
				{
					Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
					Logger.logInfo("temp uri is :" + uri_temp);
				}
			}

			return realPath != null ? new File(realPath) : null;
		}
		else if(TextUtils.equals("content", uri.getScheme()))
		{
			// For content URIs the DATA column of the first row is the path.
			String realPath = null;
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
			if(cursor.moveToFirst())
			{
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				realPath = cursor.getString(columnIndex);
			}
			cursor.close();
			return new File(realPath);
		}
		else
			Logger.logInfo("Uri Scheme:" + uri.getScheme());

		// Any other scheme is logged and gives null.
		return null;
	}
}
