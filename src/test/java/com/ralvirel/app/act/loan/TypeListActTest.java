/*
 * Opens TypeListAct for category id 3 titled 大额分期 as a verified user and checks that it lists its
 * two products. A row tap must open detail with pid "6". The row's apply button must open
 * WebViewAct at the product page with "?api=1".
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TypeListActTest {

    @Test
    public void listsTheCategoryOpensDetailAndApplies() {
        AppTest.backend();
        Loans.verified("13906000901");
        TypeListAct list = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), TypeListAct.class)
                .putExtra("name", "大额分期").putExtra("key", "category").putExtra("id", "3"));
        assertEquals("大额分期", list.getTitle().toString());
        ViewGroup rows = list.findViewById(R.id.type_list_recycler);
        AppTest.waitFor(() -> rows.getChildCount() == 2);
        assertTrue(AppTest.texts(list).containsAll(List.of("月光贷", "宜分期")));

        AppTest.row(rows, "宜分期").performClick();
        assertEquals("6", AppTest.started().getStringExtra("pid"));
        // Unlike the band list's apply button, this list's button opens a page URL that carries
        // the api=1 query.
        AppTest.row(rows, "宜分期").findViewById(R.id.com_loan_item_btn).performClick();
        Intent web = AppTest.started();
        assertEquals(".act.WebViewAct", AppTest.target(web));
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/6?api=1"), web.getStringExtra("url"));
    }
}
