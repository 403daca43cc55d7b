/*
 * Shows one list whose layout, toolbar, row config, data source and delete rules are all chosen by
 * the keyName of a TabItemModel passed in the arguments as JSON. onCreate parses the arguments and
 * registers on EventBus. initView finds the views and, for refresh layouts, wires search and
 * pull-to-refresh. lazyLoad runs initConfig to prepare the adapter, then either requests a page
 * from the server or reads rows from the hosting CustomerInfoActivity's entity. Server replies go
 * to ListDataCallback; finishRefresh stops the refresh animations and renders through initData.
 * Deletes and receivable edits pass through MaterialDialogs before a request goes out via
 * RequestQueue.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.tabs.list.WorkListAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.mainpage.view.NewHomeFragment;
import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.widget.SearchTextWatcher;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CustomerListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CustomerListFragment extends BaseLazyFragment {

    private View emptyView,toolbarView;
    private ImageView emptyImage;
    /**
     * Parsed from the "tabJson" argument in onCreate, and its keyName picks nearly every branch
     * below. getLayoutResId and initView read it directly, so the fragment expects to be built by
     * newInstance or newInstanceGoBack.
     */
    TabItemModel tabItem;
    /**
     * Meaning depends on keyName: the customer id for customerAddressList, the contract uuid for
     * product_list deletes and receivable edits, the relation uuid for charges, and JSON array
     * text for materiel_list.
     */
    String uuid;
    /**
     * When true, the customer search opened from the toolbar is started for a result instead of
     * plainly.
     */
    boolean isGoBack;
    private ToolbarHelper toolbarHelper;
    private TextView emptyMsg, totalText;
    private WorkListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout invoiceLayout, costRecordLayout;
    private TextView receivableText, realReceivableText, receivableApplyText, expenditureText, expenditureApplyText;
    private RefreshLayout refreshLayout;
    private View searchLayout;
    ImageView  searchClearImage;
    EditText searchEdit;


    /**
     * Rows for the server-loaded lists (customerList, contractList, customerAddressList); initData
     * renders this array for those keys and it starts empty.
     */
    JSONArray dataArray = new JSONArray();
    /**
     * Page number sent with each paged list request, paired with a fixed page_size of 20.
     */
    int page = 1;
    public CustomerListFragment() {

    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("客户列表");
        // Kept so initConfig can later retitle the toolbar and add icons according to keyName.
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomerListFragment.
     */
    public static CustomerListFragment newInstance(String key, TabItemModel model) {
        CustomerListFragment framgent = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", key);
        // The model travels as JSON text in the Bundle and is parsed back in onCreate.
        bundle.putString("tabJson", JSON.toJSONString(model));
        framgent.setArguments(bundle);
        return framgent;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomerListFragment.
     */
    public static CustomerListFragment newInstanceGoBack(String key, TabItemModel model, boolean isGoBack) {
        CustomerListFragment framgent = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", key);
        // Only this factory stores isGoBack; with newInstance the key is absent and onCreate reads
        // false.
        bundle.putBoolean("isGoBack", isGoBack);
        bundle.putString("tabJson", JSON.toJSONString(model));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        // The refresh layout carries the search bar and refresh layout that initView wires only
        // when refresh_flag is set.
        if(tabItem.isRefresh_flag()){
            return R.layout.fragment_customer_refresh_list;
        }
        return R.layout.fragment_customer_list;
    }

    @Override
    protected void lazyLoad() {
        // Runs first so the adapter has its models, flags and listener before any data arrives.
        initConfig();
        if(tabItem.getKeyName().equals("customerList") ||tabItem.getKeyName().equals("contractList") ){
            // A search tab loads nothing until the user submits keywords, so only the keyboard is
            // forced open here.
            if(tabItem.isSeacher()){
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                return;
            }
            loadData(true);
        }else if(tabItem.getKeyName().equals("customerAddressList") ){
            loadData(true);
        }else{
            // Every other keyName reads rows already held locally, with no request.
            initData();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            isGoBack = getArguments().getBoolean("isGoBack");
            String tabJson = getArguments().getString("tabJson");
            // With no tabJson the field stays null, and initConfig, initData and loadData then
            // return early.
            if (!TextUtils.isEmpty(tabJson))
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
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
        totalText = view.findViewById(R.id.total_tx);
        invoiceLayout = view.findViewById(R.id.invoice_record_lv);
        costRecordLayout = view.findViewById(R.id.layout_customer_cost_record_ll);
        receivableText = view.findViewById(R.id.layout_customer_cost_tv_receivables);
        realReceivableText = view.findViewById(R.id.layout_customer_cost_tv_real_receivables);
        receivableApplyText = view.findViewById(R.id.layout_customer_cost_tv_receivables_apply);
        expenditureText = view.findViewById(R.id.layout_customer_cost_tv_expenditure);
        expenditureApplyText = view.findViewById(R.id.layout_customer_cost_tv_expenditure_apply);

        // Loading state until initData replaces the message with "暂无数据" and decides which view to
        // show.
        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WorkListAdapter(getActivity());
        // line_type 1 gets a 1dp divider; any other value, or no tab, gets the default
        // LineItemDecoration.
        if (tabItem != null && tabItem.getLine_type() == 1)
            recyclerView.addItemDecoration(new LineItemDecoration(mContext,
                    R.dimen.bfm_line_height_1dp));
        else
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));

        // The search and refresh views exist only in fragment_customer_refresh_list, so they are
        // wired only for that layout.
        if(this.tabItem.isRefresh_flag()){
            initSearch(view);
            initRefresh(view);
        }
    }

    private void initSearch(View view) {
        // Non-search tabs keep searchEdit null; loadData reads it only when isSeacher is true.
        if(!tabItem.isSeacher()){
            return;
        }
        searchClearImage = (ImageView) view.findViewById(R.id.seacher_clear_imgv);
        searchLayout = view.findViewById(R.id.search_lv);
        searchEdit = (EditText)view.findViewById(R.id.search_et);
        if(tabItem.getKeyName().equals("contractList")){
            searchEdit.setHint("请输入编号/客户/电话/销售人员");
        }else{
            searchEdit.setHint("请输入客户姓名/电话/地址");
        }

        searchLayout.setVisibility(View.VISIBLE);
        // Hidden so an empty search page does not show the "加载数据..." message before any query.
        emptyView.setVisibility(View.GONE);

        view.findViewById(R.id.seacher_tx).setOnClickListener(new SearchClickListener(this));
        searchClearImage.setOnClickListener(new ClearInputListener(this));
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(searchClearImage));
    }

    private void initRefresh(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        // Only the two paged lists allow load-more; the address list comes back in one request
        // with no page.
        if (tabItem.getKeyName().equals("customerList") || tabItem.getKeyName().equals("contractList")) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }


    /**
     * Sets up, per keyName, the toolbar title and icons, the adapter's flags and its row models.
     * The row config comes from WorkDbHelper for "works". For the two contract info config ids it
     * is tried there first and falls back to the bundled JSON from StringUtils.getConfigJson.
     * Every other config id uses only getConfigJson. Without a config string the adapter is still
     * attached but gets no models.
     */
    private void initConfig() {
        if (tabItem == null) return;
        if (tabItem.getKeyName().equals("materiel_list")) {
            toolbarView.setVisibility(View.VISIBLE);
            toolbarHelper.setTitle("物料详情");
        }
        if (tabItem.getKeyName().equals("customerAddressList")) {
            toolbarView.setVisibility(View.VISIBLE);
            toolbarHelper.setTitle("地址列表");
            if (WorkDbHelper.hasPermission("addCustomerAddress"))
                toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
        }
        if (tabItem.getKeyName().equals("customerList")) {
            adapter.setCustomerList(true);
            toolbarView.setVisibility(View.VISIBLE);
            if (!tabItem.isSeacher()) {
                if (WorkDbHelper.hasPermission("home_customer_add"))
                    toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
                toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
            } else {
                // In search mode the toolbar is hidden because the search bar takes its place.
                toolbarView.setVisibility(View.GONE);
            }

        }
        if (tabItem.getKeyName().equals("contractList")) {
            toolbarHelper.setTitle("合同列表");
            toolbarView.setVisibility(View.VISIBLE);
            if (!this.tabItem.isSeacher()) {
               toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
               toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
            } else {
                toolbarView.setVisibility(View.GONE);
            }
        }
        if (tabItem.getKeyName().equals("works")) {
            adapter.setListType(1);
        }
        // Tabs with no next screen, and the customer list, get a 10dp top margin and adapter type
        // 1. The cast means the RecyclerView's parent must be a LinearLayout.
        if (TextUtils.isEmpty(tabItem.getNext_keyName()) || tabItem.getKeyName().equals("customerList")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            adapter.setType(1);
        }

        // Attached only after all flags above are set, so the first bind already sees them.
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(new ItemRouteListener(this));

        String configData;
        if(tabItem.getKeyName().equals("works")){
            //加载配置文件
            configData = WorkDbHelper.getConfig("config_work_list");
        }else{
            // Switching on a String needs a non-null config_id for every key other than "works".
            switch (tabItem.getConfig_id()) {
                case "config_customer_info_contract":
                case "config_customer_info_contract_look_money":
                    configData = WorkDbHelper.getConfig(tabItem.getConfig_id());
                    if (TextUtils.isEmpty(configData))
                        configData = StringUtils.getConfigJson(mContext, tabItem.getConfig_id());
                    break;

                default:
                    configData = StringUtils.getConfigJson(mContext, tabItem.getConfig_id());
                    break;
            }
        }

        if (TextUtils.isEmpty(configData)) return;
        BFMViewModelGroup group = new Gson().fromJson(configData, BFMViewModelGroup.class);
        adapter.setModels(group.getData());


    }

    /**
     * Looks up the delete permission for the current keyName; any key not listed counts as
     * allowed. For example, "address" needs delCustomerAddress, and without it the call returns
     * with no dialog and no message. The "是" button hands uuid and id to ConfirmActionListener.
     */
    final void confirmDelete(String uuid, String id) {
        boolean canDel = false;
        switch (tabItem.getKeyName()) {
            case "materiel":
                canDel = WorkDbHelper.hasPermission("contract_materials_del");
                break;
            case "address":
                canDel = WorkDbHelper.hasPermission("delCustomerAddress");
                break;
            case "product":
                canDel = WorkDbHelper.hasPermission("delCustomerGood");
                break;
            case "customerAddressList":
                canDel = WorkDbHelper.hasPermission("delCustomerAddress");
                break;
            case "product_list":
                canDel = WorkDbHelper.hasPermission("contract_info_edit_good");
                break;
            case "charges":
                canDel = WorkDbHelper.hasPermission("contract_info_del_charge");
                break;
            default:
                canDel = true;
                break;
        }
        if (!canDel) return;

        new MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此项？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new ConfirmActionListener(this, uuid, id))
                .onNegative(new DismissDialogListener(this))
                .show();

    }

    /**
     * Picks the row source by keyName, fills the adapter and toggles the empty view. The three
     * server lists use dataArray. materiel_list parses uuid as a JSON array. All other keys read
     * the same-named entry from the hosting CustomerInfoActivity's entity.
     */
    private void initData() {
        // Set first so that any early return below leaves the empty view reading "no data" instead
        // of the loading text.
        emptyMsg.setText("暂无数据");
        if (tabItem == null) return;
        if (TextUtils.isEmpty(tabItem.getKeyName())) return;

        JSONArray array = null;
        if (tabItem.getKeyName().equals("customerList") || tabItem.getKeyName().equals("contractList") || tabItem.getKeyName().equals("customerAddressList")) {
            array = dataArray;
        }else  if (tabItem.getKeyName().equals("materiel_list")) {
            if (TextUtils.isEmpty(uuid)) return;
            array = JSON.parseArray(uuid);
            adapter.setShowNumber(true);
        } else {

            // These keys need the host activity to be CustomerInfoActivity, or the cast throws.
            // The extra map is handed to the adapter even when the entity is null.
            JSONObject entity = ((CustomerInfoActivity) getActivity()).getInfoEntity();
            adapter.setExSource(((CustomerInfoActivity) getActivity()).getExMap());
            if (entity == null) return;

            String key = tabItem.getKeyName();
            switch (key) {
                case "invoice":
                    // Round-tripping through JSON text turns the entry into a JSONObject whatever
                    // type the entity stored it as.
                    JSONObject jsonInvoice = JSON.parseObject(JSON.toJSONString(entity.get(tabItem.getKeyName())));
                    if (jsonInvoice != null) {
                        array = jsonInvoice.getJSONArray("list");
                        String total = jsonInvoice.getString("totalInvoice");
                        // The invoice total bar appears only when totalInvoice parses above zero,
                        // so "0.00" keeps it hidden.
                        if (StringUtils.toDouble(total) > 0) {
                            invoiceLayout.setVisibility(View.VISIBLE);
                            totalText.setText("￥" + total);
                        }
                    }
                    break;
                case "charge":
                    JSONObject json = JSON.parseObject(JSON.toJSONString(entity.get(tabItem.getKeyName())));
                    if (json != null) {
                        array = json.getJSONArray("list");
                        costRecordLayout.setVisibility(View.VISIBLE);

                        String havePay = "￥" + json.getString("havePay");
                        String haveReceive = "￥" + json.getString("haveReceive");
                        String totalAmount = "￥" + json.getString("totalAmount");
                        String waitePay = "￥" + json.getString("waitePay");
                        String waiteReceive = "￥" + json.getString("waiteReceive");

                        // Mapping: totalAmount is receivable, haveReceive is received,
                        // waiteReceive is awaiting receipt, havePay is paid, and waitePay is
                        // awaiting payment.
                        receivableText.setText(totalAmount);
                        realReceivableText.setText(haveReceive);
                        receivableApplyText.setText(waiteReceive);
                        expenditureText.setText(havePay);
                        expenditureApplyText.setText(waitePay);
                    }
                    break;
                case "product_list":
                    JSONObject obj = JSON.parseObject(JSON.toJSONString(entity.get(tabItem.getKeyName())));
                    // A missing "product_list" entry leaves the array null, so the empty view
                    // is shown.
                    if (obj == null) break;
                    array = obj.getJSONArray("list");
                    // With look_contract_money, a ChargeBottomModel summary is appended as the
                    // last row. The adapter then gets JSONObject rows followed by this one model.
                    if (WorkDbHelper.hasPermission("look_contract_money")) {
                        ChargeBottomModel model = new ChargeBottomModel();
                        model.setEdit_money(obj.getInteger("edit_money"));
                        model.setReceivable(obj.getDoubleValue("receivable_amount"));
                        model.setReal(obj.getDoubleValue("have_receivable"));
                        model.setTotal(obj.getDoubleValue("total_amount"));
                        if (array != null)
                            array.add(model);
                        else
                            KLog.d("有空指针");
                    }
                    break;
                default:
                    // Any other key expects its entity entry to be a list and re-parses it as a
                    // JSONArray.
                    array = JSON.parseArray(JSON.toJSONString(entity.get(tabItem.getKeyName())));
                    break;
            }

        }

        // An empty result also hides the invoice and charge summary bars, which the cases above
        // may have shown.
        if (array == null || array.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
            costRecordLayout.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setDatas(array);
        adapter.notifyDataSetChanged();
        // Once search results are shown, the keyboard forced open in lazyLoad is hidden again.
        if(tabItem.isSeacher()){
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        if (key == RequestCodes.CODE_20190301) {
            if (tabItem != null && !tabItem.getKeyName().equals("customerList"))
                initData();
        } else if (key == RequestCodes.CODE_20190303) {//刷新当前列表
            loadData(true);
        } else if (key == RequestCodes.CODE_2019051404) {//刷新当前列表
            loadData(true);
        } else if (key == RequestCodes.CODE_2020031301) {//刷新当前列表
            loadData(true);
        }
    }
    private void initEventBus() {
        // The check avoids a second register call, which EventBus rejects for an already
        // registered subscriber.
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
     * Builds and sends one list request, passing isRe on to ListDataCallback; page is not changed
     * here. customerAddressList sends action address_list with customer_id and no paging. The
     * other keys send action list with page, page_size 20 and, on search tabs, the keyword. The
     * URL is contract/main for contractList and customer/main otherwise. For example, a contract
     * search for "abc" on page 1 sends contract/main, list, {page:1, keyword:"abc", page_size:20}.
     */
    final void loadData(boolean isRe) {
        if(tabItem==null) return;

        if(tabItem.isSeacher()){
            // searchEdit exists only for search tabs built with refresh_flag, as initSearch runs
            // only inside the refresh layout.
            String keywords = searchEdit.getText().toString();
            if(TextUtils.isEmpty(keywords)){
                if(tabItem.getKeyName().equals("contractList")){
                    ToastUtils.showToast(mContext,"请输入编号/客户/电话/销售人员");
                }else{
                    ToastUtils.showToast(mContext,"请输入客户姓名/电话/地址！");
                }
               return;
            }
        }

        ApiService mApiService = RestApiRxJavaMagager.getApiService();
        // Without an API service nothing is sent and no callback runs.
        if(mApiService==null) return;

        JSONObject object = new JSONObject();
        String action="list",url="customer/main";
        if(tabItem.getKeyName().equals("customerAddressList")) {//获取用户地址
            action = "address_list";
            object.put("customer_id", uuid);
        }else{
            object.put("page", page);
            if(tabItem.isSeacher())
                object.put("keyword", searchEdit.getText().toString());
            object.put("page_size", 20);
        }
        if(tabItem.getKeyName().equals("contractList")){
            url = "contract/main";
        }

        DBNetReqModel db = new DBNetReqModel().setAction(action).setUrlPath(url);
        RequestQueue.sendRequestWithCallback(mContext, db, object, new ListDataCallback(this,isRe));
    }


    /**
     * refreshLayout is null in the plain layout, hence the guard. Whichever of refresh or
     * load-more is running is stopped, and the list is then always re-rendered through initData.
     */
    final void finishRefresh(boolean isRe) {
        if(refreshLayout!=null){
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
        if(view.getId()== R.id.toolbar_right_icon){
            if(tabItem.getKeyName().equals("contractList")) {
                NewHomeFragment.openContractSearch(getContext(),true);
            }else{
                // This local tabItem hides the field; it describes the new search screen, and the
                // field keeps describing this one.
                TabItemModel tabItem = new TabItemModel();
                tabItem.setRefresh_flag(true);
                tabItem.setSeacher(true);
                tabItem.setKeyName("customerList");
                tabItem.setLine_type(1);
                tabItem.setConfig_id("config_customer_list");
                tabItem.setNext_keyName("customer_info");
                tabItem.setNext_config_id("config_customer_info_tab");
                tabItem.setNext_config_bottom_id("config_customer_info_bottom");
                if(isGoBack){
                    CustomerListActivity.goToForResult(getActivity(), JSON.toJSONString(tabItem), null, isGoBack);
                }else{
                    CustomerListActivity.goTo(mContext, JSON.toJSONString(tabItem), null);
                }
            }
        }else if(view.getId()== R.id.toolbar_right_icon_2) {
            if(tabItem.getKeyName().equals("customerAddressList")) {//客户地址列表
                JSONObject jo = new JSONObject();
                // The customer id goes to the add-address screen as JSON under "customerId".
                jo.put("customerId", uuid);
                CustomerAddressAddActivity.goTo(mContext, "添加地址", jo.toJSONString(), "config_customer_address_add", "config_customer_add_address_bottom");
            }else if(tabItem.getKeyName().equals("contractList")) {//合同列表
                ContractAddActivity.goTo(mContext, "添加合同", "", "", "config_contract_add_bottom");
            }else{
                CustomerAddActivity.goTo(mContext, "添加客户", null, "config_customer_add",
                        "config_customer_add_bottom");
            }
        }
    }

    /**
     * Maps keyName to a URL and action, then sends the delete with DeleteResultListener as
     * callback. Keys with no mapping, such as those confirmDelete allows by default, return
     * without a request. product_list sends contract_uuid, uuid and id. charges sends
     * relation_uuid and uuid. Other keys send only id, so "address" with "42" posts customer/main,
     * delete_address, {id:"42"}.
     */
    final void deleteRequest(String id_or_uuid, String id) {
        String url = null, action = null;
        switch (tabItem.getKeyName()) {
            case "materiel":
                url=  "contract/main";
                action = "delete_materiel";
                break;
            case "address":
            case "customerAddressList"://删除客户地址
                url=  "customer/main";
                action = "delete_address";
                break;
            case "product":
                url=  "customer/main";
                action = "delete_product";
                break;
            case "product_list":
                url=  "contract/main";
                action = "delete_product";
                break;
            case "charges"://删除费用
                url=  "contract/main";
                action = "delete_charge";
                break;
        }
        if (TextUtils.isEmpty(action)) return;

        JSONObject object = new JSONObject();
        switch (tabItem.getKeyName()) {
            case "product_list":
                object.put("contract_uuid", uuid);
                object.put("uuid", id_or_uuid);
                object.put("id", id);
                break;
            case "charges":
                object.put("relation_uuid", uuid);
                object.put("uuid", id_or_uuid);
                break;

            default:
                object.put("id", id_or_uuid);
                break;
        }

        DBNetReqModel db = new DBNetReqModel().setAction(action).setUrlPath(url);
        RequestQueue.sendRequestWithCallback(mContext, db, object, new DeleteResultListener(this));
    }

    /**
     * Opens a decimal number input prefilled with money and limited to 1 to 9 characters.
     * alwaysCallInputCallback makes InputBackspaceListener run on each edit, not only on confirm.
     */
    void showEditMoneyDialog(String money) {

        new MaterialDialog.Builder(mContext)
                .title("编辑应收金额")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .inputRange(1, 9).alwaysCallInputCallback().input("请输入", money, new InputBackspaceListener(this))
                .negativeText("取消").onNegative(new CancelDialogListener(this))
                .positiveText("确认").onPositive(new InputConfirmListener(this))
                .show();
    }

    void modifyReceivable(String money) {
        JSONObject object = new JSONObject();
        object.put("contract_uuid", uuid);
        object.put("receivable_amount", money);
        // Unlike the other requests here, this one is stamped with the current time in
        // milliseconds.
        DBNetReqModel db = new DBNetReqModel().setTime(System.currentTimeMillis()).setAction("modify_money").setUrlPath("contract/main");
        RequestQueue.sendRequestWithCallback(mContext, db, object, new SubmitResultListener(this));
    }

}
