/*
 * Supplier detail screen. onCreate binds views, shows an empty state, hides the bottom bar, sets
 * up pull-to-refresh and requests the record by uuid through SupplierInfoLoadCallback. init(isRe)
 * then shows infoEntity in three places. The title comes from base_info status fields, the tabs
 * are built once from a tab config, and the bottom action bar is rebuilt from its config. A
 * CODE_2020020401 bus event, which SupplierSubmitCallback posts after a save, reloads with isRe
 * true. When a record exists, that path also posts a sticky CODE_2019060503 event.
 */
package com.melmetro.uservices.mvp.supplier.ui;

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

public class SupplierInfoActivity extends BaseActivity {
  private String uuid;
  /**
   * Config key for the bottom bar; initBottomView skips the bar when it is empty.
   */
  private String bottomConfigId = "config_supplier_detail_info_bottom";
  com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
  private MagicIndicator magicIndicator;//配置选项卡，
  private ViewPager viewPager;//配置选项卡，
  private LinearLayout bottomLayout;
  private TabIndicatorAdapter navigatorAdapter;
  /**
   * Filled only while navigatorAdapter is null, so reloads never append duplicate tabs.
   */
  private List<TabItemModel> tabItems = new ArrayList<>();
  private TabPagerAdapter tabAdapter;//viewpager适配器
  /**
   * The loaded supplier record. Nothing in this class assigns it, and while it is null the empty
   * view stays visible.
   */
  com.alibaba.fastjson.JSONObject infoEntity;
  private ToolbarHelper toolbarHelper;
  private BFMBottomView2 bottomView;
  private View emptyView;
  private View dataView;
  private ImageView emptyImage;
  private TextView emptyMsg;
  /**
   * Replaced by a fresh empty map on every initData call, so getExMap returns a different object
   * after each reload.
   */
  private Map<String, Object> exMap;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_customer_info;
  }

  @Override
  protected void initToolbar(ToolbarHelper toolbarHelper) {
    toolbarHelper.setTitle("供货商详情");
    this.toolbarHelper = toolbarHelper;
  }

  public static void goTo(Context context, String no) {
    Intent intent = new Intent(context, SupplierInfoActivity.class);
    intent.putExtra("uuid", no);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    magicIndicator = findViewById(R.id.magic_tab);
    viewPager = findViewById(R.id.viewpager);
    bottomLayout = findViewById(R.id.bottom_lv);
    refreshLayout = (com.scwang.smartrefresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
    dataView = findViewById(R.id.data_rv);
    emptyView = findViewById(R.id.empty_view);
    emptyImage = (ImageView) findViewById(R.id.item_empty_image);
    emptyMsg = (TextView) findViewById(R.id.item_empty_msg);

    emptyImage.setImageResource(R.drawable.icon_new_not_data);
    emptyMsg.setText("暂无数据");

    // Until data loads, only the empty view shows; initData swaps in the data view and
    // initBottomView reveals the bar.
    bottomLayout.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);

    initRefresh();

    // uuid must be read before getData, which returns without a request when it is empty.
    uuid = getIntent().getStringExtra("uuid");
    initEventBus();
    getData(false);
  }

  private void initRefresh() {
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableOverScrollBounce(false);
    ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
    classicsHeader.setTextSizeTitle(15.0F);
    refreshLayout.setRefreshHeader(classicsHeader);
    refreshLayout.setOnRefreshListener(new SupplierInfoRefreshListener(this));
  }


  /**
   * isRe tells a reload from the first load. The first load runs initData, the bottom bar and then
   * the tabs. A reload runs refreshData, which skips the tabs and the sticky event when no record
   * is set, and then the bottom bar.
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

  private void refreshData() {
    initData();
    if (infoEntity != null) {
      initViewData();
      // Sticky, so a subscriber that registers after this post still receives the latest such
      // event.
      EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_2019060503));
    }
  }

  private void initData() {
    exMap = new HashMap<>();

    // With no record the method switches to the empty state and leaves the title unchanged.
    if (infoEntity == null) {
      emptyView.setVisibility(View.VISIBLE);
      dataView.setVisibility(View.GONE);
      return;
    }

    emptyView.setVisibility(View.GONE);
    dataView.setVisibility(View.VISIBLE);

    exMap.clear();

    com.alibaba.fastjson.JSONObject baseInfoObj = infoEntity.getJSONObject("base_info");
    if (baseInfoObj == null) {
      return;
    }

    // The title changes only when status_desc is present. For example, status A with sub status B
    // gives "A(B)", and with no sub status just "A".
    String status_desc = baseInfoObj.getString("status_desc");
    if (TextUtils.isEmpty(status_desc)) {
      return;
    }
    String sub_status_desc = baseInfoObj.getString("sub_status_desc");
    if (TextUtils.isEmpty(sub_status_desc)) {
      toolbarHelper.setTitle(status_desc);
    } else {
      toolbarHelper.setTitle(status_desc + "(" + sub_status_desc + ")");
    }
  }

  private void initViewData() {
    if (infoEntity == null) {
      return;
    }

    // tabs are only built once
    if (navigatorAdapter != null) {
      return;
    }

    String tabconfigJson = StringUtils.getConfigJson(this, "supplier", "config_supplier_info_tab");
    if (TextUtils.isEmpty(tabconfigJson)) {
      return;
    }

    // Each element of the config's data array becomes one TabItemModel. The same list feeds both
    // the pager adapter and the indicator adapter, keeping their tabs aligned.
    com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseObject(tabconfigJson).getJSONArray("data");

    for (int i = 0; i < jsonArray.size(); i++) {
      com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
      TabItemModel itemModel = com.alibaba.fastjson.JSON.parseObject(jsonObject.toJSONString(), TabItemModel.class);
      tabItems.add(itemModel);
    }

    tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems, this);
    tabAdapter.setWorkNo(uuid);
    viewPager.setAdapter(tabAdapter);

    navigatorAdapter = new TabIndicatorAdapter(tabItems, viewPager);
    CommonNavigator commonNavigator = new CommonNavigator(mContext);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(navigatorAdapter);
    magicIndicator.setNavigator(commonNavigator);
    // Ties the indicator's position to the pager's scrolling and page changes.
    ViewPagerHelper.bind(magicIndicator, viewPager);
  }

  private void initBottomView() {

    if (infoEntity == null) {
      return;
    }
    if (TextUtils.isEmpty(bottomConfigId)) {
      return;
    }

    com.alibaba.fastjson.JSONObject baseInfoObj = infoEntity.getJSONObject("base_info");
    if (baseInfoObj == null) {
      return;
    }

    String bottomconfigJson = StringUtils.getConfigJson(mContext, "supplier", bottomConfigId);
    if (TextUtils.isEmpty(bottomconfigJson)) {
      return;
    }
    // The bar becomes visible only after a record with base_info and a bottom config both exist.
    bottomLayout.setVisibility(View.VISIBLE);

    // The view is created and added once; later calls only reload its data and listener, so
    // reloads don't stack bars.
    if (bottomView == null) {
      bottomView = new BFMBottomView2(this);
      bottomView.setBottom_lv(bottomLayout);
      bottomLayout.addView(bottomView);
    }

    DBUIConfigEntity localUIConfig = com.alibaba.fastjson.JSON.parseObject(bottomconfigJson, DBUIConfigEntity.class);

    // Same unwrapping as the add screen: type 1 keeps the real model in data.
    if (localUIConfig.getConfig_type() == 1) {
      bottomconfigJson = com.alibaba.fastjson.JSON.toJSONString(localUIConfig.getData());
    }

    BFMViewModel model = com.alibaba.fastjson.JSON.parseObject(bottomconfigJson, BFMViewModel.class);
    bottomView.setDatas(model, null);
    // A new listener is set on every call with the current base_info, so the buttons act on the
    // latest loaded record.
    bottomView.setClickLs(new SupplierBottomClickListener(this, baseInfoObj));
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
    switch (v.getId()) {
      case R.id.toolbar_right_title:
        break;
    }
  }

  final void getData(boolean isRe) {
    // No uuid means no request, so the screen keeps its empty state.
    if (TextUtils.isEmpty(uuid)) return;

    ApiService apiService = RestApiRxJavaMagager.getApiService();
    // A null service is treated as no network: a toast and no request.
    if (apiService == null) {
      ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
      return;
    }

    DBNetReqModel reqModel = new DBNetReqModel();
    // Detail action on the same depot-supplier/main path used for saving, with the uuid as the
    // only parameter.
    reqModel.setAction("detail");
    com.alibaba.fastjson.JSONObject paramsObj = new com.alibaba.fastjson.JSONObject();
    paramsObj.put("uuid", uuid);
    reqModel.setUrlPath("depot-supplier/main");
    // isRe is handed to the callback, so the result can be shown as a first load or a reload.
    RequestQueue.sendRequestWithCallback(mContext, reqModel, paramsObj, new SupplierInfoLoadCallback(this, isRe));
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
  public void eventBusTransMsg(EventMessage msg) {
    int transKey = msg.getKey();
    msg.getIntValue();
    msg.getStringValue();
    msg.getKey();
    switch (transKey) {
      // Reloads as a refresh, so the tabs are kept and only the data, title and bottom bar update.
      case RequestCodes.CODE_2020020401:
        getData(true);
        break;

      default:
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
    // Unregistering stops a bus event after destruction from starting a load for a dead activity.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


}
