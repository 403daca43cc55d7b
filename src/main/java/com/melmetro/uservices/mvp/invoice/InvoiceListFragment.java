/*
 * Shows one tab of an invoice detail screen as a list of records taken from the host activity's
 * data. The tab's TabItemModel is passed as a fastjson string in the fragment arguments and is
 * parsed back in onCreate. Its fields then choose the layout, the divider height, whether pull-up
 * load-more is on and the adapter's display type. On lazy load, initConfig attaches the adapter
 * and applies any cached view-model config. After that, initData fills the adapter from the
 * JSONArray named by the tab's keyName, or leaves the empty view showing. The fragment stays
 * registered on the default EventBus from onCreate until onDestroy.
 */
package com.melmetro.uservices.mvp.invoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceListFragment extends BaseLazyFragment {
    private String uuid;
    /**
     * Set only through newInstanceGoBack; a fragment built by newInstance reads false, since
     * getBoolean returns false for a missing key.
     */
    private boolean isGoBack;
    /**
     * Rebuilt from "tabJson" in onCreate and null when that argument is empty. getLayoutResId,
     * initView and initRefreshLayout need it non-null, while initConfig and initData return early
     * when it is null.
     */
    private TabItemModel tabItemModel;

    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View toolbarView;
    private RefreshLayout refreshLayout;

    private ToolbarHelper toolbarHelper;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用列表");
        this.toolbarHelper =toolbarHelper;
    }

    /**
     * Packs the values onCreate reads back: the id under "uuid" and the tab model as a fastjson
     * string under "tabJson", so the model can be rebuilt whenever the fragment is re-created from
     * its arguments.
     */
    public static InvoiceListFragment newInstance(String uuid, TabItemModel tabItemModel) {
        InvoiceListFragment framgent = new InvoiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Same arguments as newInstance plus isBack under "isGoBack".
     */
    public static InvoiceListFragment newInstanceGoBack(String uuid, TabItemModel tabItemModel, boolean isBack) {
        InvoiceListFragment framgent = new InvoiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isGoBack", isBack);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        // A tab with refresh_flag true gets the layout that initRefreshLayout searches for the
        // refresh container. This reads tabItemModel, so it needs the argument already parsed in
        // onCreate.
        if (tabItemModel.isRefresh_flag())
            return R.layout.fragment_customer_refresh_list;
        else
            return R.layout.fragment_customer_list;
    }

    @Override
    protected void lazyLoad() {
        // initConfig must come first: it attaches the adapter and sets its models, and initData
        // then pushes rows into that same adapter.
        initConfig();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEventBus checks isRegistered, so a second onCreate on the same instance does not
        // register it twice.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            isGoBack = getArguments().getBoolean("isGoBack");
            String tabJson = getArguments().getString("tabJson");
            // A missing or empty "tabJson" leaves tabItemModel null.
            if (!TextUtils.isEmpty(tabJson))
                tabItemModel = JSON.parseObject(tabJson, TabItemModel.class);
        }
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) view.findViewById(R.id.item_empty_msg);
        toolbarView = view.findViewById(R.id.my_toolbar);

        //暂无数据
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        // The empty view doubles as a loading state: it shows this text until initData replaces it
        // with the no-data text or hides the view.
        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Created here but attached to the RecyclerView only in initConfig, after its type has
        // been chosen.
        adapter = new WorkListAdapter(getActivity());
        //如果为行列高
        if (tabItemModel != null && tabItemModel.getLine_type() == 1) {
            // line_type 1 uses the 1dp dimension. Any other value, or a null model, uses
            // LineItemDecoration's single-argument form.
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        if (tabItemModel.isRefresh_flag())
            initRefreshLayout(view);

    }

    private void initRefreshLayout(View view) {
        // This view exists only in the refresh layout, which getLayoutResId picks for the same
        // refresh_flag that leads here.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more is on only for the "customerList" and "contractList" keys. keyName must be
        // non-null, because equals is called on it.
        if (tabItemModel.getKeyName().equals("customerList") || tabItemModel.getKeyName().equals("contractList"))
            refreshLayout.setEnableLoadMore(true);
        else
            refreshLayout.setEnableLoadMore(false);
        // Pull-down refresh is off for every tab, so only the footer's load-more can fire, and
        // only for the two keys above.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15));

        // Both listeners are built with this fragment, and both are set even when their gesture is
        // disabled.
        refreshLayout.setOnRefreshListener(new PageResetListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    private JSONArray items = new JSONArray();
    int pageNo = 1;

    private void initConfig() {
        if (tabItemModel == null) {
            return;
        }
        // A tab with no next_keyName, or the customer list even when it has one, gets a 10dp top
        // margin and adapter type 1.
        if (TextUtils.isEmpty(tabItemModel.getNext_keyName()) || tabItemModel.getKeyName().equals("customerList")) {
            // The cast requires the RecyclerView's parent to be a LinearLayout in both layouts.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, UIUtil.dip2px(mContext, 10), 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            adapter.setType(1);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new LogActionListener(this));
        //尝试从缓存读取
        String cache = StringUtils.getConfigJson(mContext, cacheName, tabItemModel.getConfig_id());
        // With no cache, the adapter's models are left unset, because no other method in this
        // class sets them.
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        // Gson turns the cached JSON into a BFMViewModelGroup, and its data list becomes the
        // adapter's models.
        BFMViewModelGroup config = new Gson().fromJson(cache, BFMViewModelGroup.class);
        adapter.setModels(config.getData());
    }

    /**
     * Passed to StringUtils.getConfigJson. As a field initializer it is set at construction, so it
     * is ready before initConfig runs even though it is declared below that method.
     */
    private String cacheName = "invoice";

    private void initData() {
        // The no-data text is set before any early return, so every path below that keeps the
        // empty view visible shows it instead of the loading text.
        emptyMsg.setText("暂无数据");
        if (tabItemModel == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItemModel.getKeyName()))
            return;
        // The host must be InvoiceDetailActivity, or both casts throw ClassCastException. The
        // extra map reaches the adapter even when the info object turns out to be null.
        JSONObject workLogInfo = ((InvoiceDetailActivity) getActivity()).getInfoEntity();
        adapter.setExSource(((InvoiceDetailActivity) getActivity()).getExMap());
        if (workLogInfo == null) {
            return;
        }
        // keyName picks the array out of the shared info object; for keyName "contractList" the
        // tab lists that object's contractList array. A null or empty array shows the empty view.
        JSONArray logList = workLogInfo.getJSONArray(tabItemModel.getKeyName());
        if (logList == null || logList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            //第一次加载数据
            if (adapter != null)
                adapter.setDatas(logList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage logMessage) {
        logMessage.getKey();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer holds this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_right_icon) {

        } else if (id == R.id.toolbar_right_icon_2) {

        }
    }
}
