/*
 * Shows one depot list (inbound, outbound, transfer, inventory-check or storeroom), or the item
 * rows of one depot document, driven by a TabItemModel passed as fastjson text in the arguments.
 * onCreate decodes the arguments and registers for EventBus, initToolbar and initView bind the
 * views, and lazyLoad then configures the toolbar and adapter. After that it either asks the
 * server for a page through loadList or renders data the host already holds via initData.
 * onRefreshComplete and the CODE_2019060503 event both end in initData, which picks its rows by
 * key. Row actions (startGoodAdd, confirmDelete/delData, sendResultAndFinish) are package-visible
 * so listeners in this package can call them.
 */
package com.melmetro.uservices.mvp.depot.ui;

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

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.adapter.WorkListAdapter;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.mvp.inventory.ui.InvenToryAddActivity;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepotListFragment extends BaseLazyFragment {
    /**
     * Document uuid sent with deletes and product edits; for materiel_list it instead carries a
     * JSON array of rows that initData parses.
     */
    private String uuid;
    TabItemModel tabItemModel;
    boolean goBack;
    /**
     * Custom toolbar view that setToolbarTitle shows and initConfig may hide again in search mode.
     */
    private View myToolbar;

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        // The helper is kept because initConfig and setToolbarTitle change titles and icons later,
        // after lazyLoad; for the five keys initConfig knows, the title set here is replaced.
        helper.setTitle("客户列表");
        this.helper = helper;
    }

    /**
     * The tab model travels as fastjson text under tabJson because onCreate rebuilds it from the
     * arguments; isGoBack is not stored here, so Bundle.getBoolean leaves goBack false.
     */
    public static DepotListFragment newInstance(String uuid, TabItemModel tabItemModel) {
        DepotListFragment framgent = new DepotListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    public static DepotListFragment newInstanceWithBack(String uuid, TabItemModel tabItemModel, boolean isGoBack) {
        DepotListFragment framgent = new DepotListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putBoolean("isGoBack", isGoBack);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * 获取布局的资源id
     */
    @Override
    protected int getLayoutResId() {
        // Reads tabItemModel, so onCreate must have decoded tabJson before the layout is
        // requested; initView sets up search and refresh only when refresh_flag picked this
        // refresh layout.
        if (tabItemModel.isRefresh_flag())
            return R.layout.fragment_customer_refresh_list;
        return R.layout.fragment_customer_list;
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // initConfig runs first so the adapter is attached and configured before any rows arrive;
        // it needs helper, recyclerView and adapter from initToolbar and initView.
        initConfig();
        if (tabItemModel.getKeyName().equals("depot_in_list") || tabItemModel.getKeyName().equals("depot_store_room_list") || tabItemModel.getKeyName().equals("depot_out_list") || tabItemModel.getKeyName().equals("depot_transfer_list") || tabItemModel.getKeyName().equals("inventory_list")) {
            // In search mode nothing is fetched yet: the keyboard is forced open and loading waits
            // for a keyword; other list keys fetch the first page at once, and keys outside the
            // five render local data.
            if (tabItemModel.isSeacher())
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            else
                loadList(true);
        } else
            initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so CODE_2019060503 events can re-render
        // the list for the fragment's whole lifetime.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabJson;
            goBack = getArguments().getBoolean("isGoBack");
            tabJson = getArguments().getString("tabJson");
            // Without tabJson tabItemModel stays null, and initConfig, initData and loadList then
            // return early.
            if (!TextUtils.isEmpty(tabJson))
                tabItemModel = JSON.parseObject(tabJson, TabItemModel.class);
        }
    }

    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private WorkListAdapter adapter;
    /**
     * Rows shown for the five list keys; initData renders whatever this array holds at that
     * moment, and it is package-visible, so other classes in this package can fill it.
     */
    JSONArray dataList = new JSONArray();

    @Override
    protected void initView(View rootView, Bundle bundle) {
        super.initView(rootView, bundle);
        recyclerView = rootView.findViewById(R.id.bfm_rv);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = rootView.findViewById(R.id.item_empty_image);
        emptyMsg = rootView.findViewById(R.id.item_empty_msg);
        myToolbar = rootView.findViewById(R.id.my_toolbar);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        // Starts in a loading state, with the empty view showing a loading message and the list
        // hidden until initData decides which of the two to show.
        emptyMsg.setText("加载数据...");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WorkListAdapter(getActivity());

        // line_type 1 uses the 1dp divider height resource; any other value, or no tab model, uses
        // LineItemDecoration's default.
        if (tabItemModel != null && tabItemModel.getLine_type() == 1)
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        else
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        // Search and pull-to-refresh are wired only when refresh_flag chose the refresh layout.
        if (tabItemModel.isRefresh_flag()) {
            initSearch(rootView);
            initRefresh(rootView);
        }
    }

    ImageView clearImage;
    EditText searchEdit;
    private View searchLayout;

    /**
     * 初始化搜索
     *
     * @param rootView
     */
    private void initSearch(View rootView) {
        // Returns before any search view is looked up, so clearImage, searchLayout and searchEdit
        // stay null outside search mode; loadList touches searchEdit only when isSeacher is true.
        if (!tabItemModel.isSeacher())
            return;
        clearImage = rootView.findViewById(R.id.seacher_clear_imgv);
        searchLayout = rootView.findViewById(R.id.search_lv);
        searchEdit = rootView.findViewById(R.id.search_et);
        // The hint follows the key: storeroom name for the storeroom picker, subject or room name
        // for inventory checks, and document number or applicant for every other key.
        if (tabItemModel.getKeyName().equals("depot_store_room_list"))
            searchEdit.setHint("请输入仓库名称");
        else if (tabItemModel.getKeyName().equals("depot_in_list"))
            searchEdit.setHint("请输入单号/申请人");
        else if (tabItemModel.getKeyName().equals("inventory_list"))
            searchEdit.setHint("请输入盘点主题/库房名称");
        else
            searchEdit.setHint("请输入单号/申请人");
        searchLayout.setVisibility(View.VISIBLE);
        // The empty view is hidden so a fresh search screen shows only the search bar until a
        // search runs.
        emptyView.setVisibility(View.GONE);
        rootView.findViewById(R.id.seacher_tx).setOnClickListener(new ReloadClickListener(this));
        clearImage.setOnClickListener(new ClearSearchClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(clearImage));
    }

    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    /**
     * 初始化刷新
     *
     * @param rootView
     */
    private void initRefresh(View rootView) {
        this.refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Load-more is turned on only for the five paged list keys; every other key keeps
        // pull-to-refresh alone.
        if (tabItemModel.getKeyName().equals("depot_in_list") || tabItemModel.getKeyName().equals("inventory_list") || tabItemModel.getKeyName().equals("depot_store_room_list") || tabItemModel.getKeyName().equals("depot_out_list") || tabItemModel.getKeyName().equals("depot_transfer_list"))
            refreshLayout.setEnableLoadMore(true);
        else
            refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        // onRefreshComplete later stops whichever of this header or footer is running.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new DepotListLoadMoreListener(this));
    }

    private ToolbarHelper helper;

    /**
     * Makes myToolbar visible along with its search icon; initConfig may hide the toolbar right
     * after for search mode, so that call order matters.
     */
    private void setToolbarTitle(String title) {
        helper.setTitle(title);
        myToolbar.setVisibility(View.VISIBLE);
        helper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }

    private void initConfig() {
        //入库、出库、库存、盘点、调拨
        if (tabItemModel == null)
            return;
        // For the four document lists the add icon appears only if WorkDbHelper grants the
        // matching add permission; the storeroom picker gets a title but no add icon, and unknown
        // keys keep the title set in initToolbar.
        switch (tabItemModel.getKeyName()) {
            case "depot_out_list":
                if (WorkDbHelper.hasPermission("addDepotOut"))
                    helper.setRightIcon2(R.mipmap.icon_title_add);
                setToolbarTitle("出库列表");
                break;
            case "depot_in_list":
                if (WorkDbHelper.hasPermission("addDepotIn"))
                    helper.setRightIcon2(R.mipmap.icon_title_add);
                setToolbarTitle("入库列表");
                break;
            case "depot_transfer_list":
                if (WorkDbHelper.hasPermission("addDepotTransfer"))
                    helper.setRightIcon2(R.mipmap.icon_title_add);
                setToolbarTitle("调拨列表");
                break;
            case "inventory_list":
                if (WorkDbHelper.hasPermission("addInventory"))
                    helper.setRightIcon2(R.mipmap.icon_title_add);
                setToolbarTitle("盘点列表");
                break;
            case "depot_store_room_list":
                setToolbarTitle("选择仓库");
                break;
        }
        if (tabItemModel.isSeacher())
            myToolbar.setVisibility(View.GONE);
        // Tabs with an empty next_keyName get a 10dp top margin and adapter type 1, or type 2 for
        // product_list; tabs with a next_keyName keep the adapter's default type. The cast
        // requires the RecyclerView's parent to be a LinearLayout.
        if (TextUtils.isEmpty(tabItemModel.getNext_keyName())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mContext, 10.0), 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            adapter.setType(1);
            if (tabItemModel.getKeyName().equals("product_list"))
                adapter.setType(2);
        }
        recyclerView.setAdapter(adapter);
        // This setData overload registers the row click listener rather than rows.
        adapter.setData(new DepotListItemClickListener(this));

        String json;
        // inventory_list reads its row configuration from the inventory group and every other key
        // from the depot group, both by config_id; with no config the adapter is left without
        // models.
        if (tabItemModel.getKeyName().equals("inventory_list")) {
            json = StringUtils.getConfigJson(mContext, "inventory", tabItemModel.getConfig_id());
        } else {
            json = StringUtils.getConfigJson(mContext, "depot", tabItemModel.getConfig_id());
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Parsed with Gson, unlike the fastjson used elsewhere in this class; the group's data
        // list becomes the adapter's models.
        BFMViewModelGroup model = new com.google.gson.Gson().fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(model.getData());
    }

    /**
     * Returns a picked row to the caller: posts CODE_2019060501 with type and json, adding
     * tag_from_ext when the tab carries one, then sets result 4002 and finishes the host activity.
     */
    final void sendResultAndFinish(String json, int type) {
        if (tabItemModel != null && tabItemModel.getTag_from_ext() != null)
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019060501, type, json, tabItemModel.getTag_from_ext()));
        else
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019060501, type, json));
        getActivity().setResult(4002);
        getActivity().finish();
    }

    /**
     * Page number sent by loadList; it starts at 1, and nothing in this class changes it.
     */
    int page = 1;

    /**
     * Opens the product editor with two gates: inside DepotInfoActivity it proceeds only when
     * statusGoodEdit is 0 or 1, and in any host the permission named by next_keyName is required.
     * An empty configId falls back to next_config_id, and -1 is passed as the row position.
     */
    void startGoodAdd(String json, boolean isContact, String configId) {
        if (getActivity() instanceof DepotInfoActivity) {
            int statusGoodEdit = ((DepotInfoActivity) getActivity()).getStatusGoodEdit();
            if (statusGoodEdit == 0 || statusGoodEdit == 1)
                ;
            else
                return;
        }
        if (!WorkDbHelper.hasPermission(tabItemModel.getNext_keyName()))
            return;
        if (TextUtils.isEmpty(configId)) {
            DepotGoodAddActivity.goToWithContact(mContext, "产品编辑", isContact, uuid, -1, json, tabItemModel.getNext_config_id(), tabItemModel.getNext_config_bottom_id());
        } else {
            DepotGoodAddActivity.goToWithContact(mContext, "产品编辑", isContact, uuid, -1, json, configId, tabItemModel.getNext_config_bottom_id());

        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        // The loading text becomes the no-data text before any early return, so a missing tab or
        // key leaves the empty view saying there is no data.
        emptyMsg.setText("暂无数据");
        if (tabItemModel == null)
            return;
        if (TextUtils.isEmpty(tabItemModel.getKeyName()))
            return;
        JSONArray data;
        // Rows come from one of three places: dataList for list keys, uuid parsed as a JSON array
        // for materiel_list, or otherwise the host's info entry under the key itself, reserialized
        // into an array. That last branch casts, so it works only inside DepotInfoActivity.
        if (tabItemModel.getKeyName().equals("depot_out_list") || tabItemModel.getKeyName().equals("inventory_list") || tabItemModel.getKeyName().equals("depot_store_room_list") || tabItemModel.getKeyName().equals("depot_in_list") || tabItemModel.getKeyName().equals("depot_transfer_list")) {
            data = dataList;
        } else {
            if (tabItemModel.getKeyName().equals("materiel_list")) {
                if (TextUtils.isEmpty(uuid)) return;
                data = JSON.parseArray(uuid);
            } else {
                JSONObject info = ((DepotInfoActivity) getActivity()).getInfoEntity();
                adapter.setExtraParams(((DepotInfoActivity) getActivity()).getExMap());
                if (info == null) return;
                data = JSON.parseArray(JSON.toJSONString(info.get(tabItemModel.getKeyName())));
            }
        }
        if (data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Inside DepotInfoActivity the adapter gets a new map holding just the edit and delete
            // status values; the try/catch keeps an error there from stopping the rows below from
            // rendering.
            try {
                if (getActivity() instanceof DepotInfoActivity) {
                    int statusGoodEdit = ((DepotInfoActivity) getActivity()).getStatusGoodEdit();
                    int statusGoodDel = ((DepotInfoActivity) getActivity()).getStatusGoodDel();
                    Map<String, Object> exMap = new HashMap<>();
                    exMap.put("status_good_edit", statusGoodEdit);
                    exMap.put("status_good_del", statusGoodDel);
                    adapter.setExtraParams(exMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            // Once rows are on screen, the keyboard that lazyLoad forced open in search mode is
            // hidden.
            if (tabItemModel.isSeacher())
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        // Only CODE_2019060503 is handled; it re-renders from the current source without sending a
        // request.
        switch (eventMessage.getKey()) {
            case RequestCodes.CODE_2019060503:
                initData();
                break;
        }
    }

    private void initEventBus() {
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds and sends one page request. In search mode an empty keyword stops here with a toast
     * that matches the key. Example: depot_store_room_list with extData
     * {"product_id":"p1","is_defective_product":0} sends action inventory to the default
     * depot-leave-warehouse/main path with page 1, page_size 20, product_id p1 and
     * is_defective_product 0. isRe is passed on to DepotListDataCallback.
     */
    final void loadList(final boolean isRe) {
        if (tabItemModel == null)
            return;
        if (tabItemModel.isSeacher())
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                if (tabItemModel.getKeyName().equals("depot_store_room_list")) {
                    ToastUtils.showToast(mContext, "请输入仓库名称！");
                } else if (tabItemModel.getKeyName().equals("inventory_list")) {
                    ToastUtils.showToast(mContext, "请输入盘点主题/仓库名称！");
                } else {
                    ToastUtils.showToast(mContext, "请输入单号/申请人！");
                }
                return;
            }
        JSONObject param = new JSONObject();
        param.put("page", page);
        if (tabItemModel.isSeacher())
            param.put("keyword", searchEdit.getText().toString());
        param.put("page_size", 20);
        String action = "list";
        String url = "depot-leave-warehouse/main";
        switch (tabItemModel.getKeyName()) {
            case "depot_in_list":
                url = "depot-in-warehouse/main";
                break;
            case "depot_out_list":
                url = "depot-leave-warehouse/main";
                break;
            case "depot_transfer_list":
                url = "depot-allocation/main";
                break;
            case "inventory_list":
                url = "inventory/main";
                break;
            case "depot_store_room_list":
                action = "inventory";
                if (!TextUtils.isEmpty(tabItemModel.getExtData())) {
                    JSONObject obj = JSON.parseObject(tabItemModel.getExtData());
                    // The product filter is added only when extData has product_id; fastjson's
                    // getInteger gives null if is_defective_product is absent.
                    if (obj.containsKey("product_id")) {
                        param.put("product_id", obj.getString("product_id"));
                        param.put("is_defective_product", obj.getInteger("is_defective_product"));
                    }
                }
                break;
        }
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setAction(action).setUrlPath(url), param, new DepotListDataCallback(this, isRe));
    }

    /**
     * Stops the refresh header or load-more footer if either is animating, then re-renders;
     * refreshLayout is null outside refresh mode, so that step is skipped there.
     */
    final void onRefreshComplete(boolean isRe) {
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
        // The search icon opens the matching list through a NewHomeFragment launcher with true;
        // the storeroom case also forwards extData and tag_from_ext, and unknown keys map to -1
        // and do nothing.
        if (v.getId() == R.id.toolbar_right_icon) {
            int which = -1;
            switch (tabItemModel.getKeyName()) {
                case "depot_out_list":
                    which = 2;
                    break;
                case "depot_in_list":
                    which = 1;
                    break;
                case "depot_transfer_list":
                    which = 3;
                    break;
                case "inventory_list":
                    which = 4;
                    break;
                case "depot_store_room_list":
                    which = 5;
                    break;
            }
            switch (which) {
                case 1:
                    NewHomeFragment.goToDepotInList(getContext(), true);
                    break;
                case 2:
                    NewHomeFragment.goToDepotOutList(getContext(), true);
                    break;
                case 3:
                    NewHomeFragment.goToDepotTransferList(getContext(), true);
                    break;
                case 4:
                    NewHomeFragment.goToInventoryList(getContext(), true);
                    break;
                case 5:
                    if (which == 5)
                        NewHomeFragment.goToStoreRoomListWithTagActivity(getActivity(), tabItemModel.getExtData(), tabItemModel.getTag_from_ext(), true);
                    break;
            }
        } else if (v.getId() == R.id.toolbar_right_icon_2) {
            // The add icon uses its own numbering: 0 inbound, 1 outbound and 2 transfer open
            // DepotAddActivity with 1, 0 or 2 and their bottom config; 4 opens
            // InvenToryAddActivity; 3, the storeroom picker, only shows a toast.
            int which = -1;
            switch (tabItemModel.getKeyName()) {
                case "depot_out_list":
                    which = 1;
                    break;
                case "depot_in_list":
                    which = 0;
                    break;
                case "depot_transfer_list":
                    which = 2;
                    break;
                case "inventory_list":
                    which = 4;
                    break;
                case "depot_store_room_list":
                    which = 3;
                    break;
            }
            switch (which) {
                case 0:
                    DepotAddActivity.goTo(mContext, "创建入库单", 1, "", "", "config_depot_in_add_bottom");
                    break;
                case 1:
                    DepotAddActivity.goTo(mContext, "创建出库单", 0, "", "", "config_depot_out_add_bottom");
                    break;
                case 2:
                    DepotAddActivity.goTo(mContext, "创建调拨单", 2, "", "", "config_depot_transfer_add_bottom");
                    break;
                case 3:
                    ToastUtils.showToast(mContext, "暂未开发功能！");
                    break;
                case 4:
                    InvenToryAddActivity.goTo(mContext);
                    break;
            }
        }

    }

    /**
     * Asks before deleting: the positive button hands the product id and defect flag to
     * DeleteConfirmListener, and the negative button goes to DepotDismissListener.
     */
    final void confirmDelete(String product_id, int is_defective_product) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此产品？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new DeleteConfirmListener(this, product_id, is_defective_product))
                .onNegative(new DepotDismissListener(this))
                .show();
    }

    /**
     * Sends delete_product for one product of document uuid, with the path picked by the edit tab
     * named in next_keyName (outbound, inbound or transfer); SubmitCallback handles the reply.
     */
    final void delData(String product_id, int is_defective_product) {
        JSONObject param = new JSONObject();
        param.put("uuid", uuid);
        param.put("product_id", product_id);
        param.put("is_defective_product", is_defective_product);
        String action = "delete_product";
        String url = null;
        switch (tabItemModel.getNext_keyName()) {
            case "depot_out_edit_good":
                url = "depot-leave-warehouse/main";
                break;
            case "depot_in_edit_good":
                url = "depot-in-warehouse/main";
                break;
            case "depot_transfer_edit_good":
                url = "depot-allocation/main";
                break;
        }
        RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setAction(action).setUrlPath(url), param, new SubmitCallback(this));
    }
}
