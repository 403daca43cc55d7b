/*
 * Detail screen for one payment receipt invoice, identified by the uuid extra. onCreate registers
 * on the EventBus, binds views, sets up pull-to-refresh, reads the extras, shows the empty view
 * and calls getData(false). getData sends a "detail" request to depot-receipt/main and hands the
 * reply to InfoLoadCallback. init then rebuilds the screen from infoEntity: the tabs (built once
 * from configId) and the bottom action bar (from configBottomId). Picker screens report back
 * through onActivityResult, which turns their results into submitAudit calls. An EventBus
 * CODE_2020010302 triggers a refreshing reload.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.tabs.pager.TabNavigatorAdapter;
import com.melmetro.uservices.receipt.tabs.ReceiptWorkTabAdapter;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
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
 * 开具发票-信息
 */
public class PaymentReceiptInfoActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    private TabNavigatorAdapter navigatorAdapter;
    private List<TabItemModel> tabItems = new ArrayList<>();
    /**
     * Tab id read from the "select_tab" extra, with -1 meaning none. It is applied once when the
     * tabs are first built and then reset to -1.
     */
    private int selectTab = -1;
    RefreshLayout refreshLayout;
    private View emptyView;
    private View dataView;

    /**
     * Detail JSON. While it is null, every view builder returns early and the empty view stays
     * shown.
     */
    JSONObject infoEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    private ToolbarHelper toolbarHelper;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("开具发票");
        this.toolbarHelper = toolbarHelper;
        // Caps the title width, because initViewData may replace the title with the server's
        // status_desc.
        toolbarHelper.getTitleView().setMaxEms(13);
    }

    private String uuid;
    private String configId;
    private String configBottomId;
    private Map<String, Object> exMap;

    /**
     * Puts no "select_tab" extra, so screens opened this way start on the first tab.
     */
    public static void goTo(Context context, String uuid, String configId, String bottomViewId) {
        Intent intent = new Intent(context, PaymentReceiptInfoActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("configId", configId);
        intent.putExtra("configBottomId", bottomViewId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        initView();
        initRefresh();
        readIntentExtras();
        // The empty view is shown until a detail reply fills infoEntity.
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
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        bottomLayout.setVisibility(View.GONE);
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * The refresh path also broadcasts CODE_2020010301 on the default EventBus. The first-load
     * path calls all three builders directly, and each one checks infoEntity itself.
     */
    final void init(boolean isRefresh) {
        if (isRefresh) {
            refreshData();
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020010301));
        } else {
            initData();
            initViewData();
            initBottomView();
        }

    }

    /**
     * Unlike the first-load path, this skips the tab and bottom builders when there is no data.
     */
    private void refreshData() {
        // 刷新视图;
        initData();
        if (infoEntity != null) {
            initViewData();
            initBottomView();
        }
    }

    private void initData() {
        // A new map is made on each load, so getExMap returns an empty map after every reload.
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
     * Expects base_info in infoEntity. A non-empty status_desc replaces the toolbar title on every
     * load.
     */
    private void initViewData() {
        if (infoEntity == null) {
            return;
        }
        if (!StringUtils.isEmpty(infoEntity.getJSONObject("base_info").getString("status_desc")))
            toolbarHelper.setTitle(infoEntity.getJSONObject("base_info").getString("status_desc"));
        // Tabs are built only once. Later refreshes only update the title, and the existing
        // fragments are kept.
        if (navigatorAdapter != null) {
            return;
        }

        String data = StringUtils.getConfigJson(this, "payment_receipt", configId);
        if (TextUtils.isEmpty(data))
            return;
        // The tab config must be a JSON object whose "data" array maps to TabItemModel. If the
        // array is missing, no tabs are created, and the next load tries again because
        // navigatorAdapter is still null.
        JSONArray jsonArray = JSON.parseObject(data).getJSONArray("data");
        if (jsonArray == null)
            return;
        tabItems = JSON.parseArray(jsonArray.toJSONString(), TabItemModel.class);
        // The adapter gets the receipt uuid so its pages can load data for this receipt.
        ReceiptWorkTabAdapter adapter = new ReceiptWorkTabAdapter(getSupportFragmentManager(), tabItems, this);
        adapter.setWorkNo(uuid);
        viewPager.setAdapter(adapter);
        navigatorAdapter = new TabNavigatorAdapter(tabItems, viewPager);
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tab titles across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if (selectTab != -1) {
            // Converts the tab id into a page index before switching pages.
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab = -1;
        }
    }

    /**
     * 传入tabId,得到当前 tabId对应在 ViewPage所在position位置
     *
     * @param tabId 要查找的 tabId
     * @return tabId对应的position位置
     */
    private int getTabPosition(int tabId) {
        // Unknown ids and a null list both fall back to position 0. For example, with tab ids [3,
        // 7, 9], id 7 gives 1 and id 5 gives 0.
        if (tabItems == null)
            return 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getId() == tabId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Created on the first successful initBottomView and reused afterwards, so refreshes replace
     * its data rather than add a second view.
     */
    private BFMBottomView2 bottomView;

    private void initBottomView() {
        // There is no bottom bar without data or a bottom config id, and bottomLayout stays GONE
        // as set in initView.
        if (infoEntity == null || TextUtils.isEmpty(configBottomId)) {
            return;
        }
        // Extra state handed to the bottom view along with its model. For example, status "1" with
        // is_op 0 gives {"status":"1","is_op":"1"}, while status "1" with is_op 1 gives
        // {"status":"1"}.
        JSONObject tipExt = new JSONObject();
        String data = StringUtils.getConfigJson(mContext, "payment_receipt", configBottomId);
        if (TextUtils.isEmpty(data))
            return;


        bottomLayout.setVisibility(View.VISIBLE);
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }

        JSONObject status_info = infoEntity.getJSONObject("base_info");
        String status = status_info.getString("status");
        tipExt.put("status", status);
        if (StringUtils.isEqual("1", status)) {
            // fastjson's getIntValue yields 0 for a missing key, so a missing is_op counts as not
            // equal to 1.
            int is_op = status_info.getIntValue("is_op");
            if (is_op != 1) {
                tipExt.put("is_op", "1");
            }
        }

        DBUIConfigEntity configEntity = JSON.parseObject(data, DBUIConfigEntity.class);
        // Config type 1 wraps the real bottom model under data, so that part is re-serialised
        // before parsing; other types are parsed whole.
        if (configEntity.getConfig_type() == 1) {
            data = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel bottomViewModel = JSON.parseObject(data, BFMViewModel.class);

        bottomView.setDatas(bottomViewModel, tipExt.toJSONString());
        // The click listener gets base_info so its actions can use the receipt's current status.
        bottomView.setClickLsWithUuid(new ActionClickListener(this, status_info));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right toolbar title has no action on this screen.
        switch (v.getId()) {
            case R.id.toolbar_right_title:
                break;
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int mKey = event.getKey();
        switch (mKey) {
            // Posted by EditSaveCallback after an edit is saved; the detail is reloaded as a
            // refresh.
            case RequestCodes.CODE_2020010302://详情-提交成功
                getData(true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without a uuid. A null ApiService shows the network-disabled toast instead of
     * sending a request.
     */
    final void getData(boolean isRefresh) {
        if (TextUtils.isEmpty(uuid))
            return;
        ApiService service = RestApiRxJavaMagager.getApiService();
        if (service == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }

        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("detail");
        JSONObject depotReceipt = new JSONObject();
        depotReceipt.put("uuid", uuid);
        reqModel.setUrlPath("depot-receipt/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, depotReceipt, new InfoLoadCallback(this, isRefresh));
    }

    /**
     * Builds the body from uuid, remark and, when present, the attachment array. The "Assign"
     * action also adds the extracted org ids as assign_id and the full recipient list. Every
     * action posts to depot-receipt/main, and SubmitCallback handles the reply.
     */
    private void submitAudit(String action, JSONArray jsonArray, String remark, List<OrgModel> recipientList) {
        JSONObject depotInventory = new JSONObject();
        depotInventory.put("uuid", uuid);
        if (jsonArray != null)
            depotInventory.put("attachment", jsonArray);
        depotInventory.put("remark", remark);
        if (action.equals("Assign")) {
            depotInventory.put("assign_id", UiUtils.extractOrgIds(recipientList));
            depotInventory.put("list", recipientList);
        }
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("合同操作项")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-receipt/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, depotInventory, new SubmitCallback(this));
    }

    /**
     * Accessors used by the helper callbacks and listeners that share this activity's state.
     */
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 expects data to hold a JSON array of OrgModel recipients, plus optional
        // audit_attachment and remark extras.
        if (resultCode == 1002) {
            if (data == null) {
                return;
            }
            String ret = data.getStringExtra("data");
            String attachment = data.getStringExtra("audit_attachment");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(ret)) {
                return;
            }
            List<OrgModel> orgModels = JSON.parseArray(ret, OrgModel.class);
            // An empty or unparsable recipient list shows a toast and submits nothing.
            if (orgModels == null || orgModels.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }
            // fastjson returns null for null text, so a missing attachment extra leaves attachment
            // out of the body.
            submitAudit("Assign", JSON.parseArray(attachment), remark, orgModels);
            return;
        }
        // Result code 1003 expects data to be a JSON object with audit_attachment and
        // audit_remark. The action comes from the request code: 200 gives confirm, 300 cancel and
        // 400 refuse.
        if (resultCode == 1003) {
            if (data == null) {
                return;
            }
            String ret = data.getStringExtra("data");
            if (TextUtils.isEmpty(ret)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(ret);
            String action;
            switch (requestCode) {
                case 200:
                    action = "confirm";
                    break;
                case 300:
                    action = "cancel";
                    break;
                case 400:
                    action = "refuse";
                    break;
                // Any other request code still submits, with an empty action string.
                default:
                    action = "";
                    break;
            }
            submitAudit(action, jsonObject.getJSONArray("audit_attachment"), jsonObject.getString("audit_remark"), null);
        }
    }
}
