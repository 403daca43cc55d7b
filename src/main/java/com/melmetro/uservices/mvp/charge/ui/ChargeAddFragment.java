/*
 * Shows and edits the list of charge items for one contract tab and returns the result to its
 * host. Arguments from newInstance carry the item list as JSON, the tab model and three amounts.
 * onCreate reads them and registers for EventBus, and lazyLoad then binds the adapter (initConfig)
 * and fills the list and totals (initData). The item list productInfo is the shared state: the
 * add-edit screen sends items back through EventBus events, which append or replace entries,
 * normalise them and redraw the totals. getResult packs productInfo and the amounts for the
 * caller.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.mvp.charge.model.ChargePriceModel;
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

public class ChargeAddFragment extends BaseLazyFragment {

    RecyclerView recyclerView;
    private TextView addText;
    private TextView totalText;
    private TextView revText;
    private TextView realText;
    private View chargeLayout;
    ContractListAdapter adapter;
    TabItemModel tabItem;
    private String json;
    JSONArray productInfo;
    String contractJson;
    private List<ChargePriceModel> priceList;
    private TextView moneyText;
    /**
     * Amounts in currency units. receivableAmount and totalAmount both start from the
     * receivable_amount argument in onCreate, and initData may replace them from both amount
     * arguments; realAmount comes from real_amount.
     */
    private double receivableAmount = 0;
    private double totalAmount = 0;
    private double realAmount = 0;
    /**
     * Set only by the CODE_2019111517 event and sent as costItemId by getResult; it stays empty
     * until that event arrives.
     */
    private String costItemId="";

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * The tab model is serialised to JSON with fastjson so it fits in the Bundle; onCreate parses
     * it back into a TabItemModel.
     */
    public static ChargeAddFragment newInstance(String json, TabItemModel item, double receivable_amount, double total_amount, double real_amount) {
        ChargeAddFragment framgent = new ChargeAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", json);
        bundle.putString("tabJson", JSON.toJSONString(item));
        bundle.putDouble("receivable_amount", receivable_amount);
        bundle.putDouble("total_amount", total_amount);
        bundle.putDouble("real_amount", real_amount);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_charge_add;
    }

    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so edit events reach the fragment for its
        // whole life, not only while its view exists.
        initEventBus();
        if (getArguments() != null) {
            json = getArguments().getString("jsonStr");
            // -1 is the default for a missing key; initData checks for it to choose between the
            // given totals and showPriceList.
            realAmount = getArguments().getDouble("real_amount", -1);
            totalAmount = getArguments().getDouble("receivable_amount", -1);
            receivableAmount = totalAmount;
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        addText = view.findViewById(R.id.add_tx);
        totalText = view.findViewById(R.id.total_tx);
        revText = view.findViewById(R.id.rev_tx);
        chargeLayout = view.findViewById(R.id.charge_lv);
        realText = view.findViewById(R.id.real_tx);
        moneyText = view.findViewById(R.id.money_tx);

        revText.setOnClickListener(this);
        addText.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to recyclerView only in initConfig, once the
        // tab model is known.
        adapter = new ContractListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initConfig() {
        if (tabItem == null) {
            return;
        }

        recyclerView.setAdapter(adapter);
        adapter.setListener(new ChargeContractItemClickListener(this));
        adapter.setContractListener(new ChargeContractItemDeleteListener(this));
        // Looks up the charge form layout by the tab's config id; a missing or empty config leaves
        // the adapter without models.
        String chargeConfig = StringUtils.readConfigFile(mContext, "charge", tabItem.getConfig_id());

        if (TextUtils.isEmpty(chargeConfig)) {
            return;
        }
        BFMViewModelGroup group = new Gson().fromJson(chargeConfig, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }

    public void setContractJson(String json) {
        contractJson = json;
    }

    private void initData() {

        if (tabItem == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }

        // With no item JSON the list starts empty and the totals panel is left as it is, so later
        // add events still have a list to append to.
        if (TextUtils.isEmpty(json)) {
            productInfo = new JSONArray();
            return;
        }
        productInfo = JSON.parseArray(json);

        // When both amount arguments are set (not -1) they are shown as given; otherwise the
        // totals come from showPriceList. For example, total_amount 500 and receivable_amount 300
        // show ¥500 and ¥300, in the form StringUtils.formatMoney gives.
        if (getArguments().getDouble("receivable_amount", -1) != -1 && getArguments().getDouble("total_amount", -1) != -1) {
            totalAmount = getArguments().getDouble("total_amount", -1);
            receivableAmount = getArguments().getDouble("receivable_amount", -1);
            totalText.setText("¥" + StringUtils.formatMoney(totalAmount));
            revText.setText("¥" + StringUtils.formatMoney(receivableAmount));
            chargeLayout.setVisibility(View.VISIBLE);
        } else {
            showPriceList(json);
        }

        // An empty list hides the RecyclerView and shows the add prompt instead.
        if (productInfo == null || productInfo.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            addText.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
            adapter.setDatas(productInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the totals panel only when json parses to at least one item; an empty array hides it
     * and shows the add prompt. It reads productInfo, so productInfo must already be set.
     */
    void showPriceList(String json) {

        priceList = JSON.parseArray(json, ChargePriceModel.class);
        if (priceList != null && priceList.size() != 0) {
            totalText.setText("¥" + StringUtils.formatMoney(totalAmount));
            revText.setText("¥" + StringUtils.formatMoney(receivableAmount));
            realText.setText("¥" + StringUtils.formatMoney(realAmount));
            // Scans every item and keeps the last this_amount found: items with this_amount 10 and
            // then 20 show ¥20, and no such key shows ¥ alone.
            String thisReceivables="";
            for (int i = 0; i < productInfo.size(); i++) {
                JSONObject jsonObject = productInfo.getJSONObject(i);
                if (jsonObject.containsKey("this_amount")) {
                    thisReceivables = jsonObject.getString("this_amount");
                }
            }
            moneyText.setText("¥" + thisReceivables);
            chargeLayout.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
        } else {
            chargeLayout.setVisibility(View.GONE);
            addText.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int position = msg.getIntValue();
        String value = msg.getStringValue();

        switch (key) {
            // a charge item was added (position -1) or edited at the given position
            case RequestCodes.CODE_2019110601:
                // Position -1 appends a new item; any other value replaces the item at that index,
                // which must already exist. productInfo is assigned only in initData, so these
                // events rely on it having run.
                if (position == -1) {
                    productInfo.add(JSON.parseObject(value));
                } else {
                    productInfo.set(position, JSON.parseObject(value));
                }
                // Normalised before the adapter and totals see the list, so amount and product_id
                // are filled for every item.
                normalizeProducts();
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setDatas(productInfo);
                adapter.notifyDataSetChanged();
                // Totals are redrawn from the current list, which also shows the totals panel now
                // that the list is not empty.
                showPriceList(productInfo.toJSONString());
                break;
            case RequestCodes.CODE_2019111517:
                costItemId=value;
                break;
        }
    }

    private void initEventBus() {
        // EventBus rejects a second register call for the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void normalizeProducts() {
        // For each item, copies payment_amount into amount and splits a cost_item such as a,b into
        // cost_item a and product_id b. Parts after the second are dropped, and a cost_item
        // without a comma is left as it is, so running this again on split items does not change
        // cost_item.
        for (int i = 0; i < productInfo.size(); i++) {
            productInfo.getJSONObject(i).put("amount", productInfo.getJSONObject(i).get("payment_amount"));
            String str[] = productInfo.getJSONObject(i).getString("cost_item").split(",");
            if (str.length > 1) {
                productInfo.getJSONObject(i).put("cost_item", str[0]);
                productInfo.getJSONObject(i).put("product_id", str[1]);
            }
        }

    }

    public JSONObject getResult() {
        // A missing or empty list shows a toast asking the user to add charges and returns null,
        // so callers must check for null before submitting.
        if (productInfo == null || productInfo.size() == 0) {
            ToastUtils.showToast(mContext, "请添加费用！");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_info", productInfo);

        // realAmount is not included; only the total and receivable amounts go out with the items.
        jsonObject.put("total_amount", totalAmount);
        jsonObject.put("receivable_amount", receivableAmount);
        jsonObject.put("costItemId", costItemId);
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_tx:
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("total_amount", totalAmount);
                // realAmount is passed under the key have_receivable; position -1 is the value the
                // event handler treats as an append.
                jsonObject.put("have_receivable", realAmount);
                jsonObject.put("receivable_amount", receivableAmount);
                ChargeContractAddEditActivity.start(mContext, "费用添加", -1, jsonObject.toJSONString(), contractJson, tabItem.getNext_config_id(), tabItem.getNext_config_bottom_id());
                break;
        }
    }

    void confirmDelete(final int position) {

        // The confirm listener gets the fragment and the row position and carries out the delete;
        // the cancel listener gets only the fragment.
        new MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此收费项？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new ChargeContractDeleteConfirmListener(this, position))
                .onNegative(new ChargeContractDismissListener(this))
                .show();
    }
}
