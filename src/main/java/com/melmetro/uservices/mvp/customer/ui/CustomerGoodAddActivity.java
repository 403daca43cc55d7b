/*
 * Shows a form for adding a customer product and keeps its price fields computed as the user edits
 * them. The form is laid out from a stored config in the work group and filled from the jsonStr
 * passed in the intent. That JSON string is the shared state: recalculate rewrites it, and the
 * submit handler sends it. Edits arrive as EventBus messages whose key names the changed field.
 * Numeric edits update priceModel and rerun recalculate, which derives the converted, discounted,
 * untaxed, total and tax amounts and pushes them back into the adapter. Registration happens at
 * the start of onCreate and is undone in onDestroy.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class CustomerGoodAddActivity extends BaseActivity implements BFMBottomView.clickListener{
    private RecyclerView recyclerView;

    /**
     * Read from the intent. It stays -1 unless the second goTo overload was used.
     */
    private int index;
    private String jsonStr;
    private String config_id;
    private String config_bottom_id;
    private String recordId;
    private BFMViewAdapter adapter;//申请提交列表
    /**
     * Holds the source JSON as parsed at load time, from which recordId is taken.
     */
    private JSONObject jsonObject;
    private String title;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;
    /**
     * Numeric state for the price calculation. It is parsed from the source JSON, kept in step by
     * event messages, and its derived fields are written back into jsonStr by recalculate.
     */
    private ContractGoodPriceModel priceModel;//商品产品模型
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("详情");
        toolbarHelper = helper;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers first so that the subscriber is active for this screen's lifetime; onDestroy
        // unregisters it.
        initEventBus();
        index = getIntent().getIntExtra("index",-1);
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        config_id = getIntent().getStringExtra("config_id");
        config_bottom_id = getIntent().getStringExtra("config_bottom_id");
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        //初始化RecyclerView：设置LayoutManager、ItemDecoration和Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
         // The divider is added before the bottom-config check, so it shows even when there is no
         // bottom bar.
         recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this,recyclerView);
        recyclerView.setAdapter(adapter);
        initViewData();
        // Without a bottom config the method returns here. recalculate is then not run, and the
        // fields keep the values from the source JSON.
        if (TextUtils.isEmpty(config_bottom_id)){
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
            return;
        }
        initBottomView();
        // An empty afterValue makes the first pass derive the discounted price from the discount
        // rate.
        recalculate("");
    }

    /**
     * 加载viewData数据
     */
    private void initViewData() {
        String jsonStr = StringUtils.getConfigJson(mContext,"work",config_id);

        if (TextUtils.isEmpty(jsonStr)) return;

        BFMViewModelGroup group = new Gson().fromJson(jsonStr, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        // The placeholder lets both parses succeed. priceModel then holds only default numbers,
        // and there is no id.
        if (TextUtils.isEmpty(this.jsonStr)) this.jsonStr = "{\"a\":0}";

        priceModel= JSON.parseObject(this.jsonStr,ContractGoodPriceModel.class);
        // Rate is forced to 1 on load, whatever the source held. Only a CODE_2020021801 message
        // changes it afterwards.
        priceModel.setRate(1);
        jsonObject=JSON.parseObject(this.jsonStr);
        recordId = jsonObject.getString("id");
        adapter.setSourceJson(this.jsonStr);
        adapter.notifyDataSetChanged();
    }


    public static void goTo(Context from, String title, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(from, CustomerGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        from.startActivity(intent);

    }
    /**
     * Same as the first goTo, but also passes the index that onCreate reads.
     */
    public static void goTo(Context from,String title,int index, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(from,CustomerGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        from.startActivity(intent);

    }

    /**
     * Loads the bottom bar config. When config_type is 1 the view model sits in the data field and
     * is re-serialised before parsing.
     */
    private void initBottomView() {
        String jsonStr = StringUtils.getConfigJson(mContext,"work",config_bottom_id);
        if (TextUtils.isEmpty(jsonStr)) return;

        DBUIConfigEntity configEntity = JSON.parseObject(jsonStr,DBUIConfigEntity.class);
        if (configEntity.getConfig_type() == 1){
            jsonStr = JSON.toJSONString(configEntity.getData());
        }

        BFMViewModel viewModel = JSON.parseObject(jsonStr, BFMViewModel.class);
        BFMBaseView bottomView = null;
        int type = viewModel.getType();
        switch (type) {

            case 2006:
                bottomView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bottomView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bottomView).setClickLs(this);
                break;
            case 2010:
                bottomView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bottomView).setClickLs(this);
                bottomLayout.setPadding(0,0,0,0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                break;
            default:
                // Any other type returns here, so no bar is added and setDatas is never called
                // with a null view.
                return;

        }
        bottomView.setDatas(viewModel,null);
        bottomLayout.addView(bottomView);
    }

    @Override
    public void click(String str) {

        switch (str) {

            case "submitAddCustomerProduct":
                //点击提交按钮（底部） 新增客户商品
                 JSONObject jsonObject= JSON.parseObject(this.jsonStr);
                jsonObject = BFMViewHelper.applyViews(mContext,jsonObject, adapter.getCreatedViews());

                // When applyViews returns null, nothing is submitted.
                if (null == jsonObject) {
                    return;
                }
                sumbitData(jsonObject);
                break;

        }
    }

    /**
     * 保存数据
     */
    private void sumbitData(JSONObject jsonObject) {
        // Every submission uses the add_product action; the JSON object itself is passed
        // separately to the queue.
        DBNetReqModel model= new DBNetReqModel().setDesc("添加客户产品")
                .setTime(System.currentTimeMillis())
                .setAction("add_product")
                .setUrlPath("customer/main");
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new CustomerGoodAddCallback(this));
    }

    private void initEventBus(){

        // The check prevents a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, and an empty value is dropped before the switch for every key.
     * Numeric keys need a value that Double.parseDouble accepts, or it throws
     * NumberFormatException. Quantity, tax, rate, discount and price each rerun recalculate with
     * an empty afterValue. A discounted price goes through updateDiscount instead. A tax amount is
     * stored without recalculating and is overwritten by the next recalculate. CODE_36897 passes
     * i_value and the text to BFMViewHelper.setItemValueText.
     */
    @Subscribe(sticky = false,threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg){

        int transKey = msg.getKey();
        String value = msg.getStringValue();
        int i_value = msg.getIntValue();
       if (TextUtils.isEmpty(value))
           return;
        switch (transKey){
            case RequestCodes.CODE_2019041601:
                priceModel.setNum(Double.parseDouble(value));
                recalculate("");
                break;
            case RequestCodes.CODE_2020021701:
                priceModel.setTax(Double.parseDouble(value));
                recalculate("");
                break;
            case RequestCodes.CODE_2020021801:
                priceModel.setRate(Double.parseDouble(value));
                recalculate("");
                break;
            case RequestCodes.CODE_2020021703:
                priceModel.setDiscount(Double.parseDouble(value));
                recalculate("");
                break;
            case RequestCodes.CODE_2020021702:
                priceModel.setPrice(Double.parseDouble(value));
                recalculate("");
                break;
            case RequestCodes.CODE_2020021704:
                priceModel.setAfter_price(Double.parseDouble(value));
                updateDiscount(value);
                break;
            case RequestCodes.CODE_2020021705:
                priceModel.setTax_amount(Double.parseDouble(value));
                break;
            case RequestCodes.CODE_36897:
                BFMViewHelper.setItemValueText(adapter,i_value,value);
                break;

        }
    }

    /**
     * 根据折扣价更新折扣率
     */
    private void updateDiscount(String afterValue) {
        BigDecimal afterPrice = new BigDecimal(priceModel.getAfter_price());
        BigDecimal hlPrice = new BigDecimal(priceModel.getHl_price());//换算价格
        //根据折后价和换算价格算出折扣率
        if (hlPrice.signum() != 0) {
            double discount = afterPrice.divide(hlPrice,3, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).doubleValue();
            priceModel.setDiscount(discount);
        }

        // Passing the entered value keeps the user's discounted price rather than re-deriving it
        // from the rounded discount.
        recalculate(afterValue);
    }

    /**
     *  重新计算各项价格；afterValue 为空时折后价按折扣率计算，否则使用传入的折后价
     */

    private void recalculate(String afterValue) {

        // Starts from the current jsonStr with the on-screen view values merged in, so fields this
        // calculation does not touch keep what the user entered.
        JSONObject jsonObject = BFMViewHelper.applyViews(mContext,JSON.parseObject(this.jsonStr), adapter.getCreatedViews());

        // The converted price is price times rate; for example, 100 × 1 = 100.
        BigDecimal hl_price = new BigDecimal(priceModel.getPrice()).multiply(new BigDecimal(priceModel.getRate()));
        priceModel.setHl_price(hl_price.doubleValue());

        if (StringUtils.isEmpty(afterValue)){
            // Discount is a percentage cut to three decimals, so 90 / 100 = 0.900 and the after
            // price is 100 × 0.900 = 90.000. A discount of 12.3456 would become 0.123.
            BigDecimal after_price = hl_price.multiply(new BigDecimal(priceModel.getDiscount()).divide(new BigDecimal(100),3,BigDecimal.ROUND_HALF_UP));
            priceModel.setAfter_price(after_price.doubleValue());
        }
        else {
            priceModel.setAfter_price(StringUtils.toDouble(afterValue));
        }

        jsonObject.put("after_price",StringUtils.formatMoney(priceModel.getAfter_price()));


        //判断是否含税，进行各类价格计算
        BigDecimal taxRate = new BigDecimal(1).add(new BigDecimal(priceModel.getTax()).divide(new BigDecimal(100),3,BigDecimal.ROUND_HALF_UP));
        // taxRate is 1 plus tax/100 at three decimals, so tax 13 gives 1.130 and the untaxed price
        // is 100 / 1.130 = 88.496 at scale 3. With tax 0, the untaxed price is simply the
        // converted price.
        if (priceModel.getTax() != 0){
            BigDecimal untaxePrice = new BigDecimal(hl_price.doubleValue()).divide(new BigDecimal(taxRate.doubleValue()),3,BigDecimal.ROUND_HALF_UP);
            priceModel.setUntaxedPrice(untaxePrice.doubleValue());//当前不含税单价
        }
        else {
            priceModel.setUntaxedPrice(priceModel.getHl_price());
        }

        //折扣后不含税单价
        BigDecimal discountUntaxedPrice = new BigDecimal(priceModel.getUntaxedPrice()).multiply(new BigDecimal(priceModel.getDiscount()).divide(new BigDecimal(100),3,BigDecimal.ROUND_HALF_UP));
        // With the example, 88.496 × 0.900 = 79.6464. Further down, this is replaced by the after
        // price when tax is 0.
        priceModel.setDiscountUntaxedPrice(discountUntaxedPrice.doubleValue());
        //实际合计
        BigDecimal totalPrice = new BigDecimal(priceModel.getAfter_price()).multiply(new BigDecimal(priceModel.getNum()));
        // The total uses the after price, not the untaxed price: 90 × quantity 2 = 180.
        priceModel.setTotal_price(totalPrice.doubleValue());
        //含税时税后摺扣金额
        if (priceModel.getTax() != 0){
            // 180 / 1.130 = 159.292 at scale 3. With tax 0, the total after tax equals the total.
            BigDecimal totalAfterTax = new BigDecimal(new BigDecimal(priceModel.getAfter_price()).multiply(new BigDecimal(priceModel.getNum())).doubleValue()).divide(new BigDecimal(taxRate.doubleValue()),3,BigDecimal.ROUND_HALF_UP);
            priceModel.setTotalAfterTax(totalAfterTax.doubleValue());
        }else {
            priceModel.setTotalAfterTax(priceModel.getTotal_price());
        }
        //计算税额
        BigDecimal taxAmount = totalPrice.subtract(new BigDecimal(priceModel.getTotalAfterTax()));
        // The tax amount is the total minus the total after tax, 180 − 159.292 = 20.708. Zero or
        // negative results are stored as 0.
        if (taxAmount.doubleValue() <= 0){
            priceModel.setTax_amount(0.00);
        }else {
            priceModel.setTax_amount(taxAmount.doubleValue());
        }

        // With no tax, the discounted untaxed price is the after price, overriding the product
        // computed above.
        if (priceModel.getTax() == 0){
            priceModel.setDiscountUntaxedPrice(priceModel.getAfter_price());//折扣后不含税单价
        }

        // Numeric inputs are written raw, while prices go through StringUtils.formatMoney.
        // Rewriting jsonStr means the next recalculate and the submit both see these values.
        jsonObject.put("num", priceModel.getNum());
        jsonObject.put("tax", priceModel.getTax());
        jsonObject.put("rate", priceModel.getRate());
        jsonObject.put("discount", priceModel.getDiscount());
        jsonObject.put("hl_price",StringUtils.formatMoney(priceModel.getHl_price()));
        jsonObject.put("untaxedPrice",StringUtils.formatMoney(priceModel.getUntaxedPrice()));
        jsonObject.put("discountUntaxedPrice",StringUtils.formatMoney(priceModel.getDiscountUntaxedPrice()));
        jsonObject.put("price", StringUtils.formatMoney(priceModel.getPrice()));
        jsonObject.put("total_price",StringUtils.formatMoney(priceModel.getTotal_price()));
        jsonObject.put("tax_amount",StringUtils.formatMoney(priceModel.getTax_amount()));
        jsonObject.put("totalAfterTax",StringUtils.formatMoney(priceModel.getTotalAfterTax()));
        jsonStr = JSON.toJSONString(jsonObject);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();

    }
}
