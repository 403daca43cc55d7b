/*
 * Handles taps on rows of the depot list, choosing what to do from the tab's key names. On the
 * store-room tab, a tap only counts when the fragment was opened to pick a warehouse (goBack). The
 * picked row is then returned to the caller, after checking that the two warehouses of a transfer
 * differ. On other tabs, key -2 means delete, which asks the fragment to confirm only after host,
 * status and permission checks. Any other tap maps next_keyName to a type code that opens either a
 * goods edit form or a detail screen.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.text.TextUtils;

import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.inventory.ui.InventoryInfoActivity;
import com.melmetro.uservices.adapter.WorkListAdapter;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class DepotListItemClickListener implements WorkListAdapter.WorkButtonListener {
    final DepotListFragment activity;

    DepotListItemClickListener(DepotListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemButtonClick(String data, int is_LongClick, int key) {
        // Every path inside this branch ends in return, so the delete and detail logic below never
        // runs for this tab.
        if (activity.tabItemModel.getKeyName().equals("depot_store_room_list")) {//库存
            if (!activity.goBack) {
                return;
            } else {
                // With no ext data, or ext data without room_type, the row is returned unchanged
                // with type -1.
                if (android.text.TextUtils.isEmpty(activity.tabItemModel.getExtData())) {
                    activity.sendResultAndFinish(data, -1);
                    return;
                } else {
                    JSONObject jsonObject = JSON.parseObject(activity.tabItemModel.getExtData());
                    if (jsonObject == null || !jsonObject.containsKey("room_type")) {
                        activity.sendResultAndFinish(data, -1);
                        return;
                    }
                    // For room_type 2 the picked uuid is compared with room_out_uuid, and for 1
                    // with room_in_uuid. For example, with type 2, out "A" and a pick of "A", a
                    // toast is shown and the screen stays open; a pick of "B" is returned. Any
                    // other room_type does nothing.
                    int room_type = jsonObject.getInteger("room_type");
                    String roomOutValue = jsonObject.getString("room_out_uuid");
                    String roomInValue = jsonObject.getString("room_in_uuid");
                    JSONObject jsonChecked = JSON.parseObject(data);
                    // Both stored warehouse uuids are copied into the returned row, so the caller
                    // receives them with the pick.
                    jsonChecked.put("room_out_uuid", roomOutValue);
                    jsonChecked.put("room_in_uuid", roomInValue);
                    String resultJson = jsonChecked.toJSONString();
                    String uuid = jsonChecked.getString("uuid");
                    // A row without a uuid is ignored and nothing is returned.
                    if (TextUtils.isEmpty(uuid)) {
                        return;
                    }
                    switch (room_type) {
                        case 2:
                            if (TextUtils.isEmpty(roomOutValue)) {
                                activity.sendResultAndFinish(resultJson, room_type);
                            } else if (roomOutValue.equals(uuid)) {
                                ToastUtils.showToast(activity.mContext, "调入仓库和调出仓库不能相同！");
                            } else {
                                activity.sendResultAndFinish(resultJson, room_type);
                            }
                            break;
                        case 1:
                            if (TextUtils.isEmpty(roomInValue)) {
                                activity.sendResultAndFinish(resultJson, room_type);
                            } else if (roomInValue.equals(uuid)) {
                                ToastUtils.showToast(activity.mContext, "调入仓库和调出仓库不能相同！");
                            } else {
                                activity.sendResultAndFinish(resultJson, room_type);
                            }
                            break;
                    }
                }
            }
            return;
        }
        if (key == -2) {
            //删除
            if (!(activity.getActivity() instanceof DepotInfoActivity)) {
                return;
            }
            int status_good = ((DepotInfoActivity) activity.getActivity()).getStatusGoodDel();
            if (status_good != 0 && status_good != 1) {
                return;
            }
            JSONObject jsonData = JSON.parseObject(data);
            if (jsonData == null) {
                return;
            }
            if (!WorkDbHelper.hasPermission(activity.tabItemModel.getNext_keyName())) {
                return;
            }
            String product_id = jsonData.getString("product_id");
            int is_defective_product = jsonData.getInteger("is_defective_product");
            activity.confirmDelete(product_id, is_defective_product);
            return;
        }
        // Without a next_keyName the rows are not clickable.
        if (TextUtils.isEmpty(activity.tabItemModel.getNext_keyName())) {
            return;
        }
        boolean isEdit;
        JSONObject jsonData = JSON.parseObject(data);
        int type = -1;
        // Edit-goods screens map to types 0 to 2 and info screens to 3 to 6. An unknown name keeps
        // -1, which matches no case below, so the tap does nothing.
        switch (activity.tabItemModel.getNext_keyName()) {
            case "depot_in_info":
                type = 3;
                break;
            case "depot_out_info":
                type = 4;
                break;
            case "depot_transfer_info":
                type = 5;
                break;
            case "inventory_info":
                type = 6;
                break;
            case "depot_in_edit_good":
                type = 0;
                break;
            case "depot_out_edit_good":
                type = 1;
                break;
            case "depot_transfer_edit_good":
                type = 2;
                break;
        }
        switch (type) {
            case 0:
                // The edit cases need a DepotInfoActivity host; under any other host the tap is
                // ignored.
                if (activity.getActivity() instanceof DepotInfoActivity) {
                    isEdit = ((DepotInfoActivity) activity.getActivity()).isEditable();
                    String category_desc = ((DepotInfoActivity) activity.getActivity()).getCategoryDesc();
                    // When editable, available_num is set to -999 in the row before the form opens
                    // with the default config. Otherwise an empty category or the purchase-inbound
                    // category uses the default config, and any other category uses
                    // "config_depot_in_edit_product".
                    if (isEdit) {
                        jsonData.put("available_num", -999);
                        activity.startGoodAdd(jsonData.toJSONString(), false, null);
                    } else {
                        if (TextUtils.isEmpty(category_desc)||category_desc.equals("采购入库")){//采购入库
                            activity.startGoodAdd(data, false, null);
                        }else {
                            activity.startGoodAdd(data, false, "config_depot_in_edit_product");
                        }
                    }
                }
                break;
            case 1:
                if (activity.getActivity() instanceof DepotInfoActivity) {
                    isEdit = ((DepotInfoActivity) activity.getActivity()).isEditable();
                    if (isEdit) {
                        activity.startGoodAdd(jsonData.toJSONString(), false, null);
                    } else {
                        // A read-only outbound row whose base_info relation_type is 2 opens with
                        // the second argument true; other relation types use
                        // "config_depot_out_edit_product".
                        int relation_type = ((DepotInfoActivity) activity.getActivity()).getInfoEntity().getJSONObject("base_info").getInteger("relation_type");
                        if (relation_type == 2){
                            activity.startGoodAdd(jsonData.toJSONString(), true, null);
                        }else {
                            activity.startGoodAdd(data, false, "config_depot_out_edit_product");
                        }
                    }
                }

                break;
            case 2:
                // Transfer goods always open with the raw row and the default config, without
                // checking the host or whether it is editable.
                activity.startGoodAdd(data, false, null);
                break;
            case 3://入库单
            case 4://出库单
            case 5://调拨单
                // Types 3 to 5 read the row's "uuid", but inventory (type 6) below reads "id"
                // instead; all of them pass the tab's next config ids.
                String uuid = jsonData.getString("uuid");
                //这里注意 最底下按钮是下一条跳转时n和n+1_config 之间的关系
                DepotInfoActivity.goTo(activity.mContext, uuid, activity.tabItemModel.getNext_config_id(), activity.tabItemModel.getNext_config_bottom_id());
                break;
            case 6://盘点单
                uuid = jsonData.getString("id");
                InventoryInfoActivity.goTo(activity.mContext, uuid, activity.tabItemModel.getNext_config_id(), activity.tabItemModel.getNext_config_bottom_id());
                break;
        }
    }
}
