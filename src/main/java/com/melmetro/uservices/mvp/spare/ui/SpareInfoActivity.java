/*
 * Shows a spare record in tabs: it fetches a detail record by uuid, keeps it in infoEntity, and
 * builds a ViewPager with a tab strip from the "spare" configuration. onCreate reads the extras,
 * registers for events and calls getData(false). SpareDataCallback then stores the result and
 * calls init, which toggles the empty and data views and builds the tabs at most once, guarded by
 * tabAdapter. A refetch passes true, so refreshData also posts a sticky event after the views
 * update. A sticky event with key 2019_04_02 can switch to a tab by id and always triggers that
 * refetch.
 */
package com.melmetro.uservices.mvp.spare.ui;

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
import com.melmetro.uservices.spare.adapter.SparePagerAdapter;
import com.melmetro.uservices.tabs.list.TabIndicatorAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpareInfoActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private List<TabItemModel> tabItems = new ArrayList<>();
    private TabIndicatorAdapter tabAdapter;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    private View emptyView;
    private TextView emptyMsg;
    private View dataView;
    private SparePagerAdapter pagerAdapter;
    /**
     * Package-visible so that SpareInfoRefreshListener can finish the refresh.
     */
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private ToolbarHelper toolbarHelper;
    private ImageView emptyImage;
    /**
     * Set by SpareDataCallback from the detail response; it is null until the first successful
     * fetch, and every view step checks it.
     */
    com.alibaba.fastjson.JSONObject infoEntity;
    private String uuid;
    /**
     * Rebuilt empty on each initData call and handed out through getExMap.
     */
    private Map<String, Object> exMap;
    private String configId;
    private String configBottomId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("备件记录");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Starts the screen with the record uuid and two config ids as extras; onCreate reads them
     * before fetching.
     */
    public static void goTo(Context context, String uuid, String configId, String configBottomId) {
        Intent i = new Intent(context, SpareInfoActivity.class);
        i.putExtra("uuid", uuid);
        i.putExtra("configId", configId);
        i.putExtra("configBottomId", configBottomId);
        context.startActivity(i);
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
        // The screen opens on the empty view with the bottom bar hidden until data arrives.
        bottomLayout.setVisibility(View.GONE);

        emptyView.setVisibility(View.VISIBLE);
        initRefresh();
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");
        initEventBus();
        // Called last, because getData needs the uuid and configId read from the intent just
        // above.
        getData(false);
    }

    private void initRefresh() {
        // Pull-to-refresh and load-more are both turned off, although a header and a refresh
        // listener are still set.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new SpareInfoRefreshListener(this));
    }

    /**
     * When isRe is true, the refresh path is taken; when it is false, the views are built for the
     * first load.
     */
    final void init(boolean isRe) {
        if (isRe) {
            refreshData();
        } else {
            initData();
            initViewData();
        }
    }

    private void refreshData() {
        initData();
        if (infoEntity != null) {
            initViewData();
            // Posted sticky and only when an entity is present, so subscribers that register later
            // still get the latest notice after a refetch.
            EventBus.getDefault().postSticky(EventMessage.create(2019_04_01));
        }
    }

    private void initData() {
        // A new map is made on each call, so a map obtained earlier from getExMap is not the one
        // kept afterwards.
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

    private void initViewData() {
        if (infoEntity == null) {
            return;
        }
        // Tabs are built only once; later calls return here, so a refetch does not add duplicate
        // tabs.
        if (tabAdapter != null) {
            return;
        }

        String dataJson = StringUtils.getConfigJson(this, "spare", configId);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON.parseObject(dataJson);
        com.alibaba.fastjson.JSONArray array = root.getJSONArray("data");
        // Each element of the config's "data" array becomes one TabItemModel, in order, and the
        // pager adapter and the tab strip share that list.
        for (int i = 0; i < array.size(); i++) {
            TabItemModel item = com.alibaba.fastjson.JSON.parseObject(array.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(item);
        }
        pagerAdapter = new SparePagerAdapter(getSupportFragmentManager(), tabItems, this);
        viewPager.setAdapter(pagerAdapter);
        // The pager adapter gets the record uuid to pass on to its pages.
        pagerAdapter.setWorkNo(uuid);
        tabAdapter = new TabIndicatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip and the pager in step for both swipes and tab taps.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public com.alibaba.fastjson.JSONObject getInfoEntity() {
        return infoEntity;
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

    final void getData(final boolean isRe) {
        // A missing uuid sends nothing, and a missing API service shows the network-disabled toast
        // instead.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, this.getResources().getString(R.string.network_disable));
            return;
        }

        DBNetReqModel reqModel = new DBNetReqModel().setAction("detail");
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        // configId must be non-null here. Contract tabs send the key "uuid" to contract/main, and
        // anything else sends "id" to customer/main; e.g. config_contract_info_tab with uuid "u1"
        // sends {"uuid":"u1"}.
        if (configId.equals("config_contract_info_tab")) {
            object.put("uuid", uuid);
            reqModel.setUrlPath("contract/main");
        } else {
            object.put("id", uuid);
            reqModel.setUrlPath("customer/main");
        }
        // isRe travels with the callback, so the response takes either the refresh path or the
        // first-load path.
        RequestQueue.sendRequestWithCallback(mContext, reqModel, object, new SpareDataCallback(this, isRe));

    }


    /**
     * Sticky, so an event posted before registration is still delivered once the activity
     * registers, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        int i_value = msg.getIntValue();
        if (transKey == 2019_04_02) {

            // An int value of 0 keeps the current tab; any other value is a tab id looked up in
            // tabItems, and the record is refetched in both cases.
            if (i_value != 0) {
                viewPager.setCurrentItem(getTabPosition(i_value));
            }
            getData(true);
            return;
        }
    }


    /**
     * Does a linear search for the first tab with the given id; with no match, or no tabs yet, it
     * returns 0, the first tab.
     */
    private int getTabPosition(int id) {
        if (tabItems == null) {
            return 0;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            TabItemModel model = tabItems.get(i);
            if (model.getId() == id) {
                return i;
            }
        }
        return 0;
    }

    private void initEventBus() {
        // Avoids EventBus's error on a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
