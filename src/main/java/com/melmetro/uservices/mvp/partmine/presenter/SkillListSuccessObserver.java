/*
 * Success callback for a skill list request made by MineSkillPresenter. It closes the app-wide
 * loading dialog and logs the raw response. On the success code it passes the returned
 * MineSkillModel list to the view through showSkills(true, ...). Any other code only shows the
 * server's message as a toast.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.MineSkillModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SkillListSuccessObserver implements Consumer<BaseResponseData<List<MineSkillModel>>> {
    final MineSkillPresenter presenter;
    final Context context;
    SkillListSuccessObserver(MineSkillPresenter mineSkillPresenter, Context context) {
        this.presenter = mineSkillPresenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<MineSkillModel>> listBaseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = listBaseResponseData.getCode();
        String message = listBaseResponseData.getMessage();
        LogUtil.log("accept:" + listBaseResponseData.toString());
        // On a non-success code the view gets no call at all, so it keeps whatever list it already
        // shows.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<MineSkillModel> mineSkillModels = listBaseResponseData.getData();
            presenter.view.showSkills(true, mineSkillModels);
        } else {
            ToastUtils.showToast(context, message);
        }
    }
}
