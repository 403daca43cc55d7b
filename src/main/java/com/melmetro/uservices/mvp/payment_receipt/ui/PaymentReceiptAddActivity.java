package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * New payment receipt (收票). The linked purchase order (relation_uuid in the passed JSON, or one
 * picked later, event 2019123101) brings its products; the invoice money defaults to what is
 * still unreceived.
 */
public class PaymentReceiptAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    ContractListFragment baseFragment;
    PaymentReceiptAddFragment goodsFragment;
    private ContractListFragment otherFragment;
    JSONArray productArray;
    String totalMoney = "0";
    private String relationUuid;

    public static void goTo(Context context, String title, String json) {
        goTo(context, title, json, "config_payment_invoice_add_base");
    }

    public static void goTo(Context context, String title, String json, String configBaseId) {
        Intent intent = new Intent(context, PaymentReceiptAddActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("jsonStr", json);
        intent.putExtra("config_base_id", configBaseId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(TextUtils.isEmpty(title) ? "新建收票" : title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String jsonStr = getIntent().getStringExtra("jsonStr");
        relationUuid = JSON.parseObject(TextUtils.isEmpty(jsonStr) ? "{}" : jsonStr).getString("relation_uuid");
        baseFragment = ContractListFragment.newInstance(jsonStr, getIntent().getStringExtra("config_base_id"));
        goodsFragment = PaymentReceiptAddFragment.newInstance();
        otherFragment = ContractListFragment.newInstance("{\"a\":\"a\"}", "config_payment_invoice_add_other");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commitNow();
        initBottomView();
        if (!TextUtils.isEmpty(relationUuid)) {
            loadProductInfo();
        }
    }

    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext, "payment_receipt", "config_payment_invoice_add_bottom");
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        LinearLayout bottomLayout = findViewById(R.id.bottom_lv);
        BFMBottomView2 bottomView = new BFMBottomView2(mContext);
        bottomView.setBottom_lv(bottomLayout);
        bottomView.setClickLs(this);
        bottomView.setDatas(JSON.parseObject(dataJson, BFMViewModel.class), null);
        bottomLayout.addView(bottomView);
    }

    private void loadProductInfo() {
        JSONObject params = new JSONObject();
        params.put("relation_uuid", relationUuid);
        DBNetReqModel model = new DBNetReqModel().setDesc("关联产品").setTime(System.currentTimeMillis())
                .setAction("relation_product").setUrlPath("depot-receipt/main");
        RequestQueue.sendRequestWithCallback(mContext, model, params, new ProductInfoCallback(this));
    }

    /**
     * Each product starts with its unreceived rest (total_price - receive_money) as invoiceMoney;
     * totalMoney is their sum.
     */
    final void calcResidueMoney(JSONArray products) {
        double sum = 0;
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                JSONObject product = products.getJSONObject(i);
                double rest = StringUtils.toDouble(product.getString("total_price"))
                        - StringUtils.toDouble(product.getString("receive_money"));
                product.put("invoiceMoney", StringUtils.formatMoney(rest));
                sum += rest;
            }
        }
        totalMoney = StringUtils.formatMoney(sum);
    }

    /**
     * 2019123101: a purchase order was picked for the contract field. 2019122305: a line's amount
     * was saved in PaymentReceiptAddEditActivity; the line takes it and the invoice money is the sum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_2019123101) {
            baseFragment.applySelectedContract(msg.getStringValue());
            relationUuid = JSON.parseObject(msg.getStringValue()).getString("uuid");
            loadProductInfo();
        } else if (msg.getKey() == RequestCodes.CODE_2019122305) {
            JSONObject line = JSON.parseObject(msg.getStringValue());
            double sum = 0;
            for (int i = 0; i < productArray.size(); i++) {
                JSONObject product = productArray.getJSONObject(i);
                if (StringUtils.isEqual(product.getString("product_id"), line.getString("product_id"))) {
                    product.put("invoiceMoney", line.getString("invoiceMoneyPlan"));
                }
                sum += StringUtils.toDouble(product.getString("invoiceMoney"));
            }
            totalMoney = StringUtils.formatMoney(sum);
            baseFragment.updateInvoiceMoney(totalMoney);
            goodsFragment.showCurrentReceipt(totalMoney);
            goodsFragment.setProductInfo(productArray, line.getBoolean("isNotifyAdapter"));
        }
    }

    @Override
    public void click(String id) {
        JSONObject result = baseFragment.getResult();
        if (result == null) {
            return;
        }
        JSONObject goods = goodsFragment.getResult();
        if (goods == null) {
            return;
        }
        result.putAll(goods);
        JSONObject other = otherFragment.getResult();
        if (other != null) {
            result.putAll(other);
        }
        if (!TextUtils.isEmpty(relationUuid)) {
            result.put("relation_uuid", relationUuid);
        }
        DBNetReqModel model = new DBNetReqModel().setDesc("新建收票").setTime(System.currentTimeMillis())
                .setAction("add").setUrlPath("depot-receipt/main");
        RequestQueue.sendRequestWithCallback(mContext, model, result, new SubmitSuccessCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
