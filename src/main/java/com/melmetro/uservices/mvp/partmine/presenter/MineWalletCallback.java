/*
 * Handles the raw-string wallet response from a Retrofit Call. It first reads the body with
 * org.json to check code, message and data. On success, MineWalletParser parses the same body
 * again into BaseResponseData<MineWallet> on an IO thread. MineWalletSuccessConsumer or
 * MineWalletErrorConsumer then receives the result on the main thread.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineWallet;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MineWalletCallback implements Callback<String> {

    final MineWalletPresenter presenter;
    /**
     * Passed unchanged into every showWallet call, including the consumers' calls, which read it
     * from here.
     */
    final boolean isRefresh;
    final Context context;

    MineWalletCallback(MineWalletPresenter presenter, boolean isRefresh, Context context) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.log("response:" + response.body());
        int code = -1;
        String body = response.body();
        String msg = null;
        JSONObject dataObject = null;

        try {
            try {
                // A null body becomes an empty string, which fails to parse. That leaves code at
                // -1 and msg null, so the failure branch runs.
                JSONObject jsonObject = new JSONObject(body == null ? "" : body);
                code = jsonObject.getInt("code");
                msg = jsonObject.getString("message");
                // Read last, so a body with a success code but no data object keeps that code
                // while dataObject stays null. The check below then returns without telling the
                // view.
                dataObject = jsonObject.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }finally {
            // Placed in finally so the loading dialog closes whatever the parse result, before
            // either branch runs.
            SoftApplication.instance.dismissLoadingDialog();
        }

        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            if (dataObject == null) {
                return;
            }
            // The whole body is passed on, not just dataObject, because the parser expects the
            // full response envelope.
            Observable<String> observable = Observable.just(body);
            Function<String, BaseResponseData<MineWallet>> dataParse = new MineWalletParser(this);
            Consumer<BaseResponseData<MineWallet>> successBack = new MineWalletSuccessConsumer(this);
            Consumer<Throwable> errorBack = new MineWalletErrorConsumer(this);
            observable.map(dataParse).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(successBack, errorBack);

        } else {
            ToastUtils.showCenterToast(context, msg);
            presenter.view.showWallet(false, null, isRefresh);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        SoftApplication.instance.dismissLoadingDialog();
        if (t != null) {
            LogUtil.log("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
        presenter.view.showWallet(false, null, isRefresh);
    }
}
