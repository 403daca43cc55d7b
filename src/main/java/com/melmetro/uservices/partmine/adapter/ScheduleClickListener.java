/*
 * Row click handler for ScheduleAdapter: turns the item's id into a string by concatenation and
 * reports it, with an empty second value, to the item callback.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;

class ScheduleClickListener implements View.OnClickListener {
    final ScheduleAdapter adapter;
    final ScheduleItemModel model;

    ScheduleClickListener(ScheduleAdapter instance, ScheduleItemModel item) {
        adapter = instance;
        model = item;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemSelected("" + model.getId(),"");
    }
}
