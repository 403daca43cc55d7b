package com.melmetro.uservices.mvp.regist.view;

import android.text.Editable;

/**
 * What the register and reset-password screens show for RegistPresenterImpl.
 */
public interface RegistView {

    void clearPhone();

    void showPassword();

    void hidePassword();

    void showConfirmPassword();

    void hideConfirmPassword();

    void clearButton();

    void hideClearButton();

    void enableGetCheck();

    void disableGetCheck();

    void enableSubmit();

    void disableSubmit();

    /**
     * Puts the cursor at the end of the phone field, using the length of the given text.
     */
    void moveCursorToEnd(Editable editable);

    void startCountdown();

    void showCountdown(String text);

    void onCountdownFinished();

    /**
     * On the shown screens, success true closes the screen; message is shown in both cases.
     */
    void onResult(boolean success, String message);
}
