/*
 * Fetches comments with caller-supplied parameters and shows them on a CommentView. loadComments
 * calls LoanApi.getComment in the same chain shape as the other presenters: a lifecycle binding to
 * DESTROY, then SchedulerUtils.ioToMainTransformer, then a SimpleSubscriber. That subscriber
 * passes result.data to showComment and loading changes to setLoading.
 */
package com.ralvirel.app.presenter3;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.home.CommentView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CommentPresenter extends BasePresenter<CommentView, RxAppCompatActivity> {

	public CommentPresenter(CommentView view, RxAppCompatActivity lifecycleHost) {
		super(view, lifecycleHost);
	}

	public void loadComments(final Map<String, Object> params) {
		ObservableUtil.createMapObservable()
				.doOnNext(new Action1<Map<String, Object>>() {
					@Override
					public void call(Map<String, Object> stringObjectMap) {
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<CommentInfo>>>() {
					@Override
					public Observable<HttpResult<CommentInfo>> call(Map<String, Object> map) {
						// The map emitted upstream is ignored; params go to getComment as given,
						// so every request field comes from the caller.
						return ApiClient.getService(LoanApi.class).getComment(params);
					}
				})
				.compose(lifecycleHost.<HttpResult<CommentInfo>>bindUntilEvent(ActivityEvent.DESTROY))
				.compose(SchedulerUtils.<HttpResult<CommentInfo>> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult<CommentInfo>>() {
					@Override
					public void onSuccess(HttpResult<CommentInfo> result) {
						// result.data is handed to the view as is, with no check on its contents.
						view.showComment(result.data);
					}

					@Override
					public void setLoading(boolean loading) {
						view.setLoading(loading);
					}
				});
	}
}
