/*
 * Loads the progress steps of one loan application and hands them to a LoanStepView. loadApplyStep
 * puts the given id into the map emitted by ObservableUtil.createMapObservable and calls
 * LoanApi.getLoanProcess. It binds the chain to the host activity's DESTROY event, applies
 * SchedulerUtils.ioToMainTransformer, and forwards both the reply and loading changes to the view.
 */
package com.ralvirel.app.presenter3;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.home.LoanStepView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ApplyStepPresenter extends BasePresenter<LoanStepView, RxAppCompatActivity> {

	public ApplyStepPresenter(LoanStepView view, RxAppCompatActivity lifecycleHost) {
		super(view, lifecycleHost);
	}

	/**
	 * 加载借款申请进度
	 *
	 */
	public void loadApplyStep(final String id) {
		ObservableUtil.createMapObservable()
				.doOnNext(new Action1<Map<String, Object>>() {
					// The callback has no body, so the emitted map reaches flatMap unchanged.
					@Override
					public void call(Map<String, Object> stringObjectMap) {
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<ApplyLoanStep>>>() {
					@Override
					public Observable<HttpResult<ApplyLoanStep>> call(Map<String, Object> map) {
						// The only key this code adds is id; unlike the other requests in this
						// package, no token or tokenuid is read here.
						map.put("id", id);
						return ApiClient.getService(LoanApi.class).getLoanProcess(map);
					}
				}).compose(lifecycleHost.<HttpResult<ApplyLoanStep>> bindUntilEvent(ActivityEvent.DESTROY))
				.compose(SchedulerUtils.<HttpResult<ApplyLoanStep>> ioToMainTransformer()).subscribe(new SimpleSubscriber<HttpResult<ApplyLoanStep>>() {

					@Override
					public void onSuccess(HttpResult<ApplyLoanStep> result) {

						// result.data must be non-null here, since its porcess field is read
						// directly and passed to showLoanSteps.
						view.showLoanSteps(result.data.porcess);
					}

					@Override
					public void setLoading(boolean loading) {
						view.setLoading(loading);
					}
				});
	}
}
