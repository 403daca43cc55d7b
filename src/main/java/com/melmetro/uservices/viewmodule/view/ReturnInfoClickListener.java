/*
 * Click listener on a label that opens the purchase return detail screen for returnId with two
 * fixed config keys, provided the stored value is non-empty and WorkDbHelper grants
 * look_purchase_sales_return; without that permission a toast is shown instead.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

class ReturnInfoClickListener implements View.OnClickListener {

    final BFMLable lable;
    final String value;
    final String returnId;

    ReturnInfoClickListener(BFMLable lable, String value, String returnId) {
        this.lable = lable;
        this.value = value;
        this.returnId = returnId;
    }

    @Override
    public void onClick(View v) {

        // An empty value makes the click do nothing at all, not even the permission toast.
        if(TextUtils.isEmpty(value)){
            return;
        }

        if(WorkDbHelper.hasPermission("look_purchase_sales_return")){
            PurchaseReturnInfoActivity.goTo(lable.getContext(),returnId,"config_purchase_sales_return_details_tab","config_purchase_sales_return_info_bottom");
        }else{
            ToastUtils.showToast(lable.getContext(),"无权限");
        }

    }
}
