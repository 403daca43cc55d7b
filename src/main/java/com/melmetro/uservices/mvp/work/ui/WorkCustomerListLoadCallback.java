/*
 * Handles the customer product list request. It first ends any running pull-to-refresh. On success
 * it parses the payload into the activity's jsonArray and shows either the list or the empty view.
 * On failure it shows the payload as a toast and leaves the views unchanged.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.view.View;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;

class WorkCustomerListLoadCallback implements RequestQueue.DataCallback {
    final WorkCustomerListActivity customerListActivity;

    WorkCustomerListLoadCallback(WorkCustomerListActivity customerListActivity) {
        this.customerListActivity = customerListActivity;
    }

    @Override
    public void onResult(boolean b, Object o) {
        // The refresh is stopped before the result is checked, so a failed request also ends the
        // spinner.
        if (customerListActivity.refreshLayout.isRefreshing()) {
            customerListActivity.refreshLayout.finishRefresh();
        }
        if (b) {
            customerListActivity.jsonArray = JSON.parseArray(JSON.toJSONString(o));
            // The adapter gets new products only when the array is non-empty; an empty result just
            // swaps in the empty view.
            if(customerListActivity.jsonArray != null && customerListActivity.jsonArray.size() > 0) {
                customerListActivity.adapter.setProducts(customerListActivity.jsonArray);
                customerListActivity.adapter.notifyDataSetChanged();

                customerListActivity.empty_view.setVisibility(View.GONE);
                customerListActivity.bfm_rv.setVisibility(View.VISIBLE);
            } else {
                customerListActivity.empty_view.setVisibility(View.VISIBLE);
                customerListActivity.bfm_rv.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(customerListActivity.mContext, String.valueOf(o));
        }
    }
}
