package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductCommentActTest {

    @Test
    public void writtenCommentIsStoredAndListed() throws InterruptedException {
        AppTest.backend();
        AppTest.logIn("13906000401");
        ProductCommentAct write = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), ProductCommentAct.class)
                .putExtra("id", "3"));
        ViewGroup labels = write.findViewById(R.id.product_comment_labels_view);
        AppTest.waitFor(() -> labels.getChildCount() == 6);
        EditText comment = write.findViewById(R.id.product_comment_ed);
        comment.setText("abcdef");
        comment.setSelection(1, 5);
        comment.getText().replace(1, 5, "x\u0001");
        assertEquals("abcdef", comment.getText().toString());
        comment.setText("额度高,利息也低");
        assertEquals("8", ((TextView) write.findViewById(R.id.product_comment_number)).getText().toString());
        write.findViewById(R.id.product_comment_submit).performClick();
        assertEquals("请选择评论标签", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) write.findViewById(R.id.product_comment_rb_amount)).getChildAt(4).performClick();
        ((ViewGroup) write.findViewById(R.id.product_comment_rb_speed)).getChildAt(1).performClick();
        AppTest.row(labels, "额度高").performClick();
        AppTest.row(labels, "利息低").performClick();
        Thread.sleep(1100); // submit takes one tap a second
        write.findViewById(R.id.product_comment_submit).performClick();
        AppTest.waitFor(write::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        CommentListAct list = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), CommentListAct.class)
                .putExtra("pid", "3"));
        ViewGroup rows = list.findViewById(R.id.comment_list_recycler);
        AppTest.waitFor(() -> rows.getChildCount() == 1);
        List<String> texts = AppTest.texts(list);
        assertTrue(texts.containsAll(List.of("139****0401", "额度高,利息也低", "额度高", "利息低")));
        // (5 + 2 + 4) / 3 stars
        ViewGroup stars = rows.getChildAt(0).findViewById(R.id.comment_list_item_rb);
        assertEquals(star(stars, 0), star(stars, 2));
        assertNotEquals(star(stars, 2), star(stars, 3));
    }

    private static int star(ViewGroup stars, int i) {
        return shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }
}
