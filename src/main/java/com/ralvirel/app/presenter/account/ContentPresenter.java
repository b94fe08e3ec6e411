/*
 * Posts a VIP recharge request and shows the server's text reply. loadContent converts the
 * caller's params with MapUtil.buildRequestBodies and sends them to UserApi.rechargeVip, ignoring
 * the map emitted by ObservableUtil.createMapObservable(). The request stops at the activity's
 * DESTROY event and goes through the SchedulerUtils transformer. StringView then gets the loading
 * changes and the message.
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
import com.ralvirel.app.view.account.StringView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 充值
 */

public class ContentPresenter extends BasePresenter<StringView, RxAppCompatActivity> {
    public ContentPresenter(StringView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * params is captured by the flatMap function and read only when that function runs, so the
     * caller should not change it until the request has been built.
     */
    public void loadContent(Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<String>>>() {
                    @Override
                    public Observable<HttpResult<String>> call(Map<String, Object> stringObjectMap) {
                        return ApiClient.getService(UserApi.class).rechargeVip(MapUtil.buildRequestBodies(params));
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<String>>() {
                    @Override
                    public void setLoading(boolean loading) {
                        // The loading state is forwarded as SimpleSubscriber reports it.
                        view.setLoading(loading);
                    }

                    @Override
                    public void onSuccess(HttpResult<String> resultHttpResult) {
                        // Only the data field is shown; a reply whose data is null hands null to
                        // showMessage.
                        view.showMessage(resultHttpResult.data);
                    }
                })
        ;
    }
}
