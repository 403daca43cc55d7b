/*
 * Detail screen for one inventory sheet. The uuid extra names the sheet, and two local config ids
 * lay out the tabs and the bottom bar. getData posts a view request for that uuid and passes the
 * reply to InventoryDataCallback together with an isRe flag; init takes the same flag. infoEntity,
 * the sheet JSON that every builder here reads, is not assigned in this class. Tabs are built
 * once, and the bottom view is created once and then re-filled.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.inventory.adapter.InventoryPagerAdapter;
import com.melmetro.uservices.tabs.list.TabIndicatorAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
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

/**
 * Description: 盘点明细
 */
public class InventoryInfoActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TabIndicatorAdapter navigatorAdapter;
    private InventoryPagerAdapter pagerAdapter;
    /**
     * Filled once from the tab config, because initViewData returns early once the navigator
     * exists; getTabPosition searches it.
     */
    private List<TabItemModel> tabItems = new ArrayList<TabItemModel>();
    RefreshLayout refreshLayout;

    private LinearLayout bottomLayout;
    private View dataView, emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private ToolbarHelper toolbarHelper;

    /**
     * Sheet JSON holding a base_info object; null keeps the empty view showing and makes each
     * builder return early.
     */
    JSONObject infoEntity;
    String uuid;
    private String configId, configBottomId;
    /**
     * Replaced by a new map on each initData call and exposed through getExMap.
     */
    private Map<String, Object> exMap;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("盘点单详情");
        this.toolbarHelper = mToolbarHelper;
    }

    /**
     * onCreate reads all three extras back; configId must not be null there, because a Java switch
     * on a null string throws.
     */
    public static void goTo(Context context, String id, String configId, String configBottomId) {
        Intent intent = new Intent(context, InventoryInfoActivity.class);
        intent.putExtra("uuid", id);
        intent.putExtra("configId", configId);
        intent.putExtra("configBottomId", configBottomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_tab);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottom_lv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = findViewById(R.id.item_empty_image);
        emptyMsg = findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        // The screen starts in the empty state until a sheet is loaded.
        bottomLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        initRefresh();

        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");

        // Only the known tab config sets the title here; other ids keep the title from
        // initToolbar.
        switch (configId) {
            case "config_inventory_info_tab":
                toolbarHelper.setTitle("盘点单详情");
                break;
        }

        initEventBus();
        // Passing false selects the first-build path.
        getData(false);
    }

    private void initRefresh() {
        // Pull-to-refresh only, because the detail view has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new InventoryRefreshListener(this));
    }


    /**
     * With isRe true it runs refreshData and then the bottom bar; otherwise it runs state, bottom
     * bar, then tabs.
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

    private void refreshData() {
        initData();
        // Subscribers get CODE_2019080302 only when a sheet is present.
        if (infoEntity != null) {
            initViewData();
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019080302));
        }
    }

    private JSONObject bottomParams;//底部按钮触发传递参数
    private BFMBottomView2 bottomView;

    private void initData() {
        exMap = new HashMap<>();
        // With no sheet it shows the empty view and stops, leaving the map new and empty.
        if (infoEntity == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
        }
        exMap.clear();


        JSONObject baseInfo = infoEntity.getJSONObject("base_info");
        if (baseInfo == null) return;
        // The toolbar title becomes the sheet's statusDesc.
        toolbarHelper.setTitle(baseInfo.getString("statusDesc"));
    }

    private void initViewData() {
        if (infoEntity == null) return;
        // Later calls return here, so refreshes never add duplicate tabs.
        if (navigatorAdapter != null) return;

        String mockJson = StringUtils.getConfigJson(this, "inventory", configId);
        if (TextUtils.isEmpty(mockJson)) return;
        JSONObject dataObj = JSON.parseObject(mockJson);
        // The config's data array holds one TabItemModel per tab, in order.
        JSONArray array = dataObj.getJSONArray("data");
        for (int i = 0; i < array.size(); i++) {
            TabItemModel model = JSON.parseObject(array.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(model);
        }
        pagerAdapter = new InventoryPagerAdapter(getSupportFragmentManager(), tabItems,this);
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);

        navigatorAdapter = new TabIndicatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true); //自适应
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initBottomView() {
        if (infoEntity == null) return;
        if (TextUtils.isEmpty(configBottomId)) return;
        // Rebuilt on each call with the current statusDesc (null without base_info) and handed to
        // the bottom view as JSON.
        bottomParams=new JSONObject();
        JSONObject baseInfo = infoEntity.getJSONObject("base_info");
        bottomParams.put("statusDesc", baseInfo == null ? null : baseInfo.getString("statusDesc"));

        String mockJson = StringUtils.getConfigJson(mContext, "inventory", configBottomId);
        if (TextUtils.isEmpty(mockJson)) return;

        bottomLayout.setVisibility(View.VISIBLE);
        // Created and attached only once; later calls only re-fill it, so refreshes don't stack
        // bottom views.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(InventoryInfoActivity.this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }

        DBUIConfigEntity configEntity= JSON.parseObject(mockJson,DBUIConfigEntity.class);
        // config_type 1 wraps the model in data, so it is unwrapped and re-serialized before
        // parsing.
        if(configEntity.getConfig_type()==1){
            mockJson= JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel model = JSON.parseObject(mockJson, BFMViewModel.class);

        bottomView.setDatas(model, bottomParams == null ? null : bottomParams.toJSONString());
        bottomView.setClickLs(new InventoryBottomClickListener(this));
    }

    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }


    final void getData(boolean isRe) {
        // No uuid means there is nothing to load; a missing API service shows the network-disabled
        // toast instead of sending.
        if (TextUtils.isEmpty(uuid)) return;
        if (RestApiRxJavaMagager.getApiService() == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel reqModel = new DBNetReqModel()
                .setAction("view")
                .setUrlPath("inventory/main");
        JSONObject json = new JSONObject();
        // The body is {"id": uuid}, and isRe travels with the callback.
        json.put("id", uuid);
        RequestQueue.sendRequestWithCallback(mContext, reqModel, json, new InventoryDataCallback(this,isRe));
    }


    /**
     * 接收其它页面数据变化通信
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        int position = message.getIntValue();
        message.getObjectValue();
        message.getStringValue();
        switch (key) {
            // Reloads with isRe true; a position other than -1 is a tab id, which is mapped to its
            // index before the pager switches.
            case RequestCodes.CODE_2019080301:
                getData(true);
                if(position!=-1) viewPager.setCurrentItem(getTabPosition(position));
                break;
        }
    }

    /**
     * Linear search by tab id that returns the first match's index, or 0. Example: ids 1, 3, 5
     * with position 3 give 1; position 7 gives 0.
     */
    private int getTabPosition(int position) {
        if(tabItems==null) return 0;
        for (int i = 0; i < tabItems.size(); i++){
            if(tabItems.get(i).getId()==position) return i;
        }
        return 0;
    }

    /**
     * 打开事件接受
     */
    private void initEventBus() {
        // EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 关闭事件接受
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
