/*
 * Drives a product detail screen through LoanApi: loadProductDetail fetches one product by id, and
 * submitLoan posts an application for it. Each method starts from the map emitted by
 * ObservableUtil.createMapObservable and runs an empty doOnNext. It fills that map with request
 * keys inside flatMap, and the stream ends when the activity reaches DESTROY. Detail loading
 * forwards the loading flag to the view; the application does not.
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
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.ProductDetailView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ProductDetailPresenter extends BasePresenter<ProductDetailView,RxAppCompatActivity>{
    public ProductDetailPresenter(ProductDetailView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * The id is put into the emitted map under the key id only when flatMap runs, and that same
     * map is sent as the request's parameters.
     */
    public void loadProductDetail(final String id) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<ProductBean>>>() {
                    @Override
                    public Observable<HttpResult<ProductBean>> call(Map<String, Object> stringObjectMap) {

                        stringObjectMap.put("id",id);

                        return ApiClient.getService(LoanApi.class).getProductDetail(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<ProductBean>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<ProductBean>>() {
                    @Override
                    public void onSuccess(HttpResult<ProductBean> result) {
                        // showProduct receives result.data alone, the ProductBean without its
                        // HttpResult wrapper.
                        view.showProduct(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        view.setLoading(isLoading);
                    }
                });
    }

    /**
     * Same request as VipPresenter.submitLoan, with the same parameter keys and the same need
     * for a stored token pair.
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

                        // Reads user_info when the map is emitted. A missing token or tokenuid
                        // makes get return null and toString throw, and RxJava routes that to
                        // onError before applyProduct is called.
                        Map params = SpUtils.readAll(context, "user_info");

                        stringObjectMap.put("token",params.get("token").toString());
                        stringObjectMap.put("tokenuid",params.get("tokenuid").toString());
                        // period goes under the key qixian, amount under jine and id under id,
                        // each as the caller's string without any check.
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
                       // The whole HttpResult reaches showResult, so the view reads its fields
                       // itself.
                       view.showResult(result);
                    }

                    // The loading flag is ignored for the application, unlike in
                    // loadProductDetail.
                    @Override
                    public void setLoading(boolean isLoading) {
                    }
                });
    }
}
