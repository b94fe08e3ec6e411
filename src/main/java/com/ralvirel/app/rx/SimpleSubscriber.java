/*
 * Base RxJava subscriber for network calls that checks each emitted response before passing it to
 * the subclass's onSuccess. HttpResult codes 202 and 203 become 200 with a flag set. Codes 400 and
 * -400 blank the stored login token and open the login screen. Any other non-200 code, or a
 * nonzero HttpRes rspType, shows the server message as a toast instead of calling onSuccess.
 * Subclasses get setLoading(false) on completion and setLoading(true) after a failure.
 */
package com.ralvirel.app.rx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.util.Logger;
import com.ralvirel.app.util.NetworkUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.model.HttpRes;
import com.ralvirel.app.model.HttpResult;

import java.util.Map;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    private Context context;

    public SimpleSubscriber() {
        // The application context keeps the subscriber from holding an activity; starting an
        // activity from it is why the login intent needs FLAG_ACTIVITY_NEW_TASK.
        this.context = CustomApplication.getInstance().getApplicationContext();
    }

    @Override
    public void onCompleted() {

        setLoading(false);
    }

    public abstract void setLoading(boolean loading);

    @Override
    public void onNext(T httpResult) {
        if (httpResult instanceof HttpResult) {
            HttpResult result = (HttpResult) httpResult;
            Logger.logInfo("http success msg------->" + result.msg + "   code----->" + result.ret);

            // Rewriting ret lets the 200 check below pass, so a 202 response reaches onSuccess
            // with isDefault true.
            if ((result.ret == 202)) {   // 弹层
                result.ret = 200;
                result.isDefault = true;
            }

            if ((result.ret == 203)) {  // 提示
                result.ret = 200;
                result.apiStatus = true;
            }

            if ((result.ret == 400) || (result.ret == -400)) {
                // The token fields are blanked rather than removed, and the method returns so
                // onSuccess never runs for this response.
                Map<String, Object> params = SpUtils.readAll(context, "user_info");
                params.put("tokenuid", "");
                params.put("token", "");
                SpUtils.writeAll(params, context, "user_info");
                Intent loginIntent = new Intent(context, LoginAct.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
                return;
            }

            if (result.ret != 200) {
                // On a server-side failure, setLoading(true) marks the error state before the
                // message is shown.
                setLoading(true);
                if (result.data == null || TextUtils.isEmpty(result.data.toString())) {
                    showToast(result.msg);
                } else {
                    try {
                        showToast(result.msg);
                    } catch (Exception e) {
                        Logger.logInfo("SimpleSubscriber Exception: "+e.toString());
                        showToast(result.msg);
                    }
                }
                return;
            }
        }
        if (httpResult instanceof HttpRes) {
            HttpRes httpRes = (HttpRes) httpResult;
            // A nonzero rspType counts as failure: rspDesc is shown with a "4:" prefix and
            // onSuccess is skipped.
            if (httpRes.header.rspType != 0) {
                showToast("4:" + httpRes.header.rspDesc);
                return;
            }
        }

        onSuccess(httpResult);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        Logger.logInfo("http onError ---> " + e.getMessage());
        // The connectivity toast appears only when no network is available; other errors are only
        // logged.
        if(!NetworkUtils.isNetworkConnected()){
            showToast(context.getResources().getString(R.string.failure_http_1));
        }
        setLoading(true);
    }

    private void showToast(String content) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (TextUtils.isEmpty(content) || content == null) {
            return;
        }
        ToastUtils.show(context, content, true);
    }
}
