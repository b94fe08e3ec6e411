/*
 * Posts and loads user details for RecommendUserView. postUserDetail converts the caller's params
 * with MapUtil.buildRequestBodies and sends them to UserApi.postUserDetail. loadRecommendUser
 * sends params as a plain map to UserApi.getUserDetail. Both ignore the map emitted by
 * ObservableUtil.createMapObservable(), bind to the activity until DESTROY, pass through the
 * SchedulerUtils transformer and relay loading state to the view. The two calls are independent
 * and share only the view and the host activity.
 */
package com.ralvirel.app.presenter2;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.RecommendUserInfo;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.MapUtil;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view2.RecommendUserView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 推荐人信息
 */

public class RecommendInfoPresenter extends BasePresenter<RecommendUserView, RxAppCompatActivity> {
    public RecommendInfoPresenter(RecommendUserView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * Submits user details as request bodies built from params; on success the view is told
     * through showSuccess.
     */
    public void postUserDetail(Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> stringObjectMap) {
                        // Here the values are turned into request bodies, while loadRecommendUser
                        // passes its params unconverted, so the same map shape cannot be assumed
                        // for both calls.
                        return ApiClient.getService(UserApi.class).postUserDetail(MapUtil.buildRequestBodies(params));
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void setLoading(boolean loading) {
                        // SimpleSubscriber chooses when loading turns on and off; this only
                        // forwards it to the view.
                        view.setLoading(loading);
                    }

                    @Override
                    public void onSuccess(HttpResult resultHttpResult) {
                        // The post's reply is not read; the view is only told that the submission
                        // went through.
                        view.showSuccess();
                    }
                })
        ;
    }

    /**
     * params is sent as-is with nothing added, so any login fields the lookup needs must already
     * be in it.
     */
    public void loadRecommendUser(Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<RecommendUserInfo>>>() {
                    @Override
                    public Observable<HttpResult<RecommendUserInfo>> call(Map<String, Object> stringObjectMap) {
                        // The map emitted by createMapObservable is not used; only the captured
                        // params reaches getUserDetail.
                        return ApiClient.getService(UserApi.class).getUserDetail(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<RecommendUserInfo>>() {
                    @Override
                    public void setLoading(boolean loading) {
                        // This relays loading to the same view method that postUserDetail uses.
                        view.setLoading(loading);
                    }

                    @Override
                    public void onSuccess(HttpResult<RecommendUserInfo> resultHttpResult) {
                        // Only data reaches the view; a reply without data passes null to
                        // showRecommendUser.
                        view.showRecommendUser(resultHttpResult.data);
                    }
                });
    }
}
