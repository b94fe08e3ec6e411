package com.ralvirel.app.cache;

import com.ralvirel.app.model.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory list of the products the home page loaded last; empty until then, never null.
 */
public class ProductManager {
    private static ProductManager instance;
    private List<ProductBean> products = new ArrayList<>();

    private ProductManager() {
    }

    public synchronized static ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    public void setProducts(List<ProductBean> products) {
        // The caller's list is stored as is, so later changes to it show through both getters.
        this.products = products != null ? products : new ArrayList<ProductBean>();
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    /**
     * The home page's products stand in as the defaults when a list comes back empty.
     */
    public List<ProductBean> getDefaultProducts() {
        // Returns the same list as getProducts; it is empty until setProducts gets a list.
        return products;
    }
}
