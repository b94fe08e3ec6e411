/*
 * Loads the tag list for the tag screen and submits a comment form. loadTags adds token and
 * tokenuid from the user_info preferences before calling LoanApi.getLabelList, while submitForm
 * posts the caller's map to LoanApi.addComment exactly as given. Both chains are bound to the host
 * activity until DESTROY, pass through the SchedulerUtils transformer, and report loading state
 * and results to the TagView.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.TagBean;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.home.TagView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class TagPresenter extends BasePresenter<TagView, RxAppCompatActivity> {
    public TagPresenter(TagView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * Fetches the label list for the logged-in user; the session keys are the only parameters
     * sent.
     */
    public void loadTags(final Context context) {
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> param) {
                        return param;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<TagBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<TagBean>>> call(Map<String, Object> params) {
                        // Expects token and tokenuid from a prior login. A missing key makes
                        // toString throw, and the error goes to the subscriber's onError instead
                        // of a request being made.
                        Map<String, Object> userInfo = SpUtils.readAll(context, "user_info");
                        params.put("token", userInfo.get("token").toString());
                        params.put("tokenuid", userInfo.get("tokenuid").toString());
                        return ApiClient.getService(LoanApi.class).getLabelList(params);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<TagBean>>>ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<List<TagBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<TagBean>> data) {
                        // The list payload goes to the view as received.
                        view.showTags(data.data);
                    }

                    @Override
                    public void setLoading(boolean active) {
                        view.setLoading(active);
                    }
                });
    }

    /**
     * Only params, filled by the caller, reaches addComment, since the emitted map is not used. On
     * success the view gets only showSuccess, without the response body.
     */
    public void submitForm(Map<String, Object> params) {
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> param) {
                        return param;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> param) {
                        // The outer params is sent rather than the chain's own param, so the
                        // caller controls the entire request body.
                        return ApiClient.getService(LoanApi.class).addComment
                                (params);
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
}
