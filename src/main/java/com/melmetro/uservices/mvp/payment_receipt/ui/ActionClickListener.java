/*
 * Dispatches the bottom-bar action buttons of the payment receipt info screen. click maps the
 * button key to an index, then maps the index to a screen: a confirmation screen for conclude,
 * void or deny, the edit screen filled with the receipt entity, or the organization picker for
 * review.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ActionClickListener implements BFMBottomView.clickListenerWithUuid {
    final PaymentReceiptInfoActivity activity;
    final JSONObject entity;

    ActionClickListener(PaymentReceiptInfoActivity activity, JSONObject entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void click(String key, String uuid) {
        // Keys other than the five listed leave i at -1, which matches no case below, so the click
        // is ignored.
        int i = -1;
        switch (key) {
            case "payment_invoice_info_invalid": i = 1; break;
            case "payment_invoice_info_closing": i = 0; break;
            case "payment_invoice_info_deny": i = 2; break;
            case "payment_invoice_edit": i = 3; break;
            case "payment_invoice_info_review": i = 4; break;
        }
        switch (i) {
            // The request codes 200, 300 and 400 keep the conclude, void and deny confirmations
            // apart.
            case 0: CommonConcludeActivity.start(activity.mActivity,200, "审结", "确认审结付款收票单？", true); break;
            case 1: CommonConcludeActivity.start(activity.mActivity,300, "作废", "确认作废付款收票单？", true); break;
            case 2: CommonConcludeActivity.start(activity.mActivity,400, "拒绝", "确认拒绝付款收票单？", true); break;
            case 3: PaymentReceiptEditBaseActivity.goTo(activity.mContext,entity.toJSONString()); break;
            // The last argument is 1 when AppConstants.IS_SINGLE_SELECT is set and 2 otherwise.
            case 4: OrganizationActivity.goToShowAttachment(activity.mActivity, AppConstants.selectOrganizationText,0,null, AppConstants.IS_SINGLE_SELECT ? 1 : 2); break;
        }
    };

}
