/*
 * Success callback for saving skills. After closing the app-wide loading dialog, it checks the
 * response code and calls showSkillSaveResult(true) on the view only for the success code.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SkillSaveSuccessObserver implements Consumer<BaseResponse> {
    final MineSkillPresenter presenter;
    final Context context;
    SkillSaveSuccessObserver(MineSkillPresenter mineSkillPresenter, Context context) {
        this.presenter = mineSkillPresenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponse baseResponse) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        int code = baseResponse.getCode();
        String message = baseResponse.getMessage();
        LogUtil.log("accept:" + baseResponse.toString());
        // Any other code shows the server's message and sends no false result, so the view hears
        // of a save only when it succeeds.
        if (code == AppConstants.RESULT_CODE_SUCCESS) {
            presenter.view.showSkillSaveResult(true);
        } else {
            ToastUtils.showToast(context, message);
        }
    }
}
