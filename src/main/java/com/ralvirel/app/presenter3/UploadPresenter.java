/*
 * Uploads images and submits a form for an UploadImageView. uploadImages sends the token and
 * tokenuid from the "user_info" store as plain-text multipart fields beside the given image parts,
 * and passes the returned UploadImage to showUploadImage. submitFormData converts the caller's
 * form map with MapUtil.buildRequestBodies and posts it to LoanApi.applyJujiupei. Both chains are
 * bound to the activity's DESTROY event before SchedulerUtils.ioToMainTransformer.
 */
package com.ralvirel.app.presenter3;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.UploadImage;
import com.ralvirel.app.util.ApiClient;
import com.ralvirel.app.util.MapUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ObservableUtil;
import com.ralvirel.app.view.home.UploadImageView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UploadPresenter extends BasePresenter<UploadImageView, RxAppCompatActivity> {

	public UploadPresenter(UploadImageView view, RxAppCompatActivity lifecycleHost) {
		super(view, lifecycleHost);
	}

	/**
	 * Wraps a string as an OkHttp RequestBody with media type text/plain, for use as a text part
	 * beside the image parts, for example the token value.
	 */
	private RequestBody toTextBody(String text) {
		return RequestBody.create(MediaType.parse("text/plain"), text);
	}

	public void uploadImages(final Context context, final List<MultipartBody.Part> parts) {
		ObservableUtil.createMapObservable()
				.doOnNext(new Action1<Map<String, Object>>() {
					@Override
					public void call(Map<String, Object> stringObjectMap) {
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<UploadImage>>>() {
					@Override
					public Observable<HttpResult<UploadImage>> call(Map<String, Object> map) {
						// A missing token or tokenuid makes toString throw before toTextBody runs,
						// and the chain ends in an error with nothing uploaded.
						Map userInfo = SpUtils.readAll(context, "user_info");
						return ApiClient.getService(LoanApi.class).uploadImage(toTextBody(userInfo.get("token").toString()), toTextBody(userInfo.get("tokenuid").toString()), parts);
					}
				}).compose(lifecycleHost.<HttpResult<UploadImage>>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult<UploadImage>> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult<UploadImage>>() {
					@Override
					public void onSuccess(HttpResult<UploadImage> result) {
						view.showUploadImage(result.data);
					}

					// Left empty, so the view sees no loading state for uploads.
					@Override
					public void setLoading(boolean loading) {
					}
				});
	}

	public void submitFormData(final Map<String, Object> formData) {
		ObservableUtil.createMapObservable()
				.doOnNext(new Action1<Map<String, Object>>() {
					@Override
					public void call(Map<String, Object> stringObjectMap) {
					}
				}).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
					@Override
					public Observable<HttpResult> call(Map<String, Object> map) {

						// The emitted map is ignored and formData itself is converted; no token is
						// added here, unlike uploadImages.
						return ApiClient.getService(LoanApi.class).applyJujiupei(MapUtil.buildRequestBodies(formData));
					}
				}).compose(lifecycleHost.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY)).compose(SchedulerUtils.<HttpResult> ioToMainTransformer())
				.subscribe(new SimpleSubscriber<HttpResult>() {
					@Override
					public void onSuccess(HttpResult result) {
						// showSuccess takes no argument; the reply body is not read.
						view.showSuccess();
					}

					@Override
					public void setLoading(boolean loading) {
						view.setLoading(loading);
					}
				});
	}
}
