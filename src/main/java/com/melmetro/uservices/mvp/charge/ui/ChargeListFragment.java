/*
 * Shows one tab of a charge detail screen inside ChargeInfoActivity, configured by a TabItemModel
 * passed as JSON. Depending on the tab's keyName, rows come either from the activity's info entity
 * (the charge tab and other keyed arrays) or from server requests (customerList, contractList,
 * customerAddressList) that ChargeListDataCallback stores in dataArray. Lazy loading runs
 * initConfig to choose the row config, then initData to bind rows and totals. Refresh and
 * load-more set page and call requestData, whose callback ends in onDataLoaded and initData again.
 * A CODE_2020011002 event also re-runs initData, and delete-mode rows go through showDelDialog and
 * delData.
 */
package com.melmetro.uservices.mvp.charge.ui;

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

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.tabs.pager.ContractListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import org.greenrobot.eventbus.ThreadMode;

public class ChargeListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private View toolbarView;
    private ContractListAdapter adapter;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View emptyView;
    private View searchLayout;
    EditText searchEdit;
    ImageView searchClearImage;
    private View listLayout;
    /**
     * Hidden for charge tabs whose basic relation_type is 0.
     */
    private View relationMoneyView;

    /**
     * The four amount texts are filled only by bindTotalMoney, for the charge tab.
     */
    private TextView totalMoneyText;
    private TextView realMoneyText;
    private TextView revMoneyText;
    private TextView moneyText;

    /**
     * Parsed from the tabJson argument in onCreate; it stays null when that argument is absent or
     * empty, and initConfig, initData and requestData then return early.
     */
    TabItemModel tabItem;
    /**
     * From the uuid argument; sent as customer_id for the address list and as uuid in delete
     * requests.
     */
    String customerUuid;
    /**
     * This holds the paged results from the callback; initData shows them for the server-backed
     * lists (customerList, contractList, customerAddressList).
     */
    com.alibaba.fastjson.JSONArray dataArray = new com.alibaba.fastjson.JSONArray();
    /**
     * One-based page number for paged requests: refresh sets it to 1, load-more increments it
     * before requesting, and ChargeListDataCallback reads it to decide between replacing and
     * appending.
     */
    int page = 1;
    private ToolbarHelper toolbarHelper;
    private boolean isGoBack;
    /**
     * Set once loadBfmConfig has turned a config's first action into delete;
     * ChargeListItemClickListener treats type -3 row actions as delete requests only while this is
     * true. Nothing in this class sets it back to false.
     */
    boolean isDeleting = false;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用列表");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Packs the customer uuid and the tab model serialized as JSON into the arguments, which
     * onCreate reads back; isGoBack is not stored, so it reads as false.
     */
    public static ChargeListFragment newInstance(String customerUuid, TabItemModel tabItemModel) {
        ChargeListFragment framgent = new ChargeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", customerUuid);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Same as newInstance, but it also stores the isGoBack flag in the arguments.
     */
    public static ChargeListFragment newInstanceGoBack(String customerUuid, TabItemModel
            tabItemModel, boolean isGoBack) {
        ChargeListFragment framgent = new ChargeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", customerUuid);
        bundle.putBoolean("isGoBack", isGoBack);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_charge_detail_list;
    }

    /**
     * initConfig must run first because it attaches the adapter to the RecyclerView and sets the
     * row models that initData's data is drawn with; the charge tab may replace those models again
     * inside initData.
     */
    @Override
    protected void lazyLoad() {
        initConfig();
        initData();
    }

    /**
     * Registration here pairs with unregistration in onDestroy, so CODE_2020011002 messages reach
     * the fragment for its whole lifetime between those two calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            customerUuid = getArguments().getString("uuid");
            isGoBack = getArguments().getBoolean("isGoBack");
            String tabValue = getArguments().getString("tabJson");
            // A missing or empty tabJson leaves tabItem null.
            if (!TextUtils.isEmpty(tabValue)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(tabValue, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        totalMoneyText = view.findViewById(R.id.total_tx);
        realMoneyText = view.findViewById(R.id.real_tx);
        listLayout = view.findViewById(R.id.charge_lv);
        revMoneyText = view.findViewById(R.id.rev_tx);
        moneyText = view.findViewById(R.id.money_tx);
        relationMoneyView = view.findViewById(R.id.charge_detail_money_relation_contract);

        recyclerView = view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyMsg = view.findViewById(R.id.item_empty_msg);
        toolbarView = view.findViewById(R.id.my_toolbar);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ContractListAdapter(getActivity());
        // Line type 1 uses a 1dp divider; any other line type, or no tab, uses the decoration's
        // default.
        if (tabItem != null && tabItem.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        // Search and refresh controls are wired only for tabs with refresh_flag; otherwise
        // refreshLayout stays null, which onDataLoaded allows for.
        if (tabItem.isRefresh_flag()) {
            initSearchView(view);
            initRefreshLayout(view);
        }
    }


    /**
     * Runs only for tabs with a search box. It shows the search bar and hides the empty view. The
     * search click, clear and editor-action handlers are separate classes that hold this fragment,
     * and SearchTextWatcher is given the clear icon.
     */
    private void initSearchView(View view) {
        if (!tabItem.isSeacher()) return;

        searchClearImage = view.findViewById(R.id.seacher_clear_imgv);
        searchLayout = view.findViewById(R.id.search_lv);
        searchEdit = view.findViewById(R.id.search_et);
        searchEdit.setHint("请输入客户姓名/电话/地址");
        searchLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        view.findViewById(R.id.seacher_tx).setOnClickListener(new ChargeSearchClickListener(this));
        searchClearImage.setOnClickListener(new ChargeSearchClearClickListener(this));

        searchEdit.setOnEditorActionListener(new ChargeSearchEditorActionListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(searchClearImage));
    }

    /**
     * Only the paged customerList and contractList tabs can load more; every other tab, including
     * the unpaged address list, can only refresh.
     */
    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        if (tabItem.getKeyName().equals("customerList") || tabItem.getKeyName().equals("contractList")) {
            refreshLayout.setEnableLoadMore(true);
        } else
            refreshLayout.setEnableLoadMore(false);

        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));

        refreshLayout.setOnRefreshListener(new ChargeListOnRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ChargeListOnLoadMoreListener(this));
    }

    /**
     * Chooses the JSON view config for the rows. The config goes through loadBfmConfig, so its
     * first row action becomes delete, only when all four hold: the charge is open (status 1),
     * hasResponse is not 1, no relation_uuid is set, and the user holds charge_detail_info_add.
     * Otherwise the stored cost_income config is used as it is.
     */
    private void initConfig() {
        if (tabItem == null) return;

        // Without a next screen, rows use adapter type 1 and the list gets a 10dp top margin.
        if (TextUtils.isEmpty(tabItem.getNext_keyName())) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            linearParams.setMargins(0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(linearParams);
            adapter.setType(1);
        }

        recyclerView.setAdapter(adapter);
        adapter.setListener(new ChargeListItemClickListener(this));

        String configJson;

        // Precondition: the host is ChargeInfoActivity and its info entity already holds a basic
        // object.
        String status = ((ChargeInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("status");
        String hasResponse = ((ChargeInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("hasResponse");
        String relation_uuid = ((ChargeInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("relation_uuid");
        if (StringUtils.isEqual("1", status) && !StringUtils.isEqual("1", hasResponse)
                && StringUtils.isEmpty(relation_uuid) && WorkDbHelper.hasPermission("charge_detail_info_add")) {
            configJson = loadBfmConfig(tabItem.getConfig_id());
        } else {
            configJson = StringUtils.getConfigJson(mContext, "cost_income", tabItem.getConfig_id());
        }
        // An empty config leaves the adapter without row models.
        if (TextUtils.isEmpty(configJson)) return;

        // Parsed with Gson into BFMViewModelGroup; its data list becomes the adapter's row models.
        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(configJson, BFMViewModelGroup.class);
        adapter.setModels(modelGroup.getData());
    }

    /**
     * Picks the row array for the tab and switches between the empty view and the list. It runs on
     * lazy load, after every server response and on the refresh event, and each time it hands the
     * whole array to the adapter.
     */
    private void initData() {
        // The placeholder changes from loading to no-data before any early return, so a missing
        // tab or key still clears the loading message.
        emptyMsg.setText("暂无数据");

        if (tabItem == null) return;
        if (TextUtils.isEmpty(tabItem.getKeyName())) return;

        com.alibaba.fastjson.JSONArray array;
        // The charge tab reads charge.list from the activity's entity and fills the totals bar
        // from the same charge object.
        if (tabItem.getKeyName().equals("charge")) {
            com.alibaba.fastjson.JSONArray array1 = dataArray;
            com.alibaba.fastjson.JSONObject jsonObject =
                    ((ChargeInfoActivity) getActivity()).getInfoEntity();
            adapter.setExSourceJson(((ChargeInfoActivity) getActivity()).getExMap());
            if (jsonObject == null) return;
            com.alibaba.fastjson.JSONObject chargeObject = jsonObject.getJSONObject(tabItem.getKeyName());
            array = chargeObject.getJSONArray("list");
            bindTotalMoney(chargeObject);
            // When relation_type is 0, the cost_income detail list config is swapped in and the
            // relation money view is hidden.
            if (StringUtils.isEqual("0", jsonObject.getJSONObject("basic").getString("relation_type"))) {
                String status = ((ChargeInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("status");
                String hasResponse = ((ChargeInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("hasResponse");
                String configJson;

                // This check leaves out relation_uuid, unlike initConfig, so the delete label can
                // appear more widely.
                if (StringUtils.isEqual("1", status) && !StringUtils.isEqual("1", hasResponse)
                        && WorkDbHelper.hasPermission("charge_detail_info_add")) {
                    configJson = loadBfmConfig("config_cost_income_detail_uuid_list");
                } else {
                    configJson = StringUtils.getConfigJson(mContext, "cost_income", "config_cost_income_detail_uuid_list");
                }
                if (TextUtils.isEmpty(configJson)) return;

                BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(configJson, BFMViewModelGroup.class);
                adapter.setModels(modelGroup.getData());

                relationMoneyView.setVisibility(View.GONE);
            }
        } else if (tabItem.getKeyName().equals("customerList") || tabItem.getKeyName().equals("contractList") || tabItem.getKeyName().equals("customerAddressList")) {
            // Server-backed tabs show whatever ChargeListDataCallback has put in dataArray, which
            // is empty before the first response.
            array = dataArray;
        } else {
            // Any other key names an array directly under the activity's info entity.
            com.alibaba.fastjson.JSONObject jsonObject = ((ChargeInfoActivity) getActivity()).getInfoEntity();
            adapter.setExSourceJson(((ChargeInfoActivity) getActivity()).getExMap());
            if (jsonObject == null) return;
            array = jsonObject.getJSONArray(tabItem.getKeyName());
        }


        // A missing or empty array also hides listLayout, the totals bar that bindTotalMoney
        // reveals.
        if (array == null || array.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter.setDatas(array);
            adapter.notifyDataSetChanged();

            if (tabItem.isSeacher()) {
                //始终隐藏键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                        .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    /**
     * Prefixes each amount with a yuan sign, so amount_receivable "100.00" shows as ¥100.00. A
     * missing field gives ¥null, since string concatenation turns null into "null". It also makes
     * the totals bar visible.
     */
    private void bindTotalMoney(com.alibaba.fastjson.JSONObject object) {
        String totalMoney = "¥" + object.getString("amount_receivable");
        String revMoney = "¥" + object.getString("finish_amount_received");
        String money = "¥" + object.getString("payment_amount");
        String realMoney = "¥" + object.getString("amount_receivable_balance");

        totalMoneyText.setText(totalMoney);
        realMoneyText.setText(revMoney);
        revMoneyText.setText(realMoney);
        moneyText.setText(money);
        listLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread; only CODE_2020011002 re-reads the activity's data through initData,
     * and any other key is ignored.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int tab_work_detail_info = RequestCodes.CODE_2020011002;

        if (key == tab_work_detail_info) {
            initData();
        }
    }


    /**
     * EventBus rejects registering the same subscriber twice, so registration is skipped when the
     * fragment is already registered.
     */
    private void initEventBus() {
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
     * Builds and sends the list request for server-backed tabs. A search tab with an empty box
     * only shows a hint toast, which differs for contractList, and sends nothing.
     */
    void requestData(final boolean isRefresh) {
        if (tabItem == null) return;

        if (tabItem.isSeacher() && TextUtils.isEmpty(searchEdit.getText().toString())) {
            if (tabItem.getKeyName().equals("contractList"))
                ToastUtils.showToast(mContext, "请输入编号/客户/电话/销售人员");
            else
                ToastUtils.showToast(mContext, "请输入客户姓名/电话/地址！");
            return;
        }

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) return;

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        String action = "list";
        // The address list sends only customer_id with action address_list. Other tabs send page,
        // page_size 20 and, when searching, the keyword with action list; for example, after two
        // load-more gestures the request carries page 3.
        if (tabItem.getKeyName().equals("customerAddressList")) {
            action = "address_list";
            jsonObject.put("customer_id", customerUuid);
        } else {
            jsonObject.put("page", page);

            if (tabItem.isSeacher())
                jsonObject.put("keyword", searchEdit.getText().toString());

            jsonObject.put("page_size", 20);
        }

        // contractList goes to contract/main; every other tab, the address list included, uses
        // customer/main.
        String url = "customer/main";
        if (tabItem.getKeyName().equals("contractList")) url = "contract/main";
        RequestQueue.sendRequestWithCallback(mContext, new
                        DBNetReqModel().setAction(action).setUrlPath(url),
                jsonObject, new ChargeListDataCallback(this, isRefresh));
    }

    /**
     * Called from ChargeListDataCallback on success and failure. It stops whichever refresh or
     * load-more animation is running, then redraws from dataArray through initData; isRefresh is
     * not read here.
     */
    void onDataLoaded(boolean isRefresh) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh();
            if (refreshLayout.isLoading())
                refreshLayout.finishLoadMore();
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right_icon) {

        } else if (v.getId() == R.id.toolbar_right_icon_2) {

        }
    }

    /**
     * Loads a stored cost_income config by name and, when its data array is not empty, sets
     * right_keyValue on the first data_opt entry of the first data entry to a delete label. It
     * also sets isDeleting, so the item click listener treats type -3 actions as deletes. The
     * config must be JSON with a data array.
     */
    private String loadBfmConfig(String configName) {
        isDeleting = true;
        String costEdit = StringUtils.getConfigJson(mContext, "cost_income", configName);
        com.alibaba.fastjson.JSONObject costObject = com.alibaba.fastjson.JSON.parseObject(costEdit);
        com.alibaba.fastjson.JSONArray costArray = costObject.getJSONArray("data");
        if (costArray.size() > 0) {
            // 第一项的第一个操作按钮改为删除
            costArray.getJSONObject(0).getJSONArray("data_opt").getJSONObject(0).put("right_keyValue", "删除");
            costObject.put("data", costArray);
        }
        return costObject.toJSONString();
    }

    /**
     * Yes hands product_id to ChargeDeleteConfirmListener; No only closes the dialog through
     * ChargeListDialogDismissListener.
     */
    void showDelDialog(String product_id) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此产品？")
                .positiveText("是").negativeText("否")
                .onPositive(new ChargeDeleteConfirmListener(this, product_id))
                .onNegative(new ChargeListDialogDismissListener(this)).show();
    }


    /**
     * Sends detail_delete to cost-income/main with the fragment's uuid and the row id;
     * ChargeSubmitCallback handles the result.
     */
    void delData(String id) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uuid", customerUuid);
        jsonObject.put("id", id);

        String action = "detail_delete";
        String url = "cost-income/main";
        RequestQueue.sendRequestWithCallback(mContext, new
                        DBNetReqModel().setAction(action).setUrlPath(url),
                jsonObject, new ChargeSubmitCallback(this));
    }
}
