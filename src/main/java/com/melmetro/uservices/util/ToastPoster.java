package com.melmetro.uservices.util;

import android.content.Context;

/**
 * @Description 子线程发送消息到主线程处理
 * Toast弹出框
 *
 */
final class ToastPoster implements Runnable {

    final String message;
    final int length;
    final Context context;

    ToastPoster(String message, int length, Context context){
        this.message = message;
        this.length = length;
        this.context = context;
    }

    @Override
    public void run() {
        ToastUtils.MAIN_HANDLER.post(new MiuiToastRunnable(this));
    }
}
