/*
 * Maps bottom-bar button names on the receipt info screen to actions in two steps: the name
 * becomes an operation number, and that number picks what to open. Review opens organization
 * selection. Audit asks for confirmation through the activity's dialog. Cancel and reject open a
 * conclusion screen with request codes 300 and 400. The record button opens the edit screen with
 * the entity as JSON. Unknown names leave the number at -1, and nothing happens.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class InfoBottomClickListener implements BFMBottomView.clickListenerWithUuid {
    final ReceiptInfoActivity activity;
    final com.alibaba.fastjson.JSONObject entity;

    InfoBottomClickListener(ReceiptInfoActivity activity, com.alibaba.fastjson.JSONObject json) {
        this.activity = activity;
        entity = json;
    }

    @Override
    public void click(String name, String action_uuid) {
        int operation_type = -1;
        switch (name) {
            case "invocie_review":
                operation_type = 0;
                break;
            case "invocie_audit":
                operation_type = 1;
                break;
            case "invocie_cancle":
                operation_type = 2;
                break;
            case "invocie_reject":
                operation_type = 3;
                break;
            case "look_contract_invoice_record":
                operation_type = 4;
                break;

            default:
                break;
        }

        switch (operation_type) {
            case 0:

                // Selection mode is 1 when the app is set to single select, and 2 otherwise.
                OrganizationActivity.goTo(activity.mActivity, AppConstants.selectOrganizationText,
                        0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case 1:
                activity.showConfirmDialog("confirm", "是否要将该发票审核通过？？");
                break;
            case 2:
                CommonConcludeActivity.start(activity.mActivity, 300, "作废",
                        "是否要作废发票？", false);
                break;
            case 3:
                CommonConcludeActivity.start(activity.mActivity, 400, "拒绝",
                        "是否要拒绝审核通过该发票？", false);
                break;
            case 4:
                // Passes the entity given at construction, serialized to JSON, so the edit screen
                // starts from the same data.
                ReceiptEditBaseActivity.goTo(activity.mContext, entity.toJSONString());
                break;
            default:
                break;
        }
    }
}
