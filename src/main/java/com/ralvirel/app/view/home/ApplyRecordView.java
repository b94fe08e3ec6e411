package com.ralvirel.app.view.home;

import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.LoadingView2;

import java.util.List;

/**
 * Apply records arrive either as a raw HttpResult or as an already extracted list; showError
 * covers failures.
 */
public interface ApplyRecordView extends LoadingView2 {
   void showResult(HttpResult result);

   void showApplyRecords(List<ApplyRecordInfo> result);

   void showError();
}
