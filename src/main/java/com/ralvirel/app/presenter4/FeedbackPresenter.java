/*
 * Sends user feedback to the server for an activity that shows a MessageListView. submitFeedback
 * starts from the map that ObservableUtil emits. It adds the token and tokenuid stored in the
 * user_info preferences plus the feedback text, and then calls LoanApi.addFeedback. The stream is
 * tied to the activity's DESTROY event and passed through SchedulerUtils' transformer. The
 * subscriber reports success and loading state back to the view.
 */
package com.ralvirel.app.presenter4;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.message.MessageListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class FeedbackPresenter extends BasePresenter<MessageListView, RxAppCompatActivity> {

    public FeedbackPresenter(MessageListView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    public void submitFeedback(final Context context, final String feedback){
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                        // Returns its input unchanged, so the map reaches flatMap as it was
                        // emitted.
                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> stringObjectMap) {
                        // The preferences are read when the stream runs, not when submitFeedback
                        // is called. If token or tokenuid is missing, toString throws inside
                        // flatMap, RxJava passes that to the subscriber as an error, and no
                        // request is made.
                        Map map = SpUtils.readAll(context, "user_info");
                        stringObjectMap.put("token",map.get("token").toString());
                        stringObjectMap.put("tokenuid",map.get("tokenuid").toString());
                        stringObjectMap.put("feedback",feedback);
                        return ApiClient.getService(LoanApi.class).addFeedback(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // Any HttpResult that arrives here counts as success; its contents are not
                        // inspected.
                        view.showSuccess();
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        view.setLoading(isLoading);
                    }
                });
    }
}
