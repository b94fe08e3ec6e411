package com.ralvirel.app.view.home;

import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.LoadingView2;

/**
 * Product detail screen fed by separate product, comment and raw result callbacks.
 */
public interface ProductDetailView extends LoadingView2 {
   void showComment(CommentInfo result);

   void showResult(HttpResult result);

   void showProduct(ProductBean result);

   void showError();
}
