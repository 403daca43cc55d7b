/*
 * Shows a paged, searchable list of goods for one inventory, fetched from "inventory/main" with
 * action "product". getData sends the uuid, the search box text, the current page and a page size
 * of 20, with GoodListCallback as the reply handler. initViewData then renders goods, or the empty
 * view when there are none. The search and load-more listeners, like the callback, are built with
 * this fragment, and page, goods and searchEdit are package-visible. The first page loads lazily,
 * and a CODE_2019080302 event resets to page 1 and fetches again.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.inventory.adapter.InventoryGoodsAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.inventory.model.InventoryGoodModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.widget.SearchTextWatcher;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InventoryGoodListFragment extends BaseLazyFragment {

    EditText searchEdit;
    ImageView searchClearImage;
    private View searchLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View emptyView;

    private String uuid;
    private TabItemModel tabItem;
    private InventoryGoodsAdapter goodAdapter;
    /**
     * The list shown by initViewData; null or empty shows the empty view instead.
     */
    List<InventoryGoodModel> goods;

    /**
     * 1-based page number sent as "page"; reset to 1 when the event reloads the list.
     */
    int page = 1;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_inventory_good_list;
    }

    public static InventoryGoodListFragment newInstance(String uuid, TabItemModel tabItem) {
        InventoryGoodListFragment fragment = new InventoryGoodListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before tabItem is read, so a sticky event delivered during registration sees
        // tabItem null and returns instead of calling getData before searchEdit is bound.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tab = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tab))
                tabItem = JSON.parseObject(tab, TabItemModel.class);

        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        searchLayout = view.findViewById(R.id.search_lv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyMsg = view.findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");


        searchLayout.setVisibility(View.VISIBLE);
        // Runs after refreshLayout is bound, because initSearch attaches the load-more listener to
        // it.
        initSearch(searchLayout);

        // Only loading more from the bottom is enabled; pull-to-refresh is off, though both a
        // header and a footer are set.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15f));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15f));

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        goodAdapter = new InventoryGoodsAdapter(mActivity);

        recyclerView.addItemDecoration(new LineItemDecoration(mContext));

        recyclerView.setAdapter(goodAdapter);
    }

    /**
     * Wires the search button, clear icon, keyboard action and load-more gesture to listener
     * objects that each hold this fragment; SearchTextWatcher gets the clear icon.
     */
    private void initSearch(View searchLayout) {
        searchClearImage = searchLayout.findViewById(R.id.seacher_clear_imgv);
        this.searchLayout = searchLayout.findViewById(R.id.search_lv);
        searchEdit = searchLayout.findViewById(R.id.search_et);
        searchLayout.findViewById(R.id.seacher_tx).setOnClickListener(new ReloadClickListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        searchClearImage.setOnClickListener(new ClearSearchListener(this));
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(searchClearImage));

    }

    @Override
    protected void lazyLoad() {
        getData();//盘点查询商品信息列表
    }

    final void initViewData() {
        // Any running refresh or load-more animation is finished first, so it stops even when the
        // result is empty and the method returns early.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }

        if (goods == null || goods.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Reads base_info.status from the host InventoryInfoActivity's entity to set the adapter
        // mode; the entity must contain base_info, and a missing status reads as 0 through
        // fastjson's getIntValue.
        JSONObject entity = ((InventoryInfoActivity) getActivity()).getInfoEntity();
        JSONObject baseObj = entity.getJSONObject("base_info");
        int status = baseObj.getIntValue("status");
        goodAdapter.setMode(status);

        // Goods are set after the mode, so the redraw uses both.
        goodAdapter.setGoods(goods);
        goodAdapter.notifyDataSetChanged();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(final EventMessage msg) {
        int key = msg.getKey();
        msg.getIntValue();
        msg.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019080302:
                if (tabItem == null) {
                    return;
                }
                // Back to the first page, so the reload requests page 1 with the current keyword.
                page = 1;
                getData();//盘点查询商品信息列表
                break;
            default:
                break;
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


    final void getData() {

        // Without an inventory uuid, no request is made and the list is left as it is.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // A null ApiService is treated as no network: a toast shows and no request is sent.
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel dbNetReqModel = new DBNetReqModel();
        dbNetReqModel.setAction("product");
        // Request body; for example, uuid "abc", an empty search and page 2 give
        // {"id":"abc","keyword":"","page":2,"pageSize":20}.
        JSONObject object = new JSONObject();
        object.put("id", uuid);
        object.put("keyword", searchEdit.getText().toString());
        object.put("page", page);
        object.put("pageSize", 20);
        dbNetReqModel.setUrlPath("inventory/main");//请求地址路径
        //开始执行请求数据
        RequestQueue.sendRequestWithCallback(mContext,
                dbNetReqModel, object,
                new GoodListCallback(this));
    }

}
