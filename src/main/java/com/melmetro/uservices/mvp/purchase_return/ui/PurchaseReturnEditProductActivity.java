/*
 * Edits one product line of a purchase return. The form comes from the "purchase_return" config
 * config_purchase_sales_return_edit_product. The passed JSON is parsed twice: into goodPrice for
 * price, num and discount, and into productJson for the values shown. Quantity edits arrive as
 * EventMessage key CODE_2019041601 on the main thread. They are checked against available_num,
 * stored in goodPrice, and refreshTotal then recomputes total_price into productJson and redraws
 * the form. save wraps productJson with the product uuid and sends update_product to
 * depot-purchase-returns/main, handing the reply to ProductEditSaveCallback.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.customer.model.ContractGoodPriceModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Desc: 编辑采购退货-开票产品
 */
public class PurchaseReturnEditProductActivity extends BaseActivity {

    private String productConfigId = "config_purchase_sales_return_edit_product";
    private String saveConfigId = "config_receipt_product_edit_save_bottom";

    /**
     * Sent as "uuid" next to productParams in save.
     */
    private String productUuid;
    private String jsonStr;

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;

    /**
     * Source of price, num and discount for refreshTotal; only the event handler changes its num.
     */
    private ContractGoodPriceModel goodPrice;
    /**
     * Backs both the form and save's productParams, and gets total_price and num written back by
     * refreshTotal.
     */
    private com.alibaba.fastjson.JSONObject productJson;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("产品详情");
        this.toolbarHelper = mToolbarHelper;
    }

    public static void goTo(Context context, String uuid, String jsonStr) {
        Intent intent = new Intent(context, PurchaseReturnEditProductActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEventBus();

        jsonStr = getIntent().getStringExtra("jsonStr");
        productUuid = getIntent().getStringExtra("uuid");
        KLog.d(jsonStr);

        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(PurchaseReturnEditProductActivity.this);
        recyclerView.setAdapter(adapter);

        initViewData();

        // saveConfigId is set at declaration, so the bottom bar path below runs.
        if (TextUtils.isEmpty(saveConfigId)) {

            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
            return;
        }


        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        initBottomView();

    }

    private void initViewData() {
        String viewModule = "purchase_return";
        String uiConfigJson = StringUtils.getConfigJson(mContext, viewModule, productConfigId);
        if (TextUtils.isEmpty(uiConfigJson)) {
            return;
        }

        // The form group is parsed with Gson while the rest uses fastjson.
        BFMViewModelGroup bfmViewModelGroup = new com.google.gson.Gson().fromJson(uiConfigJson, BFMViewModelGroup.class);
        adapter.setModels(bfmViewModelGroup.getData());
        // Gives the parses below a non-empty object when no JSON was passed.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }

        // Both objects come from the same string but diverge afterwards; only num and total_price
        // are copied from goodPrice back into productJson.
        goodPrice = com.alibaba.fastjson.JSON.parseObject(jsonStr, ContractGoodPriceModel.class);
        productJson = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        // Copies invoiceMoney into tax_money for display; a missing invoiceMoney puts null.
        productJson.put("tax_money", productJson.getString("invoiceMoney"));
        adapter.setSourceJson(productJson.toJSONString());

        adapter.notifyDataSetChanged();
    }

    /**
     * 加载底部view
     */
    private void initBottomView() {

        String viewModule = "receipt";
        String uiConfigJson = StringUtils.getConfigJson(mContext, viewModule, saveConfigId);
        if (TextUtils.isEmpty(uiConfigJson)) {
            return;
        }

        DBUIConfigEntity uiConfigEntity = com.alibaba.fastjson.JSON.parseObject(uiConfigJson, DBUIConfigEntity.class);
        // config_type 1 means the button model is wrapped in data, so it is unwrapped before
        // parsing.
        if (uiConfigEntity.getConfig_type() == 1) {

            uiConfigJson = com.alibaba.fastjson.JSON.toJSONString(uiConfigEntity.getData());
        }

        BFMBottomView2 bottomView = new BFMBottomView2(PurchaseReturnEditProductActivity.this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel bfmViewModel = com.alibaba.fastjson.JSON.parseObject(uiConfigJson, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel, null);
        bottomView.setClickLs(new ProductEditBottomClickListener(this));

        bottomLayout.addView(bottomView);
    }

    /**
     * 刷新金额
     */
    private void refreshTotal() {
        // The discount is a percentage: discount 80, price 12.5 and num 4 give 12.5 × 4 × 0.8 =
        // 40.0 in total_price.
        double mDiscount = goodPrice.getDiscount() / 100.0;
        BigDecimal mount = new BigDecimal(goodPrice.getPrice()).multiply(new BigDecimal(goodPrice.getNum())).multiply(new BigDecimal(mDiscount));
        // The recomputed total and num go back into productJson, and the adapter is given the new
        // JSON so the form redraws.
        productJson.put("total_price", mount.doubleValue());
        productJson.put("num", goodPrice.getNum());
        adapter.setSourceJson(productJson.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存
     */
    final void save() {

        // The request body is {productParams, uuid}; applyViews merges the edited views into it,
        // and a null result aborts the save.
        com.alibaba.fastjson.JSONObject mJson = new com.alibaba.fastjson.JSONObject();
        mJson.put("productParams", productJson);
        mJson.put("uuid", productUuid);

        com.alibaba.fastjson.JSONObject result = BFMViewHelper.applyViews(mContext, mJson, adapter.getCreatedViews());
        if (result == null) {

            return;
        }

        KLog.e("编辑产品信息:" + com.alibaba.fastjson.JSON.toJSONString(result));
        DBNetReqModel bnr = new DBNetReqModel().setDesc("编辑产品信息").setTime(System.currentTimeMillis()).setAction("update_product").setUrlPath("depot-purchase-returns/main");
        RequestQueue.sendRequestWithCallback(mContext, bnr, result, new ProductEditSaveCallback(PurchaseReturnEditProductActivity.this));

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage o) {
        int key = o.getKey();
        String value = o.getStringValue();
        // An empty value is ignored and nothing is recomputed.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        switch (key) {

            // A value above the returnable quantity is rejected with a toast and num keeps its old
            // value. refreshTotal still runs, so the form shows the old num again. A non-numeric
            // value is refused the same way, without a toast.
            case RequestCodes.CODE_2019041601:// 编辑可退数量
                double inputNum;
                try {
                    inputNum = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    refreshTotal();
                    break;
                }
                // getDoubleValue yields 0 when available_num is missing, so any positive input is
                // then rejected; with available_num 5, "6" shows the toast while "3" sets num to
                // 3.
                if (inputNum > productJson.getDoubleValue("available_num")) {
                    ToastUtils.showToast(mContext, "超出可退数量最大值");
                } else {
                    goodPrice.setNum(inputNum);
                }


                refreshTotal();
                break;

        }
    }

    /////////////////// 事件总线 /////////////////////////////


    /**
     * 初始化 eventbus
     */
    private void initEventBus() {
        // Guards against registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the quantity events from reaching the destroyed activity.
        EventBus.getDefault().unregister(PurchaseReturnEditProductActivity.this);

    }

}
