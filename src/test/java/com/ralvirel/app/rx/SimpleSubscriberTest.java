/*
 * Drives an anonymous SimpleSubscriber directly through onNext, onError and onCompleted, recording
 * what reaches onSuccess and setLoading. This pins down how each response status is routed. 202
 * and 203 reach onSuccess rewritten to 200 with a flag set, 400 wipes the stored session and opens
 * LoginAct, and any other status shows its message as a toast instead of delivering.
 */
package com.ralvirel.app.rx;

import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleSubscriberTest {

    /**
     * JUnit builds a new test-class instance per test method, so both recording lists start empty
     * in every test.
     */
    private final List<Object> delivered = new ArrayList<>();
    private final List<Boolean> loading = new ArrayList<>();

    private final SimpleSubscriber<HttpResult> subscriber = new SimpleSubscriber<HttpResult>() {
        @Override
        public void onSuccess(HttpResult result) {
            delivered.add(result);
        }

        @Override
        public void setLoading(boolean isLoading) {
            loading.add(isLoading);
        }
    };

    private static HttpResult result(int status, String msg) {
        HttpResult result = new HttpResult();
        result.ret = status;
        result.msg = msg;
        return result;
    }

    @Test
    public void identityAndAlreadyAppliedAnswersAreDeliveredAsSuccessWithTheirFlag() {
        // 202 is expected back with isDefault set and 203 with apiStatus set, and both have their
        // status changed to 200 before onSuccess sees them.
        subscriber.onNext(result(202, ""));
        subscriber.onNext(result(203, ""));
        HttpResult identity = (HttpResult) delivered.get(0);
        HttpResult applied = (HttpResult) delivered.get(1);
        assertTrue(identity.isDefault && identity.ret == 200);
        assertTrue(applied.apiStatus && applied.ret == 200);
    }

    @Test
    public void badTokenClearsTheSessionAndOpensLogin() {
        Map<String, Object> session = new HashMap<>();
        session.put("token", "stale");
        session.put("tokenuid", "9");
        // Seeds a logged-in session in the user_info preferences so the test can see the 400 path
        // clear it.
        SpUtils.writeAll(session, RuntimeEnvironment.getApplication(), "user_info");
        subscriber.onNext(result(400, "bad token"));
        assertTrue(delivered.isEmpty());
        // The token is expected to be overwritten with "" rather than removed, since the read
        // gives the empty string and not null.
        assertEquals("", SpUtils.readAll(RuntimeEnvironment.getApplication(), "user_info").get("token"));
        assertEquals(LoginAct.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherStatusShowsTheMessageAndReportsAnError() {
        subscriber.onNext(result(500, "服务器繁忙"));
        assertTrue(delivered.isEmpty());
        // On this path the subscriber reports loading once with true and never false, and nothing
        // reaches onSuccess.
        assertEquals(List.of(true), loading);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorsAndCompletionReachTheLoadingCallback() {
        subscriber.onError(new RuntimeException("down"));
        subscriber.onCompleted();
        // onError reports true and onCompleted reports false, in that order, and an error shows no
        // toast.
        assertEquals(List.of(true, false), loading);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
