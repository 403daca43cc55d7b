/*
 * Reports the outcome of a sync-file import on the main thread through the SyncManager's progress
 * dialog. Each emitted item stands for a failure and appends a failure line. Completion shows a
 * toast, retitles the dialog, appends a done line and posts two events so listeners can refresh
 * their data.
 */
package com.melmetro.uservices.net.request;

import com.socks.library.KLog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;

/**
 * 读取同步文件数据
 */
class SyncProgressObserver implements Observer<Object> {
    final SyncManager owner;
    SyncProgressObserver(SyncManager impl){
        this.owner=impl;
    }
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object e) {
        KLog.e(String.valueOf(e));
        // Like the download runnables, this only touches the dialog while it exists and is
        // showing.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.setContent((CharSequence) (owner.progressDialog.getContentView().getText().toString() + "\n失败了..."));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        KLog.e("成功！");
        ToastUtils.showToast(owner.activity, "同步完成！");
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.setTitle("同步完成");
            owner.progressDialog.setContent((CharSequence) (owner.progressDialog.getContentView().getText().toString() + "\n同步完成..."));
        }
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190716));
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190100));
    }
}
