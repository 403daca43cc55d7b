/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one server path and
 * parameter style (JSON body, form fields, field map, query or multipart) to a typed reply. Most
 * methods return an RxJava Observable that Retrofit fills with a BaseResponse or a
 * BaseResponseData wrapper. A few return a plain Call carrying a raw String, and the caller must
 * execute or enqueue it itself. Interface fields are implicitly public static final, so the path
 * and URL constants are shared compile-time values for the rest of the app.
 */
package com.melmetro.uservices.api;

import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.login.model.LoginReq;
import com.melmetro.uservices.mvp.parthome.model.BannerResponseModel;
import com.melmetro.uservices.mvp.parthome.model.BaseMessageListModel;
import com.melmetro.uservices.mvp.partmine.model.BaseMineSkillModel;
import com.melmetro.uservices.mvp.partmine.model.BetchModifyScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.CustomEvaluateMode;
import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;
import com.melmetro.uservices.mvp.partmine.model.MineScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.MineSkillModel;
import com.melmetro.uservices.mvp.partmine.model.MineSpareModel;
import com.melmetro.uservices.mvp.partmine.model.MineSpareUseModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletAccountModel;
import com.melmetro.uservices.mvp.partmine.model.MineWalletWaitAccountModel;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyDetailModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyGroupModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyListModel;
import com.melmetro.uservices.mvp.partmine.model.VersionUpdateMode;
import com.melmetro.uservices.mvp.partsign.model.SignTypeModel;
import com.melmetro.uservices.mvp.partsign.model.req.SignReqModel;
import com.melmetro.uservices.mvp.partworkbench.model.OrderDetailAssignTecModel;
import com.melmetro.uservices.mvp.partworkbench.model.PayCodeModel;
import com.melmetro.uservices.mvp.partworkbench.model.UpLoadImageModel;
import com.melmetro.uservices.mvp.partworkbench.model.req.ChangeModelReq;
import com.melmetro.uservices.mvp.partworkbench.model.req.SignInReq;
import com.melmetro.uservices.mvp.work.model.ChangeModel;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Relative server paths with no leading slash, so they append to a base URL ending in "/".
     * Several repeat literals used in the annotations below; WORK_ORDER_PATH, for example, equals
     * the path of queryWorkOrders. Editing a constant does not change any annotation.
     */
    String CUSTOMER_PATH = "customer/main";
    String CONTRACT_PATH = "contract/main";
    String USER_LIST_ACCOUNT_PATH = "user/list-account";
    String DEPOT_ROOM_PATH = "depot-room/main";
    String DEPOT_LEAVE_WAREHOUSE_PATH = "depot-leave-warehouse/main";
    String DEPOT_IN_WAREHOUSE_PATH = "depot-in-warehouse/main";
    String DEPOT_ALLOCATION_PATH = "depot-allocation/main";
    String SERVICE_TIME_PATH = "technician/get-service-time";
    String PERMISSION_PATH = "permission/main";
    String INDEX_PATH = "index/main";
    String BUSINESS_PATH = "business/main";
    String INVENTORY_PATH = "inventory/main";
    String COST_INCOME_PATH = "cost-income/main";
    String COST_EXPENDITURE_PATH = "cost-expenditure/main";
    String DEPOT_INVOICE_PATH = "depot-invoice/main";
    String DEPOT_RECEIPT_PATH = "depot-receipt/main";
    String DEPOT_PURCHASE_PLAN_PATH = "depot-purchase-plan/main";
    String DEPOT_PURCHASE_PATH = "depot-purchase/main";
    String DEPOT_SUPPLIER_PATH = "depot-supplier/main";
    String APPORTION_PATH = "apportion/main";
    String DEPOT_PURCHASE_RETURNS_PATH = "depot-purchase-returns/main";
    String DEPOT_SALES_RETURNS_PATH = "depot-sales-returns/main";

    /**
     * As an interface field this is a constant that is always true; it cannot be switched at
     * runtime.
     */
    boolean isEnabled = true;
    /**
     * Base URLs end in "/" because Retrofit requires that. With "/v24/" as base, "user/login"
     * resolves under "/v24/user/login", while a path starting with "/" would drop the "/v24"
     * segment.
     */
    String LEGACY_API_URL = "http://203.0.113.10:10025/v24/";
    String API_URL = "http://uf.jsapi.vendor.example/v24/";
    /**
     * Each *_BACKUP constant holds the same string as its primary constant, so falling back to it
     * reaches the same host.
     */
    String API_URL_BACKUP = "http://uf.jsapi.vendor.example/v24/";
    String TEST_DIST_URL = "http://test.js.api.vendor.example/dist/";
    String DIST_URL = "http://uf.jsapi.vendor.example/dist/";
    String DIST_URL_BACKUP = "http://uf.jsapi.vendor.example/dist/";
    String GOODLIST_PAGE_URL = "http://uf.jsapi.vendor.example/dist/page/goodlist.js";
    String EVALUATE_PAGE_URL = "http://uf.jsapi.vendor.example/dist/page/evaluate/ctm_evaluate.js";
    String SIGN_HISTORY_PAGE_URL = "http://uf.jsapi.vendor.example/dist/page/sign/signhistory.js";

    /**
     * The page URL carries the API host it should call as an apiUrl query parameter. Changing an
     * API host means editing these strings as well.
     */
    String EDIT_EVALUATE_URL = "http://uf.h5.vendor.example/h5/page/evaluate/edit_evaluate_app.html?apiUrl=http://uf.h5.vendor.example/";
    String EDIT_EVALUATE_PARTNER_URL = "http://uf.h5.vendor.example/h5/page/evaluate/edit_evaluate_app.html?apiUrl=http://www.partner.example:10029/";
    String EDIT_EVALUATE_URL_BACKUP = "http://uf.h5.vendor.example/h5/page/evaluate/edit_evaluate_app.html?apiUrl=http://uf.h5.vendor.example/";

    String TEST_H5_URL = "http://test.h5.vendor.example/";
    String H5_URL = "http://uf.h5.vendor.example/";
    String H5_URL_BACKUP = "http://uf.h5.vendor.example/";

    String WORK_ORDER_PATH = "work-order/main";
    String WORK_ORDER_COMPLETE_PATH = "work-order/complete-service";
    String WORK_ORDER_NEXT_ADD_PATH = "work-order/next-work-add";
    String APPRAISAL_QR_CODE_PATH = "appraisal/qr-code";
    String ORDER_PAY_CODE_PATH = "order/get-pay-code";
    String WORK_ORDER_BEGIN_PATH = "work-order/begin-service";
    String WORK_ORDER_FEEDBACK_PATH = "work-order/feedback";
    String CONTRACT_FEEDBACK_PATH = "contract/feedback";
    String INDEX_DYNAACTION_FORM_PATH = "index/dynaaction-form";
    String NOTICE_PATH = "notice/main";


    /**
     * Both doubles are sent as form fields, converted to text by the configured converters.
     */
    @FormUrlEncoded
    @POST("sign-in/get-address")
    // 检查签到打卡地址
    Observable<BaseResponseData<Object>> getAddress(@Field("lat") double lat, @Field("lon") double lon);

    /**
     * Retrofit sends a POST with no declared body as an empty request body.
     */
    @POST("technician/get-service-time")
        // 获取服务时间
    Observable<BaseResponseData<ChangeTimeModel>> getServiceTime();

    /**
     * The model is serialized by the converter factory of the Retrofit instance that builds this
     * interface.
     */
    @POST("user/login")
    Observable<BaseResponseData<Object>> login(@Body LoginReq model);

    @POST("work-order/main")
    Observable<BaseResponseData<Object>> queryWorkOrders(@Body DBNetReqModel dbNetReqModel);

    // 通用请求：CustomInterceptor 用 body 中的 urlPath 替换此路径
    @POST("index/main")
    Observable<BaseResponseData<Object>> request(@Body DBNetReqModel dbNetReqModel);

    // 提交打卡数据
    @POST("sign-in/index")
    Observable<BaseResponseData<Object>> signIn(@Body SignReqModel reqModel);

    /**
     * Posts the whole request model as the body. The reply's data is untyped and left to the
     * caller to read.
     */
    @POST("work-order/re-assign")
        // 提交改派信息
    Observable<BaseResponseData<Object>> reassignWorkOrder(@Body ChangeModelReq changeModelReq);

    /**
     * Uses the same path as signIn but with a different body type. It is read as a plain
     * BaseResponse with no typed data.
     */
    @POST("sign-in/index")
        // 提交签到信息
    Observable<BaseResponse> submitSignIn(@Body SignInReq reqModel);

    @Multipart
    @POST("index/upload")
    Observable<BaseResponseData<UpLoadImageModel>> uploadImagePart(@Part MultipartBody.Part files);

    /**
     * The caller builds the entire body, boundary and content type included. This path matches
     * uploadImagePart, so both reach the same upload endpoint.
     */
    @POST("index/upload")
    Observable<BaseResponseData<UpLoadImageModel>> uploadImage(@Body RequestBody requestData);

    @FormUrlEncoded
    @POST("technician/get-batch-tech-schedule")
        // 我的_批量修改日程安排
    Observable<BaseResponseData<BetchModifyScheduleModel>> getBatchTechSchedule(@Field("tec_id") String tec_id);

    /**
     * Paged by an int page number that is always sent. The reply is a list of group members.
     */
    @FormUrlEncoded
    @POST("technician/my-grouping")
    Observable<BaseResponseData<List<GroupMemberModel>>> getMyGrouping(@Field("tec_id") String tec_id,
                                                              @Field("page") int page);

    /**
     * All three int fields are always sent, even when zero. Only the String field can be left out
     * when null.
     */
    @FormUrlEncoded
    @POST("spare/apply-record")
        // 获取备件申请：备件申请记录列表
    Observable<BaseResponseData<List<SpareApplyListModel>>> getSpareApplyRecords(@Field("tec_id") String techId, @Field("type") int type, @Field("status") int status, @Field("page") int page);

    @FormUrlEncoded
    @POST("technician/set-batch-tech-schedule")
        // 我的_批量修个日程安排
    Observable<BaseResponse> setBatchTechSchedule(@Field("tec_id") String tec_id,
                                         @Field("schedule_id") int schedule_id,
                                         @Field("tecIds") String tecIds,
                                         @Field("repeat") int repeat,
                                         @Field("repeat_time") String repeat_time,
                                         @Field("end_time") String end_time,
                                         @Field("remark") String remark);

    // 我的_修改头像
    @FormUrlEncoded
    @POST("user/upload-icon")
    Observable<BaseResponse> uploadIcon(@Field("tec_id") String tec_id,
                               @Field("icon") String icon);

    /**
     * The type field is always sent; uuid and tec_id are omitted from the form when null.
     */
    @FormUrlEncoded
    @POST("order/group-technician-show")
    Observable<BaseResponseData<List<OrderDetailAssignTecModel>>> getGroupTechnicians(@Field("tec_id") String tec_id,
                                                                             @Field("uuid") String uuid,
                                                                             @Field("type") int type);

    /**
     * The path string must match the server route exactly as written here.
     */
    @FormUrlEncoded
    @POST("order/service-techinian") // 派工信息_保存服务技师信息
    Observable<BaseResponse> setServiceTechnician(@Field("tec_id") String tec_id,
                                         @Field("work_no") String work_no,
                                         @Field("type") int type,
                                         @Field("service_tec") String service_tec);

    @FormUrlEncoded
    @POST("user/forget-password")
        // 忘记密码
    Observable<BaseResponse> forgetPassword(@Field("mobile") String mobile,
                                   @Field("password") String password,
                                   @Field("code") String code);

    /**
     * Looks up one application by id together with apply_num and an int type. The two String
     * fields are dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("spare/apply-detail")
        // 获取备件申请：备件申请详情
    Observable<BaseResponseData<SpareApplyDetailModel>> getSpareApplyDetail(@Field("tec_id") String techId, @Field("id") String id, @Field("apply_num") String applyNum, @Field("type") int type);

    /**
     * Unlike getAddress, coordinates and time go as Strings, so the caller decides their text
     * format.
     */
    @FormUrlEncoded
    @POST("position/upload")
        // 定时上传定位信息
    Observable<BaseResponse> uploadPosition(@Field("tec_id") String tec_id,
                                   @Field("lon") String lon,
                                   @Field("lat") String lat,
                                   @Field("time") String time);

    /**
     * Plan date, time type and time all go as caller-formatted Strings, and each one is omitted
     * from the form if null.
     */
    @FormUrlEncoded
    @POST("order/up-plan-time")
        // 订单添加或修改_提交计划上门
    Observable<BaseResponse> updatePlanTime(@Field("tec_id") String tec_id,
                                   @Field("work_no") String work_no,
                                   @Field("plan_date") String plan_date,
                                   @Field("plan_time_type") String plan_time_type,
                                   @Field("plan_time") String plan_time);

    @FormUrlEncoded
    @POST
    Observable<BaseResponseData<Object>> postDynamicForm(@Url String dynamicFormUrl, @FieldMap Map<String, String> fieldMap);

    /**
     * Map values are Objects and are sent as their string form. The same null rules as
     * postDynamicForm apply.
     */
    @FormUrlEncoded
    @POST("spare/add-apply")
        // 获取备件申请：提交添加备件申请
    Observable<BaseResponse> addSpareApply(@FieldMap Map<String, Object> fieldMap);

    /**
     * Takes no parameters, so the body is empty like getServiceTime. The reply is read into a
     * VersionUpdateMode.
     */
    @POST("index/check-version")
        //查询最新版本信息
    Observable<BaseResponseData<VersionUpdateMode>> checkVersion();

    /**
     * Wrapping the result in Response makes the Observable emit for any HTTP status, leaving only
     * network failures as errors. A Void body means only the status and headers are read.
     */
    @HEAD
    Observable<retrofit2.Response<Void>> headUrl(@Url String url);

    @FormUrlEncoded
    @POST("technician/feedback")
        // 我的_意见反馈
    Observable<BaseResponse> submitTechnicianFeedback(@Field("tec_id") String tec_id,
                                             @Field("content") String content);

    /**
     * The int status is always sent. The id and tec_id fields are left out when null.
     */
    @FormUrlEncoded
    @POST("message/up-msg-status")
    Observable<BaseResponse> updateMessageStatus(@Field("tec_id") String tec_id,
                                        @Field("id") String id,
                                        @Field("status") int status);

    /**
     * Sets one day's schedule by a date string and an int schedule_id. The remark field is left
     * out when null.
     */
    @FormUrlEncoded
    @POST("technician/up-tech-schedule")
        // 更新技师的排班
    Observable<BaseResponse> updateTechSchedule(@Field("tec_id") String tec_id,
                                       @Field("date") String date,
                                       @Field("schedule_id") int schedule_id,
                                       @Field("remark") String remark);

    @FormUrlEncoded
    @POST("user/update-pwd")
        // 我的_修改密码
    Observable<BaseResponse> updatePassword(@Field("tec_id") String tec_id,
                                   @Field("old_pwd") String old_pwd,
                                   @Field("new_pwd") String new_pwd);


    @FormUrlEncoded
    @POST("appraisal/qr-code")
        // 获取未支付和二维码的方法
    Observable<BaseResponseData<Object>> getQrCode(@FieldMap Map<String, String> map);


    /**
     * Returns a Call the caller must run with execute or enqueue. The body comes back as a raw
     * String, which needs a converter that can produce String.
     */
    @FormUrlEncoded
    @POST("technician/wallet")
        // 我的_收入账户
    Call<String> getWallet(@Field("tec_id") String tec_id,
                           @Field("page") int page);


    /**
     * Takes no parameters. The reply is read as a typed list of sign-in categories.
     */
    @POST("sign-in/category")
        // 签到类型
    Observable<BaseResponseData<List<SignTypeModel>>> getSignCategories();

    @FormUrlEncoded
    @POST("user/logout")
        // 退出登录
    Observable<BaseResponse> logout(@Field("tec_id") String tec_id);

    /**
     * Paged like getMyGrouping, with tec_id plus an int page. Each item is read as a
     * MineWalletWaitAccountModel.
     */
    @FormUrlEncoded
    @POST("technician/wait-cost")
        // 待发放列表
    Observable<BaseResponseData<List<MineWalletWaitAccountModel>>> getWaitCost(@Field("tec_id") String tec_id, @Field("page") int page);

    /**
     * The Java parameter name differs from the wire name "jpush_id"; only the annotation value is
     * sent.
     */
    @FormUrlEncoded
    @POST("index/set-jpush-id")
        // 添加技师手机极光信息
    Observable<BaseResponse> setJpushId(@Field("tec_id") String tec_id,
                               @Field("jpush_id") String jPush_id);

    /**
     * Same three form fields as forgetPassword, posted to a different path.
     */
    @FormUrlEncoded
    @POST("user/register")
        // 注册
    Observable<BaseResponse> register(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST("spare/get-class")
        // 获取备件申请：获取备件类型
    Observable<BaseResponseData<List<SpareApplyGroupModel>>> getSpareClasses(@FieldMap Map<String, Object> fieldMap);

    /**
     * Paged by tec_id and an int page. The reply is a list of spare-use records.
     */
    @FormUrlEncoded
    @POST("spare/use-spare")
        // 我的_备件使用记录
    Observable<BaseResponseData<List<MineSpareUseModel>>> getUsedSpare(@Field("tec_id") String tec_id, @Field("page") int page);


    /**
     * Shares its path with getMySpareParts but sends a name filter instead of a page number. The
     * two return the same model type.
     */
    @FormUrlEncoded
    @POST("spare/my-spare-part") // 我的_备件搜索结果展示
    Observable<BaseResponseData<List<MineSpareModel>>> searchMySpareParts(@Field("tec_id") String tec_id, @Field("name") String name);


    /**
     * The form is built only from the map's entries, so the caller decides which keys are posted.
     */
    @FormUrlEncoded
    @POST("technician/set-model")
        // 我的_选择签到模式
    Observable<BaseResponse> setModel(@FieldMap Map<String, String> map);

    /**
     * A GET sends tec_id as a URL query parameter, which Retrofit omits when it is null. The reply
     * is a raw String Call, like getWallet.
     */
    @GET("technician/my-index")
        // 我的_首页
    Call<String> getMyIndex(@Query("tec_id") String tec_id);


    /**
     * Keyed by order_no rather than tec_id. The reply is a list of BFMViewModel.
     */
    @FormUrlEncoded
    @POST("product/template") // 获取订单的商品模板
    Observable<BaseResponseData<List<BFMViewModel>>> getProductTemplate(@Field("order_no") String order_no);


    /**
     * Pages the same list that searchMySpareParts filters by name.
     */
    @FormUrlEncoded
    @POST("spare/my-spare-part") // 我的_备件列表
    Observable<BaseResponseData<List<MineSpareModel>>> getMySpareParts(@Field("tec_id") String tec_id, @Field("page") int page);

    /**
     * The service_id is sent as a String and dropped from the form if null.
     */
    @FormUrlEncoded
    @POST("technician/get-all-skill")
        // 根据服务，回显所有技能项
    Observable<BaseResponseData<List<MineSkillModel>>> getAllSkills(@Field("tec_id") String tec_id, @Field("service_id") String service_id);


    /**
     * Posts every entry of the map as a form field.
     */
    @FormUrlEncoded
    @POST("technician/set-skill")
        // 我的_保存技能
    Observable<BaseResponse> setSkills(@FieldMap Map<String, Object> map);

    /**
     * Same path as getChangeDetail. This method reads the data as a typed ChangeModel.
     */
    @FormUrlEncoded
    @POST("reschedule/work-info")
        // 改派信息
    Observable<BaseResponseData<ChangeModel>> getRescheduleInfo(@Field("uuid") String uuid);

    /**
     * Reads the same endpoint's data as an untyped Object, for callers that parse it themselves.
     */
    @FormUrlEncoded
    @POST("reschedule/work-info")
        // 查看订单变更详情
    Observable<BaseResponseData<Object>> getChangeDetail(@Field("uuid") String uuid);

    /**
     * Paged by tec_id and an int page.
     */
    @FormUrlEncoded
    @POST("user/get-comment")
        // 用户评价
    Observable<BaseResponseData<List<CustomEvaluateMode>>> getComments(@Field("tec_id") String tec_id, @Field("page") int page);


    /**
     * The month is passed as a String, so its format is set by the caller.
     */
    @FormUrlEncoded
    @POST("technician/my-schedule")
        // 我的_我的日程
    Observable<BaseResponseData<List<MineScheduleModel>>> getMySchedule(@Field("tec_id") String tec_id, @Field("month") String month);

    /**
     * The form is built entirely from the caller's map.
     */
    @FormUrlEncoded
    @POST("spare/spare-apply")
        // 获取备件申请：备件申请列表
    Observable<BaseResponseData<List<SpareApplyChildModel>>> getSpareApplies(@FieldMap Map<String, Object> fieldMap);


    /**
     * Unlike the other wallet lists, the key field here is id, not tec_id.
     */
    @FormUrlEncoded
    @POST("technician/cost-finish") // 我的_待到账列表
    Observable<BaseResponseData<List<MineWalletAccountModel>>> getCostFinish(@Field("id") String id, @Field("page") int page);


    /**
     * The caller assembles the form fields in the map.
     */
    @FormUrlEncoded
    @POST("technician/set-real-name")
        // 我的_提交实名认证信息
    Observable<BaseResponse> setRealName(@FieldMap Map<String, String> map);

    // 实名认证信息
    @GET("technician/get-auth-info")
    Call<String> getAuthInfo(@Query("tec_id") String tec_id);

    /**
     * The int type is always sent alongside the id.
     */
    @FormUrlEncoded
    @POST("spare/apply-cancel") // 获取备件申请：取消备件申请
    Observable<BaseResponse> cancelSpareApply(@Field("id") String id, @Field("type") int type);

    @FormUrlEncoded
    @POST("order/get-pay-status")
        // 获取订单支付状态
    Observable<BaseResponseData<PayCodeModel>> getPayStatus(@FieldMap Map<String, String> map);

    /**
     * A raw String Call like getWallet, keyed only by the company text.
     */
    @FormUrlEncoded
    @POST("technician/srech-company")
        // 搜索公司信息
    Call<String> searchCompany(@Field("company") String company);


    /**
     * The path equals WORK_ORDER_BEGIN_PATH.
     */
    @FormUrlEncoded
    @POST("work-order/begin-service")
        // 开始服务
    Observable<BaseResponse> beginService(@Field("uuid") String uuid);

    /**
     * Uses an int last_id rather than a page number. That value is always posted.
     */
    @FormUrlEncoded
    @POST("message/message-list")
        // 消息列表
    Observable<BaseResponseData<List<BaseMessageListModel>>> getMessageList(@Field("tec_id") String tec_id,
                                                                   @Field("last_id") int last_id);


    /**
     * Sends tec_id as a query parameter on a GET. The reply is a typed list of banners.
     */
    @GET("index/get-banner")
        // 首页_获取banner
    Observable<BaseResponseData<List<BannerResponseModel>>> getBanners(@Query("tec_id") String tec_id);

    /**
     * The int code type is always posted alongside the mobile number.
     */
    @FormUrlEncoded
    @POST("user/send-message")
        // 发送验证码
    Observable<BaseResponse> sendMessage(@Field("mobile") String phoneNum, @Field("type") int codeType);

    /**
     * Reads the next-step data as an untyped Object.
     */
    @FormUrlEncoded
    @POST("work-order/next-work-view")
        // 获取下一步工单信息
    Observable<BaseResponseData<Object>> getNextWorkView(@Field("uuid") String uuid);

    /**
     * A GET returning a raw String Call, which the caller must execute or enqueue itself.
     */
    @GET("technician/get-model")
        // 我的_获取模式信息
    Call<String> getModel(@Query("tec_id") String tec_id);

    /**
     * Same shape as getModel: tec_id in the query and the reply as a raw String.
     */
    @GET("technician/get-real-name")
    Call<String> getRealName(@Query("tec_id") String tec_id);

    /**
     * Returns the default schedule as a list of ScheduleItemModel, the same item type
     * getScheduleAll returns.
     */
    @FormUrlEncoded
    @POST("technician/schedule")
        // 我的_默认排班
    Observable<BaseResponseData<List<ScheduleItemModel>>> getSchedule(@Field("tec_id") String tec_id);

    /**
     * A GET that sends tec_id as a query parameter. The reply is read as a typed list of skills.
     */
    @GET("technician/get-skill")
        // 获取技能项
    Observable<BaseResponseData<List<BaseMineSkillModel>>> getSkills(@Query("tec_id") String tec_id);


    /**
     * Same parameters and item type as getSchedule, but posted to a different path.
     */
    @FormUrlEncoded
    @POST("technician/schedule-all")
        // 获取技师全部排班日程
    Observable<BaseResponseData<List<ScheduleItemModel>>> getScheduleAll(@Field("tec_id") String tec_id);


}
