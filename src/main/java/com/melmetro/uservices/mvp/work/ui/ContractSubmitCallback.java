/*
 * Handles the server reply to a contract submission. On success it shows a toast, passes the
 * activity's workCode to WorkDbHelper.updateWork and closes the activity. On failure it shows the
 * returned payload as text and keeps the screen open.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

class ContractSubmitCallback implements RequestQueue.DataCallback {
    final ContractActivity contractActivity;

    ContractSubmitCallback(ContractActivity contractActivity) {
        this.contractActivity = contractActivity;
    }

    @Override
    public void onResult(boolean b, Object o) {
        if (b) {
            ToastUtils.showToast(contractActivity.mContext, "预约下次上门成功！");
            WorkDbHelper.updateWork(contractActivity.workCode);
            contractActivity.finish();
        } else {
            // String.valueOf turns a null payload into the text "null" instead of throwing.
            ToastUtils.showToast(contractActivity.mContext, String.valueOf(o));
        }
    }
}
