/*
 * A request callback for a choose view. On success it converts the result to a list of strings and
 * passes it to parseChoose. On failure it shows the result object as a toast.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;

import java.util.List;

class ChooseResultListener implements RequestQueue.DataCallback {
    final BFMChooseView chooseView;

    ChooseResultListener(BFMChooseView chooseView) {
        this.chooseView = chooseView;
    }

    @Override
    public void onResult(boolean isOk, Object jsonObj) {

        if (isOk) {

            List<String> stringList = JSON.parseArray(JSON.toJSONString(jsonObj), String.class);

            chooseView.parseChoose(stringList);


        } else {
            ToastUtils.showToast(chooseView.getContext(), String.valueOf(jsonObj));
        }

    }
}
