/*
 * Error callback for a base-skill list request of MineSkillPresenter: it closes the app-wide
 * loading dialog, then logs the failure and shows its message as a toast, with a fixed fallback
 * text for a null throwable. The view is not told of the failure.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class BaseSkillListErrorHandler implements Consumer<Throwable> {
    final MineSkillPresenter presenter;
    final Context context;
    BaseSkillListErrorHandler(MineSkillPresenter mineSkillPresenter, Context context) {
        this.presenter = mineSkillPresenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Closed before the toast, so the dialog goes away whichever branch runs.
        SoftApplication.instance.dismissLoadingDialog();
        if (null != throwable) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
