/*
 * Handles the server's reply to GoodTypeActivity's category request. On success it converts the
 * result into GoodGroupModel objects, stores them as the activity's groupList and calls initData.
 * An empty list switches the activity to its empty view, and a failure shows the result as a
 * toast. Fresh data also removes the cached category JSON from SPUtils.
 */
package com.melmetro.uservices.viewmodule.good;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.work.model.GoodGroupModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;

import java.util.List;

class ActivityLoadCallback implements RequestQueue.DataCallback {
    final GoodTypeActivity owner;

    ActivityLoadCallback(GoodTypeActivity goodTypeActivity) {
        owner = goodTypeActivity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result) {
        if(isSuccess){
            // The result is written back to JSON and parsed again so that whatever object the
            // queue returns can be read as an array.
            String json = JSON.toJSONString(result);
            JSONArray jsonArray = JSON.parseArray(json);
            if(jsonArray==null || jsonArray.size()==0){
                ToastUtils.showToast(owner.mContext,"没有可选项！");
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.recyclerView.setVisibility(View.GONE);
                return;
            }
            List<GoodGroupModel> groupModels =
                    JSON.parseArray(jsonArray.toJSONString(),GoodGroupModel.class);
            owner.groupList = groupModels;
            SPUtils.getInstance().remove(AppConstants.goodTypeModelsKey);
            owner.initData();
        }else{
            // On failure the result is shown as the message text, and concatenating a null result
            // gives the text null.
            ToastUtils.showToast(owner.mContext,result+"");
        }
    }
}
