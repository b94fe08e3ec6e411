package com.ralvirel.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, scaling and saving of photos.
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Shrinks the bitmap to fit maxWidth x maxHeight, keeping its aspect ratio; a bitmap that
     * already fits is returned unchanged, e.g. 960x720 into 480x480 gives 480x360.
     */
    public static Bitmap scale(Bitmap bitmap, float maxWidth, float maxHeight) {
        float ratio = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (ratio >= 1.0F) {
            return bitmap;
        }
        // The Math.max(1, …) floor keeps both sides at least 1 pixel, because createScaledBitmap
        // rejects a size of 0.
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Returns null when the uri cannot be opened or decoded.
     */
    public static Bitmap decodeUri(Activity activity, Uri uri) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.logInfo("Exception: " + e.toString());
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes the bitmap as a JPEG of quality 90, replacing the file; failures are only logged.
     */
    public static void saveJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Logger.logInfo("Exception: " + e.toString());
        } finally {
            close(out);
        }
    }

    /**
     * Ignores null and swallows errors from close, so cleanup never throws.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
