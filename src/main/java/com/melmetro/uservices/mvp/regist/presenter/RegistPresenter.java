/*
 * Actions that the registration and password-reset screens forward to their presenter: field-state
 * updates, password visibility, local validation before register or reset requests, and sending an
 * SMS check code while a countdown runs.
 */
package com.melmetro.uservices.mvp.regist.presenter;

import android.content.Context;
import android.text.Editable;

public interface RegistPresenter {

    /**
     * type is passed unchanged to the SMS request.
     */
    void sendCheckCode(Context context, String phone,int type);

    void checkPhoneFormat(String phone);

    void onClearPhone();

    void updateButtonState(String phone, String check, String psw, String cps);

    void setPasswordVisible(boolean isChecked);

    void onPhoneTextChanged(Editable s);

    void regist(String phone, String check, String psw, String cps, Context context);

    void updateRegistState(String phone,String check, String psw, String cps, boolean isChecked);

    void updateResetState(String phone,String check, String psw, String cps);

    void forgetPassword(String phone, String check, String psw, String cps, Context context);

    void updateResetAgreementState(String phone, String check, String psw, String cps, boolean isCked);

    void setConfirmPasswordVisible(boolean isChecked);
}
