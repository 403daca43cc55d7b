/*
 * Stores the tapped type's title as TypeFilterAdapter's selection and redraws, so getView
 * highlights each row whose title equals it.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.work.model.ServerTypeModel;

class TitleClickListener implements View.OnClickListener{
    final TypeFilterAdapter outer;
    final ServerTypeModel model;

    TitleClickListener(TypeFilterAdapter outer, ServerTypeModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        outer.selectedTitle = model.getTitle();
        outer.notifyDataSetChanged();
    }
}
