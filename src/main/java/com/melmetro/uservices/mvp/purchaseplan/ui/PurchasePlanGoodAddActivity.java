/*
 * Shows an editable form for one product line of a purchase plan and returns the edited line
 * either to the server or to the screen that opened it. The form's rows come from a local config
 * file, and a JSON record from the intent, with zero defaults added, fills them. The record lives
 * in jsonStr, with its numbers mirrored in goodPriceModel. EventBus messages carrying a new
 * quantity, price or discount update the model, recompute the total and re-render the rows from a
 * rebuilt jsonStr. On submit, the current view values are merged into the record, which is sent to
 * the server when a uuid was given, and otherwise posted back over EventBus with the caller's
 * index. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;
import com.melmetro.uservices.widget.popup.PriceHistoryPopup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener of the bottom button view, which reports presses to click as a
 * string flag.
 */
public class PurchasePlanGoodAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private RecyclerView recyclerView;

    /**
     * Position of this item in the caller's list, or -1 when the screen was opened without one. At
     * -1 there is no delete icon, and a save without uuid posts -1 back.
     */
    private int index;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;

    /**
     * jsonStr holds the current product record and is rewritten by initViewData and
     * recalculateTotal.
     */
    private String title, jsonStr;

    /**
     * Kept from initToolbar so onCreate can replace the title and add the delete icon afterwards.
     */
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Opens without index or uuid, so saving posts the result back over EventBus with index -1.
     */
    public static void goTo(Context mContext, String title, String json) {
        Intent intent = new Intent(mContext, PurchasePlanGoodAddActivity.class);
        intent.putExtra("jsonStr", json);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /**
     * Passing a uuid makes saving go to the server through submitProduct instead of an event.
     */
    public static void goTo(Context mContext, String title, String uuid, String json) {
        Intent intent = new Intent(mContext, PurchasePlanGoodAddActivity.class);
        intent.putExtra("jsonStr", json);
        intent.putExtra("title", title);
        intent.putExtra("uuid", uuid);
        mContext.startActivity(intent);
    }

    //with an index the toolbar shows a delete icon
    public static void goToWithIndex(Context mContext, String title, int index, String json) {
        Intent intent = new Intent(mContext, PurchasePlanGoodAddActivity.class);
        intent.putExtra("jsonStr", json);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // -1 is the "no index" marker that onClick and the toolbar icon check.
        index = getIntent().getIntExtra("index", -1);
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        uuid = getIntent().getStringExtra("uuid");

        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        // An empty or missing title keeps the default toolbar title.
        if (!TextUtils.isEmpty(title)) toolbarHelper.setTitle(title);
        if (index != -1) {
            toolbarHelper.setRightIcon(R.mipmap.icon_del);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        //加载渲染配置文件需要的文件
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        // The adapter must exist before initViewData, which loads the row models and source JSON
        // into it.
        adapter = new BFMViewAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);

        this.initViewData();
        this.initBottomView();
    }

    private String uuid;

    private String configKey = "config_purchase_plan_add_product";
    private void initViewData() {
        // If the config is missing, the form stays empty, and goodPriceModel and productJson
        // remain unset.
        String configValue = StringUtils.readConfigFile(mContext, "purchaseplan", configKey);
        if (TextUtils.isEmpty(configValue)) return;

        BFMViewModelGroup bfmModelGroup = new Gson().fromJson(configValue, BFMViewModelGroup.class);
        adapter.setModels(bfmModelGroup.getData());

        //显示viewItemData
        if (TextUtils.isEmpty(jsonStr)) jsonStr = "{\"num\":0,\"price\":0,\"discount\":100,\"total_price\":0.00}";
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        // Each missing or empty count field is set to "0" so its row shows a number. Values
        // already present are kept.
        if (StringUtils.isEmpty(jsonObject.getString("inPurchaseNum")))
            jsonObject.put("inPurchaseNum", "0");
        if (StringUtils.isEmpty(jsonObject.getString("finishPurchaseNum")))
            jsonObject.put("finishPurchaseNum", "0");
        if (StringUtils.isEmpty(jsonObject.getString("notPurchaseNum")))
            jsonObject.put("notPurchaseNum", "0");
        if (StringUtils.isEmpty(jsonObject.getString("untaxedPrice")))
            jsonObject.put("untaxedPrice", "0");
        if (StringUtils.isEmpty(jsonObject.getString("finishInWarehouseNum")))
            jsonObject.put("finishInWarehouseNum", "0");
        if (StringUtils.isEmpty(jsonObject.getString("unfinishReturnNum")))
            jsonObject.put("unfinishReturnNum", "0");
        if (StringUtils.isEmpty(jsonObject.getString("finishReturnNum")))
            jsonObject.put("finishReturnNum", "0");
        if (StringUtils.isEmpty(jsonObject.getString("unfinishInWarehouseNum")))
            jsonObject.put("unfinishInWarehouseNum", "0");

        // The normalized string feeds the price model, productJson and the adapter, so all three
        // start from the same record.
        jsonStr = jsonObject.toJSONString();
        goodPriceModel = JSON.parseObject(jsonStr, ContractGoodPriceModel.class);
        productJson = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
        adapter.setHistoryListener(new GoodAddActionListener(this));
    }

    private void initBottomView() {
        // With config_type 1, the actual bottom view model sits under the data field, so it is
        // re-serialized before parsing.
        String bottomDataJson = StringUtils.getConfigJson(mContext, "config_contract_add_product_bottom");
        if (TextUtils.isEmpty(bottomDataJson)) return;
        DBUIConfigEntity dbUIConfigEntity = JSON.parseObject(bottomDataJson, DBUIConfigEntity.class);
        if (dbUIConfigEntity.getConfig_type() == 1) {
            bottomDataJson = JSON.toJSONString(dbUIConfigEntity.getData());
        }
        BFMViewModel viewModel = JSON.parseObject(bottomDataJson, BFMViewModel.class);

        //显示bottom view
        BFMBaseView view = null;
        // Type 2006 builds a bottom view that is handed the container, and type 2010 builds a
        // single button with the container padding and divider line removed.
        switch (viewModel.getType()) {
            case 2006:
                view = new BFMBottomView2(mContext);
                ((BFMBottomView2) view).setBottom_lv(bottomLayout);
                ((BFMBottomView2) view).setClickLs(this);
                break;
            case 2010:
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                view = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) view).setClickLs(this);
                break;
        }

        view.setDatas(viewModel, null);
        bottomLayout.addView(view);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_right_icon: {
                // Only items opened with an index can be deleted. The index is posted with the
                // delete code and the screen closes.
                if (index == -1) return;
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019045, index));
                finish();
                break;
            }
        }
    }

    /**
     * A parsed copy of the normalized record, set in initViewData.
     */
    private JSONObject productJson;
    @Override
    public void click(String flag) {
        switch (flag) {
            case "submitContractGoodAdd":
                // applyViews merges the current view values into the record. A null result stops
                // the save and leaves the screen open.
                JSONObject good = BFMViewHelper.applyViews(mContext, JSON.parseObject(jsonStr), adapter.getCreatedViews());
                if (good == null) {
                    break;
                }

                // A uuid means the plan exists on the server. Otherwise the caller receives the
                // index and the product JSON and the screen closes.
                if (!TextUtils.isEmpty(uuid)) {
                    submitProduct(good);
                } else {
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019044, index, good.toJSONString()));
                    finish();
                }
                break;
        }
    }

    /**
     * event bus回调处理: 数量、单价、折扣修改后重新计算总金额
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage event) {
        // Data that is empty or not a valid double is ignored. The key decides whether quantity,
        // price or discount changes, and any other key does nothing.
        int key = event.getKey();
        String data = event.getStringValue();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        double value;
        try {
            value = Double.parseDouble(data);
        } catch (NumberFormatException e) {
            return;
        }
        switch (key) {
            case RequestCodes.CODE_2019041601:
                goodPriceModel.setNum(value);
                recalculateTotal();
                break;
            case RequestCodes.CODE_2019041602:
                goodPriceModel.setPrice(value);
                recalculateTotal();
                break;
            case RequestCodes.CODE_2019041603:
                goodPriceModel.setDiscount(value);
                recalculateTotal();
                break;
        }
    }

    private void initEventBus() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //商品的实体
    private ContractGoodPriceModel goodPriceModel;

    private PriceHistoryPopup listPopup;

    /**
     * The popup is built on first use and reused afterwards, anchored to the list.
     */
    final void showListPopup() {
        if (listPopup == null)
            listPopup = new PriceHistoryPopup(mContext, "");
        listPopup.show(recyclerView);
    }

    /**
     * 重新计算总金额
     */
    private void recalculateTotal() {
        // BigDecimal.valueOf uses the double's decimal string, so 0.1 stays 0.1 instead of its
        // binary expansion.
        BigDecimal price = BigDecimal.valueOf(goodPriceModel.getPrice());
        BigDecimal count = BigDecimal.valueOf(goodPriceModel.getNum());
        BigDecimal dicoumt = BigDecimal.valueOf(goodPriceModel.getDiscount());
        // Division by 100 always terminates, so divide without a scale does not throw.
        dicoumt = dicoumt.divide(new BigDecimal(100));
        // For example, price 10, num 3 and discount 85 give 0.85 × 10 × 3 = 25.5, cut to
        // PRICE_SCALE decimals with ROUND_DOWN rather than rounded.
        double total_price = dicoumt.multiply(price).multiply(count).setScale(AppConstants.PRICE_SCALE, BigDecimal.ROUND_DOWN).doubleValue();
        goodPriceModel.setTotal_price(total_price);

        // The record is rebuilt from the views first so edits in other rows survive the re-render,
        // and then the four computed fields are overwritten.
        JSONObject tempJson = BFMViewHelper.applyViews(mContext, JSON.parseObject(jsonStr), adapter.getCreatedViews());
        if (tempJson == null) {
            return;
        }
        tempJson.put("num", goodPriceModel.getNum());
        tempJson.put("discount", goodPriceModel.getDiscount());
        // Price and total go through formatMoney, while num and discount are stored as raw
        // numbers.
        tempJson.put("price", StringUtils.formatMoney(goodPriceModel.getPrice()));
        tempJson.put("total_price", StringUtils.formatMoney(goodPriceModel.getTotal_price()));
        jsonStr = JSON.toJSONString(tempJson);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    private void submitProduct(JSONObject good) {
        String action = "add_product";
        // One specific edit title selects update_product, and any other title sends add_product.
        if (title.equals("产品编辑")) {
            action = "update_product";
        }
        JSONObject params = new JSONObject();
        params.put("product_info", good);
        params.put("uuid", uuid);

        // The product and the plan uuid go to the purchase-plan endpoint, and GoodAddSaveCallback
        // handles the reply.
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("添加/编辑合同产品").setTime(System.currentTimeMillis()).setAction(action).setUrlPath("depot-purchase-plan/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new GoodAddSaveCallback(this));
    }

}
