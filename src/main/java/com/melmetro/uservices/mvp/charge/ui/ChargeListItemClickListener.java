/*
 * Decides what a tap on a charge list row does. A type -3 action while the fragment is in delete
 * mode asks to delete that row. Otherwise the host ChargeInfoActivity's basic data decides between
 * opening an editor and a read-only detail screen, and relation_uuid picks the config in both
 * cases.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.text.TextUtils;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureCostDetailActivity;
import com.melmetro.uservices.util.StringUtils;

class ChargeListItemClickListener implements ContractListAdapter.ContractActionListener {

    final ChargeListFragment fragment;

    ChargeListItemClickListener(ChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String jsonStr, int index, int type) {
        // The row is identified by id, falling back to uuid when id is empty, and that value goes
        // to the delete dialog.
        if (type == -3 && fragment.isDeleting) {
            com.alibaba.fastjson.JSONObject itemJson = com.alibaba.fastjson.JSON.parseObject(jsonStr);
            String uuid = itemJson.getString("id");
            if (TextUtils.isEmpty(uuid))
                uuid = itemJson.getString("uuid");
            fragment.showDelDialog(uuid);
            return;
        }
        String status = ((ChargeInfoActivity) fragment.getActivity()).getInfoEntity().getJSONObject("basic").getString("status");
        // Here the flag compared with 1 is read from the is_op field of basic.
        String hasResponse = ((ChargeInfoActivity) fragment.getActivity()).getInfoEntity().getJSONObject("basic").getString("is_op");

        String relation_uuid = ((ChargeInfoActivity) fragment.getActivity()).getInfoEntity().getJSONObject("basic").getString("relation_uuid");
        // An open charge (status 1) whose flag is not 1, with the charge_detail_info_add
        // permission, opens ChargeAddEditActivity for editing. It uses the detail edit config
        // without a relation_uuid and the contract edit config with one, passing index -1 and an
        // empty last argument.
        if (StringUtils.isEqual(status, "1") && !StringUtils.isEqual("1", hasResponse) && WorkDbHelper.hasPermission("charge_detail_info_add")) {
            com.alibaba.fastjson.JSONObject itemJson = com.alibaba.fastjson.JSON.parseObject(jsonStr);
            String uuid = itemJson.getString("id");
            String configId;
            if (StringUtils.isEmpty(relation_uuid)) {
                configId = "config_cost_income_detail_edit";
            } else {
                configId = "config_income_detail_contract_edit";
            }
            ChargeAddEditActivity.startNewCost(fragment.mContext, configId, uuid, fragment.customerUuid,
                    "编辑收入项", -1, jsonStr, "");
        } else {
            // Otherwise a read-only detail screen opens with cost_income configs, using the uuid
            // detail config when relation_uuid is empty.
            if (StringUtils.isEmpty(relation_uuid)) {
                ExpenditureCostDetailActivity.goTo(fragment.mContext, jsonStr, "cost_income", "config_cost_income_cost_uuid_detail");
            } else {
                ExpenditureCostDetailActivity.goTo(fragment.mContext, jsonStr, "cost_income", "config_cost_income_cost_detail");
            }
        }
    }
}
