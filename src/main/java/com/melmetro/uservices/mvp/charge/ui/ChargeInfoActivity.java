/*
 * Shows one charge record: it fetches the record by uuid, keeps the parsed JSON in infoEntity,
 * then builds tab pages and a bottom action bar from locally stored config JSON. Control runs
 * loadDetail, then InfoLoadCallback, then init, which does a full build on the first load. On a
 * refresh it re-renders the bottom bar and posts CODE_2020011002, so each ChargeTabFragment
 * redraws from the new infoEntity. Actions picked on other screens come back through
 * onActivityResult and are sent by postAction, and AuditCallback then triggers a refreshing
 * reload. Other screens can also force a reload by posting CODE_2020011001.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.pager.TabNavigatorAdapter;
import com.melmetro.uservices.tabs.pager.TabPagerAdapter;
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
 * @desc  费用详情
 */

public class ChargeInfoActivity extends BaseActivity {

    /**
     * Tab id, not position, to open once the tabs exist; -1 means none, and it is reset to -1
     * after use.
     */
    private int selectTab = -1;
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    RefreshLayout refreshLayout;
    private View dataView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;

    private TabPagerAdapter pagerAdapter;
    private List<TabItemModel> tabList = new ArrayList<>();
    private TabNavigatorAdapter indicatorAdapter;

    /**
     * Replaced by a new empty map on every initData call and exposed through getExMap.
     */
    private Map<String,Object> exMap;

    private BFMBottomView2 bottomView;
    /**
     * Parsed detail response, written by InfoLoadCallback just before init runs; it is null until
     * the first successful load, and each rendering step returns early while it is null.
     */
    JSONObject infoEntity;
    /**
     * Record id read from the intent; loadDetail does nothing while it is empty, and postAction
     * sends it with every action.
     */
    String uuid;
    /**
     * configId selects the tab layout config in the "charge" group and configBottomId selects the
     * bottom bar config in the "cost_income" group; when the bottom id is empty the bottom layout
     * stays hidden.
     */
    private String configId, configBottomId;

    /**
     * Kept so that loadIntentExtras and InfoLoadCallback can change the title after initToolbar.
     */
    ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用详情");
        this.toolbarHelper = toolbarHelper;
        // Caps the title width, since the record's status description later becomes the title.
        toolbarHelper.getTitleView().setMaxEms(13);
    }

    /**
     * select_tab is not set here, so screens opened through this method start with selectTab at -1
     * and show the first tab.
     */
    public static void goTo(Context context, String uuid, String title, String configId, String configBottomId) {
        Intent intent = new Intent(context, ChargeInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uuid", uuid);
        intent.putExtra("configId", configId);
        intent.putExtra("configBottomId", configBottomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // Order matters: initView must run before initRefresh and the visibility calls, which use
        // the views it finds, and loadIntentExtras must run before loadDetail, which needs uuid.
        initView();
        initRefresh();
        loadIntentExtras();
        // The empty state stays on screen until the first response arrives and initData swaps it
        // out.
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        loadDetail(false);
    }

    private void loadIntentExtras() {
        selectTab = getIntent().getIntExtra("select_tab", -1);
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");
        String title = getIntent().getStringExtra("title");
        toolbarHelper.setTitle(title);
    }

    private void initView() {
        tabIndicator = findViewById(R.id.magic_tab);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottom_lv);
        refreshLayout = findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = findViewById(R.id.item_empty_image);
        emptyMessage = findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMessage.setText("暂无数据");
        bottomLayout.setVisibility(View.GONE);
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new ChargeInfoRefreshListener(ChargeInfoActivity.this));
    }

    /**
     * Called from InfoLoadCallback once infoEntity is set; isRe true re-renders for a refresh, and
     * false does the first full build of tabs and bottom bar.
     */
    final void init(boolean isRe){
        if(isRe){
            refreshData();
        }else{
            initData();
            initViewData();
            initBottomView();
        }
    }

    /**
     * The tab pages are not rebuilt here; the event posted at the end makes each ChargeTabFragment
     * re-read infoEntity. The event is posted even when infoEntity is null, and the fragments then
     * return early.
     */
    private void refreshData() {
        initData();
        if(infoEntity!=null){
            initViewData();
            initBottomView();
        }
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020011002));
    }

    /**
     * Switches between the empty view and the data view depending on whether a detail has been
     * loaded.
     */
    private void initData() {
        exMap = new HashMap<>();
        if(infoEntity==null){
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return;
        }else{
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            exMap.clear();
        }
    }

    private void initViewData() {
        if (infoEntity == null) {
            return;
        }

        //暂时不更新刷新了
        if(indicatorAdapter!=null){
            // Tabs are built only once; later calls keep the existing pager and indicator, and tab
            // content is refreshed through the CODE_2020011002 event instead.
            return;
        }

        //viewpager下标+tab样式
        String dataJson = StringUtils.getConfigJson(ChargeInfoActivity.this, "charge", configId);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        JSONObject object = JSON.parseObject(dataJson);
        JSONArray jsonArray = object.getJSONArray("data");
        tabList = JSON.parseArray(jsonArray.toJSONString(),TabItemModel.class);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabList, ChargeInfoActivity.this);
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);
        // The indicator adapter shares the same tabList and viewPager, so tab titles match the
        // pages.
        indicatorAdapter  = new TabNavigatorAdapter(tabList, viewPager);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode makes the tab titles share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(indicatorAdapter);
        tabIndicator.setNavigator(commonNavigator);
        // Binds the pager's scrolling back to the indicator, so swiping moves the highlighted tab.
        ViewPagerHelper.bind(tabIndicator, viewPager);
        // The requested id is turned into a position; for example, with tab ids [5, 7, 9] and
        // selectTab 7 the pager opens position 1, and an unknown id falls back to 0.
        if (selectTab != -1) {
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab=-1;
        }
    }

    /**
     * Builds or rebinds the bottom action bar; it needs a loaded detail, a bottom config id and
     * stored config JSON, and otherwise leaves the bar hidden.
     */
    private void initBottomView() {
        if (infoEntity == null) return;
        if (TextUtils.isEmpty(configBottomId)) {
            return;
        }

        String dataJson = StringUtils.getConfigJson(mContext, "cost_income", configBottomId);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // The bottom view is created and attached once; later calls, such as refreshes, only
        // rebind its data and click listener.
        if(bottomView==null){
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // With config_type 1, only the entity's data part is re-serialized and used as the view
        // model; any other type uses the whole stored document.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        // fastjson's getIntValue yields 0 when the key is absent, so a missing status or is_op
        // counts as 0.
        int status = infoEntity.getJSONObject("basic").getIntValue("status");
        int is_op = infoEntity.getJSONObject("basic").getIntValue("is_op");
        // Flags passed to the bottom view. For example, status 1, is_op 0 and an empty
        // relation_uuid give {"status":1,"is_op":"1","is_add_cost":"1"}, while is_op 1 gives only
        // {"status":1}. The flag values are the string "1", but status is a number.
        JSONObject obj=new JSONObject();
        obj.put("status",status);
        if(1==status){
            //处理
            if(is_op!=1){
                obj.put("is_op","1");
            }
        }

        //添加费用
        String relation_uuid=getInfoEntity().getJSONObject("basic").getString("relation_uuid");
        if(StringUtils.isEmpty(relation_uuid)){
            if(is_op!=1){
                obj.put("is_add_cost","1");
            }
        }
        BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setDatas(model,obj.toJSONString());
        // The listener gets this activity, so a button press can act on the current record.
        bottomView.setClickLsWithUuid(new ChargeInfoBottomClickListener(ChargeInfoActivity.this));
    }

    public JSONObject getInfoEntity() {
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

    /**
     * Fetches the record with action "detail" on cost-income/main and the body {"uuid": uuid}.
     * isRe is carried through InfoLoadCallback to init. An empty uuid sends nothing, and a null
     * API service shows a network toast instead.
     */
    final void loadDetail(boolean isRe){
        if(TextUtils.isEmpty(uuid)){
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel dbNetReqModel = new DBNetReqModel();
        dbNetReqModel.setAction("detail");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        dbNetReqModel.setUrlPath("cost-income/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, jsonObject, new InfoLoadCallback(ChargeInfoActivity.this,isRe));
    }

    /**
     * Returns the position of the first tab whose id matches; a null list or no match gives 0.
     */
    private int getTabPosition(int id){
        if(tabList==null) return 0;
        for(int i=0;i<tabList.size();i++){
            if(tabList.get(i).getId() == id){
                return i;
            }
        }
        return 0;
    }

    /**
     * Sends one action for the record to the same cost-income/main path used by the detail fetch.
     * The attachment and the remark are added only when they are non-null. Only "audit" adds the
     * chosen users' ids and the org list, so other actions may pass null for orgModels.
     */
    private void postAction(String action,JSONArray attachment,String audit_remark,List<OrgModel> orgModels){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        if(attachment!=null){
            jsonObject.put("audit_attachment", attachment);
        }
        if(audit_remark!=null){
            jsonObject.put("audit_remark", audit_remark);
        }
        if(action.equals("audit")){
            jsonObject.put("audit_userid", UiUtils.extractOrgIds(orgModels));
            jsonObject.put("list", orgModels);
        }
        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("合同操作项")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("cost-income/main");
        // On success AuditCallback reloads the detail with isRe true.
        RequestQueue.sendRequestWithCallback(mContext,dbNetReqModel, jsonObject,new AuditCallback(ChargeInfoActivity.this));
    }

    /**
     * On CODE_2020011001, an optional numeric string picks the page before the refresh reload. The
     * cast truncates, so "2" or "2.0" opens position 2 and "1.9" opens position 1.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String value = msg.getStringValue();
        if (transKey == RequestCodes.CODE_2020011001) {
            if(!StringUtils.isEmpty(value)){
                viewPager.setCurrentItem((int)StringUtils.toDouble(value));
            }
            loadDetail(true);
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
        // Pairs with the registration made in onCreate through initEventBus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 carries a JSON array of OrgModel under "data", plus an attachment array
        // and a remark. An empty data string sends nothing, and an empty list only shows a toast.
        if (resultCode == 1002 && data != null) {
            //选择提交人
            String jsonStr = data.getStringExtra("data");
            String audit_attachment = data.getStringExtra("audit_attachment");
            String audit_remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            List<OrgModel> list = JSON.parseArray(jsonStr, OrgModel.class);
            if (list != null && list.size() > 0) {
                postAction("audit",JSON.parseArray(audit_attachment),audit_remark,list);
            } else {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
            }
            return;
        }

        // Result code 1003 is what CommonConcludeActivity.save returns, with the form JSON under
        // "data". The request code picks the action: 200 gives audit_finish, 300 gives invalid,
        // 400 gives refuse, and any other code leaves action empty.
        if(resultCode==1003 && data!=null){
            //通用
            String jsonStr = data.getStringExtra("data");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject jsonObject=JSON.parseObject(jsonStr);
            String action="";
            switch (requestCode){
                case 200:
                    action="audit_finish";
                    //通过
                    break;
                case 300:
                    action="invalid";
                    //无效
                    break;
                case 400:
                    action="refuse";
                    break;
            }
            // Only audit_attachment and audit_remark are read from the form JSON; no org list
            // applies to these actions.
            postAction(action,jsonObject.getJSONArray("audit_attachment"),jsonObject.getString("audit_remark"),null);
        }
    }

}
