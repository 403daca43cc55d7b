/*
 * Confirm callback for a mark dialog: closes the confirmation dialog, then closes the stack
 * label's markDialog if it exists and is showing, and finally posts the stored payload on the
 * EventBus under CODE_20190113.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class MarkConfirmListener implements MaterialDialog.SingleButtonCallback {

    final BFMStackLable bfmStackLable;
    final String payload;

    MarkConfirmListener(BFMStackLable bfmStackLable, String payload) {
        this.bfmStackLable = bfmStackLable;
        this.payload = payload;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
        //点击确定后，要收起大弹窗
        if(bfmStackLable.markDialog != null && bfmStackLable.markDialog.isShowing()){
            bfmStackLable.markDialog.dismiss();
        }
        // The post is issued only after both dismiss calls, and the payload is the string fixed
        // when this listener was built.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190113, payload));
    }
}
