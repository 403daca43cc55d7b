/*
 * Routes taps on the bottom bar of ChangeContractActivity: only the flag submitChangeContract
 * triggers submit, and any other flag is ignored.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ChangeContractBottomClickListener implements BFMBottomView.clickListener{


    final ChangeContractActivity activity;

    ChangeContractBottomClickListener(ChangeContractActivity activity){
        this.activity = activity;
    }
    @Override
    public void click(String funFlag) {
        if (funFlag.equals("submitChangeContract")) {
            activity.submit();
        }
    }
}
