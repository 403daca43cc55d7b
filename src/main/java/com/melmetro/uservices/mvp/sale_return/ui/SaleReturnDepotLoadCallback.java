/*
 * Turns a loaded sale-return record into the starting data for a return-to-stock entry in
 * SaleReturnDepotAddActivity. The "productList" array is split off into productKey. The rest
 * becomes the header JSON in json, with a fixed depot_in_category, links to the source record, the
 * current user and date, and a blank theme and uuid. initView then builds the screen, and a failed
 * load is shown as a toast.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.ToastUtils;

class SaleReturnDepotLoadCallback implements RequestQueue.DataCallback {

    final SaleReturnDepotAddActivity activity;

    SaleReturnDepotLoadCallback(SaleReturnDepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
            com.alibaba.fastjson.JSONArray goodObj = jsonObject.getJSONArray("productList");
            jsonObject.remove("productList");
            jsonObject.put("depot_in_category", "退货入库");

            // These copies must come before theme and uuid are blanked below; otherwise the
            // relation fields would be empty.
            jsonObject.put("relation_theme", jsonObject.getString("theme"));
            jsonObject.put("relation_uuid", jsonObject.getString("uuid"));

            String currentUserName = SoftApplication.instance.getUserInfo().getName();
            jsonObject.put("mix_user_name", currentUserName);
            jsonObject.put("mix_date", DateUtils.getCurrentDate());

            jsonObject.put("theme", "");
            jsonObject.put("uuid", "");

            activity.json = jsonObject.toJSONString();
            activity.productKey = goodObj.toJSONString();
            activity.initView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
}
