/*
 * Shows the details of one purchase return. onCreate reads the uuid and config ids, shows the
 * empty view and calls getData, which sends a "detail" request for the uuid and passes the
 * activity and the isRepeat flag to an InfoLoadCallback. The loaded record is kept in infoEntity
 * through setInfoEntity, and init rebuilds the screen from it: initData swaps the empty and data
 * views, initViewData sets the title and builds the tab pager once, and initBottomView fills the
 * button bar. submitOperation sends operations chosen in dialogs or returned from started screens,
 * and an EventBus message triggers a reload.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.purchasereturn.tabs.ReturnWorkTabAdapter;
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

/**
 * 采购退货
 * 采购退货单的详情
 */

public class PurchaseReturnInfoActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TabNavigatorAdapter navigatorAdapter;
    private List<TabItemModel> tabItems = new ArrayList<>();
    private LinearLayout bottomLayout;

    /**
     * Tab id requested through the "select_tab" extra; -1 means none, and initViewData resets it
     * to -1 after applying it once.
     */
    private int selectTab = -1;
    /**
     * Package-visible uuid of the return; if it is empty or missing, getData returns without
     * requesting anything.
     */
    String uuid;
    private String configId;            //获取标签卡的config_id
    private String configBottomId;            //获取底部按钮的所有配置

    /**
     * Loaded record with a "base_info" object; null until set, and while it is null each
     * view-building method returns early or shows the empty view.
     */
    JSONObject infoEntity;
    /**
     * Replaced by a new empty map on each initData call, so a reference taken earlier through
     * getExMap stops tracking the current map.
     */
    private Map<String, Object> exMap;
    private BFMBottomView2 bottomView;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("采购退货");
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.getTitleView().setMaxEms(13);
    }

    /**
     * Puts only uuid, configId and configBottomId; the "select_tab" extra read in readIntentExtras
     * is not set here, so selectTab stays -1 for screens opened this way.
     */
    public static void goTo(Context context, String uuid,
                            String configId, String configBottomId) {
        Intent intent = new Intent(context, PurchaseReturnInfoActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("configId", configId);
        intent.putExtra("configBottomId", configBottomId);
        context.startActivity(intent);
    }

    private View dataView, emptyView;
    private ToolbarHelper toolbarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initView assigns refreshLayout and the two state views before initRefresh
        // and the visibility calls use them, and readIntentExtras must fill uuid before getData
        // checks it.
        initEventBus();
        initView();
        initRefresh();
        readIntentExtras();
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        getData(false);
    }

    private void readIntentExtras() {
        selectTab = getIntent().getIntExtra("select_tab", -1);
        uuid = getIntent().getStringExtra("uuid");          //主要用于请求详情的时候使用
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");
    }

    private void initView() {
        magicIndicator = findViewById(R.id.magic_tab);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottom_lv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        bottomLayout.setVisibility(View.GONE);
    }

    RefreshLayout refreshLayout;

    private void initRefresh() {
        // Only pull-down refresh stays active, because load-more and over-scroll bounce are both
        // switched off here.
        refreshLayout.setEnableLoadMore(false);         //是否启用下拉刷新功能
        refreshLayout.setEnableOverScrollBounce(false);           //是否启用上拉加载功能
        // 头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        // The listener holds this activity so that a pull-down can start a reload through it.
        refreshLayout.setOnRefreshListener(new InfoRefreshListener(this));
    }

    /**
     * isRe true refreshes a screen that is already shown and then posts CODE_2020022601 on the
     * default bus for any subscriber; false is the first build. Both paths skip the view work when
     * infoEntity is null, because each helper checks it.
     */
    final void init(boolean isRe) {
        if (isRe) {
            refreshData();
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020022601));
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
            /*底部按钮的加载和刷新*/
            initBottomView();
        }
    }

    /**
     * Runs first in both init paths; with no record it shows the empty view and stops, otherwise
     * it shows the data view.
     */
    private void initData() {
        exMap = new HashMap<>();
        if (infoEntity == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        exMap.clear();
    }

    /**
     * The title follows base_info.status_desc on every call, so base_info must be present once
     * infoEntity is set. The tab pager is built only on the first call that finds config text,
     * because navigatorAdapter is non-null afterwards.
     */
    private void initViewData() {
        if (infoEntity == null) {
            return;
        }
        if (!StringUtils.isEmpty(infoEntity.getJSONObject("base_info").getString("status_desc"))) {
            toolbarHelper.setTitle(infoEntity.getJSONObject("base_info").getString("status_desc"));
        }
        if (navigatorAdapter != null) {
            return;
        }
        String configText = StringUtils.getConfigJson(this,
                "purchase_return", configId);
        if (TextUtils.isEmpty(configText)) {
            return;
        }
        // The tab config must carry a "data" array; each element becomes a TabItemModel whose id
        // is matched against selectTab.
        JSONArray array = JSON.parseObject(configText).getJSONArray("data");
        tabItems = JSON.parseArray(array.toJSONString(), TabItemModel.class);

        ReturnWorkTabAdapter fragmentAdapter = new ReturnWorkTabAdapter(getSupportFragmentManager(),
                tabItems, this);
        // The tab pages get the uuid so that their content belongs to this return.
        fragmentAdapter.setWorkNo(uuid);

        viewPager.setAdapter(fragmentAdapter);
        navigatorAdapter = new TabNavigatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Binds the indicator to the pager so the indicator follows page swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if (selectTab != -1) {
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab = -1;
        }
    }

    /**
     * Maps a tab id to its pager index and falls back to 0 when tabItems is null or no id matches.
     * Example: tabs with ids 5, 7 and 9 and selectTab 7 give 1; selectTab 8 gives 0.
     */
    private int getTabPosition(int selectTab) {
        if (tabItems == null) {
            return 0;
        }
        int position = 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getId() == selectTab) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Needs a record, a bottom config id and non-empty config text; if any is missing the bar
     * stays hidden or as it was. The BFMBottomView2 is created and added to bottomLayout once,
     * then only refilled.
     */
    private void initBottomView() {
        if (infoEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(configBottomId)) {
            return;
        }
        JSONObject status = new JSONObject();
        String configText = StringUtils.getConfigJson(mContext,
                "purchase_return", configBottomId);
        if (TextUtils.isEmpty(configText)) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        // The status sent to the bar comes from base_info.status, except that status "1" with
        // hasResponse 1 is replaced by 3. Example: {"status":"1","hasResponse":1} gives
        // {"status":3}, and {"status":"2"} gives {"status":"2"}.
        JSONObject object = infoEntity.getJSONObject("base_info");
        String work_status = object.getString("status");
        status.put("status", work_status);
        if (StringUtils.isEqual("1", work_status)) {
            int hasResponse = object.getIntValue("hasResponse");
            if (hasResponse == 1) {
                status.put("status", 3);
            }
        }
        // With config_type 1 the buttons sit inside the config's data, which is re-serialized so
        // it parses as a BFMViewModel; otherwise the whole text is parsed as one.
        DBUIConfigEntity config = JSON.parseObject(configText, DBUIConfigEntity.class);
        if (config.getConfig_type() == 1) {
            configText = JSON.toJSONString(config.getData());
        }
        BFMViewModel models = JSON.parseObject(configText, BFMViewModel.class);
        bottomView.setDatas(models, status.toJSONString());
        bottomView.setClickLsWithUuid(new InfoBottomClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right_title) {
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage mEventMessage) {
        // Only CODE_2020022201 reloads the record, with isRepeat true; other keys are ignored.
        if (mEventMessage.getKey() == RequestCodes.CODE_2020022201) {
            getData(true);
        }
    }

    /**
     * Only the confirm button has a callback, and it receives this activity and the status to act
     * on.
     */
    final void showConfirmDialog(String status, String content) {
        new MaterialDialog.Builder(mContext)
                .content(content)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new InfoDialogConfirmListener(this, status)).show();
    }

    /**
     * Returns silently for an empty uuid and shows a network toast when no ApiService is
     * available; otherwise the response goes to InfoLoadCallback together with isRepeat.
     */
    final void getData(boolean isRepeat) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ApiService mApiService = RestApiRxJavaMagager.getApiService();
        if (mApiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel model = new DBNetReqModel();
        model.setAction("detail");
        JSONObject object = new JSONObject();
        object.put("uuid", uuid);
        String url = "depot-purchase-returns/main";
        model.setUrlPath(url);
        RequestQueue.sendRequestWithCallback(mContext, model, object, new InfoLoadCallback(this, isRepeat));
    }

    /**
     * status becomes the request action on the same endpoint, so it must be non-null. Only "audit"
     * adds the approvers: audit_userid from UiUtils.extractOrgIds and the full list; other actions
     * ignore list, which may then be null.
     */
    final void submitOperation(String status, String remark, List<OrgModel> list) {
        JSONObject object = new JSONObject();
        object.put("uuid", uuid);
        object.put("audit_remark", remark);
        if (status.equals("audit")) {
            object.put("audit_userid", UiUtils.extractOrgIds(list));
            object.put("list", list);
        }
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("合同操作项")
                .setTime(System.currentTimeMillis())
                .setAction(status)
                .setUrlPath("depot-purchase-returns/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, object, new InfoSubmitCallback(this));
    }

    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(JSONObject infoEntity) {
        this.infoEntity = infoEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus so the bus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 returns the chosen approvers as a JSON array under "data" plus a remark and
        // leads to an "audit" submission; an empty array only shows a toast, and a missing string
        // does nothing.
        if (resultCode == 1002 && data != null) {
            String mOrgList = data.getStringExtra("data");
            String remark = data.getStringExtra("remark");
            if (!TextUtils.isEmpty(mOrgList)) {
                List<OrgModel> mOrgModelList = JSON.parseArray(mOrgList, OrgModel.class);
                if (mOrgModelList != null && mOrgModelList.size() > 0) {
                    submitOperation("audit", remark, mOrgModelList);
                } else {
                    ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                }
            }
        } else if (resultCode == 1003 && data != null) {
            // Result 1003 returns a JSON object whose audit_remark becomes the remark; request
            // code 300 means invalid and 400 means refuse.
            String mJsonStr = data.getStringExtra("data");
            if (!TextUtils.isEmpty(mJsonStr)) {
                JSONObject object = JSON.parseObject(mJsonStr);
                String remark;
                String status = "";
                // Any other request code keeps status empty and still submits with that empty
                // action.
                switch (requestCode) {
                    case 300:
                        status = "invalid";
                        /*作废*/
                        break;
                    case 400:
                        status = "refuse";
                        /*拒绝*/
                        break;
                }
                remark = object.getString("audit_remark");
                submitOperation(status, remark, null);
            }
        }
    }
}
