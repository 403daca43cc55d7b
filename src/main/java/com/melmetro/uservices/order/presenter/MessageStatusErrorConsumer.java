/*
 * Handles a failed message-status update from MessageListPresenter.setMessageStatus by logging the
 * error message and toasting it, or a fixed fallback text when no throwable is given.
 */
package com.melmetro.uservices.order.presenter;

import android.content.Context;

import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class MessageStatusErrorConsumer implements Consumer<Throwable> {
    final Context context;
    final com.melmetro.uservices.order.presenter.MessageListPresenter outer;

    MessageStatusErrorConsumer(com.melmetro.uservices.order.presenter.MessageListPresenter presenter, Context context) {
        this.outer = presenter;
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The view is not notified here, so it keeps its current state after a failure.
        if (throwable != null) {
            LogUtil.log("*********tttt***:" + throwable.getMessage());
            ToastUtils.showToast(context, throwable.getMessage());
        } else {
            ToastUtils.showToast(context, "服务器异常");
        }
    }
}
