/*
 * Handles a row button tap in CostShareListFragment. In return mode it hands the row JSON and
 * opType back through returnResult and stops. Otherwise it reads the row's uuid and opens
 * CostShareInfoActivity for it.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import com.melmetro.uservices.adapter.WorkListAdapter;

class ItemClickListener implements WorkListAdapter.WorkButtonListener{
    final CostShareListFragment fragment;
    ItemClickListener(CostShareListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemButtonClick(String selectItem, int flag, int opType) {
        if (fragment.isGoBack){
            fragment.returnResult(selectItem,opType);
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(selectItem);
        String main_uuid = jsonObject.getString("uuid");
        CostShareInfoActivity.goTo(fragment.mContext,main_uuid);
    }
}
