/*
 * Shows one tab of a receipt's details as a list. onCreate reads the tab settings from the
 * fragment arguments. initView picks views from the layout chosen by getLayoutResId. On lazy load,
 * initConfig attaches the adapter and its models from a JSON view config, and initData fills the
 * adapter from the host ReceiptInfoActivity's info entity under the tab's key. For tabs with the
 * refresh flag, a search box and pull-to-refresh or load-more are wired to helper listeners that
 * call loadData; its request callback updates dataArray and then calls onDataLoaded. An EventBus
 * message with a specific request code re-renders the list, and initData assumes the host activity
 * is a ReceiptInfoActivity.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeDetailFragment extends BaseLazyFragment {

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    private RecyclerView recyclerView;
    private WorkListAdapter adapter;

    private View searchLayout;           //搜索布局
    ImageView searchClearImage;          //清除文字
    /**
     * Package-private so the listener classes can reach it. It stays null unless initSearch ran
     * for a tab with the search flag set.
     */
    EditText searchEdit;                 //搜索编辑框

    private View toolbarView;
    private ToolbarHelper toolbarHelper;

    private RefreshLayout refreshLayout;        //刷新布局
    /**
     * Parsed from the tabJson argument in onCreate and null when that argument is empty.
     * getLayoutResId and initView expect it to be set already.
     */
    TabItemModel tabItem;

    private String uuid;
    /**
     * Read from the arguments. Only newInstanceGoBack stores it, so newInstance leaves it false.
     */
    boolean isGoBack;

    private View chargeLayout;
    private TextView totalText;
    private TextView realText;
    private TextView revText;
    private TextView moneyText;

    /**
     * Sets the fixed title and keeps the helper in toolbarHelper for later use.
     */
    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("费用列表");
        toolbarHelper = helper;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right_icon) {

        } else if (v.getId() == R.id.toolbar_right_icon_2) {

        }
    }

    /**
     * Filled by ListRequestCallback: replaced when page is 1 and appended to on later pages.
     */
    com.alibaba.fastjson.JSONArray dataArray = new com.alibaba.fastjson.JSONArray();
    /**
     * One-based page number that loadData sends. ListRefreshListener resets it to 1, and
     * ListLoadMoreListener increments it before loading.
     */
    int page = 1;

    /**
     * Packs the uuid and the tab model, serialized to JSON with fastjson, into the arguments that
     * onCreate reads back. isGoBack is not stored, so it reads as false.
     */
    public static ChargeDetailFragment newInstance(String uuid, TabItemModel itemModel) {
        ChargeDetailFragment framgent = new ChargeDetailFragment();



        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(itemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Same as newInstance, but also stores the isGoBack flag.
     */
    public static ChargeDetailFragment newInstanceGoBack(String uuid, TabItemModel itemModel, boolean isBack) {
        ChargeDetailFragment framgent = new ChargeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isGoBack", isBack);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(itemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Refreshable tabs get the layout that holds the search and refresh views, which initSearch
     * and initRefresh look up; other tabs get the plain charge list layout.
     */
    @Override
    protected int getLayoutResId() {
        if (tabItem.isRefresh_flag()) {
            return R.layout.fragment_customer_refresh_list;
        }

        return R.layout.fragment_charge_detail_list;
    }

    /**
     * Config must come before data: initConfig attaches the adapter and its models, and initData
     * then fills that adapter with rows.
     */
    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here so that the unregister in onDestroy pairs with it.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            isGoBack = getArguments().getBoolean("isGoBack");
            String tabJson = getArguments().getString("tabJson");
            // An empty tabJson leaves tabItem null. initConfig, initData and loadData treat that
            // as nothing to show.
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        totalText = view.findViewById(R.id.total_tx);
        realText = view.findViewById(R.id.real_tx);
        chargeLayout = view.findViewById(R.id.charge_lv);
        revText = view.findViewById(R.id.rev_tx);
        moneyText = view.findViewById(R.id.money_tx);

        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) view.findViewById(R.id.item_empty_msg);
        toolbarView = view.findViewById(R.id.my_toolbar);

        // The fragment starts with the empty view showing a loading message and the list hidden.
        // initData swaps these once it knows whether rows exist.
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("加载数据...");

        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new WorkListAdapter(getActivity());

        // Line type 1 draws 1dp dividers. Any other type, or a null tab, uses the decoration's
        // default divider.
        if (tabItem != null && tabItem.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }

        // The search and refresh views only exist in the refreshable layout, so they are wired
        // only for that case.
        if (tabItem.isRefresh_flag()) {
            initSearch(view);
            initRefresh(view);
        }

    }

    /**
     * 初始化界面搜索框
     */
    private void initSearch(View view) {
        // For tabs without the search flag, nothing below runs and searchEdit stays null.
        if (!tabItem.isSeacher()) return;
        searchClearImage = (ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchLayout = view.findViewById(R.id.search_lv);
        searchEdit = (EditText) view.findViewById(R.id.search_et);
        searchEdit.setHint("请输入客户姓名/电话/地址");

        searchLayout.setVisibility(View.VISIBLE);
        // Hides the empty view while the search box is shown. initData shows it again if the tab
        // turns out to have no rows.
        emptyView.setVisibility(View.GONE);

        view.findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        searchClearImage.setOnClickListener(new ChargeDetailClearClickListener(this));
        searchEdit.setOnEditorActionListener(new ChargeDetailSearchActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(searchClearImage));
    }

    /**
     * 初始化界面刷新与加载
     */
    private void initRefresh(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more is enabled only for the customerList and contractList keys; other tabs only
        // pull to refresh. getKeyName must not be null here, since equals is called on it.
        if (tabItem.getKeyName().equals("customerList") || tabItem.getKeyName().equals("contractList")) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ListLoadMoreListener(this));
    }

    /**
     * 初始化列表配置
     */
    private void initConfig() {
        if (tabItem == null) {
            return;
        }
        // Tabs with no next screen, and customerList, get a 10dp top margin and adapter type 1.
        // The cast requires the RecyclerView's parent to be a LinearLayout.
        if (TextUtils.isEmpty(tabItem.getNext_keyName())
                || tabItem.getKeyName().equals("customerList")) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(0, UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(params);
            adapter.setType(1);
        }

        // The adapter and its item listener are attached before any config lookup, so they stay in
        // place even when the config turns out to be missing.
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new ListAdapterClickListener(this));

        // The view config is looked up in the receipt group by the tab's config id. For the
        // product_info tab, when the entity's base_info.category is "1", the purchase-link config
        // is used instead.
        String configStr = StringUtils.getConfigJson(mContext, "receipt", this.tabItem.getConfig_id());
        if (StringUtils.isEqual("product_info", tabItem.getKeyName())
                && ((ReceiptInfoActivity) getActivity()).getInfoEntity() != null) {
            String category = ((ReceiptInfoActivity) getActivity()).getInfoEntity().getJSONObject("base_info")
                    .getString("category");
            if (StringUtils.isEqual("1", category))
                configStr = StringUtils.getConfigJson(mContext, "receipt",
                        "config_receipt_details_list_purchase_link");
        }

        // With no config string, no models are set on the adapter.
        if (TextUtils.isEmpty(configStr)) {
            return;
        }

        // Parses the config with Gson into a BFMViewModelGroup and gives its data list to the
        // adapter.
        BFMViewModelGroup models = new com.google.gson.Gson().fromJson(configStr, BFMViewModelGroup.class);
        adapter.setModels(models.getData());
    }

    /**
     * 初始化列表数据
     */
    private void initData() {
        // Switches the empty message from loading to no-data before any early return, so the
        // loading text never stays on screen.
        emptyMsg.setText("暂无数据");
        if (tabItem == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }

        // Rows come from the host activity's info entity. The adapter gets the activity's extra
        // map even when that entity is null.
        com.alibaba.fastjson.JSONObject entity = ((ReceiptInfoActivity) getActivity()).getInfoEntity();

        adapter.setExSource(((ReceiptInfoActivity) getActivity()).getExMap());
        if (entity == null) {
            return;
        }

        // Example: a tab keyed customerList shows entity.getJSONArray("customerList"). A missing
        // or empty array shows the empty view instead.
        com.alibaba.fastjson.JSONArray array = entity.getJSONArray(tabItem.getKeyName());

        if (array == null || array.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter.setDatas(array);
            adapter.notifyDataSetChanged();
            // For searchable tabs, the soft keyboard is kept hidden once rows are shown.
            if (tabItem.isSeacher()) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    /**
     * Prefixes each amount with a yen sign. A missing key becomes the text "¥null", because
     * getString returns null and string concatenation prints it. The totals bar is revealed
     * afterwards.
     */
    private void showTotals(com.alibaba.fastjson.JSONObject object) {
        String money = "¥" + object.getString("amount_receivable");
        String real = "¥" + object.getString("finish_amount_received");
        String rev = "¥" + object.getString("payment_amount");
        String total = "¥" + object.getString("amount_receivable_balance");

        totalText.setText(money);
        realText.setText(real);
        revText.setText(total);
        moneyText.setText(rev);

        chargeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread. Only the request code checked below triggers a re-render from the
     * activity's current entity.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_2019122502) {
            initData();
        }
    }

    private void initEventBus() {
        // The isRegistered check prevents a second registration, which EventBus would reject with
        // an exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 获取列表
     */
    final void loadData(boolean isRefresh) {

        // Returns early when there is no tab to request data for.
        if (tabItem == null) {
            return;
        }

        // A searchable tab refuses an empty keyword and shows a prompt toast instead; contractList
        // gets its own prompt text. This check needs searchEdit, which initSearch assigns.
        if (tabItem.isSeacher() && TextUtils.isEmpty(searchEdit.getText().toString())) {
            if (tabItem.getKeyName().equals("contractList")) {
                ToastUtils.showToast(mContext, "请输入编号/客户/电话/销售人员");
            } else {
                ToastUtils.showToast(mContext, "请输入客户姓名/电话/地址！");
            }

            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();

        // With no API service, the request is skipped without any message.
        if (apiService == null) return;

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

        // customerAddressList calls address_list with the fragment's uuid as customer_id and no
        // paging. Every other tab calls list with page, a page_size of 20 and, for searchable
        // tabs, the keyword.
        String action = "list";
        if (tabItem.getKeyName().equals("customerAddressList")) {
            action = "address_list";
            jsonObject.put("customer_id", uuid);
        } else {
            jsonObject.put("page", page);
            if (tabItem.isSeacher()) {
                jsonObject.put("keyword", searchEdit.getText().toString());
            }
            jsonObject.put("page_size", 20);
        }

        String urlPath = "depot-invoice/main";

        // The callback keeps isRefresh so it can hand it back to onDataLoaded.
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setAction(action).setUrlPath(urlPath),
                jsonObject, new ListRequestCallback(this, isRefresh));
    }

    /**
     * 数据加载完毕，刷新列表
     */
    final void onDataLoaded(boolean isRefresh) {
        // refreshLayout is null for tabs without the refresh flag. Otherwise the method ends
        // whichever spinner is running, then re-renders through initData.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
        initData();
    }
}
