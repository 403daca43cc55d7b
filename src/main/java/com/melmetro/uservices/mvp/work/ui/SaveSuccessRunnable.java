/*
 * Runs on the UI thread after a serial-product save succeeds. It shows a toast, posts a sticky
 * EventMessage, sets result code 2002 on WorkProductActivity and then finishes it.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SaveSuccessRunnable implements Runnable {

    final SaveCompleteCallback parent;

    SaveSuccessRunnable(SaveCompleteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // 发出保存成功消息
        ToastUtils.showToast(parent.parent.activity, "保存成功，新增一条序列号商品！");
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190104));
        // setResult comes before finish, so the launching screen receives 2002.
        parent.parent.activity.setResult(2002);
        parent.parent.activity.finish();
    }
}
