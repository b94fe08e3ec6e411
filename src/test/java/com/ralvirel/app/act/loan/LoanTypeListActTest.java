/*
 * Robolectric tests that launch LoanTypeListAct with type, id, key and name extras, then check
 * which products it lists, in what order, and where taps lead. setUp fills the product cache
 * through Loans.catalogue before any screen opens, so every test starts from the same catalogue.
 * The list loads asynchronously, so each check first polls until the recycler has the expected
 * number of children. Rows are then read through their name text view, in child order.
 */
package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoanTypeListActTest {

    @Before
    public void setUp() {
        AppTest.backend();
        // Runs after AppTest.backend() so the catalogue request has a backend to answer it.
        Loans.catalogue();
    }

    /**
     * The key extra is always "moneytype" here. type and id choose which products are listed, and
     * name becomes the screen title, as the first test asserts.
     */
    private static LoanTypeListAct open(String type, String id, String name) {
        return AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), LoanTypeListAct.class)
                .putExtra("type", type).putExtra("id", id).putExtra("key", "moneytype").putExtra("name", name));
    }

    /**
     * Only rows already laid out as children are read, so the result is what the screen shows, not
     * the whole adapter.
     */
    private static List<String> names(ViewGroup rows) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.type_loan_list_item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheBandsProductsSwitchesTypeAndApplies() {
        Loans.verified("13906000601");
        // Type "-1" with id "2" opens the band titled "1000-3000". The user is verified first so
        // the apply button later reaches the product page.
        LoanTypeListAct list = open("-1", "2", "1000-3000");
        assertEquals("1000-3000", list.getTitle().toString());
        ViewGroup rows = list.findViewById(R.id.loan_type_list_recycler);
        AppTest.waitFor(() -> rows.getChildCount() == 3);
        assertEquals(List.of("小白借", "闪电借", "口袋花"), names(rows));
        assertEquals(View.VISIBLE, list.findViewById(R.id.loan_type_list_bottom_layout).getVisibility());
        assertTrue(AppTest.texts(list).containsAll(List.of("0.9万人申请", "5", "放款时间(分钟)", "参考日利息(%)")));

        // The sjhjk switch keeps the same three products but reorders them and retitles the screen
        // with its category name.
        list.findViewById(R.id.loan_type_list_sjhjk).performClick();
        AppTest.waitFor(() -> names(rows).equals(List.of("闪电借", "口袋花", "小白借")));
        assertEquals("手机号借5千", list.getTitle().toString());

        // A row tap starts the detail screen with pid "7" for 口袋花. The row's apply button instead
        // opens WebViewAct at the base URL with "/api/" turned into "/page/7", with no api query.
        AppTest.row(rows, "口袋花").performClick();
        assertEquals("7", AppTest.started().getStringExtra("pid"));
        AppTest.row(rows, "口袋花").findViewById(R.id.type_loan_list_item_apply_btn).performClick();
        Intent web = AppTest.started();
        assertEquals(".act.WebViewAct", AppTest.target(web));
        assertEquals(AppTest.backend().baseUrl().replace("/api/", "/page/7"), web.getStringExtra("url"));
    }

    @Test
    public void searchTypesAskTheIndexAndEmptyResultsShowTheDefaults() {
        // Type "2" with id "4" asks the search index and gets two products.
        ViewGroup rows = open("2", "4", "5000-1万").findViewById(R.id.loan_type_list_recycler);
        AppTest.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(List.of("月光贷", "信用钱包"), names(rows));

        // Band "9" returns nothing, so the list falls back to its defaults, eight rows here.
        ViewGroup none = open("-1", "9", "none").findViewById(R.id.loan_type_list_recycler);
        AppTest.waitFor(() -> none.getChildCount() == 8);
    }
}
