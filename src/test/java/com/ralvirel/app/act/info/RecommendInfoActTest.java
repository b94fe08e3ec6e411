/*
 * Drives the recommendation form under Robolectric against the backend reached through AppTest.
 * The first test saves a full profile over the API and checks that the form is prefilled from it.
 * It then changes the city through the three-wheel picker dialog, submits, and reads the saved
 * profile back. The second test feeds inputs that each fail one form check and expects that
 * check's toast, with no profile saved. The third calls showSuccess directly to map loan amounts
 * to the list id passed to LoanTypeListAct. Each test logs in with its own phone number.
 */
package com.ralvirel.app.act.info;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.LoanTypeListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendInfoActTest {

    /**
     * Reads a view's text as a plain String; the cast means the id must name a TextView, EditText
     * included, or the call throws ClassCastException.
     */
    private static String text(RecommendInfoAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the whole content of the EditText, so passing an empty string clears the field.
     */
    private static void type(RecommendInfoAct act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Collects every NumberPicker under view in depth-first, child-index order, so the first wheel
     * in layout order lands at index 0; groups are walked recursively and any other view is
     * ignored.
     */
    private static void wheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void prefilledFormPicksACityAndSubmitsThenListsTheAmountBand() {
        String auth = AppTest.logIn("13988060011");
        // Stores a complete profile before the screen opens so the screen's load has something to
        // prefill; the name and the comma-separated province,city,district are URL-encoded as
        // UTF-8 because they travel in a form-encoded body.
        AppTest.post("UsersInfo/postDetail", auth + "&name=" + URLEncoder.encode("张三", StandardCharsets.UTF_8)
                + "&cardid=11010519491231002X&profession=2&pay=3&zm_score=650&education=3&pay_gjj=1&pay_sb=0"
                + "&credit_card=1&property=0&car=0&success_loan=1&city="
                + URLEncoder.encode("上海,上海,黄浦区", StandardCharsets.UTF_8));
        RecommendInfoAct act = Robolectric.buildActivity(RecommendInfoAct.class).setup().get();
        // Waits until the asynchronous profile load has filled the name field; the assertions
        // below read fields filled by the same response.
        AppTest.waitFor(() -> text(act, R.id.recommend_name_ed).equals("张三"));
        assertEquals("上海,上海,黄浦区", text(act, R.id.recommend_city_tv));
        // profession=2 in the saved profile must check recommend_profession_qyz, and pay_sb=0 must
        // check recommend_pay_sb_n.
        assertTrue(((RadioButton) act.findViewById(R.id.recommend_profession_qyz)).isChecked());
        assertTrue(((RadioButton) act.findViewById(R.id.recommend_pay_sb_n)).isChecked());

        act.findViewById(R.id.recommend_city_layout).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> levels = new ArrayList<>();
        // The wheels are searched from the dialog's decor view because they are nested; three are
        // expected, one per level of the province,city,district value.
        wheels(picker.getWindow().getDecorView(), levels);
        assertEquals(3, levels.size());
        assertEquals("广东", levels.get(0).getDisplayedValues()[2]);
        levels.get(0).setValue(2);
        // setValue does not fire the change listener, so the listener is invoked through the
        // shadow; this lets the next wheels refill for the new choice before their own values are
        // set. The last wheel gets no such call because no wheel depends on it.
        shadowOf(levels.get(0)).getOnValueChangeListener().onValueChange(levels.get(0), 0, 2);
        levels.get(1).setValue(1);
        shadowOf(levels.get(1)).getOnValueChangeListener().onValueChange(levels.get(1), 0, 1);
        levels.get(2).setValue(1);
        // Confirming joins the three selected values with commas into the city text and dismisses
        // the dialog.
        picker.findViewById(R.id.picker_ok).performClick();
        assertEquals("广东,深圳,南山区", text(act, R.id.recommend_city_tv));
        assertFalse(picker.isShowing());

        // 3000 lies in the band that amountBandsPickTheProductList maps to id 3, which the intent
        // below must carry.
        type(act, R.id.recommend_loan_amount_ed, "3000");
        act.findViewById(R.id.recommend_submit).performClick();
        AppTest.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent list = shadowOf(act).getNextStartedActivity();
        assertEquals(LoanTypeListAct.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("id"));
        assertEquals("moneytype", list.getStringExtra("key"));
        assertEquals("-1", list.getStringExtra("type"));
        // The submit saved the edited form: the new city and the unchanged profession and pay_sb
        // values come back from the server.
        JsonObject saved = AppTest.post("UsersInfo/getDetail", auth).getAsJsonObject("data");
        assertEquals("广东,深圳,南山区", saved.get("city").getAsString());
        assertEquals("0", saved.get("pay_sb").getAsString());
        assertEquals("2", saved.get("profession").getAsString());
    }

    @Test
    public void eachCheckStopsTheSubmitWithItsMessage() {
        String auth = AppTest.logIn("13988060012");
        // Each row holds a loan amount, an ID number and the expected toast. Each row passes the
        // earlier checks and fails only the one it targets: an empty amount, then an ID number
        // whose last character differs from the valid one, then no profession, because this fresh
        // account has none saved.
        String[][] cases = {
                {"", "11010519491231002X", "请输入贷款金额"},
                {"3000", "110105194912310021", "请输正确的身份证号码"},
                {"3000", "11010519491231002X", "请选择职业身份"},
        };
        for (String[] c : cases) {
            RecommendInfoAct act = Robolectric.buildActivity(RecommendInfoAct.class).setup().get();
            // Waits for the loading view to hide so the profile load has finished and cannot
            // overwrite the fields typed next.
            AppTest.waitFor(() -> act.findViewById(R.id.recommend_lv).getVisibility() == View.GONE);
            type(act, R.id.recommend_loan_amount_ed, c[0]);
            type(act, R.id.recommend_name_ed, "张三");
            type(act, R.id.recommend_cardId_ed, c[1]);
            act.findViewById(R.id.recommend_submit).performClick();
            // Read right after the click with no wait, so the toast must come from validation
            // inside the click handler.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case reached the server: the account's detail data is still JSON null.
        assertTrue(AppTest.post("UsersInfo/getDetail", auth).get("data").isJsonNull());
    }

    @Test
    public void amountBandsPickTheProductList() {
        AppTest.logIn("13988060013");
        RecommendInfoAct act = Robolectric.buildActivity(RecommendInfoAct.class).setup().get();
        // Each pair is an amount and its expected id. The band edges are probed on both sides:
        // 1999 gives 2 and 2000 gives 3, 9999 gives 4 and 10000 gives 5. 50000 gives 6 and 0 gives
        // 0.
        String[][] bands = {{"1999", "2"}, {"2000", "3"}, {"9999", "4"}, {"10000", "5"}, {"50000", "6"}, {"0", "0"}};
        for (String[] band : bands) {
            type(act, R.id.recommend_loan_amount_ed, band[0]);
            // showSuccess is called directly, skipping the submit request, so only the
            // amount-to-id mapping is exercised; the amount doubles as the assertion message so a
            // failure names it.
            act.showSuccess();
            assertEquals(band[0], band[1], shadowOf(act).getNextStartedActivity().getStringExtra("id"));
        }
        // Every started intent was consumed in the loop, so nothing extra was started.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
