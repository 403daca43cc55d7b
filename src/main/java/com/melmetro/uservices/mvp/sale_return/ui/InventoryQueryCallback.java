/*
 * Handles the reply to SaleReturnDepotGoodFragment.requestInventory and writes the results into
 * the fragment's shared productList. On success it stores the available quantity and the chosen
 * storage room on each plain product row. For material-package rows it does the same through
 * fillAvailableInventory on their product_list children. It then redraws with reData. An empty
 * reply or a failed request only shows a toast.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class InventoryQueryCallback implements RequestQueue.DataCallback {
    final SaleReturnDepotGoodFragment fragment;
    final String storageRoomUuid;
    final String storageRoom;

    InventoryQueryCallback(SaleReturnDepotGoodFragment fragment, String storageRoomUuid, String storageRoom) {
        this.fragment = fragment;
        this.storageRoomUuid = storageRoomUuid;
        this.storageRoom = storageRoom;
    }

    @Override
    public void onResult(boolean isOk, Object result) {
        if (isOk) {
            // The result is serialized and parsed again so that any object RequestQueue returns
            // becomes a JSONArray of inventory entries.
            JSONArray goodArray = JSON.parseArray(JSON.toJSONString(result));
            if (goodArray != null && goodArray.size() > 0) {
                // If the list was emptied while the request was running, the reply is dropped
                // without a redraw.
                if (fragment.productList == null || fragment.productList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < fragment.productList.size(); i++) {
                    JSONObject dataObject = fragment.productList.getJSONObject(i);
                    // The Integer is unboxed, so each row must carry materiel_id; 0 marks a plain
                    // product.
                    int materielId = dataObject.getInteger("materiel_id");
                    if (materielId == 0) {
                        String productId = dataObject.getString("product_id");
                        if (!TextUtils.isEmpty(productId)) {
                            // A product missing from the reply gets 0. Rows with an empty
                            // product_id are left as they were.
                            double avaNum = SaleReturnDepotGoodFragment.getAvailableNum(productId, goodArray);
                            fragment.productList.getJSONObject(i).put("available_inventory", avaNum);
                            fragment.productList.getJSONObject(i).put("storage_room_uuid", storageRoomUuid);
                            fragment.productList.getJSONObject(i).put("storage_room", storageRoom);
                        }
                    } else {
                        JSONArray childArray = dataObject.getJSONArray("product_list");
                        // Packages without a product_list are left unchanged.
                        if (childArray != null && goodArray.size() != 0) {
                            // fillAvailableInventory edits the child array in place and returns
                            // it, so the put stores the same array again.
                            JSONArray childJsonArray = fragment.fillAvailableInventory(childArray, goodArray, storageRoomUuid, storageRoom);
                            fragment.productList.getJSONObject(i).put("product_list", childJsonArray);
                        }
                    }
                }
                fragment.reData();
            } else {
                ToastUtils.showToast(fragment.mContext, "没有数据,请重试！");
            }
        } else {
            // On failure, the result itself is shown as the message text.
            ToastUtils.showToast(fragment.mContext, String.valueOf(result));
        }

    }
}
