/*
 * Maps the tags of the detail screen's bottom buttons to actions on the slip held in
 * DepotInfoActivity.infoEntity. Review opens an organization picker, and closing asks for
 * confirmation with a dialog kind. Invalid, deny and stop open DepotDenyActivity with a numeric
 * mode, edit opens the product picker, and the add and shipper tags start creation pages. Every
 * tag reads base_info, which must already be loaded.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSONObject;

class DepotInfoBottomListener implements BFMBottomView.clickListener {

    final DepotInfoActivity activity;

    DepotInfoBottomListener(DepotInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String tag) {
        // uuid and nu are read before the switch for every tag; base_info is dereferenced
        // directly, so it must be present.
        String uuid = activity.infoEntity.getJSONObject("base_info").getString("uuid");
        String theme = activity.infoEntity.getJSONObject("base_info").getString("nu");
        switch (tag) {
            case "depot_out_review":
            case "depot_transfer_review":
            case "depot_in_review":
                // The last argument is 1 when AppConstants.IS_SINGLE_SELECT is set, else 2.
                OrganizationActivity.goTo(activity.mActivity, AppConstants.selectOrganizationText, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "depot_out_closing":
            case "depot_in_closing":
                // Plain closing passes dialog kind 2, while closing and completing a transfer
                // passes 3.
                activity.showTipsDialog("是否要审结该单？", 2);
                break;

            case "depot_transfer_closing":
                activity.showTipsDialog("确认审结该调拨单？", 2);
                break;
            case "depot_transfer_closing_go":
                activity.showTipsDialog("确认审结并完成该调拨单？", 3);
                break;
            case "depot_out_invalid":
                // Each tag has its own DepotDenyActivity mode. Invalid uses in 1, out 3 and
                // transfer 5. Deny uses in 0, out 2 and transfer 4. Stopping a transfer uses 6.
                DepotDenyActivity.goTo(activity.mContext, 3, uuid, null);
                break;
            case "depot_in_invalid":
                DepotDenyActivity.goTo(activity.mContext, 1, uuid, null);
                break;
            case "depot_transfer_invalid":
                DepotDenyActivity.goTo(activity.mContext, 5, uuid, null);
                break;
            case "depot_out_deny":
                DepotDenyActivity.goTo(activity.mContext, 2, uuid, null);
                break;
            case "depot_in_deny":
                DepotDenyActivity.goTo(activity.mContext, 0, uuid, null);
                break;
            case "depot_transfer_deny":
                DepotDenyActivity.goTo(activity.mContext, 4, uuid, null);
                break;
            case "depot_out_edit_good":
                //出库分为良品和非良品，进入不同的库单编辑状态
                String cate_desc = activity.infoEntity.getJSONObject("base_info").getString("category_desc");
                // Defective stock-outs use mode 1 and every other stock-out uses 2; each edit tag
                // passes the same page code 1001.
                if (!TextUtils.isEmpty(cate_desc) && cate_desc.equals("非良品出库")) {
                    SpareApplyListActivity.startFromPage(activity.mContext, 1001, 1,  null);
                } else {
                    SpareApplyListActivity.startFromPage(activity.mContext, 1001, 2,  null);
                }
                break;
            case "depot_in_edit_good":
                SpareApplyListActivity.startFromPage(activity.mContext, 1001, 0, null);
                break;
            case "depot_transfer_edit_good":
                String storageRoomUuid = activity.infoEntity.getJSONObject("base_info").getString("out_storage_room_uuid");
                // Transfer edits pass the source room, so products are picked from that warehouse.
                SpareApplyListActivity.startFromPage(activity.mContext, 1001, 0, storageRoomUuid);
                break;
            case "addDepotOut":
                //创建出库单
                String themeStr = activity.infoEntity.getJSONObject("base_info").getString("theme");
                // Falls back to the slip number nu when base_info has no theme.
                if (TextUtils.isEmpty(themeStr)) {
                    themeStr = theme;
                }

                // Stock-out creation passes the theme twice, while stock-in creation passes null
                // as the second; both link the new slip to this uuid.
                DepotAddActivity.goToWithTheme(activity.mContext, "创建出库单", 0, uuid, themeStr, themeStr, "", "config_depot_out_add_bottom");

                break;
            case "addDepotIn":
                //创建入库单
                String inThemeStr = activity.infoEntity.getJSONObject("base_info").getString("theme");
                if (TextUtils.isEmpty(inThemeStr)) {
                    inThemeStr = theme;
                }
                DepotAddActivity.goToWithTheme(activity.mContext, "创建入库单", 1, uuid, inThemeStr, null, "","config_depot_in_add_bottom");
                break;
            case "depot_transfer_stop":
                DepotDenyActivity.goTo(activity.mContext, 6, uuid, null);
                break;
            case "depot_out_edit_shipper":
                // Existing pickup data is edited and tagged with depot_uuid. A key holding null,
                // or no key at all, gives an object with only depot_uuid.
                if (activity.infoEntity.getJSONObject("base_info").containsKey("deliveryUserArr")) {
                    JSONObject deliveryUserArr = activity.infoEntity.getJSONObject("base_info").getJSONObject("deliveryUserArr");
                    if(deliveryUserArr == null){
                        deliveryUserArr = new JSONObject();
                    }
                    deliveryUserArr.put("depot_uuid", uuid);
                    ShipperAddActivity.goTo(activity.mActivity, "编辑提货人", deliveryUserArr.toJSONString(), "config_depot_out_add_shipper", "config_depot_out_add_shipper_bottom");
                } else {
                    JSONObject o = new JSONObject();
                    o.put("depot_uuid", uuid);
                    ShipperAddActivity.goTo(activity.mActivity, "编辑提货人", o.toJSONString(), "config_depot_out_add_shipper", "config_depot_out_add_shipper_bottom");
                }
                break;

        }

    }



}
