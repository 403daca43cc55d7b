/*
 * Handles taps on rows of the detail list. Only the product tab reacts, opening the row for
 * editing or read-only depending on the receipt's state and the user's permission.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.StringUtils;

class DetailItemClickListener implements WorkListAdapter.ItemOperationListener {
    final PaymentReceiptDetailFragment fragment;

    DetailItemClickListener(PaymentReceiptDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemOperation(String json, int position, int operationId) {
        if(com.blankj.utilcode.util.StringUtils.equals("product", fragment.tabItem.getKeyName())){
            // The host must be PaymentReceiptInfoActivity with base_info loaded. Editing needs
            // status "1", is_op anything but "1" and the payment_invoice_edit_info permission;
            // failing any one opens the read-only detail screen instead.
            String status = ((PaymentReceiptInfoActivity)fragment.getActivity()).getInfoEntity().getJSONObject("base_info").getString("status");
            String action_status = ((PaymentReceiptInfoActivity)fragment.getActivity()).getInfoEntity().getJSONObject("base_info").getString("is_op");
            if (StringUtils.isEqual(status,"1") && !StringUtils.isEqual("1",action_status)
                    && WorkDbHelper.hasPermission("payment_invoice_edit_info")) {
                // 可编辑
                PaymentReceiptAddEditActivity.startEdit(fragment.mContext,fragment.uuid,"产品收票",position,json);
            } else {
                PaymentReceiptBaseDetailActivity.goTo(fragment.mContext,json);
            }
        }
    }

}
