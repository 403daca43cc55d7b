/*
 * Drives the registration and password-reset screens. The field-state methods turn text-field
 * contents into enable/disable and show/hide calls on RegistView, while regist and forgetPassword
 * validate input locally before calling ApiService. sendCheckCode starts a countdown alongside an
 * SMS request. Network results come back on the main thread through RegistResponseObserver and
 * SmsResponseObserver, and countdown ticks through CountdownSource and CountdownConsumer, all of
 * which reach the view through the shared view field.
 */
package com.melmetro.uservices.mvp.regist.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.framework.response.BaseResponse;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.mvp.regist.view.RegistView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RegistPresenterImpl implements RegistPresenter {

    /**
     * Package-private so the observer and countdown classes in this package can report to the view
     * directly; it is set only in the constructor.
     */
    RegistView view;

    public RegistPresenterImpl(RegistView view) {
        this.view = view;
    }

    @Override
    public void onClearPhone() {
        view.clearPhone();
    }

    @Override
    public void setPasswordVisible(boolean isChecked) {
        if (isChecked) {
            view.showPassword();
        } else {
            view.hidePassword();
        }
    }

    @Override
    public void setConfirmPasswordVisible(boolean isChecked) {
        if (isChecked) {
            view.showConfirmPassword();
        } else {
            view.hideConfirmPassword();
        }
    }

    @Override
    public void updateRegistState(String phone, String check, String psw, String cps, boolean isCked) {
        //按键显示
        boolean isShowClear = false;
        // The clear button follows a non-empty phone, get-code needs exactly 11 characters, and
        // submit needs all four fields filled plus isCked. Example: a 10-character phone with
        // every field set and isCked true shows clear, disables get-code and enables submit.
        boolean isAll = false;
        boolean canClickCheck = false;
        if (!TextUtils.isEmpty(phone)) {
            isShowClear = true;
            if (phone.length() == 11) {
                canClickCheck = true;
            }
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(cps) && !TextUtils.isEmpty(check)) {
            isAll = true;
        }
        if (isShowClear) {
            view.clearButton();
        } else {
            view.hideClearButton();
        }

        if (canClickCheck) {
            view.enableGetCheck();
        } else {
            view.disableGetCheck();
        }

        if (isShowClear && isAll && isCked) {
            view.enableSubmit();
        } else {
            view.disableSubmit();
        }
    }

    @Override
    public void updateResetAgreementState(String phone, String check, String psw, String cps, boolean isChecked) {
        // Only submit is toggled here; the clear and get-code buttons are left as they are.
        boolean isAll = true;
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(psw) || TextUtils.isEmpty(cps) || TextUtils.isEmpty(check)) {
            isAll = false;
        }
        if (isAll && isChecked) {
            view.enableSubmit();
        } else {
            view.disableSubmit();
        }
    }

    @Override
    public void updateButtonState(String phone, String check, String psw, String cps) {
        //按键显示
        boolean isShowClear = false;
        // Same rules as updateRegistState, without the agreement check.
        boolean isAll = false;
        boolean canClickCheck = false;
        if (!TextUtils.isEmpty(phone)) {
            isShowClear = true;
            if (phone.length() == 11) {
                canClickCheck = true;
            }
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(cps) && !TextUtils.isEmpty(check)) {
            isAll = true;
        }
        if (isShowClear) {
            view.clearButton();
        } else {
            view.hideClearButton();
        }

        if (canClickCheck) {
            view.enableGetCheck();
        } else {
            view.disableGetCheck();
        }

        if (isShowClear && isAll) {
            view.enableSubmit();
        } else {
            view.disableSubmit();
        }

    }

    @Override
    public void updateResetState(String phone, String check, String psw, String cps) {
        // Submit-only variant with no agreement check.
        boolean isAll = false;
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(cps) && !TextUtils.isEmpty(check)) {
            isAll = true;
        }
        if (isAll) {
            view.enableSubmit();
        } else {
            view.disableSubmit();
        }
    }


    @Override
    public void onPhoneTextChanged(Editable s) {
        view.moveCursorToEnd(s);
    }

    @Override
    public void forgetPassword(String phone, String check, String psw, String cps, Context context) {
        // Checks run in order, and the first failure stops: a missing ApiService returns silently,
        // then a bad phone format, then either password under 6 characters, then a mismatch, each
        // reported through view.onResult. Example: psw "12345" with cps "123456" fails the length
        // check before the mismatch is seen. Only when all checks pass is the loading dialog shown
        // and the request sent.
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            view.onResult(false, "手机号格式不正确");
            return;
        }
        if(psw.length()<6||cps.length()<6){
            view.onResult(false, "密码不能低于6位字符哦");
            return;
        }
        if (TextUtils.equals(psw, cps)) {
            SoftApplication.instance.showLoadingDialog(context);
            Observable<BaseResponse> observable = apiService.forgetPassword(phone, psw, check);
            subscribeRequest(observable);
        } else {
            view.onResult(false, "两次密码不一致，请重新输入");
        }

    }

    @Override
    public void regist(String phone, String check, String psw, String cps, Context context) {
        // Same validation order as forgetPassword, but it calls apiService.register.
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            view.onResult(false, "手机号格式不正确");
            return;
        }
        if(psw.length()<6||cps.length()<6){
            view.onResult(false, "密码不能低于6位字符哦");
            return;
        }
        if (TextUtils.equals(psw, cps)) {
            SoftApplication.instance.showLoadingDialog(context);
            Observable<BaseResponse> observable = apiService.register(phone, psw, check);
            subscribeRequest(observable);
        } else {
            view.onResult(false, "两次密码不一致，请重新输入");
        }
    }

    public void subscribeRequest(Observable<BaseResponse> observable) {
        // The call runs on the IO scheduler and is delivered on the main thread because
        // RegistResponseObserver touches the view and dismisses the loading dialog.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RegistResponseObserver(this));
    }

    //每秒发送一次倒计时数值，从60递减到0，同时请求发送验证码
    @Override
    public void sendCheckCode(final Context context, final String phone, int type) {
        // The countdown starts before the SMS request so the timer appears at once. Its Disposable
        // is handed to requestSms so that a failed send can stop it. If no ApiService is
        // available, requestSms returns and the countdown still runs to 0.
        Observable<Integer> observable = Observable.create(new CountdownSource(this));
        Consumer<Integer> consumer = new CountdownConsumer(this);
        Disposable disposable = observable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(consumer);
        view.startCountdown();
        requestSms(disposable, context, phone, type);
    }

    private void requestSms(Disposable disposable, final Context context, String phone, int type) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        Observable<BaseResponse> observable = apiService.sendMessage(phone, type);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SmsResponseObserver(this, context, disposable));
    }


    @Override
    public void checkPhoneFormat(String phone) {

        // An empty phone leaves the get-code button unchanged; otherwise exactly 11 characters
        // enables it, and 10 characters disables it.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                view.enableGetCheck();
            } else {
                view.disableGetCheck();
            }
        }
    }
}
