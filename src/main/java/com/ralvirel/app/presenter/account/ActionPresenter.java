/*
 * Sends a withdrawal request for ErrorView screens. submitAction ignores the map emitted by
 * ObservableUtil.createMapObservable() and uses only the caller's params, converted by
 * MapUtil.buildRequestBodies, for UserApi.withdrawMoney. The call stops at the activity's DESTROY
 * event and goes through the SchedulerUtils transformer. SimpleSubscriber then drives the view's
 * loading state.
 */
package com.ralvirel.app.presenter.account;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.MapUtil;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.account.ErrorView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 提交
 */

public class ActionPresenter extends BasePresenter<ErrorView, RxAppCompatActivity> {
    public ActionPresenter(ErrorView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * Submits a withdrawal built from params as request bodies; the view is notified through
     * showSuccess when it completes.
     */
    public void submitAction(Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> stringObjectMap) {
                        // The emitted map is not used here, so every field the withdrawal needs
                        // must already be in params when submitAction is called.
                        return ApiClient.getService(UserApi.class).withdrawMoney(MapUtil.buildRequestBodies(params));
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void setLoading(boolean loading) {
                        // SimpleSubscriber decides when this is called with true or false; the
                        // presenter only relays it to the view.
                        view.setLoading(loading);
                    }

                    @Override
                    public void onSuccess(HttpResult resultHttpResult) {
                        // The response is not read; any result that SimpleSubscriber passes to
                        // onSuccess is shown as success.
                        view.showSuccess();
                    }
                });
    }
}
