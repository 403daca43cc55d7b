/*
 * Edits one product line of a purchase return, shown through a config-driven RecyclerView form.
 * The line from the intent is kept twice: a typed goodPrice for arithmetic and the raw priceJson
 * that the adapter displays and save sends back. Quantity changes arrive as EventBus messages, are
 * checked against available_num and trigger a total recalculation. Saving posts priceJson on the
 * default bus for PurchaseReturnAddActivity and closes the screen.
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
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.customer.model.ContractGoodPriceModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseReturnAddEditActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("产品详情");
        this.toolbarHelper = toolbarHelper;
    }

    private ToolbarHelper toolbarHelper;

    /**
     * json is the product line to edit; dataIndex is read back into index, defaulting to -1 when
     * missing.
     */
    public static void goTo(Context mContext, int dataIndex, String json) {
        Intent intent = new Intent(mContext, PurchaseReturnAddEditActivity.class);
        intent.putExtra("jsonStr", json);
        intent.putExtra("index", dataIndex);
        mContext.startActivity(intent);
    }

    private String jsonStr;
    private RecyclerView recyclerView;
    private BFMViewAdapter productAdapter;

    private LinearLayout bottomLayout;
    private String productConfigKey;
    private String bottomConfigKey;

    /**
     * The product form and the bottom bar are looked up under these keys, in the "purchase_return"
     * and "receipt" config groups respectively.
     */
    public PurchaseReturnAddEditActivity() {
        productConfigKey = "config_purchase_order_sales_return_product_edit";
        bottomConfigKey = "config_receipt_product_edit_save_bottom";
    }

    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();

        jsonStr = getIntent().getStringExtra("jsonStr");
        index = getIntent().getIntExtra("index", -1);
        KLog.d(jsonStr);

        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        productAdapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(productAdapter);

        // The form is filled before the divider and bottom bar are added; without a bottom key the
        // list gets a white background and no divider.
        initViewData();
        if (TextUtils.isEmpty(bottomConfigKey)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
            return;
        }
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        initBottomView();
    }

    /**
     * goodPrice and priceJson are set only after the form config is found, and refreshTotalPrice
     * and save both read them.
     */
    private void initViewData() {
        String dataJson = StringUtils.getConfigJson(mContext, "purchase_return", productConfigKey);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        // The group config is parsed with Gson, while the product JSON below uses fastjson.
        BFMViewModelGroup viewModelGroup = new com.google.gson.Gson().fromJson(dataJson, BFMViewModelGroup.class);
        productAdapter.setModels(viewModelGroup.getData());

        // An empty intent payload is replaced with a one-key placeholder object, so both parses
        // below yield objects instead of null.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        goodPrice = JSON.parseObject(jsonStr, ContractGoodPriceModel.class);
        priceJson = JSON.parseObject(jsonStr);
        // The form reads tax_money, so it is copied from invoiceMoney; when invoiceMoney is absent
        // the key is set to null.
        priceJson.put("tax_money", priceJson.getString("invoiceMoney"));
        productAdapter.setSourceJson(priceJson.toJSONString());
        productAdapter.notifyDataSetChanged();
    }

    private ContractGoodPriceModel goodPrice;
    private JSONObject priceJson;

    /**
     * Uses the same wrapped-config handling as the base activity: for config type 1 the view model
     * sits under data and is re-serialized before parsing. Clicks go to BottomClickListener.
     */
    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext, "receipt", bottomConfigKey);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);

        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }

        BFMBottomView2 bfmBaseView = new BFMBottomView2(this);
        bfmBaseView.setBottom_lv(bottomLayout);
        BFMViewModel viewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        bfmBaseView.setDatas(viewModel, null);
        bfmBaseView.setClickLs(new BottomClickListener(this));

        bottomLayout.addView(bfmBaseView);
    }

    private void refreshTotalPrice() {
        // discount is a percentage, so the total is price × num × discount/100. For example, price
        // 12.5, num 4 and discount 80 give 12.5 × 4 × 0.8 = 40.0.
        double discount = goodPrice.getDiscount() / 100.0;
        BigDecimal total = new BigDecimal(goodPrice.getPrice()).multiply(new BigDecimal(goodPrice.getNum()))
                .multiply(new BigDecimal(discount));
        // num is copied from goodPrice into priceJson here, because a new quantity is stored only
        // in goodPrice; the form is then redrawn from the updated JSON.
        priceJson.put("total_price", total.doubleValue());
        priceJson.put("num", goodPrice.getNum());
        productAdapter.setSourceJson(priceJson.toJSONString());
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the edited line, including the recalculated num and total_price if a quantity event
     * arrived, and closes without setting a result.
     */
    final void save() {
        // handled by PurchaseReturnAddActivity.eventBusTransMsg
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022301, priceJson.toJSONString()));
        finish();
    }

    /**
     * Empty payloads are ignored. For key 2019041601 the payload is a quantity string, and a
     * non-numeric one makes Double.parseDouble throw.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage messageTransfer) {
        int key = messageTransfer.getKey();
        String data = messageTransfer.getStringValue();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        switch (key) {
            case RequestCodes.CODE_2019041601:
                // A quantity above available_num is rejected with a toast and num keeps its old
                // value, but the total is still recalculated. With available_num 5, entering 7
                // leaves num unchanged and redraws the form, while entering exactly 5 is accepted.
                if (Double.parseDouble(data) > priceJson.getDoubleValue("available_num")) {
                    ToastUtils.showToast(mContext, "超出可退数量最大值");
                } else {
                    goodPrice.setNum(Double.parseDouble(data));
                }
                refreshTotalPrice();
                break;
        }
    }

    /**
     * Guards against registering twice, which EventBus rejects with an exception.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops quantity events from reaching this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
