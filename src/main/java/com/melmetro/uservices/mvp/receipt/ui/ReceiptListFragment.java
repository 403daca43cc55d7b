/*
 * Shows one tab of the receipt and invoicing list, or a search screen for it, as a paged
 * RecyclerView fed by the "list" request on depot-invoice/main. loadList builds each request from
 * the shared page counter, a page size of 20, the optional keyword and a status chosen from the
 * tab position. ReceiptListCallback hands the result to showList, which replaces the rows on page
 * 1 and appends them on later pages. The package-private fields searchEdit, clearButton,
 * refreshLayout and page are read and changed by this package's listener and callback classes,
 * which advance, reset or roll back page around each loadList call.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.melmetro.uservices.mvp.receipt.adapter.PurchaseOrderAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收款开票列表及搜索
 */


public class ReceiptListFragment extends BaseLazyFragment  {
    /**
     * Set from the "isSearcher" argument; in search mode nothing loads until a keyword is
     * submitted, and that keyword is sent with each request.
     */
    private boolean searchMode;
    /**
     * Tab index from the "position" argument; loadList maps it to a status filter.
     */
    private int position;

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;

    /**
     * 适配器
     */
    private PurchaseOrderAdapter adapter;

    /**
     * Package-private so that the search listeners can read and clear the keyword.
     */
    EditText searchEdit;
    ImageView clearButton;
    /**
     * 搜索栏部分
     */
    private View searchLayout;

    /**
     * 设置刷新框架
     */
    RefreshLayout refreshLayout;

    /**
     * 当前页
     */
    int page = 1;

    private View emptyView;

    /**
     * Rows given to the adapter: replaced by the response array on page 1 and extended by each
     * later page.
     */
    private JSONArray dataList = new JSONArray();

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * These argument keys must match the ones read back in onViewCreated.
     */
    public static ReceiptListFragment newInstance(boolean isSearcher,int position) {
        ReceiptListFragment mPurchaseOrderListFramgent = new ReceiptListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isSearcher", isSearcher);
        mBundle.putInt("position",position);
        mPurchaseOrderListFramgent.setArguments(mBundle);
        return mPurchaseOrderListFramgent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fragment stays in list mode on tab 0, which sends no status
        // filter.
        if (getArguments() != null) {
            searchMode = getArguments().getBoolean("isSearcher");
            position=getArguments().getInt("position");
        }
        initEventBus();
        // initConfig calls into the adapter created in initView, so initView must already have
        // run.
        initConfig();
        initData();
    }

    private void initData() {
        // Search mode only wires up the search controls; list mode loads page 1 at once.
        if (searchMode) {
            initListern();
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();

            // 点击搜索
            getView().findViewById(R.id.seacher_tx).setOnClickListener(new ReceiptSearchClickListener(this));
        } else {
            loadList();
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
        searchLayout = view.findViewById(R.id.search_lv);
        clearButton=(ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchEdit=(EditText) view.findViewById(R.id.search_et);
        refreshLayout=(RefreshLayout) view.findViewById(R.id.refreshLayout);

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

        adapter.setListener(new ReceiptItemClickListener(this));

        // The empty view stays in place of the list until a non-empty result arrives.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void initConfig() {
        String config = StringUtils.getConfigJson(mContext, "receipt", "config_receipt_make_out_list");
        // With no config, no models are set on the adapter.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        BFMViewModelGroup bfmViewModelGroup = new Gson().fromJson(config,BFMViewModelGroup.class);
        adapter.setModels(bfmViewModelGroup.getData());
    }

    private void refreshLayoutConfig() {
        refreshLayout.setOnRefreshListener(new ReceiptRefreshListener(this));

        refreshLayout.setOnLoadMoreListener(new ReceiptLoadMoreListener(this));
    }

    void showList(final JSONArray arr) {
        // showList stops both spinners after a successful load; ReceiptListCallback stops them
        // itself after a failure.
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.finishRefresh();
        }
        if (this.refreshLayout.isLoading()) {
            this.refreshLayout.finishLoadMore();
        }

        // An empty page after the first leaves the rows and views as they are. For example, if
        // pages 1 and 2 brought 40 rows and page 3 returns none, those 40 rows stay on screen.
        if (arr.size()>0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if (page > 1) {
            dataList.addAll(arr);
        } else {
            // On page 1 the response array itself becomes dataList, so later appends extend that
            // same array.
            dataList = arr;
        }
        adapter.setDatas(this.dataList);
        adapter.notifyDataSetChanged();
    }


    public void loadList() {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Without an ApiService no request is sent and no callback runs.
        if (apiService == null) {
            return;
        }

        final JSONObject reqData = new JSONObject();
        reqData.put("page", this.page);
        reqData.put("page_size", 20);

        // The keyword is sent only in search mode and only when the box has text; the text is not
        // trimmed.
        if (searchMode && !StringUtils.isEmpty(searchEdit.getText().toString())) {
            reqData.put("keyword", searchEdit.getText().toString());
        }
        // 按标签位置筛选状态
        switch (position){
            // Positions 1 and 2 send status "1" and "2", while 3 and 4 send "4" and "3". Position
            // 0, or any position outside 1 to 4, sends no status.
            case 0:
                break;
            case 1:
                reqData.put("status", "1");
                break;
            case 2:
                reqData.put("status", "2");
                break;
            case 3:
                reqData.put("status", "4");
                break;
            case 4:
                reqData.put("status", "3");
                break;
        }

        RequestQueue.sendRequestWithCallback(
            mContext,
            new DBNetReqModel()
                .setAction("list")
                .setUrlPath("depot-invoice/main"),
            reqData,
            new ReceiptListCallback(this));
    }

    //eventbus
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        message.getKey();
    }

    /**
     * 初始化事件总线
     */
    private void initEventBus() {
        // The check avoids the exception EventBus raises when the same subscriber registers twice,
        // as it would if the view were created again.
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

    private void initListern() {//初始化监听

        searchEdit.setHint("编号/客户/电话/申请人");
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        // Shows the clear button only while the trimmed text is non-empty; a box holding only
        // spaces keeps it hidden.
        searchEdit.addTextChangedListener(new TextWatcher() {//监听输入框内容的改变
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入改变后操作
                if (searchEdit.getText().toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

}
