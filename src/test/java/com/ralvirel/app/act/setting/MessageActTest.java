/*
 * Logs in, opens MessageAct and waits for its recycler to fill. The test then checks three things:
 * the message titles in order, the second row's time text, and that message_lv stays hidden.
 * Finally it checks that tapping a row starts ProductDetailAct with that message's pid.
 */
package com.ralvirel.app.act.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActTest {

    private MessageAct screen;
    private XRecyclerView list;

    @Before
    public void setUp() {
        AppTest.logIn("13907050003");
        screen = Robolectric.buildActivity(MessageAct.class).setup().get();
        list = screen.findViewById(R.id.message_recycler);
        // Messages load asynchronously, so the test starts only once at least one row is laid out.
        AppTest.waitFor(() -> list.getChildCount() > 0);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, so the order matches what the screen shows.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.message_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheMessagesAndARowOpensItsProduct() {
        assertEquals(List.of("新品上线", "限时活动", "额度提升"), titles());
        View row = list.getChildAt(1);
        // The expected text comes from the same TimeUtils.formatTimestamp. The check therefore
        // depends on no time zone or format, only on the row passing its timestamp through that
        // formatter.
        assertEquals(TimeUtils.formatTimestamp("1700086400"),
                ((TextView) row.findViewById(R.id.message_item_time)).getText().toString());
        // message_lv stays gone while the list has messages.
        assertEquals(View.GONE, screen.findViewById(R.id.message_lv).getVisibility());
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("pid"));
    }
}
