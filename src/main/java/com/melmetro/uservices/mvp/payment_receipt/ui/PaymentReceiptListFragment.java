/*
 * Shows one paged list of payment receipts, either filtered by a tab position or driven by a
 * search box. Arguments from newInstance are read in onViewCreated. Then loadReceipts builds the
 * request, ReceiptListCallback hands the returned "list" array to showReceipts, and showReceipts
 * replaces or extends the shared receipts array depending on page. The refresh, load-more, search
 * and callback helpers share the page field: they set or step it before calling loadReceipts, and
 * the callback steps it back when a load-more fails.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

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
import com.melmetro.uservices.receipt.tabs.ReceiptOrderListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentReceiptListFragment extends BaseLazyFragment {

    /**
     * Package-visible so the refresh listener and ReceiptListCallback can stop its spinners.
     */
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private View searchContainer;
    /**
     * Read by the search listeners and by the keyword step in loadReceipts.
     */
    EditText searchInput;

    private ReceiptOrderListAdapter adapter;
    /**
     * 是否为搜索模式
     */
    private boolean searchMode;

    /**
     * Tab position from the arguments; loadReceipts turns it into a status filter.
     */
    private int position;
    /**
     * 1-based number of the page to request; page 1 replaces the shown list, and higher pages are
     * appended to it.
     */
    int page = 1;

    /**
     * All rows shown so far; the adapter is given this array after each result.
     */
    private JSONArray receipts = new JSONArray();

    ImageView clearButton;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {}

    /**
     * @param isSearcher 是否为搜索模式
     * @param position   标签位置，决定按状态筛选
     * @return
     */
    public static PaymentReceiptListFragment newInstance(boolean isSearcher, int position) {
        PaymentReceiptListFragment mPurchaseOrderListFramgent = new PaymentReceiptListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isSearcher", isSearcher);
        mBundle.putInt("position", position);
        mPurchaseOrderListFramgent.setArguments(mBundle);
        return mPurchaseOrderListFramgent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, searchMode stays false and position stays 0, so the list loads at
        // once with no status filter.
        if (getArguments() != null) {
            searchMode = getArguments().getBoolean("isSearcher");
            position = getArguments().getInt("position");
        }
        // initConfig and initData use the adapter and views assigned in initView, so initView must
        // already have run; searchMode and position are read first because initData and
        // loadReceipts branch on them.
        initEventBus();
        initConfig();
        initData();
    }

    private void initData() {
        // In search mode no request is made here and the search box listeners start loading;
        // otherwise page 1 is fetched immediately.
        if (searchMode) {
            initListern();
            searchContainer.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            getView().findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(PaymentReceiptListFragment.this));
        }else {
            loadReceipts();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_order_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        searchContainer = view.findViewById(R.id.search_lv);
        clearButton = view.findViewById(R.id.seacher_clear_imgv);
        searchInput = view.findViewById(R.id.search_et);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.empty_view);
        refreshLayout.setEnableLoadMore(AppConstants.REFRESH_STYLE);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0f));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0f));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

        adapter = new ReceiptOrderListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayoutConfig();

        adapter.setWorkSelectListener(new ReceiptItemClickListener(this));

        // Starts on the empty view until showReceipts receives a non-empty page.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    private void initConfig() {
        String viewsConfig = StringUtils.getConfigJson(mContext, "payment_receipt", "config_payment_invoice_list");
        // With no config text the adapter is left without models.
        if (TextUtils.isEmpty(viewsConfig)) {
            return;
        }
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(viewsConfig, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
    }


    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new PaymentReceiptRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PaymentReceiptLoadMoreListener(this));
    }


    /**
     * Called from ReceiptListCallback on success. Stops whichever spinner is active, then replaces
     * receipts with array on page 1 and appends to it on later pages: a second page of 20 rows
     * after a first of 20 leaves 40 rows. An empty later page keeps the current list visible; the
     * empty view appears only for an empty page 1.
     */
    final void showReceipts(JSONArray array) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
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
            receipts.addAll(array);
        } else {
            receipts = array;
        }
        adapter.setDataSource(receipts);
        adapter.notifyDataSetChanged();
    }

    public void loadReceipts() {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Without an API service no request is sent and no spinner is stopped.
        if (apiService == null) {
            return;
        }
        JSONObject p = new JSONObject();
        p.put("page", page);
        p.put("page_size", 20);
        // The keyword is sent only in search mode and only when the box has text.
        if (searchMode) {
            if (!StringUtils.isEmpty(searchInput.getText().toString())) {
                p.put("keyword", searchInput.getText().toString());
            }
        }
        // Tabs 1 to 4 map to status values, with 3 and 4 swapped: position 3 sends status "4" and
        // position 4 sends "3". Position 0 or any other value sends no status.
        switch (position) {
            case 1:
                p.put("status", "1");
                break;
            case 2:
                p.put("status", "2");
                break;
            case 3:
                p.put("status", "4");
                break;
            case 4:
                p.put("status", "3");
                break;
        }
        // The reply goes to ReceiptListCallback, which either calls showReceipts or rolls back a
        // failed load-more.
        RequestQueue.sendRequestWithCallback(mContext,
                new DBNetReqModel().setAction("list").setUrlPath("depot-receipt/main"), p, new ReceiptListCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus, which avoids registering twice.
        EventBus.getDefault().unregister(this);
    }

    private void initListern() {
        searchInput.setHint("编号/票据编号/供货商");
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(clearButton));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
