/*
 * Sends two signed-in requests for a ResultView: verifyIdentity posts a name and ID card number to
 * UserApi.getUpdateInfo, and submitLoan posts a period, amount and id to LoanApi.applyProduct.
 * Both read token and tokenuid from the "user_info" store through SpUtils.readAll inside flatMap,
 * each time the chain runs. Each chain is bound to the activity's DESTROY event before
 * SchedulerUtils.ioToMainTransformer is applied. Neither subscriber forwards loading state to the
 * view.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.view.home.ResultView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class IdentityRepayPresenter extends BasePresenter<ResultView, RxAppCompatActivity> {

	public IdentityRepayPresenter(ResultView view, RxAppCompatActivity lifecycleHost) {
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

						// If "user_info" lacks token or tokenuid, get returns null and toString
						// throws; RxJava turns that exception into an error for the subscriber,
						// and no request is sent.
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
						// Any successful reply from getUpdateInfo goes to showSuccess, not to a
						// result callback; the body of the reply is not read.
						view.showSuccess();
					}

					// Left empty, so the view gets no loading updates from this request.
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
						// period is sent under qixian, amount under jine and the record id under
						// id, all as the caller's strings.
						map.put("qixian", period);
						map.put("jine", amount);
						map.put("id", id);
						return ApiClient.getService(LoanApi.class).applyProduct(map);
					}
				}).compose(lifecycleHost.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult>() {
					@Override
					public void onSuccess(HttpResult result) {
						// The whole HttpResult goes to showResult, so the view receives the
						// envelope rather than only result.data.
						view.showResult(result);
					}

					// As in verifyIdentity, no loading state is passed on.
					@Override
					public void setLoading(boolean loading) {
					}
				});
	}
}
