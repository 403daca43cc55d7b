/*
 * Completes a login once the form configuration request answers. On success it replaces the stored
 * UI configs, schedules the default alarms, and clears local work data when the user differs from
 * the remembered one. It then saves the user and reports success. On failure it only shows a
 * toast.
 */
package com.melmetro.uservices.login.presenter;

import android.text.TextUtils;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.util.AlarmScheduler;
import com.melmetro.uservices.util.ToastUtils;

class LoginSuccessCallback implements RequestQueue.DataCallback {
    UserInfo userInfo;
    LoginResponseConsumer owner;

    LoginSuccessCallback(LoginResponseConsumer owner, UserInfo info){
        this.owner = owner;
        userInfo = info;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        // The response object is shown as toast text, and the view gets no login result.
        if (!isOk) {
            ToastUtils.showToast(owner.context, String.valueOf(object));
            return;
        }

        String js = com.alibaba.fastjson.JSON.toJSONString(object);
        // 更改配置
        WorkDbHelper.replaceUiConfigs(com.alibaba.fastjson.JSON.parseArray(js, DBUIConfigEntity.class));

        //更新配置相关变量 开启闹钟
        AlarmScheduler.scheduleDefault(SoftApplication.instance);

        //登录前判断历史用户，如不是一个用户，先清理一遍数据库
        UserInfo hisUser = SoftApplication.instance.getHistoryUserInfo();
        // Data is wiped when there is no history user, its mobile is empty, or its mobile, type or
        // identity id differs. For example, the same mobile and type with another identity id
        // still clears everything.
        if (hisUser == null || TextUtils.isEmpty(hisUser.getMobile()) || !hisUser.getMobile().equals(userInfo.getMobile()) ||
                hisUser.getType() != userInfo.getType() ||
                !hisUser.getIdentity_id().equals(userInfo.getIdentity_id())) {
            WorkDbHelper.clearWorkTable();
            WorkDbHelper.clearMessages();
            WorkDbHelper.clearSchedules();
            WorkDbHelper.clearSpareParts();

            WorkDbHelper.clearUserData(owner.context);
        }

        SoftApplication.instance.saveUserInfo(userInfo);
        SoftApplication.instance.setHistoryUserName(userInfo.getMobile());
        // Only with rememberPassword is the full user info kept as history. Otherwise stored
        // history info is removed, while the history user name is set either way.
        if (owner.rememberPassword) {
            SoftApplication.instance.setHistoryUserInfo(userInfo);
        } else {
            SoftApplication.instance.removeHistoryUserInfo();
        }

        owner.presenter.view.handleLoginResult(true, "登录成功");
    }
}
