/*
 * Shows a list section of the supplier record with pull-to-refresh and load-more. lazyLoad runs
 * initConfig, which sets the layout, the adapter and the column models, and then initData.
 * initData takes the array for the tab's key from SupplierInfoActivity's entity, or requests a
 * load when the activity has none yet. The refresh and load-more listeners set pageNo and call
 * loadData. Its callback, CustomerListLoadCallback, fills dataArray and calls onLoadFinished,
 * which stops the indicators and reruns initData. The package-private fields tabItemModel,
 * dataArray and pageNo are shared with those helper classes, and an EventBus message with
 * CODE_2019122601 also reruns initData.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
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
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 客户列表
* */
public class CustomerListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    /**
     * Package-private so the item, delete and load callbacks can read the tab's key name.
     */
    TabItemModel tabItemModel;
    private String uuid;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View toolbarView;
    private ToolbarHelper toolbarHelper;
    private RefreshLayout refreshLayout;
    private LinearLayout invoiceRecordLayout;
    private LinearLayout costRecordLayout;
    private TextView totalText;
    /**
     * Filled by CustomerListLoadCallback: it is replaced on page 1 and appended to on later pages.
     */
    JSONArray dataArray = new JSONArray();
    /**
     * Starts at 1; the refresh listener resets it to 1 and each load-more adds 1.
     */
    int pageNo = 1;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("客户列表");
        this.toolbarHelper = toolbarHelper;
    }

    public static CustomerListFragment newInstance(String uuid, TabItemModel tabItemModel) {
        CustomerListFragment framgent = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_refresh_list;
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
            uuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItemModel = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyMsg = view.findViewById(R.id.item_empty_msg);
        toolbarView = view.findViewById(R.id.my_toolbar);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        totalText = view.findViewById(R.id.total_tx);
        invoiceRecordLayout = view.findViewById(R.id.invoice_record_lv);
        costRecordLayout = view.findViewById(R.id.layout_customer_cost_record_ll);
        // Starts by showing a loading message in place of the list; initData swaps the message to
        // no-data and decides which view is visible.
        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkListAdapter(getActivity());
        // Tabs with line_type 1 get dividers sized by the 1dp dimension; any other tab, or a null
        // tab model, gets the decoration's default.
        if(tabItemModel != null && tabItemModel.getLine_type() == 1){
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        }else{
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }
        // The adapter is created here but attached to the RecyclerView only in initConfig, so
        // initView must run before lazyLoad.
        initRefreshLayout(view);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0f));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0f));
        refreshLayout.setOnRefreshListener(new CustomerRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new CustomerLoadMoreListener(this));
    }

    /**
     * Without a tab model nothing is configured, and the adapter stays detached. Otherwise the
     * adapter is attached with the item callback, and it gets column models only if the "supplier"
     * config for the tab's config id is non-empty.
     */
    private void initConfig() {
        if (tabItemModel == null) {
            return;
        }

        // A tab with no next key name, or the "customerList" tab, gets a 10dp top margin and
        // adapter type 1; every other tab keeps the layout's margins and the adapter's default
        // type.
        if (TextUtils.isEmpty(tabItemModel.getNext_keyName()) || tabItemModel.getKeyName().equals("customerList")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, UIUtil.dip2px(mContext, 10),0,0);
            recyclerView.setLayoutParams(layoutParams);
            adapter.setType(1);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new CustomerItemClickCallback(this));
        String config_json = StringUtils.getConfigJson(mContext,"supplier", tabItemModel.getConfig_id());
        if (TextUtils.isEmpty(config_json)) {
            return;
        }
        BFMViewModelGroup viewModelGroup = new Gson().fromJson(config_json,BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
    }

    /**
     * Sets the empty text to no-data first, so any early return or empty result shows that
     * message.
     */
    private void initData() {
        emptyMsg.setText("暂无数据");
        if (tabItemModel == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItemModel.getKeyName())) {
            return;
        }
        JSONArray jsonArray = null;
        // When the activity has no entity yet, a load is requested and jsonArray stays null, so
        // the empty view shows until onLoadFinished calls back into this method.
        if (((SupplierInfoActivity) getActivity()).getInfoEntity() == null) {
            loadData(false);
        } else {
            JSONObject entity= ((SupplierInfoActivity) getActivity()).getInfoEntity();
            String keyName = tabItemModel.getKeyName();
            // keyIndex starts at 65535 and becomes 0 only for "expense_record"; the hash test
            // merely gates the equals check.
            char keyIndex = 65535;
            if (keyName.hashCode() == -38269416 && keyName.equals("expense_record")) {
                keyIndex = 0;
            }
            // Expense records are wrapped in an object holding a "list" array
            if (keyIndex != 0) {
                jsonArray = entity.getJSONArray(tabItemModel.getKeyName());
            } else {
                jsonArray = entity.getJSONObject(tabItemModel.getKeyName()).getJSONArray("list");
            }
        }
        // A missing or empty array hides the list and both record layouts, leaving only the
        // no-data view.
        if (jsonArray == null || jsonArray.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            invoiceRecordLayout.setVisibility(View.GONE);
            costRecordLayout.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setDatas(jsonArray);
        adapter.notifyDataSetChanged();
        // Tabs marked as searchable change the window's soft input mode once data has been shown.
        if (tabItemModel.isSeacher()) {
            mActivity.getWindow().setSoftInputMode(3);
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        int key = eventMessage.getKey();
        // Only CODE_2019122601 reruns initData; any other key is ignored.
        if (key == RequestCodes.CODE_2019122601) {
            initData();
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
     * Returns without a request when there is no tab model or no ApiService. Otherwise it posts a
     * "detail" action to depot-purchase-plan/main with this fragment's uuid, and isRe is handed on
     * to the callback.
     */
    final void loadData(boolean isRe) {
        if (tabItemModel == null) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        DBNetReqModel dbReqModel = new DBNetReqModel();
        dbReqModel.setAction("detail");
        JSONObject params = new JSONObject();
        params.put("uuid", uuid);
        dbReqModel.setUrlPath("depot-purchase-plan/main");
        RequestQueue.sendRequestWithCallback(mContext, dbReqModel, params, new CustomerListLoadCallback(this,isRe));
    }

    /**
     * Each indicator is finished only if it is running, so a load started by initData rather than
     * a gesture just falls through to initData.
     */
    final void onLoadFinished(boolean isRe) {
        RefreshLayout layout = refreshLayout;
        if (layout != null) {
            if (layout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    // Picks the delete endpoint and parameters for the current tab
    private void delData(String id) {
        String action = null;
        String url = null;
        switch (tabItemModel.getKeyName()) {
            case "materiel":
                url = "contract/main";
                action = "delete_materiel";
                break;
            case "address":
            case "customerAddressList":
                url = "customer/main";
                action = "delete_address";
                break;
            case "product":
                url = "customer/main";
                action = "delete_product";
                break;
            case "product_list":
                url = "contract/main";
                action = "delete_product";
                break;
            case "charges":
                url = "contract/main";
                action = "delete_charge";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        JSONObject params = new JSONObject();
        switch (tabItemModel.getKeyName()) {
            case "product_list":
                params.put("contract_uuid", uuid);
                params.put("uuid", id);
                break;
            case "charges":
                params.put("relation_uuid", uuid);
                params.put("uuid", id);
                break;
            default:
                params.put("id", id);
                break;
        }
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setAction(action).setUrlPath(url), params, new CustomerDeleteCallback(this));
    }

}
