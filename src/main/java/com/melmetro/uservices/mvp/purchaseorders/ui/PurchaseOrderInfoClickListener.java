/*
 * Dispatches taps on the purchase order detail screen's bottom buttons, by button id. Each tap
 * goes to a confirm dialog, to a conclude screen keyed by a request code, or to an add or edit
 * screen fed with a JSON copy of the order. The order data comes from the activity's infoEntity
 * and product data from its auxEntity. The two cases that need auxEntity return without acting
 * while it is null, and unknown ids do nothing.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.content.Intent;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptAddActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnAddActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class PurchaseOrderInfoClickListener implements BFMBottomView.clickListenerWithUuid {

    final PurchaseOrderInfoActivity activity;

    PurchaseOrderInfoClickListener(PurchaseOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String id, String action_uuid) {
        LogUtil.debug("id：" + id + "\n action_uuid: " + action_uuid);
        switch (id) {
            case "purchase_order_info_delete":
                // The action string "delete" is what ActionResultCallback matches to close the
                // screen after a successful submit.
                activity.showConfirmDialog("delete", "是否删除该采购订单？");
                break;
            case "purchase_order_info_edit_base":
                //        编辑
                JSONObject jsonEdit = JSON.parseObject(activity.infoEntity.toJSONString());
                String uuid = jsonEdit.getString("uuid");
                PurchaseOrderEditBasicActivity.goTo(activity.mContext, uuid, "采购订单", jsonEdit.toJSONString());
                break;
            case "purchase_order_info_stop":
                // Stop, invalidate and deny all open the same conclude screen, told apart only by
                // the activity's request code for the result.
                CommonConcludeActivity.start(activity, activity.stopRequestCode, "中止", "是否要中止该采购单？", false);
                break;
            case "purchase_order_add":
//        创建采购订单
                if (activity.getAuxEntity() == null) return;
                PurchaseOrderAddActivity.goTo(activity.mContext, "编辑采购订单", activity.infoEntity.toJSONString()
                );
                break;
            case "purchase_order_info_closing":
//        结案
                activity.showConfirmDialog("confirm", "是否要将该采购计划审核通过？");
                break;
            case "purchase_order_info_invalid":
//        作废
                CommonConcludeActivity.start(activity, activity.cancelRequestCode, "作废", "是否要作废该采购单？", false);
                break;
            case "purchase_order_info_review":
//        送审
                OrganizationActivity.goTo(
                        activity.mActivity,
                        AppConstants.selectOrganizationText,
                        0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "purchase_order_info_deny":
//        拒绝
                CommonConcludeActivity.start(activity, activity.refuseRequestCode, "拒绝", "是否要拒绝审核通过该采购单？", false);
                break;
            case "purchase_order_info_add_product":
//      增加物品
                Intent intent = new Intent(activity.mContext, SpareApplyListActivity.class);
                intent.putExtra("isApply", 4);
                intent.putExtra("pack_list", 0);
                activity.startActivity(intent);
                break;
            case "expenditure_add":
//       创建支出单
                JSONObject jsonExpenditure = JSON.parseObject(activity.infoEntity.toJSONString());
                // relation_uuid links the new expenditure to this order; the copy otherwise
                // carries all of the order's fields.
                jsonExpenditure.put("relation_uuid", activity.infoEntity.getString("uuid"));
                PurchaseOrderExpenditureAddActivity.goTo(activity.mContext, "创建支出单", jsonExpenditure.toJSONString(), "config_expenditure_add_bottom");
                break;
            case "payment_invoice_add":
//        创建付款发票单
                JSONObject json = JSON.parseObject(activity.infoEntity.toJSONString());
                // The related theme is the order's theme, or its nu when the theme is empty; for
                // example, theme "" and nu "P1" give relation_theme "P1".
                if (StringUtils.isEmpty(activity.infoEntity.getString("theme"))) {
                    json.put("relation_theme",activity.infoEntity.getString("nu"));
                } else {
                    json.put("relation_theme",activity.infoEntity.getString("theme"));
                }
                json.put("relation_uuid", json.getString("uuid"));
                json.put("supplier_name", json.getString("supplier_name"));
                json.put("supplier_uuid", json.getString("supplier_uuid"));
                // The copied theme is cleared so the new receipt does not inherit it; the order's
                // theme survives only as relation_theme.
                json.put("theme", "");
                PaymentReceiptAddActivity.goTo(activity.mContext, "", json.toJSONString(), "config_purchase_payment_invoice_add_base");
                break;
            case "addDepotIn":
//        创建货单入库单
                if (activity.auxEntity == null) return;
                String theme;
                if (StringUtils.isEmpty(activity.infoEntity.getString("theme"))) {
                    theme = activity.infoEntity.getString("nu");
                } else {
                    theme = activity.infoEntity.getString("theme");
                }
                JSONObject jsonProductDepot = activity.auxEntity.getJSONObject("product");
                // This writes the product section into infoEntity itself, not into a copy, so the
                // order entity keeps the product key afterwards.
                activity.infoEntity.put("product", jsonProductDepot);
                DepotAddActivity.goToWithTheme(activity.mContext, "创建入库单", 3, JSON.parseObject(activity.infoEntity.toJSONString()).getString("uuid"), theme, "", activity.infoEntity.toJSONString(), "config_depot_in_add_bottom");
                break;
            case "purchase_order_info_return":
//        创建采购退货
                PurchaseReturnAddActivity.goTo(activity.mContext, activity.infoEntity.getString("uuid"), "config_purchase_sales_return_add_bottom");
                break;
            case "charge_apportion_add":
//        新增分摊
                JSONArray jsonUuid = new JSONArray();
                // Cost sharing is requested with a one-element array holding this order's uuid.
                jsonUuid.add(JSON.parseObject(activity.infoEntity.toJSONString()).getString("uuid"));
                activity.apportionProducts(jsonUuid);
                break;
        }
    }
}
