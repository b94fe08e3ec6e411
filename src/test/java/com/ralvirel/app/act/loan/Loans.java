package com.ralvirel.app.act.loan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.model.ProductBean;


import java.util.List;

/** What the act/loan tests share: the catalogue cache and a verified user. */
final class Loans {

    private Loans() {
    }

    /** The home page's product cache, filled from the stand-in's catalogue. */
    static List<ProductBean> catalogue() {
        // The list sits under data.index_prduct_list, spelled as the endpoint returns it.
        List<ProductBean> products = new Gson().fromJson(AppTest.post("apploanall/index", "").getAsJsonObject("data")
                .get("index_prduct_list"), new TypeToken<List<ProductBean>>() { }.getType());
        // Screens that read ProductManager see this list without the home page having loaded.
        ProductManager.getInstance().setProducts(products);
        return products;
    }

    /** Logs the phone in and gives it a verified identity, so applying returns no 202; returns the session form fields. */
    static String verified(String phone) {
        String auth = AppTest.logIn(phone);
        // Name and ID go as URL-encoded form fields; the ID ends in X, the form the identity check
        // accepts.
        AppTest.post("my/getUpdateInfo", auth + "&name=%E5%BC%A0%E4%B8%89&idcard=11010519491231002X");
        return auth;
    }
}
