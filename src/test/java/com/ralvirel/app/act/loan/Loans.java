package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.util.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the act/loan tests share: the catalogue cache, a verified user, rows and started screens. */
final class Loans {

    private Loans() {
    }

    /** The home page's product cache, filled from the stand-in's catalogue. */
    static List<ProductBean> catalogue() {
        List<ProductBean> products = new Gson().fromJson(AppTest.post("apploanall/index", "").getAsJsonObject("data")
                .get("index_prduct_list"), new TypeToken<List<ProductBean>>() { }.getType());
        ProductManager.getInstance().setProducts(products);
        return products;
    }

    /** Logs the phone in and gives it a verified identity, so applying returns no 202. */
    static void verified(String phone) {
        AppTest.logIn(phone);
        AppTest.post("my/getUpdateInfo", session() + "&name=%E5%BC%A0%E4%B8%89&idcard=11010519491231002X");
    }

    /** The session form fields of the logged-in user. */
    static String session() {
        Map<String, ?> user = SpUtils.readAll(RuntimeEnvironment.getApplication(), "user_info");
        return "token=" + user.get("token") + "&tokenuid=" + user.get("tokenuid");
    }

    /** The row of a list (the RecyclerView stand-in's children) whose texts include the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The next screen the app started (not launched), waiting for answers on the way. */
    static Intent started() {
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }
}
