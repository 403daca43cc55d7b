/*
 * After a submit request succeeds, shows a success toast and posts CODE_2020021401 with no value
 * on the default EventBus for any subscriber. On failure it only shows the result text as a toast
 * and posts nothing.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SubmitResultCallback implements RequestQueue.DataCallback {

  private final CustomerListFragment fragment;

  SubmitResultCallback(CustomerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(boolean success, Object result) {
    if (success) {
      ToastUtils.showToast(fragment.mContext, "提交成功！");
      EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020021401));
      return;
    }
    ToastUtils.showToast(fragment.mContext, String.valueOf(result));
  }
}
