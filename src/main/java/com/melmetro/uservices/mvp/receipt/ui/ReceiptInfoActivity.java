/*
 * Shows one invoice record fetched by uuid, with tabs built from the configId config and a bottom
 * action bar built from the configBottomId config. onCreate reads the extras and calls getData,
 * which posts a "detail" request to "depot-invoice/main" and hands the reply to InfoLoadCallback.
 * init then builds or refreshes the views from infoEntity, the shared record state. The bottom
 * bar, dialog and onActivityResult paths end in submitAction, which posts an action for the same
 * uuid. An EventBus message with CODE_2019122501 starts a reload, and a refresh posts
 * CODE_2019122502 in turn.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.tabs.pager.TabNavigatorAdapter;
import com.melmetro.uservices.mvp.receipt.adapter.WorkTabPagerAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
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

public class ReceiptInfoActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private TabNavigatorAdapter navigatorAdapter;
    private List<TabItemModel> tabItems = new ArrayList<>();
    /**
     * The three values come from the intent extras set by goTo; uuid identifies the record in
     * every request.
     */
    private String uuid, configId, configBottomId;
    /**
     * A value of -1 means no tab was asked for; the tab is applied once when the tabs are built
     * and then reset.
     */
    private int selectTab = -1;
    private LinearLayout bottomLayout;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    com.alibaba.fastjson.JSONObject infoEntity;

    private View dataView;
    private View emptyView;

    private BFMBottomView2 bottomView;

    /**
     * Replaced by a new map on each initData call and exposed through getExMap; nothing in this
     * class puts entries into it.
     */
    private Map<String, Object> exMap;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("开具发票");
        this.toolbarHelper = toolbarHelper;
        this.toolbarHelper.getTitleView().setMaxEms(13);
    }

    /**
     * No "select_tab" extra is set here, so selectTab stays -1 when the screen is started through
     * this method.
     */
    public static void goTo(Context mContext, String uuid, String configId, String configBottomId) {
        Intent intent = new Intent(mContext, ReceiptInfoActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("configId", configId);
        intent.putExtra("configBottomId", configBottomId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // initView must run before initRefresh, which uses refreshLayout, and readIntentExtras
        // before getData, which returns early without a uuid.
        initView();
        initRefresh();
        readIntentExtras();
        // The empty view shows until a loaded record switches to the data view in initData.
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        getData(false);
    }

    private void readIntentExtras() {
        selectTab = getIntent().getIntExtra("select_tab", -1);
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");
    }

    private void initView() {
        magicIndicator = findViewById(R.id.magic_tab);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottom_lv);
        refreshLayout = findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);

        // The bar stays hidden until initBottomView finds both a bottom config id and its config.
        bottomLayout.setVisibility(View.GONE);
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new InfoRefreshListener(this));
    }

    /**
     * A refresh (isRe true) rebuilds only when a record is present and then notifies other
     * subscribers with CODE_2019122502; a first load calls all three steps, each of which checks
     * infoEntity itself.
     */
    final void init(boolean isRe) {
        if (isRe) {
            refreshData();
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122502));
        } else {
            initData();
            initViewData();
            initBottomView();
        }
    }

    private void refreshData() {
        initData();
        if (infoEntity != null) {
            initViewData();
            initBottomView();
        }
    }

    /**
     * Switches between the empty and data views depending on whether a record has been set.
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
    }

    /**
     * Expects the record to hold a "base_info" object; the title is updated on every call, even
     * when the tabs already exist.
     */
    private void initViewData() {
        if (infoEntity == null) return;
        if (!StringUtils.isEmpty(infoEntity.getJSONObject("base_info").getString("status_desc"))) {
            toolbarHelper.setTitle(infoEntity.getJSONObject("base_info").getString("status_desc"));
        }
        // tabs are only built once
        if (navigatorAdapter != null) return;
        // Because of the guard above, a refresh does not reread this config or rebuild the pager.
        String config = StringUtils.getConfigJson(this, "receipt", configId);
        if (TextUtils.isEmpty(config)) return;
        // The config must contain a "data" array; unless the base_info type equals the literal
        // compared below, the entry at index 1 is removed, which needs at least two entries.
        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseObject(config).getJSONArray("data");
        if (!StringUtils.isEqual("明细", infoEntity.getJSONObject("base_info").getString("type"))) {
            jsonArray.remove(1);
        }
        // tabItems is parsed after the removal, so its positions match the pager pages.
        tabItems = com.alibaba.fastjson.JSON.parseArray(jsonArray.toJSONString(), TabItemModel.class);
        WorkTabPagerAdapter workTabPagerAdapter = new WorkTabPagerAdapter(getSupportFragmentManager(), tabItems, this);
        workTabPagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(workTabPagerAdapter);
        navigatorAdapter = new TabNavigatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        if (selectTab != -1) {
            // Example: selectTab 3 with tab ids [1, 3] selects position 1; an id that no tab has
            // selects position 0.
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab = -1;
        }
    }

    /**
     * Searches tabItems by id in order and falls back to 0 when it is null or has no match.
     */
    private int getTabPosition(int selectTab) {
        if (tabItems == null) return 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getId() == selectTab) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns without showing the bar when there is no record, no bottom config id or no config;
     * the view is created only once and then refilled on each call.
     */
    private void initBottomView() {
        if (infoEntity == null || TextUtils.isEmpty(configBottomId)) return;
        com.alibaba.fastjson.JSONObject tempValuesJson = new com.alibaba.fastjson.JSONObject();
        String config = StringUtils.getConfigJson(mContext, "receipt", configBottomId);
        if (TextUtils.isEmpty(config)) return;
        bottomLayout.setVisibility(View.VISIBLE);
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        com.alibaba.fastjson.JSONObject baseJson = infoEntity.getJSONObject("base_info");
        String status = baseJson.getString("status");
        // Example: status "1" with is_op 0 or missing gives {"status":"1","is_op":"1"}; status "1"
        // with is_op 1 gives {"status":"1"}; other statuses carry status alone.
        tempValuesJson.put("status", status);
        if (StringUtils.isEqual("1", status)) {
            int is_op = baseJson.getIntValue("is_op");
            if (is_op != 1) {
                tempValuesJson.put("is_op", "1");
            }
        }
        DBUIConfigEntity dbuiConfigEntity = com.alibaba.fastjson.JSON.parseObject(config, DBUIConfigEntity.class);
        // When config_type is 1 the view model is read from the wrapper's data field; otherwise
        // the whole config text is parsed as the model.
        if (dbuiConfigEntity.getConfig_type() == 1) {
            config = com.alibaba.fastjson.JSON.toJSONString(dbuiConfigEntity.getData());
        }
        BFMViewModel bfmViewModel = com.alibaba.fastjson.JSON.parseObject(config, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel, tempValuesJson.toJSONString());
        // The listener gets base_info so button actions can use the record's fields.
        bottomView.setClickLsWithUuid(new InfoBottomClickListener(this, baseJson));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_right_title:
                break;
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        // Only CODE_2019122501 triggers a reload, as a refresh; other keys are ignored.
        switch (eventMessage.getKey()) {
            case RequestCodes.CODE_2019122501:
                getData(true);
                break;
        }
    }

    /**
     * Only the positive button has a callback, which runs InfoDialogCallback with the given
     * action.
     */
    final void showConfirmDialog(String action, String title) {
        new MaterialDialog.Builder(mContext)
                .content((CharSequence) title)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new InfoDialogCallback(this, action))
                .show();
    }


    /**
     * Does nothing without a uuid and shows a toast when no ApiService is available; the request
     * body is just {"uuid": uuid}.
     */
    final void getData(boolean isRe) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel netReqModel = new DBNetReqModel();
        netReqModel.setAction("detail");
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uuid", uuid);
        netReqModel.setUrlPath("depot-invoice/main");

        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new InfoLoadCallback(this, isRe));
    }

    /**
     * Every action sends uuid and remark; only "assign" adds assign_id from the models and the
     * model list, so other actions may pass null models. action must not be null.
     */
    final void submitAction(String action, String remark, List<OrgModel> models) {
        com.alibaba.fastjson.JSONObject queryJson = new com.alibaba.fastjson.JSONObject();
        queryJson.put("uuid", uuid);
        queryJson.put("remark", remark);
        if (action.equals("assign")) {
            queryJson.put("assign_id", UiUtils.extractOrgIds(models));
            queryJson.put("list", models);
        }
        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("合同操作项")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-invoice/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, queryJson, new InfoSubmitCallback(this));
    }

    public com.alibaba.fastjson.JSONObject getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(com.alibaba.fastjson.JSONObject infoEntity) {
        this.infoEntity = infoEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: selected reviewers to assign
        if (resultCode == 1002) {
            if (data == null) return;
            String jsonStr = data.getStringExtra("data");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(jsonStr)) return;
            List<OrgModel> models = com.alibaba.fastjson.JSON.parseArray(jsonStr, OrgModel.class);
            // An empty parsed list shows a toast instead of sending the assignment.
            if (models != null && models.size() > 0) {
                submitAction("assign", remark, models);
            } else {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
            }
            return;
        }

        // 1003: audit remark, action chosen by request code
        if (resultCode == 1003) {
            if (data == null) return;
            String jsonStr = data.getStringExtra("data");
            if (TextUtils.isEmpty(jsonStr)) return;
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
            String action = "";
            // Request code 300 maps to "cancel" and 400 to "refuse"; any other request code leaves
            // action empty, and the request is still sent.
            switch (requestCode) {
                case 300:
                    action = "cancel";
                    break;
                case 400:
                    action = "refuse";
                    break;
            }
            submitAction(action, jsonObject.getString("audit_remark"), null);
        }
    }
}
