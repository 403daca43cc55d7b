/*
 * Shows one tab of a purchase return's details as a list built from the record held by the hosting
 * PurchaseReturnInfoActivity. onCreate restores the uuid, go-back flag and tab model from the
 * arguments and registers for EventBus messages, and initView binds the views and the
 * WorkListAdapter. lazyLoad then runs initConfig to choose the row config, followed by initData to
 * fill rows from the record under the tab's key name. The product tab also shows the total and
 * receivable amounts. When the return's status is "1" and the user has the edit permission,
 * tapping the receivable amount opens an input dialog, and modifyMoney sends the new amount.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseReturnDetailFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    private View emptyView;
    private TextView emptyText;
    TabItemModel tabItem;
    String uuid;
    boolean isGoBack;
    private View chargeLayout;
    TextView receivableView;
    private TextView returnMoneyView;

    /**
     * Set to true only when initConfig picks the editable product config; both initConfig and
     * buildEditableProductJson set it.
     */
    Boolean editable = false;

    public static PurchaseReturnDetailFragment newInstance(String uuid, TabItemModel tabItem) {
        PurchaseReturnDetailFragment framgent = new PurchaseReturnDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        // The tab model is passed as a fastjson string, so the Bundle only needs a String;
        // onCreate parses it back into a TabItemModel.
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    public static PurchaseReturnDetailFragment newInstanceWithGoBack(String uuid, TabItemModel tabItem, boolean isGoBack) {
        PurchaseReturnDetailFragment framgent = new PurchaseReturnDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isGoBack", isGoBack);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        // Reads tabItem, so onCreate must have restored it from the tabJson argument before the
        // layout is requested. Refresh tabs get the refresh-list layout.
        if (tabItem.isRefresh_flag()) {
            return R.layout.fragment_customer_refresh_list;
        } else {
            return R.layout.fragment_purchse_return_detail_list;
        }
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用列表");
    }

    @Override
    protected void lazyLoad() {
        // initConfig must run first because it attaches the adapter and its row models, which
        // initData then fills with rows.
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy, so refresh events arrive for the fragment's
        // whole life, even before the lazy load runs.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            // Stays false unless the fragment came from newInstanceWithGoBack, because the other
            // factory never stores this key and Bundle.getBoolean defaults to false.
            isGoBack = getArguments().getBoolean("isGoBack");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        chargeLayout = view.findViewById(R.id.charge_lv);
        receivableView = (TextView) view.findViewById(R.id.rev_tx);
        returnMoneyView = (TextView) view.findViewById(R.id.return_money_tx);

        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        ImageView item_empty_image = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyText = (TextView) view.findViewById(R.id.item_empty_msg);
        view.findViewById(R.id.my_toolbar);
        // Until initData runs, the empty view shows the loading text and the list stays hidden.
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        emptyText.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkListAdapter(getActivity());
        // Line type 1 gets a 1dp divider; any other value, or a missing tab model, uses the
        // decoration's default.
        if (tabItem != null && tabItem.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }
    }

    private void initConfig() {
        if (tabItem == null) {
            return;
        }
        // Tabs with no next key, and the customerList tab, get a 10dp top margin and adapter type
        // 1. The cast requires the list's layout params to be LinearLayout params.
        if (TextUtils.isEmpty(tabItem.getNext_keyName()) || tabItem.getKeyName().equals("customerList")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            adapter.setType(1);
        }

        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new ItemActionCallback(this));
        // The host must be a PurchaseReturnInfoActivity whose record has a base_info object, and
        // the status read from it decides whether editing is offered.
        PurchaseReturnInfoActivity activity = (PurchaseReturnInfoActivity) getActivity();
        com.alibaba.fastjson.JSONObject info = activity.getInfoEntity();
        com.alibaba.fastjson.JSONObject baseInfo = info.getJSONObject("base_info");
        String status = baseInfo.getString("status");
        String text = StringUtils.getConfigJson(mContext, "purchase_return", tabItem.getConfig_id());
        // Example: status "1" on the product-list tab, with purchase_return_edit permission, swaps
        // in the editable config. Status "2", another tab, or no permission keeps the stored
        // config for the tab's config id.
        if (StringUtils.isEqual("1", status) && StringUtils.isEqual("config_purchase_sales_return_info_product_list", tabItem.getConfig_id())) {
            if (WorkDbHelper.hasPermission("purchase_return_edit")) {
                text = buildEditableProductJson();
                editable = true;
            }
        }
        // With no config text the adapter stays attached but has no row models.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }

    private void initData() {
        // Set first, so every early return below leaves the empty view showing the no-data text
        // instead of the loading text.
        emptyText.setText("暂无数据");
        if (tabItem == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }
        PurchaseReturnInfoActivity activity = (PurchaseReturnInfoActivity) getActivity();
        com.alibaba.fastjson.JSONObject entity = activity.getInfoEntity();
        // The activity's extra map reaches the adapter even when the record is still null.
        adapter.setExSource(activity.getExMap());
        if (entity == null) {
            return;
        }
        com.alibaba.fastjson.JSONArray array;
        // The product tab keeps its rows under product.list and also carries the totals; every
        // other tab reads an array stored directly under its key name.
        if (com.blankj.utilcode.util.StringUtils.equals("product", tabItem.getKeyName())) {
            array = entity.getJSONObject(tabItem.getKeyName()).getJSONArray("list");
            showAmounts(entity.getJSONObject(tabItem.getKeyName()));
        } else {
            array = entity.getJSONArray(tabItem.getKeyName());
        }
        if (array == null || array.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(array);
            adapter.notifyDataSetChanged();
            // For search tabs, the soft keyboard is forced hidden once rows are shown.
            if (tabItem.isSeacher()) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    private void showAmounts(com.alibaba.fastjson.JSONObject list) {
        // total_amount goes to the return-money label and receivable_amount to the receivable
        // label, each prefixed with ¥.
        String moneyStr = "¥" + list.getString("total_amount");
        String realMoneyStr = "¥" + list.getString("receivable_amount");
        receivableView.setText(realMoneyStr);
        returnMoneyView.setText(moneyStr);
        chargeLayout.setVisibility(View.VISIBLE);
        PurchaseReturnInfoActivity activity = (PurchaseReturnInfoActivity) getActivity();
        com.alibaba.fastjson.JSONObject info = activity.getInfoEntity();
        com.alibaba.fastjson.JSONObject baseInfo = info.getJSONObject("base_info");
        String status = baseInfo.getString("status");
        // The status is read again from the activity. Only status "1" with the edit permission
        // makes the receivable amount clickable; otherwise its compound drawables are removed and
        // no click listener is set.
        if (StringUtils.isEqual("1", status) && WorkDbHelper.hasPermission("purchase_return_edit")) {
            receivableView.setOnClickListener(new RecPriceClickListener(this));
        } else {
            receivableView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Opens an input dialog prefilled with the current receivable amount. It accepts 1 to 9
     * characters and reports every change to RecPriceInputCallback, while cancel and confirm go to
     * their own listeners.
     */
    void showReceivableDialog(String recPrice) {
        new MaterialDialog.Builder(mContext).title("编辑应收金额").inputType(8194).inputRange(1, 9).alwaysCallInputCallback()
                .input("请输入", recPrice, new RecPriceInputCallback(this)).negativeText("取消").onNegative(new RecPriceCancelListener(this)).positiveText("确认")
                .onPositive(new RecPriceConfirmListener(this)).show();
    }

    /**
     * Sends the new real_amount for this return's uuid as the modify_money action on the
     * depot-purchase-returns/main path. Nothing is sent when the tab model or the API service is
     * missing.
     */
    final void modifyMoney(String real_amount) {
        if (tabItem == null) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("uuid", uuid);
        obj.put("real_amount", real_amount);
        String action = "modify_money";
        String url = "depot-purchase-returns/main";
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setAction(action).setUrlPath(url),
                obj,
                new ModifyMoneyCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage message) {
        // This event re-runs initData, so the list and amounts are rebuilt from the activity's
        // current record.
        switch (message.getKey()) {
            case RequestCodes.CODE_2020022601:
                initData();
                break;
        }
    }

    private void initEventBus() {
        // The isRegistered guard stops a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops holding this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    // Product list config whose first row action is labelled as editable
    private String buildEditableProductJson() {
        editable = true;
        String text = StringUtils.getConfigJson(mContext, "purchase_return", "config_purchase_sales_return_info_product_list");
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(text);
        com.alibaba.fastjson.JSONArray dataArray = json.getJSONArray("data");
        // Only the first group's first data_opt entry changes. The array is put back under data
        // before serializing, and initConfig then parses the text with Gson.
        if (dataArray.size() > 0) {
            com.alibaba.fastjson.JSONObject firstGroupObject = dataArray.getJSONObject(0);
            com.alibaba.fastjson.JSONArray data_opt = firstGroupObject.getJSONArray("data_opt");
            data_opt.getJSONObject(0).put("right_keyValue", "编辑");
            json.put("data", dataArray);
        }
        return json.toJSONString();
    }
}
