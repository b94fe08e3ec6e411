/*
 * Hosts a page in a WebView built at run time, taking the start URL, toolbar title and an optional
 * product id from the launching intent. The WebView's client callbacks route what the page asks
 * for. Apk links and downloads go through a storage permission step into AppUpdater, and non-http
 * links go to other apps. Product detail links open ProductDetailAct, and file choosers go to
 * camera, gallery or video capture, whose results return in onActivityResult to the page's pending
 * callback. Back walks a list of page titles before closing. Closing with a product id first shows
 * the next product in LoanDetailDialog, and confirming it submits a loan and loads that product's
 * page.
 */
package com.ralvirel.app.act;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.dialog.BottomBtnItemDialog;
import com.ralvirel.app.dialog.LoanDetailDialog;
import com.ralvirel.app.listener.PositionListener;
import com.ralvirel.app.presenter.ProductDetailPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.AppUpdater;
import com.ralvirel.app.util.BottomDialogs;
import com.ralvirel.app.util.CameraUtils;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.ProductDetailView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WebViewAct extends BaseAct<ProductDetailPresenter> implements DownloadListener,
        LoanDetailDialog.OnConfirmListener, PositionListener, AppUpdater.UpdateCallback,
        ProductDetailView {
    /**
     * Shared by photo capture and gallery pick, so both results arrive in one onActivityResult
     * branch. Video capture uses request code 120 instead.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_back)
    ImageView mBack;
    @Bind(R.id.webview_close)
    TextView mClose;

    /**
     * Created in initView rather than bound from the layout, so onDestroy has to detach it from
     * its container itself.
     */
    private WebView webView;
    private BottomBtnItemDialog choiceDialog;

    private String url;
    private ValueCallback<Uri> fileCallback;
    /**
     * The page's pending file chooser callback. It is cleared after each answer so a later chooser
     * request starts with a fresh callback.
     */
    private ValueCallback<Uri[]> fileCallbackMulti;
    /**
     * Where the camera writes its photo. It is handed to the page when a successful camera result
     * carries no data.
     */
    private Uri captureUri;
    private String apkUrl;
    Bundle args;
    private boolean isTrue;

    /**
     * Position picked in the bottom dialog. dispatchAction reads 2 as take a photo and 3 as choose
     * from the gallery.
     */
    private int pendingAction;
    /**
     * Set once storage access is known to be granted, and reported back to AppUpdater by
     * shouldUpdate.
     */
    private boolean permissionGranted;
    /**
     * Page titles in visit order, one entry per change of title. Its size decides whether back
     * navigates the WebView or finishes the activity.
     */
    private List<String> history = new ArrayList<>();
    /**
     * One file per activity instance, named from the thread's CPU time, so repeated captures in
     * the same activity reuse and overwrite it.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
            SystemClock.currentThreadTimeMillis() + ".jpg");


    private LoanDetailDialog productDialog;
    private String productId;
    private ProductBean productBean;
    /**
     * Recomputed from each intercepted URL. When true, the next chooser request records video
     * instead of showing the photo dialog.
     */
    private boolean videoMode = false;

    /**
     * Builds the Uri array for a multi-select chooser. RESULT_OK with neither data nor clip data
     * means a camera shot, so captureUri is returned. Clip data yields one Uri per item. Any other
     * result code sends null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && fileCallbackMulti != null) {
            Uri[] values = null;
            if (resultCode == RESULT_OK) {
                // Reads as intent == null || (no data && no clip data), because && binds tighter
                // than ||.
                if (intent == null || intent.getData() == null && intent.getClipData() == null) {
                    values = new Uri[]{captureUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        values = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            values[i] = item.getUri();
                        }
                    }
                    // Checked after the clip items, so a single data Uri replaces a
                    // multi-selection when both are present.
                    if (dataString != null)
                        values = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Answered once and then cleared, so a second result for the same request code is
            // ignored by the null check above.
            fileCallbackMulti.onReceiveValue(values);
            fileCallbackMulti = null;
        }
    }

    /**
     * Records video at high quality (1) for at most 10 seconds. The result comes back under
     * request code 120.
     */
    private void startVideoCapture() {
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(videoCaptureIntent, 120);
    }

    /**
     * Offers to shoot or to choose a photo. This activity is passed as the listener, so the pick
     * arrives in onPositionChanged.
     */
    private void showChooser() {
        choiceDialog = BottomDialogs.showBottomDialog(this, new int[]{R.string.nearby_act_create_shoot,
                        R.string.nearby_act_create_choose},
                this, "选择");
    }

    /**
     * Request code 100 is not checked in onRequestPermissionsResult, which treats any permission
     * result as this camera request.
     */
    private void checkCameraPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            dispatchAction();
        }
    }

    /**
     * Positions other than 2 or 3 start nothing.
     */
    private void dispatchAction() {
        if (pendingAction == 2) {
            capturePhoto();
        } else if (pendingAction == 3) {
            CameraUtils.choosePhoto(this, FILE_CHOOSER_REQUEST_CODE);
        }
    }

    private void capturePhoto() {
        captureUri = Uri.fromFile(photoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                    photoFile);
        }
        CameraUtils.takePhoto(this, captureUri, FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * history holds titles rather than pages; with one entry or none left, the activity finishes.
     * For example, titles [A, B] drops B and steps the WebView back once.
     */
    private void goBack() {
        if (history.size() <= 1) {
            finish();
        } else {
            history.remove(history.size() - 1);
            webView.goBack();
        }
    }

    /**
     * Falls through to handleClose when the WebView has no earlier page.
     */
    private void handleBack() {
        if (webView.canGoBack()) {
            goBack();
        } else {
            handleClose();
        }
    }

    /**
     * Without a product id, or once a product dialog has appeared, closing finishes the activity.
     * Otherwise it asks the presenter for the next product's detail, and showProduct then sets the
     * flag so a later close finishes.
     */
    private void handleClose() {
        if (EmptyIfNull.nullToEmpty(productId).isEmpty() || productDialogShown) {
            finish();
        } else {
            presenter.loadProductDetail(nextProductId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview;
    }

    /**
     * The dialog is dismissed and the chosen position stored before the permission check, which
     * runs the action at once when the camera is already allowed.
     */
    @Override
    public void onPositionChanged(int position) {
        choiceDialog.dismiss();
        pendingAction = position;
        checkCameraPermission();
    }

    /**
     * Relies on productBean and productDialog from showProduct. It swaps the dialog for that
     * product's page and puts the product name in the toolbar.
     */
    @Override
    public void showResult(HttpResult result) {
        webView.loadUrl(productBean.purl);
        productDialog.cancel();
        mToolbarTitle.setText(productBean.pname);
    }

    /**
     * Returns the id after productId in ProductManager's list, wrapping to the start, or the first
     * id when productId is not in the list. Example: ids [a, b, c] with productId c gives i = 2,
     * then 3, which wraps to 0, so a. The list must hold at least one product.
     */
    private String nextProductId() {
        List<ProductBean> products = ProductManager.getInstance().getProducts();
        for (int i = 0; i < products.size(); i++) {
            if (TextUtils.equals(EmptyIfNull.nullToEmpty(productId), products.get(i).id)) {
                i++;
                if (i >= products.size())
                    i = 0;
                return products.get(i).id;
            }
        }
        return products.get(0).id;
    }

    private boolean productDialogShown = false;

    @Override
    public void showProduct(ProductBean product) {
        productBean = product;
        productDialog = new LoanDetailDialog(this, this,
                R.style.alert_dialog_style, product);
        productDialog.show();
        productDialogShown = true;
    }

    /**
     * True reloads the start URL; false does nothing.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading)
            webView.loadUrl(url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        LayoutParams mWebViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        webView = new WebView(this);
        webView.setLayoutParams(mWebViewLP);

        // The WebView fills the layout's container, which is also the parent onDestroy removes it
        // from.
        RelativeLayout container = findViewById(R.id.webview_container);
        container.addView(webView);

        args = getIntent().getExtras();
        // Extras are optional. Without them url stays null and the activity finishes below.
        if (null != args) {
            isTrue = args.getBoolean("isTrue");
            url = args.getString("url");
            productId = args.getString("pid");
            // A missing or empty name falls back to the app title string.
            if (EmptyIfNull.nullToEmpty(args.getString("name")).isEmpty())
                mToolbarTitle.setText(R.string.app_name_title);
            else
                mToolbarTitle.setText(args.getString("name"));
            Logger.logInfo("url----->" + url);
        }

        // No WebView settings or clients are applied when there is no start URL.
        if (url == null) {
            finish();
            return;
        }

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // Page scripts reach JsBridge through the object named hhqb.
        webView.addJavascriptInterface(new JsBridge(), "hhqb");

        // http resources inside an https page are never loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setDownloadListener(this);
        webView.setWebViewClient(webViewClient);
        // Remote debugging of page content is enabled only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.loadUrl(url);
    }

    @Override
    protected void bindListeners() {
        // Taps within one second of an accepted tap are dropped, so a double tap does not go back
        // twice.
        RxView.clicks(mBack).throttleFirst(1L, TimeUnit.SECONDS).
                subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        handleBack();
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
        RxView.clicks(mClose).throttleFirst(1L, TimeUnit.SECONDS).
                subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        handleClose();
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions
                    .Callback callback) {
                // Allows every origin's location request without asking the user and without
                // keeping the decision.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only non-empty titles that differ from the last entry are added, so reloads and
                // repeated titles do not add extra back steps. mToolbarTitle is null once the
                // views are unbound, and then nothing is recorded.
                super.onReceivedTitle(view, title);
                if (mToolbarTitle == null) {
                    return;
                }
                if (title != null && !title.isEmpty()) {
                    if (history.size() <= 0 || !history.get(history.size() - 1).equals(title)) {
                        history.add(EmptyIfNull.nullToEmpty(title));
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true keeps this callback pending. It is answered in onActivityResult,
                // or with null when the camera permission is refused.
                fileCallbackMulti = filePathCallback;
                if (videoMode)
                    startVideoCapture();
                else
                    showChooser();
                return true;
            }

        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ProductDetailPresenter(this, this);
    }

    /**
     * When storage access was not granted, apkUrl is first handed to an external app. The updater
     * then receives permissionGranted.
     */
    @Override
    public boolean shouldUpdate() {
        if (!permissionGranted) {
            Uri uri = Uri.parse(apkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        return permissionGranted;
    }

    /**
     * Submits with the fixed values 30 and 5000 for the product after productId, the same id
     * handleClose requested.
     */
    @Override
    public void onConfirm() {
        presenter.submitLoan(this, "30", "5000", nextProductId());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including the one JsBridge.close triggers.
        exitTransition();
    }

    private void downloadApk() {
        new AppUpdater(this, apkUrl, this).startUpdate();
    }

    private void openApkExternally() {
        ToastUtils.show(this, R.string.main_per_storage, true);
        Uri uri = Uri.parse(apkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Only above API 21 is the storage permission checked. A grant sets permissionGranted and
     * downloads through AppUpdater. A refusal, with or without rationale, shows a toast and opens
     * apkUrl in another app.
     */
    private void requestStoragePermissionAndDownload() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int hasStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE);
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                new RxPermissions(this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    permissionGranted = true;
                                    downloadApk();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    openApkExternally();
                                } else {
                                    openApkExternally();
                                }
                            }
                        });
            } else {
                permissionGranted = true;
                downloadApk();
            }
        } else {
            permissionGranted = true;
            downloadApk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.logInfo(tag + "requestCode: " + requestCode);
        try {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                // Results with no pending chooser callback are ignored.
                if (fileCallback == null && fileCallbackMulti == null) return;
                Uri result = (null == intent || resultCode != RESULT_OK) ? null : intent.getData();
                // A multi-select callback is answered entirely by handleFileResult.
                if (fileCallbackMulti != null) {
                    handleFileResult(requestCode, resultCode, intent);
                    return;
                } else if (fileCallback == null) {
                    return;
                } else if (result == null) {
                    fileCallback.onReceiveValue(captureUri);
                } else {
                    fileCallback.onReceiveValue(result);
                }
            } else if (requestCode == 120) {
                if (fileCallback == null && fileCallbackMulti == null) return;
                Uri result = (null == intent || resultCode != RESULT_OK) ? null : intent.getData();
                // A cancel sends an empty array. An OK result without data sends an array holding
                // one null.
                if (fileCallbackMulti != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        fileCallbackMulti.onReceiveValue(new Uri[]{result});
                    } else {
                        fileCallbackMulti.onReceiveValue(new Uri[]{});// cancelled
                    }
                    fileCallbackMulti = null;
                    return;
                } else if (fileCallback == null) {
                    return;
                } else {
                    if (resultCode == Activity.RESULT_OK) {
                        fileCallback.onReceiveValue(result);
                    } else {
                        fileCallback.onReceiveValue(Uri.EMPTY);// cancelled
                    }
                }
            } else {
                // Other request codes leave both callbacks untouched.
                return;
            }
            // Reached only after a single-Uri callback was answered.
            fileCallback = null;
        } catch (Exception e) {
            Logger.logInfo(tag + "Exception:" + e.toString());
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logInfo("shouldOverrideUrlLoading  url----->" + url);
            //检测到是下载app的url时
            if (url.contains(".apk")) {
                // Kept for the download, the external fallback and shouldUpdate. Returning true
                // stops the WebView from loading the apk itself.
                apkUrl = url;
                requestStoragePermissionAndDownload();
                return true;
            }
            if (!TextUtils.isEmpty(url))
                videoMode = url.contains("vedio");
            // Schemes other than http and https go to whichever app handles them. If none does,
            // the error is logged and the page stays.
            if (!url.toLowerCase().startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logInfo("WebViewAct shouldOverrideUrlLoading  Exception : " + e.toString());
                }
                return true;
            } else {
                try {
                    // Detail links open the native product screen. The matched prefix is 34
                    // characters long, so the id is the text after it up to the first "/1". For
                    // example, prefix + "abc/1" gives "abc". A link without "/1" makes substring
                    // throw, which is caught and the load still cancelled.
                    if (url.contains("https://m.lender.example/#/detail/")) {
                        String detailPath = url.substring(34);
                        int end = detailPath.indexOf("/1");
                        String pid = detailPath.substring(0, end);
                        Bundle args = new Bundle();
                        args.putString("pid", pid);
                        openActivity(ProductDetailAct.class, args);
                        return true;
                    }
                } catch (Exception e) {
                    Logger.logInfo("WebViewAct shouldOverrideUrlLoading  Exception : " + e.toString());
                    return true;
                }
                // Other http and https links are loaded into this WebView.
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy(), because it must not still
        // be attached when destroyed.
        if (null != webView) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only downloads whose URL contains .apk are acted on.
        if (url.contains(".apk")) {
            apkUrl = url;
            requestStoragePermissionAndDownload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through handleBack, and super is not called for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant runs the pending action. A refusal shows a toast and answers the page's chooser
        // with null so it can ask again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dispatchAction();
        } else {
            ToastUtils.show(this, R.string.main_per_camera, true);
            if (fileCallbackMulti != null) fileCallbackMulti.onReceiveValue(null);
            fileCallbackMulti = null;
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void close() {
            finish();
        }
    }
}
