package com.melmetro.uservices.mvp.depot.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.ToastUtils2;
import d.a.a.a_2;
import d.a.a.b_2;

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
            b_2 productArray1 = a_2.b(a_2.e(obj));
            if (productArray1 != null && productArray1.size() > 0) {
                if (activity.productArray != null && activity.productArray.size() > 0) {
                    for (int i = 0; i < activity.productArray.size(); i++) {
                        String product_id = activity.productArray.o(i).x("product_id");
                        if (!TextUtils.isEmpty(product_id)) {
                            double num = DepotGoodFragment.getAvailableNum(product_id, productArray1);
                            activity.productArray.o(i).put("available_inventory", num);
                            activity.productArray.o(i).put("storage_room_uuid", storageRoomUuid);
                            activity.productArray.o(i).put("storage_room", storageRoomName);
                        }
                    }
                    activity.adapter.setData(activity.productArray);
                    activity.adapter.notifyDataSetChanged();
                }
            } else
                ToastUtils2.showToast(activity.mContext, "没有数据,请重试！");
        } else
            ToastUtils2.showToast(activity.mContext, String.valueOf(obj));
    }
}
