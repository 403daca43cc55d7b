/*
 * Retrofit callback for the raw string response of OrderModeSetPresenter.loadOrderModeSet. It
 * reads code, message and data from the body with org.json and closes the loading dialog. When the
 * code is the success code and data is an object, it re-parses the body through OrderModeSetParser
 * on the io scheduler and hands the result to OrderModeSetSuccessConsumer on the main thread.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OrderModeSetCallback implements Callback<String> {
    // 修改接单模式
    final Context context;
    final com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter;

    OrderModeSetCallback(com.melmetro.uservices.order.presenter.OrderModeSetPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.log("     onResponse     :" + response.toString());
        LogUtil.log("     onResponse  body    :" + response.body());
        int code = -1;
        String msg = null;
        JSONObject dataObject = null;
        String body = null;
        try {

            body = response.body();
            JSONObject jo = new JSONObject(body);
            code = jo.getInt("code");
            msg = jo.getString("message");
            dataObject = jo.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the dialog opened by loadOrderModeSet closes whether or not
            // parsing succeeds.
            SoftApplication.instance.dismissLoadingDialog();
        }

        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // Reached, for example, when data is missing or not an object: getJSONObject throws
            // after code was already read, so a success code ends here silently.
            if (dataObject == null) {
                return;
            }

            // The raw body is passed on rather than dataObject, so the parser reads the full JSON
            // again off the main thread. Errors in that chain are only logged.
            Observable.just(body)
                    .map(new OrderModeSetParser(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrderModeSetSuccessConsumer(this), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.log("     order mode error     :" + throwable.getMessage());
                        }
                    });
        } else {
            ToastUtils.showCenterToast(context, msg);
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Transport failures also close the dialog and show the error text or a fixed fallback,
        // with no view callback.
        SoftApplication.instance.dismissLoadingDialog();
        if (t != null) {
            LogUtil.log("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }

    }


}
