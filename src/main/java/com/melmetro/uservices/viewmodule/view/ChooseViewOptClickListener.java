/*
 * Click listener bound to one option model: a click hands that model's key value to the choose
 * view's opt method, so each option row needs its own listener instance.
 */
package com.melmetro.uservices.viewmodule.view;

import android.view.View;

import com.melmetro.uservices.viewmodule.model.BFMViewModel;

class ChooseViewOptClickListener implements View.OnClickListener {

    final BFMChooseView bfmChooseView;
    final BFMViewModel model;

    ChooseViewOptClickListener(BFMChooseView bfmChooseView, BFMViewModel model) {
        this.bfmChooseView = bfmChooseView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        bfmChooseView.opt(model.getKeyValue());
    }
}
