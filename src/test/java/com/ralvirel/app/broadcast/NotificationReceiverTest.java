/*
 * Checks under Robolectric that a broadcast to NotificationReceiver with a "pid" extra makes the
 * application start two activities at once. MainAct starts in a new task, and ProductDetailAct
 * carries that same pid, so the detail screen lands on top of the main one.
 */
package com.ralvirel.app.broadcast;

import android.app.Application;
import android.content.Intent;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.loan.ProductDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void clickOpensMainWithTheProductOverIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("pid", "2"));
        AppTest.idle(10);
        // Robolectric records the two intents of startActivities newest first.
        Intent detail = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
        // Starting an activity from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the bottom intent of the stack must carry it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(ProductDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("pid"));
    }
}
