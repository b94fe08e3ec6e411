/*
 * Binds one adapter row to the first hot-list product. The same ViewHolder is then rebound to a
 * copy with an empty audittime and plixi_type "2". The test checks that the rebind clears the time
 * text and switches the rate label from daily to monthly, rather than keeping the first product's
 * values as a recycled row could.
 */
package com.ralvirel.app.adapter;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.model.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TypeLoanListItemAdapterTest {

    @Test
    public void aRecycledRowKeepsNoneOfThePreviousProductsTimeOrRateLabel() {
        Application app = RuntimeEnvironment.getApplication();
        JsonElement daily = AppTest.post("hot/gethotlist", "").getAsJsonArray("data").get(0);
        List<ProductBean> products = new ArrayList<>();
        products.add(new Gson().fromJson(daily, ProductBean.class));
        TypeLoanListItemAdapter adapter = new TypeLoanListItemAdapter(app, products, R.layout.type_loan_list_item_layout, null);
        // A bare FrameLayout parent and view type 0 create the row outside any RecyclerView, so
        // bindItem can be called on it directly, twice.
        ViewHolder row = adapter.newViewHolder(new FrameLayout(app), 0);
        adapter.bindItem(row, 0);
        assertEquals("参考日利息(%)", ((TextView) row.getView(R.id.type_loan_list_item_rate_txt)).getText().toString());

        ProductBean other = new Gson().fromJson(daily, ProductBean.class);
        // Both products parse from the same JSON, so only these two fields differ between the two
        // binds.
        other.audittime = "";
        other.plixi_type = "2";
        products.set(0, other);
        adapter.bindItem(row, 0);
        assertEquals("", ((TextView) row.getView(R.id.type_loan_list_item_time)).getText().toString());
        assertEquals("参考月利息(%)", ((TextView) row.getView(R.id.type_loan_list_item_rate_txt)).getText().toString());
    }
}
