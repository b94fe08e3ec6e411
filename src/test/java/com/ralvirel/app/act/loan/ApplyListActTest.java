/*
 * Tests the applied-loans screen. With one record, the row's buttons open the product page, dial
 * its service number and open comments by product id. Its claim button is gated on the VIP info
 * held by UserManager. With no records, the hot product list replaces the record list and its
 * apply button starts a product screen.
 */
package com.ralvirel.app.act.loan;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.cache.UserManager;
import com.ralvirel.app.model.VipInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyListActTest {

    @Before
    public void setUp() {
        // Each test needs the backend and the product catalogue before the screen loads.
        AppTest.backend();
        Loans.catalogue();
    }

    @After
    public void tearDown() {
        // VIP info lives in the UserManager singleton and would carry into later tests without
        // this reset.
        UserManager.getInstance().setVipInfo(null);
    }

    private static ApplyListAct open() {
        return AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyListAct.class));
    }

    /**
     * Sets the VIP flag locally; the claim button reads it when tapped, so no server call is
     * needed to switch it.
     */
    private static void vip(String flag) {
        VipInfo vip = new VipInfo();
        vip.vip = flag;
        UserManager.getInstance().setVipInfo(vip);
    }

    @Test
    public void recordRowsLinkCallCommentAndClaim() {
        String auth = Loans.verified("13906000101");
        // Applying for product 2 creates the single record the list should show.
        AppTest.post("apploanall/applyProduct", auth + "&qixian=30&jine=5000&id=2");
        ApplyListAct list = open();
        ViewGroup records = list.findViewById(R.id.apply_list_record_recycler);
        // Waits for the record list to become visible and hold its one row; the hot-list scroll
        // view must then be hidden.
        AppTest.waitFor(() -> records.getVisibility() == View.VISIBLE && records.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.apply_list_record_scrollview).getVisibility());
        View row = AppTest.row(records, "速贷通");

        row.findViewById(R.id.apply_list_item_btn).performClick();
        Intent web = AppTest.started();
        assertEquals(".act.WebViewAct", AppTest.target(web));
        // Product 2's page URL is the API base with /api/ replaced by /page/2.
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/2"), web.getStringExtra("url"));
        row.findViewById(R.id.apply_list_item_service).performClick();
        Intent call = AppTest.started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000002", call.getDataString());
        row.findViewById(R.id.apply_list_item_comment).performClick();
        // The comment button passes the product id to the comment screen.
        assertEquals("2", AppTest.started().getStringExtra("id"));

        // The claim needs VIP; without it the dialog leads to the recharge screen.
        vip("0");
        row.findViewById(R.id.apply_list_item_pay).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("充值VIP享受拒就赔特权,立即充值?", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click finish before the started intent is read.
        AppTest.idle(10);
        assertEquals(".act.info.account.RechargeVipAct", AppTest.target(AppTest.started()));
        vip("1");
        // With vip 1 the same button skips the dialog and starts the claim screen with the
        // product's id, name and image path.
        row.findViewById(R.id.apply_list_item_pay).performClick();
        Intent claim = AppTest.started();
        assertEquals(".act.loan.ApplyLoanPayAct", AppTest.target(claim));
        assertEquals("2", claim.getStringExtra("pid"));
        assertEquals("速贷通", claim.getStringExtra("name"));
        assertEquals("/upload/product/2.png", claim.getStringExtra("img"));
    }

    @Test
    public void withoutRecordsTheHotListShowsAndApplies() {
        Loans.verified("13906000102");
        ApplyListAct list = open();
        View hot = list.findViewById(R.id.apply_list_record_scrollview);
        AppTest.waitFor(() -> hot.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.apply_list_record_recycler).getVisibility());
        ViewGroup products = list.findViewById(R.id.apply_list_record_recommend_recycler);
        // At least four hot products are listed; the first row's name is read before tapping so
        // the started intent can be matched to it.
        assertTrue(products.getChildCount() >= 4);
        String name = ((TextView) products.getChildAt(0).findViewById(R.id.com_loan_item_name)).getText().toString();
        products.getChildAt(0).findViewById(R.id.com_loan_item_btn).performClick();
        Intent next = AppTest.started();
        // Which screen opens depends on the first hot product, so either target is accepted.
        assertTrue(AppTest.target(next).equals(".act.WebViewAct") || AppTest.target(next).equals(".act.loan.ApiLoanSuccessAct"));
        assertEquals(name, next.getStringExtra("name"));
    }
}
