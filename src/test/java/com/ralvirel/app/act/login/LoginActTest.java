/*
 * Drives LoginAct through its phone and code fields. Each test gets a fresh backend and an
 * activity already set up. requestCode types a phone and taps the send button. logIn types a code
 * and taps login, so a test must request a code first. Results are read from the "user_info"
 * preferences, the next started activity and the latest toast.
 */
package com.ralvirel.app.act.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.server.BackendStub;
import com.ralvirel.app.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    private BackendStub backend;
    private LoginAct login;

    @Before
    public void setUp() {
        backend = AppTest.backend();
        // setup() carries the activity through create, start and resume, so its views are ready
        // before any helper touches them.
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
    }

    private void requestCode(String phone) {
        ((EditText) login.findViewById(R.id.login_phone_ed)).setText(phone);
        login.findViewById(R.id.login_ver_btn).performClick();
    }

    private void logIn(String code) {
        ((EditText) login.findViewById(R.id.login_ver_ed)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void logsInWithTheSmsCodeAndOpensMain() {
        requestCode("13800000001");
        // The hint shows once the code request completes. idle then lets the countdown rewrite the
        // button text.
        AppTest.waitFor(() -> login.findViewById(R.id.login_ver_hint_txt).getVisibility() == View.VISIBLE);
        AppTest.idle(10);
        assertTrue(((TextView) login.findViewById(R.id.login_ver_btn)).getText().toString().endsWith("秒后可重新发送"));
        // lastSmsCode reads back the code the backend recorded for this phone, so the login uses
        // the real code.
        logIn(backend.lastSmsCode("13800000001"));
        AppTest.waitFor(login::isFinishing);
        Map<String, Object> session = SpUtils.readAll(RuntimeEnvironment.getApplication(), "user_info");
        assertFalse(session.get("token").toString().isEmpty());
        assertFalse(session.get("tokenuid").toString().isEmpty());
        assertEquals("13800000001", session.get("phone"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        requestCode("13800000002");
        AppTest.waitFor(() -> backend.lastSmsCode("13800000002") != null);
        // Picks whichever of "0000" and "1111" differs from the sent code, so the code is surely
        // wrong: if "0000" was sent, "1111" is typed.
        String wrong = backend.lastSmsCode("13800000002").equals("0000") ? "1111" : "0000";
        logIn(wrong);
        AppTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // null means nothing was started, so a failed login never goes on to MainAct.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shortPhoneStopsBeforeAnyRequest() {
        // A seven-digit phone is rejected on screen. Even after idling, the backend has recorded
        // no code for it.
        requestCode("1380000");
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_phone_hint_txt).getVisibility());
        AppTest.idle(100);
        assertNull(backend.lastSmsCode("1380000"));
    }

    @Test
    public void agreementOpensTheAssetPage() {
        login.findViewById(R.id.login_agreement).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement.html", next.getStringExtra("url"));
        // The agreement opens as a local asset page with the isTrue extra set to true.
        assertTrue(next.getBooleanExtra("isTrue", false));
    }
}
