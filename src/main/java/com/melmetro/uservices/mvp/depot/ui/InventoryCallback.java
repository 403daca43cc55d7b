/*
 * Merges a stock query result into the fragment's product array and then redraws the list. Each
 * plain product row (materiel_id 0) gets its available quantity and the queried storage room uuid
 * and name set directly. Each materiel row instead has its nested product_list replaced by the
 * result of host.fillInventory. Rows are changed in place inside host.productArray, so reData sees
 * the updated values.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class InventoryCallback implements RequestQueue.DataCallback {
    final DepotGoodFragment host;
    final String storageRoomUuid;
    final String storageRoomName;

    InventoryCallback(DepotGoodFragment host, String storageRoomUuid, String storageRoomName) {
        this.host = host;
        this.storageRoomUuid = storageRoomUuid;
        this.storageRoomName = storageRoomName;
    }

    @Override
    public void onResult(boolean isOk, Object object) {
        if (isOk) {
            // Serializing the response object and parsing it again gives a fastjson JSONArray to
            // search. An empty result only shows a toast and leaves the products untouched.
            final JSONArray productList = JSON.parseArray(JSON.toJSONString(object));
            if (productList == null || productList.size() <= 0) {
                ToastUtils.showToast(host.mContext, "没有数据,请重试！");
                return;
            }

            // Without products there is nothing to update, so it returns without calling reData.
            if (host.productArray == null || host.productArray.size() <= 0)
                return;

            for (int i = 0; i < host.productArray.size(); i++) {
                JSONObject jsonObject = host.productArray.getJSONObject(i);
                int materielId = jsonObject.getInteger("materiel_id");
                if (materielId == 0) {
                    String productId = jsonObject.getString("product_id");
                    // A plain row with no product_id is skipped and keeps its old values.
                    if (!TextUtils.isEmpty(productId)) {
                        // Looks up this product's available quantity in the returned stock list.
                        double available = DepotGoodFragment.getAvailableNum(productId, productList);
                        host.productArray.getJSONObject(i).put("available_inventory", available);
                        host.productArray.getJSONObject(i).put("storage_room_uuid", storageRoomUuid);
                        host.productArray.getJSONObject(i).put("storage_room", storageRoomName);
                    }
                    continue;
                }

                JSONArray productArray = jsonObject.getJSONArray("product_list");
                if (productArray == null || productList.size() == 0)
                    continue;

                JSONArray temp = host.fillInventory(productArray, productList, storageRoomUuid, storageRoomName);
                // put replaces the row's old nested list with the array fillInventory returns.
                host.productArray.getJSONObject(i).put("product_list", temp);
            }

            host.reData();
        } else
            ToastUtils.showToast(host.mContext, String.valueOf(object));
    }
}
