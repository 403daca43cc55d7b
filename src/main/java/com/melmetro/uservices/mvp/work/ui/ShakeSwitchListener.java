/*
 * Stores the shake switch state as a boolean under the key "shake" through SPUtils every time the
 * switch changes.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.widget.CompoundButton;

import com.blankj.utilcode.util.SPUtils;

class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener{

    final ShakeActivity activity;

    ShakeSwitchListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SPUtils.getInstance().put("shake", b);
    }
}
