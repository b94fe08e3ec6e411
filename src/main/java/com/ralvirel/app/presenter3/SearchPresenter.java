/*
 * Backs a SearchResultView with loan resubmission and search. submitLoan reads token and tokenuid
 * from the "user_info" store, adds period, amount and id, and calls LoanApi.applyProduct.
 * searchInfo sends the caller's map to LoanApi.loadIndexAjax. Both chains are bound to the
 * activity's DESTROY event, then pass through SchedulerUtils.ioToMainTransformer, and both forward
 * loading changes to the view.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.view.home.SearchResultView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchPresenter extends BasePresenter<SearchResultView, RxAppCompatActivity> {

	public SearchPresenter(SearchResultView view, RxAppCompatActivity lifecycleHost) {
		super(view, lifecycleHost);
	}

	/**
	 * 重新提交分期页面
	 *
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

						// If token or tokenuid is absent from the store, toString throws and the
						// chain ends with an error instead of a request.
						Map userInfo = SpUtils.readAll(context, "user_info");

						map.put("token", userInfo.get("token").toString());
						map.put("tokenuid", userInfo.get("tokenuid").toString());
						// period maps to qixian and amount to jine.
						map.put("qixian", period);
						map.put("jine", amount);
						map.put("id", id);
						return ApiClient.getService(LoanApi.class).applyProduct(map);
					}
				}).compose(lifecycleHost.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult>() {
					@Override
					public void onSuccess(HttpResult result) {
						// The view gets the whole HttpResult, not only result.data.
						view.showResult(result);
					}

					@Override
					public void setLoading(boolean loading) {
						// Unlike the submitLoan methods in the other presenters, this one forwards
						// loading state.
						view.setLoading(loading);
					}
				});
	}

	public void searchInfo(final Map<String,Object> params){
		ObservableUtil.createMapObservable().map(new Func1<Map<String,Object>, Map<String,Object>>() {
			@Override
			public Map<String, Object> call(Map<String, Object> stringObjectMap) {
				// Returns its input, so flatMap receives the emitted map.
				return stringObjectMap;
			}
		}).flatMap(new Func1<Map<String,Object>, Observable<HttpResult<SearchInfo>>>() {
			@Override
			public Observable<HttpResult<SearchInfo>> call(Map<String, Object> stringObjectMap) {
				// The emitted map is not used; params go to loadIndexAjax unchanged, so the caller
				// supplies every field.
				return ApiClient.getService(LoanApi.class).loadIndexAjax(params);
			}
		}).compose(lifecycleHost.<HttpResult<SearchInfo>>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult<SearchInfo>>ioToMainTransformer()).subscribe(new SimpleSubscriber<HttpResult<SearchInfo>>() {
			@Override
			public void onSuccess(HttpResult<SearchInfo> result) {
				view.showSearchInfo(result.data);
			}


			@Override
			public void setLoading(boolean loading) {
				view.setLoading(loading);
			}
		});
	}
}
