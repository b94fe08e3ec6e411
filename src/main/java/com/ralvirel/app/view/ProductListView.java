/*
 * Product list screen contract with loading state and two calls taking product lists.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.ProductBean;

import java.util.List;

public interface ProductListView extends LoadingStateView
{
	void showProducts(List<ProductBean> products);
	void appendProducts(List<ProductBean> products);
}
