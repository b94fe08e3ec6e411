/*
 * Opens MyLoanListAct for band id 5 as a verified user and checks its fixed title and that the
 * grid holds one product. Tapping that cell must open WebViewAct with the product's page URL and
 * name.
 */
package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.widget.GridView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyLoanListActTest {

    @Test
    public void gridOfTheBandAppliesOnTap() {
        AppTest.backend();
        Loans.verified("13906000801");
        // Only the id extra is passed, so the title "我的专属贷款" comes from the activity itself, not
        // from the intent.
        MyLoanListAct grid = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), MyLoanListAct.class)
                .putExtra("id", "5"));
        assertEquals("我的专属贷款", grid.getTitle().toString());
        GridView cells = grid.findViewById(R.id.jjp_list_grid_view);
        // 安心贷 has no audit time
        AppTest.waitFor(() -> cells.getChildCount() == 1);
        assertTrue(AppTest.texts(grid).containsAll(List.of("安心贷", "1万-5万元")));
        // performItemClick drives the GridView's item listener directly for position 0, as a real
        // tap on the first cell would.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent web = AppTest.started();
        assertEquals(".act.WebViewAct", AppTest.target(web));
        // This page URL has no "?api=1" query, unlike the one the detail screen's apply opens.
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/5"), web.getStringExtra("url"));
        assertEquals("安心贷", web.getStringExtra("name"));
    }
}
