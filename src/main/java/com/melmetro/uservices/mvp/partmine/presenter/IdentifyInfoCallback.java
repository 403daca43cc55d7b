/*
 * Retrofit callback for the real-name info request sent by RealIdentifyPresenter.loadIdentifyInfo:
 * reads code, message and the data object from the raw JSON body and dismisses the loading dialog
 * the presenter opened. On a success code with data present, the whole body is mapped through
 * IdentifyInfoParser on the io scheduler, and the result goes on the main thread to
 * IdentifyInfoSuccessConsumer or IdentifyInfoErrorConsumer. Any other code shows the server
 * message as a centered toast; transport failures dismiss the dialog and toast the throwable's
 * message.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IdentifyInfoCallback implements Callback<String> {

    final RealIdentifyPresenter presenter;
    final Context            context;

    IdentifyInfoCallback(RealIdentifyPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.debug("response:" + response.body());
        String responseData = response.body();
        int code = -1;
        String message = null;
        JSONObject data = null;
        try {
            // The finally dismisses the dialog even when parsing throws something other than
            // JSONException, before the branch below starts more work.
            try {
                // A null body is parsed as empty text, which throws the JSONException caught below
                // like any other parse failure.
                JSONObject jsonObject = new JSONObject(responseData == null ? "" : responseData);
                code = jsonObject.getInt("code");
                message = jsonObject.getString("message");
                data = jsonObject.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } finally {
            //关闭loading
            SoftApplication.instance.dismissLoadingDialog();

        }

        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // data is only checked for presence; what is handed on is the full body string, not
            // the parsed object.
            if (data == null) return;
            io.reactivex.Observable.just(responseData).map(new IdentifyInfoParser(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new IdentifyInfoSuccessConsumer(this),
                                                          new IdentifyInfoErrorConsumer(this));
        } else {
            ToastUtils.showCenterToast(context, message);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        //关闭loading
        SoftApplication.instance.dismissLoadingDialog();
        // A null throwable falls back to the generic server-error text.
        if (t != null) {
            LogUtil.debug("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
