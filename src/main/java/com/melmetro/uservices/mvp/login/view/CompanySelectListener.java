/*
 * Handles a tap in the company picker. It closes the activity's company dialog, stores the chosen
 * company on the activity as the selected company, and shows its name in the company text field.
 */
package com.melmetro.uservices.mvp.login.view;

import com.melmetro.uservices.login.companypicker.CompanyAdapter;
import com.melmetro.uservices.mvp.login.model.CompanyModel;

class CompanySelectListener implements CompanyAdapter.OnCompanyClickListener {
    final LoginActivity activity;

    CompanySelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompanyClick(int position, CompanyModel companyModel) {
        activity.companyDialog.dismiss();
        activity.selectedCompany = companyModel;
        // Type 2 companies also show their type description in parentheses, so name "A" with
        // description "B" displays as "A(B)".
        if(companyModel.getType() == 2){
            activity.companyText.setText(companyModel.getName()+"("+companyModel. getType_desc()+")");
        }else{
            activity.companyText.setText(companyModel.getName());
        }
    }
}
