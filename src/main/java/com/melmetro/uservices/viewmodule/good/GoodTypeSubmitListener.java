/*
 * Confirm-button handler for GoodTypeDialog. It gathers the checked categories from the dialog's
 * adapter and keeps the dialog open with a toast when none are checked. Otherwise it passes the
 * description and ids to the listener, if one is set, and dismisses the dialog.
 */
package com.melmetro.uservices.viewmodule.good;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.mvp.work.model.GoodGroupReqModel;
import com.melmetro.uservices.util.ToastUtils;

class GoodTypeSubmitListener implements MaterialDialog.SingleButtonCallback {
    final GoodTypeDialog owner;

    GoodTypeSubmitListener(GoodTypeDialog goodTypeDialog) {
        owner = goodTypeDialog;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if(owner.adapter ==null){

        }else {
            GoodGroupReqModel reqModel = owner.adapter.getSelectedRequest();
            if(reqModel == null || reqModel.getGoodGroupIds()==null ||
                    reqModel.getGoodGroupIds().size()==0){
                ToastUtils.showToast(owner.context,"请选择！");
                // Returning before the dismiss call is what keeps the dialog open.
                return;
            }
            if(owner.listener !=null){
                owner.listener.onSelected(reqModel.getGoodGroupDesc(),reqModel.getGoodGroupIds());
            }
        }
        dialog.dismiss();
    }
}
