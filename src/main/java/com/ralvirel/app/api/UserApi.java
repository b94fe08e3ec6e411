package com.ralvirel.app.api;

import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.RecommendUserInfo;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.model.VipAmount;
import com.ralvirel.app.model.VipInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 用户模块接口
 */

public interface UserApi {
    //发送验证码
    @FormUrlEncoded
    @POST("login/sendSmsCode")
    Observable<HttpResult> sendSmsCode(@FieldMap Map<String, Object> map);

    //登录接口
    @FormUrlEncoded
    @POST("login/login")
    Observable<HttpResult> login(@FieldMap Map<String, Object> map);

    //版本更新
    @FormUrlEncoded
    @POST("my/getUpdateInfo")
    Observable<HttpResult> getUpdateInfo(@FieldMap Map<String, Object> map);

    //保存推送信息
    @FormUrlEncoded
    @POST("upush/saveinfo")
    Observable<HttpResult> saveUpushInfo(@FieldMap Map<String, Object> params);

    //我的信息上传
    @Multipart
    @POST("UsersInfo/postDetail")
    Observable<HttpResult> postUserDetail(@PartMap Map<String, RequestBody> params);

    //获取个人详细资料
    @GET("UsersInfo/getDetail")
    Observable<HttpResult<RecommendUserInfo>> getUserDetail(@QueryMap Map<String, Object> map);

    //获取用户认证状态
    @GET("UsersInfo/getCertificationStatus")
    Observable<HttpResult<UserInfoAuthStatus>> getCertificationStatus(@QueryMap Map<String, Object> map);

    //获取vip信息
    @GET("UsersInfo/vip")
    Observable<HttpResult<VipInfo>> getVipInfo(@QueryMap Map<String, Object> map);

    //开通vip
    @Multipart
    @POST("UsersInfo/recharge_vip")
    Observable<HttpResult<String>> rechargeVip(@PartMap Map<String, RequestBody> params);

    //查询支付金额
    @GET("Jujiupei/paid")
    Observable<HttpResult<VipAmount>> getPaidAmount(@QueryMap Map<String, Object> params);

    //查询余额
    @GET("UsersInfo/balance")
    Observable<HttpResult<List<AccountInfo>>> getAccountBalance(@QueryMap Map<String, Object> params);

    //提现
    @Multipart
    @POST("UsersInfo/withdraw_money")
    Observable<HttpResult> withdrawMoney(@PartMap Map<String, RequestBody> params);

    //查询通道
    @GET("Status/channel_state")
    Observable<HttpResult<Boolean>> getChannelState(@QueryMap Map<String, Object> params);
}
