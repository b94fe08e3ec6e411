/*
 * Posts twelve comments on product 7 and opens its comment list to check paging. The first page
 * shows ten rows and scrolling loads the remaining two. Because that second page was short, the
 * list stops asking for more, even after ten more comments are posted.
 */
package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.view.ViewGroup;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentListActTest {

    /**
     * Each comment gets a distinct content so the rows differ.
     */
    private static void comment(String auth, int n) {
        AppTest.post("Pcomment/addComment", auth + "&pid=7&plabels=1&content=c" + n
                + "&amount=5&speed=5&success_rate=5");
    }

    @Test
    public void pagesByTenUntilAShortPage() {
        AppTest.backend();
        String auth = AppTest.logIn("13906000501");
        for (int i = 0; i < 12; i++) comment(auth, i);
        CommentListAct list = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), CommentListAct.class)
                .putExtra("pid", "7"));
        assertEquals("产品评论", list.getTitle().toString());
        ViewGroup rows = list.findViewById(R.id.comment_list_recycler);
        AppTest.waitFor(() -> rows.getChildCount() == 10);
        rows.scrollTo(0, 100000);
        AppTest.waitFor(() -> rows.getChildCount() == 12);

        // The short second page was the last: scrolling on asks for no third page.
        for (int i = 12; i < 22; i++) comment(auth, i);
        rows.scrollTo(0, 200000);
        // Waits a fixed 500 ms by polling the clock, because the check is that nothing changes.
        long end = System.currentTimeMillis() + 500;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
        // Still 12: the ten later comments were never fetched.
        assertEquals(12, rows.getChildCount());
    }
}
