/*
 * Sends two loan-related requests for HttpResultView screens, each building its parameters in the
 * map emitted by ObservableUtil.createMapObservable(). verifyIdentity adds the stored token and
 * tokenuid, the ID card number and the name, then calls UserApi.getUpdateInfo. submitLoan adds the
 * same token pair with period, amount and product id, then calls LoanApi.applyProduct. Each stream
 * is bound to the activity until DESTROY and passed through the SchedulerUtils transformer. The
 * two methods differ in what reaches the view: verifyIdentity signals success only, while
 * submitLoan passes the whole result.
 */
package com.ralvirel.app.presenter.account;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.account.HttpResultView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 贷款业务
 */

public class LoanPresenter extends BasePresenter<HttpResultView, RxAppCompatActivity> {
    public LoanPresenter(HttpResultView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * name and idCard are put into the request as given, and this method does no validation of its
     * own.
     */
    public void verifyIdentity(final Context context, final String name, final String idCard) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> stringObjectMap) {
                        // The "user_info" preferences must already hold token and tokenuid; a
                        // missing entry makes toString throw inside flatMap, so the request is
                        // never sent.
                        Map<String, Object> map = SpUtils.readAll(context, "user_info");
                        stringObjectMap.put("token", map.get("token").toString());
                        stringObjectMap.put("tokenuid", map.get("tokenuid").toString());
                        stringObjectMap.put("idcard", idCard);
                        stringObjectMap.put("name", name);
                        // only the keys are logged, the values hold the token and personal data
                        Logger.logInfo("params ---->" + stringObjectMap.keySet());
                        // Only success reaches the view here; failures are left to
                        // SimpleSubscriber.
                        return ApiClient.getService(UserApi.class).getUpdateInfo(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void setLoading(boolean loading) {

                    }

                    @Override
                    public void onSuccess(HttpResult resultHttpResult) {
                        // The HttpResult is not inspected here, unlike in submitLoan, which hands
                        // it to showResult.
                        view.showSuccess();
                    }
                })
        ;
    }

    /**
     * period, amount and id are Strings sent as given; for period "12", amount "5000" and id "7",
     * the map gets qixian="12", jine="5000" and id="7" next to the token pair.
     */
    public void submitLoan(final Context context, final String period, final String amount, final String id) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> stringObjectMap) {
                        // This has the same stored-token precondition as verifyIdentity: a missing
                        // entry throws in flatMap, and applyProduct is never called.
                        Map<String, Object> map = SpUtils.readAll(context, "user_info");
                        stringObjectMap.put("token", map.get("token").toString());
                        stringObjectMap.put("tokenuid", map.get("tokenuid").toString());
                        stringObjectMap.put("qixian", period);
                        stringObjectMap.put("jine", amount);
                        stringObjectMap.put("id", id);
                        // This request goes through LoanApi, while the identity check above uses
                        // UserApi.
                        return ApiClient.getService(LoanApi.class).applyProduct(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void setLoading(boolean loading) {

                    }

                    @Override
                    public void onSuccess(HttpResult resultHttpResult) {
                        // The full HttpResult reaches the view, so it can read the reply itself
                        // rather than only being told the request succeeded.
                        view.showResult(resultHttpResult);
                    }
                })
        ;
    }
}
