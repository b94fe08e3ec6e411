/*
 * Search screen callback that receives filter data as SearchInfo, product lists, raw HttpResult
 * responses and a success signal, each through its own method.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.LoadingStateView;

import java.util.List;

public interface ProductSearchView extends LoadingStateView {
   void showResult(HttpResult result);

   void showSearchInfo(SearchInfo result);

   void showProducts(List<ProductBean> result);

   void showSuccess();
}
