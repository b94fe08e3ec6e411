/*
 * Product detail screen callback: it can receive comments, a raw HttpResult, one ProductBean and a
 * bare success signal, each through its own method.
 */
package com.ralvirel.app.view.home;

import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.LoadingStateView;

public interface ProductDetailView extends LoadingStateView {
   void showComment(CommentInfo result);

   void showResult(HttpResult result);

   void showProduct(ProductBean result);

   void showSuccess();
}
