/*
 * Reports the result of saving a supplier. On success it shows a toast, posts CODE_2020020401 on
 * EventBus so an open SupplierInfoActivity reloads, and closes the add screen. On failure it shows
 * msg as a toast and keeps the add screen open.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SupplierSubmitCallback implements RequestQueue.DataCallback {
  final SupplierAddActivity addActivity;

  SupplierSubmitCallback(SupplierAddActivity addActivity) {
    this.addActivity = addActivity;
  }

  @Override
  public void onResult(boolean isOk, Object msg) {
    if (isOk) {
      ToastUtils.showToast(addActivity.mContext, "提交成功！");
      // The second argument, 2010, does not affect SupplierInfoActivity, which switches on the key
      // only.
      EventMessage newEvent = EventMessage.create(RequestCodes.CODE_2020020401, 2010);
      EventBus.getDefault().post(newEvent);
      addActivity.finish();
    } else {
      ToastUtils.showToast(addActivity.mContext, String.valueOf(msg));
    }
  }
}
