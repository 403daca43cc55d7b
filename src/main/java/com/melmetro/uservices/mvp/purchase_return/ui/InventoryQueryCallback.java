/*
 * Receives the result of GoodsListFragment's stock query and writes available_inventory plus the
 * chosen storage room onto each row of the owner's productList, in place. Plain rows are matched
 * by product_id, and packages go through the owner's fillInventory on their nested list. After the
 * rows are updated, reData refreshes the list. A failure toasts the result as text, and an empty
 * result toasts a retry message without changing any row.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class InventoryQueryCallback implements RequestQueue.DataCallback {
    final GoodsListFragment owner;
    final String storageRoomUuid;
    final String storageRoom;
    /**
     * The room uuid and name are captured when the request is sent, so the response applies the
     * room that was chosen at that time.
     */
    InventoryQueryCallback(GoodsListFragment out, String storageRoomUuid, String storageRoom) {
        this.owner = out;
        this.storageRoomUuid = storageRoomUuid;
        this.storageRoom = storageRoom;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            // Serializing and parsing the result again turns it into a JSONArray, whatever object
            // the request layer returns.
            String jsonData = JSON.toJSONString(result);
            JSONArray materielDatas = JSON.parseArray(jsonData);
            if (materielDatas != null && materielDatas.size() > 0) {
                if (owner.productList != null && owner.productList.size() > 0) {
                    for (int index = 0; index < owner.productList.size(); index++) {
                        JSONObject itemObj = owner.productList.getJSONObject(index);
                        int materielId = itemObj.getInteger("materiel_id");
                        if (materielId == 0) {
                            String product_id = itemObj.getString("product_id");
                            if (!TextUtils.isEmpty(product_id)) {
                                // A product missing from the response gets 0 through
                                // getAvailableNum, and the room is still written onto it.
                                double availableNum = GoodsListFragment.getAvailableNum(product_id, materielDatas);
                                owner.productList.getJSONObject(index).put("available_inventory", availableNum);
                                owner.productList.getJSONObject(index).put("storage_room_uuid", storageRoomUuid);
                                owner.productList.getJSONObject(index).put("storage_room", storageRoom);
                            }
                        } else {
                            JSONArray product_list = itemObj.getJSONArray("product_list");
                            if (product_list != null && materielDatas.size() != 0) {
                                JSONArray array = owner.fillInventory(product_list, materielDatas, storageRoomUuid, storageRoom);
                                owner.productList.getJSONObject(index).put("product_list", array);
                            }
                        }
                    }
                    owner.reData();
                }
            } else {
                ToastUtils.showToast(owner.mContext, "没有数据,请重试！");
            }
        } else {
            ToastUtils.showToast(owner.mContext, String.valueOf(result));
        }
    }
}
