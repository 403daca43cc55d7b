/*
 * Opens MineScheduleActivity for a tapped item in ScheduleManagerActivity's list, passing
 * scheduleType 2 and the item's tecId; orderState is not forwarded, and onItemAction does nothing.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;

import com.melmetro.uservices.syncimage.callback.ItemCallback;

class ScheduleItemListener implements ItemCallback {
    final ScheduleManagerActivity activity;

    ScheduleItemListener(ScheduleManagerActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onItemSelected(String tecId,String orderState) {
        // The target is started from the activity's own context.
        Intent intent = new Intent(activity.mContext, MineScheduleActivity.class);
        intent.putExtra("scheduleType", 2);
        intent.putExtra("tecId", tecId);
        activity.startActivity(intent);
    }

    @Override
    public void onItemAction(String orderCode, int orderState) {

    }
}
