/*
 * Actions that login logic can call on the login screen: clear or reveal inputs, toggle the clear
 * and login buttons, and report login results or errors.
 */
package com.melmetro.uservices.mvp.login.view;

import android.text.Editable;

public interface LoginView {

    void clearPhoneInput();

    void hidePassword();

    void showPassword();

    void moveCursorToEnd(Editable editable);

    void handleLoginResult(boolean loginSuccess, String message);

    void showClearButton();

    void hideClearButton();

    void enableLogin();

    void disableLogin();

    void showError(String message);
}
