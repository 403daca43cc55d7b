/*
 * Retrofit callback for the company search sent by RealIdentifyPresenter.loadCompanyList: parses
 * the raw JSON body by hand into code, message and a data array, turns the array into a list of
 * strings and, on a success code, hands it to the presenter's view through showIdentifyImages. Any
 * other code shows the server message as a centered toast; transport failures toast the
 * throwable's message. No loading dialog is opened or closed here.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：输入公司列表
 */
class CompanyListCallback implements Callback<String> {

    final RealIdentifyPresenter presenter;
    final Context            context;

    CompanyListCallback(RealIdentifyPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.debug("response:" + response.body());
        String responseData = response.body();
        // These defaults stay for each field not read before a parse failure; with a body holding
        // code and message but no data, code and message are set and data stays null.
        int code = -1;
        String message = null;
        JSONArray data = null;
        try {
            // A null body becomes empty text, which JSONObject rejects with JSONException, so code
            // stays -1.
            JSONObject jsonObject = new JSONObject(responseData == null ? "" : responseData);
            code = jsonObject.getInt("code");
            message = jsonObject.getString("message");
            data = jsonObject.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            // A success whose data array was missing or unreadable ends silently, with no toast
            // and no view call.
            if (data == null) return;
            List<String> datas = new ArrayList<>();
            int length = data.length();
            for (int index = 0; index < length; index ++) {
                // An entry getString throws on is skipped, so the list can be shorter than the
                // array.
                try {
                    String o = data.getString(index);
                    datas.add(o);
                } catch (JSONException e) {

                }
            }
            presenter.view.showIdentifyImages(true, datas);
        } else {
            ToastUtils.showCenterToast(context, message);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        // A null throwable falls back to the generic server-error text.
        if (t != null) {
            LogUtil.debug("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
