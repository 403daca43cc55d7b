/*
 * Edits one product row of a sale return. The row JSON and its list index arrive as extras.
 * initViewData lays out the configured form, normalizes the row into goodData and keeps a typed
 * priceModel copy for the arithmetic. Quantity changes posted as CODE_2019041601 are checked
 * against available_num, and refreshTotal recomputes total_price from them. save posts the edited
 * row back with its index as CODE_2020022301 and closes the screen.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import java.math.BigDecimal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑退货产品
 */
public class SaleReturnAddEditActivity extends BaseActivity {
    /**
     * The form layout key is looked up under the sale_return module, while the bottom bar key is
     * looked up under receipt.
     */
    private String productConfigKey = "config_sell_sales_return_edit_product";
    private String bottomConfigKey = "config_receipt_product_edit_save_bottom";
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;
    private String jsonStr;
    private int index;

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

    public static void goTo(Context context, int index, String jsonStr) {
        Intent intent = new Intent(context, SaleReturnAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        // Position of the row in the caller's list, -1 when the extra is absent; save sends it
        // back unchanged.
        index = getIntent().getIntExtra("index", -1);
        KLog.d(jsonStr);
        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        initViewData();

        // bottomConfigKey is a non-empty literal, so the divider-and-bottom-bar branch is the one
        // taken.
        if (TextUtils.isEmpty(bottomConfigKey)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    private void initViewData() {
        String s = StringUtils.getConfigJson(mContext, "sale_return", productConfigKey);
        if (TextUtils.isEmpty(s)) return;
        BFMViewModelGroup viewModelGroup = new Gson().fromJson(s, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        // An empty extra is replaced by a placeholder object, so goodData and priceModel can still
        // be parsed from it.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        priceModel = JSON.parseObject(jsonStr, ContractGoodPriceModel.class);
        goodData = JSON.parseObject(jsonStr);

        // The form shows is_in_storage as text: a missing value or "0" becomes 否, "1" becomes 是,
        // and any other value is left as is.
        if (StringUtils.isEmpty(goodData.getString("is_in_storage")) || StringUtils.isEqual("0", goodData.getString("is_in_storage"))) {
            goodData.put("is_in_storage", "否");
        } else if (StringUtils.isEqual("1", goodData.getString("is_in_storage"))) {
            goodData.put("is_in_storage", "是");
        }
        // 加上一些控件没有预设值的
        if (StringUtils.isEmpty(goodData.getString("discount"))) {
            // The discount default goes into both goodData and priceModel, so refreshTotal
            // multiplies by 100/100 = 1; price and total_price defaults go only into goodData.
            goodData.put("discount", "100");
            priceModel.setDiscount(100);
        }
        if (StringUtils.isEmpty(goodData.getString("price"))) {
            goodData.put("price", "0");
        }
        if (StringUtils.isEmpty(goodData.getString("total_price"))) {
            goodData.put("total_price", "0");
        }

        // tax_money mirrors the row's invoiceMoney, so it is null when invoiceMoney is absent.
        goodData.put("tax_money", goodData.getString("invoiceMoney"));

        adapter.setSourceJson(goodData.toJSONString());
        adapter.notifyDataSetChanged();
    }


    private void initBottomView() {
        String jsonStr = StringUtils.getConfigJson(mContext, "receipt", bottomConfigKey);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(jsonStr, DBUIConfigEntity.class);
        if (configEntity.getConfig_type() == 1) {
            jsonStr = JSON.toJSONString(configEntity.getData());
        }
        // Button taps go to SaleReturnAddEditClickListener, which holds this activity.
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel viewModel = JSON.parseObject(jsonStr, BFMViewModel.class);
        bottomView.setDatas(viewModel, null);
        bottomView.setClickLs(new SaleReturnAddEditClickListener(this));
        bottomLayout.addView(bottomView);
    }

    private ContractGoodPriceModel priceModel;
    private JSONObject goodData;

    /**
     * Discount is a percentage, so total = price × num × discount/100. Example: price 20, num 3,
     * discount 90 gives 20×3×0.9 = 54. A missing discount is filled in above as 100, so the total
     * is then price × num. new BigDecimal(double) carries the binary error of the double into the
     * result.
     */
    private void refreshTotal() {
        double discount = priceModel.getDiscount() / 100.0;
        BigDecimal hlPrice = new BigDecimal(priceModel.getPrice());
        BigDecimal num = new BigDecimal(priceModel.getNum());
        BigDecimal hlDiscount = new BigDecimal(discount);
        BigDecimal total = hlPrice.multiply(num).multiply(hlDiscount);
        // Both total_price and num are written back and the whole row is re-bound, so every field
        // redraws with the current values.
        goodData.put("total_price", total.doubleValue());
        goodData.put("num", priceModel.getNum());
        adapter.setSourceJson(goodData.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * The posted JSON is goodData with the adapter's created views applied to it;
     * SaleReturnAddActivity's subscriber replaces the row at index with it. This activity's own
     * subscriber ignores that key.
     */
    final void save(){
        // 回调
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022301,
                index, BFMViewHelper.applyViews(mContext, goodData, adapter.getCreatedViews()).toString()));

        finish();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String value = message.getStringValue();
        if (TextUtils.isEmpty(value)) return;
        switch (key) {
            // value is the new quantity. If it exceeds available_num a toast shows and num keeps
            // its old value, e.g. available_num 5 and value 7 leave num unchanged; refreshTotal
            // runs in either case. Non-numeric text makes parseDouble throw.
            case RequestCodes.CODE_2019041601:
                // 超出可退数量最大值
                if(Double.parseDouble(value) > goodData.getDoubleValue("available_num")){
                    ToastUtils.showToast(mContext, "超出可退数量最大值");
                }else {
                    priceModel.setNum(Double.parseDouble(value));
                }

                refreshTotal();

                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus bus = EventBus.getDefault();
        bus.unregister(this);
    }

    private void initEventBus() {
        // 在onCreate中加入
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }
}
