/*
 * Declares the app's remote API as a Retrofit service. Retrofit turns each abstract method into an
 * HTTP call on a relative path under the base URL of the Retrofit instance that creates it. Each
 * call returns an RxJava Observable that emits the response decoded into the named bean type.
 * Three request styles appear: GET methods send each argument as a URL query parameter, form POSTs
 * encode their @Field arguments as an application/x-www-form-urlencoded body, and JSON POSTs send
 * a RequestBody that the caller builds, with a fixed Content-type header. No state is kept here,
 * and each call is independent.
 */
package com.dy.safetyinspection.net.interface_

import com.dy.safetyinspection.home.beans.FubaPayWxBeans
import com.dy.safetyinspection.home.beans.GetMaintainTypeParBeans
import com.dy.safetyinspection.home.beans.GetNewsListBeans
import com.dy.safetyinspection.home.beans.GetNoticeListBeans
import com.dy.safetyinspection.home.beans.GetUserRotionChartBeans
import com.dy.safetyinspection.home.beans.UpdateNoticeStateBeans
import com.dy.safetyinspection.login.LoginBeans
import com.dy.safetyinspection.login.NullBeans
import com.dy.safetyinspection.order.beans.CustomLeaderConfirmBeans
import com.dy.safetyinspection.order.beans.GetContractInfoBeans
import com.dy.safetyinspection.order.beans.GetContractListByCustomerBeans
import com.dy.safetyinspection.order.beans.GetMaintainListByCustomBeans
import com.dy.safetyinspection.order.beans.GetOrderDetailBeans
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans
import com.dy.safetyinspection.order.beans.GetPlanRecordListBeans
import com.dy.safetyinspection.order.beans.GetPlanSubmitRecordBeans

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface HttpInterface {

    /**
     *@功能介绍  获取用户登陆信息
     *@return com.dy.safetyinspection.login.LoginBeans
     */
    @GET("api/Customer/Login")
    fun login(@Query("Account") Account: String,@Query("Password")Password:String): Observable<LoginBeans>

    /**
     *@功能介绍  获取首页轮播图
     *@param InterceptType
     *@return com.dy.safetyinspection.home.beans.GetUserRotionChartBeans
     */
    @GET("api/Customer/GetUserRotionChart")
    fun getUserRotionChart(@Query("InterceptType") InterceptType:String) : Observable<GetUserRotionChartBeans>

    /**
     *@功能介绍  修改登陆密码 同时也是修改支付密码
     *@return com.dy.safetyinspection.login.NullBeans
     */
    @FormUrlEncoded
    @POST("api/Customer/UpdatePassword")
    fun updatePassword(@Field("Id") Id:String,
                       @Field("Password") Password:String,
                       @Field("OldPassword")OldPassword:String,
                       @Field("UpdateType")UpdateType:String): Observable<NullBeans>


    /**
     *@功能介绍  获取消息列表
     *@return com.dy.safetyinspection.home.beans.GetNewsListBeans
     */
    @GET("api/Mechanic/GetNewsList")
    fun getNewsList(@Query("NewsType") NewsType:String, @Query("InterceptType")InterceptType:String): Observable<GetNewsListBeans>

    /**
     *@功能介绍  获取用户通知信息集合
     *@param ReciveUserId
     *@return io.reactivex.Observable<com.dy.safetyinspection.home.beans.GetNoticeListBeans>
     */
    @GET("api/Mechanic/GetNoticeList")
    fun getNoticeList(@Query("ReciveUserId") ReciveUserId:String?): Observable<GetNoticeListBeans>

    /**
     *@功能介绍  更新通知信息状态
     *@param noticeId
     *@return io.reactivex.Observable<com.dy.safetyinspection.home.beans.UpdateNoticeStateBeans>
     */
    @GET("api/Mechanic/UpdateNoticeState")
    fun updateNoticeState(@Query("noticeId") noticeId:String): Observable<UpdateNoticeStateBeans>

    /**
     *@功能介绍  获取阜宝支付相关参数
     */
    @FormUrlEncoded
    @POST("api/Customer/WeChatCreatePrepaidOrder")
    fun weChatCreatePrepaidOrder(@Field("total_amount") total_amount : String,
                                 @Field("out_trade_no") out_trade_no : String,
                                 @Field("body") body : String,
                                 @Field("Type") type : String,
                                 @Field("total_fee") total_fee : String
                                     ): Observable<FubaPayWxBeans>

    /**
     *@功能介绍  判定报告服务时间完成回传信息接口
     *@param Id
     */
    @GET("api/Mechanic/UserReporyConfirm")
    fun getUserReporyConfirm(@Query("Id") Id : String) : Observable<NullBeans>

    /**
     *@功能介绍  报修确定需求 保存
     *@param info
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/Mechanic/UserReporyConfirm")
    fun userReporyConfirm(@Body info: RequestBody) : Observable<NullBeans>

    /**
     *@功能介绍  获取用户合同集合
     */
    @GET("api/Customer/GetContractListByCustomer")
    fun getContractListByCustomer(@Query("customerId") customerId : String) : Observable<GetContractListByCustomerBeans>

    /**
     *@功能介绍 获取设备保养记录
     */
    @GET("api/Customer/GetPlanRecordList")
    fun getPlanRecordList(@Query("CustomerId") CustomerId: String?, @Query("state") state: String) : Observable<GetPlanRecordListBeans>


    /**
     *@功能介绍 获取客户合同信息
     */
    @GET("api/Mechanic/GetContractInfo")
    fun getContractInfo(@Query("ContractId") ContractId: String) : Observable<GetContractInfoBeans>


    /**
     *@功能介绍 获取保养类型公共参数服务
     */
    @GET("api/Mechanic/GetMaintainTypePar")
    fun getMaintainTypePar() : Observable<GetMaintainTypeParBeans>

    /**
     *@功能介绍  设备相关的保养服务记录集合
     */
    @GET("api/Mechanic/GetPlanEquipmentInfoList")
    fun getPlanEquipmentInfoList(@Query("planRecordId") planRecordId: String) : Observable<GetPlanEquipmentListBeans>


    /**
     *@功能介绍 获取设备保养方案信息
     */
    @GET("api/Mechanic/GetPlanSubmitRecord")
    fun getPlanSubmitRecord(@Query("EquipmentId") EquipmentId: String,@Query("PEquipmentRecordId") PEquipmentRecordId: String) : Observable<GetPlanSubmitRecordBeans>


    /**
     *@功能介绍  新建合同订单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/Mechanic/CustomUpdateConfirm")
    fun customUpdateConfirm(@Body info: RequestBody) : Observable<NullBeans>


    /**
     *@功能介绍  开始保养按钮
     *@param info
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/Mechanic/StartPlanRecord")
    fun startPlanRecord(@Body info: RequestBody) : Observable<NullBeans>



    /**
     *@功能介绍  客户提交保养需求
     *@param info
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/Mechanic/CustomLeaderConfirm")
    fun customLeaderConfirm(@Body info: RequestBody) : Observable<CustomLeaderConfirmBeans>

    /**
     *@功能介绍 获取维修订单信息
     */
    @GET("api/Mechanic/GetMaintainListByCustom")
    fun getMaintainListByCustom(@Query("CustomerId") CustomerId: String?, @Query("state") state: String) : Observable<GetMaintainListByCustomBeans>


    /**
     *@功能介绍  维修订单详细信息
     */
    @GET("api/Mechanic/GetOrderDetail")
    fun getOrderDetail(@Query("OrdersId") OrdersId:String) : Observable<GetOrderDetailBeans>


    /**
     *@功能介绍  保养报修确认单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/Mechanic/UserchoiceRepair")
    fun userchoiceRepair(@Body info: RequestBody) : Observable<NullBeans>


    /**
     *@功能介绍   服务项选择提交接口
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/Mechanic/UserRepairSubmit")
    fun userRepairSubmit(@Body info: RequestBody) : Observable<NullBeans>

    /**
     *@功能介绍   用户下单报修订单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/Mechanic/UserSubmitRepairOrder")
    fun userSubmitRepairOrder(@Body info: RequestBody) : Observable<NullBeans>


}
