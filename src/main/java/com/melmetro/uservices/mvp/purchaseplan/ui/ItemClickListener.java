/*
 * Opens a tapped purchase plan: status "0" goes to the edit screen, and any other status goes to
 * the detail screen.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.ui.adapter.PlanListAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.StringUtils;

class ItemClickListener implements PlanListAdapter.OnItemSelectListener {
    final PurchasePlanListFragment fragment;

    ItemClickListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String model, int pos) {
        String uuid = com.alibaba.fastjson.JSON.parseObject(model).getString("uuid");
        // A status "0" plan with no create_purchase_plan permission does nothing on tap. The model
        // string is parsed once per field read.
        if (StringUtils.isEqual("0", com.alibaba.fastjson.JSON.parseObject(model).getString("status"))) {
            if (WorkDbHelper.hasPermission("create_purchase_plan")) {
                PurchasePlanAddActivity.goToDelete(fragment.mContext ,"编辑采购计划",uuid );
            }
        } else {
            PurchasePlanInfoActivity.goTo(fragment.getActivity(), uuid);
        }
    }
}
