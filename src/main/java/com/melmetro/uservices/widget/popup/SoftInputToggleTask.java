/*
 * A TimerTask scheduled by BasePopupWindow that, when it fires, toggles the soft keyboard through
 * the InputMethodManager taken from the popup's context.
 */
package com.melmetro.uservices.widget.popup;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SoftInputToggleTask extends TimerTask {
    final BasePopupWindow owner;

    SoftInputToggleTask(BasePopupWindow basePopupWindow) {
        owner = basePopupWindow;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) owner.context.getSystemService("input_method");
        // Toggling flips the keyboard's current state rather than forcing it open, so a keyboard
        // already shown would be hidden.
        inputMethodManager.toggleSoftInput(0, 2);
    }
}
