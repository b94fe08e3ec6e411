/*
 * Robolectric tests for ProductDetailAct: what it shows for a product, where its links lead, and
 * how apply behaves for an unverified, a verified and an already-applied user. Each test starts
 * with the product cache filled. tearDown resets the static MainAct.searchTabRequested flag, which
 * the last test sets, so later tests never see it. open waits until the title is bound, because
 * the product loads asynchronously.
 */
package com.ralvirel.app.act.loan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.dialog.UserInfoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActTest {

    @Before
    public void setUp() {
        AppTest.backend();
        Loans.catalogue();
    }

    @After
    public void tearDown() {
        // The flag is static and outlives the activity, so it is cleared after every test whatever
        // its outcome.
        MainAct.searchTabRequested = false;
    }

    private static ProductDetailAct open(String pid) {
        ProductDetailAct detail = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailAct.class)
                .putExtra("pid", pid));
        // The title stays empty until the product data is bound. Waiting on its length keeps later
        // assertions from reading a blank screen.
        AppTest.waitFor(() -> ((TextView) detail.findViewById(R.id.product_detail_title)).length() > 0);
        return detail;
    }

    @Test
    public void showsTheProductCommentsStepsAndOtherProducts() {
        ProductDetailAct detail = open("1");
        // Comments arrive apart from the product, so the "用户评论(2)" header is awaited before the
        // full text check.
        AppTest.waitFor(() -> AppTest.texts(detail).contains("用户评论(2)"));
        assertTrue(AppTest.texts(detail).containsAll(List.of("闪电借", "500-3000元", "0.05", "参考日利息(%)", "7-30",
                "贷款期限(天)", "10", "放款时间(分钟)", "(已有12.5万人申请成功）", "18-45周岁,有手机号", "身份证,手机号",
                "放款很快,十分钟到账", "额度有点低")));

        // The "more comments" link opens CommentListAct for the same pid, "1".
        detail.findViewById(R.id.product_detail_more_comment_tv).performClick();
        Intent more = AppTest.started();
        assertEquals(".act.loan.CommentListAct", AppTest.target(more));
        assertEquals("1", more.getStringExtra("pid"));

        detail.findViewById(R.id.product_detail_apply_step).performClick();
        // The intent the step button started is launched for real. Its title is the product name
        // followed by 申请流程.
        ApplyLoanStepAct steps = AppTest.launch(AppTest.started());
        assertEquals("闪电借申请流程", steps.getTitle().toString());
        AppTest.waitFor(() -> AppTest.texts(steps).containsAll(List.of("填写手机号", "实名认证", "等待放款")));

        // A recommended product (never the shown one) reloads the screen with it.
        ViewGroup others = detail.findViewById(R.id.product_detail_listview);
        // The recommended list must hold at least three rows. Its first row must not be the shown
        // product, or the reload below would prove nothing.
        assertTrue(others.getChildCount() >= 3);
        TextView name = others.getChildAt(0).findViewById(R.id.com_loan_item_name);
        assertFalse(name.getText().toString().equals("闪电借"));
        others.getChildAt(0).performClick();
        // The same activity reloads in place. Success is judged by the title becoming the tapped
        // row's name.
        AppTest.waitFor(() -> ((TextView) detail.findViewById(R.id.product_detail_title)).getText().equals(name.getText()));
    }

    @Test
    public void unverifiedApplyAsksForIdentityThenRetriesToTheApiPage() {
        // This user is logged in but has no identity on record, so apply opens UserInfoDialog.
        AppTest.logIn("13906000001");
        ProductDetailAct detail = open("1");
        detail.findViewById(R.id.product_detail_apply_btn).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        Dialog identity = ShadowDialog.getLatestDialog();
        ((EditText) identity.findViewById(R.id.user_info_dialog_name)).setText("张三");
        ((EditText) identity.findViewById(R.id.user_info_dialog_idNo)).setText("110105194912310021");
        identity.findViewById(R.id.user_info_dialog_submit).performClick();
        // The first ID number fails the dialog's check, so a toast appears and the dialog stays
        // open. The second differs only in its last character and passes.
        assertEquals("请输正确的身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) identity.findViewById(R.id.user_info_dialog_idNo)).setText("11010519491231002X");
        identity.findViewById(R.id.user_info_dialog_submit).performClick();
        // A valid identity closes the dialog and retries apply. For product 1 that opens the page
        // URL with "?api=1".
        Intent web = AppTest.started();
        assertFalse(identity.isShowing());
        assertEquals(".act.WebViewAct", AppTest.target(web));
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/1?api=1"), web.getStringExtra("url"));
        assertEquals("闪电借", web.getStringExtra("name"));

        // A recommended product applies for itself, not for the shown one.
        View other = ((ViewGroup) detail.findViewById(R.id.product_detail_listview)).getChildAt(0);
        // A recommended row's own button applies for that row's product: the started intent
        // carries the row's name, not 闪电借.
        other.findViewById(R.id.com_loan_item_btn).performClick();
        assertEquals(((TextView) other.findViewById(R.id.com_loan_item_name)).getText().toString(),
                AppTest.started().getStringExtra("name"));
        // After that tap, the step button still refers to the shown product, pid "1".
        detail.findViewById(R.id.product_detail_apply_step).performClick();
        Intent steps = AppTest.started();
        assertEquals("闪电借", steps.getStringExtra("name"));
        assertEquals("1", steps.getStringExtra("pid"));
    }

    @Test
    public void applyingAgainSaysAlreadyAppliedAndOffersTheSearchTab() {
        String auth = Loans.verified("13906000002");
        // Product 3 is applied for directly before its screen opens, so the apply button meets an
        // existing application.
        AppTest.post("apploanall/applyProduct", auth + "&qixian=30&jine=5000&id=3");
        ProductDetailAct detail = open("3");
        detail.findViewById(R.id.product_detail_apply_btn).performClick();
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已注册过月光贷,查看更多贷款产品?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button sets MainAct.searchTabRequested and finishes the screen. idle lets
        // that posted work run before the asserts.
        AppTest.idle(10);
        assertTrue(MainAct.searchTabRequested);
        assertTrue(detail.isFinishing());
    }
}
