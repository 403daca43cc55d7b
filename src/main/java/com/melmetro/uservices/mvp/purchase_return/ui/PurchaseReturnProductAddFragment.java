/*
 * Lists the products of a purchase return, computes each line total and the overall amount, and
 * lets the user override the amount actually returned. lazyLoad first attaches the adapter and its
 * layout config, then parses the product JSON into goodsArray, which the edit screen reads by
 * position. updateGoods swaps in an edited product and recomputes all totals; refreshTotal writes
 * the sum into both amount fields. The returned amount can be edited through a dialog whose
 * listeners write back into revenueText, and getResult packages goodsArray with that amount.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.afollestad.materialdialogs.MaterialDialog;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑商品
 */
public class PurchaseReturnProductAddFragment extends BaseLazyFragment {

    private RecyclerView productList;
    private ContractListAdapter productAdapter;
    private View chargeListView;
    private TextView returnMoneyText;
    /**
     * Package-private so the revenue dialog listeners can read and rewrite the returned amount.
     */
    TextView revenueText;

    private String jsonStr;
    private String defaultText = "";
    /**
     * Package-private so GoodsItemClickListener can read rows by position; updateGoods refills
     * this same instance in place.
     */
    com.alibaba.fastjson.JSONArray goodsArray;


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    public PurchaseReturnProductAddFragment() {
    }

    public static PurchaseReturnProductAddFragment newInstance(String jsonStr){
        PurchaseReturnProductAddFragment framgent = new PurchaseReturnProductAddFragment();
        Bundle bundle=new Bundle();
        bundle.putString("jsonStr",jsonStr);
        framgent.setArguments(bundle);
        return  framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_return_product_add;
    }

    /**
     * initConfig must run first, since it attaches the adapter that initData fills.
     */
    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        productList = view.findViewById(R.id.bfm_rv);
        chargeListView = view.findViewById(R.id.charge_lv);
        returnMoneyText = view.findViewById(R.id.return_money_tx);
        revenueText = view.findViewById(R.id.rev_tx);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        productList.setLayoutManager(linearLayoutManager);
        productAdapter = new ContractListAdapter(getActivity());
        productList.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initConfig() {
        productList.setAdapter(productAdapter);
        productAdapter.setListener(new GoodsItemClickListener(this));

        // This variable holds the config JSON text, not an id; with no config the adapter is
        // attached but has no models.
        String config_id = StringUtils.getConfigJson(mContext, "purchase_return", "config_purchase_order_sales_return_add_product");

        if (TextUtils.isEmpty(config_id)) {
            return;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        BFMViewModelGroup viewModelGroup = gson.fromJson(config_id, BFMViewModelGroup.class);
        productAdapter.setModels(viewModelGroup.getData());
    }


    private void initData() {

        if (TextUtils.isEmpty(jsonStr)) {
            goodsArray = new com.alibaba.fastjson.JSONArray();
            return;
        }

        goodsArray = com.alibaba.fastjson.JSON.parseArray(jsonStr);

        // A parse result that is null or empty hides the list; goodsArray may then be null, which
        // getResult checks for.
        if(goodsArray ==null||goodsArray.size()==0){
            productList.setVisibility(View.GONE);
            return;
        }

        refreshTotal();

        productList.setVisibility(View.VISIBLE);
        productAdapter.setDatas(goodsArray);
        productAdapter.notifyDataSetChanged();
    }


    /**
     * 更新商品
     *
     * @param jsonGood       商品对象
     * @param isNotifyAdapter 是否刷新列表
     */
    public void updateGoods(com.alibaba.fastjson.JSONObject jsonGood, boolean isNotifyAdapter) {
        // Every row whose product_id equals the edited product's is replaced by jsonGood, other
        // rows are kept, then every row's total is recomputed. Needs goodsArray set by initData
        // first.
        com.alibaba.fastjson.JSONArray newJSONArray = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < goodsArray.size(); i++) {
            String productId = goodsArray.getJSONObject(i).getString("product_id");
            if (StringUtils.isEqual(productId, jsonGood.getString("product_id"))) {
                newJSONArray.add(jsonGood);
            } else {
                newJSONArray.add(goodsArray.get(i));
            }
        }
        com.alibaba.fastjson.JSONArray calculatedArray = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < newJSONArray.size(); i++) {
            com.alibaba.fastjson.JSONObject calcItemTotal = calcItemTotal(newJSONArray.getJSONObject(i));
            calculatedArray.add(calcItemTotal);
        }
        // Clearing and refilling keeps goodsArray the same object that other holders already
        // reference.
        this.goodsArray.clear();
        this.goodsArray.addAll(calculatedArray);
        refreshTotal();
        if (isNotifyAdapter) {
            productAdapter.setDatas(goodsArray);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The line total is price × num × discount / 100, stored as a double in total_price on the
     * same object; price "10", num "3" and discount "90" give 27.0. A missing or non-numeric price
     * or num makes the BigDecimal constructor throw.
     */
    private com.alibaba.fastjson.JSONObject calcItemTotal(com.alibaba.fastjson.JSONObject jsonObject) {

        double hl = StringUtils.toDouble(jsonObject.getString("discount")) / 100.0d;
        BigDecimal bigDecimalHlPrice = new BigDecimal(jsonObject.getString("price")).multiply(new BigDecimal(jsonObject.getString("num"))).multiply(new BigDecimal(hl));

        jsonObject.put("total_price", bigDecimalHlPrice.doubleValue());


        return jsonObject;
    }


    /**
     * Event 接收消息方法
     *
     * @param eventMessage 消息实体
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
        eventMessage.getIntValue();
        eventMessage.getStringValue();
    }


    /**
     * 初始化 EventBus
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Sums total_price over all rows with BigDecimal, so 27.0 and 12.5 give 39.5 in both fields;
     * this replaces any amount typed into the dialog. The click listener is reattached on every
     * call.
     */
    private void refreshTotal() {
        chargeListView.setVisibility(View.VISIBLE);
        BigDecimal total_price=BigDecimal.ZERO;
        for (int i = 0; i < goodsArray.size(); i++) {
            total_price = total_price.add(BigDecimal.valueOf(StringUtils.toDouble(goodsArray.getJSONObject(i).getString("total_price"))));
        }
        // These are plain decimal strings with no yuan sign and no rounding.
        returnMoneyText.setText(total_price.toPlainString());
        revenueText.setText(total_price.toPlainString());

        revenueText.setOnClickListener(new RevenueClickListener(this));
    }

     /**
      * Input is limited to 1 to 9 characters of decimal number. alwaysCallInputCallback makes
      * RevenueInputListener check every keystroke, and confirming writes the amount back through
      * RevenueConfirmListener.
      */
     void showRevenueDialog(String recPrice){
        new MaterialDialog.Builder(mContext).title("编辑是退金额").inputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL).inputRange(1, 9).alwaysCallInputCallback().input("请输入", recPrice, new RevenueInputListener(this)).negativeText("取消").onNegative(new RevenueCancelListener(this)).positiveText("确认").onPositive(new RevenueConfirmListener(this)).show();
    }


    /**
     * 获取结果
     *
     * @return 由该页面的视图构成的实体对象
     */
    public com.alibaba.fastjson.JSONObject getResult() {

        // Returns null after a toast when there are no products, so callers must check for null.
        if (goodsArray == null || goodsArray.size() == 0) {
            ToastUtils.showToast(mContext, "请添加费用！");
            return null;
        }
        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
        result.put("productParams", goodsArray);
        // Both yuan signs are stripped because RevenueConfirmListener prefixes one; the amount is
        // sent as the displayed string.
        result.put("real_amount",revenueText.getText().toString().replace("￥", "").replace("¥", ""));
        return result;
    }
}
