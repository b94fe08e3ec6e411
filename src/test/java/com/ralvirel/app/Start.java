package com.ralvirel.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralvirel.app.server.BackendStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the backend stand-in, points the app at it, then launches the manifest's
 * launcher activity under Robolectric, runs the main looper through the splash and prints each
 * screen it reaches. Run with `mvn -B -q test-compile exec:java`.
 */
public class Start {

    public static void main(String[] args) {
        BackendStub backend = AppTest.backend();
        // Running Session through JUnitCore lets Robolectric's runner set up the Android
        // environment.
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Stopping the backend comes before exit, which would skip anything after it.
        backend.stop();
        // The exit status is 0 only when the session passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // Null when the manifest has no launcher activity; launch then throws.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = AppTest.launch(intent);
            print(screen);
            // Thirty one-second steps give the splash and later screens 30 seconds of simulated
            // time.
            for (int second = 0; second < 30; second++) {
                AppTest.idle(1000);
                // At most one started screen is launched per step; the previous one is left as it
                // is.
                Activity next = AppTest.nextScreen();
                if (next != null) {
                    screen = next;
                    print(screen);
                }
            }
        }

        private static void print(Activity screen) {
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + AppTest.texts(screen));
        }
    }
}
