/*
 * Bottom-bar button handler for the charge form. It records which button was tapped in agin_add
 * and then calls submit(). SaveChargeCallback later reads agin_add to decide whether to reopen the
 * form.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class BottomButtonListener implements BFMBottomView.clickListener {

    final AddChargeItemActivity activity;

    BottomButtonListener(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String value) {
        // Button values other than the two shown are ignored.
        switch (value) {
            case "chargeAdd":
                activity.agin_add = 1;  //提交并返回
                activity.submit();
                break;
            case "chargeAddGo":
                activity.agin_add = 2;  //添加并继续添加
                activity.submit();
                break;
        }

    }
}
