/*
 * Shows and edits a list of expenditure fee items held as a fastjson array, and hands them back as
 * a request payload. newInstance packs the items JSON, tab model and amounts into arguments, and
 * onCreate reads them back and registers on EventBus. lazyLoad then attaches the adapter with its
 * config models before loading the items into it. Items added or edited on another screen arrive
 * as EventBus messages, are normalised and redrawn, and the sum of their payment amounts is shown.
 * Deletion goes through a confirmation dialog, and getResult returns cleaned copies of the items.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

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
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpenditureAddFragment extends BaseLazyFragment {
    RecyclerView recyclerView;      //列表
    ContractListAdapter adapter;    //列表适配器
    private TextView addButton;     //增加收费项
    private View expenditureView;
    private TextView moneyText;       //金额
    TabItemModel tabItem;
    private String itemsJson;
    /**
     * Working item list shared with DeleteItemDialogListener and the event handler. It stays null
     * until initData runs with a tab item that has a key name.
     */
    JSONArray items;
    /**
     * Only its emptiness is used, in applyChargePrices.
     */
    private List<ChargePriceModel> chargePrices;
    /**
     * Passed to the add screen in onClick, and set from outside through setExpenditureId.
     */
    String expenditureId;
    private double receivableAmount = 0;//可收费
    private double totalAmount = 0;//总费
    private double realAmount = 0;//已收取金额
    private String transValue = "";

    /**
     * The tab item is stored as a JSON string and parsed back in onCreate.
     */
    public static ExpenditureAddFragment newInstance(String jsonStr, TabItemModel tabItem, double receivable_amount, double total_amount, double real_amount) {
        ExpenditureAddFragment framgent = new ExpenditureAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        bundle.putDouble("receivable_amount", receivable_amount);
        bundle.putDouble("total_amount", total_amount);
        bundle.putDouble("real_amount", real_amount);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_expenditure_add;
    }


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * initConfig must run first, because it attaches the adapter and listeners that initData's
     * setDatas needs in order to draw. Both methods use views found in initView.
     */
    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistering in onDestroy, so events are received for the
        // fragment's whole lifetime.
        initEventBus();
        if (getArguments() != null) {
            itemsJson = getArguments().getString("jsonStr");
            // getDouble falls back to -1 for a missing key. initData treats -1 in either amount as
            // "totals not known".
            realAmount = getArguments().getDouble("real_amount", -1);
            // totalAmount first takes receivable_amount and receivableAmount copies it. initData
            // overwrites both when both arguments are present.
            totalAmount = getArguments().getDouble("receivable_amount", -1);
            receivableAmount = totalAmount;
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson))
                this.tabItem = JSON.parseObject(tabJson, TabItemModel.class);
        }
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        addButton = view.findViewById(R.id.add_tx);
        expenditureView = view.findViewById(R.id.expenditure_lv);
        moneyText = view.findViewById(R.id.money_tx);
        addButton.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to the list only in initConfig, and only when
        // tabItem is present.
        adapter = new ContractListAdapter(getActivity());
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }


    private void initConfig() {
        // Without a tab item the adapter is never attached, so the list stays empty.
        if (tabItem == null) return;
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ExpenditureAddItemClickListener(this));
        adapter.setContractListener(new ExpenditureItemIndexListener(this));
        // The config JSON is looked up by the module name "expenditure" and the tab's config id.
        // If none is found, the adapter has no row models.
        String result = StringUtils.getConfigJson(mContext, "expenditure", tabItem.getConfig_id());
        if (TextUtils.isEmpty(result)) return;
        // Gson parses the config into a view-model group whose data become the adapter's row
        // models.
        com.google.gson.Gson parser = new com.google.gson.Gson();
        BFMViewModelGroup group = parser.fromJson(result, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }


    public void setExpenditureId(String expenditureId) {
        this.expenditureId = expenditureId;
    }

    private void initData() {
        if (tabItem == null) return;
        if (TextUtils.isEmpty(tabItem.getKeyName())) return;
        // An empty items JSON starts a fresh empty array and skips the amount and visibility
        // setup, so the views keep their layout defaults.
        if (TextUtils.isEmpty(itemsJson)) {
            items = new JSONArray();
            return;
        }
        items = JSON.parseArray(itemsJson);
        // If either amount is -1 (absent or passed as -1), the sum is computed from the items.
        // Otherwise the stored amounts are used and the amount panel is shown without setting a
        // sum.
        if (getArguments().getDouble("receivable_amount", -1) == -1 || getArguments().getDouble("total_amount", -1) == -1) {
            applyChargePrices(itemsJson);
        } else {
            totalAmount = getArguments().getDouble("total_amount", -1);
            receivableAmount = getArguments().getDouble("receivable_amount", -1);
            expenditureView.setVisibility(View.VISIBLE);
        }
        // A null or empty parsed array hides the list and shows the add button.
        if (items == null || items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 解析收费项，并显示各项支付金额的合计。
     */
    void applyChargePrices(String arrayStr) {
        // The string is parsed as ChargePriceModel only to test whether it is empty. The sum is
        // read from items, so callers pass the items' own JSON to keep the two in step.
        chargePrices = JSON.parseArray(arrayStr, ChargePriceModel.class);
        if (chargePrices == null || chargePrices.size() == 0) {
            expenditureView.setVisibility(View.VISIBLE);
            // With nothing to sum, moneyText keeps whatever text it had before.
            addButton.setVisibility(View.VISIBLE);
        } else {
            double thisReceivables = 0;
            // For example, payment_amount values "10" and "5.5" give 15.5, which is shown after
            // "¥" in formatMoney's format.
            for (int i = 0; i < items.size(); i++) {
                thisReceivables += StringUtils.toDouble(items.getJSONObject(i).getString("payment_amount"));
            }
            moneyText.setText("¥" + StringUtils.formatMoney(thisReceivables));
            expenditureView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int intValue = msg.getIntValue();
        String stringValue = msg.getStringValue();
        switch (key) {
            // intValue -1 appends the item. Any other value replaces the item at that index, which
            // must lie within items.
            case RequestCodes.CODE_2019110602:
                if (intValue == -1) {
                    items.add(JSON.parseObject(stringValue));
                } else {
                    items.set(intValue, JSON.parseObject(stringValue));
                }
                // Normalisation runs over every item, not just the new one. A cost_item that was
                // already split has no comma, so it is left as it is.
                normalizeItems();

                recyclerView.setVisibility(View.VISIBLE);
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
                applyChargePrices(items.toJSONString());
                break;
            case RequestCodes.CODE_2019111517:
                // This code only stores the string.
                transValue = stringValue;
                break;
        }
    }

    private void initEventBus() {
        // The isRegistered check stops a second registration of the same instance, which EventBus
        // would reject with an exception.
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
     * Returns null after a toast when there are no items, so callers must check before sending.
     * Otherwise the item copies are wrapped under "detail_params".
     */
    public JSONObject getResult() {
        JSONArray resultGoodArray = buildResultItems();
        if (resultGoodArray == null || resultGoodArray.size() == 0) {
            ToastUtils.showToast(mContext, "请添加费用！");
            return null;
        }

        JSONObject result = new JSONObject();
        result.put("detail_params", resultGoodArray);
        return result;
    }

    //构建结果费用列表
    private JSONArray buildResultItems() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject jsonObject = items.getJSONObject(i).clone();
            // These are display-only fields; they are removed from copies, not from the stored
            // objects themselves, so items keep them.
            jsonObject.remove("cost_item");
            jsonObject.remove("this_amount");
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }


    private void normalizeItems() {
        for (int i = 0; i < items.size(); i++) {
            // amount mirrors payment_amount, so both keys carry the same value.
            items.getJSONObject(i).put("amount", items.getJSONObject(i).get("payment_amount"));
            String x = items.getJSONObject(i).getString("cost_item");
            // A cost_item such as "Fuel,42" becomes name "Fuel", product_id "42" and cost_item
            // "Fuel". Any parts after the second are ignored.
            String[] split = x.split(",");
            if (split.length > 1) {
                items.getJSONObject(i).put("name", split[0]);
                items.getJSONObject(i).put("product_id", split[1]);
                items.getJSONObject(i).put("cost_item", split[0]);
            }
            // These are the totals that onClick sends to the edit screen. They are stripped from
            // each returned item so they do not travel in the item list.
            items.getJSONObject(i).remove("receivable_amount");
            items.getJSONObject(i).remove("have_receivable");
            items.getJSONObject(i).remove("total_amount");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // An index of -1 marks a new item, matching the append branch of eventBusTransMsg. The
        // object carries the current totals under the keys that normalizeItems strips again.
        if (i == R.id.add_tx) {
            JSONObject object = new JSONObject();
            object.put("total_amount", totalAmount);
            object.put("have_receivable", realAmount);
            object.put("receivable_amount", receivableAmount);
           ExpenditureAddEditActivity.goTo(mContext, "费用添加", -1, object.toJSONString(),expenditureId);

        }
    }

    /**
     * 显示删除项对话框。
     */
    void showDeleteDialog(int position) {
        // The position is captured now, so it refers to the list as it is when the dialog opens.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
        builder.content((CharSequence) "是否删除此收费项？");
        builder.positiveText("是");
        builder.negativeText("否");
        builder.onPositive(new DeleteItemDialogListener(this, position));
        builder.onNegative(new ExpenditureDialogDismissListener(this));
        builder.show();
    }
}
