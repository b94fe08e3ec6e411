/*
 * Serves a ProductSearchView with four requests: identity verification and loan resubmission,
 * which read token and tokenuid from the "user_info" store, and product listing and search, which
 * add no token here. Every chain starts from ObservableUtil.createMapObservable and issues one
 * LoanApi or UserApi call in flatMap. It then binds to the activity's DESTROY event and applies
 * SchedulerUtils.ioToMainTransformer. Only loadProducts and searchProducts pass loading state to
 * the view; the other two leave setLoading empty.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.MapUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.view.home.ProductSearchView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ProductPresenter extends BasePresenter<ProductSearchView, RxAppCompatActivity> {

	public ProductPresenter(ProductSearchView view, RxAppCompatActivity lifecycleHost) {
		super(view, lifecycleHost);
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

						// A missing token or tokenuid in "user_info" throws at toString, so the
						// subscriber gets an error and getUpdateInfo is never called.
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
						// showSuccess is called for any reply that reaches onSuccess; result is
						// not inspected.
						view.showSuccess();
					}

					// No loading state is passed on for verification.
					@Override
					public void setLoading(boolean loading) {
					}
				});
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

						// Same token lookup as verifyIdentity, with the same error path when a key
						// is missing.
						Map userInfo = SpUtils.readAll(context, "user_info");

						map.put("token", userInfo.get("token").toString());
						map.put("tokenuid", userInfo.get("tokenuid").toString());
						// Caller values go in as given: period under qixian, amount under jine, id
						// under id.
						map.put("qixian", period);
						map.put("jine", amount);
						map.put("id", id);
						return ApiClient.getService(LoanApi.class).applyProduct(map);
					}
				}).compose(lifecycleHost.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult>() {
					@Override
					public void onSuccess(HttpResult result) {
						// The full HttpResult is passed, so the view gets the envelope rather than
						// result.data.
						view.showResult(result);
					}

					// Left empty, as in verifyIdentity.
					@Override
					public void setLoading(boolean loading) {
					}
				});
	}

	public void loadProducts(final String typeId) {
		ObservableUtil.createMapObservable()
				.map(new Func1<Map<String, Object>, Map<String, Object>>() {
					@Override
					public Map<String, Object> call(Map<String, Object> map) {
						// Returns its input, so the flatMap below receives the emitted map itself.
						return map;
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<ProductBean>>>>() {
					@Override
					public Observable<HttpResult<List<ProductBean>>> call(Map<String, Object> map) {
						// Only the first page is requested, with a fixed limit of 10, both sent as
						// strings; typeId is sent as type_id.
						map.put("currentPage", "1");
						map.put("limit", "10");
						map.put("type_id", typeId);
						// This map goes through MapUtil.buildRequestBodies before
						// getProductListByType, unlike the plain maps sent by the token-based
						// requests here.
						return ApiClient.getService(LoanApi.class).getProductListByType(MapUtil.buildRequestBodies(map));
					}
				}).compose(lifecycleHost.<HttpResult<List<ProductBean>>> bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult<List<ProductBean>>> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult<List<ProductBean>>>() {

					@Override
					public void onSuccess(HttpResult<List<ProductBean>> result) {
						// result.data, the product list, is shown as is.
						view.showProducts(result.data);
					}

					@Override
					public void setLoading(boolean loading) {
						view.setLoading(loading);
					}
				});
	}

	public void searchProducts(final Map<String, Object> params) {
		ObservableUtil.createMapObservable()
				.map(new Func1<Map<String, Object>, Map<String, Object>>() {
					@Override
					public Map<String, Object> call(Map<String, Object> map) {
						return map;
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<SearchInfo>>>() {
					@Override
					public Observable<HttpResult<SearchInfo>> call(Map<String, Object> map) {

						// The emitted map is ignored; loadIndexAjax gets the caller's params, the
						// same call SearchPresenter.searchInfo makes.
						return ApiClient.getService(LoanApi.class).loadIndexAjax(params);
					}
				}).compose(lifecycleHost.<HttpResult<SearchInfo>> bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult<SearchInfo>> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult<SearchInfo>>() {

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
