/*
 * Maps the key of a bottom-bar button on ExpenditureInfoActivity to a screen launch. Review opens
 * organization selection. Closing, voiding and denying open confirmation screens for a result.
 * Edit opens the basic-info editor, and add opens the expense-item editor. A first switch turns
 * the key into an index from 0 to 5, and a second switch launches the matching screen.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Intent;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSONObject;

//底部按钮点击事件
class ExpenditureBottomClickListener implements BFMBottomView.clickListenerWithUuid {
    final ExpenditureInfoActivity owner;

    ExpenditureBottomClickListener(ExpenditureInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void click(String key, String uuid) {
        // -1 is the no-match value; no case in the second switch handles it, so an unrecognized
        // key does nothing.
        int index = -1;
        switch (key) {
            case "expenditure_details_review": //审核
                index = 0;
                break;
            case "expenditure_details_closing": //结束单据
                index = 1;
                break;
            case "expenditure_details_invalid": //作废
                index = 2;
                break;
            case "expenditure_details_deny": //拒绝
                index = 3;
                break;
            case "expenditure_details_edit": //编辑
                index = 4;
                break;
            case "expenditure_details_add": //添加支出项
                index = 5;
                break;
        }
        switch (index) {
            case 0: //审核
                OrganizationActivity.goToShowAttachment(owner.mActivity,
                        AppConstants.selectOrganizationText, 0, null,
                        AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case 1: //结束
                Intent i = new Intent(owner.mContext, ExpenditureConcludeActivity.class);
                // The distinct request codes 200, 300 and 400 keep the results of the closing,
                // void and deny screens apart.
                owner.startActivityForResult(i, 200);
                break;
            case 2: //作废
                CommonConcludeActivity.start(owner.mActivity, 300, "作废",
                        "确认作废支出单？", true);
                break;
            case 3: //拒绝
                CommonConcludeActivity.start(owner.mActivity, 400, "拒绝",
                        "确认拒绝支出单？", true);
                break;
            case 4: //编辑
                // Edit passes the whole record as JSON with -1 as position, so owner.infoEntity
                // must be non-null.
                ExpenditureAddEditBasicActivity.start(owner.mContext,
                        owner.uuid, "编辑基本信息",
                        -1, owner.infoEntity.toJSONString(), "");
                break;
            case 5:
                // Adding needs the record's "basic" object; only that object, not the whole
                // record, goes to the editor along with the fixed detail-edit config id.
                JSONObject job = owner.getInfoEntity().getJSONObject("basic");
                String targetConfig = "config_expenditure_detail_edit";
                String title = "添加支出项";
                ExpenditureAddEditActivity.goToNewCostWithUuid(owner.mContext, targetConfig,
                        owner.uuid, title, -1,
                        job.toJSONString(), "");
                break;
        }
    }
}
