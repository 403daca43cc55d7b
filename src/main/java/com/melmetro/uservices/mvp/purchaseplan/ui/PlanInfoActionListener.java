/*
 * Maps each action id from the plan detail screen's bottom bar to a response. Most ids open
 * another screen: add/edit, conclude, organization picker, basic edit, spare-part list or order
 * creation. The rest ask the activity to show a confirmation dialog keyed by an action name. Ids
 * not listed fall through the switch with no effect.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Intent;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderAddActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSONArray;

class PlanInfoActionListener implements BFMBottomView.clickListenerWithUuid {
    final PurchasePlanInfoActivity activity;

    PlanInfoActionListener(PurchasePlanInfoActivity purchasePlanInfoActivity) {
        this.activity = purchasePlanInfoActivity;
    }

    @Override
    public void click(String text, String action_uuid) {
        // The action_uuid is only logged; none of the branches below read it.
        LogUtil.info("id：" + text + "\n action_uuid: " + action_uuid);
        switch (text) {
            case "purchase_plan_info_edit":
                // Editing needs the activity's extra entity; when it is null the tap does nothing.
                if (activity.getExtraEntity() == null)
                    return;
                PurchasePlanAddActivity.goToDelete(activity.mContext, "创建采购计划", activity.uuid);

                break;
            case "purchase_plan_info_delete":
                // The first argument is a key passed to the activity's dialog; the same dialog
                // call serves "delete", "audit_finish" and "invalid".
                activity.showConfirmDialog("delete", "是否删除该采购计划？");
                break;
            case "purchase_plan_info_termination":
                // Termination and denial both open CommonConcludeActivity, with code 200 here and
                // 400 below. Termination passes mActivity, while denial passes the activity
                // itself.
                CommonConcludeActivity.start(activity.mActivity, 200, "终止", "确认要终止采购计划吗？", false);
                break;
            case "purchase_plan_info_review":
                OrganizationActivity.goTo(activity.mActivity, AppConstants.selectOrganizationText, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "purchase_plan_info_closing":
                activity.showConfirmDialog("audit_finish", "是否要将该采购计划审核通过？");
                break;
            case "purchase_plan_info_invalid":
                activity.showConfirmDialog("invalid", "作废该采购计划后，关联的待审核采购订单也一并作废？");
                break;
            case "purchase_plan_info_deny":
                CommonConcludeActivity.start(activity, 400, "拒绝", "是否要拒绝通过该采购计划？", false);
                break;
            case "purchase_plan_info_edit_base":
                // infoEntity must already be loaded, because it is serialized here and handed to
                // the edit screen as a JSON string.
                PurchasePlanEditBasicActivity.goTo(activity.mContext, activity.uuid, "采购计划", activity.infoEntity.toJSONString());
                break;
            case "purchase_plan_info_edit_good":
                //跳转备件申请列表
                Intent intent = new Intent(activity.mContext, SpareApplyListActivity.class);
                intent.putExtra("isApply", 4);
                intent.putExtra("pack_list", 0);
                activity.startActivity(intent);
                break;
            case "purchase_order_add"://创建采购订单
                // The order screen takes plan uuids as a JSON array string, so this single plan
                // becomes a one-element array such as ["<uuid>"]. The plan's theme is passed
                // alongside.
                JSONArray array = new JSONArray();
                array.add(activity.uuid);
                PurchaseOrderAddActivity.goTo(activity.mContext, activity.infoEntity.getString("theme"), array.toJSONString(), "创建采购订单", "");
                break;
        }
    }
}
