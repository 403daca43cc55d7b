/*
 * Shows and edits the product rows of a purchase plan inside one tab. The rows live in
 * productList, a fastjson array seeded from the "jsonStr" argument and afterwards changed through
 * EventBus messages. A picked spare part opens the product add screen, an added or edited row is
 * appended or replaced by index, and a removal deletes by index. Each change resets the adapter
 * data and recomputes the total. Setup runs as onCreate (register, read arguments), then initView
 * (views, adapter), then lazyLoad (config, then data); getResult hands the rows to the hosting
 * screen.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.partmine.view.SpareApplyListActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasePlanAddFragment extends BaseLazyFragment {

    RecyclerView productRecyclerView;
    private TextView addTextView;
    private TextView totalNumView;
    private View totalNumLayout;
    WorkListAdapter productAdapter;
    /**
     * Rows shown by productAdapter. It stays null until initData or the first add event creates
     * it. The same instance is handed to setDatas after every change, so event indexes refer to
     * the rows the adapter shows.
     */
    JSONArray productList;
    /**
     * Parsed from the "tabJson" argument. Its config id picks the row models and whether the
     * quantity total is shown; while it is null, neither config nor data is loaded.
     */
    TabItemModel tabItem;

    private String planUuid;
    private String itemsJson;


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    /**
     * The tab model travels in the bundle as its JSON form and is parsed back into a TabItemModel
     * in onCreate.
     */
    public static PurchasePlanAddFragment newInstance(String uuid, String jsonStr, TabItemModel itemModel, double receivable_amount, double total_amount) {
        PurchasePlanAddFragment framgent = new PurchasePlanAddFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("tabJson", JSON.toJSONString(itemModel));
        bundle.putDouble("receivable_amount", receivable_amount);
        bundle.putDouble("total_amount", total_amount);
        framgent.setArguments(bundle);
        return framgent;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_plan_add;
    }

    @Override
    protected void lazyLoad() {
        // Config must come first: it attaches the adapter and its row models, which initData then
        // fills with rows.
        initConfig();
        initData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; the isRegistered check in initEventBus keeps a
        // repeated call from registering twice.
        initEventBus();
        if (null != getArguments()) {
            planUuid = getArguments().getString("uuid");
            itemsJson = getArguments().getString("jsonStr");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        productRecyclerView = v.findViewById(R.id.bfm_rv);
        addTextView = v.findViewById(R.id.add_tx);
        totalNumLayout = v.findViewById(R.id.total_num_lv);
        totalNumView = v.findViewById(R.id.num_total);
        addTextView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        productRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created here but attached to the RecyclerView only in initConfig, once
        // tabItem is known to be present.
        productAdapter = new WorkListAdapter(getActivity());
        productRecyclerView.addItemDecoration(new LineItemDecoration(mContext));
    }

    private void initConfig() {
        if (tabItem == null)
            return;
        productRecyclerView.setAdapter(productAdapter);
        // Both the row-operation and row-click listeners get a reference to this fragment.
        productAdapter.setOperationListener(new PurchasePlanItemActionListener(this));
        productAdapter.setContractItemListener(new PurchasePlanAddItemClickListener(this));
        // Row models come from the "purchaseplan" config named by the tab's config id. A missing
        // config leaves the adapter attached but without models.
        String configJson = StringUtils.getConfigJson(mContext, "purchaseplan", tabItem.getConfig_id());
        if (TextUtils.isEmpty(configJson))
            return;
        // This config is parsed with Gson into BFMViewModelGroup, while the rest of the class uses
        // fastjson.
        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(configJson, BFMViewModelGroup.class);
        productAdapter.setModels(modelGroup.getData());
    }


    private void initData() {
        if (tabItem == null)
            return;
        // A tab without a key name loads no rows, so productList stays null until an add event
        // creates it.
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }
        // With no seeded rows the list starts empty, and every view keeps its layout default
        // visibility.
        if (TextUtils.isEmpty(itemsJson)) {
            productList = new JSONArray();
        } else {
            productList = JSON.parseArray(itemsJson);
            // For the contract-link config the add button is hidden and the total-quantity row is
            // shown. The empty check below can still hide that row again.
            if (StringUtils.isEqual(tabItem.getConfig_id(), "config_purchase_plan_addEdit_product_contract_link")) {
                addTextView.setVisibility(View.GONE);
                totalNumLayout.setVisibility(View.VISIBLE);
                refreshTotalNum();
            }
            // Both a null parse result and an empty array hide the list and the total row.
            if (productList == null || productList.size() == 0) {
                productRecyclerView.setVisibility(View.GONE);
                totalNumLayout.setVisibility(View.GONE);
            } else {
                productRecyclerView.setVisibility(View.VISIBLE);
                productAdapter.setDatas(productList);
                productAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Duplicate check by product_id using a linear scan; a null or empty list never matches.
     */
    private boolean hasProduct(String id) {
        if (productList == null || productList.size() == 0) {
            return false;
        }
        for (int i = 0; i < productList.size(); i++) {
            if (StringUtils.isEqual(id, productList.getJSONObject(i).getString("product_id"))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sums the "num" field of every row and displays it, but only for the contract-link config and
     * only when rows exist; otherwise the previous text stays. The total is an int, so each sum is
     * narrowed by the compound assignment. For example, nums "2" and "3" display 5.
     */
    private void refreshTotalNum() {
        if (!StringUtils.isEqual(tabItem.getConfig_id(), "config_purchase_plan_addEdit_product_contract_link")) {
            return;
        }
        if (productList == null || productList.size() == 0) {
            return;
        }
        int totalNum = 0;
        for (int i = 0; i < productList.size(); i++) {
            totalNum += StringUtils.toDouble(productList.getJSONObject(i).getString("num"));
        }
        totalNumView.setText(totalNum + "");
    }


    /**
     * Non-sticky, so only messages posted while this fragment is registered arrive. The int value
     * is a row index, with -1 meaning a new row. The string value is either a JSON row or a picked
     * spare part.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int index = msg.getIntValue();
        String val = msg.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019044:
                //刷新配品适配器
                if (productList == null) {
                    productList = new JSONArray();
                }
                // An index of -1 appends the row; any other index replaces that row, so it must
                // lie within 0 to size-1.
                if (index == -1) {
                    productList.add(JSON.parseObject(val));
                } else {
                    productList.set(index, JSON.parseObject(val));
                }
                productRecyclerView.setVisibility(View.VISIBLE);
                productAdapter.setDatas(productList);
                productAdapter.notifyDataSetChanged();
                refreshTotalNum();
                break;
            case RequestCodes.CODE_2019045:
                //删除配品
                if (index != -1) {
                    productList.remove(index);
                    productRecyclerView.setVisibility(View.VISIBLE);
                    productAdapter.setDatas(productList);
                    productAdapter.notifyDataSetChanged();
                    refreshTotalNum();
                }
                break;
            case RequestCodes.CODE_20190403:
                if (TextUtils.isEmpty(val)) {
                    return;
                }
                // Handles a picked spare part. Empty or unparsable messages are dropped, and so
                // are products already in the list.
                SpareApplyChildModel productModel = JSON.parseObject(val, SpareApplyChildModel.class);
                if (productModel == null) {
                    return;
                }
                if (hasProduct(productModel.getId())) {
                    ToastUtils.showToast(mContext, "此产品已添加过了~");
                    return;
                }
                // Builds a default row for the add screen with quantity 1, discount 100 and total
                // price equal to the market value; a market value of 25 gives price 25 and total
                // 25. The row is not put into productList here; the list grows only through the
                // CODE_2019044 branch.
                JSONObject addObj = new JSONObject();
                addObj.put("product_nu", productModel.getProd_no());
                addObj.put("product_id", productModel.getId());
                addObj.put("product_name", productModel.getName());
                addObj.put("product_brand", productModel.getBrand_name());
                addObj.put("product_model", productModel.getModel_name());
                addObj.put("product_unit", productModel.getUnit());
                addObj.put("price", productModel.getMarket_value());
                addObj.put("num", 1);
                addObj.put("total_price", productModel.getMarket_value());
                addObj.put("discount", 100);
                PurchasePlanGoodAddActivity.goTo(mContext, "产品添加", addObj.toJSONString());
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
        // Unregistering here stops messages from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns {"product_info": rows} for the hosting screen to submit. With no rows it shows a
     * toast and returns null, so callers must check for null.
     */
    public JSONObject getResult() {
        if (productList == null || productList.size() == 0) {
            ToastUtils.showToast(mContext, "请添加产品！");
            return null;
        } else {
            JSONObject result = new JSONObject();
            result.put("product_info", productList);
            return result;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_tx:
                //跳转备件申请列表
                Intent intent = new Intent(mContext, SpareApplyListActivity.class);
                // Uses the same extras, isApply 4 and pack_list 0, as the plan detail screen's
                // edit-good action.
                intent.putExtra("isApply", 4);
                intent.putExtra("pack_list", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks before removing the row at the given position. "是" runs the remove listener bound to
     * that position, and "否" runs the dismiss listener.
     */
    final void confirmDelete(int position) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此产品？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new PurchasePlanRemoveItemListener(this, position))
                .onNegative(new PurchasePlanDismissListener(this))
                .show();
    }
}
