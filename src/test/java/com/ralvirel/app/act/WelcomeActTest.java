/*
 * Checks where the splash screen leads, with the test backend started first. Without a stored
 * token the countdown ends on the login screen; back during the countdown opens nothing; skip
 * opens login at once; and a stored token leads to the main screen. AppTest.idle advances time in
 * milliseconds, so the assertions sit on either side of the countdown's end.
 */
package com.ralvirel.app.act;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {

    @Before
    public void setUp() {
        AppTest.backend();
    }

    @Test
    public void withoutTokenCountsDownThenOpensLogin() {
        WelcomeAct splash = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // After 200 ms the ad layout and the countdown text are shown.
        AppTest.idle(200);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.welcome_ad_layout).getVisibility());
        assertTrue(((TextView) splash.findViewById(R.id.welcome_jump)).getText().toString().endsWith("'跳转"));
        AppTest.idle(2000);
        // At 2200 ms in total, the countdown is still running and nothing has opened.
        assertNull(AppTest.nextScreen());
        // By 5200 ms the countdown has run out and the login screen is open.
        AppTest.idle(3000);
        Activity next = AppTest.nextScreen();
        assertEquals(LoginAct.class, next.getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheCountdownOpensNothing() {
        ActivityController<WelcomeAct> screen = Robolectric.buildActivity(WelcomeAct.class).setup();
        AppTest.idle(200);
        screen.get().onBackPressed();
        // The activity is destroyed after back, so no screen may open from the pending countdown
        // even 5000 ms later.
        screen.pause().stop().destroy();
        AppTest.idle(5000);
        assertNull(AppTest.nextScreen());
    }

    @Test
    public void skipOpensLoginAtOnce() {
        WelcomeAct splash = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        AppTest.idle(200);
        splash.findViewById(R.id.welcome_jump).performClick();
        AppTest.idle(10);
        assertEquals(LoginAct.class, AppTest.nextScreen().getClass());
    }

    @Test
    public void withTokenOpensMain() {
        Map<String, Object> session = new HashMap<>();
        session.put("token", "t");
        session.put("tokenuid", "1");
        // A token and tokenuid are stored in "user_info" preferences before the activity is built,
        // so the token branch is taken.
        SpUtils.writeAll(session, RuntimeEnvironment.getApplication(), "user_info");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        AppTest.idle(5000);
        assertEquals(MainAct.class.getName(),
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
