/*
 * Handles row actions in the expenditure list. A delete action opens the confirmation dialog. Any
 * other action opens an edit or detail screen, chosen from the host activity's basic info and a
 * permission check.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.text.TextUtils;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class ExpenseItemClickListener implements ExpenseListAdapter.ContractActionListener {
    final ExpenditureListFragment owner;

    ExpenseItemClickListener(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onContractAction(String jsonData, int position, int actionType) {
        // Delete applies only after the config has loaded. Before that, action -3 falls through to
        // the open-screen branch.
        if (actionType == -3 && owner.configLoaded) {
            JSONObject json = JSON.parseObject(jsonData);
            String id = json.getString("id");
            // Rows without an id are deleted by their uuid instead.
            if (TextUtils.isEmpty(id)) {
                id = json.getString("uuid");
            }
            owner.showDelDialog(id);
        } else {
            // With no next key name configured, tapping a row does nothing.
            if (TextUtils.isEmpty(owner.tabItemModel.getNext_keyName())) return;
            // The host activity must be ExpenditureInfoActivity or the cast throws. All three
            // values come from its "basic" object.
            String status = ((ExpenditureInfoActivity) owner.getActivity()).getInfoEntity().getJSONObject("basic").getString("status");
            String hasResponse = ((ExpenditureInfoActivity) owner.getActivity()).getInfoEntity().getJSONObject("basic").getString("hasResponse");
            String relation_type = ((ExpenditureInfoActivity) owner.getActivity()).getInfoEntity().getJSONObject("basic").getString("relation_type");
            // relation_type "3" always opens the final info detail, ahead of any status or
            // permission check.
            if (StringUtils.isEqual("3", relation_type) ){
                ExpenditureCostDetailActivity.goTo(owner.mContext, jsonData, "expenditure", "config_expenditure_details_final_info_link");
                return;
            }
            // Editing needs status "1", hasResponse other than "1", and the
            // expenditure_details_add permission. Failing any one of these leads to a read-only
            // detail screen.
            if (StringUtils.isEqual(status, "1") && !StringUtils.isEqual("1", hasResponse) && WorkDbHelper.hasPermission("expenditure_details_add") ){
                JSONObject json = JSON.parseObject(jsonData);
                String id = json.getString("id");
                String configId;
                // relation_type "1" selects the purchase edit config, as it does in the detail
                // branch below.
                if (StringUtils.isEqual("1", relation_type)) {
                    //采购来源
                    configId =  "config_expenditure_detail_purchase_edit";
                } else {
                    configId =  "config_expenditure_detail_edit";
                }
                ExpenditureAddEditActivity.goToNewCost(owner.mContext,configId,id,owner.uuid,
                        "编辑支出项",-1, jsonData,"");

            } else if (StringUtils.isEqual("1", relation_type)) {
                //采购来源
                ExpenditureCostDetailActivity.goTo(owner.mContext, jsonData, "expenditure", "config_expenditure_cost_detail");
            } else {
                ExpenditureCostDetailActivity.goTo(owner.mContext, jsonData, "expenditure", "config_expenditure_cost_uuid_detail");
            }
        }
    }
}
