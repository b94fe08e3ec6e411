package com.ralvirel.app.view.home;

import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.LoadingStateView;

import java.util.List;

/**
 * Apply records arrive either as a raw HttpResult or as an already extracted list; showSuccess
 * reports a completed request.
 */
public interface ApplyRecordView extends LoadingStateView {
   void showResult(HttpResult result);

   void showApplyRecords(List<ApplyRecordInfo> result);

   void showSuccess();
}
