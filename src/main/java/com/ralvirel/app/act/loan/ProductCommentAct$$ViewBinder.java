/*
 * Connects the comment screen's layout to its fields. bind looks up eight views by id in source,
 * casts each one to its field's type and stores it on the target activity; unbind clears those
 * same eight fields. bind must run before the activity touches any of these fields, because they
 * stay null until then. The matching ProductCommentAct fields are package-visible so that this
 * class, in the same package, can assign them.
 */
package com.ralvirel.app.act.loan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.ralvirel.app.R;
import com.ralvirel.app.widget.LabelsView;
import com.ralvirel.app.widget.LoadingView;

public class ProductCommentAct$$ViewBinder<T extends ProductCommentAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, and the quoted field description is passed along so that a missing or
   * mistyped view can be reported by name. The local view variable is reused for every lookup, so
   * each castView acts on the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_comment_labels_view, "field 'mLabelsView'");
    target.mLabelsView = finder.castView(view, R.id.product_comment_labels_view, "field 'mLabelsView'");
    view = finder.findRequiredView(source, R.id.product_comment_ed, "field 'mCommentEd'");
    target.mCommentEd = finder.castView(view, R.id.product_comment_ed, "field 'mCommentEd'");
    view = finder.findRequiredView(source, R.id.product_comment_number, "field 'mCommentNumber'");
    target.mCommentNumber = finder.castView(view, R.id.product_comment_number, "field 'mCommentNumber'");
    view = finder.findRequiredView(source, R.id.product_comment_rb_success, "field 'mSuccessRb'");
    target.mSuccessRb = finder.castView(view, R.id.product_comment_rb_success, "field 'mSuccessRb'");
    view = finder.findRequiredView(source, R.id.product_comment_rb_speed, "field 'mSpedRb'");
    target.mSpedRb = finder.castView(view, R.id.product_comment_rb_speed, "field 'mSpedRb'");
    view = finder.findRequiredView(source, R.id.product_comment_rb_amount, "field 'mAmountRb'");
    target.mAmountRb = finder.castView(view, R.id.product_comment_rb_amount, "field 'mAmountRb'");
    view = finder.findRequiredView(source, R.id.product_comment_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.product_comment_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.product_comment_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.product_comment_loading_view, "field 'mLoadingView'");
  }

  /**
   * Setting each field to null drops the activity's references to its views, so none of them may
   * be used after unbind until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mLabelsView = null;
    target.mCommentEd = null;
    target.mCommentNumber = null;
    target.mSuccessRb = null;
    target.mSpedRb = null;
    target.mAmountRb = null;
    target.mSubmit = null;
    target.mLoadingView = null;
  }
}
