/*
 * Tests the withdrawal screen, which receives the balance as its amount extra. A valid payout
 * empties the balance on the server and leads to a success screen listing products. That screen's
 * apply button asks for name and ID in a dialog before opening the product's web page. The second
 * test runs each client-side check, then the server's balance check on a screen opened with an
 * empty balance. open builds the screen from an explicit intent so the extra is present when the
 * activity is created.
 */
package com.ralvirel.app.act.info.account;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.model.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActTest {

    private static WithdrawAct open(String balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawAct.class).putExtra("amount", balance);
        return Robolectric.buildActivity(WithdrawAct.class, intent).setup().get();
    }

    @Test
    public void paysOutTheBalanceThenOffersProductsAndApplies() {
        // The plan plus one paid claim gives this account 100.00 on the server, the same balance
        // passed to open.
        String auth = MyAccountActTest.fund("13988060031", "39.90", 1);
        WithdrawAct act = open("100.00");
        EditText amount = act.findViewById(R.id.withdraw_amount_ed);
        // The hint shows the balance taken from the extra.
        assertEquals("全部可提现金额100.00元", amount.getHint().toString());
        // Tapping the all-amount text copies the whole balance into the field.
        act.findViewById(R.id.withdraw_amount_tv).performClick();
        assertEquals("100.00", amount.getText().toString());
        ((EditText) act.findViewById(R.id.withdraw_account_ed)).setText("pay@example.com");
        act.findViewById(R.id.withdraw_amount_submit).performClick();
        AppTest.waitFor(act::isFinishing);
        JsonObject account = AppTest.post("UsersInfo/balance", auth);
        // Paying out the whole 100.00 leaves 0.00; the newest ledger row, first in data, is the
        // type 2 payout of 100.00.
        assertEquals("0.00", account.get("balance").getAsString());
        JsonObject row = account.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("2", row.get("type").getAsString());
        assertEquals("100.00", row.get("money").getAsString());

        // The success screen offers the products the home page loaded (the hot list).
        List<ProductBean> hot = new Gson().fromJson(AppTest.post("hot/gethotlist", "").get("data"),
                new TypeToken<List<ProductBean>>() { }.getType());
        // The success screen lists what ProductManager holds, so it is filled with the hot list
        // before that screen is taken.
        ProductManager.getInstance().setProducts(hot);
        // The finished payout started the success screen, taken here as a WithdrawSuccessAct.
        WithdrawSuccessAct offers = AppTest.nextScreen();
        assertTrue(AppTest.texts(offers).contains("闪电借"));
        offers.findViewById(R.id.com_loan_item_btn).performClick();
        // No identity yet: the dialog asks for it, then the application is retried.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.user_info_dialog_name).setText("张三");
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.user_info_dialog_idNo).setText("11010519491231002X");
        ShadowDialog.getLatestDialog().findViewById(R.id.user_info_dialog_submit).performClick();
        AppTest.waitFor(() -> shadowOf(offers).peekNextStartedActivity() != null);
        Intent page = shadowOf(offers).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        // The expected URL comes from the backend's API base by replacing the /api/ segment with
        // the product page path and its api flag.
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/1?api=1"), page.getStringExtra("url"));
    }

    @Test
    public void eachCheckStopsThePayoutWithItsMessage() {
        // Each row holds an account, an amount and the expected toast. The rows fail in turn on an
        // empty account, on a lone dot that is no amount, on 9.99 under the 10 minimum, and on
        // 100.01, one cent over the 100.00 balance.
        String[][] cases = {
                {"", "50", "请输入提现的支付宝账号"},
                {"pay@example.com", ".", "请输入正确的提现金额"},
                {"pay@example.com", "9.99", "最小提现金额为10元"},
                {"pay@example.com", "100.01", "提现金额大于最大可提现金额"},
        };
        for (String[] c : cases) {
            WithdrawAct act = open("100.00");
            ((EditText) act.findViewById(R.id.withdraw_account_ed)).setText(c[0]);
            ((EditText) act.findViewById(R.id.withdraw_amount_ed)).setText(c[1]);
            act.findViewById(R.id.withdraw_amount_submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Gives any request time to run; none should be sent, so the screen stays open and
            // starts nothing.
            AppTest.idle(100);
            assertFalse(act.isFinishing());
            assertNull(shadowOf(act).getNextStartedActivity());
        }
        // Opened before the balance loaded: the server checks the amount.
        AppTest.logIn("13988060032");
        // This fresh account has no balance, so the server rejects the 50 and the screen stays
        // open.
        WithdrawAct early = open("");
        ((EditText) early.findViewById(R.id.withdraw_account_ed)).setText("pay@example.com");
        ((EditText) early.findViewById(R.id.withdraw_amount_ed)).setText("50");
        early.findViewById(R.id.withdraw_amount_submit).performClick();
        AppTest.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(early.isFinishing());
    }
}
