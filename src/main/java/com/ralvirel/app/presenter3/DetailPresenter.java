/*
 * Backs the product detail screen: it loads a product and its comments, submits a name and ID card
 * for verification, and submits a loan application. Every request runs the same chain: a parameter
 * map, a flatMap to a UserApi or LoanApi call, lifecycle binding to activity DESTROY, and the
 * SchedulerUtils transformer. Results go to the ProductDetailView, and loading state is forwarded
 * through setLoading. The verification and application requests add token and tokenuid from the
 * user_info preferences, while the product and comment loads send no session at all.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.home.ProductDetailView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DetailPresenter extends BasePresenter<ProductDetailView,
        RxAppCompatActivity> {
    /**
     * Holds the view that receives results and the activity whose DESTROY event ends any pending
     * request.
     */
    public DetailPresenter(ProductDetailView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * Sends the name and ID card number, together with the stored session, to
     * UserApi.getUpdateInfo. On success the view only gets showSuccess; the response body is not
     * read.
     */
    public void submitVerification(final Context context, final String name,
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
                        // Requires that a login has stored token and tokenuid. A missing key makes
                        // get return null, toString throws, and the error goes to onError instead
                        // of a request being made.
                        Map<String, Object> userInfo = SpUtils.readAll(context, "user_info");
                        params.put("token", userInfo.get("token").toString());
                        params.put("tokenuid", userInfo.get("tokenuid").toString());
                        params.put("idcard", idCard);
                        params.put("name", name);
                        // Logs the key names only, so the name and ID card values do not appear in
                        // the log.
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

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }

    // 提交申请
    public void submitLoan(final Context context, final String period,
                           final String amount, final String id) {
        // Combines the stored session with the period, amount and product id, which go out under
        // the server keys qixian, jine and id. The whole HttpResult is passed to showResult, so
        // the view decides how to present the outcome.
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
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

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }

    /**
     * Fetches one product by id through LoanApi.getProductDetail without any session keys. The
     * view receives only the data payload, passed on as it arrives.
     */
    public void loadProduct(final String id) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<ProductBean>>>() {
                    @Override
                    public Observable<HttpResult<ProductBean>> call(Map<String, Object> params) {
                        params.put("id", id);
                        return ApiClient.getService(LoanApi.class)
                                .getProductDetail(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<ProductBean>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<ProductBean>>() {
                    @Override
                    public void onSuccess(HttpResult<ProductBean> data) {
                        view.showProduct(data.data);
                    }

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }

    /**
     * Posts the caller's map to LoanApi.getComment unchanged. Every key the server needs must
     * already be in params, because nothing is added here.
     */
    public void loadComments(final Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> param) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<CommentInfo>>>() {
                    @Override
                    public Observable<HttpResult<CommentInfo>> call(Map<String, Object> param) {
                        // The captured params is sent; the map emitted upstream and received as
                        // param is ignored.
                        return ApiClient.getService(LoanApi.class).getComment(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<CommentInfo>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<CommentInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<CommentInfo> data) {
                        // Only the CommentInfo payload is handed on, not the surrounding
                        // HttpResult.
                        view.showComment(data.data);
                    }

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }
}
