/*
 * Opens the record that a tapped announcement refers to, with the notice's category choosing the
 * detail screen. Each listed category first checks relation_uuid. When it is empty, a toast is
 * shown and the notice is neither marked read nor opened. Otherwise the notice is marked read
 * through MessageFragment.markAsRead using its own uuid, and then the screen opens with
 * relation_uuid as the record key. Categories without a case, such as 4, do nothing.
 */
package com.melmetro.uservices.mvp.mainpage.view;

import android.text.TextUtils;

import com.melmetro.uservices.mvp.charge.ui.ChargeInfoActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerInfoActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotInfoActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureInfoActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptInfoActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnInfoActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrderInfoActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanAddActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptInfoActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnInfoActivity;
import com.melmetro.uservices.mvp.work.model.MessageModel;
import com.melmetro.uservices.mvp.work.ui.WorkInfoActivity;
import com.melmetro.uservices.home.adapter.MessageAdapter;
import com.melmetro.uservices.util.ToastUtils;

class MessageItemClickListener implements MessageAdapter.OnMessageClickListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onMessageClick(MessageModel model, int position) {
        // A new category needs its own case here; values outside 1 to 3 and 5 to 15 fall through
        // silently.
        switch (model.getCategory()) {
            case 1:
                // TextUtils.isEmpty treats both null and "" as empty, so either one stops here.
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    // markAsRead is sent before navigation and its reply is not awaited, so
                    // navigation does not depend on it.
                    fragment.markAsRead(model.getUuid());
                    // Opens the same activity as case 3, but through goToTab with 2011 rather than
                    // a pair of config keys.
                    CustomerInfoActivity.goToTab(fragment.mContext, 2011, model.getRelation_uuid());
                }
                //跳转详情
                break;
            case 2://工作
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Launched with getActivity() and 8 as the second argument, while the other
                    // cases pass mContext or getContext().
                    WorkInfoActivity.goTo(fragment.getActivity(), 8, model.getRelation_uuid());
                }
                break;
            case 3://销售-客户
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Same activity as case 1, opened through goTo with the customer info tab and
                    // bottom config keys.
                    CustomerInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid(), "config_customer_info_tab", "config_customer_info_bottom");
                }
                break;
            case 5://销售-销售退货
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Like most cases below, the detail screen takes the record key followed by a
                    // tab key and a bottom key.
                    SaleReturnInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid(), "config_sell_sales_return_details_tab","config_sell_sales_return_info_bottom");
                }
                break;
            case 6://采购-采购计划
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Opens the plan add screen with a fixed title string and the related uuid,
                    // not an info screen.
                    PurchasePlanAddActivity.goToContractAdd(fragment.mContext, "采购计划", model.getRelation_uuid());
                }
                //跳转详情
                break;
            case 7://采购-采购订单
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Takes only the record key and no config keys.
                    PurchaseOrderInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid());
                }
                break;
            case 8://采购-采购退货
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    PurchaseReturnInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid(),"config_purchase_sales_return_details_tab","config_purchase_sales_return_info_bottom");
                }
                break;
            case 9://库存-入库
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Cases 9 to 11 share DepotInfoActivity and pass the same in, out and transfer
                    // key pairs that BannerClickListener uses for its depot banners.
                    DepotInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid(), "config_depot_in_tab", "config_depot_in_info_bottom");
                }
                //跳转详情
                break;
            case 10://库存-出库
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    DepotInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid(), "config_depot_out_tab", "config_depot_out_info_bottom");
                }
                break;
            case 11://库存-调拨
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    DepotInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid(), "config_depot_transfer_tab", "config_depot_transfer_info_bottom");
                }
                //跳转详情
                break;
            case 12://财务-支出
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // The expenditure and charge screens take an extra empty string between the
                    // record key and the two config keys.
                    ExpenditureInfoActivity.goTo(fragment.mContext, model.getRelation_uuid(),"","config_expenditure_details_tab","config_expenditure_details_bottom");
                }
                //跳转详情
                break;
            case 13://财务-收费
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Same call shape as case 12, with the charge config keys.
                    ChargeInfoActivity.goTo(fragment.mContext, model.getRelation_uuid(),"","config_charge_details_tab","config_charge_details_bottom");
                }
                break;
            case 14://财务-付款发票
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    // Invoice screens for payment (14) and receipt (15) each take their own pair
                    // of detail keys.
                    PaymentReceiptInfoActivity.goTo(fragment.getContext(), model.getRelation_uuid(), "config_payment_invoice_details_tab","config_payment_invoice_detail_info_bottom");
                }
                break;
            case 15://财务-收款发票
                if(TextUtils.isEmpty(model.getRelation_uuid())){
                    ToastUtils.showToast(fragment.mContext, "uuid为空！");
                }else{
                    fragment.markAsRead(model.getUuid());
                    ReceiptInfoActivity.goTo(fragment.mContext, model.getRelation_uuid(),"config_receipt_details_tab","config_receipt_detail_info_bottom");
                }
                break;
        }
    }
}
