/*
 * Handles the reply to the account lookup sent by LoginActivity.queryAccounts, and writes the
 * result straight into the activity's companies, selectedCompany and company views.
 */
package com.melmetro.uservices.mvp.login.view;

import android.view.View;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.login.model.CompanyModel;
import com.melmetro.uservices.util.ToastUtils;

class CompanyListCallback implements RequestQueue.DataCallback {
    final LoginActivity activity;

    CompanyListCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if(isOk){
            // The result is serialized back to JSON and parsed as CompanyModel, which turns
            // whatever object the request produced into a typed list.
            activity.companies = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(result), CompanyModel.class);
            if(activity.companies == null || activity.companies.size() ==0){
                return;
            }
            // A single account is selected without showing the picker. With several accounts,
            // selectedCompany stays null until the user picks one.
            if(activity.companies.size()==1){
                activity.selectedCompany = activity.companies.get(0);
            }else{
                //多个公司以供选择
                activity.companyTipsText.setVisibility(View.VISIBLE);
                activity.companyText.setVisibility(View.VISIBLE);

            }

        }else{
            // A failure clears the list, so the next login tap runs the lookup again.
            activity.companies = null;
            ToastUtils.showToast(activity.mContext, String.valueOf(result));
        }
    }
}
