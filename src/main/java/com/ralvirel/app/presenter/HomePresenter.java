package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.model.BannerHot;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.VipAmount;
import com.ralvirel.app.view.BannerView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads home-screen data for a BannerView. loadBanners fetches banners through LoanApi, and
 * loadVipAmount fetches a paid amount through UserApi using the stored token pair. Both methods
 * start from the map emitted by ObservableUtil.createMapObservable and pass it through a map step
 * that returns it unchanged. The request is then made in flatMap, the stream ends when the
 * fragment reaches DESTROY, and the loading flag goes to view.setLoading.
 */
public class HomePresenter extends BasePresenter<BannerView, RxFragment> {

    public HomePresenter(BannerView bannerView, RxFragment rxFragment) {
       super(bannerView, rxFragment);
    }


    public void loadBanners() {
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {

                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {

                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<BannerHot>>>>() {
                    @Override
                    public Observable<HttpResult<List<BannerHot>>> call(Map<String, Object> stringObjectMap) {
                       // getBanner takes no arguments, so the emitted map is dropped here and no
                       // session value goes into this request.
                       return ApiClient.getService(LoanApi.class).getBanner();
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<BannerHot>>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<List<BannerHot>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<BannerHot>> result) {
                        // Only result.data is handed on; no other field of the HttpResult wrapper
                        // is read here.
                        view.showBanners(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        view.setLoading(isLoading);
                    }
                });
    }


    /**
     * The anonymous Func1 holds context until flatMap runs, because the preferences are read when
     * the map is emitted, not when this method is called.
     */
    public void loadVipAmount(final Context context) {
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {

                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {

                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<VipAmount>>>() {
                    @Override
                    public Observable<HttpResult<VipAmount>> call(Map<String, Object> stringObjectMap) {
                        Map userInfo = SpUtils.readAll(context, "user_info");
                        // If either key is missing from user_info, get returns null and toString
                        // throws. RxJava passes that exception to the subscriber's onError, so
                        // getPaidAmount is never called.
                        stringObjectMap.put("token", userInfo.get("token").toString());
                        stringObjectMap.put("tokenuid", userInfo.get("tokenuid").toString());
                        return ApiClient.getService(UserApi.class).getPaidAmount(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<VipAmount>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<VipAmount>>() {
                    @Override
                    public void onSuccess(HttpResult<VipAmount> result) {
                        // The view gets only the money field of VipAmount, not the whole object.
                        view.showMessage(result.data.money);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        view.setLoading(isLoading);
                    }
                });
    }
}
