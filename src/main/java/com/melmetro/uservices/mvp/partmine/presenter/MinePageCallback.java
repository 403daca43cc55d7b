/*
 * Retrofit callback for the mine page request made by MinePresenter. It first checks the raw
 * body's code and data. On success, MinePageDataParser re-parses the whole body with Gson on the
 * IO scheduler, and MinePageDataSuccessHandler receives the result on the main thread;
 * MinePageDataErrorHandler logs any failure. A non-success code becomes a centred toast and a
 * transport failure a plain toast; the loading dialog is never touched.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MinePageCallback implements Callback<String> {
    final MinePresenter presenter;
    final Context context;

    MinePageCallback(MinePresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        JSONObject dataObj = null;
        String jsonStr = response.body();

        LogUtil.log("response:"+response.body());

        int code = -1;
        String msg = null;
        try {
            // An empty or null body returns at once, before code is set, so the user sees nothing.
            if (TextUtils.isEmpty(jsonStr)) return;
            JSONObject rootObj = new JSONObject(jsonStr);
            code = rootObj.getInt("code");
            msg = rootObj.getString("message");
            dataObj = rootObj.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == AppConstants.RESULT_CODE_SUCCESS) {

            // If data is missing or not an object, getJSONObject throws after code is already set.
            // A success code can then reach this point with dataObj still null, and the page is
            // left unchanged.
            if (dataObj == null) return;
            // parse the full body off the main thread, deliver on the main thread
            io.reactivex.Observable.just(jsonStr)
                    .map(new MinePageDataParser(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MinePageDataSuccessHandler(this), new MinePageDataErrorHandler(this));
        } else {
            ToastUtils.showCenterToast(context, msg);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (t != null) {
            LogUtil.log("*********tttt***:" + t.getMessage());
            ToastUtils.showToast(context, t.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
