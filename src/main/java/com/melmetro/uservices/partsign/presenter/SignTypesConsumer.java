/*
 * Handles the sign-type list reply. It closes the loading dialog opened by loadSignTypes and logs
 * the whole reply. On the success code it gives the returned list to the view; on any other code
 * it shows the message and passes null to showSignTypes.
 */
package com.melmetro.uservices.partsign.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.partsign.model.SignTypeModel;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

class SignTypesConsumer implements Consumer<BaseResponseData<List<SignTypeModel>>> {

    final SignPresenterImpl presenter;
    final Context context;

    SignTypesConsumer(SignPresenterImpl presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseResponseData<List<SignTypeModel>> listBaseResponseData) throws Exception {
        //取消进度显示
        SoftApplication.instance.dismissLoadingDialog();
        int code= listBaseResponseData.getCode();
        String msg= listBaseResponseData.getMessage();
        LogUtil.log("accept:"+listBaseResponseData.toString());
        if(code == AppConstants.RESULT_CODE_SUCCESS){
            //成功
            List<SignTypeModel> datas= listBaseResponseData.getData();
            // The list is passed on as received, with no null or empty check here.
            presenter.view.showSignTypes(datas);
        }
        else{
            //失败
            ToastUtils.showToast(context,msg);
            // Null tells the view the load failed; SignTypesErrorConsumer does not call
            // showSignTypes, so this branch is the only place that sends null.
            presenter.view.showSignTypes(null);
        }
    }
}
