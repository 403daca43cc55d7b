/*
 * On a tap on a search result, returns the chosen SignMapModel to the caller as a fastjson string
 * in the "data" extra with result code 20002. It may also post the same string on the event bus,
 * and then closes the search screen.
 */
package com.melmetro.uservices.mvp.partsign.view;

import android.content.Intent;
import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.partworkbench.model.SignMapModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.workorder.adapter.SignMapAdapter;

import org.greenrobot.eventbus.EventBus;

class SearchResultListener implements SignMapAdapter.OnSignMapClickListener {

    final SignMapSeacherActivity activity;

    SearchResultListener(SignMapSeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignMapClick(SignMapModel signMapModel, int postion) {

        Intent intent = new Intent();
        intent.putExtra("data",com.alibaba.fastjson.JSON.toJSONString(signMapModel));
        // setResult has to run before finish, or the caller receives no result.
        activity.setResult(20002,intent);

        // Only callers that opened the search with cityName "9999" also get the result broadcast
        // on the event bus.
        if (!TextUtils.isEmpty(activity.cityName)
                && activity.cityName.equals("9999")){
            EventBus.getDefault().post(
                    EventMessage.create(RequestCodes.CODE_20190306,
                            com.alibaba.fastjson.JSON.toJSONString(signMapModel)));
        }

        // Finishing last means the result and any event-bus post are already in place when the
        // screen closes.
        activity.finish();
    }
}
