/*
 * Declares the server's endpoints for Retrofit, which ApiClient turns into an implementation whose
 * data parts Gson reads into the bean named in each return type. GET methods put their arguments
 * in the query string; the FormUrlEncoded POSTs send theirs as a form body. Paths carry no leading
 * slash, so they resolve under the path of the base URL.
 */
package com.valrira.mmce.net;

import com.valrira.mmce.baseclass.BaseResponse;
import com.valrira.mmce.bean.AliPayInfoBean;
import com.valrira.mmce.bean.CustomContractData;
import com.valrira.mmce.bean.MyCouponBean;
import com.valrira.mmce.bean.OrderInfoBean;
import com.valrira.mmce.bean.PersonalBean;
import com.valrira.mmce.bean.SubmitSynCourseOrderBean;
import com.valrira.mmce.bean.SynCourseInfoBean;
import com.valrira.mmce.bean.UseCouponCourseBean;
import com.valrira.mmce.bean.UseCouponPackageBean;
import com.valrira.mmce.bean.VideoRankBean;
import com.valrira.mmce.bean.WxPayInfoBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server. Every answer is a {@link BaseResponse}: status 200 is success, any other
 * status goes to HttpCallback.onError with the server's message.
 */
public interface ApiService {

    @GET("api/contact")
    Call<BaseResponse<CustomContractData>> getContactData();

    /**
     * The page is sent as given; no paging state is kept here.
     */
    @GET("api/video/rank")
    Call<BaseResponse<VideoRankBean>> getVideoRankData(@Query("vid") String vid, @Query("page") int page);

    /**
     * Declared without a data type, so only status and message come back typed; the body's data is
     * not read into a bean.
     */
    @FormUrlEncoded
    @POST("api/syn_course/pay")
    Call<BaseResponse> postSynCoursePayOrder(@Field("order_id") String orderId, @Field("use_coin") int useCoin);

    /**
     * Like postSynCoursePayOrder plus ticket_id; Retrofit leaves a null ticketId out of the form.
     */
    @FormUrlEncoded
    @POST("api/order/pay")
    Call<BaseResponse> postPayOrder(@Field("order_id") String orderId, @Field("use_coin") int useCoin, @Field("ticket_id") String ticketId);

    @GET("api/order/info")
    Call<BaseResponse<OrderInfoBean>> getOrderInfo(@Query("order_id") String orderId);

    @GET("api/syn_course/order_info")
    Call<BaseResponse<OrderInfoBean>> getSynCourseOrderInfo(@Query("order_id") String orderId);

    @GET("api/pay/alipay")
    Call<BaseResponse<AliPayInfoBean>> getAliPayInfo(@Query("order_id") String orderId, @Query("page_type") String pageType,
                                                     @Query("pay_way") String payWay, @Query("client") String client, @Query("app_id") int appId);

    @GET("api/pay/wxpay")
    Call<BaseResponse<WxPayInfoBean>> getWxPayInfo(@Query("order_id") String orderId, @Query("page_type") String pageType,
                                                   @Query("pay_way") String payWay, @Query("trade_type") String tradeType, @Query("app_id") int appId);

    @GET("api/personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    /**
     * Both overloads hit the same path; this one adds course_id, the next sends the token alone.
     */
    @GET("api/coupon/usable")
    Call<BaseResponse<MyCouponBean>> getUsableCouponData(@Query("token") String token, @Query("course_id") int courseId);

    @GET("api/coupon/usable")
    Call<BaseResponse<MyCouponBean>> getUsableCouponData(@Query("token") String token);

    /**
     * The caller passes the token in here, while the package request below sends none.
     */
    @GET("api/coupon/courses")
    Call<BaseResponse<List<UseCouponCourseBean>>> getUseCouponCourse(@Query("token") String token, @Query("app_id") int appId, @Query("ticket_id") String ticketId);

    @GET("api/coupon/packages")
    Call<BaseResponse<List<UseCouponPackageBean>>> getUseCouponPackage(@Query("app_id") int appId, @Query("ticket_id") String ticketId);

    /**
     * Answers with the new order's id in SubmitSynCourseOrderBean.
     */
    @FormUrlEncoded
    @POST("api/syn_course/order")
    Call<BaseResponse<SubmitSynCourseOrderBean>> submitSynCourseOrder(@Field("course_id") String courseId);

    /**
     * All three filters are sent as integers on every call; none is optional.
     */
    @GET("api/syn_course")
    Call<BaseResponse<SynCourseInfoBean>> getSynCourseData(@Query("type") int type, @Query("version_id") int versionId, @Query("grade_id") int gradeId);
}
