/*
 * Drives an ApplyRecordView through three signed-in requests: loadApplyRecords fetches the user's
 * application records, verifyIdentity posts a name and ID card number, and submitLoan posts a
 * period, amount and id. Each method reads token and tokenuid from the "user_info" store through
 * SpUtils.readAll and builds the request map inside flatMap. It then binds the chain to the
 * activity's DESTROY event and applies SchedulerUtils.ioToMainTransformer. verifyIdentity and
 * submitLoan match the methods of the same names in IdentityRepayPresenter; only loadApplyRecords
 * forwards loading state to the view.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.view.home.ApplyRecordView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoanRecordPresenter extends BasePresenter<ApplyRecordView, RxAppCompatActivity> {

	public LoanRecordPresenter(ApplyRecordView view, RxAppCompatActivity lifecycleHost) {
		super(view, lifecycleHost);
	}

	/**
	 * 加载借款记录
	 */
	public void loadApplyRecords(final Context context) {
		ObservableUtil.createMapObservable()
				.map(new Func1<Map<String, Object>, Map<String, Object>>() {
					@Override
					public Map<String, Object> call(Map<String, Object> map) {
						// Passes the map on unchanged to flatMap.
						return map;
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<ApplyRecordInfo>>>>() {
					@Override
					public Observable<HttpResult<List<ApplyRecordInfo>>> call(Map<String, Object> map) {

						// Missing token or tokenuid keys make toString throw, and the error goes
						// to the subscriber instead of a request being sent.
						Map userInfo = SpUtils.readAll(context, "user_info");

						map.put("token", userInfo.get("token").toString());
						map.put("tokenuid", userInfo.get("tokenuid").toString());
						// token and tokenuid are the only keys this code adds; no page or limit
						// key is sent, unlike JjpPresenter.
						return ApiClient.getService(LoanApi.class).getMyApplyRecord(map);
					}
				}).compose(lifecycleHost.<HttpResult<List<ApplyRecordInfo>>> bindUntilEvent(ActivityEvent.DESTROY))
				.compose(SchedulerUtils.<HttpResult<List<ApplyRecordInfo>>> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult<List<ApplyRecordInfo>>>() {

					@Override
					public void onSuccess(HttpResult<List<ApplyRecordInfo>> result) {
						// result.data, a List of ApplyRecordInfo, goes to the view unchanged.
						view.showApplyRecords(result.data);
					}

					@Override
					public void setLoading(boolean loading) {
						view.setLoading(loading);
					}
				});
	}

	/**
	 * 验证身份
	 * 
	 * @param context
	 * @param name
	 * @param idCard
	 */
	public void verifyIdentity(final Context context, final String name, final String idCard) {
		ObservableUtil.createMapObservable()
				.doOnNext(new Action1<Map<String, Object>>() {
					@Override
					public void call(Map<String, Object> stringObjectMap) {
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
					@Override
					public Observable<HttpResult> call(Map<String, Object> map) {

						// Same store read as in loadApplyRecords; a missing token or tokenuid
						// aborts the chain with an error.
						Map userInfo = SpUtils.readAll(context, "user_info");

						map.put("token", userInfo.get("token").toString());
						map.put("tokenuid", userInfo.get("tokenuid").toString());
						map.put("idcard", idCard);
						map.put("name", name);
						// only the keys are logged, the values hold the login token
						Logger.logInfo("params ---->" + map.keySet());
						return ApiClient.getService(UserApi.class).getUpdateInfo(map);
					}
				}).compose(lifecycleHost.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult>() {
					@Override
					public void onSuccess(HttpResult result) {
						// The reply is ignored here; showSuccess takes no argument.
						view.showSuccess();
					}

					// Left empty: this request sends no loading state to the view.
					@Override
					public void setLoading(boolean loading) {
					}
				});
	}

	/**
	 * 重新提交分期申请
	 */
	public void submitLoan(final Context context, final String period, final String amount, final String id) {
		ObservableUtil.createMapObservable()
				.doOnNext(new Action1<Map<String, Object>>() {
					@Override
					public void call(Map<String, Object> stringObjectMap) {
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
					@Override
					public Observable<HttpResult> call(Map<String, Object> map) {

						Map userInfo = SpUtils.readAll(context, "user_info");

						map.put("token", userInfo.get("token").toString());
						map.put("tokenuid", userInfo.get("tokenuid").toString());
						// period travels as qixian and amount as jine, next to the record id.
						map.put("qixian", period);
						map.put("jine", amount);
						map.put("id", id);
						return ApiClient.getService(LoanApi.class).applyProduct(map);
					}
				}).compose(lifecycleHost.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult>() {
					@Override
					public void onSuccess(HttpResult result) {
						// The whole HttpResult reaches the view, not just its data field.
						view.showResult(result);
					}

					// No loading updates for this request either.
					@Override
					public void setLoading(boolean loading) {
					}
				});
	}
}
