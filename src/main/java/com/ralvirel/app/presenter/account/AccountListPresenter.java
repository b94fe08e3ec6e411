/*
 * Loads one page of the user's account entries. The map emitted by
 * ObservableUtil.createMapObservable() is filled with the stored token and tokenuid plus paging
 * values, then handed to UserApi.getAccountBalance. The request is bound to the host activity
 * until its DESTROY event and passed through the SchedulerUtils transformer. SimpleSubscriber then
 * relays the loading state and the result to AccountListView. Callers need a Context whose
 * "user_info" preferences already hold both token values.
 */
package com.ralvirel.app.presenter.account;

import android.content.Context;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.account.AccountListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 账户明细
 */

public class AccountListPresenter extends BasePresenter<AccountListView, RxAppCompatActivity> {
    public AccountListPresenter(AccountListView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * page goes into the request unchanged, so the caller decides how pages are numbered.
     */
    public void loadAccountList(final Context context, final int page) {
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<AccountInfo>>>>() {
                    @Override
                    public Observable<HttpResult<List<AccountInfo>>> call(Map<String, Object> stringObjectMap) {
                        // If token or tokenuid is missing, map.get returns null and toString
                        // throws inside flatMap, so the stream errors before getAccountBalance is
                        // called.
                        Map<String, Object> map = SpUtils.readAll(context, "user_info");
                        stringObjectMap.put("token", map.get("token").toString());
                        stringObjectMap.put("tokenuid", map.get("tokenuid").toString());
                        // currentPage is stored as the Integer page, while limit is the String
                        // "12"; for page 3 the request carries currentPage=3 and limit="12".
                        stringObjectMap.put("currentPage", page);
                        stringObjectMap.put("limit", "12");
                        return ApiClient.getService(UserApi.class).getAccountBalance(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<List<AccountInfo>>>() {
                    @Override
                    public void setLoading(boolean loading) {
                        view.setLoading(loading);
                    }

                    @Override
                    public void onSuccess(HttpResult<List<AccountInfo>> resultHttpResult) {
                        // The whole HttpResult is handed over, not only its list, so the view
                        // reads the reply itself.
                        view.showAccountList(resultHttpResult);
                    }
                });
    }
}
