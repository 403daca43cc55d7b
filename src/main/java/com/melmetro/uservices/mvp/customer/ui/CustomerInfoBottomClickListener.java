/*
 * Routes each tap on the bottom button bar of the customer or contract info screen, identified by
 * a string id, to a target screen or action. Most branches read fields from the activity's
 * "base_info" JSON object, build a small JSON payload and pass it, with a title and a pair of
 * config keys, to a target activity's static launcher. Contract status branches do not act
 * directly; they open a confirmation dialog on the activity with an action key and a prompt. The
 * listener keeps no state of its own and reads the activity's infoEntity, uuid and context at the
 * moment of each click, so infoEntity must already be loaded.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.mvp.depot.ui.DepotAddActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddActivity;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptAddActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnAddActivity;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.mvp.work.ui.ProgressDynamicActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;

import com.alibaba.fastjson.JSONObject;

class CustomerInfoBottomClickListener implements BFMBottomView.clickListenerWithUuid {
    /**
     * Owning screen; every branch reads its mContext, most also read its infoEntity or uuid, and
     * some call its methods directly.
     */
    final CustomerInfoActivity activity;

    CustomerInfoBottomClickListener(CustomerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String id, String action_uuid) {
        // Ids that match no case fall out of the switch and the tap does nothing.
        switch (id) {
            case "editCustomer":
                // The whole base_info object is passed as a JSON string so the add form opens
                // prefilled for editing; the last two strings select the form config and its
                // bottom-bar config.
                CustomerAddActivity.goTo(activity.mContext, "编辑客户", activity.infoEntity.getJSONObject("base_info").toJSONString(),
                        "config_customer_add", "config_customer_add_bottom");
                break;
            case "addCustomerAddress": {
                JSONObject jsonObject = new JSONObject();
                // Only the customer id from base_info is forwarded, which binds the new address to
                // this customer.
                jsonObject.put("customerId", activity.infoEntity.getJSONObject("base_info").getString("id"));
                CustomerAddressAddActivity.goTo(activity.mContext, "添加地址", jsonObject.toJSONString(),
                        "config_customer_address_add", "config_customer_add_address_bottom");
                break;
            }
            case "addFollow": {
                JSONObject jsonObject = new JSONObject();
                // Same payload as the address branch: just the customer id, sent to the follow-up
                // form.
                jsonObject.put("customerId", activity.infoEntity.getJSONObject("base_info").getString("id"));
                FollowEditActivity.goTo(activity.mContext, "添加跟进", jsonObject.toJSONString(),
                        "config_customer_info_add_follow", "config_customer_follow_bottom");
                break;
            }
            case "sale_return": {
                // Uses the activity's uuid rather than a base_info field as the record reference.
                SaleReturnAddActivity.goTo(activity.mContext, activity.uuid, "config_purchase_sales_return_add_bottom");
                break;
            }
            case "expenditure_add": {
                JSONObject jsonPayment = new JSONObject();
                JSONObject jsonBase = activity.infoEntity.getJSONObject("base_info");
                // The description falls back to "nu" when theme is empty; for example, theme ""
                // and nu "C-001" give relation_uuid_desc "C-001".
                if (StringUtils.isEmpty(jsonBase.getString("theme"))) {
                    jsonPayment.put("relation_uuid_desc", jsonBase.getString("nu"));
                } else {
                    jsonPayment.put("relation_uuid_desc", jsonBase.getString("theme"));
                }
                jsonPayment.put("relation_account_id_desc", jsonBase.getString("customer_and_phone"));
                // relation_uuid comes from base_info.uuid, which links the new expenditure to this
                // record, while customer_id comes from base_info.customer_id.
                jsonPayment.put("relation_uuid", jsonBase.getString("uuid"));
                jsonPayment.put("customer_id", jsonBase.getString("customer_id"));
                ExpenditureAddActivity.goToContractLink(activity.mContext, "创建支出单", jsonPayment.toJSONString(),
                        "config_expenditure_add_bottom");
                break;
            }
            case "diyButtonId":
                // The only branch that reads action_uuid, passing it to the progress screen
                // together with the activity's uuid.
                ProgressDynamicActivity.goTo(activity.mContext, 1, activity.uuid, action_uuid, 2, null);
                break;
            case "addDepotOut":
                String relation_theme = activity.infoEntity.getJSONObject("base_info").getString("theme");
                String customer_and_phone = activity.infoEntity.getJSONObject("base_info").getString("customer_and_phone");
                String complete_address = activity.infoEntity.getJSONObject("base_info").getString("complete_address");
                String customer_id = activity.infoEntity.getJSONObject("base_info").getString("customer_id");
                JSONObject jsonObject = new JSONObject();
                // Contact and address are joined with no separator; for example, "A" and "B" give
                // "AB".
                jsonObject.put("customer_info", customer_and_phone + complete_address);
                jsonObject.put("customer_id", customer_id);
                jsonObject.put("contract_id", activity.uuid);
                // TextUtils.isEmpty treats null and "" alike. When theme is empty, nu becomes the
                // displayed theme and the second theme argument is null; otherwise theme is passed
                // in both positions.
                if (TextUtils.isEmpty(relation_theme)) {
                    relation_theme = activity.infoEntity.getJSONObject("base_info").getString("nu");
                    DepotAddActivity.goToWithTheme(activity.mContext, "创建出库单", 0, activity.uuid,
                            relation_theme, null, jsonObject.toJSONString(), "config_depot_out_add_bottom");
                } else {
                    DepotAddActivity.goToWithTheme(activity.mContext, "创建出库单", 0, activity.uuid,
                            relation_theme, relation_theme, jsonObject.toJSONString(), "config_depot_out_add_bottom");
                }
                break;
            case "invoice_create":
                // Unlike the other branches, this one passes the whole infoEntity rather than just
                // base_info, with an empty string as the fourth argument.
                ReceiptAddActivity.goTo(activity.mContext, "添加费用", activity.uuid, "",
                        activity.infoEntity.toJSONString(), "config_receipt_add_bottom");
                break;
            case "creat_contract_material": {
                SpareApplyListActivity.startForReturn(activity.mContext, 0, null);
                break;
            }
            case "home_work_add": {
                // These three branches leave the navigation entirely to the activity's own
                // methods.
                activity.goWorkAdd();
                break;
            }
            case "create_purchase_plan": {//客户信息，采购计划
                activity.goPurchasePlan();
                break;
            }
            case "charge_add":
                activity.goChargeAdd();
                break;
            case "contract_info_review": {
                // Launched from mActivity rather than mContext; the selection mode argument is 1
                // when AppConstants.IS_SINGLE_SELECT is true, otherwise 2.
                OrganizationActivity.goToFromContractAdd(activity.mActivity,
                        AppConstants.selectOrganizationText, 0, null,
                        AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            }
            case "contract_info_closing": {
                // Each status change only opens a confirm dialog, keyed by an action string
                // ("confirm", "refuse", "delete", "complete", "cancel" or "stop") with its prompt
                // text.
                activity.showConfirmDialog("confirm", "是否要将该合同审核通过？");
                break;
            }
            case "contract_info_deny":
                activity.showConfirmDialog("refuse", "是否要拒绝通过该合同？");
                break;
            case "contract_info_delete_draft": {
                activity.showConfirmDialog("delete", "是否删除该合同");
                break;
            }
            case "contract_info_finished":
                activity.showConfirmDialog("complete", "合同是否执行完毕？");
                break;
            case "contract_info_invalid":
                activity.showConfirmDialog("cancel", "作废合同后，代表合同协议作废，且不能进行任何的编辑 是否作废？");
                break;
            case "contract_info_end":
                activity.showConfirmDialog("stop", "终止合同后，合同协议将结束，是否终止？");
                break;
            // Both ids share one branch and open the goods picker with identical extras; this
            // differs from "addCustomerGood" only in pack_list being 0 instead of 1.
            case "contract_info_edit_good":
            case "contract_info_new_add_good": {
                Intent intent = new Intent(activity.mContext, SpareApplyListActivity.class);
                intent.putExtra("isApply", 4);
                intent.putExtra("pack_list", 0);
                intent.putExtra("fromPage", 201909);
                activity.startActivity(intent);
                break;
            }
            case "contract_info_edit_base": {
                // Editing the base info passes the mode "edit_base_info", while the draft edit
                // below passes an empty mode; both take the uuid from base_info.
                ContractAddActivity.goTo(activity.mContext, "编辑基本信息",
                        activity.infoEntity.getJSONObject("base_info").getString("uuid"), "edit_base_info",
                        "config_contract_edit_base_bottom");
                break;
            }
            case "contract_info_draft_edit": {
                ContractAddActivity.goTo(activity.mContext, "编辑合同",
                        activity.infoEntity.getJSONObject("base_info").getString("uuid"), "",
                        "config_contract_add_bottom");
                break;
            }
            case "addCustomerGood": {
                Intent intent = new Intent(activity.mContext, SpareApplyListActivity.class);
                intent.putExtra("isApply", 4);
                intent.putExtra("pack_list", 1);
                intent.putExtra("fromPage", 201909);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
