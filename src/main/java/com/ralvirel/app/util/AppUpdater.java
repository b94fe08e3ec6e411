/*
 * Lets the callback decide whether the app downloads an update itself; if so it shows
 * DownloadDialog, streams the apk from apkUrl with OkHttp on a new thread, and posts the percent
 * back with runOnUiThread. On success the dialog closes and an ACTION_VIEW intent for the package
 * archive opens the installer; on an IOException the dialog closes and a toast reports the
 * failure.
 */
package com.ralvirel.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.ralvirel.app.R;
import com.ralvirel.app.dialog.DownloadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the apk into external storage while DownloadDialog shows the percentage, then hands
 * the file to the package installer.
 */
public class AppUpdater {
    private Activity activity;
    private String apkUrl;
    private UpdateCallback callback;
    /**
     * Created in startUpdate; the worker's UI callbacks use it, so startUpdate must run before
     * download.
     */
    private DownloadDialog dialog;

    public interface UpdateCallback {
        /**
         * False means no download here; the callback sends the url to the browser itself.
         */
        boolean shouldUpdate();
    }

    public AppUpdater(Activity activity, String apkUrl, UpdateCallback callback) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.callback = callback;
    }

    public void startUpdate() {
        // A declined update shows no dialog and starts no thread.
        if (!callback.shouldUpdate()) {
            return;
        }
        dialog = new DownloadDialog(activity, R.style.alert_dialog_style);
        dialog.show();
        // The dialog reads 0% before the first byte arrives.
        showProgress(0);
        // Each run overwrites the same file at the storage root, named after the package.
        final File apkFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                activity.getPackageName() + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(apkFile);
            }
        }).start();
    }

    /**
     * Runs on the worker thread; progress and the result go back to the main thread.
     */
    private void download(final File apkFile) {
        Response response = null;
        OutputStream out = null;
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute();
            // A non-2xx status is thrown as IOException so it takes the same failure path.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // An unknown length (-1) leaves the dialog at 0% until the download ends.
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Posts only when the whole percent changes, so at most about 100 UI updates, e.g.
                // a 5,000,000-byte apk posts about once every 50,000 bytes.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(percent);
                        }
                    });
                }
            }
            // Closed here so the file is complete before install; nulling it keeps finally from
            // closing it again.
            out.close();
            out = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    // install runs on the main thread after the dialog closes.
                    install(apkFile);
                }
            });
        } catch (IOException e) {
            Logger.logInfo("apk download failed ---> " + e.toString());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    ToastUtils.show(activity, "下载失败，请稍后再试");
                }
            });
        } finally {
            // finally releases the stream and the HTTP response on both the success and the
            // failure path.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }

    private void showProgress(int percent) {
        dialog.setProgress(percent);
        dialog.setProgressText(percent + "%");
    }

    private void install(File apkFile) {
        Uri apkUri = Uri.fromFile(apkFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Lets the installer read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
