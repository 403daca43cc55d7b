/*
 * Paged list of purchase plans, filtered by status and optionally by a search keyword. loadData
 * builds the request from page, a fixed page size, the keyword and a status derived from position,
 * and hands it to ListRequestCallback with this fragment. showData replaces the list when page is
 * 1 and appends to it otherwise. Refresh and load-more listeners, search listeners and an EventBus
 * reload code all receive this fragment. Arguments must be read before initConfig and initData
 * run.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.ui.adapter.PlanListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购计划列表
 */
public class PurchasePlanListFragment extends BaseLazyFragment{

    private RecyclerView recyclerView;
    private PlanListAdapter adapter;
    /**
     * Package-private, like searchEditText, isSearcher, page and dataList, so other classes in
     * this package can reach it.
     */
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    private View emptyView;

    EditText searchEditText;
    ImageView searchClearView;
    private View searchLayout;
    /**
     * When true, the search bar is shown and nothing loads until a search is made; otherwise data
     * loads straight away.
     */
    boolean isSearcher;
    public HashMap<String, String> params;
    /**
     * Maps to the status filter in loadData; 0 or any value outside 1 to 5 sends no status.
     */
    private int position;
    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_plan_info_list;
    }

    public static PurchasePlanListFragment newInstance(boolean isSearcher,int position) {
        PurchasePlanListFragment fragment = new PurchasePlanListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSearcher", isSearcher);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.bfm_rv);
        searchLayout =  parentView.findViewById(R.id.search_lv);
        searchClearView = (ImageView)parentView.findViewById(R.id.seacher_clear_imgv);
        searchEditText = (EditText)parentView.findViewById(R.id.search_et);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) parentView.findViewById(R.id.refreshLayout);
        emptyView = parentView.findViewById(R.id.empty_view);
        // Whether load-more is enabled comes from AppConstants.REFRESH_STYLE.
        refreshLayout.setEnableLoadMore(AppConstants.REFRESH_STYLE);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new PlanListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayoutConfig();
        adapter.setItemSelectListener(new ItemClickListener(this));
        // The empty view is shown until showData receives rows.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Without the "config_purchase_plan_list" config, the adapter gets no models.
     */
    private void initConfig() {
        String config = StringUtils.getConfigJson(mContext, "purchaseplan","config_purchase_plan_list");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());

    }

    private void initData() {
        if (isSearcher){
            initListern();
            searchLayout.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            // getView() works here because initData runs from onViewCreated, after the view is
            // created.
            getView().findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        }else {
            loadData();
        }
    }

    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener( this));
    }

    /**
     * Page number starting at 1; showData replaces the list on page 1 and appends to it on later
     * pages.
     */
    int page = 1;

    com.alibaba.fastjson.JSONArray dataList = new com.alibaba.fastjson.JSONArray();
    /**
     * Finishes any running refresh or load-more animation before updating. An empty page 1 shows
     * the empty view, while an empty later page keeps the current rows visible. For example, 3
     * rows on page 1 replace the list, and 0 rows on page 2 leave it as it was.
     */
    final void showData(com.alibaba.fastjson.JSONArray dataList) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (dataList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (page == 1){
            //刷新+为空
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (page > 1) {
            this.dataList.addAll(dataList);
        } else {
            //刷新
            this.dataList = dataList;
        }
        adapter.setDatas(this.dataList);
        adapter.notifyDataSetChanged();
    }

    public void loadData(){
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Without an ApiService, no request is sent and any refresh animation is not finished
        // here.
        if (apiService == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("page", page);
        params.put("page_size", 20);
        // The keyword is sent only in search mode and only when the text is not empty.
        if (isSearcher) {
            if (!StringUtils.isEmpty(searchEditText.getText().toString()))
                params.put("keyword", searchEditText.getText().toString());
        }
        // The position-to-status mapping is not one to one: for example, position 3 sends "5" and
        // position 5 sends "3".
        switch (position){
            case 1:
            params.put("status","1");
                break;
            case 2:
                params.put("status","2");
                break;
            case 3:
                params.put("status","5");
                break;
            case 4:
                params.put("status","4");
                break;
            case 5:
                params.put("status","3");
                break;
        }
        RequestQueue.sendRequestFull(mContext, new DBNetReqModel().setAction("list").setUrlPath("depot-purchase-plan/main"), params, isSearcher, new ListRequestCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage message) {
        // Key 2020011401 is posted after a plan is saved or deleted, so the list reloads from the
        // first page.
        if (message.getKey() == RequestCodes.CODE_2020011401) {
            page = 1;
            loadData();
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Arguments are read first because initData branches on isSearcher and loadData reads
     * position. initConfig runs before initData so the adapter has its models before any data is
     * loaded.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null){
            isSearcher = getArguments().getBoolean("isSearcher");
            position = getArguments().getInt("position");
        }

        // The registration guard matters because the fragment can create its view again while it
        // stays registered until onDestroy.
        initEventBus();
        initConfig();
        initData();
        params = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The text watcher gets the clear icon so it can react to the search text; the hint, editor
     * action and clear click are wired here.
     */
    private void initListern() {
        searchEditText.setHint("编号/主题");
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchClearView.setOnClickListener(new ClearClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(searchClearView));
    }
}
