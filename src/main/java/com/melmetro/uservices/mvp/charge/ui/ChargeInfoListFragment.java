/*
 * Shows a paged list of cost-income records for one status tab, either straight away or in a
 * search mode. newInstance sets the mode and the tab position, and onViewCreated reads them, loads
 * the row layout config, and then either loads a page or waits for a search. loadData sends the
 * request, and ChargeListResponseCallback hands the "list" array to showList, which replaces or
 * extends dataList depending on page. The listener classes share page, searchEdit and
 * refreshLayout: load-more raises page, and a failed request lowers it again.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.pager.PurchaseOrderAdapter;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeInfoListFragment extends BaseLazyFragment {


    private RecyclerView recyclerView;
    private PurchaseOrderAdapter adapter;
    RefreshLayout refreshLayout;
    /**
     * 1-based page index sent with each request. showList treats 1 as a fresh list and any higher
     * value as a page to append.
     */
    int page = 1;
    EditText searchEdit;
    ImageView searchClearIcon;
    private boolean isSearcher;
    private View emptyView;
    private View searchLayout;
    /**
     * Rows gathered across pages. On page 1 it is replaced by the received array itself.
     */
    private com.alibaba.fastjson.JSONArray dataList = new com.alibaba.fastjson.JSONArray();
    /**
     * Tab position taken from the arguments, which loadData maps to a status filter.
     */
    private int statusType;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_charge_info_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * @params 进入fragment时请使用此方法传递参数
     */
    public static ChargeInfoListFragment newInstance(boolean isSearcher, int position) {
        ChargeInfoListFragment mPurchaseOrderListFramgent = new ChargeInfoListFragment();
        Bundle mBundle = new Bundle();
        // isSearcher turns on the search bar and delays loading. position picks the status filter
        // in loadData.
        mBundle.putBoolean("isSearcher", isSearcher);
        mBundle.putInt("position", position);
        mPurchaseOrderListFramgent.setArguments(mBundle);
        return mPurchaseOrderListFramgent;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read here, so initData and loadData see isSearcher and statusType only
        // after this step.
        if (getArguments() != null) {
            isSearcher = getArguments().getBoolean("isSearcher");
            statusType = getArguments().getInt("position");
        }
        initEventBus();
        // initConfig calls adapter.setModels, so the adapter created in initView must already
        // exist.
        initConfig();
        initData();
    }

    private void initData() {
        // In search mode nothing is requested until the user searches. Otherwise the current page
        // loads at once.
        if (isSearcher) {
            initListern();
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            getView().findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        } else {
            loadData();
        }
    }

    @Override
    protected void initView(android.view.View view, android.os.Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        searchLayout = view.findViewById(R.id.search_lv);
        searchClearIcon = (ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchEdit = (EditText) view.findViewById(R.id.search_et);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.empty_view);
        refreshLayout.setEnableLoadMore(AppConstants.REFRESH_STYLE);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new PurchaseOrderAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayoutConfig();

        adapter.setListener(new TabItemClickListener(this));
        // The empty view stays up until showList receives a non-empty list.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void initConfig() {
        // Without config text the adapter gets no row models.
        String text = StringUtils.getConfigJson(mContext, "cost_income", "config_cost_income_list");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        com.google.gson.Gson mGsonParser = new com.google.gson.Gson();
        BFMViewModelGroup group = mGsonParser.fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }

    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ChargeListLoadMoreListener(this));
    }

    final void showList(com.alibaba.fastjson.JSONArray list) {
        // Finishes whichever indicator, refresh or load-more, started this request.
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
        // Example: page 1 with 0 rows shows the empty view, while page 3 with 0 rows leaves the
        // rows already shown untouched.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Example: page 2 with 20 rows grows dataList from 20 to 40 entries, and page 1 replaces
        // it outright.
        if (page > 1) {
            dataList.addAll(list);
        } else {
            dataList = list;
        }
        adapter.setOrders(dataList);
        adapter.notifyDataSetChanged();
    }

    public void loadData() {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Returns without a request, so showList is never reached on this path.
        if (apiService == null) return;
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        String url = "cost-income/main";
        String action = "list";
        json.put("page", page);
        // Each page asks for 20 rows.
        json.put("page_size", 20);
        // A keyword is sent only in search mode, and only when the box is not empty.
        if (isSearcher && !StringUtils.isEmpty(searchEdit.getText().toString())) {
            json.put("keyword", searchEdit.getText().toString());
        }
        // tab 位置对应的单据状态
        switch (statusType) {
            // Example: position 2 sends status "5". Position 0, or any value not listed, sends no
            // status filter.
            case 1:
                json.put("status", "1");
                break;
            case 2:
                json.put("status", "5");
                break;
            case 3:
                json.put("status", "4");
                break;
            case 4:
                json.put("status", "3");
                break;
        }
        DBNetReqModel dbModel = new DBNetReqModel().setAction(action).setUrlPath(url);
        // The callback passes the response's "list" array to showList on success and steps page
        // back on failure.
        RequestQueue.sendRequestFull(mContext, dbModel, json, isSearcher, new ChargeListResponseCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
    }

    private void initEventBus() {
        // Registers only once, because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initListern() {
        // Wired only in search mode from initData: the keyboard search action, the clear icon, and
        // a watcher that receives the clear icon.
        searchEdit.setHint("单号");
        searchEdit.setOnEditorActionListener(new ChargeListSearchEditorActionListener(this));
        searchClearIcon.setOnClickListener(new ChargeListClearClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(searchClearIcon));
    }


}
