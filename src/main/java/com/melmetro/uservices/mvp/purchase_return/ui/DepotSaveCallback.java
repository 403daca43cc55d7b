/*
 * Handles the reply to saving a stock record from PurchaseReturnDepotAddActivity and decides where
 * to go next. The activity's own type picks the detail screen: 0 opens outbound details, 1 inbound
 * details and 2 transfer details. With activity type 2, a callback built with type 4 instead opens
 * a new outbound entry screen for the saved record. The activity is finished after navigating, and
 * any other activity type just finishes it.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.text.TextUtils;

import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.util.ToastUtils;

class DepotSaveCallback implements RequestQueue.DataCallback{

        final PurchaseReturnDepotAddActivity activity;
        final int type;

        DepotSaveCallback(PurchaseReturnDepotAddActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void onResult(boolean isOk, Object object) {
            if (isOk) {
                ToastUtils.showToast(activity.mContext, "提交成功！");

                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(object));
                // With no JSON body the activity stays open and no screen is opened.
                if(json==null){
                    ToastUtils.showToast(activity.mContext, "提交成功,没有返回uuid！");
                    return;
                }
                String uuid = json.getString("uuid");

                // Two type values meet here: activity.type is the screen's mode, while the field
                // type is the one given to this callback.
                switch (activity.type) {
                    case 0:
                        DepotInfoActivity.goTo(activity.mContext, uuid, "config_depot_out_tab", "config_depot_out_info_bottom");
                        break;
                    case 1:
                        DepotInfoActivity.goTo(activity.mContext, uuid, "config_depot_in_tab", "config_depot_in_info_bottom");
                        break;
                    case 2:
                        switch (type){
                            case 4: //创建出库单
                                String theme = json.getString("theme");
                                String nu = json.getString("nu");
                                // When the reply has no theme, nu is passed in the argument
                                // position that otherwise receives theme.
                                if(TextUtils.isEmpty(theme)){
                                    PurchaseReturnDepotAddActivity.goToWithTheme(activity.mContext, "创建出库单", 0, uuid, nu, theme,"", "config_depot_out_add_bottom");
                                }else{
                                    PurchaseReturnDepotAddActivity.goToWithTheme(activity.mContext, "创建出库单", 0, uuid, theme, theme,"", "config_depot_out_add_bottom");
                                }
                                activity.finish();
                                return;
                            default:
                                DepotInfoActivity.goTo(activity.mContext, uuid, "config_depot_transfer_tab", "config_depot_transfer_info_bottom");
                                break;
                        }
                        break;
                }

                activity.finish();
                return;
            }
            ToastUtils.showToast(activity.mContext, String.valueOf(object));
        }
    }
