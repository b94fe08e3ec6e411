/*
 * Settings screen that shows the app version and turns clicks on four views into actions: a
 * confirmed logout, opening feedback, showing a bundled about page in WebViewAct, and sending the
 * user to an app store to rate the app. Each click stream is throttled to one event per second,
 * and each action runs in its SimpleSubscriber's onSuccess. Logging out clears the stored token
 * and the in-memory user before the screen closes.
 */
package com.ralvirel.app.act.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.cache.UserManager;
import com.ralvirel.app.presenter4.HelpPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.AppUtils;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.view.message.MessageDetailView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SettingAct extends BaseAct<HelpPresenter> implements MessageDetailView {

    @Bind(R.id.setting_logout)
    Button mLogout;

    @Bind(R.id.setting_version)
    TextView mVersion;

    @Bind(R.id.setting_go_feedback)
    TextView mFeedback;

    @Bind(R.id.setting_about)
    LinearLayout mAbout;

    @Bind(R.id.setting_go_comment)
    TextView mGoComment;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_title);
        mVersion.setText("v" + AppUtils.getVersionName(this));
    }

    @Override
    protected void bindListeners() {
        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap opens only one dialog.
        RxView.clicks(mLogout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingAct.this);
                builder.setTitle("提示").setMessage("确定退出登录?");
                // In this dialog the positive button cancels and the negative button confirms the
                // logout.
                builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Reads the whole "user_info" store, blanks only the token and writes
                        // everything back, so the other stored user fields survive logout.
                        Map<String, Object> info = SpUtils.readAll(CustomApplication.getInstance(), "user_info");
                        info.put("token", "");
                        SpUtils.writeAll(info, SettingAct.this, "user_info");
                        // Clearing the user in UserManager drops the in-memory login as well as
                        // the stored token.
                        UserManager.getInstance().setUser(null);
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();

            }

            @Override
            public void setLoading(boolean loading) {
            }
        });

        RxView.clicks(mFeedback).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Opening feedback pairs openActivity with enterTransition, as the about page and
                // the message-detail screen do.
                openActivity(FeedbackAct.class);
                enterTransition();
            }

            @Override
            public void setLoading(boolean loading) {
            }
        });

        RxView.clicks(mAbout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Bundle bundle = new Bundle();
                // The about page is a bundled asset. The Bundle also carries a display name and
                // the isNormal and isTrue flags.
                bundle.putString("url", "file:///android_asset/about.html");
                bundle.putString("name", "关于我们");
                bundle.putBoolean("isNormal", true);
                bundle.putBoolean("isTrue", true);
                openActivity(WebViewAct.class, bundle);
                enterTransition();
            }

            @Override
            public void setLoading(boolean loading) {
            }
        });

        RxView.clicks(mGoComment).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Stores are tried in order, and the first one found installed opens the listing
                // for this app's package name. If neither is installed, the user is offered a
                // download of the second store.
                if (AppUtils.isInstalled(SettingAct.this, "com.bbk.appstore")) {
                    AppUtils.openMarket(SettingAct.this, AppUtils.getPackageName(), "com.bbk.appstore");
                } else if (AppUtils.isInstalled(SettingAct.this, "com.tencent.android.qqdownloader")) {
                    AppUtils.openMarket(SettingAct.this, AppUtils.getPackageName(), "com.tencent.android.qqdownloader");
                } else {
                    if (!AppUtils.isInstalled(SettingAct.this, "com.tencent.android.qqdownloader")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingAct.this);
                        builder.setTitle("提示").setMessage("您没有安装应用宝,是否安装应用宝?");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting starts an ACTION_VIEW intent for the download page
                                // URI, then dismisses the dialog.
                                Uri uri = Uri.parse("http://migmkt.qq.com/g/myapp/yyb-common.html?ADTAG=buy.bd.yyb01");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            }

            @Override
            public void setLoading(boolean loading) {
            }
        });

    }

    @Override
    protected void initPresenter() {
        presenter = new HelpPresenter(this, this);
    }

    @Override
    public void finish() {
        // exitTransition runs after super.finish, so every close, including the one after logout,
        // uses the exit animation.
        super.finish();
        exitTransition();
    }

    /**
     * This screen has no loading indicator, so setLoading has nothing to show or hide.
     */
    @Override
    public void setLoading(boolean loading) {

    }
}
