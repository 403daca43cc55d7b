/*
 * Shows one sales-return record. getData sends two requests keyed by uuid, basic_info and detail,
 * and config-driven tabs and a bottom action bar are built only while getInfoEntity returns
 * non-null. goTo passes uuid and two config ids, and onCreate reads them before calling getData,
 * because getData returns early when uuid is empty. Listener and callback classes are given this
 * activity and reach its package-private methods init, getData, showConfirmDialog and
 * submitAction. They share state through uuid, infoEntity and exMap. An EventBus CODE_2020030601
 * message reloads the record, and a refresh through init posts CODE_2020030603.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.order.adapter.WorkTabPagerAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.pager.TabNavigatorAdapter;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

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

public class SaleReturnInfoActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("销售退货");
        this.toolbarHelper = toolbar;
        // Caps the title width at 13 ems so a long title does not push other toolbar items aside.
        toolbar.getTitleView().setMaxEms(13);
    }

    ToolbarHelper toolbarHelper;

    private List<TabItemModel> tabItems = new ArrayList<>();
    private TabNavigatorAdapter tabAdapter;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    private View dataView;
    private View emptyView;
    /**
     * The extra keys here must match readIntentExtras. select_tab is not set here, so selectTab
     * stays -1 unless a caller adds it.
     */
    public static void goTo(Context context, String uuid, String configId, String configBottomId) {
        Intent intent = new Intent(context, SaleReturnInfoActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("configId", configId);
        intent.putExtra("configBottomId", configBottomId);
        context.startActivity(intent);
    }
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        initView();
        initRefresh();
        readIntentExtras();
        // Starts in the empty state. initData swaps in the data view once a record is present.
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        getData(false);
    }

    /**
     * A tab id, not an index, to open once the tabs exist. -1 means none, and it is reset after
     * use so later rebuilds do not jump back.
     */
    private int selectTab = -1;

    private void readIntentExtras() {
        selectTab = getIntent().getIntExtra("select_tab",-1);
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");
    }

    private void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        bottomLayout.setVisibility(View.GONE);
    }

    private void initRefresh() {
        //刷新配置
        refreshLayout.setEnableLoadMore(false);
        // Load-more is off because the screen shows a single record. Pull-to-refresh goes to a
        // listener that is given this activity.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new SaleReturnInfoRefreshListener(this));
    }

    /**
     * With isRe true, only refreshData runs and CODE_2020030603 is broadcast. With false, all
     * three setup steps run, and each returns early on its own if infoEntity is null.
     */
    final void init(boolean isRe) {
        if (isRe) {
            refreshData();
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020030603));
            return;
        }
        initData();
        initViewData();
        initBottomView();
    }

    /**
     * initViewData does nothing once tabAdapter exists, so a refresh keeps the existing tabs and
     * only re-binds the bottom bar with the new status.
     */
    private void refreshData() {
        initData();
        if (getInfoEntity() != null) {
            initViewData();
            initBottomView();
        }
    }

    private void initData() {
        // exMap is recreated on every call, so values from an earlier load never survive a reload.
        exMap = new HashMap<>();
        if (getInfoEntity() == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        exMap.clear();
    }

    private void initViewData() {
        if (getInfoEntity() == null) return;
        // tabAdapter marks that the tabs were already built; the pager and indicator are wired at
        // most once per activity.
        if (tabAdapter != null) {
            return;
        }
        // The tab list comes from the stored config in the "sale_return" group under configId. Its
        // "data" array must parse into TabItemModel.
        String jsonStr = StringUtils.getConfigJson(this, "sale_return", configId);
        if (TextUtils.isEmpty(jsonStr)) return;
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("data");
        tabItems = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), TabItemModel.class);
        WorkTabPagerAdapter adapter = new WorkTabPagerAdapter(
                getSupportFragmentManager(), tabItems, this);
        // Each tab page gets the record uuid so it can load its own part of this return.
        adapter.setWorkNo(uuid);
        viewPager.setAdapter(adapter);

        tabAdapter = new TabNavigatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator highlight and the pager page in sync in both directions.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if (selectTab != -1) {
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab = -1;
        }
    }

    /**
     * Linear search for the tab whose id equals selectTab. For tab ids [5, 7, 9], selectTab 7
     * gives 1, while 8 or a null list gives 0.
     */
    private int getTabPosition(int selectTab) {
        if (tabItems == null) return 0;
        for (int i = 0; i < tabItems.size(); i++) {
            TabItemModel model = tabItems.get(i);
            if (model.getId() == selectTab) {
                return i;
            }
        }
        return 0;
    }

    private BFMBottomView2 bottomView;
    private String configBottomId;
    private String configId;

    private void initBottomView() {
        if (getInfoEntity() == null) return;
        // The bottom bar stays hidden when there is no bottom config id or no stored config for
        // it.
        if (TextUtils.isEmpty(configBottomId)) {
            return;
        }
        // Collects the state that is handed to the bottom view as a JSON string alongside the
        // button model.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        String jsonStr = StringUtils.getConfigJson(mContext, "sale_return", configBottomId);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // The bottom view is created and attached once and then reused; later refreshes only reset
        // its data.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        String status = getInfoEntity().getString("status");
        jsonObject.put("status", status);
        // Status "1" adds is_op=1, and if hasResponse is 1 the status is blanked. For example,
        // status "1" with hasResponse 1 gives {"status":"","is_op":1}, and status "2" gives
        // {"status":"2"}. fastjson's getIntValue yields 0 for a missing key.
        if (StringUtils.isEqual("1", status)) {
            int hasResponse = getInfoEntity().getIntValue("hasResponse");
            jsonObject.put("is_op", 1);
            if (hasResponse == 1) {
                jsonObject.put("status", "");
            }
        } else {
            jsonObject.put("status", status);
        }
        DBUIConfigEntity configEntity = com.alibaba.fastjson.JSON.parseObject(jsonStr, DBUIConfigEntity.class);

        // When config_type is 1, the button model is the entity's data field, so that field is
        // re-serialized before parsing it as BFMViewModel.
        if (configEntity.getConfig_type() == 1) {
            jsonStr = com.alibaba.fastjson.JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel viewModel = com.alibaba.fastjson.JSON.parseObject(jsonStr, BFMViewModel.class);
        bottomView.setDatas(viewModel, jsonObject.toJSONString());
        bottomView.setClickLsWithUuid(new SaleReturnInfoActionListener(this));
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_right_title) {

        }
    }

    /**
     * The record key sent in every request. infoEntity stays null until set, and while null the
     * empty view shows and the tab and bottom setup is skipped.
     */
    String uuid;
    com.alibaba.fastjson.JSONObject infoEntity;
    com.alibaba.fastjson.JSONObject extraEntity;
    private Map<String, Object> exMap;


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        // Reloads with isRe true, which keeps the tabs and runs only the refresh path.
        if (event.getKey() == RequestCodes.CODE_2020030601) {
            getData(true);
        }
    }

    /**
     * The positive button passes the action string to SaleReturnInfoConfirmListener together with
     * this activity.
     */
    final void showConfirmDialog(String action, String msg) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext)
                .content((CharSequence) msg)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new SaleReturnInfoConfirmListener(this, action)).show();
    }

    /**
     * Both requests use the same path and share one body holding the uuid. Each callback receives
     * isRe. With no API service, a toast is shown and nothing is sent.
     */
    final void getData(final boolean isRe) {
        if (TextUtils.isEmpty(uuid)) return;
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("basic_info");
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uuid", uuid);
        String url = "depot-sales-returns/main";
        reqModel.setUrlPath(url);
        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new SaleReturnInfoLoadCallback(this,isRe));

        // A second model carries the detail action, so the first request keeps basic_info.
        reqModel = new DBNetReqModel();
        reqModel.setAction("detail");
        reqModel.setUrlPath(url);
        RequestQueue.sendRequestWithCallback(mContext,reqModel, jsonObject, new SaleReturnInfoEntityCallback(this,isRe));
    }

    /**
     * Every action sends uuid and audit_remark. Only "audit" adds the selected approvers, both as
     * a list of ids and as the full org list, so orgs may be null for other actions. action must
     * not be null.
     */
    final void submitAction(String action, String remark, List<OrgModel> orgs) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uuid", uuid);
        jsonObject.put("audit_remark", remark);
        if (action.equals("audit")) {
            List<Integer> audit_userid = UiUtils.extractOrgIds(orgs);
            jsonObject.put("audit_userid", audit_userid);
            jsonObject.put("list", orgs);
        }
        String url = "depot-sales-returns/main";

        // Stamps the request with the current time in milliseconds.
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("合同操作项")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath(url);
        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new SaleReturnInfoSubmitCallback(this));
    }

    public com.alibaba.fastjson.JSONObject getInfoEntity() {
        return infoEntity;
    }

    public com.alibaba.fastjson.JSONObject getExtraEntity() {
        return extraEntity;
    }

    public void setInfoEntity(com.alibaba.fastjson.JSONObject infoEntity) {
        this.infoEntity = infoEntity;
    }

    /**
     * initData replaces this map on every load, so callers should fetch it again rather than keep
     * a reference.
     */
    public Map<String, Object> getExMap() {
        return exMap;
    }

    private void initEventBus() {
        // The check avoids a second register call, which EventBus rejects with an exception.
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
        // Result 1002 carries the chosen approvers as a JSON list under "data" plus a remark. A
        // non-empty list submits "audit"; an empty list only shows a toast.
        if(resultCode==1002&&data!=null){
            String jsonStr = data.getStringExtra("data");
            String audit_remark = data.getStringExtra("remark");

            if(TextUtils.isEmpty(jsonStr)) return;
            List<OrgModel> orgModels = com.alibaba.fastjson.JSON.parseArray(jsonStr,OrgModel.class);
            if(orgModels!=null&&orgModels.size()>0){
                submitAction("audit",audit_remark,orgModels);
            }else {
                ToastUtils.showToast(mContext,"没有可选的提审人~.~");
            }

        }else if(resultCode==1003&&data!=null) {
            String jsonStr = data.getStringExtra("data");
            if(TextUtils.isEmpty(jsonStr)) return;
            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(jsonStr);
            String action = "";
            switch (requestCode){
                case 300:
                    action = "invalid";//作废
                    break;
                case 400:
                    action = "refuse";//退回 审批拒绝
                    break;
            }
            submitAction(action,object.getString("audit_remark"),null);
        }
    }
}
