package com.ralvirel.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvirel.app.server.BackendStub;
import com.ralvirel.app.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers the tests and the start share: the backend stand-in, screens, the main looper. */
public final class AppTest {

    /**
     * Created on first use and shared by every caller in this JVM.
     */
    private static BackendStub backend;

    private AppTest() {
    }

    /** One backend stand-in for the whole run; the app is pointed at it. */
    public static synchronized BackendStub backend() {
        if (backend == null) {
            try {
                backend = BackendStub.start();
            } catch (java.io.IOException e) {
                // Rethrown unchecked, so callers need no throws clause; backend stays null and the
                // next call tries again.
                throw new IllegalStateException(e);
            }
            // Set only after a successful start, so the property always names a running server.
            System.setProperty("api.base.url", backend.baseUrl());
        }
        return backend;
    }

    /** Logs the phone in on the backend stand-in, stores the session as LoginPresenter does and returns its form fields. */
    public static String logIn(String phone) {
        BackendStub backend = backend();
        // The code is requested before login; the login form carries backend.lastSmsCode(phone).
        // phone is sent unencoded, so it must not contain & or =.
        post("login/sendSmsCode", "tel=" + phone + "&title=t&CodeTime=0");
        JsonObject result = post("login/login", "SmsTel=" + phone + "&SmsCode=" + backend.lastSmsCode(phone)
                + "&channel=official&AppVersion=1.0&postfrom=app&CodeTime=0&systemtype=android");
        Map<String, Object> session = new HashMap<>();
        // A login answer without token or uid throws NullPointerException here.
        session.put("token", result.get("token").getAsString());
        session.put("tokenuid", result.get("uid").getAsString());
        session.put("phone", phone);
        SpUtils.writeAll(session, RuntimeEnvironment.getApplication(), "user_info");
        // For example, token "t1" and uid "42" give "token=t1&tokenuid=42"; join it with & to
        // further fields.
        return "token=" + session.get("token") + "&tokenuid=" + session.get("tokenuid");
    }

    /** Posts a form to the backend stand-in and returns its answer. */
    public static JsonObject post(String path, String form) {
        try {
            // path is joined to baseUrl without a separator.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // form must already be URL-encoded; its UTF-8 bytes are sent as they are.
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // getInputStream throws for an HTTP error status, so a 4xx or 5xx answer fails the
            // call.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // The answer must be a JSON object; an array or primitive throws
                // IllegalStateException.
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // Needs an explicit intent; one without a component throws NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible in that order.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started, launched; null if none. */
    public static <T extends Activity> T nextScreen() {
        // getNextStartedActivity consumes the intent it returns, so each started screen is seen
        // once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : AppTest.<T>launch(next);
    }

    /** Advances the clock and runs the main looper. */
    public static void idle(long millis) {
        // Runs the main looper's tasks that fall due within the span.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper in steps of 10 ms until the condition holds, while requests finish on their threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is tested before anything runs, so one that already holds returns at
            // once.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs posted callbacks; the sleep lets background request threads deliver
            // their answers in real time.
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews of a screen. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        // Empty texts are left out; buttons and edit fields count, as they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row of a list (the RecyclerView stand-in's children) whose texts include the text; null if none. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first matching direct child, searching each child's whole subtree.
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // The whole text must match exactly and case-sensitively; unlike collect, hidden views
        // count too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The next screen the app started (not launched), waiting for answers on the way. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        // The lambda can only capture effectively final locals, so the array carries the intent
        // out; polling consumes it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The started screen's short class name, or the action of an implicit intent. */
    public static String target(Intent intent) {
        // For example, class "p.q.ui.Home" in package "p.q" gives ".ui.Home"; outside the package
        // the full name comes back.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }
}
