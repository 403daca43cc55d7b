/*
 * Opens SpareListActivity for the tapped part through startWithProduct. It passes the owning
 * RightSpareAdapter's context, the model's id, and false as the third argument.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.spare.ui.SpareListActivity;

class SpareDetailClickListener implements View.OnClickListener {
    final RightSpareAdapter owner;
    final SpareApplyChildModel model;
    SpareDetailClickListener(RightSpareAdapter owner, SpareApplyChildModel model) {
        this.owner = owner;
        this.model = model;
    }


    @Override
    public void onClick(View v) {

        SpareListActivity.startWithProduct(owner.context, model.getId(), false);
    }
}
