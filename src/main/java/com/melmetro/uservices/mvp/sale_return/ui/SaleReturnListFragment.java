/*
 * Lists sales returns page by page, filtered either by a status tab or, in search mode, by a typed
 * keyword. newInstance stores the mode and tab position as arguments, and onViewCreated reads them
 * before loading the row config and starting the first load or the search setup. requestList sends
 * the page, a page size of 20 and the filters. onDataLoaded replaces dataList for page 1 and
 * appends for later pages. The refresh, load-more, search and item listeners are each given this
 * fragment.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.order.adapter.PurchaseOrderAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleReturnListFragment extends BaseLazyFragment{

    private boolean searcher;

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {

    }

    /**
     * position selects the status filter in requestList. 0, or any value outside 1 to 5, sends no
     * status.
     */
    public static SaleReturnListFragment newInstance(boolean isSearcher, int position) {
        SaleReturnListFragment fragment = new SaleReturnListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSearcher", isSearcher);
        args.putInt("position",position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            searcher = getArguments().getBoolean("isSearcher");
            position = getArguments().getInt("position");
        }
        initEventBus();
        initConfig();
        initData();
    }

    private void initData() {
        // Search mode makes no request on start and waits for the user's search. Tab mode loads
        // the first page right away.
        if (searcher) {
            initListern();
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            getView().findViewById(R.id.seacher_tx).setOnClickListener(new SaleReturnSearchClickListener(this));
        } else {
            requestList();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_order_list;
    }

    private RecyclerView recyclerView;
    private PurchaseOrderAdapter adapter;
    private View searchLayout;
    private View emptyView;
    EditText searchEdit;
    ImageView clearButton;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private int position;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        searchLayout = view.findViewById(R.id.search_lv);
        clearButton = (ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchEdit = (EditText) view.findViewById(R.id.search_et);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.empty_view);

        //设置刷新配置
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
        adapter.setListener(new SaleReturnItemClickListener(this));
        // The list starts hidden behind the empty view until the first page arrives.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Row layout comes from the "config_contract_sales_return_list" config, parsed with Gson.
     * Without it, the adapter gets no models.
     */
    private void initConfig() {
        String jsonStr = StringUtils.getConfigJson(mContext, "sale_return", "config_contract_sales_return_list");
        if (TextUtils.isEmpty(jsonStr)) return;
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        BFMViewModelGroup viewModelGroup = gsonParser.fromJson(jsonStr, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
    }
    /**
     * 1-based page counter; page 1 means the response replaces the list instead of being appended.
     */
    int page = 1;
    private com.alibaba.fastjson.JSONArray dataList = new com.alibaba.fastjson.JSONArray();

    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new SaleReturnRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SaleReturnLoadMoreListener(this));
    }

    /**
     * Stops whichever spinner is running and treats a null response as empty. The empty view
     * appears only for an empty first page, so an empty later page leaves the rows shown. For
     * example, page 1 with 3 items shows those 3, and page 2 with 0 items changes nothing.
     */
    final void onDataLoaded(com.alibaba.fastjson.JSONArray jsonArray) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (jsonArray == null) {
            jsonArray = new com.alibaba.fastjson.JSONArray();
        }
        if (jsonArray.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (page > 1) {
            dataList.addAll(jsonArray);
        } else {
            // On page 1 the response array itself becomes dataList, so later pages are appended to
            // it.
            dataList = jsonArray;
        }
        adapter.setDatas(dataList);
        adapter.notifyDataSetChanged();
    }

    public void requestList() {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Returns without a request or any feedback when no API service is available.
        if (apiService == null) return;
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("page_size", 20);
        // The keyword is sent only in search mode and only when the box is non-empty.
        if (searcher&&!StringUtils.isEmpty(searchEdit.getText().toString())) {
            jsonObject.put("keyword", searchEdit.getText().toString());
        }
        // Tab position maps to status as 1→"1", 2→"2", 3→"3", 4→"6" and 5→"5".
        switch (position) {
            case 1:
                jsonObject.put("status", "1");
                break;
            case 2:
                jsonObject.put("status", "2");
                break;
            case 3:
                jsonObject.put("status", "3");
                break;
            case 4:
                jsonObject.put("status", "6");
                break;
            case 5:
                jsonObject.put("status", "5");
                break;
        }

        String customerUrl = "depot-sales-returns/main";
        DBNetReqModel reqModel = new DBNetReqModel().setAction("list").setUrlPath(customerUrl);
        // The searcher flag is passed through to the request queue along with the body.
        RequestQueue.sendRequestFull(mContext,reqModel,jsonObject,searcher,new SaleReturnListCallback(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        switch (event.getKey()) {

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
     * The editor action and the clear button go to listeners that are given this fragment.
     * SearchTextWatcher receives the clear button.
     */
    private void initListern() {
        searchEdit.setHint("单号/客户/电话/产品名称/产品编号");
        searchEdit.setOnEditorActionListener(new SaleReturnSearchEditorListener(this));
        clearButton.setOnClickListener(new SaleReturnSearchClearListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(clearButton));
    }

}
