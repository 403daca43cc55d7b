/*
 * Handles the response that loads a plan's base data. On success it stores the data as JSON in
 * activity.baseJson and switches four config ids to their contract-link variants when
 * relation_uuid is present. It calls initView only if the product list (listUuid) is already set;
 * PurchasePlanProductsCallback makes the opposite check, so whichever response arrives second
 * builds the view. On failure the data is shown as a toast.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

/**
 * 配置回调
 */
class PurchasePlanConfigCallback implements RequestQueue.DataCallback {

    final PurchasePlanAddActivity activity;

    PurchasePlanConfigCallback(PurchasePlanAddActivity purchasePlanAddActivity) {
        activity = purchasePlanAddActivity;
    }

    @Override
    public void onResult(boolean isOk, Object data) {
        if (isOk) {
            // Serializing and re-parsing turns whatever object the request layer returns into a
            // fastjson JSONObject that can be queried by key.
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
            //存在 relation_uuid 时改用 contract_link 配置
            if (!StringUtils.isEmpty(json.getString("relation_uuid"))) {
                // These ids must be set before initView runs, because they pick the configs used
                // to build the screen.
                activity.baseConfigId = "config_purchase_plan_add_base_contract_link";
                activity.productConfigId = "config_purchase_plan_addEdit_product_contract_link";
                activity.productEditConfigId = "config_purchase_plan_edit_product_contract_link";
                activity.configBottomId = "config_purchase_add_bottom";
            }
            activity.baseJson = json.toJSONString();
            if (!StringUtils.isEmpty(activity.listUuid))
                activity.initView();
        } else {
            ToastUtils.showToast(activity.mContext, String.valueOf(data));
        }
    }
}
