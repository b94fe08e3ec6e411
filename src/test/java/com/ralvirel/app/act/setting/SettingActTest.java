/*
 * Tests SettingAct's version text and logout, its links to the feedback and about screens, and
 * rating. Rating opens an installed store, or else offers the store's web page. Each test opens a
 * fresh activity after preparing the backend. click taps a view and returns the next intent the
 * activity started, or null when the tap started nothing.
 */
package com.ralvirel.app.act.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.cache.UserManager;
import com.ralvirel.app.model.User;
import com.ralvirel.app.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {

    private SettingAct setting;

    @Before
    public void setUp() {
        AppTest.backend();
        setting = Robolectric.buildActivity(SettingAct.class).setup().get();
    }

    private Intent click(int id) {
        setting.findViewById(id).performClick();
        // getNextStartedActivity takes intents off a queue, so each call returns one started
        // intent at most once.
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndLogsOut() {
        AppTest.logIn("13907050001");
        // An in-memory user is set so logout has one to clear.
        UserManager.getInstance().setUser(new User());
        assertEquals("v1.0", ((TextView) setting.findViewById(R.id.setting_version)).getText().toString());
        click(R.id.setting_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirming "是" sits on the negative button, so that is the one the test taps.
        assertEquals("是", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTest.idle(10);
        Map<String, Object> session = SpUtils.readAll(RuntimeEnvironment.getApplication(), "user_info");
        // Logout blanks the token but keeps the phone. It also clears the in-memory user and
        // finishes the screen.
        assertEquals("", session.get("token"));
        assertEquals("13907050001", session.get("phone"));
        assertNull(UserManager.getInstance().getUser());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackAndAboutOpenTheirScreens() {
        assertEquals(FeedbackAct.class.getName(), click(R.id.setting_go_feedback).getComponent().getClassName());
        Intent about = click(R.id.setting_about);
        assertEquals("file:///android_asset/about.html", about.getStringExtra("url"));
        // The about intent is launched to check WebViewAct's title and the URL its WebView loaded.
        // The WebView is the container's first child.
        WebViewAct page = AppTest.launch(about);
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheInstalledStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.tencent.android.qqdownloader";
        // Registering this package makes the package manager report the store as installed, for
        // this test only.
        shadowOf(setting.getPackageManager()).installPackage(store);
        Intent market = click(R.id.setting_go_comment);
        // The market URI names the app's own package. The intent is pinned to the store package,
        // so no chooser is involved.
        assertEquals(Uri.parse("market://details?id=com.ralvirel.app"), market.getData());
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());
    }

    @Test
    public void rateWithoutAStoreOffersTheStoresPage() {
        // With no store installed, the tap starts nothing and shows a dialog instead. Its positive
        // button opens a browser view whose host is migmkt.qq.com.
        assertNull(click(R.id.setting_go_comment));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle(10);
        Intent browser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("migmkt.qq.com", browser.getData().getHost());
    }
}
