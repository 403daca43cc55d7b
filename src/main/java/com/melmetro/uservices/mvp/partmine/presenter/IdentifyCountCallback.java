/*
 * Retrofit callback for the auth-info request sent by IdentifyInfoPresenter.refresh. It reads the
 * raw JSON body by hand for code, message and data, and closes the loading dialog in the finally
 * block whatever the parse did. On the success code, auth_status and skill_count from data go to
 * presenter.view.showCount; any other code is shown as a centred toast. onFailure closes the
 * dialog and toasts the error.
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

class IdentifyCountCallback implements Callback<String> {

    final IdentifyInfoPresenter presenter;
    final Context context;

    IdentifyCountCallback(IdentifyInfoPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String jsonStr = response.body();
        // If parsing throws before code is read, code keeps its initial -1 and msg stays null, and
        // the flow goes on to the code check with those values.
        int code = -1;
        String msg = null;
        JSONObject dataObj = null;
        try {
            JSONObject rootObj = new JSONObject(jsonStr == null ? "" : jsonStr);

            code = rootObj.getInt("code");
            msg = rootObj.getString("message");
            dataObj = rootObj.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Because the dialog is closed in finally, it is dismissed even when the JSON is
            // malformed. This happens before either branch below runs.
            SoftApplication.instance.dismissLoadingDialog();
        }
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            if (dataObj == null) {
                return;
            }
            try {
                int identifyStatus = dataObj.getInt("auth_status");
                int skillCount = dataObj.getInt("skill_count");
                presenter.view.showCount(true, identifyStatus, skillCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showCenterToast(context, msg);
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
    }
}
