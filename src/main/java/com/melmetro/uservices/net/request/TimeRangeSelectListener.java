/*
 * Maps the chosen entry of the range dialog to a start time and passes it, with an end time one
 * day offset, to syncWorkOrders. The indexes follow the order of the item list built in
 * showRangeDialog.
 */
package com.melmetro.uservices.net.request;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.util.DateUtils;

/**
 * 选择了时间段
 */
class TimeRangeSelectListener implements MaterialDialog.ListCallback {

    final SyncManager owner;
    TimeRangeSelectListener(SyncManager impl){
        this.owner=impl;
    }
    @Override
    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
        String startTime=null;
        String endTime= DateUtils.getDayOffsetDate(1);
        switch (i){
            case 0:startTime=DateUtils.getDayOffsetDate(7);break;
            case 1:startTime=DateUtils.getMonthOffsetDate(1);break;
            case 2:startTime=DateUtils.getMonthOffsetDate(3);break;
            case 3:startTime=DateUtils.getMonthOffsetDate(6);break;
            case 4:startTime=DateUtils.getMonthOffsetDate(12);break;
            // The all-data entry gives an empty start time and an unknown index leaves it null;
            // syncWorkOrders treats both as no range.
            case 5:startTime="";
            default:break;
        }
        KLog.e("startTime:"+startTime);
        owner.syncWorkOrders(startTime,endTime);
    }
}
