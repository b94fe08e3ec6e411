/*
 * Buys a VIP plan through the recharge screen. pay logs in, selects the second plan, taps pay and
 * waits for the loading view to hide. PayTask reports unpaid by default: one test checks that the
 * screen then stays open with no toast and the server still reports vip 0. The other sets PayTask
 * to paid and expects the success toast and the screen finishing.
 */
package com.ralvirel.app.act.info.account;

import android.view.View;
import android.widget.RadioGroup;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import billing.PayTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RechargeVipActTest {

    private static RechargeVipAct pay(String phone) {
        AppTest.backend();
        AppTest.logIn(phone);
        RechargeVipAct act = Robolectric.buildActivity(RechargeVipAct.class).setup().get();
        ((RadioGroup) act.findViewById(R.id.recharge_vip_rg)).check(R.id.recharge_vip_2);
        act.findViewById(R.id.recharge_vip_pay).performClick();
        // The loading view hides once the order request returns, so the order is placed before the
        // caller checks the outcome.
        AppTest.waitFor(() -> act.findViewById(R.id.recharge_vip_lv).getVisibility() == View.GONE);
        return act;
    }

    @Test
    public void unpaidOrderKeepsTheScreenOpenAndVipOff() throws InterruptedException {
        RechargeVipAct act = pay("13988060041");
        // The order went to the billing stand-in on a worker thread; let its answer reach payHandler.
        Thread.sleep(1000);
        AppTest.idle(100);
        assertFalse(act.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // pay does not return the auth string, so it is rebuilt from the token and tokenuid stored
        // in the user_info preferences.
        Map<String, Object> session = SpUtils.readAll(RuntimeEnvironment.getApplication(), "user_info");
        String auth = "token=" + session.get("token") + "&tokenuid=" + session.get("tokenuid");
        assertEquals("0", AppTest.post("UsersInfo/vip", auth).getAsJsonObject("data").get("vip").getAsString());
    }

    @Test
    public void paidAnswerClosesTheScreen() {
        // The paid flag is static on PayTask, so it is reset in finally to keep every other test
        // on the unpaid answer.
        PayTask.setPaid(true);
        try {
            RechargeVipAct act = pay("13988060042");
            AppTest.waitFor(act::isFinishing);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            PayTask.setPaid(false);
        }
    }
}
