/*
 * Serves the search and type list screen, and also offers identity verification and loan
 * application. search sends the caller's map to LoanApi.loadIndexAjax and shows the SearchInfo
 * payload. verifyIdentity and submitLoan add token and tokenuid from the user_info preferences and
 * call UserApi.getUpdateInfo and LoanApi.applyProduct. All three chains bind to the host activity
 * until DESTROY and pass through the SchedulerUtils transformer; only search forwards loading
 * changes to the SearchView.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.home.SearchView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class TypeListPresenter extends BasePresenter<SearchView, RxAppCompatActivity> {
    public TypeListPresenter(SearchView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * Sends the stored session with idcard and name to getUpdateInfo, and calls showSuccess when
     * the request succeeds.
     */
    public void verifyIdentity(final Context context, final String name,
                                         final String idCard) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // A login must already have stored token and tokenuid. If either is
                        // missing, get returns null, toString throws, and RxJava delivers the
                        // error to onError.
                        Map<String, Object> userInfo = SpUtils.readAll(context, "user_info");
                        params.put("token", userInfo.get("token").toString());
                        params.put("tokenuid", userInfo.get("tokenuid").toString());
                        params.put("idcard", idCard);
                        params.put("name", name);
                        Logger.logInfo("params ---->" + params.keySet());
                        return ApiClient.getService(UserApi.class).getUpdateInfo(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.showSuccess();
                    }

                    // Loading changes are not forwarded to the view for this request.
                    @Override
                    public void setLoading(boolean active) {

                    }
                });
    }

    /**
     * Sends the period as qixian, the amount as jine and the product id, together with the stored
     * session, to applyProduct. The full HttpResult is passed to showResult.
     */
    public void submitLoan(final Context context, final String period,
                                final String amount, final String id) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // Same session precondition as verifyIdentity: a missing token or tokenuid
                        // ends the chain in onError before any request is made.
                        Map<String, Object> userInfo = SpUtils.readAll(context, "user_info");
                        params.put("token", userInfo.get("token").toString());
                        params.put("tokenuid", userInfo.get("tokenuid").toString());
                        params.put("qixian", period);
                        params.put("jine", amount);
                        params.put("id", id);
                        return ApiClient.getService(LoanApi.class).applyProduct(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.showResult(data);
                    }

                    // Loading changes are not forwarded here either, unlike search.
                    @Override
                    public void setLoading(boolean active) {

                    }
                });
    }

    /**
     * Runs a query using the caller's map as the whole request. The emitted map passes through the
     * identity map and is then ignored in flatMap.
     */
    public void search(final Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> param) {
                        return param;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<SearchInfo>>>() {
                    @Override
                    public Observable<HttpResult<SearchInfo>> call(Map<String, Object> param) {
                        // No session keys are added, so any filter or paging keys the server
                        // expects must come from the caller.
                        return ApiClient.getService(LoanApi.class).loadIndexAjax(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<SearchInfo>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> data) {
                        // Only the SearchInfo payload reaches the view.
                        view.showSearchInfo(data.data);
                    }

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }
}
