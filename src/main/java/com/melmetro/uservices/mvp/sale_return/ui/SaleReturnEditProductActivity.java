/*
 * Edits one product line of a sale return. onCreate reads the product JSON and the return's uuid.
 * initViewData turns that JSON into both a price model and a display object with defaults. An
 * EventBus quantity event updates the model and recomputes the total through refreshTotal. save
 * converts the storage flag back to a code, wraps the product in productParams with the uuid and
 * posts it with the action edit_product.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleReturnEditProductActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;

    private RecyclerView recyclerView;
    private LinearLayout bottomLv;
    private BFMViewAdapter adapter;
    private String productConfigId = "config_sell_sales_return_edit_product";
    private String saveConfigId = "config_receipt_product_edit_save_bottom";//动态配置 保存这一栏
    private String jsonStr;

    /**
     * productObj feeds the form and is what save reads; goodPriceModel holds the price, quantity
     * and discount used by refreshTotal. Both come from the same jsonStr and stay null until
     * initViewData finds a config.
     */
    private JSONObject productObj;
    private String uuid;
    private ContractGoodPriceModel goodPriceModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("\u4ea7\u54c1\u8be6\u60c5");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * 启动产品详情编辑页面
     */
    public static void goTo(Context mContext, String uuid, String jsonStr) {
        // The product JSON and the return's uuid are read back in onCreate under the same keys.
        Intent starter = new Intent(mContext, SaleReturnEditProductActivity.class);
        starter.putExtra("jsonStr", jsonStr);
        starter.putExtra("uuid", uuid);
        mContext.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        uuid = getIntent().getStringExtra("uuid");
        KLog.d(jsonStr);
        recyclerView = (RecyclerView)findViewById(R.id.bfm_rv);
        bottomLv = (LinearLayout)findViewById(R.id.bottom_lv);
        //配置 recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        // saveConfigId is a non-empty constant that is never reassigned, so the
        // divider-and-bottom-bar branch runs.
        if (TextUtils.isEmpty(saveConfigId)) {//如果没有配置保存按钮，就设置底色背景为白色
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        }else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    private void initViewData() {
        // The form config comes from the sale_return group, while the bottom bar is looked up in
        // the receipt group.
        String dataJson = StringUtils.getConfigJson(mContext,"sale_return",productConfigId);
        if(TextUtils.isEmpty(dataJson)) return;
        BFMViewModelGroup viewModeGroup = new Gson().fromJson(dataJson, BFMViewModelGroup.class);
        adapter.setModels(viewModeGroup.getData());

        if(TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":\"a\"}";
        // Parsed twice: once into the typed model for the total calculation, and once into a plain
        // object whose values the form shows.
        goodPriceModel = JSON.parseObject(jsonStr, ContractGoodPriceModel.class);
        productObj = JSON.parseObject(jsonStr);

        // is_in_storage is swapped from its code to a display label. An empty value or "0" gets
        // one label and "1" gets the other; any other value is left as is. save maps the label
        // back to a code.
        if(StringUtils.isEmpty(productObj.getString("is_in_storage")) || StringUtils.isEqual("0",productObj.getString("is_in_storage"))){
            productObj.put("is_in_storage","\u5426");
        }else if(StringUtils.isEqual("1",productObj.getString("is_in_storage"))){
            productObj.put("is_in_storage","\u662f");
        }

        // 单价
        if(StringUtils.isEmpty(productObj.getString("price"))){
            productObj.put("price","0");
        }
        // 折扣
        if(StringUtils.isEmpty(productObj.getString("discount"))){
            // A missing discount defaults to 100 in both copies, so refreshTotal multiplies by 1.0
            // and the total stays price times quantity.
            productObj.put("discount","100");
            goodPriceModel.setDiscount(100);
        }
        // 总价
        if(StringUtils.isEmpty(productObj.getString("total_price"))){
            productObj.put("total_price","0");
        }
        // The form shows invoiceMoney under the key tax_money.
        productObj.put("tax_money",productObj.getString("invoiceMoney"));
        adapter.setSourceJson(productObj.toJSONString());
        adapter.notifyDataSetChanged();
    }

    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext,"receipt",saveConfigId);
        if(TextUtils.isEmpty(dataJson)) return;
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());//动态配置
        }
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLv);
        BFMViewModel bfmViewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel,null);
        // The listener receives this activity and can call the package-visible save.
        bottomView.setClickLs(new ProductSaleReturnEditClickListener(this));
        bottomLv.addView(bottomView);
    }


    /**
     * Worked example: price 20, num 3 and discount 90 give a factor of 0.9 and a total_price of
     * 54.0. Both total_price and num are written to productObj and pushed to the adapter, so the
     * form shows the model's values rather than the raw input.
     */
    private void refreshTotal(){
        double discount = goodPriceModel.getDiscount() / 100.0;
        BigDecimal decimal = new BigDecimal(goodPriceModel.getPrice()).multiply(new BigDecimal(goodPriceModel.getNum())).multiply(new BigDecimal(discount));
        productObj.put("total_price",decimal.doubleValue());
        productObj.put("num",goodPriceModel.getNum());
        adapter.setSourceJson(productObj.toJSONString());
        adapter.notifyDataSetChanged();
    }

    final void save(){
        JSONObject json = new JSONObject();
        // The four keys are passed to applyViews as an extra argument, while the other row values
        // are merged over productObj.
        JSONObject jsonObject = BFMViewHelper.applyViews(mContext, productObj, adapter.getCreatedViews(),new String[]{"brands","contract_classes","sale_stores","contract_types"});
        // Either the display label or the raw code "1" becomes "1"; anything else, including an
        // empty value, becomes "0".
        if(StringUtils.isEqual("\u662f",jsonObject.getString("is_in_storage")) || StringUtils.isEqual("1",jsonObject.getString("is_in_storage"))){
            jsonObject.put("is_in_storage","1");
        }else{
            jsonObject.put("is_in_storage","0");
        }
        json.put("productParams",jsonObject);
        json.put("uuid",uuid);

        // The wrapper holding productParams and uuid goes through applyViews again with the same
        // rows, and a null result stops the save.
        JSONObject baseObject = BFMViewHelper.applyViews(mContext, json, adapter.getCreatedViews());
        if (baseObject == null) return;
        String action = "edit_product";
        KLog.e("\u7f16\u8f91\u4ea7\u54c1\u4fe1\u606f:" + JSON.toJSONString(baseObject));
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("\u7f16\u8f91\u4ea7\u54c1\u4fe1\u606f").setTime(System.currentTimeMillis())
                .setAction(action).setUrlPath("depot-sales-returns/main");
        //通过异步回调形式发送请求
        RequestQueue.sendRequestWithCallback(mContext, reqModel, baseObject, new ProductSaleReturnEditCallback(this));
    }




    /*-----------------------------------EventBus通信相关！！------------------------------------------------*/

    private void initEventBus() {
        // The check prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {

        int Key = msg.getKey();
        String value = msg.getStringValue();
        // productObj is still null when initViewData returned early for a missing config. Events
        // arriving then are dropped, as are events with no value.
        if (TextUtils.isEmpty(value) || productObj == null) return;
        //录入数量事件
        if (Key == RequestCodes.CODE_2019041601) {
            // A quantity above available_num is refused with a toast (a line without it, like its
            // dialog, sets no limit). refreshTotal still runs and re-shows the previous num; a
            // non-numeric value is refused the same way, without a toast.
            Double availableNum = productObj.getDouble("available_num");
            double inputNum;
            try {
                inputNum = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                refreshTotal();
                return;
            }
            if (availableNum != null && inputNum > availableNum) {
                ToastUtils.showToast(mContext, "\u8d85\u51fa\u53ef\u9000\u6570\u91cf\u6700\u5927\u503c");
            } else {
                // Only an accepted quantity reaches the model, and refreshTotal then recomputes
                // total_price from it.
                goodPriceModel.setNum(inputNum);
            }
            refreshTotal();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);

    }
}
