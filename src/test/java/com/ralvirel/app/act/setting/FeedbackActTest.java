package com.ralvirel.app.act.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.server.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActTest {

    private BackendStub backend;
    private FeedbackAct feedback;
    private EditText input;

    @Before
    public void setUp() {
        backend = AppTest.backend();
    }

    private void open() {
        feedback = Robolectric.buildActivity(FeedbackAct.class).setup().get();
        input = feedback.findViewById(R.id.feedback_ed);
    }

    private String counter() {
        return ((TextView) feedback.findViewById(R.id.feedback_number)).getText().toString();
    }

    @Test
    public void submitIsStoredAndClosesTheScreen() {
        String session = AppTest.logIn("13907050002");
        open();
        input.setText("  还款提醒希望早一天  ");
        assertEquals("9", counter());
        feedback.findViewById(R.id.feedback_submit).performClick();
        AppTest.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.feedback().get(backend.feedback().size() - 1).endsWith(": 还款提醒希望早一天"));
        String token = session.substring(6, session.indexOf('&'));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void invalidCharactersAreUndoneAndBlankIsNotSent() {
        open();
        input.setText("ab");
        input.setSelection(2);
        input.getText().insert(2, "c\u0001");
        assertEquals("ab", input.getText().toString());
        assertEquals(2, input.getSelectionEnd());
        input.getText().insert(2, "c\u4e2d");
        assertEquals("abc\u4e2d", input.getText().toString());
        assertEquals("4", counter());
        input.setSelection(1, 3);
        input.getText().replace(1, 3, "\u0001");
        assertEquals("abc\u4e2d", input.getText().toString());
        int stored = backend.feedback().size();
        input.setText("   ");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_loading_view).getVisibility());
        AppTest.idle(100);
        assertEquals(stored, backend.feedback().size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void withoutASessionTheScreenStaysAndStopsLoading() {
        open();
        input.setText("没有登录");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_loading_view).getVisibility());
        AppTest.waitFor(() -> feedback.findViewById(R.id.feedback_loading_view).getVisibility() == View.GONE);
        assertFalse(feedback.isFinishing());
    }
}
