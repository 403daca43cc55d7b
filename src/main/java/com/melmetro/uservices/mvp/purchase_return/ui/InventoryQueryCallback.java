package com.melmetro.uservices.mvp.purchase_return.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

/**
 * Handles the batch inventory reply. It writes the available count and the chosen storage room
 * into every product row, including rows inside material packages.
 */
class InventoryQueryCallback implements RequestQueue.DataCallback {
    final GoodsListFragment owner;
    final String storageRoomUuid;
    final String storageRoom;
    InventoryQueryCallback(GoodsListFragment out, String storageRoomUuid, String storageRoom) {
        this.owner = out;
        this.storageRoomUuid = storageRoomUuid;
        this.storageRoom = storageRoom;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            String jsonData = a_2.e(result);
            b_2 materielDatas = a_2.b(jsonData);
            // An empty or unparseable reply shows a toast and leaves the list as it was.
            if (materielDatas != null && materielDatas.size() > 0) {
                if (owner.productList != null && owner.productList.size() > 0) {
                    for (int index = 0; index < owner.productList.size(); index++) {
                        e_2 itemObj = owner.productList.o(index);
                        int materielId = itemObj.p("materiel_id");
                        // A single-product row without a product_id keeps its old inventory and
                        // room.
                        if (materielId == 0) {
                            String product_id = itemObj.x("product_id");
                            if (!TextUtils.isEmpty(product_id)) {
                                // A product that is not in the reply gets 0 as its available
                                // count.
                                double availableNum = GoodsListFragment.getAvailableNum(product_id, materielDatas);
                                owner.productList.o(index).put("available_inventory", availableNum);
                                owner.productList.o(index).put("storage_room_uuid", storageRoomUuid);
                                owner.productList.o(index).put("storage_room", storageRoom);
                            }
                        } else {
                            b_2 product_list = itemObj.r("product_list");
                            if (product_list != null && materielDatas.size() != 0) {
                                // fillInventory takes the package's own rows first and the reply
                                // second, so each package row is looked up against the reply.
                                b_2 array = owner.fillInventory(product_list, materielDatas, storageRoomUuid, storageRoom);
                                owner.productList.o(index).put("product_list", array);
                            }
                        }
                    }
                    owner.reData();
                }
            } else {
                ToastUtils2.showToast(owner.mContext, "没有数据,请重试！");
            }
        } else {
            ToastUtils2.showToast(owner.mContext, String.valueOf(result));
        }
    }
}
