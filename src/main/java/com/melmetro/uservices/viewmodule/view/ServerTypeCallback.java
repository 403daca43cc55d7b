/*
 * Receives the server type list for a BFMChooseView and stores it on the view as ServerTypeModel
 * items. On success it opens the server type dialog for the serverType given at construction; on
 * failure it toasts the result text.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.mvp.work.model.ServerTypeModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class ServerTypeCallback implements RequestQueue.DataCallback {
    final BFMChooseView view;
    final String serverType;

    ServerTypeCallback(BFMChooseView view, String serverType) {
        this.view = view;
        this.serverType = serverType;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            // The parsed list is kept on the view because ServerTypeItemClickListener later reads
            // it by the selected row position.
            view.serverTypeModels = JSON.parseArray(JSON.toJSONString(result), ServerTypeModel.class);
            if (view.serverTypeModels == null) {
                ToastUtils.showToast(view.activity, "无数据！");
                return;
            }
            view.showServerTypeDialog(serverType);
        } else {
            ToastUtils.showToast(view.activity, String.valueOf(result));
        }
    }
}
