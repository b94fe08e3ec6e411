/*
 * Loads the hot product list for a ProductListView through LoanApi.getHotList. It sends the stored
 * token and tokenuid in the map emitted by ObservableUtil.createMapObservable. The chain ends when
 * the fragment reaches DESTROY and forwards the loading flag to view.setLoading.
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
import com.ralvirel.app.view.ProductListView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ProductListPresenter extends BasePresenter<ProductListView,RxFragment>{


    public ProductListPresenter(ProductListView view,RxFragment host) {
        super(view, host);
    }

    /**
     * context is used only to read the user_info preferences inside flatMap.
     */
    public void loadProductList(final Context context){
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {

                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {

                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<ProductBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<ProductBean>>> call(Map<String, Object> stringObjectMap) {
                        // The preferences are read at emission. If token or tokenuid is absent,
                        // toString on the null value throws, and RxJava delivers the exception to
                        // onError instead of calling getHotList.
                        Map userInfo = SpUtils.readAll(context, "user_info");
                        stringObjectMap.put("token",userInfo.get("token").toString());
                        stringObjectMap.put("tokenuid",userInfo.get("tokenuid").toString());
                        return ApiClient.getService(LoanApi.class).getHotList(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<ProductBean>>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<List<ProductBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ProductBean>> result) {
                        // Both view calls receive the same result.data list instance, first
                        // showProducts and then appendProducts.
                        view.showProducts(result.data);
                        view.appendProducts(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        view.setLoading(isLoading);
                    }
                });
    }

}
