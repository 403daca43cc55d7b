/*
 * Confirm handler for BottomTimeMenuFragment that accepts a range only when startTime is strictly
 * below endTime. An equal or later start shows a centred toast and keeps the dialog open;
 * otherwise the dialog is dismissed and times goes to timesListener.
 */
package com.melmetro.uservices.picker;

import android.util.Log;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class TimeRangeConfirmListener implements View.OnClickListener {
    final BottomTimeMenuFragment owner;
    TimeRangeConfirmListener(BottomTimeMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.i("BottomMenuFragment", "onClick: tv_confirm");
        if (owner.startTime >= owner.endTime) {
            ToastUtils.showCenterToast(owner.context, "时间段错误，请重新选择");
        } else {
            owner.dismiss();
            owner.timesListener.onTimesSelected(owner.times);
        }
    }
}
