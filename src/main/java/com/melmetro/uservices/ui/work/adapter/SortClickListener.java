/*
 * Marks the tapped type's sort id as SortAdapter's selection and redraws, so getView highlights
 * that row and drops the previous one.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.work.model.ServerTypeModel;

class SortClickListener implements View.OnClickListener{
    final SortAdapter outer;
    final ServerTypeModel model;

    SortClickListener(SortAdapter outer, ServerTypeModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        outer.selectedId = model.getSortId();
        outer.notifyDataSetChanged();
    }
}
