/*
 * Runs the member-account requests for a UserInfoView: loading VIP info, submitting a real-name
 * check, applying for a loan and loading certification status. Each chain starts from the map
 * emitted by ObservableUtil.createMapObservable and builds or picks the request's parameter map
 * inside flatMap. It ends when the activity reaches DESTROY and ignores the loading flag. The
 * first three methods add token and tokenuid from the user_info preferences at emission time;
 * loadAuthStatus sends the caller's map as given.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.model.VipInfo;
import com.ralvirel.app.view.UserInfoView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VipPresenter extends BasePresenter<UserInfoView,RxAppCompatActivity>{

    public VipPresenter(UserInfoView view, RxAppCompatActivity compatActivity) {
        super(view,compatActivity);
    }

    /**
     * Fetches VipInfo through UserApi.getVipInfo; the token pair is the only parameter added here.
     */
    public void loadVipInfo(final Context context){
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<VipInfo>>>() {
                    @Override
                    public Observable<HttpResult<VipInfo>> call(Map<String, Object> stringObjectMap) {
                        Map params = SpUtils.readAll(context, "user_info");
                        // A missing token or tokenuid makes get return null and toString throw.
                        // RxJava turns that into onError on the subscriber, so getVipInfo is not
                        // called.
                        stringObjectMap.put("token",params.get("token").toString());
                        stringObjectMap.put("tokenuid",params.get("tokenuid").toString());
                        return ApiClient.getService(UserApi.class).getVipInfo(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<VipInfo>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<VipInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<VipInfo> result) {
                        // showVipInfo gets result.data alone.
                        view.showVipInfo(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
    }

    /**
     * After flatMap the map for getUpdateInfo holds four keys: token, tokenuid, idcard taken from
     * no, and name taken from name. On success the view is told through onRealNameSubmitted.
     */
    public void submitRealName(final Context context,final String name, final String no){
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> stringObjectMap) {

                        Map params = SpUtils.readAll(context, "user_info");

                        stringObjectMap.put("token",params.get("token").toString());
                        stringObjectMap.put("tokenuid",params.get("tokenuid").toString());
                        stringObjectMap.put("idcard",no);
                        stringObjectMap.put("name",name);

                        // only the keys are logged, the values hold the token and the id card number
                        Logger.logInfo("params ---->" +stringObjectMap.keySet());

                        return ApiClient.getService(UserApi.class).getUpdateInfo(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // The HttpResult is not read here; the view learns only that onSuccess
                        // fired.
                        view.onRealNameSubmitted();
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
    }

    /**
     * Builds a five-key map for LoanApi.applyProduct: token, tokenuid, qixian from period, jine
     * from amount and id from id.
     */
    public void submitLoan(final Context context,final String period, final String amount,final String id){
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> stringObjectMap) {

                        // Read at emission. A missing token or tokenuid throws in toString before
                        // any request key is set, and RxJava routes the exception to onError.
                        Map params = SpUtils.readAll(context, "user_info");

                        stringObjectMap.put("token",params.get("token").toString());
                        stringObjectMap.put("tokenuid",params.get("tokenuid").toString());
                        stringObjectMap.put("qixian",period);
                        stringObjectMap.put("jine",amount);
                        stringObjectMap.put("id",id);
                        return ApiClient.getService(LoanApi.class).applyProduct(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                       // The whole HttpResult reaches showResult; nothing is unpacked here.
                       view.showResult(result);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
    }

    /**
     * Unlike the other methods, this sends params exactly as the caller built it. No token pair is
     * added and the emitted map is ignored, so everything the request carries, the token pair
     * included, comes from the caller alone.
     */
    public void loadAuthStatus(final Map<String,Object> params){

        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {

                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<UserInfoAuthStatus>>>() {
                    @Override
                    public Observable<HttpResult<UserInfoAuthStatus>> call(Map<String, Object> stringObjectMap) {
                        // params is captured when loadAuthStatus is called but read only here, so
                        // changes the caller makes to it before emission are sent as well.
                        return ApiClient.getService(UserApi.class).getCertificationStatus(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<UserInfoAuthStatus>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<UserInfoAuthStatus>>() {
                    @Override
                    public void onSuccess(HttpResult<UserInfoAuthStatus> result) {
                        // showAuthStatus receives result.data, the UserInfoAuthStatus without its
                        // wrapper.
                        view.showAuthStatus(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
    }
}
