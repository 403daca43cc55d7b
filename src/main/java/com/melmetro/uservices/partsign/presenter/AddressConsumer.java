/*
 * Handles the reply to the address lookup. On the success code it reads address and buildingName
 * from the reply data and passes them to the view. On any other code it clears the view's location
 * with nulls and shows the server's message.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.util.ToastUtils;

import io.reactivex.functions.Consumer;

class AddressConsumer implements Consumer<BaseResponseData<Object>> {

    final SignPresenterImpl presenter;
    final Context context;

    AddressConsumer(SignPresenterImpl presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<Object> baseResponseData) throws Exception {
        int code= baseResponseData.getCode();
        String msg= baseResponseData.getMessage();
        if(code == AppConstants.RESULT_CODE_SUCCESS){
            //成功
            com.alibaba.fastjson.JSONObject locationJson = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(baseResponseData.getData()));
            // The data is typed Object, so it is turned into JSON text and parsed back into a
            // fastjson JSONObject before its fields are read by name; a missing key gives null.
            String address = locationJson.getString("address");
            String buildingName = locationJson.getString("buildingName");

            presenter.view.showLocation(address,buildingName);
        }
        else{
            // Nulls tell the view there is no location, the same call AddressErrorConsumer makes
            // on a network error.
            presenter.view.showLocation(null,null);
            //失败
            ToastUtils.showToast(context,msg);
        }
    }
}
