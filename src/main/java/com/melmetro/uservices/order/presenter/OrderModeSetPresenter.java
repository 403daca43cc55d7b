/*
 * Presenter for the order-mode settings and work-order change screens. Each request method gets an
 * API service, shows the shared loading dialog, starts one request and returns at once. The
 * matching package-local consumer or OrderModeSetCallback later closes the dialog and reports to
 * WorkOrderView through the view field. The order-mode fetch uses a Call<String> from
 * RestApiMagager; the others use RxJava observables from RestApiRxJavaMagager, subscribed on io
 * and observed on the main thread. showOrderModeSet builds a JavaScript call and opens the
 * range-setting page for a result.
 */
package com.melmetro.uservices.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.net.RestApiMagager;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;
import com.melmetro.uservices.mvp.partworkbench.model.req.ChangeModelReq;
import com.melmetro.uservices.order.callback.OrderModeCallback;
import com.melmetro.uservices.message.list.view.WorkOrderView;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.webview.WebViewJsActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

public class OrderModeSetPresenter implements OrderModeCallback {
    /**
     * Package-private so the consumers and the callback can call back into the screen. It is left
     * null by the no-argument constructor.
     */
    WorkOrderView view;

    public OrderModeSetPresenter() {
    }

    public OrderModeSetPresenter(WorkOrderView view) {
        this.view = view;
    }

    @Override
    public void loadOrderModeSet(Context context) {
        ApiService apiService = RestApiMagager.getApiService();
        // Every request method returns before showing the dialog when no service is available, so
        // no dialog is left open and no view callback follows.
        if (apiService == null) return;
        // Stays an empty id when there is no user info, and the request is still sent.
        String userId = "";
        UserInfo userInfo = SoftApplication.instance.getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getId();
        }

        SoftApplication.instance.showLoadingDialog(context);
        Call<String> orderModeSet = apiService.getModel(userId);

        //异步方式获取返回值
        orderModeSet.enqueue(new OrderModeSetCallback(this, context));

    }

    @Override
    public void loadServiceTime(Context context) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;
        // Dismissed by ServiceTimeSuccessConsumer or ServiceTimeErrorConsumer.
        SoftApplication.instance.showLoadingDialog(context);

        apiService.getServiceTime()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅请求成功时对应的处理
                .subscribe(new ServiceTimeSuccessConsumer(this, context),
                        //订阅请求失败时对应的处理
                        new ServiceTimeErrorConsumer(this, context));
    }

    /**
     * Fetches the change detail for uuid. The payload arrives untyped, and
     * ChangeDataSuccessConsumer converts it to ChangeModel before calling onChangeData.
     */
    public void loadChangeDetail(Context context, String uuid) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;
        SoftApplication.instance.showLoadingDialog(context);

        apiService.getChangeDetail(uuid)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅请求成功时对应的处理
                .subscribe(new ChangeDataSuccessConsumer(this, context),
                        //订阅请求失败时对应的处理
                        new ChangeDataErrorConsumer(this, context));
    }

    @Override
    public void showOrderModeSet(Activity activity, OrderModeSetModel newOrderModeSetModel) {
        SoftApplication softApplication = SoftApplication.instance;
        String lat = newOrderModeSetModel.getLat();
        String lon = newOrderModeSetModel.getLon();
        String service_address = newOrderModeSetModel.getService_address();
        int service_radius = newOrderModeSetModel.getService_radius();
        // When lat, lon or the address is empty, the app's current position and address replace
        // all three, and the radius is reset to 10, so saved and current values are never mixed.
        if (TextUtils.isEmpty(lat)
                || TextUtils.isEmpty(lon)
                || TextUtils.isEmpty(service_address)
                || TextUtils.isEmpty(service_address)
                || TextUtils.isEmpty("" + service_radius))//任意一个参数为空，则使用软件当前的位置和地址信息来加载地图
        {
            lat = "" + softApplication.getLatitude();
            lon = "" + softApplication.getLongitude();
            service_address = softApplication.getAddress();
            service_radius = 10;
        }

        // the address goes into a single-quoted JavaScript string literal
        String escapedAddress = service_address == null ? null
                : service_address.replace("\\", "\\\\").replace("'", "\\'");
        // For example, lon 121.5, lat 31.2, radius 10 and address A'B give
        // getData(121.5,31.2,10,'A\'B'). Lon and lat are inserted unquoted, so they must be
        // numeric text.
        String method = "getData(" + lon + "," + lat + "," + service_radius + ",'" + escapedAddress + "')";

        Intent intent = new Intent(activity, WebViewJsActivity.class);

        String locationUrl = "file:///android_asset/modifyRanges/index.html";
        LogUtil.log("toOrderReceiveRangeActivity locationUrl:" + locationUrl);
        LogUtil.log("toOrderReceiveRangeActivity method:" + method);

        intent.putExtra("title", "设置接单范围");
        intent.putExtra("loadUrl", locationUrl);
        intent.putExtra("interactedMethed", method);


        // Started for a result, so the outcome arrives in the calling activity's onActivityResult
        // under REQUEST_CODE_100.
        activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_100);
    }

    @Override
    public void saveOrderModeSet(OrderModeSetModel needUploadOrderModeSetData, Context context) {
        //提交最新的订单设置数据至后台

        LogUtil.log(needUploadOrderModeSetData.toString());
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Unlike the other request methods, this one shows no loading dialog, and its consumers
        // dismiss none.
        if (apiService == null) return;


        // Form fields for setModel. A null address, lat or lon is sent as an empty string; the
        // other values are put exactly as the model returns them.
        Map files = new HashMap<>();
        files.put("tec_id", needUploadOrderModeSetData.getTechnician_id());
        files.put("service_work", needUploadOrderModeSetData.getService_work());
        files.put("service_time", needUploadOrderModeSetData.getService_time());
        files.put("service_address", needUploadOrderModeSetData.getService_address() == null ? "" : needUploadOrderModeSetData.getService_address());
        files.put("lat", needUploadOrderModeSetData.getLat() == null ? "" : needUploadOrderModeSetData.getLat());
        files.put("lon", needUploadOrderModeSetData.getLon() == null ? "" : needUploadOrderModeSetData.getLon());
        files.put("travel", needUploadOrderModeSetData.getTravel());
        files.put("service_status", needUploadOrderModeSetData.getService_status());
        files.put("service_radius", needUploadOrderModeSetData.getService_radius());

        apiService.setModel(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅请求成功时对应的处理
                .subscribe(new CommitModeSetSuccessConsumer(this, context),
                        //订阅请求失败时对应的处理
                        new CommitModeSetErrorConsumer(this, context));

    }

    @Override
    public void loadRescheduleInfo(Context context, String workNo) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        apiService.getRescheduleInfo(workNo)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅请求成功时对应的处理
                .subscribe(new ChangeSuccessConsumer(this, context),
                        //订阅请求失败时对应的处理
                        new ChangeErrorConsumer(this, context));
    }

    @Override
    public void submitOrderChange(Context context, ChangeModelReq model) {
        // SubmitChangeSuccessConsumer reports onSubmitChangeData with the server message. A
        // transport error only toasts and closes the dialog, with no view callback.
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        apiService.reassignWorkOrder(model).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅请求成功时对应的处理
                .subscribe(new SubmitChangeSuccessConsumer(this, context),
                        //订阅请求失败时对应的处理
                        new SubmitChangeErrorConsumer(this, context));
    }
}
