/*
 * Error consumer for the avatar upload started by MinePresenter. It logs and toasts the
 * throwable's message, or toasts a fixed fallback text when the throwable is null.
 */
package com.melmetro.uservices.mvp.partmine.presenter;

import android.content.Context;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error path for the avatar upload; toast only, the loading dialog is not touched.
 */
class AvatarUploadErrorHandler implements Consumer<Throwable> {
    final MinePresenter presenter;
    final Context context;

    AvatarUploadErrorHandler(MinePresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // A null throwable still produces a toast, using the fixed fallback message instead of
        // getMessage.
        if (throwable != null) {
            LogUtil.log("  throwable:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
