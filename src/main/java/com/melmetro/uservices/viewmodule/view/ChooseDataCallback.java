/*
 * Receives the response to a request made for a choice view and stores the string list found under
 * the given key as that view's choices. A failed request shows the response as a toast.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ChooseDataCallback implements RequestQueue.DataCallback {
    final BFMChooseView chooseView;
    final String key;

    ChooseDataCallback(BFMChooseView chooseView, String key) {
        this.chooseView = chooseView;
        this.key = key;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
            if (jsonObject == null) return;
            com.alibaba.fastjson.JSONArray array = jsonObject.getJSONArray(key);
            // A missing or empty array leaves the previous choices in place.
            if (array == null || array.size() == 0) return;
            chooseView.chooseDatas = com.alibaba.fastjson.JSON.parseArray(array.toJSONString(), String.class);
        } else {
            ToastUtils.showToast(chooseView.getContext(), String.valueOf(object));
        }
    }
}
