/*
 * Drives the login screen's network calls: requesting an SMS code, logging in with phone and code,
 * and registering the device for push information. Each method builds the same chain: a parameter
 * map from ObservableUtil is filled inside flatMap and handed to a UserApi call. The chain is then
 * bound to the host activity until DESTROY, passed through the SchedulerUtils transformer, and
 * consumed by a SimpleSubscriber that reports to the SettingsView. A successful login merges
 * token, tokenuid and phone into the user_info preference store, and registerDevice reads token
 * and tokenuid back from there, so it depends on a login having completed first.
 */
package com.ralvirel.app.presenter.login;

import android.content.Context;

import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.AppUtils;
import com.ralvirel.app.util.ChannelUtil;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.TimeUtils;
import com.ralvirel.app.view.settings.SettingsView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginPresenter extends BasePresenter<SettingsView, RxAppCompatActivity> {
    /**
     * The view receives the results, and the activity supplies the lifecycle that every request in
     * this presenter is bound to.
     */
    public LoginPresenter(SettingsView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * Uploads the push device token, IMEI and device model together with the stored session to
     * UserApi.saveUpushInfo. The parameters are assembled inside flatMap, so the preference read
     * and the device queries run only once the chain is subscribed.
     */
    public void registerDevice(final Context context) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // Reads the session saved by login. If token or tokenuid is absent, get
                        // returns null and toString throws; RxJava then routes that exception to
                        // the subscriber's onError and the request is never sent.
                        Map<String, Object> userInfo = SpUtils.readAll(context, "user_info");
                        params.put("token", userInfo.get("token").toString());
                        params.put("tokenuid", userInfo.get("tokenuid").toString());
                        params.put("deviceToken", CustomApplication.deviceToken);
                        params.put("deviceIMEI", AppUtils.getImei(context));
                        params.put("deviceModel", AppUtils.getModel());
                        return ApiClient.getService(UserApi.class).saveUpushInfo(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                    }

                    @Override
                    public void setLoading(boolean active) {
                        view.showError();
                    }
                });
    }

    /**
     * Logs in with the phone number and the SMS code obtained through sendSmsCode. The request
     * also carries the channel, app version, app tag, a timestamp in seconds from TimeUtils and
     * the fixed systemtype value android.
     */
    public void login(final Context context, final String phone, final String code) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> param) {
                        param.put("SmsTel", phone);
                        param.put("SmsCode", code);
                        param.put("channel", ChannelUtil.getChannel(context));
                        param.put("AppVersion", AppUtils.getVersionName(context));
                        param.put("postfrom", AppUtils.getAppTag());
                        param.put("CodeTime", TimeUtils.currentSeconds());
                        param.put("systemtype", "android");
                        // Only the key set is logged, not the values.
                        Logger.logInfo("params-->" + param.keySet().toString());
                        return ApiClient.getService(UserApi.class).login(param);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        // Starts from the existing user_info entries and overwrites only three of
                        // them: tokenuid with the server's uid, token with the server's token, and
                        // phone with the number that was entered. The merged map is then written
                        // back to the same store.
                        Map<String, Object> userInfo = SpUtils.readAll(context,
                                "user_info");
                        userInfo.put("tokenuid", data.uid);
                        userInfo.put("token", data.token);
                        userInfo.put("phone", phone);
                        SpUtils.writeAll(userInfo, context, "user_info");
                        // The view is notified only after the session has been written, so
                        // anything it starts next can already read the new token.
                        view.onLoginSuccess();
                    }

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }

    /**
     * Requests an SMS code for tel. The title is passed through unchanged, and CodeTime stamps the
     * request in seconds. On success the view is told the code was sent; login is the call that
     * later consumes that code.
     */
    public void sendSmsCode(final String tel, final String title) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> param) {
                        param.put("tel", tel);
                        param.put("title", title);
                        param.put("CodeTime", TimeUtils.currentSeconds());
                        Logger.logInfo("params-->" + param.toString());
                        return ApiClient.getService(UserApi.class).sendSmsCode(param);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.onSmsCodeSent();
                    }

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }
}
