package com.ralvirel.app.api;

import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.BannerHot;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.model.Message;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.model.TagBean;
import com.ralvirel.app.model.UploadImage;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 贷款模块接口
 */

public interface LoanApi {
    //首页
    @POST("apploanall/index")
    Observable<HttpResult<SearchInfo>> loadIndex();

    //筛选首页数据ajax post
    @FormUrlEncoded
    @POST("apploanall/indexAjax")
    Observable<HttpResult<SearchInfo>> loadIndexAjax(@FieldMap Map<String, Object> map);

    //上传图片
    @Multipart
    @POST("Upload/Image")
    Observable<HttpResult<UploadImage>> uploadImage(@Part("token") RequestBody token,
                                                    @Part("tokenuid") RequestBody tokenUid,
                                                    @Part List<MultipartBody.Part> parts);

    //首页banner 接口
    @GET("Jujiupei/banner")
    Observable<HttpResult<List<BannerHot>>> getBanner();

    //贷款详情
    @FormUrlEncoded
    @POST("apploanall/getOneDetail")
    Observable<HttpResult<ProductBean>> getProductDetail(@FieldMap Map<String, Object> map);

    //申请产品
    @FormUrlEncoded
    @POST("apploanall/applyProduct")
    Observable<HttpResult> applyProduct(@FieldMap Map<String, Object> map);

    //热点排行
    @GET("hot/gethotlist")
    Observable<HttpResult<List<ProductBean>>> getHotList(@QueryMap Map<String, Object> map);

    //申请记录
    @FormUrlEncoded
    @POST("my/getMyApplyRecord")
    Observable<HttpResult<List<ApplyRecordInfo>>> getMyApplyRecord(@FieldMap Map<String, Object> map);

    //获取标签列表
    @FormUrlEncoded
    @POST("plabel/getList")
    Observable<HttpResult<List<TagBean>>> getLabelList(@FieldMap Map<String, Object> map);

    //增加评论
    @FormUrlEncoded
    @POST("Pcomment/addComment")
    Observable<HttpResult> addComment(@FieldMap Map<String, Object> map);

    //获取评论列表
    @FormUrlEncoded
    @POST("Pcomment/getComment")
    Observable<HttpResult<CommentInfo>> getComment(@FieldMap Map<String, Object> map);

    //意见反馈
    @FormUrlEncoded
    @POST("feedback/addfeedback")
    Observable<HttpResult> addFeedback(@FieldMap Map<String, Object> map);

    //查询申请流程
    @FormUrlEncoded
    @POST("porcess/getporcess")
    Observable<HttpResult<ApplyLoanStep>> getLoanProcess(@FieldMap Map<String, Object> map);

    //查询推送
    @GET("upush/getUpushList")
    Observable<HttpResult<List<Message>>> getUpushList(@QueryMap Map<String, Object> map);

    //Jujiupei 申请
    @Multipart
    @POST("Jujiupei/apply")
    Observable<HttpResult> applyJujiupei(@PartMap Map<String, RequestBody> params);

    //Jujiupei 申请记录
    @GET("Jujiupei/myrecord")
    Observable<HttpResult<List<JjpInfo>>> getJjpRecord(@QueryMap Map<String, Object> params);

    //按类型获取产品列表
    @Multipart
    @POST("Product/list_by_type")
    Observable<HttpResult<List<ProductBean>>> getProductListByType(@PartMap Map<String, RequestBody> params);
}
