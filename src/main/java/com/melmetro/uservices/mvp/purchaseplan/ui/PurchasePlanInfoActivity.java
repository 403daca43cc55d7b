/*
 * Shows one purchase plan, named by the uuid extra, as config-driven tabs with a bottom action bar
 * whose buttons depend on the plan's status flags. onCreate shows the empty view and calls
 * getData. getData sends a basic_info request and a detail request for the same uuid, and hands
 * each callback this activity and the isRe flag. init then lays out the screen from infoEntity:
 * the tab pager is built only once, while exMap and the bottom bar are rebuilt on every call.
 * Event bus messages open the product-add screen or switch tab and reload, and activity results
 * become audit, termination or refuse submissions.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.ui.adapter.TabFragmentStatePagerAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.list.TabIndicatorAdapter;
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

/**
 * 采购计划详情
 */
public class PurchasePlanInfoActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View dataView;
    private TabFragmentStatePagerAdapter fragmentAdapter;
    /**
     * Pull-to-refresh only; initRefresh turns off load-more and hands refresh to
     * PlanInfoRefreshListener.
     */
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    ToolbarHelper toolbarHelper;

    /**
     * Plan fields read by initBottomView and returned by getInfoEntity. This class never assigns
     * it, so it must be filled from outside before init runs.
     */
    JSONObject infoEntity;
    JSONObject extraEntity;
    String uuid;
    /**
     * initData replaces this map on every call. It holds the two zero-valued flags only when
     * infoEntity is present, and stays empty when infoEntity is null.
     */
    private Map<String, Object> exMap;

    private BFMBottomView2 bottomView;
    private List<TabItemModel> tabItems = new ArrayList<>();
    private TabIndicatorAdapter tabAdapter;
    /**
     * Module and config id used to look up the tab list JSON for this screen.
     */
    private String moduleName = "purchaseplan";
    private String tabConfigId = "config_purchase_plan_details_tab";

    /**
     * Tab id taken from the select_tab extra; -1 means no preset tab.
     */
    private int selectedTab = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_prochase_plan_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.getTitleView().setMaxEms(13);
    }

    /**
     * Only the uuid is passed here, so screens started this way open on the first tab.
     */
    public static void goTo(Context context, String uuid) {
        Intent intent = new Intent(context, PurchasePlanInfoActivity.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");
        bottomLayout.setVisibility(View.GONE);

        initRefresh();
        // Read before the first getData call so initViewData can jump to the requested tab on the
        // first build.
        selectedTab = getIntent().getIntExtra("select_tab", -1);
        uuid = getIntent().getStringExtra("uuid");
        initEventBus();
        // The empty view stays up until init finds infoEntity and initData swaps it for the data
        // view.
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        getData(false);
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new PlanInfoRefreshListener(this));
    }

    /**
     * Both paths rebuild exMap and the bottom bar. A first load (isRe false) builds the tabs
     * directly, while a reload goes through refreshData, which also posts the refresh event.
     * initBottomView reads infoEntity with no null check, so infoEntity must be set before either
     * path runs.
     */
    final void init(boolean isRe){
        if(isRe){
            refreshData();
            initBottomView();
        } else {
            initData();
            initBottomView();
            initViewData();
        }
    }

    private void refreshData() {
        initData();
        if(null != infoEntity){
            initViewData();
            // Posted only on reloads that have data, so other event bus subscribers learn the plan
            // was refreshed.
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122601));
        }
    }

    private void initData() {
        exMap = new HashMap<>();

        if(null == infoEntity){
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
        if(null == infoEntity) return;
        // Tabs are built once. Later reloads keep the existing fragments and the current page.
        if(null != tabAdapter){
            return;
        }

        String dataJson = StringUtils.getConfigJson(this, moduleName, tabConfigId);
        if(TextUtils.isEmpty(dataJson)) return;

        // The config holds a data array of tab descriptors, and tabItems keeps them in that order.
        JSONArray array = JSON.parseObject(dataJson).getJSONArray("data");
        for (int i = 0; i < array.size(); i++) {
            TabItemModel itemModel = JSON.parseObject(array.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(itemModel);
        }

        fragmentAdapter = new TabFragmentStatePagerAdapter(getSupportFragmentManager(), tabItems, this);
        // The plan uuid is what the adapter gets as its work number.
        fragmentAdapter.setWorkNo(uuid);
        viewPager.setAdapter(fragmentAdapter);
        tabAdapter = new TabIndicatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Used only once: resetting to -1 stops later calls from jumping back. An id not found in
        // tabItems falls back to position 0.
        if(selectedTab != -1){
            viewPager.setCurrentItem(getTabPosition(selectedTab));
            selectedTab = -1;
        }
    }

    //初始化底部操作
    private void initBottomView() {
        String configBottomId = "config_purchase_plan_detail_info_bottom";

        // Stays null, so the bottom view gets no extra options beyond those in the config.
        List<BFMViewOpt> viewOpts = null;
        JSONObject object = infoEntity;
        // hasResponse and the other fields are read the same way; each gives an int flag compared
        // against 0 and 1.
        int hasResponse = object.getIntValue("hasResponse");

        int sub_status = object.getIntValue("sub_status");
        int stop = object.getIntValue("stop");
        int cancel = object.getIntValue("cancel");
        int status = object.getIntValue("status");
        JSONObject extraData = new JSONObject();
        extraData.put("status", status);
        LogUtil.info("status="+status);
        String relation_uuid = getInfoEntity().getString("relation_uuid");

        // 按订单状态换算底部按钮使用的状态值
        switch (status){
            // Status 1 becomes 11 when hasResponse is 1 and otherwise stays 1. add_product is "-1"
            // when the plan has a relation_uuid and "1" when it does not.
            case 1:
                if(hasResponse == 1){
                    extraData.put("status", 11);
                }
                if(!StringUtils.isEmpty(relation_uuid)){
                    extraData.put("add_product", "-1");
                } else {
                    extraData.put("add_product", "1");
                }
                break;
            // Status 2 maps to 20–27. sub_status 0 picks 20–23 and any other value picks 24–27.
            // Within a block, stop 1 takes the lower pair and cancel 1 the lower value of that
            // pair. For example, sub_status 0, stop 1, cancel 0 gives 21. add_product is set only
            // when sub_status is 0. Any other status passes through unchanged with no add_product.
            case 2:
                if(sub_status == 0){
                    if(stop == 1){
                        extraData.put("status", cancel == 1 ? 20 : 21);
                    } else {
                        extraData.put("status", cancel == 1 ? 22 : 23);
                    }
                    if(!StringUtils.isEmpty(relation_uuid)){
                        extraData.put("add_product", "-1");
                    } else {
                        extraData.put("add_product", "1");
                    }
                } else {
                    if(stop == 1){
                        extraData.put("status", cancel == 1 ? 24 : 25);
                    } else {
                        extraData.put("status", cancel == 1 ? 26 : 27);
                    }
                }
                break;
        }

        String dataJson = StringUtils.getConfigJson(mContext, moduleName, configBottomId);
        // With no bottom config, the bar keeps its current visibility and no click listener is
        // attached.
        if(TextUtils.isEmpty(dataJson)) return;
        bottomLayout.setVisibility(View.VISIBLE);
        // Created once and reused on reloads, so repeated init calls don't stack views in
        // bottomLayout.
        if(null == bottomView){
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }

        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // A config_type of 1 means the model is wrapped in the data field. It is re-serialised so
        // BFMViewModel is parsed from the inner object.
        if(configEntity.getConfig_type() == 1){
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel viewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setExtOptes(viewOpts);
        // The mapped status and add_product reach the bottom view as a JSON string, next to the
        // layout model.
        bottomView.setDatas(viewModel, extraData.toJSONString());

        bottomView.setClickLsWithUuid(new PlanInfoActionListener(this));
    }

    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    public JSONObject getExtraEntity() {
        return extraEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right_title) {
            return;
        }
    }

    /**
     * Does nothing when uuid is empty, and shows a network toast when no ApiService exists. Both
     * requests go to the same path with the same uuid parameter and differ only in action.
     */
    final void getData(boolean isRe){
        if(!TextUtils.isEmpty(uuid)){
            ApiService apiService = RestApiRxJavaMagager.getApiService();
            if(apiService == null){
                ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
                return;
            }

            JSONObject reqParam = new JSONObject();
            DBNetReqModel reqModel = new DBNetReqModel();
            reqModel.setAction("basic_info");
            reqParam.put("uuid", uuid);
            reqModel.setUrlPath("depot-purchase-plan/main");
            RequestQueue.sendRequestWithCallback(mContext, reqModel, reqParam, new PlanInfoLoadCallback(this, isRe));

            DBNetReqModel reqModelDetail = new DBNetReqModel();
            reqModelDetail.setAction("detail");
            reqModelDetail.setUrlPath("depot-purchase-plan/main");
            RequestQueue.sendRequestWithCallback(mContext, reqModelDetail, reqParam, new PurchasePlanDetailCallback(this, isRe));
        }

    }

    /**
     * Only the confirm button acts: it runs PurchasePlanDialogListener with the given action.
     * Cancel just closes the dialog.
     */
    final void showConfirmDialog(String action, String msg){
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext)
                .content((CharSequence) msg)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new PurchasePlanDialogListener(this, action))
                .show();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String value = msg.getStringValue();
        switch (transKey) {
            // Turns the chosen product into a new line item: quantity 1, total equal to the unit
            // market value (1 × price), discount 100. It then opens the add screen for this plan.
            case RequestCodes.CODE_20190403:
                if(TextUtils.isEmpty(value)) break;
                SpareApplyChildModel parent = JSON.parseObject(value, SpareApplyChildModel.class);
                if(null == parent) break;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_nu", parent.getProd_no());
                jsonObject.put("product_id", parent.getId());
                jsonObject.put("product_name", parent.getName());
                jsonObject.put("product_brand", parent.getBrand_name());
                jsonObject.put("product_model", parent.getModel_name());
                jsonObject.put("product_unit", parent.getUnit());
                jsonObject.put("price", parent.getMarket_value());
                jsonObject.put("num", 1);
                jsonObject.put("total_price", parent.getMarket_value());
                jsonObject.put("discount", 100);
                PurchasePlanGoodAddActivity.goTo(mContext, "产品添加", uuid, jsonObject.toJSONString());

                break;
            // The value is a tab index that may come as a decimal string, e.g. "2.0" → 2.0 →
            // position 2. The plan is then reloaded with isRe true.
            case RequestCodes.CODE_2020021401:
                if(!StringUtils.isEmpty(value)){
                    viewPager.setCurrentItem((int) StringUtils.toDouble(value));
                }
                getData(true);
                break;
        }
    }

    /**
     * Matches on the tab model id, not on position. Returns 0 when there is no match.
     */
    private int getTabPosition(int tabId){
        if(null == tabItems) return 0;
        for (int i = 0; i < tabItems.size(); i++) {
            TabItemModel model = tabItems.get(i);
            if(model.getId() == tabId) return i;
        }
        return 0;
    }


    private void initEventBus() {
        // The check stops a second register call from throwing if the activity is already
        // subscribed.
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
        // Result 1002 carries the chosen approvers. A non-empty list submits an audit with the
        // remark, and an empty list only shows a toast.
        if (resultCode == 1002 && data != null) {
            String jsonStr = data.getStringExtra("data");
            String remark = data.getStringExtra("remark");
            if(TextUtils.isEmpty(jsonStr)) return;
            List<OrgModel> modelList = JSON.parseArray(jsonStr, OrgModel.class);
            if(null != modelList && modelList.size() > 0){
                submitAction("audit", remark, modelList);
            } else {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
            }
        } else if(resultCode == 1003 && data != null){
            String jsonStr = data.getStringExtra("data");
            if(TextUtils.isEmpty(jsonStr)) return;
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            String action = "";
            switch (requestCode){
                case 200:
                    action = "termination";
                    break;
                case 400:
                    action = "refuse";
                    break;
            }
            submitAction(action, jsonObject.getString("audit_remark"), null);
        }
    }

    /**
     * The remark is sent under both audit_remark and remark. Only audit adds approvers:
     * audit_userid is taken from the org ids, and list carries the full models. action must be
     * non-null, since equals is called on it.
     */
    final void submitAction(String action, String audit_remark, List<OrgModel> modelList){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        jsonObject.put("audit_remark", audit_remark);
        jsonObject.put("remark", audit_remark);
        if(action.equals("audit")){
            jsonObject.put("audit_userid", UiUtils.extractOrgIds(modelList));
            jsonObject.put("list", modelList);
        }

        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setDesc("采购计划操作项");
        reqModel.setTime(System.currentTimeMillis());
        reqModel.setAction(action);
        reqModel.setUrlPath("depot-purchase-plan/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new DeleteOrSubmitCallback(this, action));

    }
}
