/*
 * Shows one cost-share document, fetched by uuid, as a status title, a set of config-defined tabs
 * and an optional bottom bar. getData posts a detail request to apportion/main and passes its isRe
 * flag on to CostShareInfoCallback. infoEntity holds the document, and init(isRe) turns it into
 * the UI. With isRe false, init sets the empty/data views, the title, the bottom bar and the tabs.
 * With isRe true it also posts a sticky CODE_2019060503 event when a document is present. A
 * CODE_2020020401 event on the bus re-fetches the detail with isRe true.
 */
package com.melmetro.uservices.mvp.costShare.ui;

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
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.list.TabIndicatorAdapter;
import com.melmetro.uservices.tabs.work.WorkFragmentAdapter;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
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

public class CostShareInfoActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TabIndicatorAdapter navigatorAdapter;
    private LinearLayout bottomLayout;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private View emptyView, dataView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private WorkFragmentAdapter pagerAdapter;
    /**
     * Replaced by a new empty map on every initData call and exposed through getExMap.
     */
    private Map<String, Object> exMap;
    private ToolbarHelper toolbarHelper;
    private String uuid;
    /**
     * The detail JSON. initData, initViewData and initBottomView read it, and each of them treats
     * null as no data.
     */
    JSONObject infoEntity;
    /**
     * Appended to only by initViewData, whose guard on navigatorAdapter lets it add the tabs once.
     */
    private List<TabItemModel> tabList = new ArrayList<>();
    /**
     * Created on the first bottom-bar build and reused on later rebuilds.
     */
    private BFMBottomView2 bottomView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用分摊");
        this.toolbarHelper = toolbarHelper;
    }

    public static void goTo(Context context, String uuid) {
        Intent intent = new Intent(context, CostShareInfoActivity.class);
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
        // The screen starts in the empty state with the bottom bar hidden, and stays that way
        // until a document is loaded.
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");
        bottomLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        initRefresh();
        // A missing uuid makes getData return at once, so the screen stays in the empty state.
        uuid = getIntent().getStringExtra("uuid");
        initEventBus();
        getData(false);
    }

    private void initRefresh() {
        //下拉刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new CostShareRefreshListener(this));
    }

    /**
     * Entry point after a detail load. The refresh path skips the separate initViewData call
     * because refreshData already makes it when a document exists.
     */
    final void init(boolean isRe) {
        if (isRe) {
            refreshData();
            initBottomView();
            return;
        }
        initData();
        initBottomView();
        initViewData();
    }

    /**
     * initData runs even when infoEntity is null, so the empty view is shown. The tab setup and
     * the sticky CODE_2019060503 event follow only when a document exists, and initViewData
     * returns early if the tabs were already built.
     */
    private void refreshData() {
        initData();
        if (infoEntity != null) {
            initViewData();
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_2019060503));
        }
    }

    private void initData() {
        // exMap is replaced before the null check, so getExMap returns an empty map even when no
        // document is loaded.
        exMap = new HashMap<>();
        if (infoEntity == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);

        exMap.clear();

        // Title rule: use status_desc alone, or status_desc(sub_status_desc) when a sub-status
        // exists. For example, "Open" and "Pending" give "Open(Pending)". With no base_info or no
        // status_desc, the toolbar title is left as it was.
        JSONObject baseObj = infoEntity.getJSONObject("base_info");
        if (baseObj == null) {
            return;
        }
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

    /**
     * navigatorAdapter works as a built-once flag. The tab pager and indicator are created on the
     * first call that has a document, and later calls return early.
     */
    private void initViewData() {
        if (infoEntity == null) {
            return;
        }
        if (navigatorAdapter != null) {
            return;
        }
        String dataJson = StringUtils.getConfigJson(this, "cost_share", "config_charge_apportion_info_tab");
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        // Each element of the config's data array becomes one TabItemModel, in order.
        JSONArray data  = JSON.parseObject(dataJson).getJSONArray("data");
        for (int i = 0; i < data.size(); i++) {
            TabItemModel tabItemModel = JSON.parseObject(data.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabList.add(tabItemModel);
        }

        pagerAdapter = new WorkFragmentAdapter(getSupportFragmentManager(), tabList, this);
        // The pager adapter receives the document uuid as its work number.
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);

        navigatorAdapter = new TabIndicatorAdapter(tabList, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes and tab taps stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /*******************底部菜单************************/
    private void initBottomView() {
        String configBottomId = "";
        if (infoEntity != null && !TextUtils.isEmpty(configBottomId)) {
            JSONObject baseObj = infoEntity.getJSONObject("base_info");
            String dataJson = StringUtils.getConfigJson(mContext, "cost_share", configBottomId);
            if (TextUtils.isEmpty(dataJson)) {
                return;
            }
            bottomLayout.setVisibility(View.VISIBLE);
            // The bottom view is added to the layout only once; later calls rebind its model and
            // click listener.
            if (bottomView == null){
                bottomView = new BFMBottomView2(this);
                bottomView.setBottom_lv(bottomLayout);
                bottomLayout.addView(bottomView);
            }
            DBUIConfigEntity configEntity= JSON.parseObject(dataJson,DBUIConfigEntity.class);
            // Config type 1 nests the view model under data, and that part is unwrapped before
            // parsing.
            if (configEntity.getConfig_type()==1) {
                dataJson = JSON.toJSONString(configEntity.getData());
            }
            BFMViewModel model =  JSON.parseObject(dataJson, BFMViewModel.class);
            bottomView.setDatas(model, null);
            // The click listener gets the base_info object, which is null if the detail has no
            // base_info.
            bottomView.setClickLs(new CostShareBottomClickListener(this, baseObj));
        }
    }

    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    /**
     * Returns the map built by initData; it is null until initData first runs.
     */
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

    final void getData(boolean isRe) {
        // There are two preconditions: a uuid and an ApiService. Without the service, a
        // network-disabled toast is shown and nothing is sent.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("detail");
        // The request body is just {"uuid": uuid}, sent with action detail.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        reqModel.setUrlPath("apportion/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new CostShareInfoCallback(this, isRe));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage messageEntity) {
        int transKey = messageEntity.getKey();
        messageEntity.getIntValue();
        messageEntity.getStringValue();
        messageEntity.getObjectValue();
        // Only CODE_2020020401 is acted on, and it re-fetches the detail with isRe true.
        switch (transKey) {
            case RequestCodes.CODE_2020020401:
                getData(true);
                break;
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
        // Balances the registration made in initEventBus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
