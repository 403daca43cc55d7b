/*
 * Drives the login screen. It toggles password visibility, shows the clear button and enables
 * login from the current input, and opens the register, reset-password and main screens. login
 * signs the request with the mobile number and device id and sends it. A response goes to
 * LoginResponseConsumer, which on success hands off to LoginSuccessCallback, while errors go to
 * LoginErrorConsumer. All three report back through the view field.
 */
package com.melmetro.uservices.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.login.model.LoginReq;
import com.melmetro.uservices.mvp.login.view.LoginView;
import com.melmetro.uservices.mvp.mainpage.view.MainActivity;
import com.melmetro.uservices.mvp.regist.view.ForgetPasswordActivity;
import com.melmetro.uservices.mvp.regist.view.RegestActivity;
import com.melmetro.uservices.util.DeviceUtils;
import com.melmetro.uservices.util.SignUtils;

/**
 * Presenter实现类
 */
public class LoginPresenterImpl implements LoginPresenter {
    /**
     * Package-private so the consumer and callback classes can report the login result through it.
     */
    LoginView view;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    /**
     * 清空输入
     */
    @Override
    public void resetView() {
        view.clearPhoneInput();
    }

    /**
     * 显示隐藏密码
     * @param isOpenEye
     */
    @Override
    public void onPasswordVisibilityChanged(boolean isOpenEye) {
        if (isOpenEye) {
            view.showPassword();
        } else {
            view.hidePassword();
        }
    }

    /**
     * 显示隐藏删除按钮
     * @param account
     * @param password
     * @param isAgree
     */
    @Override
    public void onInputChanged(String account, String password, boolean isAgree) {
        boolean isShowClear = false;
        boolean isHasPsw = false;
        if (!TextUtils.isEmpty(account)) {
            isShowClear = true;
        }

        if (!TextUtils.isEmpty(password)) {
            isHasPsw = true;
        }

        // The clear button depends on the account alone.
        if (isShowClear) {
            view.showClearButton();
        } else {
            view.hideClearButton();
        }

        // Login is enabled only when account and password are both non-empty and isAgree is true.
        // TextUtils.isEmpty treats null as empty. For account "a", password "" and isAgree true,
        // the clear button shows but login stays disabled.
        if (isShowClear && isHasPsw && isAgree) {
            view.enableLogin();
        } else {
            view.disableLogin();
        }
    }

    /**
     * 编辑
     * @param s
     */
    @Override
    public void onInputEdited(Editable s) {
        view.moveCursorToEnd(s);
    }

    /**
     * 登录
     * @param req
     */
    @Override
    public void login(LoginReq req, Context context, boolean isSavePsd){
        ApiService service = RestApiRxJavaMagager.getApiService();
        // With no API service, the call returns before any loading dialog is shown, and nothing is
        // reported to the view.
        if(service == null){
            return;
        }

        SoftApplication.instance.showLoadingDialog(context);

        String imei = DeviceUtils.getDeviceId(context);
        // The signature is computed from the mobile number and this device's id, then stored on
        // the request before it is sent.
        String token = SignUtils.sign(req.getMobile(), imei);
        req.setSign(token);

        // The request runs on Schedulers.io() and the results are delivered through
        // AndroidSchedulers.mainThread(); the consumers touch the view, so they need the thread that observeOn
        // selects.
        service.login(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new LoginResponseConsumer(this, req, context, isSavePsd),
                        new LoginErrorConsumer(this));

    }

    /**
     * 跳转找回密码页面
     * @param context
     */
    @Override
    public void openForgetPassword(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转注册页面
     * @param context
     */
    @Override
    public void openRegister(Context context) {
        Intent intent = new Intent(context, RegestActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至主页
     * @param context
     */
    @Override
    public void openMain(Context context) {
        // Sets the isLogin extra to true. The context is cast to Activity and finished after the
        // start, so it must be an Activity, and the login screen closes once the main screen
        // opens.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isLogin", true);
        context.startActivity(intent);
        ((Activity)context).finish();
    }
}
