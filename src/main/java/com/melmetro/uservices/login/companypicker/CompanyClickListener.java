/*
 * Holds one row's position and CompanyModel, captured at bind time. On a tap it passes them to the
 * CompanyAdapter's listener, or does nothing if none is set.
 */
package com.melmetro.uservices.login.companypicker;

import android.view.View;

import com.melmetro.uservices.mvp.login.model.CompanyModel;

class CompanyClickListener implements View.OnClickListener {
   CompanyModel model;
   int position;
   CompanyAdapter adapter;

    CompanyClickListener(CompanyAdapter adapter, int position, CompanyModel model){
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCompanyClick(position, model);
        }
    }
}
