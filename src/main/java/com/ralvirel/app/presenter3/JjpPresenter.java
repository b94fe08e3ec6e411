/*
 * Loads one page of JjpInfo records for a JjpView. loadJjpPage reads token and tokenuid from the
 * "user_info" store, adds the page number and a fixed limit, and calls LoanApi.getJjpRecord.
 * result.data goes to showJjpList and loading changes go to setLoading, with the chain bound to
 * the activity's DESTROY event.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.view.home.JjpView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class JjpPresenter extends BasePresenter<JjpView, RxAppCompatActivity> {

	public JjpPresenter(JjpView view, RxAppCompatActivity lifecycleHost) {
		super(view, lifecycleHost);
	}

	public void loadJjpPage(final Context context, final int page) {
		ObservableUtil.createMapObservable()
				.map(new Func1<Map<String, Object>, Map<String, Object>>() {
					@Override
					public Map<String, Object> call(Map<String, Object> map) {
						// Returns the same map, so the flatMap below fills the instance emitted by
						// createMapObservable.
						return map;
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<JjpInfo>>>>() {
					@Override
					public Observable<HttpResult<List<JjpInfo>>> call(Map<String, Object> map) {

						// A missing token or tokenuid entry makes toString throw, which ends the
						// chain with an error before any request is made.
						Map userInfo = SpUtils.readAll(context, "user_info");
						map.put("token", userInfo.get("token").toString());
						map.put("tokenuid", userInfo.get("tokenuid").toString());
						// page goes in as an Integer while limit is the String "12"; for example,
						// page 2 sends currentPage=2 with limit="12".
						map.put("currentPage", page);
						map.put("limit", "12");
						return ApiClient.getService(LoanApi.class).getJjpRecord(map);
					}
				}).compose(lifecycleHost.<HttpResult<List<JjpInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
				.compose(SchedulerUtils.<HttpResult<List<JjpInfo>>> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult<List<JjpInfo>>>() {
					@Override
					public void onSuccess(HttpResult<List<JjpInfo>> result) {
						view.showJjpList(result.data);
					}

					@Override
					public void setLoading(boolean loading) {
						view.setLoading(loading);
					}
				});
	}
}
