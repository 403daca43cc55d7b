/*
 * Routes the bottom-bar actions of the add/edit page. Only the "submitInventory" action calls
 * owner.save(), and any other action string is ignored.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

/**
 * 底部按钮点击：提交时保存。
 */
class ChargeAddEditBottomClickListener implements BFMBottomView.clickListener {
    final ChargeAddEditActivity owner;
    ChargeAddEditBottomClickListener(ChargeAddEditActivity owner) { this.owner = owner; }
    @Override
    public void click(String action) {
        switch (action) {
            case "submitInventory":
                owner.save();
                break;
            default:

                break;
        }
    }
}
