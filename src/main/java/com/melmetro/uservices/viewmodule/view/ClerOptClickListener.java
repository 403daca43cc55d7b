/*
 * Click listener bound to one option model of the choose-clear view; a click passes that model's
 * key value to the view's opt method, one listener per option.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.viewmodule.model.BFMViewModel;

class ClerOptClickListener implements View.OnClickListener {

    final BFMChooseClerView bfmChooseClerView;
    final BFMViewModel model;

    ClerOptClickListener(BFMChooseClerView bfmChooseClerView, BFMViewModel model) {
        this.bfmChooseClerView = bfmChooseClerView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        bfmChooseClerView.opt(model.getKeyValue());
    }
}
