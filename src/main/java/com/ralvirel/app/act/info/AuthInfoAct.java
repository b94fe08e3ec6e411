/*
 * Shows a five-stage verification checklist (basic, assets, home, contacts, bank card) and opens
 * each stage's web form. On every resume the presenter, which holds this activity as its view, is
 * asked for the status with signed parameters. showAuthStatus then lays out the stages: finished
 * stages show their image, the first unfinished one gets update_app_btn_bg and takes clicks, and
 * the later ones it touches get auth_btn_bg and stop taking clicks. Listeners are bound once: each
 * stage's text and image both open the same page in WebViewAct, with the stored user token in the
 * query.
 */
package com.ralvirel.app.act.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.presenter2.AuthStatusPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.SignUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view2.AuthStatusView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AuthInfoAct extends BaseAct<AuthStatusPresenter> implements
		AuthStatusView {

	@Bind(R.id.auth_info_asset)
	TextView mAssetTv;
	@Bind(R.id.auth_info_asset_img)
	ImageView mAssetImg;

	@Bind(R.id.auth_info_home)
	TextView mHomeTv;
	@Bind(R.id.auth_info_home_img)
	ImageView mHomeImg;

	@Bind(R.id.auth_info_contact)
	TextView mContactTv;
	@Bind(R.id.auth_info_contact_img)
	ImageView mContactImg;

	@Bind(R.id.auth_info_bank)
	TextView mBankTv;
	@Bind(R.id.auth_info_bank_img)
	ImageView mBankImg;

	@Bind(R.id.auth_info_basic)
	TextView mBasicTv;
	@Bind(R.id.auth_info_basic_img)
	ImageView mBasicImg;

	@Override
	protected int getLayoutId() {
		return R.layout.auth_info_layout;
	}

	@Override
	public void showAuthStatus(UserInfoAuthStatus status) {
		// Stages are checked in order, and each nested branch is entered only when the previous
		// stage's flag is exactly "1". TextUtils.equals treats a null flag as not done, so null
		// takes the else branch.
		if (TextUtils.equals(status.baseInfoStatus, "1")) {
			mBasicTv.setVisibility(View.GONE);
			mBasicImg.setVisibility(View.VISIBLE);
			if (TextUtils.equals(status.assetsInfoStatus, "1")) {
				mAssetTv.setVisibility(View.GONE);
				mAssetImg.setVisibility(View.VISIBLE);
				if (TextUtils.equals(status.familyInfoStatus, "1")) {
					mHomeTv.setVisibility(View.GONE);
					mHomeImg.setVisibility(View.VISIBLE);
					if (TextUtils.equals(status.contactInfoStatus, "1")) {
						mContactTv.setVisibility(View.GONE);
						mContactImg.setVisibility(View.VISIBLE);
						// Both bank branches return, so the bank button escapes the disabling at
						// the end of the method only when contacts is done.
						if (TextUtils.equals(status.bankCardInfoStatus, "1")) {
							mBankTv.setVisibility(View.GONE);
							mBankImg.setVisibility(View.VISIBLE);
							return;
						} else {
							mBankTv.setBackgroundResource(R.drawable.update_app_btn_bg);
							mBankTv.setClickable(true);
							return;
						}
					} else {
						mContactTv.setBackgroundResource(R.drawable.update_app_btn_bg);
						mContactTv.setClickable(true);
					}
				} else {
					// Example: basic and assets are "1" but family is "0". Home becomes the active
					// button, contacts is disabled here, and bank is disabled after the branches.
					mHomeTv.setBackgroundResource(R.drawable.update_app_btn_bg);
					mHomeTv.setClickable(true);
					mContactTv.setBackgroundResource(R.drawable.auth_btn_bg);
					mContactTv.setClickable(false);
				}
			} else {
				mAssetTv.setBackgroundResource(R.drawable.update_app_btn_bg);
				mAssetTv.setClickable(true);
				mHomeTv.setBackgroundResource(R.drawable.auth_btn_bg);
				mHomeTv.setClickable(false);
				mContactTv.setBackgroundResource(R.drawable.auth_btn_bg);
				mContactTv.setClickable(false);
			}
		} else {
			// When basic info is not done, its text button stays visible as the entry point; its
			// background and clickable state are left unchanged.
			mBasicTv.setVisibility(View.VISIBLE);
			mBasicImg.setVisibility(View.GONE);
			mAssetTv.setBackgroundResource(R.drawable.auth_btn_bg);
			mAssetTv.setClickable(false);
			mHomeTv.setBackgroundResource(R.drawable.auth_btn_bg);
			mHomeTv.setClickable(false);
			mContactTv.setBackgroundResource(R.drawable.auth_btn_bg);
			mContactTv.setClickable(false);
		}
		// Reached on every path where contacts is not done, so the bank stage takes no clicks
		// until all four earlier stages are complete.
		mBankTv.setBackgroundResource(R.drawable.auth_btn_bg);
		mBankTv.setClickable(false);
	}

	/**
	 * Empty: the screen shows no loading state for the status request.
	 */
	@Override
	public void setLoading(boolean loading) {

	}

	@Override
	protected void initView() {
		setTitle(R.string.auth_info_title);
	}

	@Override
	protected void bindListeners() {
		// Builds the query suffix once from the saved user_info preferences. Both the tokenuid and
		// token entries must exist there, because toString is called on each value.
		Map userInfo = SpUtils.readAll(this, "user_info");
		StringBuffer sb = new StringBuffer();
		sb.append("?tokenuid=");
		sb.append(userInfo.get("tokenuid").toString());
		sb.append("&token=");
		sb.append(userInfo.get("token").toString());
		sb.append("&system=app");

		// A stage's text and image get the same route plus the same suffix. The Chinese string
		// goes to the web screen as the page name.
		bindTextWebLink(mBasicTv, "https://www.app-host.example/#/cerBasicInfor" + sb.toString(), "基本信息认证");
		bindImageWebLink(mBasicImg, "https://www.app-host.example/#/cerBasicInfor" + sb.toString(), "基本信息认证");
		bindTextWebLink(mAssetTv, "https://www.app-host.example/#/cerAssetsInfor" + sb.toString(), "资产信息认证");
		bindImageWebLink(mAssetImg, "https://www.app-host.example/#/cerAssetsInfor" + sb.toString(), "资产信息认证");
		bindTextWebLink(mHomeTv, "https://www.app-host.example/#/cerHomeInfor" + sb.toString(), "家庭信息认证");
		bindImageWebLink(mHomeImg, "https://www.app-host.example/#/cerHomeInfor" + sb.toString(), "家庭信息认证");
		bindTextWebLink(mContactTv, "https://www.app-host.example/#/cerContactInfor" + sb.toString(), "联系人信息认证");
		bindImageWebLink(mContactImg, "https://www.app-host.example/#/cerContactInfor" + sb.toString(), "联系人信息认证");
		bindTextWebLink(mBankTv, "https://www.app-host.example/#/cerBankcardInfor" + sb.toString(), "银行卡认证");
		bindImageWebLink(mBankImg, "https://www.app-host.example/#/cerBankcardInfor" + sb.toString(), "银行卡认证");
	}

	/**
	 * throttleFirst lets the first click through and drops further clicks for one second, so a
	 * double tap opens only one WebViewAct. The url and name travel in the Bundle under those
	 * keys.
	 */
	private void bindImageWebLink(ImageView view, final String url, final String name) {
		RxView.clicks(view)
				.throttleFirst(1L, TimeUnit.SECONDS)
				.subscribe(new SimpleSubscriber<Void>() {
					@Override
					public void setLoading(boolean loading) {
					}

					@Override
					public void onSuccess(Void aVoid) {
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						bundle.putString("name", name);
						openActivity(WebViewAct.class, bundle);
						enterTransition();
					}
				});
	}

	/**
	 * Same as bindImageWebLink, for a TextView; the two differ only in parameter type.
	 */
	private void bindTextWebLink(TextView view, final String url, final String name) {
		RxView.clicks(view)
				.throttleFirst(1L, TimeUnit.SECONDS)
				.subscribe(new SimpleSubscriber<Void>() {
					@Override
					public void setLoading(boolean loading) {
					}

					@Override
					public void onSuccess(Void aVoid) {
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						bundle.putString("name", name);
						openActivity(WebViewAct.class, bundle);
						enterTransition();
					}
				});
	}

	@Override
	protected void initPresenter() {
		presenter = new AuthStatusPresenter(this, this);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close through finish also runs exitTransition.
		exitTransition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume, not only at creation, lets the checklist show stages finished
		// in the web page the user returns from.
		presenter.loadAuthStatus(SignUtils.buildSignedParams(this));
	}
}
