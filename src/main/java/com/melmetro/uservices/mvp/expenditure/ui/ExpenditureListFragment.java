/*
 * Shows one list tab of an expenditure detail screen, or a searchable, paged customer or contract
 * list, chosen by the TabItemModel in its arguments. On lazy load, initConfig attaches the adapter
 * and gives it row models from a bundled "expenditure" config. Rows then come either from the
 * hosting ExpenditureInfoActivity's record through initData, or from a list request sent by
 * loadList. For the "expend_list" tab, the config depends on the record's relation_type, status
 * and hasResponse, and may be rewritten to label a delete action. Package-visible fields and final
 * methods serve the listener and callback classes built here with this fragment as owner.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支出单详情 列表
 */
public class ExpenditureListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private ExpenseListAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View toolbarView;
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    /**
     * Set only in initSearch, so it stays null unless the tab is both refreshable and searchable.
     */
    EditText searchEdit;
    private View searchLayout;

    private ToolbarHelper toolbarHelper;

    /**
     * Record uuid from the arguments; loadList sends it as customer_id for address lists, and
     * delData sends it as the record uuid.
     */
    String uuid;
    private boolean isGoBack;
    private View listContainer;
    private TextView moneyText;
    private View moneyRelationView;

    TabItemModel tabItemModel;

    ImageView clearImage;
    private TextView totalText;
    private TextView realText;
    private TextView revText;

    /**
     * Starts as an empty array with page 1; loadList sends the current page value as the page
     * request field.
     */
    JSONArray dataArray = new JSONArray();
    int page = 1;
    /**
     * Becomes true once fetchDeleteConfig has built the delete-labelled config.
     */
    boolean configLoaded = false;

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("费用列表");

        this.toolbarHelper = helper;
    }

    public static ExpenditureListFragment newInstance(String uuid, TabItemModel model) {
        ExpenditureListFragment fragment = new ExpenditureListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(model));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same arguments as newInstance plus isGoBack; newInstance omits that key, which getBoolean in
     * onCreate reads as false.
     */
    public static ExpenditureListFragment newInstanceGoBack(String uuid, TabItemModel model, boolean isGoBack) {
        ExpenditureListFragment fragment = new ExpenditureListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isGoBack", isGoBack);
        bundle.putString("tabJson", JSON.toJSONString(model));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_expenditure_detail_list;
    }

    @Override
    protected void lazyLoad() {
        // initConfig must run first, because it attaches the adapter to recyclerView and sets its
        // row models before any rows load.
        initConfig();
        if (tabItemModel.getKeyName().equals("customerList")) {
            // A searchable customer list does not load yet, since loadList refuses an empty
            // keyword; it only forces the soft keyboard open.
            if (tabItemModel.isSeacher()) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                loadList(true);
            }

        } else {
            // Every other key takes its rows from the host activity's record, not from a request.
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            isGoBack = getArguments().getBoolean("isGoBack");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItemModel = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        listContainer = rootView.findViewById(R.id.expenditure_lv);
        moneyText = (TextView) rootView.findViewById(R.id.money_tx);
        moneyRelationView = rootView.findViewById(R.id.expenditure_detail_money_relation);
        totalText = (TextView) rootView.findViewById(R.id.total_tx);
        realText = (TextView) rootView.findViewById(R.id.real_tx);
        revText = (TextView) rootView.findViewById(R.id.rev_tx);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bfm_rv);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) rootView.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) rootView.findViewById(R.id.item_empty_msg);
        toolbarView = rootView.findViewById(R.id.my_toolbar);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        // The view starts with the empty view showing a loading message and the list hidden;
        // initData sets the final state.
        emptyMsg.setText("加载数据...");

        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to recyclerView only in initConfig.
        adapter = new ExpenseListAdapter(getActivity());

        // Line type 1 uses the bfm_line_height_1dp divider height; any other value, or a null
        // model, uses LineItemDecoration's default.
        if (tabItemModel != null && tabItemModel.getLine_type() == 1) {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        }

        // Search and pull-refresh are wired only for refreshable tabs, and initSearch also returns
        // early unless the tab is searchable; tabItemModel must be non-null here.
        if (tabItemModel.isRefresh_flag()) { //是否可刷新
            initSearch(rootView);
            initRefresh(rootView);
        }
    }

    private void initSearch(View rootView) {
        if (!tabItemModel.isSeacher()) {
            return;
        }
        clearImage = (ImageView) rootView.findViewById(R.id.seacher_clear_imgv);
        searchLayout = rootView.findViewById(R.id.search_lv);
        searchEdit = (EditText) rootView.findViewById(R.id.search_et);

        searchEdit.setHint("请输入客户姓名/电话/地址");
        // Showing the search row hides the empty view, so a searchable tab opens on a blank list
        // rather than the loading message.
        searchLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        rootView.findViewById(R.id.seacher_tx).setOnClickListener(new RefreshClickListener(this));
        clearImage.setOnClickListener(new ClearTextClickListener(this));
        searchEdit.setOnEditorActionListener(new ExpenseSearchActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(clearImage));
    }

    private void initRefresh(View rootView) {
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Only customerList and contractList can page with load-more; every other tab gets
        // pull-to-refresh alone.
        if (tabItemModel.getKeyName().equals("customerList") || tabItemModel.getKeyName().equals("contractList")) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15f));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15f));
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    private void initConfig() {
        if (tabItemModel == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItemModel.getNext_keyName())) {
            // The layout params are cast to LinearLayout.LayoutParams, so recyclerView's parent
            // must be a LinearLayout. A tab with no next_keyName gets a 10dp top gap and
            // background type 1.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(0, UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(params);
            adapter.setBackgroundType(1);
        }
        // The adapter is attached and given its item listener before any config lookup, so both
        // are in place even when a lookup below returns early.
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new ExpenseItemClickListener(this));
        String json = null;
        if (StringUtils.isEqual("expend_list", tabItemModel.getKeyName())) {
            // Requires ExpenditureInfoActivity with a "basic" object in its entity; a tab restored
            // before the entity is loaded gets no rows.
            if (((ExpenditureInfoActivity) getActivity()).getInfoEntity() == null) {
                return;
            }
            // relation_type, status and hasResponse all come from the record's "basic" object,
            // which must exist.
            String relation_type = ((ExpenditureInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("relation_type");
            String status = ((ExpenditureInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("status");
            String hasResponse = ((ExpenditureInfoActivity) getActivity()).getInfoEntity().getJSONObject("basic").getString("hasResponse");
            // relation_type "1" uses the expenditure config and shows the money relation view. "3"
            // uses the final-link config and leaves that view's visibility as it was. Any other
            // value hides the view and uses the uuid-list config.
            if (StringUtils.isEqual("1", relation_type)) {
                json = StringUtils.getConfigJson(mContext, "expenditure", "config_expenditure_details_expenditure");
                moneyRelationView.setVisibility(View.VISIBLE);
            } else if (StringUtils.isEqual("3", relation_type)) {
                json = StringUtils.getConfigJson(mContext, "expenditure", "config_expenditure_details_final_link");
            } else {
                moneyRelationView.setVisibility(View.GONE);
                // The delete-labelled copy is used only when status is "1", hasResponse is not "1"
                // and the user holds expenditure_details_add. For example, relation_type "2",
                // status "1" and hasResponse "0" with that permission go through
                // fetchDeleteConfig.
                if (StringUtils.isEqual("1", status)
                        && !StringUtils.isEqual("1", hasResponse)
                        && WorkDbHelper.hasPermission("expenditure_details_add")) {
                    json = fetchDeleteConfig("config_expenditure_detail_uuid_list");
                } else {
                    json = StringUtils.getConfigJson(mContext, "expenditure", "config_expenditure_detail_uuid_list");
                }
            }
        } else {
            // Tabs other than expend_list load the bundled "expenditure" config named by their own
            // config_id.
            json = StringUtils.getConfigJson(mContext, "expenditure", tabItemModel.getConfig_id());
        }
        // With no config text, the adapter keeps whatever row models it had, which is none on
        // first load.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Only the parsed group's data list reaches the adapter.
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        BFMViewModelGroup bFMViewModelGroup = gsonParser.fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(bFMViewModelGroup.getData());
    }

    private void initData() {
        // The loading text is replaced first, so every exit, early ones included, leaves the
        // no-data message on the empty view.
        emptyMsg.setText("暂无数据");
        if (tabItemModel == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItemModel.getKeyName())) {
            return;
        }
        // The cast requires ExpenditureInfoActivity as host; a null record leaves the visible
        // state unchanged.
        JSONObject job = ((ExpenditureInfoActivity) getActivity()).getInfoEntity();
        if (job == null) {
            return;
        }
        JSONArray jarr = null;
        // The section may be an object holding a "list" array, or the array itself. For example,
        // {"expend_list":{"list":[a,b],"payment_amount":"10"}} gives rows [a,b] and a summary of
        // ¥10, while {"items":[c]} with key "items" gives rows [c].
        if (job.get(tabItemModel.getKeyName()) instanceof JSONObject) {
            jarr = job.getJSONObject(tabItemModel.getKeyName()).getJSONArray("list");
            if (StringUtils.isEqual("expend_list", tabItemModel.getKeyName())) {
                showPaymentSummary(job.getJSONObject(tabItemModel.getKeyName()));
            }
        } else {
            jarr = job.getJSONArray(tabItemModel.getKeyName());
        }

        if (jarr != null && jarr.size() != 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDataList(jarr);
            adapter.notifyDataSetChanged();
            // Once rows show on a searchable tab, the keyboard is forced hidden, reversing the
            // always-visible mode lazyLoad may have set.
            if (tabItemModel.isSeacher()) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // An empty section also hides listContainer, which showPaymentSummary made visible, so
            // no money summary shows without rows.
            listContainer.setVisibility(View.GONE);
        }

    }

    private void showPaymentSummary(JSONObject job) {
        // Each value gets a ¥ prefix exactly as the record holds it, with no number formatting:
        // payment_amount "120.5" displays as ¥120.5.
        String money = "¥" + (job.getString("payment_amount"));
        String total = "¥" + job.getString("amount_payable");    //应收总额
        String real = "¥" + job.getString("finish_payment");     //已收金额
        String rev = "¥" + job.getString("amount_payable_balance");  //未收余额
        totalText.setText(total);
        realText.setText(real);
        revText.setText(rev);
        moneyText.setText(money);
        // listContainer holds these totals, and only this method makes it visible.
        listContainer.setVisibility(View.VISIBLE);
    }

    /**
     * eventBus 回调
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        // The subscription is not sticky, so only messages posted while this fragment is
        // registered refresh it; other keys are ignored.
        int key = event.getKey();
        if (key == RequestCodes.CODE_2020010801) {
            //刷新数据
            initData();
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
        // Pairs with the registration in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    // 加载数据
    final void loadList(boolean isRe) {
        if (tabItemModel == null) {
            return;
        }
        // A searchable tab needs a non-empty keyword; otherwise a prompt toast, worded for
        // contracts or customers by key name, replaces the request. searchEdit is set only when
        // the tab is also refreshable.
        if (tabItemModel.isSeacher() && TextUtils.isEmpty(searchEdit.getText().toString())) {
            if (tabItemModel.getKeyName().equals("contractList")) {
                ToastUtils.showToast(mContext, "请输入编号/客户/电话/销售人员");
            } else {
                ToastUtils.showToast(mContext, "请输入客户姓名/电话/地址！");
            }
            return;
        }
        // The ApiService is only checked for presence; the request itself goes through
        // RequestQueue.
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            return;
        }
        JSONObject beanJson = new JSONObject();
        String action = "list";
        // Address lists send customer_id with this record's uuid and no paging fields; every other
        // key sends page, page_size 20 and, when searchable, the keyword.
        if (tabItemModel.getKeyName().equals("customerAddressList")) {
            action = "address_list";
            beanJson.put("customer_id", uuid);
        } else {
            //page
            beanJson.put("page", page);
            if (tabItemModel.isSeacher()) {
                beanJson.put("keyword", searchEdit.getText().toString());
            }
            //page_size
            beanJson.put("page_size", 20);
        }
        // customerAddressList also goes to customer/main; only contractList uses contract/main.
        // For example, a searchable contractList with keyword "abc" on page 1 sends
        // {"page":1,"keyword":"abc","page_size":20} with action list to contract/main.
        String urlPath = "customer/main";
        if (tabItemModel.getKeyName().equals("contractList")) {
            urlPath = "contract/main";
        }
        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setAction(action).setUrlPath(urlPath);
        // isRe is passed unchanged to ListDataCallback together with this fragment.
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, beanJson, new ListDataCallback(this, isRe));
    }

    //完成刷新
    final void finishRefresh(boolean isRe) {
        // refreshLayout is null on tabs that are not refreshable. Both the refresh and load-more
        // indicators are checked because either may be running, and afterwards rows are rebuilt
        // from the host record through initData.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
        //相关信息显示
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (R.id.toolbar_right_icon == id) {

        } else if (R.id.toolbar_right_icon_2 == id) {

        }
    }

    //删除功能
    private String fetchDeleteConfig(String configKey) {
        // Marks configLoaded, then labels the first option of the first data entry with the delete
        // text and returns the re-serialized config. For example,
        // {"data":[{"data_opt":[{"k":"v"}]}]} gains "right_keyValue" in that first option. The
        // config must parse and hold a "data" array whose first entry has a non-empty data_opt.
        configLoaded = true;
        String configJson = StringUtils.getConfigJson(mContext, "expenditure", configKey);
        JSONObject configJ = JSON.parseObject(configJson);
        JSONArray arr = configJ.getJSONArray("data");
        if (arr.size() > 0) {
            JSONObject item = arr.getJSONObject(0);
            JSONArray opt = item.getJSONArray("data_opt");
            JSONObject jOpt = opt.getJSONObject(0);
            jOpt.put("right_keyValue", "删除");
            configJ.put("data", arr);
        }
        return configJ.toJSONString();
    }

    //提示删除单个产品
    final void showDelDialog(String product_id) {
        // Nothing is deleted until the positive button is pressed, which hands product_id to
        // DeleteDataDialogListener; the negative button goes to DismissDialogListener.
        new MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此产品？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new DeleteDataDialogListener(this, product_id))
                .onNegative(new DismissDialogListener(this))
                .show();
    }

    //删除某个产品列表
    final void delData(String id) {
        // Sends detail_delete to cost-expenditure/main with the record uuid and item id, and
        // SubmitResultCallback receives the result; unlike loadList, no ApiService check runs
        // first.
        JSONObject beanJson = new JSONObject();
        beanJson.put("uuid", uuid);
        beanJson.put("id", id);
        String action = "detail_delete";
        String urlPath = "cost-expenditure/main";

        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel()
                .setAction(action).setUrlPath(urlPath), beanJson, new SubmitResultCallback(this));
    }
}
