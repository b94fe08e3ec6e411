/*
 * Robolectric tests that drive MainAct through its tabs against the HTTP backend started by
 * AppTest.backend(). They check the screens each click starts, the dialogs it shows and the texts
 * loaded from the backend. Each test either logs in its own phone number first or stays logged
 * out, then builds MainAct through open(), which also waits for the home list when the user is
 * logged in outside search mode. Helpers select tabs by clicking the children of main_tabs, read
 * pages as children of main_container, and poll with AppTest.waitFor, because answers arrive on
 * other threads while the main looper is advanced.
 */
package com.ralvirel.app.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.LoanDetailDialog;
import com.ralvirel.app.dialog.PayAmountDialog;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.fragment.HomeFragment;
import com.ralvirel.app.model.ProductBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    /**
     * Set by open(), so later steps can pause and resume the same activity.
     */
    private ActivityController<MainAct> controller;

    @Before
    public void setUp() {
        // Starts the shared backend on first use and sets the app's base URL property to it before
        // any activity is built.
        AppTest.backend();
        // Both static flags are cleared, so each test starts outside search mode and with no
        // pending request for the search tab.
        CustomApplication.searching = false;
        MainAct.searchTabRequested = false;
        // HomeFragment's endless breathe animation would keep Robolectric advancing its clock forever.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void homeListLoadsAndARowOpensTheProductDetail() {
        AppTest.logIn("13933000001");
        MainAct main = open();
        ViewGroup list = main.findViewById(R.id.home_listview);
        // row() waits until a row with this product name has loaded before the click.
        row(list, "速贷通").performClick();
        // Clicking a home row starts the product detail screen, passes the product id as a string
        // extra and uses the slide-in-from-right transition.
        Intent detail = AppTest.started();
        assertEquals(".act.loan.ProductDetailAct", AppTest.target(detail));
        assertEquals("2", detail.getStringExtra("pid"));
        assertEquals(R.anim.start_in_from_right, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        // The whole home list, in display order, read from each row's name view.
        assertEquals(List.of("闪电借", "速贷通", "小白借", "宜分期", "口袋花"), names(list));

        // The more-loans link switches to the search tab, index 1.
        main.findViewById(R.id.home_more_loan_tv).performClick();
        showsTab(main, 1);
    }

    @Test
    public void afterAShorterRefreshTheHeaderLinksOpenProductsOfTheNewList() {
        AppTest.logIn("13933000011");
        MainAct main = open();
        TextView recommended = main.findViewById(R.id.home_recommend_name);
        // The carousel moves on until the recommendation is not the first product.
        do AppTest.idle(4000); while (recommended.getText().toString().equals("闪电借"));
        // Takes only the first product of the hot list from the backend and pushes it into
        // HomeFragment. This leaves a one-item list while the carousel already points past that
        // product.
        ProductBean only = new Gson().fromJson(AppTest.post("hot/gethotlist", "").getAsJsonArray("data").get(0), ProductBean.class);
        ((HomeFragment) main.getFragmentManager().getFragments().get(0)).showProducts(List.of(only));
        // After the shorter refresh, the header starts the detail for pid 1, and the
        // recommendation opens the loan dialog named after that same product.
        main.findViewById(R.id.home_fragment_head_loan_layout).performClick();
        assertEquals("1", AppTest.started().getStringExtra("pid"));
        main.findViewById(R.id.home_recommend_layout).performClick();
        assertEquals("闪电借", ((TextView) dialog(LoanDetailDialog.class).findViewById(R.id.webview_dialog_loan_name)).getText().toString());
    }

    @Test
    public void searchFiltersAreSentAndTheListShowsWhatTheStandInFiltered() {
        AppTest.logIn("13933000002");
        MainAct main = open();
        ViewGroup list = tab(main, 1).findViewById(R.id.search_recycler);
        // Waits for the unfiltered list of 8 products before any filter is picked.
        AppTest.waitFor(() -> names(list).size() == 8);
        // Picking an amount range reloads the list with what the backend returns for that range,
        // and the tag then shows the chosen text.
        pick(main, R.id.search_tag_amount_container, "5000-1万");
        AppTest.waitFor(() -> names(list).equals(List.of("月光贷", "信用钱包")));
        assertEquals("5000-1万", ((TextView) main.findViewById(R.id.search_tag_amount)).getText().toString());
        // A second pick, on the order tag, narrows the list to one product.
        pick(main, R.id.search_tag_order_container, "信用贷");
        AppTest.waitFor(() -> names(list).equals(List.of("信用钱包")));
    }

    /**
     * Opens the tag's popup, which is the latest popup Robolectric recorded. It then taps the
     * choice in the popup's list and checks that the popup closed.
     */
    private static void pick(MainAct main, int tag, String choice) {
        main.findViewById(tag).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        row(popup.getContentView().findViewById(R.id.pw_recycler), choice).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void creditEstimateFollowsTheCertificationStatus() {
        String auth = AppTest.logIn("13933000003");
        MainAct main = open();
        // The loan page is tab 2 and the my page is tab 4. Both are read directly, without
        // selecting their tabs.
        TextView loan = page(main, 2).findViewById(R.id.loan_amount_txt);
        TextView my = page(main, 4).findViewById(R.id.my_amount_txt);
        // Before certification, both pages show 500 and the loan button on the my page is hidden.
        AppTest.waitFor(() -> loan.getText().toString().equals("500") && my.getText().toString().equals("500"));
        assertEquals(View.GONE, page(main, 4).findViewById(R.id.my_loan_btn).getVisibility());

        // Saving the profile marks the basic information done.
        AppTest.post("UsersInfo/postDetail", auth + "&name=%E5%BC%A0%E4%B8%89&cardid=11010519491231002X");
        // The amounts are expected to change only after the same activity is paused and resumed.
        // Both then show 5000, and the loan button appears.
        controller.pause().resume();
        AppTest.waitFor(() -> loan.getText().toString().equals("5000") && my.getText().toString().equals("5000"));
        assertEquals(View.VISIBLE, page(main, 4).findViewById(R.id.my_loan_btn).getVisibility());
        assertEquals("提升额度", ((TextView) page(main, 4).findViewById(R.id.my_amount_btn)).getText().toString());
    }

    @Test
    public void vipTabWithoutVipOffersTheRecharge() {
        AppTest.logIn("13933000005");
        MainAct main = open();
        ViewGroup pay = tab(main, 3);
        // A user without VIP sees the non-VIP layout and not the VIP one once the status has
        // loaded.
        AppTest.waitFor(() -> pay.findViewById(R.id.pay_not_vip_layout).getVisibility() == View.VISIBLE
                && pay.findViewById(R.id.pay_vip_layout).getVisibility() == View.GONE);
        pay.findViewById(R.id.pay_vip_submit).performClick();
        assertEquals(".act.info.account.RechargeVipAct", AppTest.target(AppTest.started()));
    }

    @Test
    public void vipTabGetsTheClaimAmountAndOffersRenewalAndApplying() {
        buyVip(AppTest.logIn("13933000004"));
        MainAct main = open();
        ViewGroup pay = tab(main, 3);
        TextView getAmount = pay.findViewById(R.id.pay_vip_get_amount_submit);
        // The button text carries the remaining claim count, which is one for a freshly bought VIP
        // month.
        AppTest.waitFor(() -> getAmount.getText().toString().equals("获取拒就赔金额(还有1次)"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_vip_layout).getVisibility());
        getAmount.performClick();
        Dialog amount = dialog(PayAmountDialog.class);
        // The amount dialog shows the claim amount with two decimals, and its account link opens
        // MyAccountAct.
        assertEquals("100.00", ((TextView) amount.findViewById(R.id.pay_amount_tv)).getText().toString());
        amount.findViewById(R.id.pay_amount_my_account).performClick();
        assertEquals(".act.info.account.MyAccountAct", AppTest.target(AppTest.started()));
        pay.findViewById(R.id.pay_vip_recharge).performClick();
        assertEquals(".act.info.account.RechargeVipAct", AppTest.target(AppTest.started()));
        pay.findViewById(R.id.pay_vip_apply_submit).performClick();
        assertEquals(".act.loan.ApplyListAct", AppTest.target(AppTest.started()));
    }

    @Test
    public void vipTabWithNoClaimLeftOffersTheSearchTab() {
        String auth = AppTest.logIn("13933000010");
        buyVip(auth);
        // Marking the claim paid on the backend leaves zero claims, so the button shows an alert
        // prompt instead of the amount dialog.
        AppTest.post("Jujiupei/paid", auth);
        MainAct main = open();
        TextView getAmount = tab(main, 3).findViewById(R.id.pay_vip_get_amount_submit);
        AppTest.waitFor(() -> getAmount.getText().toString().equals("获取拒就赔金额(还有0次)"));
        getAmount.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("申请贷款获取更多拒就赔!", shadowOf(prompt).getMessage().toString());
        // The prompt's positive button switches to the search tab.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        showsTab(main, 1);
    }

    /** A paid month of VIP with one claim; only this call sets the billing stand-in paid. */
    private static void buyVip(String auth) {
        // The paid flag is reset in finally, so a failed post cannot leave it set for later calls.
        AppTest.backend().setPaid(true);
        try {
            AppTest.post("UsersInfo/recharge_vip", auth + "&money=39.90");
        } finally {
            AppTest.backend().setPaid(false);
        }
    }

    @Test
    public void myTabEntriesOpenLoginWhenLoggedOut() {
        MainAct main = open();
        ViewGroup my = tab(main, 4);
        assertEquals("亲,请先登录哦", ((TextView) my.findViewById(R.id.my_login)).getText().toString());
        // When logged out, the my page shows a fixed amount of 200000.
        assertEquals("200000", ((TextView) my.findViewById(R.id.my_amount_txt)).getText().toString());
        // Each listed entry needs a login, so every click starts LoginAct. The calculator entry
        // below opens its web page without logging in.
        for (int id : new int[]{R.id.my_login, R.id.my_head_layout, R.id.my_amount_btn, R.id.my_account, R.id.my_msg,
                R.id.my_apply_loan_list, R.id.my_setting_layout, R.id.my_loan_ad_img}) {
            my.findViewById(id).performClick();
            assertEquals(".act.login.LoginAct", AppTest.target(AppTest.started()));
        }
        my.findViewById(R.id.my_go_jsq).performClick();
        Intent calculator = AppTest.started();
        assertEquals(".act.WebViewAct", AppTest.target(calculator));
        // The calculator opens in WebViewAct with its page name passed as the name extra.
        assertEquals("贷款计算器", calculator.getStringExtra("name"));
    }

    @Test
    public void myTabEntriesOpenTheirScreensWhenLoggedIn() {
        AppTest.logIn("13933000006");
        MainAct main = open();
        ViewGroup my = tab(main, 4);
        // The welcome text shows the logged-in phone with its middle digits masked.
        AppTest.waitFor(() -> ((TextView) my.findViewById(R.id.my_login)).getText().toString().equals("欢迎您,139****0006"));
        // ids and screens are parallel arrays: each entry must start the screen at the same index.
        int[] ids = {R.id.my_account, R.id.my_msg, R.id.my_apply_loan_list, R.id.my_setting_layout};
        String[] screens = {".act.info.account.MyAccountAct", ".act.setting.MessageAct", ".act.loan.ApplyListAct",
                ".act.setting.SettingAct"};
        for (int i = 0; i < ids.length; i++) {
            my.findViewById(ids[i]).performClick();
            assertEquals(screens[i], AppTest.target(AppTest.started()));
        }
        // When logged in, the ad image opens the loan detail dialog instead of a screen.
        my.findViewById(R.id.my_loan_ad_img).performClick();
        assertTrue(dialog(LoanDetailDialog.class).isShowing());
    }

    @Test
    public void reviewModeFromTheStandInShowsTheVerifyTravelAndMyTabs() {
        AppTest.logIn("13933000007");
        // The review.channels property is set only while the splash runs and is cleared in
        // finally. It includes official, the channel the login used.
        System.setProperty("review.channels", "other, official");
        WelcomeAct splash;
        try {
            splash = Robolectric.buildActivity(WelcomeAct.class).setup().get();
            // Waits until the splash has made its image unclickable, which this test uses as the
            // sign that the splash is ready.
            AppTest.waitFor(() -> !splash.findViewById(R.id.welcome_img).isClickable());
        } finally {
            System.clearProperty("review.channels");
        }
        splash.findViewById(R.id.welcome_jump).performClick();
        // The jump button's started intent is launched to get the MainAct that follows the splash.
        MainAct main = AppTest.launch(AppTest.started());
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) labels.add(((TextView) tabs.getChildAt(i)).getText().toString());
        // In this mode the tab bar has three tabs, so index 2 is now the my page and it hides the
        // loan ad.
        assertEquals(List.of("首页", "出行", "我的"), labels);
        assertEquals(View.GONE, tab(main, 2).findViewById(R.id.my_loan_ad_img).getVisibility());

        // The verify page's loan button and the travel page's hotel entry each start a web page
        // whose URL is checked.
        page(main, 0).findViewById(R.id.verify_home_loan).performClick();
        assertEquals("https://portal.example/#/productScreening/1/0/15?system=app", AppTest.started().getStringExtra("url"));
        tab(main, 1).findViewById(R.id.travel_fragment_jd).performClick();
        assertEquals("https://hotels.ctrip.com/", AppTest.started().getStringExtra("url"));
    }

    @Test
    public void searchTabRequestedSelectsTheSearchTabOnResume() {
        MainAct main = open();
        showsTab(main, 0);
        // Setting the flag before a resume makes MainAct switch to the search tab and clear the
        // flag.
        MainAct.searchTabRequested = true;
        controller.pause().resume();
        showsTab(main, 1);
        assertFalse(MainAct.searchTabRequested);
    }

    @Test
    public void applyFromTheHomeTabAsksForIdentityOn202ThenOpensTheProductPage() {
        AppTest.logIn("13933000008");
        MainAct main = open();
        row(main.findViewById(R.id.home_listview), "速贷通").findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        Dialog detail = dialog(LoanDetailDialog.class);
        assertEquals("速贷通", ((TextView) detail.findViewById(R.id.webview_dialog_loan_name)).getText().toString());
        // Confirming in the detail dialog closes it and opens the identity dialog, which per the
        // test name follows a 202 answer.
        detail.findViewById(R.id.webview_dialog_loan_btn).performClick();

        Dialog identity = dialog(UserInfoDialog.class);
        assertFalse(detail.isShowing());
        ((EditText) identity.findViewById(R.id.user_info_dialog_name)).setText("Zhang");
        ((EditText) identity.findViewById(R.id.user_info_dialog_idNo)).setText("11010519491231002X");
        // A Latin-letter name is refused with a toast. The same id number with a Chinese name then
        // passes, closes the dialog and opens the product's page.
        identity.findViewById(R.id.user_info_dialog_submit).performClick();
        assertEquals("请输正确的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) identity.findViewById(R.id.user_info_dialog_name)).setText("张三");
        identity.findViewById(R.id.user_info_dialog_submit).performClick();
        Intent page = AppTest.started();
        assertFalse(identity.isShowing());
        assertEquals(".act.WebViewAct", AppTest.target(page));
        // The page URL is the backend base URL with /api/ replaced by /page/ followed by the pid.
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/2"), page.getStringExtra("url"));
        assertEquals("速贷通", page.getStringExtra("name"));
    }

    @Test
    public void applyResultOpensTheSuccessScreenOrTheApiPageOrSaysAlreadyApplied() {
        // Saves a name and id number for this user on the backend before MainAct is opened.
        AppTest.post("my/getUpdateInfo", AppTest.logIn("13933000009") + "&name=%E5%BC%A0%E4%B8%89&idcard=11010519491231002X");
        MainAct main = open();
        row(tab(main, 1).findViewById(R.id.search_recycler), "月光贷").findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        dialog(LoanDetailDialog.class).findViewById(R.id.webview_dialog_loan_btn).performClick();
        // Applying for the searched product opens the API success screen with that product's pid.
        Intent success = AppTest.started();
        assertEquals(".act.loan.ApiLoanSuccessAct", AppTest.target(success));
        assertEquals("3", success.getStringExtra("pid"));

        // The loan tab applies for the first product of the home list, which has an API page.
        View apply = tab(main, 2).findViewById(R.id.my_loan_btn);
        // The first apply opens the product's page with api=1. The second apply for the same
        // product ends in an alert dialog instead of a screen.
        apply.performClick();
        dialog(LoanDetailDialog.class).findViewById(R.id.webview_dialog_loan_btn).performClick();
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/1?api=1"), AppTest.started().getStringExtra("url"));
        apply.performClick();
        dialog(LoanDetailDialog.class).findViewById(R.id.webview_dialog_loan_btn).performClick();
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您已申请过闪电借产品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Builds, starts and resumes MainAct and keeps its controller for later pause and resume.
     */
    private MainAct open() {
        controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        if (!CustomApplication.searching && UserSession.getInstance().isLoggedIn()) {
            // The home list (and with it the product cache and the home dialog) has loaded.
            AppTest.waitFor(() -> !names(main.findViewById(R.id.home_listview)).isEmpty());
        }
        return main;
    }

    /** Selects the tab and returns its page. */
    private static ViewGroup tab(MainAct main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
        return page(main, index);
    }

    /**
     * Pages are the children of main_container; tab() relies on a page's index equalling its tab's
     * index.
     */
    private static ViewGroup page(MainAct main, int index) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_container)).getChildAt(index);
    }

    /** Waits until the tab's page is the one shown (tab changes are fragment transactions). */
    private static void showsTab(MainAct main, int index) {
        ViewGroup container = main.findViewById(R.id.main_container);
        AppTest.waitFor(() -> {
            for (int i = 0; i < container.getChildCount(); i++) {
                // Only the page at index may be visible. Any other visible page, or a hidden
                // target page, keeps the wait going.
                if ((container.getChildAt(i).getVisibility() == View.VISIBLE) != (i == index)) return false;
            }
            return true;
        });
    }

    /**
     * Children without a name view are skipped, so the result holds only product names.
     */
    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.type_loan_list_item_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Waits until the row appears, then looks it up again, since the wait condition cannot hand
     * the row back.
     */
    private static View row(ViewGroup list, String text) {
        AppTest.waitFor(() -> AppTest.row(list, text) != null);
        return AppTest.row(list, text);
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // The latest dialog must be of the given type and showing. While an older dialog of
        // another type is the latest, polling continues until the timeout.
        AppTest.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

}
