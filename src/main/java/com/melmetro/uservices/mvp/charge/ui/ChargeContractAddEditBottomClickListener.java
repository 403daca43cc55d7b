/*
 * Bottom-bar handler for the contract add/edit page. The "submitChargeAdd" action calls
 * owner.save(), and any other action does nothing.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

/**
 * 底部按钮点击：提交时保存。
 */
class ChargeContractAddEditBottomClickListener implements BFMBottomView.clickListener {
    final ChargeContractAddEditActivity owner;
    ChargeContractAddEditBottomClickListener(ChargeContractAddEditActivity owner) { this.owner = owner; }
    @Override
    public void click(String action) {
        switch (action) {
            case "submitChargeAdd":
                owner.save();
                break;
            default:

                break;
        }
    }
}
