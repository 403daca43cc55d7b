/*
 * Shows one tab of a purchase order's detail screen as a list, inside a PurchaseOrderInfoActivity
 * host that every data path casts to. newInstance packs the order uuid and the tab model into
 * arguments. onCreate unpacks them and registers for EventBus events, and initView builds the
 * RecyclerView in a loading state. On lazy load, initConfig picks the adapter's column config,
 * possibly rewritten to offer a delete action. initData then fills rows from the host's aux entity
 * or requests the order detail. A CODE_2020022604 event reruns initData, and deletion goes through
 * showDelDialog and then delData.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderInfoListFragment extends BaseLazyFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private WorkListAdapter adapter;

    private View emptyView;
    private TextView emptyMessageView;
    /**
     * Null when the arguments carry no tab JSON. initConfig, initData and requestDetail then
     * return early, leaving the empty view up.
     */
    TabItemModel tabItem;
    String uuid;
    /**
     * The host's aux entity as last read by initData. The summary methods read their totals from
     * it.
     */
    com.alibaba.fastjson.JSONObject dataJson;
    com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
    int page = 1;
    /**
     * Set to true once buildConfigJson rewrites the product config to carry a delete label.
     */
    Boolean showDeleteAction = false;

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("客户列表");
    }

    /**
     * The tab model travels as a fastjson string under "tabJson" and is parsed back in onCreate,
     * so it must round-trip through fastjson.
     */
    public static PurchaseOrderInfoListFragment newInstance(String uuid, TabItemModel model) {
        PurchaseOrderInfoListFragment fragment = new PurchaseOrderInfoListFragment();
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        args.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(model));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_order_info_list;
    }

    @Override
    protected void lazyLoad() {
        // initConfig must run first, because it attaches the adapter and sets its models before
        // initData hands it rows.
        initConfig();
        initData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The isRegistered check in initEventBus
        // prevents registering twice.
        initEventBus();
        // Without arguments, uuid and tabItem both stay null.
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        rootView = view;
        // Must run before anything touches recyclerView, emptyView or emptyMessageView.
        findViews();

        // Shows a loading message until initData replaces it with the no-data text.
        emptyMessageView.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is only created here. initConfig is what attaches it to the RecyclerView.
        adapter = new WorkListAdapter(getActivity());
        // A tab with line type 1 gets dividers sized by the 1dp line dimension. Every other tab,
        // and a missing tab, gets the default divider.
        if (tabItem!=null && tabItem.getLine_type()==1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }

    }

    private void findViews() {
        recyclerView = rootView.findViewById(R.id.bfm_rv);
        emptyView = rootView.findViewById(R.id.empty_view);
        ImageView item_empty_image = rootView.findViewById(R.id.item_empty_image);
        emptyMessageView = rootView.findViewById(R.id.item_empty_msg);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
    }

    private void initConfig() {
        if (tabItem == null) return;
        // Tabs with no next key name, and the customerList tab, get a 10dp top margin and adapter
        // type 1. The cast requires the RecyclerView to sit in a LinearLayout.
        if (TextUtils.isEmpty(tabItem.getNext_keyName()) || tabItem.getKeyName().equals("customerList")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            adapter.setType(1);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new OrderItemClickListener(this));
        // requireNonNull throws if the fragment is detached, and the cast requires a
        // PurchaseOrderInfoActivity host. The status and hasResponse values read here decide below
        // whether products can be deleted.
        String order_status = ((PurchaseOrderInfoActivity) Objects.requireNonNull(getActivity())).getInfoEntity().getString("status");
        String hasResponse = ((PurchaseOrderInfoActivity) getActivity()).getInfoEntity().getString("hasResponse") ;
        String config_id = tabItem.getConfig_id();
        String config_content = StringUtils.getConfigJson(mContext, "purchaseorders", config_id);

        if (StringUtils.isEqual("config_purchase_order_product_info", config_id)) {
            String productconfig_id = tabItem.getConfig_id();
            // Without the look_purchase_sum permission, the product tab loads the
            // config_purchase_look_money_order_product_info config instead.
            if (!WorkDbHelper.hasPermission("look_purchase_sum"))
                productconfig_id = "config_purchase_look_money_order_product_info";
            config_content = StringUtils.getConfigJson(mContext, "purchaseorders", productconfig_id);
            // status 为 1 且 hasResponse 不为 1 时可删除产品
            if (StringUtils.isEqual( "1" , order_status)
                  && !StringUtils.isEqual( "1" , hasResponse)
                    ) {
                // For example, status "1" with hasResponse "0" or absent takes this branch, so the
                // first item gets the delete label. Status "2" keeps the config read just above.
                config_content = buildConfigJson(productconfig_id);
                showDeleteAction = true;
            }
        }
        // An empty config leaves the adapter attached but with no models set.
        if (TextUtils.isEmpty(config_content))
            return;
        // Parsed with Gson into BFMViewModelGroup, unlike the fastjson used elsewhere in this
        // class.
        BFMViewModelGroup configGroup = new com.google.gson.Gson().fromJson(config_content, BFMViewModelGroup.class);
        adapter.setModels(configGroup.getData());
    }

    /**
     * 请求网络加载数据
     */
    final void initData() {
        // Set before the early returns so the empty view never keeps the loading message.
        emptyMessageView.setText("暂无数据");
        if (tabItem == null) return;
        if (TextUtils.isEmpty(tabItem.getKeyName())) return;

        com.alibaba.fastjson.JSONArray dataArr = null;
        // Without an aux entity, dataArr stays null, so the empty view shows for now.
        // requestDetail sends the detail request, whose result goes to OrderListDataCallback.
        if ((( PurchaseOrderInfoActivity)getActivity()).getAuxEntity() == null) {
            requestDetail(false);
        } else {
            dataJson = (( PurchaseOrderInfoActivity)getActivity()).getAuxEntity();
            // A tab value can be an object holding a "list" array next to its totals, which gets
            // the bottom summary when non-empty, or a bare array, which gets none. For example,
            // "product" as {"list":[…],"total_amount":…} shows the summary bar, while a bare array
            // under the same key does not. A missing key gives null and the empty view.
            if (dataJson.get(tabItem.getKeyName()) instanceof com.alibaba.fastjson.JSONObject) {
                dataArr = dataJson.getJSONObject(tabItem.getKeyName()).getJSONArray("list");
                if (dataArr.size() > 0) {
                    showBottomSummary(tabItem);
                }
            } else
                dataArr = dataJson.getJSONArray(tabItem.getKeyName());
        }
        if (dataArr != null && dataArr.size() != 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter.setDatas(dataArr);
            adapter.notifyDataSetChanged();
            if (tabItem.isSeacher()) // 是搜索界面 隐藏键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Only the product money bar is hidden on empty data. The receipt and charge bars keep
            // their visibility.
            rootView.findViewById(R.id.product_list_bottom_money_lv).setVisibility(View.GONE);
        }

    }

    /**
     * 底部金额统计
     */
    private void showBottomSummary(TabItemModel model) {
        // keyName is first mapped to a type index and then dispatched. A key outside the four
        // cases keeps -1, and no summary bar is shown.
        int type = -1;
        String keyName = model.getKeyName();
        switch (keyName) {
            case "product":
                type = 0;
                break;
            case "payList":
                type = 1;
                break;
            case "receipt":
                type = 2;
                break;
            case "materiel":
                type = 3;
                break;
        }
        switch (type) {
            case 0://产品
                showProductSummary();
                break;
            case 1://付款
                showChargeSummary();
                break;
            case 2://回款
                showReceiptSummary();
                break;
            case 3:
                showMaterielSummary();
        }
    }

    /**
     * Delivered on the main thread. Only CODE_2020022604 reloads; it rebuilds rows from the host's
     * current aux entity without re-running initConfig.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int msgWhat = event.getKey();
        if (msgWhat == RequestCodes.CODE_2020022604) {
            initData();//刷新调用
        }
    }

    /**
     * 初始化EventBus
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
     * Returns without a request when there is no tab or no ApiService. Otherwise it sends the
     * "detail" action for this order's uuid on the depot-purchase/main path.
     */
    private void requestDetail(boolean isRe) {
        if (tabItem == null) return;
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null)
            return;
        DBNetReqModel model = new DBNetReqModel();
        String module = "depot-purchase/main";
        String action = "detail";

        model.setAction(action);
        model.setUrlPath(module);

        com.alibaba.fastjson.JSONObject entity = new com.alibaba.fastjson.JSONObject();
        entity.put("uuid", uuid);

        RequestQueue.sendRequestWithCallback(mContext, model, entity, new OrderListDataCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 供应商产品汇总
     */
    private void showProductSummary() {
        // Without the look_purchase_sum permission the bar stays hidden. Each amount is shown with
        // a ￥ prefix, and a missing field prints as "￥null".
        if (!WorkDbHelper.hasPermission( "look_purchase_sum"))
            return;
        rootView.findViewById(R.id.product_list_bottom_money_lv).setVisibility(View.VISIBLE);
        com.alibaba.fastjson.JSONObject productJson = dataJson.getJSONObject("product");

        ((TextView) rootView.findViewById(R.id.purchase_amount_tx)).setText("￥" + productJson.getString("total_amount"));
        ((TextView) rootView.findViewById(R.id.payable_amount_tx)).setText("￥" + productJson.getString("receivable_amount"));
        ((TextView) rootView.findViewById(R.id.rev_pay_tx)).setText("￥" + productJson.getString("have_receivable"));
        ((TextView) rootView.findViewById(R.id.receipt_money_tx)).setText("￥" + productJson.getString("total_bill"));
    }

    /**
     * 物料汇总
     */
    private void showMaterielSummary() {
    }

    /**
     * 回款记录汇总
     */
    private void showReceiptSummary() {
        // Runs only when the receipt value is an object, so receiptJson is non-null here. Unlike
        // the product summary, there is no permission check.
        com.alibaba.fastjson.JSONObject receiptJson = dataJson.getJSONObject("receipt");
        rootView.findViewById(R.id.receipt_record_bottom_money_lv).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.receipt_record_amount_tx)).setText("￥" + receiptJson.getString("receivable_amount"));
        ((TextView) rootView.findViewById(R.id.receipt_record_real_tx)).setText("￥" + receiptJson.getString("haveReceive"));
        ((TextView) rootView.findViewById(R.id.receipt_record_balance_amount_tx)).setText("￥" + receiptJson.getString("restReceive"));
    }

    /**
     * 付款记录汇总
     */
    private void showChargeSummary() {
        // Fills the same layout for payments: the payable, paid and remaining amounts from the
        // payList object, with no permission check.
        com.alibaba.fastjson.JSONObject payListJson = dataJson.getJSONObject("payList");
        rootView.findViewById(R.id.charge_record_bottom_money_lv).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.charge_record_payable_amount_tx)).setText("￥" + payListJson.getString("receivable_amount"));
        ((TextView) rootView.findViewById(R.id.charge_record_real_payable_tx)).setText("￥" + payListJson.getString("havePay"));
        ((TextView) rootView.findViewById(R.id.charge_record_payable_balance_amount_tx)).setText("￥" + payListJson.getString("restPay"));
    }


    /**
     * Loads the product config and sets right_keyValue to the delete text on the first data_opt
     * entry of the first data item. For example, data [{"data_opt":[{…}]}, …] comes back with that
     * entry carrying right_keyValue "删除", and an empty data array comes back unchanged. The first
     * item must have a non-empty data_opt array, or this throws.
     */
    private String buildConfigJson(String configId){
        showDeleteAction = true;
        String configJsonStr = StringUtils.getConfigJson(mContext, "purchaseorders", configId);
        com.alibaba.fastjson.JSONObject configJson = com.alibaba.fastjson.JSON.parseObject(configJsonStr);
        com.alibaba.fastjson.JSONArray dataJson = configJson.getJSONArray("data");
        if (dataJson.size() > 0){
            com.alibaba.fastjson.JSONObject item = dataJson.getJSONObject(0);
            item.getJSONArray("data_opt").getJSONObject(0).put("right_keyValue", "删除");
            // Puts back the same array that was edited in place.
            configJson.put("data", dataJson);
        }
        return configJson.toJSONString();
    }

    /**
     * 删除数据确认提示
     *
     */
    final void showDelDialog(String product_id){
        // "是" runs DeleteClickListener with the product id, and "否" runs DismissClickListener.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mActivity).content((CharSequence) "是否删除此产品？").positiveText("是").negativeText("否")
                .onPositive(new DeleteClickListener(this, product_id)).onNegative(new DismissClickListener(this)).show();
    }


    /**
     * 删除产品
     */
    final void delData(String id) {
        // Sends delete_product with the order uuid and the product id. ProductDeleteCallback
        // handles the result.
        String action = "delete_product";
        com.alibaba.fastjson.JSONObject entity = new com.alibaba.fastjson.JSONObject();
        entity.put("uuid", uuid);
        entity.put("id", id);

        String module = "depot-purchase/main";
        DBNetReqModel model = new DBNetReqModel();
        RequestQueue.sendRequestWithCallback(mContext, model.setAction(action).setUrlPath(module),
                entity, new ProductDeleteCallback(this));
    }

}
