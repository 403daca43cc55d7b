/*
 * Opens NavActivity with a dynamic entry's latitude, longitude and position text when that text is
 * tapped, using the owning adapter's context.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.db.work.model.DBWorkDynamicEntity;
import com.melmetro.uservices.mvp.work.ui.NavActivity;

class DynamicLocationClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final DBWorkDynamicEntity entity;

    DynamicLocationClickListener(DynamicAdapter adapter, DBWorkDynamicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // An entry with an empty latitude does nothing, so rows without a location ignore the tap.
        if (TextUtils.isEmpty(entity.getLat())) {
            return;
        }
        NavActivity.goTo(adapter.context, entity.getLat(), entity.getLon(), entity.getPosition(), 0, 1);
    }
}
