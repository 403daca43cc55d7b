/*
 * Shows one section of a cost-share record's detail as a list, taking the rows from the detail
 * object cached by the host CostShareInfoActivity. onCreate registers on EventBus and decodes uuid
 * and the tab settings, initView builds the list and the refresh layout, and lazyLoad applies the
 * row config and calls initData. When the activity has no detail yet, initData sends one
 * apportion/main detail request for uuid. finishRefresh stops the refresh indicators and reruns
 * initData, and a CODE_2019122601 event also reruns initData. The tab's keyName chooses which part
 * of the detail object fills the list.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View toolbarView;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private ToolbarHelper toolbarHelper;
    /**
     * Package-private, unlike the other fields. It is null when no tabJson argument was given, and
     * then initConfig, initData and loadList return early.
     */
    TabItemModel tabItem;
    private String uuid;
    private LinearLayout invoiceRecordLayout;
    private TextView totalText;
    private LinearLayout costRecordLayout;

    @Override
    protected void initToolbar(ToolbarHelper tb) {
        tb.setTitle("客户列表");
        this.toolbarHelper = tb;
    }

    /**
     * uuid is sent later as the uuid parameter of the detail request in loadList.
     */
    public static CustomerListFragment newInstance(String uuid, TabItemModel tabItem) {
        CustomerListFragment framgent = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_refresh_list;
    }

    @Override
    protected void lazyLoad() {
        // initConfig must run first so the adapter is attached before initData hands it rows.
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String TabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(TabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(TabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bfm_rv);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) rootView.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) rootView.findViewById(R.id.item_empty_msg);
        toolbarView = rootView.findViewById(R.id.my_toolbar);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);

        totalText = rootView.findViewById(R.id.total_tx);
        invoiceRecordLayout = rootView.findViewById(R.id.invoice_record_lv);
        costRecordLayout = rootView.findViewById(R.id.layout_customer_cost_record_ll);

        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WorkListAdapter(this.getActivity());

        // Line type 1 selects the 1dp decoration; any other value, or a null tabItem, gets the
        // default one.
        if (tabItem != null && tabItem.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }

        // Unlike CostShareListFragment, the refresh layout here is always wired, whatever
        // refresh_flag says, and load-more is not enabled explicitly.
        initRefresh(rootView);
    }

    private void initRefresh(View rootView) {
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ListLoadMoreListener(this));
    }

    private void initConfig() {
        if (tabItem == null) return;

        // Sections with no next key, and the customerList section, get a 10dp top margin and
        // adapter type 1. The cast holds only while the RecyclerView's parent in the layout is a
        // LinearLayout.
        if (TextUtils.isEmpty(tabItem.getNext_keyName()) ||
                tabItem.getKeyName().equals("customerList")) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
            layoutParams.setMargins(0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            adapter.setType(1);
        }
        recyclerView.setAdapter(adapter);
        // Row taps go to ProductListItemClickListener. The view models come from the config named
        // by the tab's config_id, not from a fixed config name.
        adapter.setOperationListener(new ProductListItemClickListener(this));

        String configName = StringUtils.getConfigJson(mContext, "cost_share", tabItem.getConfig_id());
        // An empty config leaves the adapter without models and skips the rest.
        if (TextUtils.isEmpty(configName)) return;
        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(configName, BFMViewModelGroup.class);
        adapter.setModels(modelGroup.getData());
    }

    private void initData() {
        // Runs from lazyLoad, finishRefresh and the event handler alike, so both the no-data text
        // and the one-time detail request live here.
        emptyMsg.setText("暂无数据");
        // This local starts from the dataArray field, which the request callback fills; the page
        // field is never read in this class.
        com.alibaba.fastjson.JSONArray dataArray=this.dataArray;
        if (tabItem==null)return;

        // A tab without keyName has no part of the detail to show, so the empty view is left as it
        // is.
        if (TextUtils.isEmpty(tabItem.getKeyName()))return;

        // The cast requires this fragment to be hosted by CostShareInfoActivity; any other host
        // throws ClassCastException here.
        CostShareInfoActivity activity = (CostShareInfoActivity) getActivity();
        com.alibaba.fastjson.JSONObject infoEntity = activity.getInfoEntity();
        if (infoEntity == null) {
            // no detail data cached in the activity yet, request it once
            if (!detailRequested) {
                // detailRequested is never reset. A later call while the detail is still missing
                // therefore uses whatever the dataArray field holds, which shows the empty view
                // while it is empty.
                detailRequested = true;
                loadList(false);
            }
        }else {

            // The operate key holds an array directly. Every other key holds an object whose list
            // array is shown: keyName X reads infoEntity.X.list, and a missing object gives null
            // and the empty view.
            if (StringUtils.isEqual("operate",tabItem.getKeyName())){
                dataArray = infoEntity.getJSONArray(tabItem.getKeyName());
            }else {
                com.alibaba.fastjson.JSONObject tabObject = infoEntity.getJSONObject(tabItem.getKeyName());
                dataArray = tabObject == null ? null : tabObject.getJSONArray("list");
            }
        }

        // Empty data also hides the invoice and cost record layouts; the non-empty path leaves
        // them as they are.
        if (dataArray == null || dataArray.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            invoiceRecordLayout.setVisibility(View.GONE);
            costRecordLayout.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setDatas(dataArray);
        adapter.notifyDataSetChanged();
        // Hides the keyboard in search mode once rows are shown.
        if (tabItem.isSeacher()){
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // On CODE_2019122601 the list is redrawn from the activity's current detail; other keys
        // are ignored.
        if (msg.getKey() == RequestCodes.CODE_2019122601) {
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

    int page = 1;
    /**
     * Rows initData falls back on while the activity has no detail. The array starts empty, so the
     * empty view shows until data arrives.
     */
    com.alibaba.fastjson.JSONArray dataArray = new com.alibaba.fastjson.JSONArray();
    /**
     * Guards the single detail request made from initData; it stays false until that request is
     * sent.
     */
    private boolean detailRequested;

    /**
     * Requests the whole detail for uuid in one call with no page parameters, so the reload flag
     * only reaches ListDataCallback.
     */
    final void loadList(boolean reload) {
        if (tabItem == null) return;

        // the request is skipped while the API service is not available
        ApiService manager = RestApiRxJavaMagager.getApiService();
        if (manager == null) return;

        DBNetReqModel dbNetReqModel = new DBNetReqModel();
        // Uses the same apportion/main path as the cost-share list, but with the detail action and
        // only the uuid parameter.
        dbNetReqModel.setAction("detail");
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("uuid", uuid);
        String urlPath = "apportion/main";


        dbNetReqModel.setUrlPath(urlPath);

        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, params,new ListDataCallback(this,reload));
    }

    /**
     * Stops any running pull-down or pull-up indicator, then rebuilds the list from the activity's
     * detail through initData.
     */
    final void finishRefresh(boolean reload) {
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


    @Override
    public void onClick(View view) {
        // Only the base class handling runs; this screen adds no click handling of its own.
        super.onClick(view);

    }


}
