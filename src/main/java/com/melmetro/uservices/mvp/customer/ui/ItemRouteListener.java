/*
 * Routes row taps and row actions from the fragment's list adapter. A list_status of -5 opens the
 * amount editor. A status of -2 deletes the row, except on the charges tab, where it opens the
 * charge detail instead. A status of -3 on the customer address tab opens the address editor. All
 * three of these return at once. Every other tap, including -3 on other tabs, is routed by the
 * tab's next_keyName: it stops if that key is empty or the user lacks its permission, and
 * otherwise opens a detail screen or, when isGoBack is set, posts the row over EventBus and
 * finishes the host activity.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.text.TextUtils;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.charge.ui.ChargeInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptInfoActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

/**
 * 路由处理
 */
class ItemRouteListener implements WorkListAdapter.ItemOperationListener {
    final CustomerListFragment owner;

    ItemRouteListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemOperation(String json, int pos, int list_status) {
        // Any status other than -5, -2 and -3 skips straight to the next_keyName routing below.
        if (list_status == -5) {
            // 显示编辑弹窗
            owner.showEditMoneyDialog(json);
            return;
        } else if (list_status == -2) {
            // 删除
            if (owner.tabItem.getKeyName().equals("product_list")) {
                // Product list rows pass their id as both values to confirmDelete.
                JSONObject object = JSON.parseObject(json);
                owner.confirmDelete(object.getString("id"), object.getString("id"));
            } else if (owner.tabItem.getKeyName().equals("charges")) {
                JSONObject object = JSON.parseObject(json);
                // On the charges tab a delete action does not delete anything; it opens the charge
                // detail with the row's uuid and status text.
                ChargeInfoActivity.goTo(owner.mContext, object.getString("uuid"), object.getString("status_desc"),
                        "config_charge_details_tab", "config_charge_details_bottom");
            } else {
                JSONObject object = JSON.parseObject(json);
                // Other tabs delete by id, falling back to address_id when id is missing or empty,
                // and pass an empty second value.
                String id = object.getString("id");
                if (TextUtils.isEmpty(id))
                    id = object.getString("address_id");
                owner.confirmDelete(id, "");
            }

            return;
        } else if (list_status == -3) {
            // 编辑
            if (owner.tabItem.getKeyName().equals("customerAddressList")) {// 编辑客户地址信息
                CustomerAddressAddActivity.goTo(owner.mContext,
                        "编辑地址",
                        json,
                        "config_customer_address_add", "config_customer_add_address_bottom");
                return;
            }
        }

        // With no next key the row has no target screen, so a plain tap does nothing.
        if (TextUtils.isEmpty(owner.tabItem.getNext_keyName())) {
            return;
        }
        // 无权限时不跳转
        if (!WorkDbHelper.hasPermission(owner.tabItem.getNext_keyName())) {
            return;
        }
        // uuid and id are both read up front. Each branch uses whichever one its target expects,
        // and either may be null.
        JSONObject object = JSON.parseObject(json);
        String json_uuid = object.getString("uuid");
        String json_id = object.getString("id");
        switch (owner.tabItem.getNext_keyName()) {
            case "customer_info":
                // In return mode the raw row JSON is posted with CODE_20190304 and the result is
                // set to 4002 before finishing. Otherwise customer detail opens by id, using the
                // tab's next config ids.
                if (owner.isGoBack) {
                    // 传值并返回
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190304, json));
                    owner.getActivity().setResult(4002);
                    owner.getActivity().finish();
                } else {
                    // 客户详情
                    CustomerInfoActivity.goTo(owner.mContext, json_id, owner.tabItem.getNext_config_id(), owner.tabItem.getNext_config_bottom_id());
                }
                break;
            case "work_info":
                WorkInfoActivity.goTo(owner.getActivity(), json_uuid);
                break;
            case "customer_address_info":
                // This key acts only in return mode. The id field is removed before the remaining
                // fields are posted, and no result code is set.
                if (owner.isGoBack) {
                    // 传值并返回
                    object.remove("id");
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190305, object.toJSONString()));
                    owner.getActivity().finish();
                }
                break;
            case "materiel_list":
                // 物料单
                TabItemModel tabItem = new TabItemModel();
                tabItem.setKeyName(owner.tabItem.getNext_keyName());
                tabItem.setConfig_id(owner.tabItem.getNext_config_id());
                String materielJson = "";
                JSONArray array = object.getJSONArray(owner.tabItem.getNext_keyName());
                if (array != null) {
                    materielJson = JSON.toJSONString(array);
                }
                CustomerListActivity.goTo(owner.mContext, JSON.toJSONString(tabItem), materielJson);
                break;
            case "editCustomerAddress":
                // The row at position 0 opens nothing. Any other position opens the address editor
                // with fixed config ids.
                if (pos != 0) {
                    // 编辑客户地址信息
                    CustomerAddressAddActivity.goTo(owner.mContext,
                            "编辑地址",
                            json,
                            "config_customer_address_add", "config_customer_add_address_bottom");
                }
                break;
            case "depot_out_info":
                // 出库单详情
                DepotInfoActivity.goTo(owner.mContext, json_uuid, owner.tabItem.getNext_config_id(), owner.tabItem.getNext_config_bottom_id());
                break;
            // Both invoice record keys fall through to the same receipt detail with fixed config
            // ids.
            case "config_contract_info_invoice_record":
                // 合同上的发票记录
            case "config_customer_invoice_record":
                // 客户下的发票记录
                ReceiptInfoActivity.goTo(owner.mContext,
                        json_uuid,
                        "config_receipt_details_tab", "config_receipt_detail_info_bottom");
                break;
            case "charge_info":
            // Both charge keys open the charge detail with the income bottom config. This differs
            // from the bottom config the charges-tab delete action uses.
            case "config_charge_details":
                // 点击收入
                ChargeInfoActivity.goTo(owner.mContext,
                        json_uuid,
                        object.getString("status_desc"),
                        "config_charge_details_tab", "config_cost_income_detail_info_bottom");
                break;
            case "charge_out":
                // 费用支出详情
                ExpenditureInfoActivity.goTo(owner.mContext,
                        JSON.parseObject(json).getString("uuid"),
                        "费用支出",
                        "config_expenditure_details_tab", "config_expenditure_details_bottom");
                break;
            case "contract_info":
                // 合同详情
                if (owner.isGoBack) {
                    // 验证合同状态
                    int status = object.getIntValue("status");
                    if (status == 0 || status == 1) {
                        ToastUtils.showToast(owner.mContext, "此状态合同不可选择");
                    } else {
                        // 传值并返回
                        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122701, json));
                        owner.getActivity().setResult(4003);
                        owner.getActivity().finish();
                    }
                } else {
                    // 合同详情 uuid
                    CustomerInfoActivity.goTo(owner.mContext, json_uuid, owner.tabItem.getNext_config_id(), owner.tabItem.getNext_config_bottom_id());
                }
                break;
            case "editFollow":
                // 跟进详情
                FollowEditActivity.goTo(owner.mContext, "跟进详情", json, owner.tabItem.getNext_config_id(), owner.tabItem.getNext_config_bottom_id());
                break;
            case "product_info":
                // 产品详情
                if (owner.getActivity() instanceof CustomerInfoActivity) {
                    CustomerInfoActivity customerInfoActivity = (CustomerInfoActivity) owner.getActivity();
                    JSONObject baseInfoObject = customerInfoActivity.getInfoEntity().getJSONObject("base_info");
                    int status = baseInfoObject.getIntValue("status");
                    if (status == 1 && WorkDbHelper.hasPermission("contract_info_edit_good")) {
                        // 编辑合同产品
                        if (WorkDbHelper.hasPermission("look_contract_money")) {
                            // With look_contract_money the full product config is used. Without
                            // it, config_contract_look_money_edit_product is used.
                            ContractGoodAddActivity.goTo(owner.mContext, "产品编辑", owner.uuid, object.toJSONString(),
                                    "config_contract_edit_product", "config_contract_add_product_bottom");
                        } else {
                            ContractGoodAddActivity.goTo(owner.mContext, "产品编辑", owner.uuid, object.toJSONString(),
                                    "config_contract_look_money_edit_product", "config_contract_add_product_bottom");
                        }
                        return;
                    } else if (status == 2 && WorkDbHelper.hasPermission("contract_info_new_add_good")) {
                        // 新增合同产品
                        JSONObject newObject = JSON.parseObject(object.toJSONString());
                        newObject.put("minInputNum", Double.valueOf(newObject.getDouble("num")));
                        if (WorkDbHelper.hasPermission("look_contract_money")) {
                            ContractGoodAddActivity.goTo(owner.mContext, "产品编辑", owner.uuid, newObject.toJSONString(),
                                    "config_contract_edit_product", "config_contract_add_product_bottom");
                        } else {
                            ContractGoodAddActivity.goTo(owner.mContext, "产品编辑", owner.uuid, newObject.toJSONString(),
                                    "config_contract_look_money_edit_product", "config_contract_add_product_bottom");
                        }
                        return;
                    }
                }
                // The read-only detail passes a null bottom config, so no bottom bar is built. The
                // money permission again chooses which page config is used.
                if (WorkDbHelper.hasPermission("look_contract_money")) { // 查看金额权限
                    FollowEditActivity.goTo(owner.mContext,
                            "产品详情",
                            json,
                            "config_contract_product_info",
                            null);
                } else {
                    FollowEditActivity.goTo(owner.mContext,
                            "产品详情",
                            json,
                            "config_contract_look_money_product_info",
                            null);
                }
                break;
        }

    }

}
