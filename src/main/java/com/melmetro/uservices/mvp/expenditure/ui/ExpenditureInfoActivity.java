/*
 * Expenditure detail screen: goTo starts it with a uuid, a title and two config ids, and onCreate
 * shows the empty state and calls loadDetail(false). That call requests action detail on
 * cost-expenditure/main and passes the isRe flag to ExpenditureInfoLoadCallback. init(isRe) either
 * builds tabs and bottom bar or, on a reload, rebuilds what is missing and posts CODE_2020010801
 * so each ExpenditureBfmFragment redraws. infoEntity holds the detail JSON that the bottom bar and
 * the tab fragments read. Bottom actions return through onActivityResult and go out through
 * submitAction. An EventMessage keyed CODE_2020010802 reloads the detail, optionally switching tab
 * first.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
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
 * 描述：费用详情
 */

public class ExpenditureInfoActivity extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    /**
     * Kept so readIntentArgs can replace the fixed title with the title extra.
     */
    ToolbarHelper toolbarHelper;
    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("费用详情");
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.getTitleView().setMaxEms(13);
    }

    private MagicIndicator tabIndicator;
    private OrderTabNavigatorAdapter tabAdapter;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    RefreshLayout refreshLayout;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;
    private View dataView;
    private OrderTabPagerAdapter pagerAdapter;

    /**
     * Starts empty and is replaced by the tabs parsed in initViewData; getTabPosition reads it to
     * map a tab id to a pager index.
     */
    private List<TabItemModel> tabItems = new ArrayList<>();

    /**
     * Detail JSON shared with the tab fragments through getInfoEntity; while it is null, initData
     * shows the empty state and the tab and bottom builders return early.
     */
    JSONObject infoEntity;

    /**
     * A tab id, not an index, read from the select_tab extra, which goTo never sets; -1 means
     * none, and it is applied once when the tabs are first built.
     */
    private int selectTab = -1;
    String uuid; //单据uuid
    private String configId; //配置id
    private String configBottomId; //底部配置id

    /**
     * Replaced by a new empty map on every initData run and handed out through getExMap.
     */
    private Map<String, Object> exMap;

    public static void goTo(Context mContext, String uuid, String title,String configId,String configBottomId){
        Intent intent = new Intent(mContext, ExpenditureInfoActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("uuid",uuid);
        intent.putExtra("configId",configId);
        intent.putExtra("configBottomId",configBottomId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        initView();
        initRefresh();
        readIntentArgs();

        // The empty state stays until initData finds a detail and switches to the data view.
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);

        // isRe false marks a first load; the flag travels with the request to its callback.
        loadDetail(false);
    }

    private void readIntentArgs(){
        selectTab = getIntent().getIntExtra("select_tab", -1);
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId");
        configBottomId = getIntent().getStringExtra("configBottomId");

        String title = getIntent().getStringExtra("title");
        toolbarHelper.setTitle(title);
    }

    private BFMBottomView2 bottomView;

    private void initView(){
        tabIndicator = (MagicIndicator) findViewById(R.id.magic_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        this.refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView)findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        //默认隐藏底部栏
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Pull-down refresh only: load-more and overscroll bounce are off, and the gesture is handled
     * by ExpenditureRefreshListener.
     */
    private void initRefresh(){
        refreshLayout.setEnableLoadMore(false);//是否启用纯滚动模式
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        final ClassicsHeader header = new ClassicsHeader(mContext);
        header.setTextSizeTitle(15);//字体大小
        refreshLayout.setRefreshHeader(header);//设置头部
        refreshLayout.setOnRefreshListener(new ExpenditureRefreshListener(this));
    }

    /**
     * @param isRe 是否是重加载
     */
    final void init(boolean isRe) {
        if (isRe) {
            refreshData();
        } else {
            initData();
            initViewData();//初始化标签页
            initBottomView();
        }
    }

    /**
     * Tabs are built here only if they never were, since initViewData returns once tabAdapter
     * exists. The refresh event is posted even when infoEntity is null; the tabs then return early
     * and keep their old rows.
     */
    private void refreshData() {
        initData();
        if(infoEntity != null){
            initViewData();
            initBottomView();
        }
        //通知各标签页刷新
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2020010801));
    }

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
     * 初始化标签页：按配置创建tab与对应页面
     */
    private void initViewData() {
        if (infoEntity == null) {
            return;
        }
        // Guarding on tabAdapter makes tab building one-shot: reloads keep the same pager and
        // fragments, which redraw through the refresh event instead.
        if (tabAdapter != null) {//如果已经加载过，不再加载
            return;
        }

        String info = StringUtils.getConfigJson(this, "expenditure", configId);
        if(TextUtils.isEmpty(info)) {
            return;
        }

        // The config must be a JSON object with a data array of TabItemModel entries; the array is
        // re-serialized so fastjson can map it to the typed list.
        JSONArray tabs = JSON.parseObject(info).getJSONArray("data");
        tabItems = JSON.parseArray(tabs.toJSONString(), TabItemModel.class);
        pagerAdapter = new OrderTabPagerAdapter(getSupportFragmentManager(), tabItems, this);
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);
        tabAdapter = new OrderTabNavigatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode makes the tabs share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabAdapter);
        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);

        //有指定展示页面，直接展示对应tab
        if (selectTab != -1) {
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab = -1;
        }
    }

    private void initBottomView() {
        if (infoEntity == null) {
            return;
        }

        // With no bottom config id or no config text, the bottom bar stays hidden as set in
        // initView.
        if(TextUtils.isEmpty(configBottomId)){
            return;
        }

        String info = StringUtils.getConfigJson(mContext, "expenditure", configBottomId);
        if(TextUtils.isEmpty(info)){
            return;
        }

        bottomLayout.setVisibility(View.VISIBLE);
        // Created once and reused, so a reload updates the same bottom view instead of adding
        // another to bottomLayout.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(this);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }

        //构建操作按钮
        int status = infoEntity.getJSONObject("basic").getIntValue("status");
        int is_op = infoEntity.getJSONObject("basic").getIntValue("hasResponse");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status",status);
        if(1 == status && is_op != 1){
            jsonObject.put("is_op","1");
        }

        String relation_type = getInfoEntity().getJSONObject("basic").getString("relation_type");
        if(!StringUtils.isEqual("1",relation_type) && is_op != 1){
            jsonObject.put("is_add_cost","1");
        }

        DBUIConfigEntity uiConfigEntity = JSON.parseObject(info, DBUIConfigEntity.class);
        // Config type 1 nests the view model under data, so that part is re-serialized and both
        // shapes parse as a BFMViewModel.
        if(uiConfigEntity.getConfig_type() == 1){
            info = JSON.toJSONString(uiConfigEntity.getData());
        }

        BFMViewModel model = JSON.parseObject(info, BFMViewModel.class);
        bottomView.setDatas(model,jsonObject.toJSONString());

        bottomView.setClickLsWithUuid(new ExpenditureBottomClickListener(this));
    }

    public JSONObject getInfoEntity() {
        return infoEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }

    /**
     * The value, if present, is a pager index parsed through a double, so "2" and "2.0" both give
     * 2; unlike selectTab it is not mapped by tab id. The detail is then reloaded with isRe true.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String value = msg.getStringValue();
        if(transKey == RequestCodes.CODE_2020010802){
            //根据业务结果刷新单据信息，有指定值时切换到对应tab
            if(!StringUtils.isEmpty(value)){
                viewPager.setCurrentItem((int) StringUtils.toDouble(value));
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    /**
     * Nothing happens without a uuid; with no ApiService a network toast shows and no request is
     * sent. Only uuid is passed as a parameter.
     */
    final void loadDetail(final boolean isRe) {
        if(TextUtils.isEmpty(uuid)){
            return;
        }
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if (apiService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }

        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("detail");
        JSONObject params = new JSONObject();
        params.put("uuid", uuid);
        reqModel.setUrlPath("cost-expenditure/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new ExpenditureInfoLoadCallback(this,isRe));
    }

    /**
     * Linear search for the tab whose id matches: ids [5, 7, 9] and 7 give 1, while an unknown id
     * or a null list gives 0, the first tab.
     */
    private int getTabPosition(int i_value) {
        if(tabItems == null) {
            return 0;
        }

        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getId() == i_value) {
                return i;
            }
        }
        return 0; //默认第一个
    }

    /**
     * Optional fields are added only when non-null, so a null leaves the key out. Only the audit
     * action adds audit_userid, built by UiUtils.extractOrgIds from orgList, plus the full list.
     * The request uses the same path as loadDetail with the given action, and
     * ExpenditureSubmitCallback receives the result.
     */
    private void submitAction(final String action, JSONArray audit_attachment, String audit_remark, String audit_sn, List<OrgModel> orgList){
        JSONObject params = new JSONObject();
        params.put("uuid", uuid);
        if(audit_attachment != null){
            params.put("audit_attachment",audit_attachment);
        }
        if(audit_remark != null){
            params.put("audit_remark",audit_remark);
        }
        if(audit_sn != null){
            params.put("audit_sn",audit_sn);
        }
        if(action.equals("audit")){
            params.put("audit_userid",UiUtils.extractOrgIds(orgList));
            params.put("list", orgList);
        }
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("费用支出底部操作")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("cost-expenditure/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new ExpenditureSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 carries a JSON array of OrgModel under data; a missing value ends here, and
        // an empty list shows a toast, so audit is sent only with at least one entry.
        if(resultCode == 1002 && data != null){
            String s = data.getStringExtra("data");
            String audit_attachment = data.getStringExtra("audit_attachment");
            String remark = data.getStringExtra("remark");
            if(TextUtils.isEmpty(s)){
                return;
            }

            List<OrgModel> list = JSON.parseArray(s, OrgModel.class);
            if(list == null || list.size() <= 0){
                ToastUtils.showToast(mContext,"没有可选的提审人~.~");
                return;
            }

            submitAction("audit", JSON.parseArray(audit_attachment),"",remark, list);
        }

        // Result 1003 carries a JSON object under data, and the request code picks the action: 200
        // audit_finish, 300 invalid, 400 refuse.
        if(resultCode == 1003 && data != null){
            String s = data.getStringExtra("data");
            if(TextUtils.isEmpty(s)){
                return;
            }
            JSONObject jsonObject = JSON.parseObject(s);

            String action = "";
            switch (requestCode) {
                case 200:
                    action = "audit_finish";
                    break;
                case 300:
                    action = "invalid";
                    break;
                case 400:
                    action = "refuse";
                    break;
            }

            submitAction(action,jsonObject.getJSONArray("audit_attachment"),jsonObject.getString("audit_remark"),jsonObject.getString("audit_sn"), null);
        }
    }
}
