/*
 * Lists purchase returns page by page in one of two modes set by newInstance: a plain list
 * filtered by the tab position, or a search list that waits for a keyword. onViewCreated reads the
 * arguments, initConfig gives the row config to the adapter created in initView, and initData
 * either wires the search controls or loads the first page. loadList sends a "list" request whose
 * result goes to SearchDataCallback, and showItems merges the rows into items, with the page field
 * deciding between replacing and appending. Listener objects receive this fragment and use its
 * package-visible fields.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.purchasereturn.tabs.ReturnOrderListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购退货单列表
 */
public class PurchaseReturnListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private ReturnOrderListAdapter listAdapter;
    /**
     * True in search mode: the search bar shows, requests carry the keyword, and nothing loads
     * until a search is started.
     */
    private boolean isSearcher;
    /**
     * Tab index from newInstance; loadList turns it into a status filter.
     */
    private int position;
    RefreshLayout refreshLayout;
    EditText searchEdit;
    ImageView clearButton;
    private View searchLayout;
    /**
     * 1-based page number, package-visible; showItems reads it to decide between replacing and
     * appending rows.
     */
    int page = 1;
    /**
     * All rows shown so far; replaced on page 1 and extended on later pages.
     */
    private JSONArray items = new JSONArray();
    private View emptyView;

    /**
     * Both values go into the arguments bundle so they survive fragment recreation, and
     * onViewCreated reads them back.
     */
    public static PurchaseReturnListFragment newInstance(boolean isSeaher, int position) {
        PurchaseReturnListFragment mPurchaseOrderListFramgent = new PurchaseReturnListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isSearcher", isSeaher);
        mBundle.putInt("position", position);
        mPurchaseOrderListFramgent.setArguments(mBundle);
        return mPurchaseOrderListFramgent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the defaults stay: list mode with position 0, which sends no status
        // filter.
        if (getArguments() != null) {
            isSearcher = getArguments().getBoolean("isSearcher");
            position = getArguments().getInt("position");
        }
        initEventBus();
        // initConfig uses listAdapter, so initView must already have created it.
        initConfig();
        initData();
    }

    private void initData() {
        // Search mode wires the search controls and waits for the search tap; list mode loads the
        // first page right away.
        if (isSearcher) {
            initListern();
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            getView().findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        } else {
            loadList();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_order_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.bfm_rv);
        searchLayout = view.findViewById(R.id.search_lv);
        clearButton = view.findViewById(R.id.seacher_clear_imgv);
        searchEdit = view.findViewById(R.id.search_et);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.empty_view);

        // 允许刷新
        refreshLayout.setEnableLoadMore(AppConstants.REFRESH_STYLE);
        // 是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(false);
        // 头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        // 设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

        listAdapter = new ReturnOrderListAdapter(getActivity());
        recyclerView.setAdapter(listAdapter);

        refreshLayoutConfig();

        listAdapter.setWorkSelectListener(new SearchItemClickListener(this));
        // The empty view stays visible until showItems receives rows.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Reads the row layout from the fixed list config; with no config text the adapter gets no
     * models.
     */
    private void initConfig() {
        String configText = StringUtils.getConfigJson(mContext,
                "purchase_return",
                "config_purchase_sales_return_list");
        if (TextUtils.isEmpty(configText)) {
            return;
        }
        Gson gson = new Gson();
        BFMViewModelGroup baseInfoModel = gson.fromJson(configText, BFMViewModelGroup.class);
        listAdapter.setModels(baseInfoModel.getData());
    }

    /**
     * 设置刷新加载更多监听
     */
    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchLoadMoreListener(this));
    }

    /**
     * Stops any running refresh or load-more animation, treats a null array as empty and switches
     * to the empty view only on page 1. Page 1 replaces items, later pages append to it. Example:
     * page 2 with 20 rows after a full first page leaves 40 rows, and an empty page 3 keeps those
     * 40 rows visible.
     */
    final void showItems(JSONArray array) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (array == null) {
            array = new JSONArray();
        }
        if (array.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        if (page > 1) {
            items.addAll(array);
        } else {
            items = array;
        }
        listAdapter.setDataSource(items);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Returns without a request when no ApiService is available. Asks for 20 rows of the current
     * page; the keyword is sent only in search mode and only when the field is not empty.
     */
    public void loadList() {
        ApiService mApiService = RestApiRxJavaMagager.getApiService();
        if (mApiService == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("page", page);
        object.put("page_size", 20);
        if (isSearcher && !StringUtils.isEmpty(searchEdit.getText().toString())) {
            object.put("keyword", searchEdit.getText().toString());
        }

        String url = "depot-purchase-returns/main";
        String action = "list";
        // Tab position to status code: 1 gives "1", 2 gives "2", 3 gives "5", 4 gives "4" and 5
        // gives "3". Position 0 or any other value adds no status, so all returns are listed.
        switch (position) {
            case 1:
                /*待审*/
                object.put("status", "1");
                break;
            case 2:
                /*审核通过*/
                object.put("status", "2");
                break;
            case 3:
                /*完成*/
                object.put("status", "5");
                break;
            case 4:
                /*审核不通过*/
                object.put("status", "4");
                break;
            case 5:
                /*无效*/
                object.put("status", "3");
                break;
        }
        // The result goes to SearchDataCallback, which receives this fragment.
        RequestQueue.sendRequestFull(mContext,
                new DBNetReqModel()
                        .setAction(action)
                        .setUrlPath(url),
                object, isSearcher,
                new SearchDataCallback(this));
    }

    //***********             EventBus接受消息
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage mEventMessage) {
        mEventMessage.getKey();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the search hint, sends keyboard actions to SearchEditorActionListener, lets the clear
     * button empty the field and passes the clear button to a SearchTextWatcher.
     */
    private void initListern() {
        searchEdit.setHint("退货编号/供货商/申请人");
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new ClearButtonListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(clearButton));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

}
