/*
 * After a save request succeeds, posts CODE_2020010802 with value "1" on the default EventBus and
 * closes the activity. On failure it keeps the screen open and shows the result text as a toast.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SaveResultCallback implements RequestQueue.DataCallback {

  private final PurchaseOrderExpenditureAddEditActivity activity;

  SaveResultCallback(PurchaseOrderExpenditureAddEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean success, Object result) {
    if (success) {
      EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020010802, "1"));
      activity.finish();
      return;
    }
    ToastUtils.showToast(activity.mContext, String.valueOf(result));
  }
}
