/*
 * Tests the claim record list. A claim posted over the API appears with its product and pending
 * status, and the VIP link opens the recharge screen. A load-more that fails is retried for the
 * same page, and an empty account shows the no-data layout. The last test also feeds a rejected
 * claim straight into showJjpList to check its reason text and red color.
 */
package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.model.JjpInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JjpListActTest {

    @Before
    public void setUp() {
        AppTest.backend();
    }

    private static JjpListAct open() {
        return AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), JjpListAct.class));
    }

    @Test
    public void listsTheUsersClaims() {
        // The claim for product 6 must show in the list with its pending texts.
        AppTest.post("Jujiupei/apply", AppTest.logIn("13906000701") + "&p_username=u&p_password=p&product_id=6&image_ids=1&image_urls=x");
        JjpListAct list = open();
        assertEquals("拒就赔记录", list.getTitle().toString());
        ViewGroup rows = list.findViewById(R.id.jjp_list_record_recycler);
        AppTest.waitFor(() -> rows.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.jjp_list_no_data_layout).getVisibility());
        assertTrue(AppTest.texts(list).containsAll(List.of("宜分期", "审核中", "正在审核中，请耐心等待...")));
        list.findViewById(R.id.jjp_list_vip).performClick();
        assertEquals(".act.info.account.RechargeVipAct", AppTest.target(AppTest.started()));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        String auth = AppTest.logIn("13906000703");
        for (int i = 0; i < 13; i++) {
            AppTest.post("Jujiupei/apply", auth + "&p_username=u&p_password=p&product_id=6&image_ids=1&image_urls=x");
        }
        JjpListAct list = open();
        ViewGroup rows = list.findViewById(R.id.jjp_list_record_recycler);
        // Thirteen claims give a first page of 12 rows, leaving one for load-more.
        AppTest.waitFor(() -> rows.getChildCount() == 12);
        String api = System.getProperty("api.base.url");
        // Points the API base at a closed local port so the load-more made while it is set fails;
        // the base is restored in finally even if the wait throws.
        System.setProperty("api.base.url", "http://127.0.0.1:9/api/");
        try {
            rows.scrollTo(0, 100000);
            long end = System.currentTimeMillis() + 500;
            AppTest.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            System.setProperty("api.base.url", api);
        }
        // Had the failed load advanced the page, this scroll would skip the page holding the 13th
        // row and it would never appear.
        rows.scrollTo(0, 200000);
        AppTest.waitFor(() -> rows.getChildCount() == 13);
    }

    @Test
    public void emptyStateAndRejectedClaimsInRed() {
        AppTest.logIn("13906000702");
        JjpListAct list = open();
        AppTest.waitFor(() -> list.findViewById(R.id.jjp_list_no_data_layout).getVisibility() == View.VISIBLE);

        JjpInfo rejected = new JjpInfo();
        // A rejected claim with no reason set: the item shows the reason prefix with its default
        // text.
        rejected.createtime = "1700000000";
        rejected.product_name = "宜分期";
        rejected.review_status = "2";
        list.showJjpList(List.of(rejected));
        TextView reason = ((ViewGroup) list.findViewById(R.id.jjp_list_record_recycler)).getChildAt(0)
                .findViewById(R.id.jjp_item_content);
        assertEquals("失败原因:暂无", reason.getText().toString());
        // Compared with the resolved color resource rather than a literal color.
        assertEquals(list.getResources().getColor(R.color.red), reason.getCurrentTextColor());
    }
}
