/*
 * Shows a paged, pull-to-refresh list of cost-share records fetched with the apportion/main list
 * action, with an optional keyword search mode and an optional mode that returns the tapped row.
 * onCreate registers on EventBus and decodes the tab settings from the arguments, initView builds
 * the list, search bar and refresh layout, and lazyLoad applies the row config and then either
 * fetches page 1 or waits for a keyword. Each fetch goes through loadList. Its
 * ListResponseCallback writes page and dataArray back into this fragment and calls finishRefresh,
 * which redraws the list through initData. The package-private fields page, dataArray, searchEdit
 * and isGoBack are shared with the listener classes in this package.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.adapter.WorkListAdapter;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class CostShareListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View toolbarView;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private ToolbarHelper toolbarHelper;
    private TabItemModel tabItem;
    private String uuid;

    ImageView clearImage;
    private View searchLayout;
    /**
     * Package-private so the search listeners can reach it. It is set only for a search-mode tab
     * that also has refresh_flag, and stays null otherwise.
     */
    EditText searchEdit;
    /**
     * When true, a tapped row is handed back through returnResult instead of opening its detail
     * screen. It is false unless newInstanceGoBack set it, because getBoolean defaults to false.
     */
    boolean isGoBack;

    /**
     * Same as the one-argument newInstance, but also stores isGoBack for onCreate to read back.
     * tabJson must be TabItemModel JSON, since onCreate parses it with fastjson.
     */
    public static CostShareListFragment newInstanceGoBack( String tabJson,  boolean isGoBack) {
        CostShareListFragment framgent = new CostShareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabJson", tabJson);
        bundle.putBoolean("isGoBack", isGoBack);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected void initToolbar(ToolbarHelper tb) {
        tb.setTitle("费用分摊");
        this.toolbarHelper = tb;
    }

    public static CostShareListFragment newInstance(String TabJson) {
        CostShareListFragment framgent = new CostShareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabJson", TabJson);
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * The TabItemModel is serialized to JSON so it can travel in the argument Bundle, and onCreate
     * parses it back into a new object.
     */
    public static CostShareListFragment newInstance(String uuid, TabItemModel tabItem) {
        CostShareListFragment framgent = new CostShareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_refresh_list;
    }

    @Override
    protected void lazyLoad() {
        initConfig();
        // In search mode nothing is fetched here: the keyboard is forced open and the first
        // request waits for a search action. Otherwise page 1 is loaded at once.
        if (tabItem.isSeacher()){
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }else {
            loadList(true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, before any view exists, keeps eventBusTransMsg active until
        // onDestroy unregisters it.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            isGoBack = getArguments().getBoolean("isGoBack");

            String TabJson = getArguments().getString("tabJson");
            // Without tabJson, tabItem stays null, and initConfig, initData and loadList then
            // return early.
            if (!TextUtils.isEmpty(TabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(TabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bfm_rv);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) rootView.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) rootView.findViewById(R.id.item_empty_msg);
        toolbarView = rootView.findViewById(R.id.my_toolbar);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);


        // This placeholder text shows until the first response, when initData switches it to the
        // no-data text.
        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WorkListAdapter(this.getActivity());

        // Line type 1 selects the decoration built with the 1dp height dimension; any other value
        // uses the default constructor.
        if (tabItem!=null&&tabItem.getLine_type()==1){
            recyclerView.addItemDecoration(new com.melmetro.uservices.viewmodule.LineItemDecoration(
                    mContext, R.dimen.bfm_line_height_1dp));
        }else {
            recyclerView.addItemDecoration(new com.melmetro.uservices.viewmodule.LineItemDecoration(mContext));
        }

        // The search bar and the refresh layout are wired only when refresh_flag is set. Otherwise
        // refreshLayout stays null, which is why finishRefresh checks it.
        if ( tabItem.isRefresh_flag()){
            initSearch(rootView);
            initRefresh(rootView);
        }


    }

    private void initSearch(View rootView) {
        // Only search-mode tabs get the search bar. Hiding the empty view means no placeholder
        // shows until the first search result comes back.
        if (!tabItem.isSeacher())return;

        clearImage = rootView.findViewById(R.id.seacher_clear_imgv);
        searchLayout = rootView.findViewById(R.id.search_lv);
        searchEdit = rootView.findViewById(R.id.search_et);
        searchEdit.setHint("主题/产品/采购主题/入库主题");
        searchLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The search button and the keyboard action both call loadList(true), so each search
        // restarts at page 1. The clear icon only empties searchEdit.
        rootView.findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        clearImage.setOnClickListener(new ClearSearchListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(clearImage));
    }

    private void initRefresh(View rootView) {
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        // A pull-down runs loadList(true). A pull-up raises page in LoadMoreListener first and
        // then runs loadList(false), which appends the rows.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    private void setTitle(String title) {

        // Besides the title, this makes the toolbar visible and shows the right-hand icon whose
        // click onClick handles.
        toolbarHelper.setTitle(title);
        toolbarView.setVisibility(View.VISIBLE);
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);

    }

    private void initConfig() {
        if (tabItem == null) return;

        setTitle("费用分摊");

        // This must come after setTitle, which makes the toolbar visible; search mode then hides
        // it again.
        if (tabItem.isSeacher()){
            toolbarView.setVisibility(View.GONE);
        }

        recyclerView.setAdapter(adapter);
        // This setData overload receives the ItemClickListener for row button taps. The rows
        // themselves are handed over later by initData.
        adapter.setData(new ItemClickListener(this));

        // Row view models come from a locally stored config JSON. If it is empty, the adapter gets
        // no models and the method stops here.
        String configName = StringUtils.getConfigJson(mContext,
                "cost_share", "config_charge_apportion_list");

        if (TextUtils.isEmpty(configName)) return;
        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(configName, BFMViewModelGroup.class);
        adapter.setModels(modelGroup.getData());
    }

    /**
     * Posts the chosen row JSON and opType under CODE_2019122702, then sets result code 4002 and
     * finishes the host activity.
     */
    void returnResult(String object, int opType) {
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122702,opType,object));
        getActivity().setResult(4002);
        getActivity().finish();
    }

    private void initData() {
        // Runs after every response, whether it succeeded or failed. A null or empty dataArray
        // shows the no-data view instead of the list.
        emptyMsg.setText("暂无数据");
        if (tabItem == null) return;

        if (dataArray == null || dataArray.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(dataArray);
        adapter.notifyDataSetChanged();
        // Once results are shown in search mode, the keyboard is hidden, undoing the
        // ALWAYS_VISIBLE setting made in lazyLoad.
        if (tabItem.isSeacher()){
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // Other keys are ignored. CODE_2020020401 reloads from page 1, and in search mode that
        // still needs a non-empty keyword.
        if (msg.getKey() == RequestCodes.CODE_2020020401) {
            loadList(true);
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
     * This is the 1-based page number sent to the server. A reload resets it to 1,
     * LoadMoreListener raises it, and ListResponseCallback lowers it after a later page fails.
     */
    int page = 1;
    /**
     * Holds the rows that initData shows. It is replaced when page 1 arrives and appended to for
     * later pages.
     */
    com.alibaba.fastjson.JSONArray dataArray = new com.alibaba.fastjson.JSONArray();

    final void loadList(boolean reload) {
        if (tabItem == null) return;

        // An empty keyword in search mode stops the request with a toast, and loadList itself
        // leaves page unchanged.
        if (tabItem.isSeacher() && TextUtils.isEmpty(searchEdit.getText().toString())) {

            ToastUtils.showToast(mContext, "请输入费用分摊名称！");
            return;
        }

        // a reload starts again from the first page
        if (reload) {
            page = 1;
        }

        // Example: the second pull-up after a reload sends page=3 with page_size=20, plus keyword
        // in search mode.
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("page", page);
        if (tabItem.isSeacher()){
            params.put("keyword",searchEdit.getText().toString());
        }
        params.put("page_size", 20);
        DBNetReqModel dbNetReqModel = new DBNetReqModel();
        String action = "list";
        dbNetReqModel.setAction(action);

        String urlPath = "apportion/main";
        dbNetReqModel.setUrlPath(urlPath);

        // The callback keeps the reload flag and writes its results back into this fragment's page
        // and dataArray.
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, params, new ListResponseCallback(this,reload));


          }

    /**
     * Stops whichever indicator is running, pull-down or pull-up, and then redraws the list from
     * dataArray.
     */
    final void finishRefresh(boolean reload) {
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


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles the click first; only the toolbar's right icon gets extra
        // handling here.
        if (view.getId() == R.id.toolbar_right_icon) {
            NewHomeFragment.goToCostShareList(getContext(),true);
        }
    }


}
