/*
 * Loads one page of the user's messages for a MessageView. loadMessages adds the token and
 * tokenuid stored in the user_info preferences, the requested page and a page size to the emitted
 * map, then calls LoanApi.getUpushList. The stream ends at the activity's DESTROY event and passes
 * through SchedulerUtils' transformer. The subscriber hands result.data and the loading state to
 * the view.
 */
package com.ralvirel.app.presenter4;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.Message;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.message.MessageView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MessagePresenter extends BasePresenter<MessageView, RxAppCompatActivity> {

    public MessagePresenter(MessageView view, RxAppCompatActivity lifecycleHost) {
        super(view, lifecycleHost);
    }

    /**
     * page is sent as currentPage without changes, so the caller decides where numbering starts.
     * Each request asks for at most 12 messages.
     */
    public void loadMessages(final Context context, final int page){
        ObservableUtil.createMapObservable()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<Message>>>>() {
                    @Override
                    public Observable<HttpResult<List<Message>>> call(Map<String, Object> stringObjectMap) {
                        // As in submitFeedback, a missing token or tokenuid makes toString throw
                        // inside flatMap, which ends the stream with an error before any request.
                        Map map = SpUtils.readAll(context, "user_info");
                        stringObjectMap.put("token",map.get("token").toString());
                        stringObjectMap.put("tokenuid",map.get("tokenuid").toString());
                        stringObjectMap.put("currentPage",page);
                        // limit is stored as a String while currentPage is boxed to Integer. The
                        // map's Object values accept both.
                        stringObjectMap.put("limit","12");
                        return ApiClient.getService(LoanApi.class).getUpushList(stringObjectMap);
                    }
                })
                .compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(new SimpleSubscriber<HttpResult<List<Message>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<Message>> result) {
                        // result.data goes to the view unchanged, whether it is null or an empty
                        // list.
                        view.showMessages(result.data);
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        view.setLoading(isLoading);
                    }
                });
    }
}
