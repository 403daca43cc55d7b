/*
 * Turns a bottom-bar button id on the charge detail screen into the matching next screen. The id
 * is first mapped to a code from 0 to 5, and the code then picks the activity to start, using the
 * host activity's context, uuid and detail JSON.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class ChargeInfoBottomClickListener implements BFMBottomView.clickListenerWithUuid {

    final ChargeInfoActivity activity;

    ChargeInfoBottomClickListener(ChargeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String id, String action_uuid) {
        // Ids not listed keep -1, which matches no case below, so such a click does nothing.
        int code = -1;
        switch (id) {
            case "charge_detail_info_review":
                code = 0;
                break;
            case "charge_detail_info_invalid":
                code = 1;
                break;
            case "charge_detail_info_closing":
                code = 2;
                break;
            case "charge_detail_info_deny":
                code = 3;
                break;
            case "charge_detail_info_edit_base":
                code = 4;
                break;
            case "charge_detail_info_add":
                code = 5;
                break;
        }
        switch (code) {
            case 0:
                // Opens organisation selection; the last argument is 1 when
                // AppConstants.IS_SINGLE_SELECT is true and 2 otherwise.
                OrganizationActivity.goToShowAttachment(activity.mActivity, AppConstants.selectOrganizationText
                        , 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case 1:
                // Codes 1 to 3 open the same confirm screen, told apart by the numbers 200, 300
                // and 400 and by their texts.
                CommonConcludeActivity.start(activity.mActivity, 200, "审结", "是否要将该费用审核通过？", true);
                break;
            case 2:
                CommonConcludeActivity.start(activity.mActivity, 300, "作废", "是否作废该费用？", true);
                break;
            case 3:
                CommonConcludeActivity.start(activity.mActivity, 400, "拒绝", "是否要拒绝通过该费用？", true);
                break;
            case 4:
                // Passes the detail JSON from infoEntity, so infoEntity must be loaded before this
                // button is used.
                ChargeEditBasicActivity.start(activity.mContext,activity.uuid,"编辑基本信息",-1,activity.infoEntity.toJSONString(),"");
                break;
            case 5:
                String configId="config_cost_income_detail_edit";
                // Always uses the fixed income detail config id.
                ChargeAddEditActivity.startEditCost(activity.mContext,configId,activity.uuid,"添加收入项",-1,"","");
                break;

        }
    }
}
