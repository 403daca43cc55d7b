/*
 * Error callback for saving skills through MineSkillPresenter. It closes the app-wide loading
 * dialog and shows the failure's message as a toast, or a fixed fallback text when the throwable
 * is null.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SkillSaveErrorHandler implements Consumer<Throwable> {
    final MineSkillPresenter presenter;
    final Context context;
    SkillSaveErrorHandler(MineSkillPresenter mineSkillPresenter, Context context) {
        this.presenter = mineSkillPresenter;
        this.context = context;
    }

    /**
     * The view is not notified here, so showSkillSaveResult is reached only from the success
     * handler.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
        SoftApplication.instance.dismissLoadingDialog();
        if (null != throwable) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
