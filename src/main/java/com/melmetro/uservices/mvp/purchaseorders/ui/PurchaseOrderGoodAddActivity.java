package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.customer.model.ContractGoodPriceModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.widget.popup.PriceHistoryPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

/**
 * One product of a purchase order. With a uuid the product is saved to the order at once; without
 * one it goes back to the order form as event 2019044 (2019045 deletes the indexed one).
 */
public class PurchaseOrderGoodAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;
    private int index;
    private String title;
    private String jsonStr;
    private String uuid;
    private ContractGoodPriceModel goodPriceModel;
    /** Price history of the product as JSON, loaded on the first history tap. */
    String historyContent;
    private PriceHistoryPopup historyPopup;

    public static void goTo(Context context, String title, String json) {
        goTo(context, title, null, json);
    }

    public static void goTo(Context context, String title, String uuid, String json) {
        Intent intent = new Intent(context, PurchaseOrderGoodAddActivity.class);
        intent.putExtra("jsonStr", json);
        intent.putExtra("title", title);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    public static void goToWithIndex(Context context, String title, int index, String json) {
        Intent intent = new Intent(context, PurchaseOrderGoodAddActivity.class);
        intent.putExtra("jsonStr", json);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        index = getIntent().getIntExtra("index", -1);
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        uuid = getIntent().getStringExtra("uuid");
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        if (index != -1) {
            toolbarHelper.setRightIcon(R.mipmap.icon_del);
        }
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        initViewData();
        initBottomView();
    }

    private void initViewData() {
        String config = StringUtils.getConfigJson(mContext, "purchaseorders", "config_purchase_order_add_product");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        adapter.setModels(new Gson().fromJson(config, BFMViewModelGroup.class).getData());
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"num\":0,\"price\":0,\"discount\":100,\"total_price\":0.00}";
        }
        goodPriceModel = JSON.parseObject(jsonStr, ContractGoodPriceModel.class);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
        adapter.setHistoryListener(new GoodHistoryListener(this));
    }

    private void initBottomView() {
        String bottomJson = StringUtils.getConfigJson(mContext, "purchaseorders", "config_contract_add_product_bottom");
        if (TextUtils.isEmpty(bottomJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(bottomJson, DBUIConfigEntity.class);
        if (configEntity.getConfig_type() == 1) {
            bottomJson = JSON.toJSONString(configEntity.getData());
        }
        BFMBottomView2 bottomView = new BFMBottomView2(mContext);
        bottomView.setBottom_lv(bottomLayout);
        bottomView.setClickLs(this);
        bottomView.setDatas(JSON.parseObject(bottomJson, BFMViewModel.class), null);
        bottomLayout.addView(bottomView);
    }

    /**
     * Price history of this product; with refresh the popup opens once it has arrived.
     */
    final void loadProductHistory(boolean refresh) {
        JSONObject params = new JSONObject();
        params.put("product_id", JSON.parseObject(jsonStr).getString("product_id"));
        DBNetReqModel model = new DBNetReqModel().setDesc("历史价格").setTime(System.currentTimeMillis())
                .setAction("price_history").setUrlPath("depot-purchase/main");
        RequestQueue.sendRequestWithCallback(mContext, model, params, new LoadPriceCallback(this, refresh));
    }

    final void showHistoryPopup() {
        if (historyPopup == null) {
            historyPopup = new PriceHistoryPopup(mContext, historyContent);
        }
        historyPopup.show(recyclerView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_right_icon && index != -1) {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019045, index));
            finish();
        }
    }

    @Override
    public void click(String flag) {
        if (!"submitContractGoodAdd".equals(flag)) {
            return;
        }
        JSONObject good = BFMViewHelper.applyViews(mContext, JSON.parseObject(jsonStr), adapter.getCreatedViews());
        if (good == null) {
            return;
        }
        if (!TextUtils.isEmpty(uuid)) {
            JSONObject params = new JSONObject();
            params.put("product_info", good);
            params.put("uuid", uuid);
            String action = "产品编辑".equals(title) ? "update_product" : "add_product";
            DBNetReqModel model = new DBNetReqModel().setDesc("添加/编辑采购产品").setTime(System.currentTimeMillis())
                    .setAction(action).setUrlPath("depot-purchase/main");
            RequestQueue.sendRequestWithCallback(mContext, model, params, new SubmitCallback(this));
        } else {
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019044, index, good.toJSONString()));
            finish();
        }
    }

    /**
     * Count, price or discount changed: the line total is price x num x discount / 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        String data = event.getStringValue();
        if (TextUtils.isEmpty(data) || goodPriceModel == null) {
            return;
        }
        switch (event.getKey()) {
            case RequestCodes.CODE_2019041601:
                goodPriceModel.setNum(Double.parseDouble(data));
                break;
            case RequestCodes.CODE_2019041602:
                goodPriceModel.setPrice(Double.parseDouble(data));
                break;
            case RequestCodes.CODE_2019041603:
                goodPriceModel.setDiscount(Double.parseDouble(data));
                break;
            default:
                return;
        }
        BigDecimal discount = BigDecimal.valueOf(goodPriceModel.getDiscount()).divide(new BigDecimal(100));
        double total = discount.multiply(BigDecimal.valueOf(goodPriceModel.getPrice()))
                .multiply(BigDecimal.valueOf(goodPriceModel.getNum()))
                .setScale(AppConstants.PRICE_SCALE, BigDecimal.ROUND_DOWN).doubleValue();
        goodPriceModel.setTotal_price(total);
        JSONObject current = BFMViewHelper.applyViews(mContext, JSON.parseObject(jsonStr), adapter.getCreatedViews(), true);
        current.put("num", goodPriceModel.getNum());
        current.put("discount", goodPriceModel.getDiscount());
        current.put("price", goodPriceModel.getPrice());
        current.put("total_price", StringUtils.formatMoney(total));
        jsonStr = current.toJSONString();
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
