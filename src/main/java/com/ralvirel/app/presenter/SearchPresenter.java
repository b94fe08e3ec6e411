/*
 * Sends search filters from a SearchInfoView to LoanApi.loadIndexAjax and shows the SearchInfo
 * that comes back. The request is the caller's params map, not the one emitted by
 * ObservableUtil.createMapObservable, after the stored token pair is added to it in flatMap. The
 * chain ends at the fragment's DESTROY event and forwards the loading flag to the view.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.SearchInfoView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class SearchPresenter extends BasePresenter<SearchInfoView,RxFragment>{
    public SearchPresenter(SearchInfoView view, RxFragment rxFragment) {
        super(view, rxFragment);
    }


    /**
     * The request is sent with params plus the stored token pair.
     */
    public void loadSearchInfo(final Context context, final Map<String, Object> params){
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
                        // The preferences are read when the map is emitted, so each call of
                        // loadSearchInfo uses the token pair stored at that moment.
                        Map userInfo = SpUtils.readAll(context, "user_info");
                        // Adds the token values to params as strings; a missing key throws first.
                        params.put("token",userInfo.get("token").toString());
                        params.put("tokenuid",userInfo.get("tokenuid").toString());
                        // The emitted stringObjectMap is not sent. Because token and tokenuid were
                        // put into the caller's own map, they stay in params after this call and
                        // are overwritten on the next call with the same map.
                        return ApiClient.getService(LoanApi.class).loadIndexAjax(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<SearchInfo>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> result) {
                        // Only result.data reaches the view.
                        view.showSearchInfo(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        view.setLoading(isLoading);
                    }
                });
    }
}
