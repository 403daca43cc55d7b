/*
 * Shows one purchase order, identified by the uuid extra, as a pager of permission-filtered tabs
 * plus a status-dependent bottom button bar. onCreate binds the views, shows the empty view and
 * calls getData, which sends the basic_info and detail requests to depot-purchase/main with
 * callbacks that receive this activity. init then builds the screen from infoEntity: initData
 * switches between the empty and data views and resets exMap, initViewData builds the tabs once,
 * and initBottomView turns the order's status fields into a key for the bottom config. EventBus
 * messages and picker results feed back into reloads, product adds and server actions through
 * submitOperation.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.list.TabIndicatorAdapter;
import com.melmetro.uservices.tabs.WorkPagerAdapter;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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

public class PurchaseOrderInfoActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_prochase_order_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("采购订单");
        toolbarHelper = mToolbarHelper;
        toolbarHelper.getTitleView().setMaxEms(13);
    }

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    /**
     * Tabs that passed the permission filter, in config order; the pager and indicator share this
     * list, so position i means the same tab in both, and getTabPosition searches it by id.
     */
    private List<TabItemModel> tabItems = new ArrayList<>();

    private TabIndicatorAdapter tabAdapter;

    /**
     * Only the uuid extra is set here; onCreate also reads select_tab, which then defaults to -1,
     * meaning the pager keeps its first tab.
     */
    public static void goTo(Context mContext, String uuid) {
        Intent mIntent = new Intent(mContext, PurchaseOrderInfoActivity.class);
        mIntent.putExtra("uuid", uuid);
        mContext.startActivity(mIntent);
    }

    private String uuid;
    private WorkPagerAdapter pagerAdapter;
    /**
     * Both keys locate the tab config through StringUtils.getConfigJson; initBottomView uses the
     * same module with its own bottom key.
     */
    private String moduleKey = "purchaseorders", tabConfigKey = "config_purchase_order_info_tab";
    /**
     * Tab id to open once the tabs exist, or -1 for none; initViewData resets it to -1 after use
     * so the jump happens only once.
     */
    private int selectTab = -1;

    private View dataView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magicIndicator = findViewById(R.id.magic_tab);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottom_lv);
        refreshLayout = findViewById(R.id.refreshLayout);

        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = findViewById(R.id.item_empty_image);
        emptyMsg = findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        // The bottom bar stays hidden until initBottomView finds a button config.
        bottomLayout.setVisibility(View.GONE);

        initRefresh();

        selectTab = getIntent().getIntExtra("select_tab", -1);
        uuid = getIntent().getStringExtra("uuid");

        initEventBus();

        // Starts in the empty state; initData switches to the data view only once infoEntity is
        // set.
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        // isRe false is handed to both load callbacks; the reload on CODE_2020022602 passes true
        // instead.
        getData(false);
    }

    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    private void initRefresh() {
        // Pull-to-refresh only: load-more and overscroll bounce are disabled, and RefreshListener
        // receives this activity.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Exposed through getExMap and rebuilt by every initData: empty when no order is loaded,
     * otherwise holding status_good_del and status_charge_del set to 0.
     */
    private Map<String, Object> exMap;

    private BFMBottomView2 bottomView;

    /**
     * isRe selects the refresh path; otherwise all three steps run in order, and initBottomView
     * reads infoEntity without a null check, so the order must already be set.
     */
    final void init(boolean isRe) {
        if (isRe) refreshData();
        else {
            initData();
            initViewData();
            initBottomView();
        }
    }

    /**
     * Views are re-initialised and CODE_2019122602 is posted only when an order is loaded; with
     * none, initData just shows the empty view.
     */
    private void refreshData() {
        initData();
        if (infoEntity != null) {
            initViewData();
            initBottomView();
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122602));
        }
    }

    /**
     * Package-private and not assigned in this class; while infoEntity is null the activity shows
     * the empty view and builds no tabs.
     */
    JSONObject infoEntity, auxEntity;

    private void initData() {
        // A new map on every call, so anyone still holding a map from an earlier getExMap does not
        // see later values.
        exMap = new HashMap<>();
        if (infoEntity == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);

        exMap.clear();
        exMap.put("status_good_del", 0);
        exMap.put("status_charge_del", 0);
    }

    private void initViewData() {
        if (infoEntity == null) return;
        // Tabs and pager are built only once; later refreshes return here and keep the existing
        // tabs and pages.
        if (tabAdapter != null) return;

        String jsonStr = StringUtils.getConfigJson(this, moduleKey, tabConfigKey);
        // Without a tab config nothing is built and tabAdapter stays null, so a later call tries
        // again.
        if (TextUtils.isEmpty(jsonStr)) return;
        JSONObject config = JSON.parseObject(jsonStr);
        JSONArray mJsonArray = config.getJSONArray("data");
        for (int i = 0; i < mJsonArray.size(); i++) {
            // Each entry of the config's data array is re-serialised and parsed into a
            // TabItemModel before filtering.
            TabItemModel model = JSON.parseObject(mJsonArray.getJSONObject(i).toJSONString(), TabItemModel.class);
            //按权限过滤标签页
            if (TextUtils.equals("receipt", model.getKeyName())) {
                if (WorkDbHelper.hasPermission("look_receive_record"))
                    tabItems.add(model);
            } else if (TextUtils.equals("payList", model.getKeyName())) {
                if (WorkDbHelper.hasPermission("look_contract_pay_record"))
                    tabItems.add(model);
            } else if (TextUtils.equals("invoice", model.getKeyName())|| TextUtils.equals("invoice_record", model.getKeyName())) {
                if (WorkDbHelper.hasPermission("look_contract_invoice_record"))
                    tabItems.add(model);
            } else if (TextUtils.equals("apportion", model.getKeyName())) {
                if (WorkDbHelper.hasPermission("look_charge_apportion"))
                    tabItems.add(model);
            } else {
                // Tabs with any other key name need no permission.
                tabItems.add(model);
            }
        }

        pagerAdapter = new WorkPagerAdapter(getSupportFragmentManager(), tabItems, this);
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);

        tabAdapter = new TabIndicatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // With adjust mode off, the tabs keep their own widths and can scroll instead of being
        // divided evenly across the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in step in both directions, whether the user swipes or
        // taps a tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        if (selectTab != -1) {
            // Converts the tab id to a pager position before jumping.
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab = -1;
        }
    }

    /**
     * Builds a status key object from the order and passes it, as a JSON string, together with the
     * parsed bottom button model to BFMBottomView2.
     */
    private void initBottomView() {
        String configKey = "config_purchase_order_info_bottom";

        BFMViewModel model = null;
        List<BFMViewOpt> extOpts = null;

        JSONObject mJsonObject = infoEntity;
        // fastjson getIntValue returns 0 for a missing key, so any absent flag counts as 0.
        int hasResponse = mJsonObject.getIntValue("hasResponse");
        int sub_status = mJsonObject.getIntValue("sub_status");
        int add_product = mJsonObject.getIntValue("add_product");

        int stop = mJsonObject.getIntValue("stop");
        int cancel = mJsonObject.getIntValue("cancel");
        int status = mJsonObject.getIntValue("status");

        JSONObject statusKp = new JSONObject();
        statusKp.put("status", status);
        LogUtil.log("status=" + status);

        // Any non-zero status adds role 1.
        if (status != 0) {
            statusKp.put("role", "1");
        }

        // && binds tighter than ||, so status 1 always gets purchase_order_edit_base, while status
        // 2 gets it only with the running-edit permission.
        if (status == 1 || status == 2 && WorkDbHelper.hasPermission("purchase_order_running_base_edit")) {
            statusKp.put("purchase_order_edit_base", "1");
        }

        //根据状态、子状态、stop、cancel换算底部按钮配置所用的状态值
        if (status == 1) {
            // Status 1 with a response becomes 11, and add_product is normalised so any non-zero
            // value is sent as 1.
            if (hasResponse == 1) {
                statusKp.put("status", 11);
            }
            if(add_product == 0){
                statusKp.put("add_product",0);
            }else{
                statusKp.put("add_product",1);
            }
        } else if (status == 2) {
            // Status 2 is expanded using sub_status, stop and cancel. sub_status 0 gives 20 to 23,
            // 1 gives 24 to 27, and 2 gives 28, 29, 210 and 211, in the order stopped and
            // cancelled, stopped only, cancelled only, neither. For example, sub_status 1, stop 0,
            // cancel 0 gives 27. Other sub_status values leave the status at 2, and stop or cancel
            // values other than 1 count as not set.
            switch (sub_status) {
                case 0:
                    if (stop == 1) {
                        if (cancel == 1)
                            statusKp.put("status", 20);
                        else statusKp.put("status", 21);
                    } else {
                        if (cancel == 1)
                            statusKp.put("status", 22);
                        else statusKp.put("status", 23);
                    }
                    break;
                case 1:
                    if (stop == 1) {
                        if (cancel == 1)
                            statusKp.put("status", 24);
                        else statusKp.put("status", 25);
                    } else {
                        if (cancel == 1)
                            statusKp.put("status", 26);
                        else statusKp.put("status", 27);
                    }
                    break;
                case 2:
                    if (stop == 1) {
                        if (cancel == 1)
                            statusKp.put("status", 28);
                        else statusKp.put("status", 29);
                    } else {
                        if (cancel == 1)
                            statusKp.put("status", 210);
                        else statusKp.put("status", 211);
                    }
                    break;
            }
        }

        String configStorge = StringUtils.getConfigJson(mContext, moduleKey, configKey);

        // With no bottom config the method returns before making the bar visible, so the bar keeps
        // whatever visibility it had before.
        if ((TextUtils.isEmpty(configStorge))) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // The view is created and attached once and reused on refresh, so the layout never holds a
        // second copy.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        DBUIConfigEntity config = JSON.parseObject(configStorge, DBUIConfigEntity.class);
        // Config type 1 wraps the button model inside data, so only that part is re-serialised and
        // parsed as the model.
        if(config.getConfig_type() == 1){
            configStorge = JSON.toJSONString(config.getData());
        }
        model = JSON.parseObject(configStorge, BFMViewModel.class);
        bottomView.setExtOptes(extOpts);
        bottomView.setDatas(model, statusKp.toJSONString());
        // Each call installs a new PurchaseOrderInfoClickListener bound to this activity.
        bottomView.setClickLsWithUuid(new PurchaseOrderInfoClickListener(this));
    }

    /**
     * Both entities may be null until they are set from elsewhere.
     */
    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    public JSONObject getAuxEntity() {
        return auxEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_right_title:
                break;
            default:
                break;
        }
    }

    /**
     * Sends two independent requests with the same body, holding only the uuid: basic_info goes to
     * OrderInfoLoadCallback and detail to OrderProductLoadCallback, and both callbacks receive
     * this activity and isRe. Nothing is sent without a uuid, and a null ApiService only shows the
     * network-unavailable toast.
     */
    final void getData(boolean isRe) {
        if (TextUtils.isEmpty(uuid)) return;

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }

        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("basic_info");

        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("uuid", uuid);
        reqModel.setUrlPath("depot-purchase/main");

        /**
         * 请求基本信息
         */
        RequestQueue.sendRequestWithCallback(mContext, reqModel, mJsonObject, new OrderInfoLoadCallback(this,isRe));

        /**
         * 请求详情
         */
        DBNetReqModel detailReqModel = new DBNetReqModel();
        detailReqModel.setAction("detail");
        detailReqModel.setUrlPath("depot-purchase/main");
        RequestQueue.sendRequestWithCallback(mContext, detailReqModel, mJsonObject, new OrderProductLoadCallback(this,isRe));
    }

    /**
     * Runs on the main thread; the activity is registered in onCreate and unregistered in
     * onDestroy.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage mData) {
        int key = mData.getKey();
        mData.getIntValue();
        String strValue = mData.getStringValue();
        switch (key) {
            // A product chosen elsewhere arrives as JSON and becomes a new order line: quantity 1,
            // total equal to market value, discount 100, bill_type 1, tax 0 and the order's own
            // rate. The line is then opened in PurchaseOrderGoodAddActivity for this order.
            case RequestCodes.CODE_20190403:
                if (TextUtils.isEmpty(strValue)) return;
                SpareApplyChildModel model = JSON.parseObject(strValue,SpareApplyChildModel.class);
                if (model == null) return;
                JSONObject object = new JSONObject();
                object.put("product_nu", model.getProd_no());
                object.put("product_id", model.getId());
                object.put("product_name", model.getName());
                object.put("product_brand", model.getBrand_name());
                object.put("product_model", model.getModel_name());
                object.put("product_unit", model.getUnit());
                object.put("price", model.getMarket_value());
                object.put("num", 1);
                object.put("total_price", model.getMarket_value());
                object.put("discount", 100);
                object.put("bill_type","1");
                // infoEntity must already be loaded here, because its rate is read without a null
                // check.
                object.put("rate",getInfoEntity().getString("rate"));
                object.put("tax","0");
                PurchaseOrderGoodAddActivity.goTo(mContext,"产品添加",uuid,object.toJSONString());
                break;

            case RequestCodes.CODE_2020022602:
                if (!StringUtils.isEmpty(strValue)) viewPager.setCurrentItem((int) StringUtils.toDouble(strValue));
                getData(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the index of the first tab whose id matches, or 0 when none does; for example, ids
     * [3, 7, 9] give 1 for id 7 and 0 for id 5.
     */
    private int getTabPosition(int id) {
        if (tabItems == null) return 0;
        int position = 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getId() == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void initEventBus() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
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
     * Request codes for the stop, refuse and cancel remark screens; onActivityResult maps each
     * back to its action when the result code is 1003.
     */
    int stopRequestCode = 34, refuseRequestCode = 35, cancelRequestCode = 36;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 carries the chosen approvers and a remark; an empty selection shows a
        // toast and sends nothing, otherwise they are submitted with the assign action.
        if (resultCode == 1002 && data != null) {
            String selectJson = data.getStringExtra("data");
            String msg = data.getStringExtra("remark");
            if (TextUtils.isEmpty(selectJson)) return;
            List<OrgModel> selectOrgEntitys = JSON.parseArray(selectJson, OrgModel.class);
            if (selectOrgEntitys == null || selectOrgEntitys.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }
            submitOperation("assign", msg, selectOrgEntitys);
        }
        // Result code 1003 carries a JSON object whose audit_remark is submitted with the action
        // chosen by the request code; any other request code is ignored.
        if (resultCode == 1003) {
            String selectJson = data.getStringExtra("data");
            if (TextUtils.isEmpty(selectJson)) return;
            if (requestCode == stopRequestCode)
                submitOperation("stop", JSON.parseObject(selectJson).getString("audit_remark"), null);
            if (requestCode == refuseRequestCode)
                submitOperation("refuse", JSON.parseObject(selectJson).getString("audit_remark"), null);
            if (requestCode == cancelRequestCode)
                submitOperation("cancel", JSON.parseObject(selectJson).getString("audit_remark"), null);
        }
    }
    ToolbarHelper toolbarHelper;

    /**
     * Confirming passes the action to ActionConfirmListener; the negative button has no callback
     * attached.
     */
    final void showConfirmDialog(final String action, String str) {
        new MaterialDialog.Builder(mContext)
                .content(str)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new ActionConfirmListener(this,action))
                .show();
    }

    /**
     * Posts the action to depot-purchase/main with the uuid, the remark, the ids from
     * UiUtils.extractOrgIds and the full org list; stop, refuse and cancel pass null orgs.
     * ActionResultCallback receives the action so it can handle the reply.
     */
    final void submitOperation(String action, String remarks, List<OrgModel> orgEntitys) {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("audit_remark", remarks);
        List<Integer> assignIdQuery = UiUtils.extractOrgIds(orgEntitys);
        json.put("assign_id", assignIdQuery);
        json.put("list", orgEntitys);

        DBNetReqModel requestModel = new DBNetReqModel().setDesc("合同操作项")
                .setTime(System.currentTimeMillis()).setAction(action).setUrlPath("depot-purchase/main");

        RequestQueue.sendRequestWithCallback(mContext, requestModel, json, new ActionResultCallback(this,action));
    }

    /**
     * Sends the string form of each array element, with the same list under both relation_uuid and
     * purchase_uuids, to apportion/main; CostShareCheckCallback receives the original array.
     */
    final void apportionProducts(JSONArray products){
        DBNetReqModel requestModel = new DBNetReqModel().setDesc("分摊产品")
                .setTime(System.currentTimeMillis()).setAction("relation_product").setUrlPath("apportion/main");

        JSONObject json = new JSONObject();

        List<String> dataList = new ArrayList<>();
        for ( int i = 0; i<products.size(); i++) {
            dataList.add(products.get(i).toString());
        }
        json.put("relation_uuid",dataList);
        json.put("purchase_uuids",dataList);
        RequestQueue.sendRequestWithCallback(mContext, requestModel, json, new CostShareCheckCallback(this, products));
    }
}
