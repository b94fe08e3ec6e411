package com.ralvirel.app.view;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;

/**
 * Declares setLoading itself rather than extending LoadingStateView.
 */
public interface ProductDetailView
{
	void showResult(HttpResult result);
	void showProduct(ProductBean bean);
	void setLoading(boolean isLoading);
}
