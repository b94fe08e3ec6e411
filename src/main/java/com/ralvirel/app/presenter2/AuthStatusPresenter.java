/*
 * Fetches the user's certification status and passes its data to AuthStatusView. loadAuthStatus
 * ignores the map emitted by ObservableUtil.createMapObservable() and sends the caller's params
 * map straight to UserApi.getCertificationStatus, with no conversion to request bodies. The stream
 * is bound to the activity until DESTROY and passed through the SchedulerUtils transformer before
 * the result reaches the view.
 */
package com.ralvirel.app.presenter2;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view2.AuthStatusView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 认证状态
 */

public class AuthStatusPresenter extends BasePresenter<AuthStatusView, RxAppCompatActivity> {
    public AuthStatusPresenter(AuthStatusView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * Nothing is added to params here, so it must already hold every parameter the status request
     * needs, login fields included.
     */
    public void loadAuthStatus(Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<UserInfoAuthStatus>>>() {
                    @Override
                    public Observable<HttpResult<UserInfoAuthStatus>> call(Map<String, Object> stringObjectMap) {
                        // Unlike the presenters that post request bodies, params goes to the API
                        // as a plain map.
                        return ApiClient.getService(UserApi.class).getCertificationStatus(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<UserInfoAuthStatus>>() {
                    @Override
                    public void setLoading(boolean loading) {

                    }

                    @Override
                    public void onSuccess(HttpResult<UserInfoAuthStatus> resultHttpResult) {
                        // Only data is passed on; if the reply carries no data, showAuthStatus
                        // receives null.
                        view.showAuthStatus(resultHttpResult.data);
                    }
                })
        ;
    }
}
