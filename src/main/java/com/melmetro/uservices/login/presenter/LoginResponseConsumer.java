/*
 * Handles the server's answer to a login request. A non-success code closes the loading dialog and
 * reports the server's message. A success builds a UserInfo, stores it on the application, and
 * then fetches the form configuration, whose result goes to LoginSuccessCallback.
 */
package com.melmetro.uservices.login.presenter;

import android.content.Context;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.login.model.LoginReq;
import com.melmetro.uservices.mvp.login.model.UserInfo;

import io.reactivex.functions.Consumer;

class LoginResponseConsumer implements Consumer<BaseResponseData<Object>> {
    LoginPresenterImpl presenter;
    LoginReq request;
    Context context;
    boolean rememberPassword;

    LoginResponseConsumer(LoginPresenterImpl presenter, LoginReq req, Context context, boolean rememberPsd){
        this.presenter = presenter;
        this.request = req;
        this.context = context;
        rememberPassword = rememberPsd;
    }

    @Override
    public void accept(BaseResponseData<Object> baseResponseData) throws Exception {

        // Any code other than RESULT_CODE_SUCCESS stops here, so no user info is stored for a
        // rejected login.
        if (baseResponseData.getCode() != AppConstants.RESULT_CODE_SUCCESS) {
            SoftApplication.instance.dismissLoadingDialog();
            presenter.view.handleLoginResult(false, baseResponseData.getMessage());
            return;
        }

        // The untyped data is written back to JSON text and parsed again to turn it into a
        // UserInfo.
        UserInfo userInfo = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(baseResponseData.getData()), UserInfo.class);
        // 将password写入用户信息
        userInfo.setPassword(request.getPassword());
        // Set on the application before the follow-up configuration request is sent.
        SoftApplication.instance.setUserInfo(userInfo);

        RequestQueue.sendRequestWithCallback(context,
                new DBNetReqModel().setUrlPath("index/dynaaction-form"),
                null, new LoginSuccessCallback(this, userInfo));
    }
}
