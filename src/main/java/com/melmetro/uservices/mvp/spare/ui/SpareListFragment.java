/*
 * Shows a paged spare-part or storeroom list whose behaviour comes from the TabItemModel passed as
 * JSON in the arguments. onCreate restores that model and subscribes to EventBus. initView and its
 * helpers wire the views, search and pull-to-refresh, and lazyLoad chooses the request action and
 * then either loads page 1 or waits for a search keyword. loadData posts page, uuid and keyword
 * and hands the reply to SpareListCallback, which fills roomList and calls onLoadFinished to stop
 * the refresh animations and show either the rows or the empty view. The toolbar title is set by
 * RoomListCallback or by a room chosen through EventBus, and choosing a room also reloads the
 * list.
 */
package com.melmetro.uservices.mvp.spare.ui;

import android.graphics.drawable.Drawable;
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
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.spare.adapter.SpareItemAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 备件列表
 */
public class SpareListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private SpareItemAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    /**
     * Made visible for the spare and storeroom tabs, and hidden again when the tab is in search
     * mode.
     */
    private View toolbarView;
    /**
     * Shown only outside search mode; tapping it opens a separate search screen through onClick.
     */
    private ImageView seacherTipsImage;
    private TextView titleView;

    /**
     * 仓库名称或备件名称
     */
    EditText searchEdit;
    private View searchLayout;
    ToolbarHelper toolbarHelper;
    ImageView seacherClearImage;
    /**
     * Must come from the "tabJson" argument, because initView, initSearch and loadData read it
     * without a null check.
     */
    TabItemModel tabItem;
    private String workNo;//工单编码
    private String spareUuid;//备件uuid
    /**
     * Package-visible so SpareListCallback can read the loading state, and assigned in
     * initRefresh.
     */
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    /**
     * Page number sent with every request. SpareListCallback appends rows only when a load-more is
     * running and this is above 1. The EventBus handler resets it to 1.
     */
    int page = 1;
    /**
     * Holds the rows the adapter shows for every tab, not only rooms. SpareListCallback replaces
     * it or appends to it, and null or empty means the empty view is shown.
     */
    JSONArray roomList = new JSONArray();
    /**
     * Sent as the action of each loadData request. initConfig overwrites it per key name, and any
     * other key keeps "product_list".
     */
    private String requestAction = "product_list";


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Kept so that the callbacks and the event handler can change the title later.
        this.toolbarHelper = toolbarHelper;
    }


    /**
     * @param uuid    工单uuid
     */
    public static SpareListFragment newInstance(String uuid, TabItemModel tabItem) {
        // The tab model travels as a JSON string and is parsed back in onCreate.
        SpareListFragment framgent = new SpareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("work_no", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Same as newInstance plus a spare uuid, which loadData sends as the "uuid" filter.
     */
    public static SpareListFragment newInstanceWithSpare(String uuid, String spareUUID, TabItemModel tabItem) {
        SpareListFragment framgent = new SpareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("work_no", uuid);
        bundle.putString("spareUUID", spareUUID);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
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
        // A search tab requests nothing until a keyword is entered, so here it only forces the
        // keyboard open; other tabs fetch page 1 at once.
        if (tabItem.isSeacher()) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            loadData(true);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so selection events reach the
        // fragment even while its view is being rebuilt.
        initEventBus();
        if (getArguments() != null) {
            workNo = getArguments().getString("uuid");
            spareUuid = getArguments().getString("spareUUID");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                // Stays null when the argument is missing or empty; initConfig then returns before
                // attaching the adapter.
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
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
        seacherTipsImage = (ImageView) rootView.findViewById(R.id.seacher_tips_imgv);
        titleView = (TextView) rootView.findViewById(R.id.toolbar_title);

        // The screen starts on the empty view with a loading message until initData runs after the
        // first reply.
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new SpareItemAdapter(getActivity());

        /*
         * 解决recyclerview条目的分界线问题
         */
        if (tabItem != null && tabItem.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }

        /**
         * 我的备件，重置标题栏
         */
        if (tabItem.getKeyName().equals("spareList")) {
            titleView.setOnClickListener(this);
        }

        // initSearch returns early for non-search tabs, so searchEdit stays null there; loadData
        // reads it only for search tabs.
        initSearch(rootView);
        initRefresh(rootView);
    }

    private void initSearch(View rootView) {
        if (!tabItem.isSeacher()) {
            return;
        }
        seacherClearImage = (ImageView) rootView.findViewById(R.id.seacher_clear_imgv);
        searchLayout = rootView.findViewById(R.id.search_lv);
        searchEdit = (EditText) rootView.findViewById(R.id.search_et);
        // Other key names keep the layout's default hint.
        switch (tabItem.getKeyName()) {
            case "spareList"://我的备件
                searchEdit.setHint("请输入备件名称");
                break;
            case "goodSpareList"://查看库房
                searchEdit.setHint("请输入库房名称！");
                break;
        }
        searchLayout.setVisibility(View.VISIBLE);
        // Search tabs start with the empty view hidden, since nothing is requested until a keyword
        // is entered.
        emptyView.setVisibility(View.GONE);
        // Each listener receives the fragment so it can call back into it.
        rootView.findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        seacherClearImage.setOnClickListener(new ClearSearchClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(seacherClearImage));
    }

    private void initRefresh(View view) {
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more and pull-to-refresh are switched on per tab by the model's flags.
        refreshLayout.setEnableLoadMore(tabItem.isLoadMore_flag());
        refreshLayout.setEnableRefresh(tabItem.isRefresh_flag());
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0f));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0f));
        refreshLayout.setOnRefreshListener(new SpareListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SpareLoadMoreListener(this));
    }

    /**
     * 界面初始化设置
     */
    private void initConfig() {
        // With no tab model the adapter is never attached to the RecyclerView, so no rows can
        // show.
        if (tabItem == null) {
            return;
        }
        // Each known key sets its request action; any other key keeps the current action.
        switch (tabItem.getKeyName()) {
            case "spareList"://我的备件
                requestAction = "product_list";
                toolbarView.setVisibility(View.VISIBLE);
                if (!tabItem.isSeacher()) {
                    // Outside search mode the spare list also requests the room list, so
                    // RoomListCallback can replace the placeholder title with a real room name or
                    // the all-rooms title.
                    loadRoomList();
                    seacherTipsImage.setVisibility(View.VISIBLE);
                    seacherTipsImage.setOnClickListener(this);
                    toolbarHelper.setTitle("库房");
                    toolbarHelper.setRightTitle("使用记录");
                } else {
                    // Search mode hides the toolbar that was just made visible above.
                    toolbarView.setVisibility(View.GONE);
                }
                break;
            case "goodSpareList"://查看库房
                toolbarView.setVisibility(View.VISIBLE);
                toolbarHelper.setTitle("查看库房");
                // Paired with the inventory/main path and the product_id field that loadData uses
                // for this tab.
                requestAction = "get_product_num";
                if (!tabItem.isSeacher()) {
                    seacherTipsImage.setVisibility(View.VISIBLE);
                    seacherTipsImage.setOnClickListener(this);
                    seacherTipsImage.setImageResource(R.mipmap.icon_spare_good_seacher_tips);
                } else {
                    toolbarView.setVisibility(View.GONE);
                }
                break;
            case "spare_use_list":
                requestAction = "use_record";
                break;
            case "spare_in_list":
                requestAction = "in_list";
                break;
            case "spare_out_list":
                requestAction = "out_list";
                break;
        }

        recyclerView.setAdapter(adapter);
        //条目点击
        adapter.setListener(new SpareItemClickListener(this));

        // Column models come from a stored config found by "spare" and the tab's config id. When
        // that config is empty, setModels is not called.
        String configKey = "spare";
        String configJson = StringUtils.getConfigJson(mContext, configKey, tabItem.getConfig_id());
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        BFMViewModelGroup modelGroup = new Gson().fromJson(configJson, BFMViewModelGroup.class);
        adapter.setModels(modelGroup.getData());
    }

    private void initData() {
        // Runs after every reply; from here on, the empty view reads as no data instead of
        // loading.
        emptyMsg.setText("暂无数据");
        if (roomList == null || roomList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The whole list is rebound and redrawn on each reply, appended pages included.
        adapter.setDatas(roomList);
        adapter.notifyDataSetChanged();
        // Once results show, a search tab hides the keyboard that lazyLoad forced open.
        if (tabItem.isSeacher()) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * EventBus接收消息
     *
     * @param msg
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // Only this key is handled; all other events are ignored.
        switch (msg.getKey()) {
            case RequestCodes.CODE_2019060501:
                if (msg.getObjectValue2() == null) {
                    return;
                }
                com.socks.library.KLog.e("tag:" + mContext.getClass().getSimpleName());
                // The sender tags the event with a host class's simple name. Events meant for
                // another host are dropped, so only the fragment in the matching screen reacts.
                if (!String.valueOf(msg.getObjectValue2()).equals(mContext.getClass().getSimpleName())) {
                    return;
                }

                if (msg.getObjectValue() == null) {
                    return;
                }
                // The payload is the chosen room as JSON text. Its uuid becomes the list filter
                // and its name the title, and the list then restarts at page 1.
                JSONObject dataJson = JSON.parseObject(String.valueOf(msg.getObjectValue()));
                String name = dataJson.getString("name");
                spareUuid = dataJson.getString("uuid");
                toolbarHelper.setTitle(name);
                page = 1;
                loadData(true);
                break;
        }
    }

    private void initEventBus() {
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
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
     * 获取备件列表
     */
    final void loadData(boolean isRe) {
        // A search tab with an empty keyword sends no request and shows a prompt suited to the tab
        // instead.
        if (tabItem.isSeacher() && TextUtils.isEmpty(searchEdit.getText().toString())) {
            switch (tabItem.getKeyName()) {
                case "spareList"://我的备件
                    ToastUtils.showToast(mContext, "请输入备件名称！");
                    break;
                case "goodSpareList"://查看库房
                    ToastUtils.showToast(mContext, "请输入库房名称！");
                    break;
            }
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // With no API service, the request is skipped without any message.
        if (apiService == null) {
            return;
        }

        JSONObject postData = new JSONObject();
        // The body always carries page and a fixed page_size of 20. uuid is added only when a
        // spare uuid is set, and keyword only in search mode.
        postData.put("page", page);
        if (!TextUtils.isEmpty(spareUuid)) {
            postData.put("uuid", spareUuid);
        }
        //模糊查询
        if (tabItem.isSeacher()) {
            postData.put("keyword", searchEdit.getText().toString());
        }
        postData.put("page_size", 20);
        String urlPath = "depot-room/main";
        // The storeroom tab also filters by the tab's extra data, sent as product_id.
        if (tabItem.getKeyName().equals("goodSpareList")) {//查看库房接口路径不同
            urlPath = "inventory/main";
            postData.put("product_id", tabItem.getExtData());
        }
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel()
                .setAction(requestAction)
                .setUrlPath(urlPath)
                , postData, new SpareListCallback(this, isRe));
    }

    final void onLoadFinished(boolean isRe) {
        // Whichever gesture started the load, both the refresh and the load-more animations are
        // stopped once the reply arrives.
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
    public void onClick(View v) {
        super.onClick(v);
        // The tips icon opens a search screen: by product for the storeroom tab and by spare uuid
        // for the others.
        if (v.getId() == R.id.seacher_tips_imgv) {
            if (tabItem.getKeyName().equals("goodSpareList")) {
                SpareListActivity.startWithProduct(mContext, tabItem.getExtData(), true);
            } else {
                SpareListActivity.startWithSpare(mContext, spareUuid, true);
            }
            return;
        }
        if (v.getId() == R.id.toolbar_right_title) {//备件列表跳转使用记录
            SpareInfoActivity.goTo(mContext, "66", "config_spare_tab", "");
            return;
        }

        if (v.getId() == R.id.toolbar_title) {
            // The host class name is passed as the tag that eventBusTransMsg later matches, so the
            // chosen room comes back to this screen.
            NewHomeFragment.goToStoreRoomListWithTag(mContext, null,mContext.getClass().getSimpleName(),false);
            return;
        }
    }

    private void loadRoomList() {
        // Sent with no body; its reply only sets the toolbar title through RoomListCallback.
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setAction("room_list").setUrlPath("depot-room/main")
                , null, new RoomListCallback(this));
    }

    final void showTitleArrow(boolean show) {
        // Passing false clears every compound drawable from the title.
        if (!show) {
            titleView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_spare_jiantou_xiala);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
        // Leaves a 4dp gap between the title text and the arrow.
        titleView.setCompoundDrawablePadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 4.0));
    }

}
