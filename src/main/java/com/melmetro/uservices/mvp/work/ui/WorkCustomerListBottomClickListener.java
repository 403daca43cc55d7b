/*
 * Bottom-bar handler for the customer product list. "addCustomerGood" opens SpareApplyListActivity
 * with isApply 4 and pack_list 1, leaving this list open. "submitChooseCustomerProduct" sends the
 * checked products as one JSON string over EventBus and then closes the list.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Intent;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.greenrobot.eventbus.EventBus;

class WorkCustomerListBottomClickListener implements BFMBottomView.clickListener {
    final WorkCustomerListActivity customerListActivity;

    WorkCustomerListBottomClickListener(WorkCustomerListActivity customerListActivity) {
        this.customerListActivity = customerListActivity;
    }

    @Override
    public void click(String key) {
        if (key.equals("addCustomerGood")) {
            Intent mineIntent = new Intent(customerListActivity.mContext, SpareApplyListActivity.class);
            mineIntent.putExtra("isApply",4);
            mineIntent.putExtra("pack_list",1);
            customerListActivity.startActivity(mineIntent);
        } else if (key.equals("submitChooseCustomerProduct")) {

            // With no adapter, or with no checked product, nothing is posted and the screen stays
            // open; only the empty-selection case shows a prompt.
            if(customerListActivity.adapter == null) return;
            JSONArray chooseArray = customerListActivity.adapter.getCheckedProducts();
            if(chooseArray == null || chooseArray.size() == 0) {
                ToastUtils.showToast(customerListActivity.mActivity,"请选择产品！");
                return;
            }

            com.socks.library.KLog.e(chooseArray);
            // This is a normal event, not a sticky one, so only subscribers registered at this
            // moment receive CODE_2019051402.
            EventMessage e = EventMessage.create(RequestCodes.CODE_2019051402,
                    JSON.toJSONString(chooseArray));
            EventBus.getDefault().post(e);
            customerListActivity.finish();
        }
    }
}
