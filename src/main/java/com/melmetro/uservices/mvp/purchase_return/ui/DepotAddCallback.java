/*
 * Prepares PurchaseReturnDepotAddActivity for a new outbound stock record from a loaded source
 * record. On success the product array is split off as goodsSource. The rest becomes baseJson,
 * relinked to the source through the relation fields and stamped with the current user and date,
 * before initView runs. On failure the reply text is shown as a toast.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.ToastUtils;

class DepotAddCallback implements RequestQueue.DataCallback{

        final PurchaseReturnDepotAddActivity activity;

        DepotAddCallback(PurchaseReturnDepotAddActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean isOk, Object object) {
            if (isOk) {
                com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
                // The reply must hold productList with a product array; without it the chained
                // call dereferences null.
                com.alibaba.fastjson.JSONArray productList = data.getJSONObject("productList").getJSONArray("product");
                data.remove("productList");
                data.put("depot_out_category", "退货出库");
                data.put("relation_theme", data.getString("theme"));
                data.put("relation_uuid", data.getString("uuid"));
                String userName = SoftApplication.instance.getUserInfo().getName();
                data.put("mix_user_name", userName);
                data.put("mix_date", DateUtils.getCurrentDate());
                data.put("theme", "");
                data.put("uuid", "");
                activity.baseJson = data.toJSONString();
                activity.goodsSource = productList.toJSONString();
                activity.initView();
                return;
            }
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
