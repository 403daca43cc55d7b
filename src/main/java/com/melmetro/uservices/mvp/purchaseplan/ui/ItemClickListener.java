package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.ui.adapter.PlanListAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.StringUtils2;

/**
 * Status "0" plans open the edit screen, but only with create permission; without it the tap does
 * nothing. Other statuses open the detail.
 */
class ItemClickListener implements PlanListAdapter.OnItemSelectListener {
    final PurchasePlanListFragment fragment;

    ItemClickListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String model, int pos) {
        String uuid = d.a.a.a_2.c(model).x("uuid");
        if (StringUtils2.isEqual("0", d.a.a.a_2.c(model).x("status"))) {
            if (WorkDbHelper.hasPermission("create_purchase_plan")) {
                PurchasePlanAddActivity.goToDelete(fragment.mContext ,"编辑采购计划",uuid );
            }
        } else {
            PurchasePlanInfoActivity.goTo(fragment.getActivity(), uuid);
        }
    }
}
