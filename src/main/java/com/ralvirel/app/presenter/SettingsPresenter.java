/*
 * Backs a SearchView screen with two independent requests. loadSearchInfo fetches SearchInfo from
 * LoanApi.loadIndex, and checkChannelState gets a Boolean from UserApi.getChannelState based on
 * the channel tag and app version name and hands it to view.setSearching. Both methods start from
 * ObservableUtil.createMapObservable with a map step that returns its input unchanged. Both end
 * when the activity reaches DESTROY and ignore the loading flag, and neither reads the stored
 * token pair.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.AppUtils;
import com.ralvirel.app.util.ChannelUtil;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.SearchView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class SettingsPresenter extends BasePresenter<SearchView,RxAppCompatActivity>{

    public SettingsPresenter(SearchView view, RxAppCompatActivity rxAppCompatActivity) {
        super(view, rxAppCompatActivity);
    }

    public void loadSearchInfo(){
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {

                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<SearchInfo>>>() {
                    @Override
                    public Observable<HttpResult<SearchInfo>> call(Map<String, Object> stringObjectMap) {

                        // loadIndex takes no parameters, so the emitted map is dropped and no
                        // value from the map or the session goes into the request.
                        return ApiClient.getService(LoanApi.class).loadIndex();
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<SearchInfo>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> result) {
                        view.showSearchInfo(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
    }
    /**
     * The channel tag and version name are read from context inside flatMap, when the map is
     * emitted, not when this method is called.
     */
    public void checkChannelState(final Context context){
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Boolean>>>() {
                    @Override
                    public Observable<HttpResult<Boolean>> call(Map<String, Object> stringObjectMap) {

                        // The two values go under tag and version in the emitted map, which
                        // becomes the request's parameter map.
                        stringObjectMap.put("tag", ChannelUtil.getChannelTag(context));
                        stringObjectMap.put("version", AppUtils.getVersionName(context));

                        return ApiClient.getService(UserApi.class).getChannelState(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<Boolean>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<Boolean>>() {
                    @Override
                    public void onSuccess(HttpResult<Boolean> result) {
                        // String concatenation prints a null data field as null instead of
                        // throwing, so this log line is written even when the response carries no
                        // Boolean.
                        Logger.logInfo("channel   state :  "+result.data);
                        view.setSearching(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });
    }



}
