/*
 * Presenter for the identity info screen. refresh fetches the user's auth status and skill count
 * through a Retrofit Call and hands the answer to IdentifyCountCallback, which closes the loading
 * dialog and fills the CountView. The other two methods open the real-identity screen and the
 * skills screen.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.net.RestApiMagager;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.partmine.contract.IdentifyInfoActions;
import com.melmetro.uservices.mvp.partmine.view.MineSkillActivity;
import com.melmetro.uservices.mvp.partmine.view.RealIdentifyActivity;
import com.melmetro.uservices.mvp.partmine.view.callback.CountView;

import retrofit2.Call;

public class IdentifyInfoPresenter implements IdentifyInfoActions {

    /**
     * IdentifyCountCallback reads this field; it stays null when the no-argument constructor is
     * used.
     */
    CountView view;

    public IdentifyInfoPresenter(){
    }

    public IdentifyInfoPresenter(CountView iIdentifyInfoView) {
        this.view = iIdentifyInfoView;
    }

    @Override
    public void refresh(Context context) {

        ApiService rs = RestApiMagager.getApiService();
        if (rs == null) return;
        SoftApplication.instance.showLoadingDialog(context);
        UserInfo info = SoftApplication.instance.getUserInfo();
        // A null UserInfo throws here, after the loading dialog is already showing and before any
        // request is sent.
        String userId = info.getId();
        Call<String> call = rs.getAuthInfo(userId);
        call.enqueue(new IdentifyCountCallback(this, context));
    }

    @Override
    public void openRealIdentify(Context context) {
        Intent realInt = new Intent(context, RealIdentifyActivity.class);
        context.startActivity(realInt);
    }

    @Override
    public void openSkills(Context context) {
        // The cast below requires an Activity context. Starting with REQUEST_CODE_100 returns the
        // skills screen's result to that activity's onActivityResult.
        Intent brandInt = new Intent(context, MineSkillActivity.class);
        ((Activity) context).startActivityForResult(brandInt, AppConstants.REQUEST_CODE_100);
    }
}
