/*
 * Success side of SoftApplication.autoLogin: a rejected answer clears the saved user and posts
 * CODE_589905, while an accepted one becomes the new saved user, triggers the push-id upload and
 * posts CODE_589904.
 */
package com.melmetro.uservices.application;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.framework.response.BaseResponseData;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

class UserInfoResponseHandler implements Consumer<BaseResponseData<Object>> {
    final SoftApplication outer;

    UserInfoResponseHandler(SoftApplication outer) {
        this.outer = outer;
    }

    @Override
    public void accept(BaseResponseData<Object> userInfoBaseResponseData) throws Exception {
        // Any code other than RESULT_CODE_SUCCESS shows the server message and wipes the persisted
        // user, so the next start finds no user to log in with.
        if (userInfoBaseResponseData.getCode() != AppConstants.RESULT_CODE_SUCCESS) {

            ToastUtils.showToast(SoftApplication.instance, userInfoBaseResponseData.getMessage());
            SoftApplication.instance.saveUserInfo(null);
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_589905));
            return;
        }

        // getData is typed Object, so it is turned into JSON text and parsed back to get a
        // UserInfo.
        UserInfo userInfo = com.alibaba.fastjson.JSON.parseObject(
                com.alibaba.fastjson.JSON.toJSONString(userInfoBaseResponseData.getData()),
                UserInfo.class);
        // The answer holds no password: the stored one, when a user is still stored, is kept for the next start's auto login.
        if (outer.getUserInfo() != null) userInfo.setPassword(outer.getUserInfo().getPassword());

        // Saved before upLoadJpushId because that method reads the user's id through getUserInfo.
        SoftApplication.instance.saveUserInfo(userInfo);
        outer.upLoadJpushId();
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_589904));
    }
}
