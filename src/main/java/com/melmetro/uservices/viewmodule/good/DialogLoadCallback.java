/*
 * Handles the category reply for GoodTypeDialog. A successful, non-empty result is turned into
 * GoodGroupModel objects and stored on the dialog, and show is called again; this time it builds
 * the dialog because groups is no longer null. Empty results and failures only show a toast, so
 * the dialog is not opened. Fresh data also removes the cached category JSON from SPUtils.
 */
package com.melmetro.uservices.viewmodule.good;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.work.model.GoodGroupModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;

import java.util.List;

class DialogLoadCallback implements RequestQueue.DataCallback {
    final GoodTypeDialog owner;

    DialogLoadCallback(GoodTypeDialog goodTypeDialog) {
        owner = goodTypeDialog;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if(isSuccess){
            String json = JSON.toJSONString(result);
            JSONArray jsonArray = JSON.parseArray(json);
            if(jsonArray==null || jsonArray.size()==0){
                ToastUtils.showToast(owner.context,"没有可选项！");
                return;
            }
            List<GoodGroupModel> groupModels =
                    JSON.parseArray(jsonArray.toJSONString(),GoodGroupModel.class);
            owner.groups = groupModels;
            SPUtils.getInstance().remove(AppConstants.goodTypeModelsKey);
            owner.show();
        }else{
            ToastUtils.showToast(owner.context,result+"");
        }
    }
}
