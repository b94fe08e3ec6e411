/*
 * Opens the success screen for an applied product given by pid and name extras. It checks the
 * title, the product's name with its notice, and the offer list of other catalogue products.
 * Tapping an offered row opens it by pid. Tapping that row's apply button, for a product with no
 * api page, starts this same screen again for that product.
 */
package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.view.View;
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
public class ApiLoanSuccessActTest {

    @Test
    public void showsTheAppliedProductAndOffersTheOthers() {
        AppTest.backend();
        // The catalogue and a user are set up before launch because the offer list is filled from
        // the catalogue when the screen opens.
        Loans.catalogue();
        Loans.verified("13906000201");
        ApiLoanSuccessAct done = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), ApiLoanSuccessAct.class)
                .putExtra("pid", "3").putExtra("name", "月光贷"));
        assertEquals("申请成功", done.getTitle().toString());
        List<String> texts = AppTest.texts(done);
        assertTrue(texts.containsAll(List.of("月光贷", "请保持手机畅通，稍后会有电话或短信通知", "闪电借", "信用钱包")));
        ViewGroup offers = done.findViewById(R.id.api_loan_success_listview);
        // The catalogue yields seven offered rows.
        assertEquals(7, offers.getChildCount());

        View row = AppTest.row(offers, "信用钱包");
        row.performClick();
        // A row click starts a screen carrying the product's pid, separate from the row's apply
        // button below.
        assertEquals("8", AppTest.started().getStringExtra("pid"));
        // Another goapi product with no api page ends on this screen again.
        row.findViewById(R.id.com_loan_item_btn).performClick();
        Intent next = AppTest.started();
        assertEquals(".act.loan.ApiLoanSuccessAct", AppTest.target(next));
        assertEquals("8", next.getStringExtra("pid"));
        assertEquals("信用钱包", next.getStringExtra("name"));
    }
}
