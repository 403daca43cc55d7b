/*
 * Item click handler for the technician list: casts the row at the clicked index to
 * DBWorkTecEntity and opens NavActivity with its latitude, longitude, address, radius and time,
 * unless a coordinate is zero.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;
import android.widget.AdapterView;

import com.melmetro.uservices.db.work.model.DBWorkTecEntity;
import com.melmetro.uservices.mvp.work.ui.NavActivity;
import com.melmetro.uservices.util.ToastUtils;

import java.util.List;

class TechnicianItemClickListener implements AdapterView.OnItemClickListener {

    final BFMTechnicianView bfmTechnicianView;
    final List tecList_models;

    TechnicianItemClickListener(BFMTechnicianView bfmTechnicianView, List tecList_models) {
        this.bfmTechnicianView = bfmTechnicianView;
        this.tecList_models = tecList_models;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v_, int i, long l) {

        DBWorkTecEntity model = (DBWorkTecEntity) tecList_models.get(i);

        // A zero in either coordinate counts as no location, so an entry with latitude 0 and a
        // nonzero longitude still gets the toast and no navigation.
        if (model.getLon() == 0 || model.getLat() == 0) {
            ToastUtils.showToast(bfmTechnicianView.getContext(), "暂无位置信息！");
            return;
        }

        NavActivity.goTo(bfmTechnicianView.getContext(),String.valueOf(model.getLat()),String.valueOf(model.getLon()),model.getAddress(),model.getRadius(),model.getTime());
    }
}
