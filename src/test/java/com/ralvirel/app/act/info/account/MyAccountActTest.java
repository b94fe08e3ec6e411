/*
 * Tests the account screen. fund builds a funded account entirely through API calls and is also
 * used by WithdrawActTest. The test checks the shown balance and the paged ledger, and that
 * pausing and resuming reloads the first page. It also checks that the withdraw button passes the
 * balance on to WithdrawAct.
 */
package com.ralvirel.app.act.info.account;

import android.content.Intent;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActTest {

    /** Logs the phone in and credits its ledger with claims, after a VIP plan this test's own call marks paid. */
    static String fund(String phone, String plan, int claims) {
        // The backend handle is taken so its paid flag can be switched around the VIP purchase.
        BackendStub backend = AppTest.backend();
        String auth = AppTest.logIn(phone);
        // The paid flag is raised only for the recharge call and lowered in finally, so a failing
        // call cannot leave it set for later tests.
        backend.setPaid(true);
        try {
            AppTest.post("UsersInfo/recharge_vip", auth + "&money=" + plan);
        } finally {
            backend.setPaid(false);
        }
        // Each paid claim credits the ledger once; the test below shows 12 claims yielding
        // 1200.00.
        for (int i = 0; i < claims; i++) AppTest.post("Jujiupei/paid", auth);
        return auth;
    }

    @Test
    public void showsTheBalanceAndPagedLedgerAndWithdrawsTheBalance() {
        String auth = fund("13988060021", "299.90", 12);
        AppTest.post("UsersInfo/withdraw_money", auth + "&amount=100&payee_account=pay%40example.com");
        ActivityController<MyAccountAct> screen = Robolectric.buildActivity(MyAccountAct.class).setup();
        MyAccountAct act = screen.get();
        TextView amount = act.findViewById(R.id.my_account_amount);
        XRecyclerView ledger = act.findViewById(R.id.my_account_recycler);
        // 1100.00 is twelve credits totalling 1200.00 less the 100 withdrawn.
        AppTest.waitFor(() -> amount.getText().toString().equals("1100.00"));
        AppTest.idle(100);
        // The ledger holds 13 rows, 12 credits plus the withdrawal, and the first page shows 12;
        // the withdrawal appears among them as a negative amount with its pending status.
        assertEquals(12, ledger.getAdapter().getItemCount());
        assertTrue(AppTest.texts(act).contains("-100.00"));
        assertTrue(AppTest.texts(act).contains("提现审核中"));

        // Scrolling far past the end triggers load-more, which brings in the 13th row.
        ledger.scrollTo(0, 100000);
        AppTest.waitFor(() -> ledger.getAdapter().getItemCount() == 13);
        // Back on the screen, the ledger starts again from its first page and pages on from there.
        screen.pause().resume();
        AppTest.waitFor(() -> ledger.getAdapter().getItemCount() == 12);
        ledger.scrollTo(0, 200000);
        AppTest.waitFor(() -> ledger.getAdapter().getItemCount() == 13);

        // The withdraw button passes the shown balance string as the amount extra.
        act.findViewById(R.id.my_account_withdraw).performClick();
        Intent withdraw = shadowOf(act).getNextStartedActivity();
        assertEquals(WithdrawAct.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("1100.00", withdraw.getStringExtra("amount"));
    }
}
