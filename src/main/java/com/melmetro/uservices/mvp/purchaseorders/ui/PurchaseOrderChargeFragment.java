/*
 * Shows a purchase order's charge items, passed in as a JSON array string, together with the
 * order's amounts and the sum of the items' payment amounts. onCreate reads the arguments and
 * registers for EventBus, and initView binds the views. lazyLoad then attaches the
 * ContractListAdapter with its config in initConfig, and initData parses the items into
 * orderItems. Edits arrive as events that replace one item and deletions go through confirmDelete;
 * both re-run updateTotals. getResult packages the items as detail_params for the caller.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.mvp.charge.model.ChargePriceModel;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureAddEditActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderChargeFragment extends BaseLazyFragment {

    RecyclerView recyclerView;
    private TextView addButton;
    TabItemModel tabItem;
    private String jsonStr;
    /**
     * These three amounts come from the arguments, with -1 when a key is absent. The code here
     * only displays them or forwards them to the add screen.
     */
    private double receivableAmount = 0;
    private double totalAmount = 0;
    private double realAmount = 0;
    /**
     * Working list of charge items. It is null until initData runs with a tab model that has a key
     * name, and the adapter, the delete listener and getResult all read it.
     */
    com.alibaba.fastjson.JSONArray orderItems;
    private List<ChargePriceModel> chargePrices;
    ContractListAdapter adapter;
    private View chargeLayout;
    private TextView moneyView;
    private TextView rexMoneyView;
    private TextView thisMoneyView;
    private TextView repaymentMoneyView;
    /**
     * Holds the last string received with CODE_2019111517.
     */
    private String transValue = "";

    /**
     * Set by the host through setGoodsJson and forwarded to the add screen.
     */
    private String goodsJson;

    public static PurchaseOrderChargeFragment newInstance(String jsonStr, TabItemModel tabItem, double receivable_amount, double total_amount, double real_amount) {
        PurchaseOrderChargeFragment framgent = new PurchaseOrderChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItem));
        bundle.putDouble("receivable_amount", receivable_amount);
        bundle.putDouble("total_amount", total_amount);
        bundle.putDouble("real_amount", real_amount);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_expenditure_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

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
            realAmount = getArguments().getDouble("real_amount", -1);
            receivableAmount = getArguments().getDouble("receivable_amount", -1);
            totalAmount = getArguments().getDouble("total_amount", -1);
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        addButton = (TextView) view.findViewById(R.id.add_tx);

        chargeLayout = view.findViewById(R.id.expenditure_lv);
        moneyView = (TextView) view.findViewById(R.id.money_tx);
        repaymentMoneyView = (TextView) view.findViewById(R.id.repayment_money_tx);
        thisMoneyView = (TextView) view.findViewById(R.id.this_money_tx);
        rexMoneyView = (TextView) view.findViewById(R.id.rex_money_tx);
        chargeLayout.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ContractListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initConfig() {
        if (tabItem == null) {
            return;
        }
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ExpenditureItemClickListener(this));
        adapter.setContractListener(new ExpenditureItemActionListener(this));
        String text = StringUtils.getConfigJson(mContext, "purchaseorders", tabItem.getConfig_id());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }

    public void setGoodsJson(String goodsJson) {
        this.goodsJson = goodsJson;
    }

    private void initData() {
        if (tabItem == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            // With no items, an empty array is kept so later edits and getResult have a list to
            // use. The method returns before list visibility is changed.
            orderItems = new com.alibaba.fastjson.JSONArray();
            return;
        } else {
            orderItems = com.alibaba.fastjson.JSON.parseArray(jsonStr);
            // Each item gets name from product_name and amount from total_price, and its
            // payment_amount is written back as a string.
            for (int i = 0; i < orderItems.size(); i++) {
                orderItems.getJSONObject(i).put("name", orderItems.getJSONObject(i).getString("product_name"));
                orderItems.getJSONObject(i).put("amount", orderItems.getJSONObject(i).getString("total_price"));
                orderItems.getJSONObject(i).put("payment_amount", orderItems.getJSONObject(i).getString("payment_amount"));
            }
            updateTotals(jsonStr);
        }
        if (orderItems == null || orderItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(orderItems);
            adapter.notifyDataSetChanged();
        }
    }

    void updateTotals(String jsonStr) {
        // jsonStr is parsed only to check there is at least one item; the sum comes from
        // orderItems. Example: payment amounts "10.5" and "4.5" show as 15.0. With an empty list,
        // the labels keep their previous text.
        chargePrices = com.alibaba.fastjson.JSON.parseArray(jsonStr, ChargePriceModel.class);
        if (chargePrices != null && chargePrices.size() != 0) {
            double thisReceivables = 0.0;
            for (int i = 0; i < orderItems.size(); i++) {
                thisReceivables += StringUtils.toDouble(orderItems.getJSONObject(i).getString("payment_amount"));
            }
            // Real amount goes to moneyView, receivable to repaymentMoneyView and total to
            // rexMoneyView.
            moneyView.setText("¥" + StringUtils.formatMoney(realAmount));
            repaymentMoneyView.setText("¥" + StringUtils.formatMoney(receivableAmount));
            rexMoneyView.setText("¥" + StringUtils.formatMoney(totalAmount));
            thisMoneyView.setText("¥" + StringUtils.formatMoney(thisReceivables));
            chargeLayout.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage message) {
        String value;
        int key = message.getKey();
        int index = message.getIntValue();
        switch (key) {
            case RequestCodes.CODE_2019110602:
                value = message.getStringValue();
                // The message's int value is the position to replace and its string value is the
                // edited item as JSON; the index must lie inside orderItems.
                orderItems.set(index, com.alibaba.fastjson.JSON.parseObject(value));
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setDatas(orderItems);
                adapter.notifyDataSetChanged();
                updateTotals(orderItems.toJSONString());
                break;
            case RequestCodes.CODE_2019111517:
                value = message.getStringValue();
                transValue = value;
                break;
        }
    }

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
     * Returns null after a toast when there are no items, so callers must check for null before
     * submitting.
     */
    public com.alibaba.fastjson.JSONObject getResult() {
        com.alibaba.fastjson.JSONArray detailParams = buildDetailParams();
        if (detailParams == null || detailParams.size() == 0) {
            ToastUtils.showToast(mContext, "请添加费用！");
            return null;
        }
        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
        result.put("detail_params", detailParams);
        return result;
    }

    /**
     * Drops cost_item and this_amount from each item before it goes into the request array.
     */
    private com.alibaba.fastjson.JSONArray buildDetailParams() {
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < orderItems.size(); i++) {
            com.alibaba.fastjson.JSONObject item = orderItems.getJSONObject(i);
            item.remove("cost_item");
            item.remove("this_amount");
            jsonArray.add(item);
        }
        return jsonArray;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Forwards the three amounts, with real_amount sent under have_receivable, plus the
            // goods JSON to the add screen, passing -1 as the index.
            case R.id.add_tx:
                com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
                data.put("total_amount", totalAmount);
                data.put("have_receivable", realAmount);
                data.put("receivable_amount", receivableAmount);
                ExpenditureAddEditActivity.goTo(mContext, "费用添加", -1, data.toJSONString(), goodsJson);
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. The positive button removes the item at index through
     * DeleteChargeListener; the negative button only closes the dialog.
     */
    void confirmDelete(int index) {
        new MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此收费项？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new DeleteChargeListener(this, index))
                .onNegative(new DismissDialogListener(this))
                .show();
    }
}
