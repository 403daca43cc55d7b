package com.melmetro.uservices.mvp.sale_return.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.e_2;

/**
 * Handles the available-inventory reply for one storage room and applies that room to every
 * product row.
 */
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
            b_2 goodArray = a_2.b(a_2.e(result));
            // An empty reply only shows a toast; the rows keep their old inventory and room.
            if (goodArray != null && goodArray.size() > 0) {
                if (fragment.productList == null || fragment.productList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < fragment.productList.size(); i++) {
                    e_2 dataObject = fragment.productList.o(i);
                    int materielId = dataObject.p("materiel_id");
                    // materiel_id 0 marks a plain product; any other value is a bundle whose
                    // children are filled one by one.
                    if (materielId == 0) {
                        String productId = dataObject.x("product_id");
                        // Rows without a product_id are left unchanged.
                        if (!TextUtils.isEmpty(productId)) {
                            double avaNum = SaleReturnDepotGoodFragment.getAvailableNum(productId, goodArray);
                            fragment.productList.o(i).put("available_inventory", avaNum);
                            fragment.productList.o(i).put("storage_room_uuid", storageRoomUuid);
                            fragment.productList.o(i).put("storage_room", storageRoom);
                        }
                    } else {
                        b_2 childArray = dataObject.r("product_list");
                        if (childArray != null && goodArray.size() != 0) {
                            b_2 childJsonArray = fragment.fillAvailableInventory(childArray, goodArray, storageRoomUuid, storageRoom);
                            fragment.productList.o(i).put("product_list", childJsonArray);
                        }
                    }
                }
                fragment.reData();
            } else {
                ToastUtils2.showToast(fragment.mContext, "没有数据,请重试！");
            }
        } else {
            ToastUtils2.showToast(fragment.mContext, String.valueOf(result));
        }

    }
}
