/*
 * Shows a paged list of expenditure orders fetched from the cost-expenditure/main list endpoint.
 * The list is filtered either by a status tab or, in search mode, by a typed keyword. initView
 * builds the list, adapter and pull-to-refresh layout. onViewCreated then reads the arguments,
 * loads the list config into the adapter, and either starts loading or wires up the search box.
 * loadData sends the current page and filters through RequestQueue to a callback, and showList
 * merges each result into items.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpenditureOrderListFragment extends BaseLazyFragment {


    private RecyclerView recyclerView;
    private OrderListAdapter adapter;

    EditText searchEdit;
    ImageView clearImage;

    /**
     * Page number sent to the server. Page 1 replaces the list in showList, and any higher page
     * appends to it.
     */
    int page = 1;
    RefreshLayout refreshLayout;
    private View emptyView;

    /**
     * True for the search screen. Loading waits for a search instead of starting at once, and the
     * keyword is only sent in this mode.
     */
    private boolean searcher;
    /**
     * Tab index that loadData maps to a status filter. 0, and any value other than 1 to 4, sends
     * no status.
     */
    private int position;

    /**
     * Rows shown so far across all pages; showList replaces it when page 1 arrives.
     */
    private com.alibaba.fastjson.JSONArray items = new com.alibaba.fastjson.JSONArray();
    private View searchLayout;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    public static ExpenditureOrderListFragment newInstance(boolean isSearcher, int position) {
        ExpenditureOrderListFragment mPurchaseOrderListFramgent = new ExpenditureOrderListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isSearcher", isSearcher);
        mBundle.putInt("position", position);
        mPurchaseOrderListFramgent.setArguments(mBundle);
        return mPurchaseOrderListFramgent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before initData, since initData branches on searcher and
        // loadData filters by position.
        if (getArguments() != null) {
            searcher = getArguments().getBoolean("isSearcher");
            position = getArguments().getInt("position");
        }
        initEventBus();
        // initConfig calls the adapter, so it needs the adapter that initView creates.
        initConfig();
        initData();
    }


    private void initData() {
        // In search mode no request is sent at start. The search box is shown and focused, and the
        // search button is wired instead.
        if (searcher) {
            initListern();
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            getView().findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        } else {
            loadData();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_expenditure_list;
    }

    @Override
    protected void initView(View view, Bundle data) {
        super.initView(view, data);

        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        searchLayout = view.findViewById(R.id.search_lv);
        clearImage = (ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchEdit = (EditText) view.findViewById(R.id.search_et);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.empty_view);

        refreshLayout.setEnableLoadMore(AppConstants.REFRESH_STYLE);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

        adapter = new OrderListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayoutConfig();

        adapter.setItemListener(new ExpenditureItemClickListener(this));
        // The list starts hidden behind the empty view, and showList swaps the two once rows
        // arrive.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void initConfig() {

        String fileName = "config_expenditure_list";
        String configStr = StringUtils.getConfigJson(mContext, "expenditure", fileName);
        // Without the list config the adapter gets no models, but initData still goes on to load
        // rows.
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        com.google.gson.Gson parser = new com.google.gson.Gson();
        BFMViewModelGroup viewModelGoup = parser.fromJson(configStr, BFMViewModelGroup.class);
        adapter.setModels(viewModelGoup.getData());
    }

    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new ExpenditureListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ExpenditureLoadMoreListener(this));
    }

    /**
     * Called with each page of results. It first stops whichever refresh or load-more animation is
     * running.
     */
    final void showList(com.alibaba.fastjson.JSONArray datas) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }

        // A non-empty page always shows the list, and an empty page 1 shows the empty view. An
        // empty later page changes neither, so page 3 returning 0 rows keeps the 40 rows already
        // shown.
        if (datas.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Page 1 adopts the returned array itself as items, so appends from later pages add to
        // that same array.
        if (page > 1) {
            items.addAll(datas);
        } else {
            items = datas;
        }
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
    }

    public void loadData() {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // No request is made when the API service is not available.
        if (apiService == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("page", page);
        // Each request asks for 20 rows of the current page.
        params.put("page_size", 20);

        // The keyword is sent only in search mode and only when the box has text. An empty search
        // therefore lists everything the other filters allow.
        if (searcher && !StringUtils.isEmpty(searchEdit.getText().toString())) {
            params.put("keyword", searchEdit.getText().toString());
        }

        // the tab position selects the status filter sent to the server
        switch (position) {
            case 1:
                params.put("status", "1");
                break;
            case 2:
                params.put("status", "5");
                break;
            case 3:
                params.put("status", "4");
                break;
            case 4:
                params.put("status", "3");
                break;
            default:
                break;

        }

        String method = "cost-expenditure/main";
        DBNetReqModel model = new DBNetReqModel().setAction("list").setUrlPath(method);
        // The searcher flag is passed along with the request, and the result goes to an
        // ExpenditureListCallback for this fragment.
        RequestQueue.sendRequestFull(mContext  ,model, params, searcher, new ExpenditureListCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();

    }

    private void initEventBus() {
        // The check prevents a second register call, which EventBus rejects with an exception for
        // a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {  //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    private void initListern() {
        // Sets the hint, runs a search on the keyboard action, clears the text through the clear
        // icon, and adds a text watcher that is given the clear icon.
        searchEdit.setHint("单号/流水号");
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearImage.setOnClickListener(new SearchClearClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(clearImage));
    }
}
