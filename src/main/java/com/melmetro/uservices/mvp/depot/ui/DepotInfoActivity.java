/*
 * Shows the detail screen of one depot record (inbound, outbound or transfer, chosen by configId)
 * identified by uuid. onCreate reads the intent extras, sets the title, registers for EventBus and
 * calls getData, which sends a "detail" request whose result goes to DepotInfoLoadCallback.
 * init(isRe) then builds the page from infoEntity. initData toggles the empty and data views and
 * sets the title, initViewData builds the tabs once from local config JSON, and initBottomView
 * turns base_info flags into the status object used by the bottom action bar. EventBus messages
 * trigger a reload or open the product-add screen, and an approver result from onActivityResult
 * leads to submitAudit.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.tabs.list.TabIndicatorAdapter;
import com.melmetro.uservices.adapter.WorkTabPagerAdapter;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入库/出库/调拨详情
 */
public class DepotInfoActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private TabIndicatorAdapter tabHelper;
    private ViewPager viewPager;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;
    private View emptyView;
    private View dataView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    /**
     * Filled only once, by initViewData; getTabPosition searches it to turn a tab id into a pager
     * index.
     */
    private List<TabItemModel> tabList = new ArrayList<>();
    private WorkTabPagerAdapter pagerAdapter;
    RefreshLayout refreshLayout;
    /**
     * Detail JSON for the record; it is package-private and never assigned in this class. Every
     * init step treats null as "no data": the empty view stays visible and no tabs or bottom bar
     * are built.
     */
    JSONObject infoEntity;
    /**
     * Record id from the intent; getData does nothing while it is empty, and it is sent with every
     * request and passed to the pager and the product-add screen.
     */
    private String uuid;
    /**
     * Selects the title, the server URL path, the tab config, the navigator mode and which
     * product-add screen is opened.
     */
    private String configId;
    private String configBottomId;
    /**
     * Replaced by a new empty map on every initData call, so getExMap returns an empty map rather
     * than null once init has run, even when infoEntity is null.
     */
    private Map<String, Object> exMap;
    /**
     * Status flags handed to the bottom view as JSON; stays null until initBottomView gets past
     * its early returns.
     */
    private JSONObject bottomStatusEntity;
    private BFMBottomView2 bottomView;
    /**
     * Starts true and is set false as soon as base_info carries a relation_uuid; nothing in this
     * class sets it back to true.
     */
    private boolean editable = true;
    private String categoryDesc;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Default title only; onCreate replaces it according to configId, and initData may replace
        // it again with the status text.
        toolbarHelper.setTitle("入库详情");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * 打开页面
     */
    public static void goTo(Context context, String uuid, String configId, String configBottomId) {
        Intent intent = new Intent(context, DepotInfoActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("configId", configId);
        intent.putExtra("configBottomId", configBottomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");
        // Until the detail arrives, the bottom bar is hidden and the empty view is shown.
        bottomLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        initRefresh();
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");

        // configId must be non-null, because a switch on a null String throws
        // NullPointerException. Any other id keeps the default title. The switch relies on
        // toolbarHelper having been stored by initToolbar.
        switch (configId) {
            case "config_depot_out_tab":
                toolbarHelper.setTitle("出库详情");
                break;
            case "config_depot_in_tab":
                toolbarHelper.setTitle("入库详情");
                break;
            case "config_depot_transfer_tab":
                toolbarHelper.setTitle("调拨详情");
                break;
        }


        // Registers before the first request so that reload and product-selection events are
        // handled from the start.
        initEventBus();

        // First load; false makes the load callback take the full init path.
        getData(false);
    }

    private void initRefresh() {
        // Only pull-to-refresh is used; load-more and over-scroll bounce are off, and the listener
        // receives the activity so it can reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15));
        refreshLayout.setOnRefreshListener(new DepotInfoRefreshListener(this));
    }

    /**
     * isRe true is a refresh: refreshData, then initBottomView. false is the first load: initData,
     * then initBottomView, then initViewData. In both paths the bottom bar is computed before the
     * tabs.
     */
    final void init(boolean isRe) {
        if (isRe) {
            refreshData();
            initBottomView();
        } else {
            initData();
            initBottomView();
            initViewData();
        }
    }

    /**
     * On refresh initViewData usually returns at once because tabHelper already exists; it only
     * builds tabs if the first load produced none. The event is posted sticky, so a subscriber
     * that registers later still receives the last one.
     */
    private void refreshData() {
        initData();
        if (infoEntity != null) {
            initViewData();
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_2019060503));
        }
    }

    /**
     * Visibility is decided only by whether infoEntity is null; a present entity without base_info
     * still shows the data view but changes no title or flags.
     */
    private void initData() {
        exMap = new HashMap<>();
        if (infoEntity == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
        }
        exMap.clear();

        JSONObject baseObj = infoEntity.getJSONObject("base_info");
        if (baseObj == null) {
            return;
        }
        // May be null when the server omits category_desc; getCategoryDesc returns it as is.
        categoryDesc = baseObj.getString("category_desc");
        String ralation_uuid = baseObj.getString("relation_uuid");
        if (!TextUtils.isEmpty(ralation_uuid)) {
            editable = false;
        }

        // Without status_desc the title set in onCreate stays. Example: status_desc "A" with
        // sub_status_desc "B" gives the title "A(B)", while an empty sub status gives just "A".
        String status_desc = baseObj.getString("status_desc");
        if (TextUtils.isEmpty(status_desc)) {
            return;
        }

        String sub_status_desc = baseObj.getString("sub_status_desc");
        if (TextUtils.isEmpty(sub_status_desc)) {
            toolbarHelper.setTitle(status_desc);
        } else {
            toolbarHelper.setTitle(status_desc + "(" + sub_status_desc + ")");
        }

    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Builds the tabs at most once; the tabHelper check stops a refresh from adding the config
     * items to tabList a second time. The tab list comes from the local "depot" config under
     * configId, whose "data" array is parsed item by item into TabItemModel.
     */
    private void initViewData() {
        if (infoEntity == null) return;

        if (tabHelper != null) return;
        String dataJson = StringUtils.getConfigJson(this, "depot", configId);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(dataJson);
        JSONArray dataObj = jsonObject.getJSONArray("data");
        for (int i = 0; i < dataObj.size(); i++) {
            TabItemModel item = JSON.parseObject(dataObj.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabList.add(item);
        }

        pagerAdapter = new WorkTabPagerAdapter(getSupportFragmentManager(), tabList, this);
        // The pager adapter receives the record uuid so its pages can load data for this record.
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);


        tabHelper = new TabIndicatorAdapter(tabList, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // For transfer tabs adjust mode is off, so the tabs keep their natural width and scroll;
        // for the other configs it is on, so they are spread across the width.
        if (configId.equals("config_depot_transfer_tab")) {
            commonNavigator.setAdjustMode(false);
        } else {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(tabHelper);
        magicIndicator.setNavigator(commonNavigator);
        // Binds indicator and pager so that swiping and tab taps stay in sync.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }

    /**
     * Returns 999 before initBottomView has built the status object; afterwards it is 1 when
     * base_info had status 1 and delete 1, and 999 otherwise.
     */
    public int getStatusGoodDel() {
        if (bottomStatusEntity == null) return 999;

        return bottomStatusEntity.getIntValue("status_good_del");
    }

    /**
     * Same rule as getStatusGoodDel, but driven by the edit flag of base_info.
     */
    public int getStatusGoodEdit() {
        if (bottomStatusEntity == null) return 999;

        return bottomStatusEntity.getIntValue("status_good_edit");
    }

    /**
     * Builds the flags that the bottom bar reads from infoEntity's base_info and then fills the
     * bar from the local config under configBottomId.
     */
    private void initBottomView() {
        if (infoEntity == null) return;
        // Without base_info there are no status flags, so the bottom view is left as it is.
        if (TextUtils.isEmpty(configBottomId)) return;


        // A missing base_info leaves bottomStatusEntity unchanged and the bar untouched.
        JSONObject baseObj = infoEntity.getJSONObject("base_info");
        if (baseObj == null) return;


        // Every flag starts at 999 and is changed only under the conditions below. Button flags
        // are copied as ints, and getIntValue yields 0 for a missing key.
        bottomStatusEntity = new JSONObject();
        bottomStatusEntity.put("status", 999);
        bottomStatusEntity.put("status_good", 999);
        bottomStatusEntity.put("status_good_edit", 999);
        bottomStatusEntity.put("status_good_del", 999);
        bottomStatusEntity.put("depot_out_button", baseObj.getIntValue("depot_out_button"));
        bottomStatusEntity.put("depot_in_button", baseObj.getIntValue("depot_in_button"));
        bottomStatusEntity.put("depot_transfer_stop", baseObj.getIntValue("depot_transfer_stop"));
        bottomStatusEntity.put("depot_transfer_invalid", baseObj.getIntValue("depot_transfer_invalid"));
        // Only status 1 grants item rights. Example: add 1, edit 0, delete 1, hasResponse 2 gives
        // status_good 1, status_good_edit 999, status_good_del 1 and status 1.
        if (baseObj.getIntValue("status") == 1) {
            int hasResponse = baseObj.getIntValue("hasResponse");
            int add = baseObj.getIntValue("add");
            if (add == 1) {
                bottomStatusEntity.put("status_good", 1);
            }
            int edit = baseObj.getIntValue("edit");
            if (edit == 1) {
                bottomStatusEntity.put("status_good_edit", 1);
            }
            int delete = baseObj.getIntValue("delete");
            if (delete == 1) {
                bottomStatusEntity.put("status_good_del", 1);
            }
            // hasResponse 1 maps to status 0 and 2 maps to status 1; any other value keeps 999.
            if (hasResponse == 1) {
                bottomStatusEntity.put("status", 0);
            } else if (hasResponse == 2) {
                bottomStatusEntity.put("status", 1);
            }
        }

        // Status 2 is forwarded only for the transfer bottom config; it cannot clash with the
        // block above, which needs status 1.
        if (baseObj.getIntValue("status") == 2 && configBottomId.equals("config_depot_transfer_info_bottom")) {
            bottomStatusEntity.put("status", 2);
        }


        String dataJson = StringUtils.getConfigJson(mContext, "depot", configBottomId);
        // With no bottom config the bar stays as it was, hidden on the first load.
        if (TextUtils.isEmpty(dataJson)) return;
        bottomLayout.setVisibility(View.VISIBLE);
        // The view is created and attached once and then reused on refresh, so repeated init calls
        // do not stack bottom views in the layout.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // For config_type 1 the real view model is nested under data, so it is re-serialised
        // before being parsed as BFMViewModel.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }

        BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setDatas(model, bottomStatusEntity == null ? null : bottomStatusEntity.toJSONString());

        // A new click listener is set on every call; it gets the activity to reach the getters,
        // the dialog and submitAudit.
        bottomView.setClickLs(new DepotInfoBottomListener(this));


    }

    /**
     * Confirming runs DepotInfoActionListener with the given type, and cancelling goes to
     * DepotInfoDismissListener.
     */
    final void showTipsDialog(String msg, final int type) {
        new MaterialDialog.Builder(mContext)
                .content(msg)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new DepotInfoActionListener(this, type))
                .onNegative(new DepotInfoDismissListener(this)).build().show();
    }

    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_right_title:
                break;
        }
    }

    /**
     * Does nothing without a uuid and shows a toast when no API service is available. isRe is
     * handed to DepotInfoLoadCallback so the result can take the refresh or the first-load path.
     * An unknown configId leaves the URL path unset.
     */
    final void getData(final boolean isRe) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel model = new DBNetReqModel();
        model.setAction("detail");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);

        if (configId.equals("config_depot_in_tab")) {
            model.setUrlPath("depot-in-warehouse/main");
        } else if (configId.equals("config_depot_out_tab")) {
            model.setUrlPath("depot-leave-warehouse/main");
        } else if (configId.equals("config_depot_transfer_tab")) {
            model.setUrlPath("depot-allocation/main");
        }
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new DepotInfoLoadCallback(this, isRe));
    }


    /**
     * Runs on the main thread. CODE_20190605 reloads as a refresh and, unless intObj is -1, moves
     * to the tab whose id equals intObj. CODE_20190403 carries a chosen product as JSON plus an
     * Integer select type.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int intObj = msg.getIntValue();
        Object dataObj = msg.getObjectValue();
        String strObj = msg.getStringValue();

        switch (key) {
            case RequestCodes.CODE_20190605:
                getData(true);
                if (intObj != -1) {
                    viewPager.setCurrentItem(getTabPosition(intObj));
                }
                break;

            case RequestCodes.CODE_20190403:
                // Both the product JSON and the select type are required, and only select type
                // 1001 is handled here; the cast needs dataObj to be an Integer.
                if (TextUtils.isEmpty(strObj)) return;
                if (dataObj == null) return;
                int selectType = (int) dataObj;

                if (selectType != 1001) {
                    return;
                }
                SpareApplyChildModel model = JSON.parseObject(strObj, SpareApplyChildModel.class);
                if (model == null) return;
                // A product already in product_list is refused with a toast instead of opening the
                // add screen again.
                if (hasProduct(model.getId())) {
                    ToastUtils.showToast(mContext, "此产品已添加过了~");
                    return;
                }
                // Builds a draft product row for the add screen with materiel_id 0 and an empty
                // quantity. Inbound sets the quantity to "1", and transfer also adds the product's
                // stock as available_inventory.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("materiel_id", 0);
                jsonObject.put("product_nu", model.getProd_no());
                jsonObject.put("product_id", model.getId());
                jsonObject.put("product_name", model.getName());
                jsonObject.put("product_brand", model.getBrand_name());
                jsonObject.put("product_model", model.getModel_name());
                jsonObject.put("product_unit", model.getUnit());
                jsonObject.put("price", model.getMarket_value());
                jsonObject.put("is_defective_product", model.getIs_defective_product());
                jsonObject.put("num", "");

                switch (configId) {
                    case "config_depot_out_tab":
                        DepotGoodAddActivity.goToWithUuid(mContext, "产品添加", uuid, -999, jsonObject.toJSONString(),
                                "config_depot_out_add_product", "config_depot_out_add_product_bottom");
                        break;
                    case "config_depot_in_tab":
                        jsonObject.put("num", "1");
                        DepotGoodAddActivity.goToWithUuid(mContext, "产品添加", uuid, -999, jsonObject.toJSONString(),
                                "config_depot_in_add_product", "config_depot_in_add_product_bottom");
                        break;
                    case "config_depot_transfer_tab":
                        jsonObject.put("available_inventory", model.getStock());
                        DepotGoodAddActivity.goToWithUuid(mContext, "产品添加", uuid, -999, jsonObject.toJSONString(),
                                "config_depot_transfer_add_product", "config_depot_transfer_add_product_bottom");
                        break;
                }

                break;
        }


    }

    /**
     * Compares the id with each product_id in product_list and stops at the first match; a missing
     * or empty list means not present. infoEntity must already be loaded.
     */
    private boolean hasProduct(String prod_id) {
        JSONArray array = infoEntity.getJSONArray("product_list");
        if (array == null || array.size() == 0) return false;

        for (int i = 0; i < array.size(); i++) {
            JSONObject product = array.getJSONObject(i);
            if (StringUtils.isEqual(prod_id, product.getString("product_id"))) {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns the index of the first tab with a matching id, and 0 when none matches or the list
     * is empty, so an unknown id shows the first tab.
     */
    private int getTabPosition(int id) {
        if (tabList == null) return 0;
        int position = 0;
        for (int i = 0; i < tabList.size(); i++) {
            TabItemModel item = tabList.get(i);
            if (item.getId() == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void initEventBus() {
        // The check matters because EventBus throws when a subscriber that is already registered
        // is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code. 1002 brings the chosen approvers as a
        // JSON array under "data" plus an optional remark; a non-empty list starts an audit of
        // type 1, and an empty one shows a toast.
        switch (resultCode) {
            case 1002:
                if (data == null) return;
                String OrgModelStr = data.getStringExtra("data");
                String ccRemark = data.getStringExtra("remark");
                if (TextUtils.isEmpty(OrgModelStr)) return;
                List<OrgModel> orgModels = JSON.parseArray(OrgModelStr, OrgModel.class);
                if (orgModels != null && orgModels.size() > 0) {
                    submitAudit(1, ccRemark, orgModels);
                } else {
                    ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                }
                break;
        }
    }

    /**
     * 提交审核
     *
     * @param mType     1 audit, 2 audit_finish, 3 audit_finalize_allocation
     * @param remark
     * @param orgModels
     */
    final void submitAudit(final int mType, String remark, List<OrgModel> orgModels) {

        // The body always carries uuid. The remark is added only when non-empty, and approver ids
        // and the full list only when orgModels is non-null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        if (!TextUtils.isEmpty(remark)) {
            jsonObject.put("audit_remark", remark);
        }
        if (orgModels != null) {
            List<Integer> audit_userid = UiUtils.extractOrgIds(orgModels);

            jsonObject.put("audit_userid", audit_userid);
            jsonObject.put("list", orgModels);
        }

        String action = null;


        // Maps mType 1 to 3 to the server action; any other value leaves the action null.
        switch (mType) {
            case 1:
                action = "audit";
                break;
            case 2:
                action = "audit_finish";
                break;
            case 3:
                action = "audit_finalize_allocation";
                break;
        }


        // Uses the same configId to path mapping as getData, so the audit goes to the endpoint the
        // detail came from.
        String urlPath = null;
        switch (configId) {
            case "config_depot_out_tab":
                urlPath = "depot-leave-warehouse/main";
                break;
            case "config_depot_in_tab":
                urlPath = "depot-in-warehouse/main";
                break;
            case "config_depot_transfer_tab":
                urlPath = "depot-allocation/main";
                break;
        }

        // The description and timestamp go with the request model and are handed to RequestQueue
        // together with the action and path.
        DBNetReqModel model = new DBNetReqModel().setDesc("审核").setTime(System.currentTimeMillis())
                .setAction(action).setUrlPath(urlPath);
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new DepotInfoSubmitCallback(this));


    }

}
