/*
 * Shows a paged supplier list, optionally with a search box and pull-to-refresh. onCreate reads
 * tabJson into tabItem and the isGoBack flag, and registers the fragment on EventBus. initView
 * finds the views, shows a loading placeholder and wires the search and refresh controls. lazyLoad
 * then attaches the adapter and its column models, and either waits for a keyword or loads page 1
 * at once. loadList sends the request; SupplierListCallback fills dataList and calls onListLoaded,
 * which stops any refresh animation and lets initData switch between the empty view and the list.
 * The listener classes in this package reach page, dataList, isGoBack and searchEdit directly, so
 * these fields stay package-private.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.adapter.WorkListAdapter;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供货商列表fragment
 */
public class SupplierListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View toolbarView;
    /**
     * Stays null unless tabItem.isRefresh_flag() is set, which is why onListLoaded checks it.
     */
    private RefreshLayout refreshLayout;

    private ToolbarHelper toolbarHelper;
    /**
     * Set only by initSearchView; loadList reads it only in search mode.
     */
    EditText searchEdit;
    private View searchLayout;
    ImageView searchClearImage;

    private String uuid;
    private TabItemModel tabItem;

    /**
     * Shared with SupplierListCallback, which replaces it for page 1 and appends to it for later
     * pages; initData hands it to the adapter.
     */
    JSONArray dataList = new JSONArray();

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("供货商");
        // Kept so setToolbarTitle can set icons later, during lazyLoad.
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * 初始化对象
     *
     * @param tab_json
     */
    public static SupplierListFragment newInstance(String tab_json) {
        // Puts no "isGoBack" key, so onCreate reads false and row taps open the detail screen.
        SupplierListFragment framgent = new SupplierListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabJson", tab_json);
        framgent.setArguments(bundle);
        return framgent;
    }

    //选择供应商后返回
    boolean isGoBack;

    public static SupplierListFragment newInstanceWithBack(String tab_json, boolean isGoBack) {
        SupplierListFragment framgent = new SupplierListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabJson", tab_json);
        bundle.putBoolean("isGoBack", isGoBack);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_refresh_list;
    }

    @Override
    protected void lazyLoad() {
        // initConfig runs first so the adapter is attached before any response arrives.
        initConfig();
        if (tabItem.isSeacher()) {
            // In search mode nothing loads yet: the keyboard is shown, because loadList would
            // refuse an empty keyword anyway.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            loadList(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a CODE_2020020401 message reloads the
        // list for the whole life of the fragment, not just while its view is shown.
        initEventBus();

        if (getArguments() != null) {
            this.uuid = getArguments().getString("uuid");
            isGoBack = getArguments().getBoolean("isGoBack");
            String tab_json = getArguments().getString("tabJson");

            // With no tabJson, tabItem stays null and initConfig, initData and loadList all return
            // early.
            if (!TextUtils.isEmpty(tab_json)) {
                this.tabItem = JSON.parseObject(tab_json, TabItemModel.class);
            }

        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        this.recyclerView = view.findViewById(R.id.bfm_rv);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.emptyImage = view.findViewById(R.id.item_empty_image);
        this.emptyMsg = view.findViewById(R.id.item_empty_msg);
        this.toolbarView = view.findViewById(R.id.my_toolbar);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        // The empty view doubles as a loading indicator until the first result; initData later
        // changes this text to the no-data message.
        emptyMsg.setText("加载数据...");

        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Created here but attached to the RecyclerView only in initConfig, during lazyLoad.
        adapter = new WorkListAdapter(getActivity());

        //在recyclerview 中添加分割线
        if (null != tabItem && tabItem.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }

        // Without refresh_flag, neither search nor pull-to-refresh is wired, and searchEdit and
        // refreshLayout stay null.
        if (tabItem.isRefresh_flag()) {
            initSearchView(view);
            initRefreshLayout(view);
        }
    }

    // 显示搜索控件及其绑定事件
    private void initSearchView(View view) {
        if (!tabItem.isSeacher()) return;

        searchClearImage = (ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchLayout = view.findViewById(R.id.search_lv);
        searchEdit = (EditText) view.findViewById(R.id.search_et);
        searchEdit.setHint("供货商名称");

        searchLayout.setVisibility(View.VISIBLE);
        // Hides the loading placeholder so the search bar stands alone until the first search.
        emptyView.setVisibility(View.GONE);

        view.findViewById(R.id.seacher_tx).setOnClickListener(new RefreshOnClickListener(this));
        searchClearImage.setOnClickListener(new ClearSearchClickListener(this));
        // The keyboard's search or Enter key runs loadList(true) through SearchEditorListener.
        searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(searchClearImage));
    }

    // 刷新加载控件和绑定事件
    private void initRefreshLayout(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // With load-more off the user cannot pull up to reach SupplierLoadMoreListener, so page
        // stays at 1 unless this is turned on.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));

        refreshLayout.setOnRefreshListener(new SupplierRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SupplierLoadMoreListener(this));
    }

    private void setToolbarTitle(String text) {
        toolbarHelper.setTitle(text);
        toolbarView.setVisibility(View.VISIBLE);
        // The add icon appears only with the "creat_supplier" permission; the search icon is
        // always set. Both are handled in onClick.
        if (WorkDbHelper.hasPermission("creat_supplier"))
            toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);//"新建供货商"
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);//"搜索按钮"

    }

    //初始化配置
    private void initConfig() {
        if (null == tabItem) {
            return;
        }
        setToolbarTitle("供货商");

        if (tabItem.isSeacher()) {
            // Search mode hides the toolbar it just showed, leaving the search bar at the top.
            toolbarView.setVisibility(View.GONE);
        }

        recyclerView.setAdapter(adapter);

        // This setData overload takes the row-tap handler; the rows themselves arrive later
        // through setData(JSONArray) in initData.
        adapter.setData(new SupplierItemClickListener(this));

        // Column layout comes from a locally stored config; if none is found, the adapter keeps
        // its click handler but gets no models.
        String model_title = StringUtils.getConfigJson(mContext, "supplier",  "config_supplier_list");
        if (TextUtils.isEmpty(model_title)) {
            return;
        }
        Gson gson = new Gson();
        BFMViewModelGroup group = gson.fromJson(model_title, BFMViewModelGroup.class);

        //设置adapter数据
        adapter.setModels(group.getData());

    }

    //回传数据，并关闭activity
    void postResultAndFinish(String jsonStr, int type) {
        // The event is posted before finish() so subscribers get the chosen row, tagged with
        // CODE_2019122702 and the row's type, while the result code is set on the closing
        // activity.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122702, type, jsonStr));
        getActivity().setResult(4002);
        getActivity().finish();
    }

    //加载列表数据，并显示在界面上
    int page = 1;
    private void initData() {
        // Set before any check, so the empty view now reads as no data rather than loading.
        emptyMsg.setText("暂无数据");
        if (tabItem == null) {
            return;
        }

        JSONArray list = dataList;
        // A null or empty list shows the empty view and skips the adapter, so any earlier rows
        // stay in the adapter behind the hidden list.
        if (null == list || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);//暂无列表数据
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The whole accumulated array is passed each time, so after an append the adapter redraws
        // every row, not just the new page.
        adapter.setData(list);
        adapter.notifyDataSetChanged();

        if (tabItem.isSeacher()) {
            // Once results are shown in search mode, the keyboard is hidden so it does not cover
            // the list.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    @org.greenrobot.eventbus.Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // Only CODE_2020020401 is acted on; it reloads using the current page and, in search mode,
        // the current keyword. Other keys are ignored.
        switch (msg.getKey()) {
            case RequestCodes.CODE_2020020401:
                loadList(true);
                break;
        }
    }

    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //网络请求，查询列表数据
    final void loadList(final boolean isRe) {
        if (this.tabItem == null) {
            return;
        }
        // In search mode an empty box sends no request and only shows a prompt; searchEdit must
        // exist here, so this path assumes initSearchView ran.
        if (tabItem.isSeacher() && TextUtils.isEmpty(searchEdit.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入供货商名称！");
            return;
        }

        // The body for page 1 with keyword "abc" is {"page":1,"keyword":"abc","page_size":20};
        // outside search mode the keyword key is left out.
        JSONObject param = new JSONObject();
        param.put("page", page);
        if (tabItem.isSeacher()) {
            param.put("keyword", searchEdit.getText().toString());
        }

        // 每页20条
        param.put("page_size", 20);
        DBNetReqModel model = new DBNetReqModel()
                .setAction("list")
                .setUrlPath("depot-supplier/main");
        RequestQueue.sendRequestWithCallback(mContext, model, param, new SupplierListCallback(this, isRe));
    }

    //更新界面列表
    final void onListLoaded(boolean isRe) {
        // Finishes whichever animation is running, refresh or load-more, then redraws from
        // dataList.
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

    //点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The search icon set in setToolbarTitle calls NewHomeFragment.goToSupplierList with true;
        // the add icon opens SupplierAddActivity with an empty string.
        if (v.getId() == R.id.toolbar_right_icon) {
            NewHomeFragment.goToSupplierList(getContext(), true);
            return;

        } else if (v.getId() == R.id.toolbar_right_icon_2) {
            SupplierAddActivity.goTo(mContext, "");
            return;
        }

    }
}
