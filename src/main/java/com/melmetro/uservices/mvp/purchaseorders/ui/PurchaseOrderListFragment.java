/*
 * Shows one tab of purchase orders from the depot-purchase/main list action, filtered by a status
 * taken from the tab position and, in search mode, by a keyword. loadList sends one page of 20,
 * and its callback passes the rows to showList, which replaces the list on page 1 and appends on
 * later pages. page is package-visible and the refresh and load-more listeners are given this
 * fragment. Row check events are posted on the EventBus for PurchaseOrdersFragment, which records
 * them in selectedUuids, and a delete event reloads from page 1.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.BfmListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private com.melmetro.uservices.tabs.BfmListAdapter adapter;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    EditText searchEditText;
    private View searchLayout, emptyView;
    ImageView clearImage;
    /**
     * isSearcher turns on the keyword bar and keyword filter; isGoBack is pick mode, where row
     * taps return to the caller.
     */
    boolean isSearcher, isGoBack;
    /**
     * Checked rows keyed by uuid, with the row's JSON text as value; PurchaseOrdersFragment fills
     * it from check events and PurchaseOrdersBottomClickListener reads it.
     */
    public HashMap<String, String> selectedUuids;
    /**
     * 1-based page number sent with each request; showList treats page 1 as a full replace.
     */
    int page = 1;
    /**
     * Tab index that loadList maps to a status filter.
     */
    private int position;
    /**
     * Every row shown so far, across all loaded pages.
     */
    com.alibaba.fastjson.JSONArray purchaseOrders = new com.alibaba.fastjson.JSONArray();

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * Arguments go through the Bundle so they survive the fragment being recreated; onViewCreated
     * reads them back.
     */
    public static PurchaseOrderListFragment newInstance(boolean isSearcher, int position, boolean isGoBack) {
        PurchaseOrderListFragment mPurchaseOrderListFramgent = new PurchaseOrderListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isSearcher", isSearcher);
        mBundle.putBoolean("isGoBack", isGoBack);
        mBundle.putInt("position", position);
        mPurchaseOrderListFramgent.setArguments(mBundle);
        return mPurchaseOrderListFramgent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // adapter is dereferenced below, so initView must already have created it by the time this
        // runs.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isSearcher = getArguments().getBoolean("isSearcher");
            isGoBack = getArguments().getBoolean("isGoBack");
            position = getArguments().getInt("position");
        }
        // In pick mode a tapped row goes back to the caller (ListItemCallback) instead of opening its detail.
        if (isGoBack) adapter.setCallback(new ListItemCallback(this));
        initEventBus();
        initConfig();
        initData();
        // Created after initData starts the first load, which only matters if a row can be checked
        // before this line; the detail click guards against null for that reason.
        selectedUuids = new HashMap<>();
    }

    /**
     * In search mode nothing loads until the user enters text and presses the search button or the
     * keyboard search key; otherwise the first page loads at once.
     */
    private void initData() {
        if (isSearcher) {
            initListern();
            searchLayout.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            // An empty keyword is refused with a toast, so a search never goes out with no filter.
            getView().findViewById(R.id.seacher_tx).setOnClickListener(v -> {
                if (StringUtils.isEmpty(searchEditText.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                    return;
                }
                loadList();
            });
        } else {
            loadList();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_order_list;
    }

    /**
     * Builds the list, refresh layout and adapter; the empty view is shown until showList receives
     * a non-empty page.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        searchLayout = view.findViewById(R.id.search_lv);
        clearImage = (ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchEditText = (EditText) view.findViewById(R.id.search_et);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.empty_view);
        // Load-more is enabled or disabled by a shared app setting rather than per screen.
        refreshLayout.setEnableLoadMore(AppConstants.REFRESH_STYLE);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new com.melmetro.uservices.tabs.BfmListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayoutConfig();
        // Default row actions: "detail" opens the order unless in pick mode, clearing the current
        // selection first, and "check" reports the row's new state on the EventBus.
        adapter.setCallback(new BfmListAdapter.OnItemActionCallback() {
            @Override
            public void click(String action, com.alibaba.fastjson.JSONObject jsonObject) {
                if (StringUtils.isEqual(action, "detail") && !isGoBack) {
                    if (selectedUuids != null) {
                        selectedUuids.clear();
                    }
                    PurchaseOrderInfoActivity.goTo(mContext, jsonObject.getString("uuid"));
                }
            }

            @Override
            public void check(String action, boolean isCheck, com.alibaba.fastjson.JSONObject jsonObject) {
                if (StringUtils.isEqual(action, "check")) {
                    // Checked posts 2019121901 and unchecked posts 2019121902, each carrying the
                    // whole row as JSON text so PurchaseOrdersFragment can key it by uuid.
                    EventBus.getDefault().post(EventMessage.create(isCheck ? RequestCodes.CODE_2019121901 : RequestCodes.CODE_2019121902, jsonObject.toJSONString()));
                }
            }
        });
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Loads the column layout for the rows from local config; with no config the adapter keeps no
     * models.
     */
    private void initConfig() {
        String menuJson = StringUtils.getConfigJson(mContext, "purchaseorders", "config_purchase_orders_list");
        if (TextUtils.isEmpty(menuJson)) {
            return;
        }
        BFMViewModelGroup bfmViewModelGroup = new com.google.gson.Gson().fromJson(menuJson, BFMViewModelGroup.class);
        adapter.setModels(bfmViewModelGroup.getData());
    }

    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new OrderListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * Stops whichever spinner is running, then merges the page. Example: page 1 with 20 rows
     * replaces purchaseOrders, and page 2 with 20 more appends to make 40. An empty later page
     * leaves the current views unchanged, while an empty page 1 shows the empty view.
     */
    final void showList(com.alibaba.fastjson.JSONArray jsonArray) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (jsonArray.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        if (page > 1) {
            purchaseOrders.addAll(jsonArray);
        } else {
            // Page 1 takes the parsed array itself, so the next page appends into that same
            // object.
            purchaseOrders = jsonArray;
        }
        // Marks every row held, including rows from earlier pages, with hasCreatePurchase "1"
        // before it reaches the adapter.
        for (int i = 0; i < purchaseOrders.size(); i++) {
            purchaseOrders.getJSONObject(i).put("hasCreatePurchase", "1");
        }
        adapter.setDataSource(purchaseOrders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the request from the current page, a fixed size of 20, the keyword only while
     * searching with text, and a status for positions 1 to 5. Does nothing if the API service is
     * not available.
     */
    public void loadList() {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        String action = "list";
        jsonObject.put("page", page);
        jsonObject.put("page_size", 20);
        if (isSearcher && !StringUtils.isEmpty(searchEditText.getText().toString())) {
            jsonObject.put("keyword", searchEditText.getText().toString());
        }
        // Tab position to status: 1 to "1", 2 to "2", 3 to "5", 4 to "4", 5 to "3"; position 0 or
        // any other value sends no status, so all orders are listed.
        switch (position) {
            case 1:
                jsonObject.put("status", "1");
                break;
            case 2:
                jsonObject.put("status", "2");
                break;
            case 3:
                jsonObject.put("status", "5");
                break;
            case 4:
                jsonObject.put("status", "4");
                break;
            case 5:
                jsonObject.put("status", "3");
                break;
        }
        String url = "depot-purchase/main";
        RequestQueue.sendRequestFull(mContext, new DBNetReqModel().setAction(action).setUrlPath(url), jsonObject, isSearcher, new RequestQueue.DataCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(result));
                    showList(jsonArray);
                } else {
                    // A failed load-more gives its page back and stops its spinner (a refresh stops its own).
                    if (refreshLayout.isLoading()) {
                        page--;
                        refreshLayout.finishLoadMore();
                    }
                    ToastUtils.showToast(mContext, String.valueOf(result));
                }
            }
        });
    }

    /**
     * Key 2020011402 is posted after an order is deleted. It reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)//事件接收方法
    public void eventBusTransMsg(EventMessage event) {
        int key = event.getKey();
        switch (key) {
            case RequestCodes.CODE_2020011402:
                page = 1;
                loadList();
            default:
                break;
        }
    }

    /**
     * EventBus rejects registering the same subscriber twice, so the check makes repeated calls
     * harmless.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this fragment after it is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the search bar: the keyboard search key hides the keyboard and loads if text is
     * present, the clear icon leaves search mode, and the clear icon shows only while there is
     * text.
     */
    private void initListern() {
        searchEditText.setHint("采购编号/产品编号/供货商/采购人员/主题/备注");
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int type, KeyEvent keyEvent) {
                // Returns true for the search key so the editor does not also run its default
                // action; other keys return false and keep default handling.
                if (type == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if (StringUtils.isEmpty(searchEditText.getText().toString())) {
                        ToastUtils.showToast(mContext, "请输入搜索内容");
                        return true;
                    }
                    loadList();
                    return true;
                }
                return false;
            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSearcher is turned off before loading, so this load drops the keyword and
                // lists the tab unfiltered; the search bar is then hidden.
                searchEditText.setText("");
                isSearcher = false;
                loadList();
                searchLayout.setVisibility(View.GONE);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
