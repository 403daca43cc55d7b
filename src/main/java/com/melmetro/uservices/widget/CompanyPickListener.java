/*
 * Relays a row tap from the company adapter to the owning dialog's select listener. The listener
 * is read at tap time, so one set after the adapter was built still receives taps, and the tap is
 * dropped when none is set.
 */
package com.melmetro.uservices.widget;

import com.melmetro.uservices.login.companypicker.CompanyAdapter;
import com.melmetro.uservices.mvp.login.model.CompanyModel;

class CompanyPickListener implements CompanyAdapter.OnCompanyClickListener {
    final CompanyListDialog owner;

    CompanyPickListener(CompanyListDialog companyListDialog) {
        owner = companyListDialog;
    }

    @Override
    public void onCompanyClick(int index, CompanyModel companyModel) {
        if (owner.selectListener != null) {
            owner.selectListener.onCompanyClick(index, companyModel);
        }
    }
}
