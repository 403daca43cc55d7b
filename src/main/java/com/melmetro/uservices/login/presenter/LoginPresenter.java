package com.melmetro.uservices.login.presenter;

import android.content.Context;
import android.text.Editable;

import com.melmetro.uservices.mvp.login.model.LoginReq;

/**
 * 登录界面Presenter接口
 */
public interface LoginPresenter {
    //清空输入
    void resetView();
    //编辑
    void onInputEdited(Editable s);
    //显示、隐藏密码
    void onPasswordVisibilityChanged(boolean isOpenEye);
    //登录中输入变化
    void onInputChanged(String account, String password, boolean isAgree);
    //登录
    void login(LoginReq req, Context context, boolean isSavePsd);
    //注册
    void openRegister(Context context);
    //重置密码
    void openForgetPassword(Context context);
    //登录成功后，跳转至主页面
    void openMain(Context context);
}
