/*
 * Sends a chosen plan time for the current work to WorkInfoActivity under the "update_plan_time"
 * action.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;

class PlanTimeCallbackImpl implements BottomChangeTimeMenuFragment.DateSelectListener {
    final WorkInfoActivity activity;

    PlanTimeCallbackImpl(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String dateShow, long timestamp, int index) {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        // index is the menu choice from the picker, stored as plan_time_type next to the picked
        // timestamp.
        data.put("plan_time_type", Integer.valueOf(index));
        data.put("plan_time", Long.valueOf(timestamp));
        // uuid comes from the activity, so the request targets the work it currently shows.
        data.put("uuid", this.activity.uuid);
        this.activity.submitData(data, "update_plan_time");
    }
}
