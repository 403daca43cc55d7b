/*
 * Receives the reply to a change-time request for a BFMChooseView; on success it stores the parsed
 * ChangeTimeModel on the view and opens the server dialog, and on failure it shows the result text
 * in a toast.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class ChangeTimeCallback implements RequestQueue.DataCallback{
    final BFMChooseView view;

    ChangeTimeCallback(BFMChooseView view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            // Writing the untyped result out as JSON text and parsing it back turns it into a
            // typed model; if that parse yields null, the method returns before the dialog opens.
            view.changeTimeModel = JSON.parseObject(JSON.toJSONString(result), ChangeTimeModel.class);
            if (view.changeTimeModel == null) {
                ToastUtils.showToast(view.activity, "无数据！");
                return;
            }
            view.showServerDialog();
        } else {
            ToastUtils.showToast(view.activity, String.valueOf(result));
        }
    }
}
