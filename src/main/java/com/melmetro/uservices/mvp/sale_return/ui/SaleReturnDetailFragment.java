/*
 * Shows one tab of a sale-return detail screen, filling a list from the host
 * SaleReturnInfoActivity's extra entity under the tab's key name and, for the product_list tab, a
 * footer with total and receivable amounts. onCreate unpacks the uuid and the tab model JSON
 * written by the factory methods. initView builds the views in a loading state, and lazyLoad runs
 * initConfig before initData so canEdit is settled before showTotals reads it. When editing is
 * allowed, taps on the receivable amount go to DetailReceivedPriceClickListener;
 * showRecPriceDialog's confirm listener updates revenueView and calls saveRecPrice. An event with
 * key CODE_2020030604 reloads the rows.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleReturnDetailFragment extends BaseLazyFragment {
    private static final String PRICE_PREFIX = "¥";
    /**
     * Package-visible because RecPriceConfirmListener writes the confirmed amount into it; it
     * holds the receivable amount.
     */
    TextView revenueView;
    private RecyclerView recyclerView;
    private TextView emptyMsgView;
    private View emptyView;
    private WorkListAdapter adapter;
    private TextView returnMoneyView;
    private View chargeList;
    private boolean goBack;
    /**
     * Parsed from the tabJson argument in onCreate; it stays null when that argument is missing or
     * empty, and initConfig, initData and saveRecPrice then return early.
     */
    TabItemModel tabModel;
    String uuid;
    /**
     * Becomes true only in initConfig, when the record status is "1" and the user holds the
     * sale_return_edit permission; it decides whether the receivable amount can be edited.
     */
    Boolean canEdit = false;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用列表");
    }

    /**
     * Passes uuid as is and serialises the tab model to JSON with fastjson, because onCreate
     * rebuilds it from the "tabJson" string; isGoBack is left out, so it reads back as false.
     */
    public static SaleReturnDetailFragment newInstance(String uuid, TabItemModel tabModel) {
        SaleReturnDetailFragment framgent = new SaleReturnDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Takes the same arguments as newInstance plus the isGoBack flag, which onCreate copies into
     * goBack.
     */
    public static SaleReturnDetailFragment newInstanceGoBack(String uuid, TabItemModel tabModel, boolean isGoBack) {
        SaleReturnDetailFragment framgent = new SaleReturnDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isGoBack", isGoBack);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        // Reads tabModel directly, so the tabJson argument must already be parsed into a non-null
        // model when the layout is requested; refreshable tabs get the refresh-list layout.
        if (tabModel.isRefresh_flag()) {
            return R.layout.fragment_customer_refresh_list;
        } else {
            return R.layout.fragment_purchse_return_detail_list;
        }
    }

    @Override
    protected void lazyLoad() {
        // initConfig must run first, because it attaches the adapter and computes canEdit, and
        // both initData and showTotals rely on them.
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any data loads, lets the reload event reach the fragment until
        // onDestroy unregisters it.
        initEventBus();

        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            goBack = getArguments().getBoolean("isGoBack");
            String tabJson = getArguments().getString("tabJson");
            // An empty or absent tabJson leaves tabModel null instead of parsing an empty string.
            if (!TextUtils.isEmpty(tabJson)) {
                tabModel = com.alibaba.fastjson.JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        chargeList = view.findViewById(R.id.charge_lv);
        revenueView = (TextView) view.findViewById(R.id.rev_tx);
        returnMoneyView = (TextView) view.findViewById(R.id.return_money_tx);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        ImageView item_empty_image = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMsgView = (TextView) view.findViewById(R.id.item_empty_msg);
        view.findViewById(R.id.my_toolbar);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        // The list starts hidden behind a loading message; initData later swaps in either the rows
        // or the no-data text.
        emptyMsgView.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkListAdapter(getActivity());
        // Line type 1 selects a 1dp divider; any other type, or a missing tab model, uses the
        // decoration's default.
        if (tabModel != null && tabModel.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }
    }

    private void initConfig() {
        if (tabModel == null) {
            return;
        }
        // Tabs that have a next key name keep the default adapter look unless the key is
        // customerList; the customer list and tabs without a next key get a 10dp top margin and
        // adapter type 1.
        if (!TextUtils.isEmpty(tabModel.getNext_keyName()) && !tabModel.getKeyName().equals("customerList")) {
        } else {//客户列表
            // The cast requires the RecyclerView to sit inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(layoutParams);

            adapter.setType(1);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new ProductSelectListener(this));

        // Row configuration is looked up by the "sale_return" group and this tab's config id.
        String text = StringUtils.getConfigJson(mContext, "sale_return", tabModel.getConfig_id());
        // The host must be a SaleReturnInfoActivity; canEdit is decided before the empty-config
        // return below, so it is set even when the tab has no configuration.
        String status = ((SaleReturnInfoActivity) getActivity()).getInfoEntity().getString("status");
        if (StringUtils.isEqual("1", status) && WorkDbHelper.hasPermission("sale_return_edit")) {
            canEdit = true;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        // The configuration JSON is parsed with Gson into a group whose data becomes the adapter's
        // models.
        BFMViewModelGroup group = gsonParser.fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }

    private void initData() {
        // This is set before the early returns, so a missing tab model, key name or entity still
        // replaces the loading text.
        emptyMsgView.setText("暂无数据");
        if (tabModel == null) {
            return;
        }
        if (TextUtils.isEmpty(tabModel.getKeyName())) {
            return;
        }
        com.alibaba.fastjson.JSONObject entity = ((SaleReturnInfoActivity) getActivity()).getExtraEntity();
        // The extra map is handed over before the null-entity check, so the adapter has it even
        // when there are no rows.
        adapter.setExSource(((SaleReturnInfoActivity) getActivity()).getExMap());

        if (entity == null) {
            return;
        }

        com.alibaba.fastjson.JSONArray array;
        // For product_list the entity holds an object with a "list" array plus totals, e.g.
        // {"list":[...],"total_amount":"120","receivable_amount":"100"}, which also fills the
        // footer; any other key names an array directly.
        if (com.blankj.utilcode.util.StringUtils.equals("product_list", tabModel.getKeyName())) {
            array = entity.getJSONObject(tabModel.getKeyName()).getJSONArray("list");
            showTotals(entity.getJSONObject(tabModel.getKeyName()));
        } else
            array = entity.getJSONArray(tabModel.getKeyName());

        // A missing or empty array shows the empty view with the no-data message.
        if (array == null || array.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(array);
            adapter.notifyDataSetChanged();
            // Search tabs keep the soft keyboard hidden once rows are shown.
            if (tabModel.isSeacher()) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    private void showTotals(com.alibaba.fastjson.JSONObject jsonObject) {
        // Both values are read as strings and only prefixed, so a total_amount of "120.5" shows as
        // "¥120.5" without reformatting.
        String moneyStr = PRICE_PREFIX + jsonObject.getString("total_amount");
        String realMoneyStr = PRICE_PREFIX + jsonObject.getString("receivable_amount");
        revenueView.setText(realMoneyStr);
        returnMoneyView.setText(moneyStr);
        chargeList.setVisibility(View.VISIBLE);
        // Only editable records get a click handler on the receivable amount; otherwise its
        // compound drawables are cleared.
        if (canEdit) {
            revenueView.setOnClickListener(new DetailReceivedPriceClickListener(this));
        } else {
            revenueView.setCompoundDrawables(null, null, null, null);
        }
    }

    void showRecPriceDialog(String recPrice) {
        // The field takes digits with a decimal point and 1 to 9 characters, starts with recPrice,
        // and calls InputTrimCallback on every change because of alwaysCallInputCallback; confirm
        // goes to RecPriceConfirmListener, and cancel only dismisses.
        new MaterialDialog.Builder(mContext)
                .title("编辑应收金额")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9)
                .alwaysCallInputCallback()
                .input("请输入", recPrice, new InputTrimCallback(this))
                .negativeText("取消")
                .onNegative(new CancelClickListener(this))
                .positiveText("确认")
                .onPositive(new RecPriceConfirmListener(this))
                .show();
    }

    /**
     * Non-sticky, so only events posted while the fragment is registered arrive, on the main
     * thread; only key CODE_2020030604 reloads the rows, and every other key is ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        if (transKey == RequestCodes.CODE_2020030604) {
            initData();
        }
    }

    private void initEventBus() {
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // call harmless.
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
     * Returns without sending when there is no tab model or no API service; otherwise it posts
     * uuid and realTotalAmount with action modify_money to depot-sales-returns/main, and a
     * confirmed 100 arrives as "100.0" because RecPriceConfirmListener passes String.valueOf of a
     * double.
     */
    final void saveRecPrice(String real_amount) {
        if (tabModel == null) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uuid", uuid);
        object.put("realTotalAmount", real_amount);
        DBNetReqModel reqModel = new DBNetReqModel().setAction("modify_money")
                .setUrlPath("depot-sales-returns/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, object, new ModifyMoneyCallback(this));
    }

}
