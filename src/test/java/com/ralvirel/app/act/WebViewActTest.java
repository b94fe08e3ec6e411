/*
 * Exercises the web page activity. open() starts it with url, name and optional pid extras, and
 * web() takes the WebView as the first child of its container. route() calls the installed
 * WebViewClient's shouldOverrideUrlLoading directly, to check how each kind of link is dispatched.
 * Pages come from the test backend with its "/api/" segment swapped for "/page/", so pages + "1"
 * and pages + "2" are distinct pages. Dialog buttons are found by their text, and a test that
 * seeds the product cache relies on tearDown to empty it again.
 */
package com.ralvirel.app.act;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.dialog.DownloadDialog;
import com.ralvirel.app.dialog.LoanDetailDialog;
import com.ralvirel.app.model.ProductBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActTest {

    private Application app;
    private String pages;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Relies on the backend base URL containing "/api/"; without it the replace leaves the URL
        // unchanged.
        pages = AppTest.backend().baseUrl().replace("/api/", "/page/");
    }

    @After
    public void tearDown() {
        // The product cache is a singleton shared by all tests, so clearing it stops one test's
        // products leaking into the next.
        ProductManager.getInstance().setProducts(null);
    }

    private WebViewAct open(String url, String name, String pid) {
        // Extras passed as null are stored as null, which lets tests check the fallbacks for a
        // missing name or pid.
        Intent intent = new Intent(app, WebViewAct.class).putExtra("url", url).putExtra("name", name).putExtra("pid", pid);
        return Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
    }

    private static WebView web(WebViewAct page) {
        // The WebView is not looked up by id but taken as child 0 of the container, so this breaks
        // if anything is added to the container ahead of it.
        return (WebView) ((ViewGroup) page.findViewById(R.id.webview_container)).getChildAt(0);
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static boolean route(WebViewAct page, String url) {
        // True means the activity handled the link itself; false means the WebView should go on
        // and load it.
        return shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), url);
    }

    /** Clicks the shown view of the latest dialog that has this text. */
    private static void clickText(String text) {
        List<View> found = new ArrayList<>();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, found);
        // Takes the first match in depth-first order; with no match get(0) throws, which fails the
        // test.
        found.get(0).performClick();
        // Gives the click handlers time to run before the caller checks for the started activity
        // or the permission request.
        AppTest.idle(10);
    }

    /**
     * Recursive depth-first search that collects every TextView whose text equals the given string
     * exactly.
     */
    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    @Test
    public void loadsTheUrlWithItsTitleAndThePageScriptClosesIt() {
        WebViewAct page = open(pages + "1", "闪电借", null);
        assertEquals(pages + "1", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("闪电借", title(page));
        // The page settings must block http content inside an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(page).getSettings().getMixedContentMode());
        ((WebViewAct.JsBridge) shadowOf(web(page)).getJavascriptInterface("hhqb")).close();
        assertTrue(page.isFinishing());
    }

    @Test
    public void titleFallsBackToTheAppNameAndNoUrlCloses() {
        assertEquals(app.getString(R.string.app_name_title), title(open(pages + "2", null, null)));
        // Started with no url extra, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(WebViewAct.class).setup().get().isFinishing());
    }

    @Test
    public void linksGoToTheProductTheHandlingAppOrThePage() {
        WebViewAct page = open(pages + "1", "闪电借", null);
        // A detail link is handled by opening the product detail screen, with pid 6 taken from the
        // path segment right after "detail".
        assertTrue(route(page, "https://m.lender.example/#/detail/6/1"));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("pid"));

        // A tel: link is handed on as an ACTION_VIEW intent with the same URI.
        assertTrue(route(page, "tel:4000000001"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4000000001"), dial.getData());

        // An ordinary page URL returns false, is loaded in the same WebView and starts no
        // activity.
        assertFalse(route(page, pages + "3"));
        assertEquals(pages + "3", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void fileChooserShootsOrChoosesAndReturnsTheFile() {
        WebViewAct page = open(pages + "1", "闪电借", null);
        List<Uri[]> answers = new ArrayList<>();
        // Every answer is appended, so the refused request shows up as one null entry and later
        // answers are read from the end of the list.
        ValueCallback<Uri[]> callback = answers::add;
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        clickText("拍照");
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 100 with grant result -1 (PERMISSION_DENIED) simulates refusal; the chooser
        // must still answer the callback, here with null.
        page.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(app.getString(R.string.main_per_camera), ShadowToast.getTextOfLatestToast());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // With the permission already granted, choosing the camera starts the capture intent
        // directly, with no request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        clickText("拍照");
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file is shared through the app's content-provider authority so that the
        // camera app can write to it.
        assertEquals("com.ralvirel.app.provider", photo.getAuthority());
        // The result data is null because the camera writes to EXTRA_OUTPUT; the answer is
        // therefore that same URI.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(answers.size() - 1));

        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        clickText("从相册选择");
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery returns its choice in the result intent's data, which becomes the single
        // answer.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(answers.size() - 1));
    }

    @Test
    public void apkLinkDownloadsWithProgressAndHandsTheFileToTheInstaller() throws Exception {
        // 20000 bytes of the value 7 give known content to compare with the saved file.
        byte[] apk = new byte[20000];
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system choose a free loopback port, which is read back when the link is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/x.apk", ex -> {
            // The content length is sent so that the download's progress can reach 100%.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            WebViewAct page = open(pages + "1", "闪电借", null);
            // True means the apk link is downloaded by the activity rather than loaded in the
            // page.
            assertTrue(route(page, "http://127.0.0.1:" + server.getAddress().getPort() + "/x.apk"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof DownloadDialog && dialog.isShowing());
            Intent[] install = new Intent[1];
            // The download runs in the background; the lambda stores the started intent in a
            // one-element array because it cannot assign a local variable.
            AppTest.waitFor(() -> (install[0] = shadowOf(page).getNextStartedActivity()) != null);
            assertEquals("100%", ((TextView) dialog.findViewById(R.id.download_version_progress_num)).getText().toString());
            assertFalse(dialog.isShowing());
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file is saved in external storage under the package name and handed on through a
            // content URI.
            assertEquals(Uri.parse("content://com.ralvirel.app.provider/external/com.ralvirel.app.apk"), install[0].getData());
            // The installer can read the content URI only because this read-grant flag is set.
            assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "com.ralvirel.app.apk").toPath()));
        } finally {
            // Stopped in finally, so the server is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void refusedStorageSendsTheApkToTheBrowser() {
        WebViewAct page = open(pages + "1", "闪电借", null);
        // Storage permission is not granted here, so the activity requests it, shows the storage
        // notice and hands the URL to an external viewer instead of downloading it.
        assertTrue(route(page, "http://127.0.0.1:9/x.apk"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(app.getString(R.string.main_per_storage), ShadowToast.getTextOfLatestToast());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:9/x.apk"), browser.getData());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
    }

    @Test
    public void closingWithAPidOffersTheNextProductAndAppliesForIt() {
        // Logs in and saves the user's name and identity number on the backend before any product
        // is applied for.
        String auth = AppTest.logIn("13907050004");
        AppTest.post("my/getUpdateInfo", auth + "&name=张三&idcard=110101199001011234");
        List<ProductBean> cached = new ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            ProductBean product = new ProductBean();
            product.id = id;
            cached.add(product);
        }
        // The cache holds ids 1 and 2, and the page is opened with pid 1, so the product offered
        // next is 2.
        ProductManager.getInstance().setProducts(cached);

        WebViewAct page = open(pages + "1", "闪电借", "1");
        // With a pid set, the close button keeps the page open and offers the next cached product
        // instead of finishing.
        page.findViewById(R.id.webview_close).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoanDetailDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("速贷通", ((TextView) offer.findViewById(R.id.webview_dialog_loan_name)).getText().toString());
        assertFalse(page.isFinishing());
        offer.findViewById(R.id.webview_dialog_loan_btn).performClick();
        // Applying loads product 2's page in the same activity, and the toolbar title changes to
        // that product's name.
        AppTest.waitFor(() -> title(page).equals("速贷通"));
        assertEquals(pages + "2", shadowOf(web(page)).getLastLoadedUrl());
        assertFalse(offer.isShowing());
        // The backend's apply record confirms that product 2 was applied for.
        JsonObject applied = AppTest.post("my/getMyApplyRecord", auth).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("2", applied.get("id").getAsString());
    }
}
