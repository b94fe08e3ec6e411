/*
 * Connects each view field of ProductDetailAct to its widget in the layout, and later clears those
 * fields again. bind looks up every required id in the source through the Finder and casts the
 * view it finds to the declared type of the matching field. unbind sets the same twenty-four
 * fields back to null. bind must run before the activity touches any of these fields, and after
 * unbind they stay null until bind runs again.
 */
package com.ralvirel.app.act.loan;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

/**
 * The type bound lets this binder serve ProductDetailAct or any subclass of it, because each
 * assignment only needs the fields declared on ProductDetailAct.
 */
public class ProductDetailAct$$ViewBinder<T extends ProductDetailAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each line passes the id and description twice, once for the lookup and once for the
        // cast, so both possible errors name the same field. The lines are independent of one
        // another, so their order does not matter.
        target.mGradationScrollView = finder.castView(finder.findRequiredView(source, R.id.product_detail_scrollview, "field 'mGradationScrollView'"), R.id.product_detail_scrollview, "field 'mGradationScrollView'");
        target.mApplyAmountTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_apply_amount, "field 'mApplyAmountTv'"), R.id.product_detail_apply_amount, "field 'mApplyAmountTv'");
        target.mToolBallLayout = finder.castView(finder.findRequiredView(source, R.id.product_detail_toolball_layout, "field 'mToolBallLayout'"), R.id.product_detail_toolball_layout, "field 'mToolBallLayout'");
        target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_title, "field 'mTitleTv'"), R.id.product_detail_title, "field 'mTitleTv'");
        target.mRateTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_rate, "field 'mRateTv'"), R.id.product_detail_rate, "field 'mRateTv'");
        target.mRateTxtTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_rate_tv, "field 'mRateTxtTv'"), R.id.product_detail_rate_tv, "field 'mRateTxtTv'");
        target.mLimitTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_limit, "field 'mLimitTv'"), R.id.product_detail_limit, "field 'mLimitTv'");
        target.mLimitTxtTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_limit_tv, "field 'mLimitTxtTv'"), R.id.product_detail_limit_tv, "field 'mLimitTxtTv'");
        target.mConditionTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_condition, "field 'mConditionTv'"), R.id.product_detail_condition, "field 'mConditionTv'");
        target.mRequiredTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_required, "field 'mRequiredTv'"), R.id.product_detail_required, "field 'mRequiredTv'");
        target.mDesTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_des, "field 'mDesTv'"), R.id.product_detail_des, "field 'mDesTv'");
        // mApplyBtn is declared as a LinearLayout rather than a Button, so this cast succeeds only
        // if the layout uses a LinearLayout or a subclass of it under this id.
        target.mApplyBtn = finder.castView(finder.findRequiredView(source, R.id.product_detail_apply_btn, "field 'mApplyBtn'"), R.id.product_detail_apply_btn, "field 'mApplyBtn'");
        target.mBtnNumTxt = finder.castView(finder.findRequiredView(source, R.id.product_detail_apply_btn_num_txt, "field 'mBtnNumTxt'"), R.id.product_detail_apply_btn_num_txt, "field 'mBtnNumTxt'");
        target.mHeadLayout = finder.castView(finder.findRequiredView(source, R.id.product_detail_head_layout, "field 'mHeadLayout'"), R.id.product_detail_head_layout, "field 'mHeadLayout'");
        target.mBack = finder.castView(finder.findRequiredView(source, R.id.product_detail_back, "field 'mBack'"), R.id.product_detail_back, "field 'mBack'");
        // The two list fields are XRecyclerView. This cast fixes their type before the activity
        // sets adapters on them.
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.product_detail_listview, "field 'mListView'"), R.id.product_detail_listview, "field 'mListView'");
        target.mAuditTimeTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_audit_time, "field 'mAuditTimeTv'"), R.id.product_detail_audit_time, "field 'mAuditTimeTv'");
        target.mAuditTimeTxt = finder.castView(finder.findRequiredView(source, R.id.product_detail_audit_time_txt, "field 'mAuditTimeTxt'"), R.id.product_detail_audit_time_txt, "field 'mAuditTimeTxt'");
        target.mCommentLayout = finder.castView(finder.findRequiredView(source, R.id.product_detail_comment_layout, "field 'mCommentLayout'"), R.id.product_detail_comment_layout, "field 'mCommentLayout'");
        target.mCommentListView = finder.castView(finder.findRequiredView(source, R.id.product_detail_comment_listview, "field 'mCommentListView'"), R.id.product_detail_comment_listview, "field 'mCommentListView'");
        target.mCommentTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_comment_tv, "field 'mCommentTv'"), R.id.product_detail_comment_tv, "field 'mCommentTv'");
        target.mMoreCommentTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_more_comment_tv, "field 'mMoreCommentTv'"), R.id.product_detail_more_comment_tv, "field 'mMoreCommentTv'");
        target.mCountTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_apply_count, "field 'mCountTv'"), R.id.product_detail_apply_count, "field 'mCountTv'");
        target.mApplyStepTv = finder.castView(finder.findRequiredView(source, R.id.product_detail_apply_step, "field 'mApplyStepTv'"), R.id.product_detail_apply_step, "field 'mApplyStepTv'");
    }

    @Override
    public void unbind(T target) {
        target.mGradationScrollView = null;
        target.mApplyAmountTv = null;
        target.mToolBallLayout = null;
        target.mTitleTv = null;
        target.mRateTv = null;
        target.mRateTxtTv = null;
        target.mLimitTv = null;
        target.mLimitTxtTv = null;
        target.mConditionTv = null;
        target.mRequiredTv = null;
        target.mDesTv = null;
        target.mApplyBtn = null;
        target.mBtnNumTxt = null;
        target.mHeadLayout = null;
        target.mBack = null;
        target.mListView = null;
        target.mAuditTimeTv = null;
        target.mAuditTimeTxt = null;
        target.mCommentLayout = null;
        target.mCommentListView = null;
        target.mCommentTv = null;
        target.mMoreCommentTv = null;
        target.mCountTv = null;
        target.mApplyStepTv = null;
    }
}
