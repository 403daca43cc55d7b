/*
 * Merges one storage room's inventory reply into DepotMaterielActivity's product rows. On success
 * the reply becomes a JSON array; each row with a product_id gets its available quantity from
 * DepotGoodFragment.getAvailableNum plus the room's uuid and name, and the adapter is then
 * redrawn. An empty reply or a failed request shows a toast instead.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class InventoryAvailableCallback implements RequestQueue.DataCallback {
    final DepotMaterielActivity activity;
    final String storageRoomUuid;
    final String storageRoomName;

    InventoryAvailableCallback(DepotMaterielActivity activity, String storageRoomUuid, String storageRoomName) {
        this.activity = activity;
        this.storageRoomUuid = storageRoomUuid;
        this.storageRoomName = storageRoomName;
    }

    @Override
    public void onResult(boolean success, Object obj) {
        if (success) {
            // Serializing and re-parsing turns whatever object the queue returns into a fastjson
            // array.
            JSONArray inventoryArray = JSON.parseArray(JSON.toJSONString(obj));
            if (inventoryArray != null && inventoryArray.size() > 0) {
                // With no product rows, a non-empty reply changes nothing and shows no toast.
                if (activity.productArray != null && activity.productArray.size() > 0) {
                    for (int i = 0; i < activity.productArray.size(); i++) {
                        String product_id = activity.productArray.getJSONObject(i).getString("product_id");
                        if (!TextUtils.isEmpty(product_id)) {
                            // Rows without a product_id keep their old quantity and room fields.
                            double num = DepotGoodFragment.getAvailableNum(product_id, inventoryArray);
                            activity.productArray.getJSONObject(i).put("available_inventory", num);
                            activity.productArray.getJSONObject(i).put("storage_room_uuid", storageRoomUuid);
                            activity.productArray.getJSONObject(i).put("storage_room", storageRoomName);
                        }
                    }
                    activity.adapter.setData(activity.productArray);
                    activity.adapter.notifyDataSetChanged();
                }
            } else
                ToastUtils.showToast(activity.mContext, "没有数据,请重试！");
        } else
            ToastUtils.showToast(activity.mContext, String.valueOf(obj));
    }
}
