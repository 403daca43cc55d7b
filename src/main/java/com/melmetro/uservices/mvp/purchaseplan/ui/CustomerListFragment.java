/*
 * Shows one tab of a purchase plan's detail page as a list driven by a tab configuration passed in
 * the arguments. initConfig parses a JSON layout config into the adapter's row models, and
 * initData fills the rows from the host PurchasePlanInfoActivity's extra entity. When that entity
 * is absent, initData sends a detail request instead. finishRefreshAndReload and an EventBus
 * message both end in initData re-reading the entity, so the host activity holds the state these
 * paths share.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private WorkListAdapter adapter;
    com.alibaba.fastjson.JSONArray dataList = new com.alibaba.fastjson.JSONArray();
    int pageNum = 1;
    private View toolbarView;
    private ToolbarHelper toolbarHelper;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    /**
     * Tab configuration decoded from the "tabJson" argument; it stays null when that argument is
     * missing or empty, and then initConfig, initData and requestDetail return early.
     */
    TabItemModel tabItem;
    private TextView totalText;
    /**
     * 计划单的uuid
     */
    String planUuid;

    /**
     * 下拉刷新
     */
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private LinearLayout productNumLayout;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("客户列表");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * 根据计划单uuid和标签配置创建页面
     */
    public static CustomerListFragment newInstance(String planUuid, TabItemModel model) {
        // The tab model is serialized to JSON with fastjson so it fits in the Bundle; onCreate
        // parses it back into a new TabItemModel.
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", planUuid);
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(model));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_plan_info_refresh_list;
    }

    @Override
    protected void lazyLoad() {
        // initConfig must run first: it attaches the adapter and sets its row models before
        // initData hands it the data.
        initConfig();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reload messages can arrive for the
        // fragment's whole lifetime.
        initEventBus();
        if (getArguments() != null) {
            planUuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) view.findViewById(R.id.item_empty_msg);
        toolbarView = view.findViewById(R.id.my_toolbar);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        totalText = (TextView) view.findViewById(R.id.total_tx);
        productNumLayout = (LinearLayout) view.findViewById(R.id.plan_product_num_lv);

        // Until initData runs, the empty view doubles as a loading indicator and the list stays
        // hidden.
        String text = "加载数据...";
        emptyMsg.setText(text);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkListAdapter(getActivity());
        //分割线
        if (tabItem != null && tabItem.getLine_type() == 1) {
            // line_type 1 uses the 1dp height dimension for dividers; any other value, or a null
            // tabItem, uses LineItemDecoration's default.
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }
        initRefresh(view);
    }


    /**
     * 初始化下拉刷新
     */
    private void initRefresh(View view) {
        // Header and footer titles use text size 15; refresh and load-more are handed to listener
        // objects that hold this fragment.
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new PurchasePlanRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PurchasePlanLoadMoreListener(this));
    }


    private void initConfig() {
        // Without a tab configuration the adapter is never attached to the RecyclerView.
        if (tabItem == null) {
            return;
        }
        // Tabs with no next_keyName, or the "customerList" tab, get a 10dp top gap and adapter
        // type 1. The cast requires the RecyclerView to sit in a LinearLayout.
        if (TextUtils.isEmpty(tabItem.getNext_keyName()) || tabItem.getKeyName().equals("customerList")) {
            //设置顶部间距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(params);
            adapter.setType(1);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new PurchasePlanItemClickListener(this));
        // Default row layout: the config JSON for this tab's config_id in the "purchaseplan"
        // group.
        String text = StringUtils.getConfigJson(mContext, "purchaseplan", tabItem.getConfig_id());

        // Both values come from the host's info entity, so the fragment must be attached to a
        // PurchasePlanInfoActivity; requireNonNull throws when it is detached.
        String status = ((PurchasePlanInfoActivity) Objects.requireNonNull(getActivity())).getInfoEntity().getString("status");
        String sub_status = ((PurchasePlanInfoActivity) Objects.requireNonNull(getActivity())).getInfoEntity().getString("sub_status");
        //产品列表配置在状态允许且有修改权限时，使用可编辑的产品列表配置
        if (StringUtils.isEqual("config_purchase_plan_info_product_list", tabItem.getConfig_id()) &&
                (StringUtils.isEqual("1", status) || StringUtils.isEqual("2", status) && StringUtils.isEqual(sub_status, "0") &&
                        WorkDbHelper.hasPermission("purchase_plan_info_edit_good"))) {
            // Because && binds tighter than ||, status "1" alone selects the editable layout,
            // while status "2" also needs sub_status "0" and the edit permission. For example,
            // status "2" with sub_status "1" keeps the plain config.
            text = buildProductListJson();
            productEditMode = true;
        }


        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Gson maps the config onto BFMViewModelGroup; its data list defines how each row is
        // drawn.
        com.google.gson.Gson parser = new com.google.gson.Gson();
        BFMViewModelGroup group = parser.fromJson(text, BFMViewModelGroup.class);

        adapter.setModels(group.getData());
    }

    private void initData() {
        emptyMsg.setText("暂无数据");
        if (tabItem == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }
        com.alibaba.fastjson.JSONArray array = null;
        // With no extra entity yet, a detail request is sent and array stays null, so the empty
        // view shows until initData runs again.
        if (((PurchasePlanInfoActivity) getActivity()).getExtraEntity() == null) {
            requestDetail(false);
        } else {
            com.alibaba.fastjson.JSONObject entity = ((PurchasePlanInfoActivity) getActivity()).getExtraEntity();
            switch (tabItem.getKeyName()) {
                // The product tab nests its rows under "list" and carries "total_num" for the
                // count row, e.g. {"product":{"list":[...],"total_num":"5"}}.
                case "product":
                    array = entity.getJSONObject(tabItem.getKeyName()).getJSONArray("list");
                    String total = entity.getJSONObject(tabItem.getKeyName()).getString("total_num");
                    totalText.setText(total);
                    productNumLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    array = entity.getJSONArray(tabItem.getKeyName());
            }
        }
        // An empty result also hides the product count row, which the product branch may have just
        // shown.
        if (array == null || array.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            productNumLayout.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setDatas(array);
        adapter.notifyDataSetChanged();
        // Search tabs keep the soft keyboard hidden when the window gains focus.
        if (tabItem.isSeacher()) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * 接受返回消息
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        // Only this code triggers a reload. ThreadMode.MAIN keeps initData's view changes on the
        // main thread.
        if(eventMessage.getKey() == RequestCodes.CODE_2020022603) {
            initData();
        }
    }

    /**
     * 初始化eventBus,注册监听
     */
    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册eventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求计划单详情数据
     */
    final void requestDetail(boolean isRe) {
        // Returns without sending anything when there is no tab configuration or no API service.
        if (tabItem == null) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }

        DBNetReqModel netReqModel = new DBNetReqModel();
        netReqModel.setAction("detail");
        com.alibaba.fastjson.JSONObject contentJson = new com.alibaba.fastjson.JSONObject();
        contentJson.put("uuid", planUuid);

        netReqModel.setUrlPath("depot-purchase-plan/main");
        // Sends the plan uuid with action "detail" to "depot-purchase-plan/main"; isRe is passed
        // through to PurchasePlanDataCallback along with this fragment.
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, contentJson, new PurchasePlanDataCallback(this, isRe));
    }

    /**
     * Stops whichever of the refresh and load-more animations is running, then rebuilds the list
     * from the activity's entity via initData.
     */
    final void finishRefreshAndReload(boolean isRe) {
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

    /**
     * Set to true in initConfig and in buildProductListJson; this class never sets it back to
     * false.
     */
    Boolean productEditMode = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    /**
     * Starts from the product list config and returns it unchanged when the plan has a
     * relation_uuid. Otherwise it sets data[0].data_opt[0].right_keyValue to "删除", the delete
     * label.
     */
    private String buildProductListJson() {
        productEditMode = true;
        String text = StringUtils.getConfigJson(mContext, "purchaseplan", "config_purchase_plan_info_product_list");
        String relation_uuid = ((PurchasePlanInfoActivity) Objects.requireNonNull(getActivity())).getInfoEntity().getString("relation_uuid");

        if (!StringUtils.isEmpty(relation_uuid))
            return text;
        // Needs a "data" array whose first element has a non-empty "data_opt" array.
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(text);
        com.alibaba.fastjson.JSONArray array = json.getJSONArray("data");
        if (array.size() > 0) {
            array.getJSONObject(0).getJSONArray("data_opt").getJSONObject(0).put("right_keyValue", "删除");
            json.put("data", array);
        }
        return json.toJSONString();
    }

    /**
     * 删除确认对话框
     */
    final void showDelDialog(String product_id) {
        // Confirming hands product_id to DeleteConfirmListener; "否" goes to DismissDialogListener,
        // and nothing is deleted then.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此产品？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new DeleteConfirmListener(this, product_id))
                .onNegative(new DismissDialogListener(this))
                .show();
    }


    /**
     * Sends action "delete_product" with the plan uuid and product id; SubmitResultCallback
     * receives the outcome.
     */
    final void delData(String product_id) {
        com.alibaba.fastjson.JSONObject query = new com.alibaba.fastjson.JSONObject();
        query.put("uuid", planUuid);
        query.put("id", product_id);
        RequestQueue.sendRequestWithCallback(
                mContext,
                new DBNetReqModel().setAction("delete_product").setUrlPath("depot-purchase-plan/main"),
                query, new SubmitResultCallback(this));
    }
}
