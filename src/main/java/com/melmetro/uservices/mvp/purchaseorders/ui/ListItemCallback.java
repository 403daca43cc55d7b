/*
 * Routes a tapped purchase order. Status "0" opens the edit screen when the user has the
 * purchase_order_add permission. Otherwise, in go-back mode, the order JSON is posted as a
 * CODE_2019123101 event and the host finishes with result 4002. In normal mode the detail screen
 * opens for the order's uuid.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.tabs.BfmListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

class ListItemCallback implements BfmListAdapter.OnItemClickCallback {
    final PurchaseOrderListFragment fragment;

    ListItemCallback(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }
    @Override
    public void onItemClick(String str, int position) {
        com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSON.parseObject(str);
        String order_status = jsonObj.getString("status");
        if (StringUtils.isEqual("0" , order_status)) {  // status 为 0 时进入编辑
            if (WorkDbHelper.hasPermission("purchase_order_add")) {
                PurchaseOrderAddActivity.goTo(fragment. mContext, "编辑采购订单", str);
            }
            // Returns even without the permission, so a status "0" order never reaches the go-back
            // or detail path.
            return;
        }
        if (fragment.isGoBack) {
            // The event carries the whole item JSON. It is posted before setResult and finish run.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019123101, 0, str));
            fragment.getActivity(). setResult(4002);
            fragment.getActivity(). finish();
        } else {
            String uuid = com.alibaba.fastjson.JSON.parseObject(str).getString("uuid") ;
            PurchaseOrderInfoActivity.goTo(fragment.getActivity(), uuid);

        }
    }

}
