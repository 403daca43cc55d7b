/*
 * Success callback for a base-skill list request made by MineSkillPresenter. It closes the
 * app-wide loading dialog, logs the raw response and checks its code. For the success code the
 * list goes to the presenter's view through showBaseSkills. For any other code the server's
 * message is shown as a toast and the view is left unchanged.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partmine.model.BaseMineSkillModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class BaseSkillListSuccessObserver implements Consumer<BaseResponseData<List<BaseMineSkillModel>>> {
    final MineSkillPresenter presenter;
    final Context context;
    BaseSkillListSuccessObserver(MineSkillPresenter mineSkillPresenter, Context context) {
        this.presenter = mineSkillPresenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<BaseMineSkillModel>> listBaseResponseData) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = listBaseResponseData.getCode();
        String message = listBaseResponseData.getMessage();
        LogUtil.log("accept:" + listBaseResponseData.toString());
        // Only the exact success constant counts. Any other code, even with data attached, goes to
        // the toast branch.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            List<BaseMineSkillModel> mineSkillModels = listBaseResponseData.getData();
            presenter.view.showBaseSkills(true, mineSkillModels);
        } else {
            ToastUtils.showToast(context, message);
        }
    }
}
