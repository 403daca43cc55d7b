/*
 * Shows one work order's details, chosen by the "uuid" intent extra, as tabs in a pager plus a
 * configurable bottom action bar. onCreate reads the extras, registers with EventBus and calls
 * getData. getData fetches the detail through the API service, or skips straight to init when
 * there is no service. init then rebuilds the screen from the local database through initData,
 * initViewData and initBottomView. Bottom-bar actions go through opt, which opens another screen,
 * shows a dialog or queues a request via RequestQueue with a callback bound to this activity;
 * refreshData reloads the local state and broadcasts EventBus messages so other screens can
 * update.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.db.work.model.DBWorkBaseEntity;
import com.melmetro.uservices.db.work.model.DBWorkEntity;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.db.work.model.DBWorkLinkEntity;
import com.melmetro.uservices.db.work.model.DBWorkServerEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.WorkTabAdapter;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.webview.WebViewUrlActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 工单详情
 */
public class WorkInfoActivity extends BaseActivity {

    /**
     * Package-visible; forwarded unchanged to the complete and edit-server-info screens and
     * exposed through getJsonInfo.
     */
    JSONObject jsonInfo;

    private TabLayout tablayout;
    private ViewPager viewPager;

    private LinearLayout bottom_lv;

    /**
     * Pull-to-refresh is switched off in initRefresh, so the listener set there has no effect
     * unless refresh is enabled again.
     */
    RefreshLayout refreshLayout;

    private ToolbarHelper toolbarHelper;

    private View data_rv;
    private View empty_view;

    private ImageView item_empty_image;
    private TextView item_empty_msg;

    private WorkTabAdapter fragmentAdapter;
    /**
     * Tab models in the same order as the tabs; the pager adapter is built from this list, so an
     * index here is also a pager position.
     */
    private List<TabItemModel> itemModels = new ArrayList<>();

    /**
     * Loaded from the local database by initData; while it is null, initBottomView, initViewData
     * and refreshData return without building anything.
     */
    private DBWorkInfoEntity infoEntity;
    /**
     * Replaced on every initData call; it holds only the status name when a detail exists and
     * stays empty otherwise.
     */
    private Map<String, Object> exMap;

    String uuid;
    /**
     * A tab id from the config, not a position; -1 means none. initViewData uses it once and then
     * resets it.
     */
    private int select_tab = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bfm_work_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Kept because initData replaces the title with the status and initViewData configures the
        // right-hand title.
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("工单详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        data_rv = findViewById(R.id.data_rv);
        empty_view = findViewById(R.id.empty_view);

        item_empty_image = (ImageView) findViewById(R.id.item_empty_image);
        item_empty_msg = (TextView) findViewById(R.id.item_empty_msg);
        // The empty state is shown first, so the screen is not blank while loading; initData swaps
        // it for the data view once a cached detail is found.
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("暂无数据");
        empty_view.setVisibility(View.VISIBLE);
        data_rv.setVisibility(View.GONE);

        initRefresh();

        // A missing extra leaves uuid null, which is then used for the request and the database
        // lookup.
        uuid = getIntent().getStringExtra("uuid");
        select_tab = getIntent().getIntExtra("select_tab", -1);
        // Registration comes after the views are found because the subscriber is sticky: EventBus
        // delivers the latest sticky EventMessage during register, and handlers such as the tab
        // switch touch viewPager.
        initEventBus();

        // false selects the first-build path, which builds the views without broadcasting refresh
        // events.
        getData(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("onSaveInstanceState:缓存数据。。。");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        KLog.e("onRestoreInstanceState:重新加载了。。。");
        // This runs after onCreate has already called getData(false), so a restored activity also
        // makes a refresh-mode fetch.
        getData(true);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * is_re true goes through refreshData, which also broadcasts change events; false only builds.
     * In both paths initData runs first, because the other two steps read the infoEntity it loads.
     */
    final void init(boolean is_re) {
        if (is_re) {
            refreshData();
        }
        else {
            initData();
            initViewData();
            initBottomView();
        }
    }

    private void initData() {
        // A null result leaves the empty view showing and skips the title and domain updates.
        infoEntity = WorkDbHelper.queryWorkInfo(uuid);
        exMap = new HashMap<>();
        if (infoEntity == null) {
            empty_view.setVisibility(View.VISIBLE);
            data_rv.setVisibility(View.GONE);
            return;
        }

        String status_name = infoEntity.getBasic_info().getStatus_name();
        if (!TextUtils.isEmpty(infoEntity.getBasic_info().getProcess())) {
            // Example: status name "A" with process "B" gives the title "A(B)"; an empty process
            // leaves just "A".
            status_name = status_name + "(" + infoEntity.getBasic_info().getProcess() + ")";
        }
        toolbarHelper.setTitle(status_name);
        empty_view.setVisibility(View.GONE);
        data_rv.setVisibility(View.VISIBLE);
        // Stored globally; startServerSumitData later reads this domain id for its request.
        AppConstants.domainId = infoEntity.getDomain_id();

        exMap.clear();
        exMap.put("status_name", infoEntity.getBasic_info().getStatus_name());
    }

    private BFMBottomView bottomView;

    private void initBottomView() {
        if (infoEntity == null) {
            return;
        }

        // A base status of "555" hides the whole bar, and no buttons are built.
        if (infoEntity.getBasic_info().getStatus().equals("555")) {
            bottom_lv.setVisibility(View.GONE);
            return;
        }
        // The database config comes first. The bundled file is the fallback, wrapped in
        // DBUIConfigEntity: with config_type 1 only its data part is used; with any other type the
        // raw file text is used as it is.
        String bottom_s = WorkDbHelper.getConfig("config_work_info_bottom");
        if (TextUtils.isEmpty(bottom_s)) {
            bottom_s = StringUtils.readConfigFile(mContext, "work", "config_work_info_bottom");
            DBUIConfigEntity configEntity = JSON.parseObject(bottom_s, DBUIConfigEntity.class);
            if (configEntity.getConfig_type() == 1) {
                bottom_s = JSON.toJSONString(configEntity.getData());
            }
        }
        if (TextUtils.isEmpty(bottom_s)) {
            return;
        }

        // Extra flags sent with the bar config. Both default to "1". For the two named statuses,
        // is_comment becomes "1" only when getIs_comment() is 2 (for example 2 gives "1" and 0
        // gives "0"); is_appoint_next is copied only for the first status.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status_name", infoEntity.getBasic_info().getStatus_name());
        jsonObject.put("is_comment", "1");
        jsonObject.put("is_appoint_next", "1");
        if (infoEntity.getBasic_info().getStatus_name().equals("待验收")) {
            String is_comment = infoEntity.getBasic_info().getIs_comment() == 2 ? "1" : "0";
            jsonObject.put("is_comment", is_comment);
            jsonObject.put("is_appoint_next", infoEntity.getBasic_info().getIs_appoint_next());
        }
        if (infoEntity.getBasic_info().getStatus_name().equals("已完成")) {
            String is_comment = infoEntity.getBasic_info().getIs_comment() == 2 ? "1" : "0";
            jsonObject.put("is_comment", is_comment);
        }

        //1分配未指派，2已指派
        jsonObject.put("assignType", "0");
        // assignType stays "0" for other statuses. For these two, getIs_assign() of 0 gives "1"
        // and any other value gives "2".
        if (infoEntity.getBasic_info().getStatus_name().equals("待服务") || infoEntity.getBasic_info().getStatus_name().equals("服务中")) {
            if (infoEntity.getBasic_info().getIs_assign() == 0) {
                jsonObject.put("assignType", "1");
            }
            else {
                jsonObject.put("assignType", "2");
            }
        }

        String ex_string = JSON.toJSONString(jsonObject);
        if (TextUtils.isEmpty(bottom_s))
            return;
        // The view is created and added to bottom_lv only once, so repeated refreshes reuse it
        // instead of adding another bar.
        if (null == bottomView) {
            bottomView = new BFMBottomView(this);
            bottomView.setBottom_lv(bottom_lv);
            bottom_lv.addView(bottomView);
        }

        BFMViewModel bottom = JSON.parseObject(bottom_s, BFMViewModel.class);
        // Progress buttons from the entity are handed over before setDatas receives the bar model
        // and the extra flags.
        bottomView.setExtOptes(infoEntity.getProgress_button());
        bottomView.setDatas(bottom, ex_string);
        bottomView.setClickLsWithUuid(new OptClickListener(this));
    }

    final void changeWorkListData() {
        // Needs infoEntity to be loaded; the list row is looked up by the detail's own uuid.
        DBWorkEntity workEntity = WorkDbHelper.queryWorkEntity(infoEntity.getUuid());
        if (workEntity == null) {
            return;
        }
        workEntity.setStatus("2");
        workEntity.setStatus_name("服务中");
        workEntity.setIs_op(1);        //已操作
        // Seconds since the epoch; for example 1700000000123 ms becomes 1700000000.
        workEntity.setUpdate_time(System.currentTimeMillis() / 1000);
        WorkDbHelper.updateWorkEntity(workEntity);
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190101));
        // Sticky, so a subscriber that registers later still receives this change.
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_2019010101));
    }

    /**
     * All three entities are written before refreshData re-reads the detail from the database, so
     * the screen shows the saved values.
     */
    private void changeBaseData(DBWorkBaseEntity baseEntity, DBWorkEntity workEntity, DBWorkServerEntity serverEntity) {
        WorkDbHelper.updateWorkBase(baseEntity);
        WorkDbHelper.updateWorkServer(serverEntity);
        WorkDbHelper.updateWorkEntity(workEntity);
        refreshData();
    }

    private void refreshData() {
        initData();
        if (infoEntity != null) {
            // Tabs already exist after the first build, so here initViewData mostly updates the
            // parent link; the title and bottom bar come from initData and initBottomView.
            initViewData();
            initBottomView();

            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190102));
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190101));
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190103));
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190105));
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190112));
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190803));
        }
    }

    /**
     * action_name comes from a bottom-bar button; names not listed do nothing, and action_uuid is
     * used only by "diyButtonId".
     */
    final void opt(String action_name, String action_uuid) {
        switch (action_name) {
            case "start": {
                //    开始服务
                new MaterialDialog.Builder(mContext).content("您是否要开始本单服务？").title("提示").positiveText("开始").negativeText("取消").onNegative(new DismissDialogListener(this)).onPositive(new StartDialogCallback(this)).show();
            }
            // Nothing changes until the dialog is confirmed; the positive button goes through
            // StartDialogCallback.
            break;
            case "change":
                ChangeContractActivity.goToChange(this, uuid);
                break;
            case "addcharge":
                //收费明细
                String config_bottom = WorkDbHelper.getConfig("config_work_info_base");
                KLog.d(config_bottom);
                // The same screen handles both actions; the last argument 1 selects charges and 2
                // selects materials.
                AddChargeItemActivity.goTo(this, infoEntity._id, uuid, null, 1);
                break;
            case "addmaterials":
                //物料使用
                AddChargeItemActivity.goTo(this, infoEntity._id, uuid, null, 2);
                break;

            case "feedback":
                FeedBackActivity.goTo(this, uuid, infoEntity.getDomain_id());
                break;

            case "complete":
                FinishActivity.goTo(this, uuid, infoEntity.getServer_info(), jsonInfo, infoEntity.getIsSign(), infoEntity.getDomain_id(), infoEntity.getBasic_info().getServer_type());
                break;

            case "addMark":
                AddMarkActivity.goTo(mContext, uuid, infoEntity.getDomain_id());
                break;
            case "addChildWork":
                WorkAddActivity.goTo(mContext, "创建子工单", uuid, "", "config_work_add_bottom");
                break;
            case "assignWork":
                // WorkAssignActivity is opened in mode 1 to assign, 2 to reassign and 3 to reserve
                // the next order.
                WorkAssignActivity.goTo(mContext, uuid, 1);
                break;
            case "reassignWork":
                WorkAssignActivity.goTo(mContext, uuid, 2);
                break;
            case "changeTimeWork":
                showServerDialog();
                break;
            case "reviewOkWork":
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uuid", uuid);
                // Approval is sent at once with only the uuid; rejection goes to showReviewDialog,
                // where a reason must be chosen first.
                submitData(jsonObject, "audit_successful");
                break;
            case "reviewFailWork":
                showReviewDialog();
                break;
            case "invalidWork":
                // The same mark screen as addMark, called through the overload with a mode: 1 here
                // and 2 for accepting.
                AddMarkActivity.goTo(mContext, 1, uuid, infoEntity.getDomain_id());
                break;
            case "acceptingWork":
                AddMarkActivity.goTo(mContext, 2, uuid, infoEntity.getDomain_id());
                break;
            case "reserveNextWork":
                WorkAssignActivity.goTo(mContext, uuid, 3);
                break;
            case "warrantWork":
                OrganizationActivity.goTo(mActivity, "数据授权", 0, 1, uuid);
                break;
            case "commentWork": {
                // The page asks for the token over the bridge (getToken), not in its URL.
                String url = "http://h5.app.example/h5/page/evaluate/edit_evaluate_app.html?apiUrl=http://h5.app.example/&workNo=" + uuid;
                WebViewUrlActivity.goTo(mContext, url);
            }

            break;

            case "editWorkBaseInfo":
                WorkAddActivity.goTo(mContext, "编辑基本信息", uuid, "", "config_work_add_edit_bottom", true);
                break;
            case "editWorkServerInfo":
                EditWorkServerInfoActivity.goTo(this, uuid, infoEntity.getServer_info(), jsonInfo, infoEntity.getDomain_id(), infoEntity.getBasic_info().getServer_type());
                break;
            case "addWorkInfoGood":
                // Without a customer id, a toast is shown and the goods screen is not opened.
                if (TextUtils.isEmpty(infoEntity.getBasic_info().getCustomer_id())) {
                    ToastUtils.showToast(mContext, "客户id缺失！");
                    return;
                }
                WorkCustomerListActivity.goTo(mContext, infoEntity.getBasic_info().getCustomer_id(), uuid, 1);
                break;

            case "addWorkSign":
                // Sent at once, with no confirmation dialog.
                submitSignData();
                break;
            case "diyButtonId":
                KLog.e(action_uuid);
                ProgressDynamicActivity.goTo(mContext, 2, uuid, action_uuid, 2, null);
                break;
        }
    }

    private void initViewData() {
        if (infoEntity == null) {
            return;
        }
        // The title gets 13 ems by default and is cut to 10 when the parent link takes the right
        // side at 8 ems, so both fit.
        toolbarHelper.getTitleView().setMaxEms(13);
        DBWorkLinkEntity linkEntity = infoEntity.getParent_info();
        if (linkEntity != null) {
            if (!TextUtils.isEmpty(linkEntity.getUuid())) {
                // A click on this view goes to onClick, which opens the parent order.
                toolbarHelper.getRightTitleView().setOnClickListener(this);
                toolbarHelper.getRightTitleView().setVisibility(View.VISIBLE);
                toolbarHelper.getRightTitleView().setSingleLine(true);
                toolbarHelper.getRightTitleView().setEllipsize(TextUtils.TruncateAt.END);
                toolbarHelper.getRightTitleView().setMaxEms(8);
                toolbarHelper.getRightTitleView().setText("关联单：" + linkEntity.getServer_type());
                toolbarHelper.getRightTitleView().setTextColor(Color.parseColor("#FF01B485"));
                toolbarHelper.getTitleView().setMaxEms(10);
            }
        }

        // Tabs come only from the database config; unlike the bottom bar there is no bundled
        // fallback, so without it no tabs or adapter are created.
        String json = WorkDbHelper.getConfig("config_work_info_tab");
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // Tabs are built only once; later calls leave the tabs and itemModels as they are, so
        // itemModels never gets duplicate entries.
        if (tablayout.getTabCount() != 0) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray array = jsonObject.getJSONArray("data");
        for (int i = 0; i < array.size(); i++) {
            TabItemModel itemModel = JSON.parseObject(array.getJSONObject(i).toJSONString(), TabItemModel.class);
            //服务流程
            if (itemModel.getId() == 8) {
                if (infoEntity.getBasic_info().getHasShowProcess() == 0) {
                    continue;
                }
            }

            // A skipped item goes into neither the tabs nor itemModels, so the two stay aligned.
            TabLayout.Tab tab = tablayout.newTab();
            tab.setText(itemModel.getName());
            tab.setTag(itemModel.getId());
            tablayout.addTab(tab);
            itemModels.add(itemModel);
        }

        fragmentAdapter = new WorkTabAdapter(getSupportFragmentManager(), itemModels, this);
        viewPager.setAdapter(fragmentAdapter);
        fragmentAdapter.setWorkNo(uuid);
        fragmentAdapter.setDomainId(infoEntity.getDomain_id());
        fragmentAdapter.setWorkNu(infoEntity.getWork_nu());
        // TabLayout refills its tabs from the pager adapter here, so the tabs shown follow the
        // adapter's pages built from itemModels.
        tablayout.setupWithViewPager(viewPager);

        if (select_tab != -1) {
            // The tab id is turned into a position; an id that is not found falls back to the
            // first tab.
            viewPager.setCurrentItem(getTabPosition(select_tab));
            select_tab = -1;
        }
    }

    public static void goTo(Context context, String uuid) {
        Intent intent = new Intent(context, WorkInfoActivity.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    /**
     * select_tab must be a tab id from the tab config, not an index.
     */
    public static void goTo(Context context, int select_tab, String uuid) {
        Intent intent = new Intent(context, WorkInfoActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("select_tab", select_tab);
        context.startActivity(intent);
    }

    /**
     * Read by the tab fragments and the helper callbacks, together with getExMap and getJsonInfo.
     */
    public DBWorkInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public Map<String, Object> getExMap() {
        return exMap;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_right_title:
                // Opens a new instance of this screen for the parent order, stacked on top of this
                // one.
                goTo(this, infoEntity.getParent_info().getUuid());
                break;
        }
    }

    final void getData(boolean is_re) {
        ApiService apiService = RestApiRxJavaMagager.getApiService();
        // With no API service, the screen is built straight from local data without a network
        // call.
        if (apiService == null) {
            init(is_re);
            return;
        }

        SoftApplication.instance.showLoadingDialog(mActivity);
        // The request runs on an IO thread and its result arrives on the main thread at
        // WorkInfoObserver, which receives this activity and is_re.
        apiService.queryWorkOrders(new DBNetReqModel().setAction("detail").setUuid(uuid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WorkInfoObserver(this, is_re));
    }

    /**
     * 开始服务
     */
    final void start() {
        // When function "start" has state 1, the base, list and server entities are set to status
        // "2" with the current start time, then saved and redisplayed before the request. In every
        // case, startServerSumitData then sends the request.
        if (WorkDbHelper.getFunctionState("start") == 1) {
            DBWorkBaseEntity baseEntity = infoEntity.basic_info.getTarget();
            baseEntity.setStatus("2");
            baseEntity.setStatus_name("服务中");

            DBWorkEntity workEntity = WorkDbHelper.queryWorkEntity(infoEntity.getUuid());
            workEntity.setStatus("2");
            workEntity.setStatus_name("服务中");
            workEntity.setIs_op(1);        //已操作

            DBWorkServerEntity serverEntity = infoEntity.getServer_info();
            serverEntity.setStart_time(DateUtils.getCurrentTime());

            changeBaseData(baseEntity, workEntity, serverEntity);
        }
        startServerSumitData();
    }

    private void startServerSumitData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);

        // The request model carries a description, the domain id that initData set, a millisecond
        // timestamp, the uuid, the serialised body and the path; the callback also receives this
        // model.
        DBNetReqModel netReqModel = new DBNetReqModel().setDesc("开始服务").setDomain_id(AppConstants.domainId).setTime(System.currentTimeMillis()).setUuid(uuid).setNetJsonReq(JSON.toJSONString(jsonObject)).setUrlPath("work-order/begin-service");
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new StartServiceCallback(this, netReqModel));
    }

    public void getUIExInfoConfigData() {
        KLog.d("getUIExInfoConfigData");
        if (infoEntity == null) {
            return;
        }
        List<String> domain_ids = new ArrayList<>();

        domain_ids.add(infoEntity.getDomain_id());

        // filterDomainIds decides which domains still need a config; a null or empty result means
        // no request is sent.
        List<String> domain_ids_net = WorkDbHelper.filterDomainIds(domain_ids);
        if (null == domain_ids_net || domain_ids_net.size() == 0) {
            KLog.d("getUIExInfoConfigData:不需要");
        }
        else {
            KLog.d("getUIExInfoConfigData:" + JSON.toJSONString(domain_ids_net));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("domain_ids", domain_ids_net);
            RequestQueue.sendRequestWithCallback(mContext, new DBNetReqModel().setUrlPath("index/dynaaction-form"), jsonObject, new WorkInfoUiConfigCallback(this));
        }
    }

    /**
     * Triggered by the event that carries the mark id as its string value; the id is sent under
     * the key "uuid" with action tag_del.
     */
    private void delMark(String markId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", markId);

        DBNetReqModel netReqModel = new DBNetReqModel().setDesc("删除标记").setTime(System.currentTimeMillis()).setAction("tag_del").setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new WorkSubmitCallback(this));
    }

    /**
     * Delivered on the main thread; event keys not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        int i_value = msg.getIntValue();
        String s_value = msg.getStringValue();

        switch (transKey) {
            case RequestCodes.CODE_20190104:
                refreshData();
                break;

            case RequestCodes.CODE_20190106:
                // The event's int value is a tab id, turned into a pager position.
                viewPager.setCurrentItem(getTabPosition(i_value));
                break;

            case RequestCodes.CODE_20190107:
                finish();
                break;

            case RequestCodes.CODE_20190108:
                // Fetches the detail again and rebuilds through the refresh path.
                getData(true);
                break;

            case RequestCodes.CODE_20190113:
                delMark(s_value);
                break;
        }
    }

    /**
     * Linear search that returns the first match or 0. Example: with ids [1, 3, 8], id 3 gives 1
     * and id 5 gives 0.
     */
    private int getTabPosition(int itemId) {
        if (itemModels == null) {
            return 0;
        }
        for (int i = 0; i < itemModels.size(); i++) {
            if (itemModels.get(i).getId() == itemId) {
                return i;
            }
        }
        return 0;
    }

    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so the check is needed for
        // repeated calls.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getServerTime() {
        // Asks for the selectable service times and sends the result to
        // WorkInfoChangeTimeCallback, which is bound to this activity.
        RequestQueue.sendRequestWithCallback(mActivity, new DBNetReqModel().setUrlPath("technician/get-service-time"), null, new WorkInfoChangeTimeCallback(this));
    }

    /**
     * Null until set outside this class's own methods; while it is null, showServerDialog only
     * starts the time request.
     */
    ChangeTimeModel changeTimeModel;

    final void showServerDialog() {
        // The first tap with no model only fetches the times; the picker opens on a later call
        // once changeTimeModel is set.
        if (changeTimeModel == null) {
            getServerTime();
            return;
        }
        BottomChangeTimeMenuFragment bottomChangeTimeMenuFragment = new BottomChangeTimeMenuFragment();
        bottomChangeTimeMenuFragment.setContext(mActivity);
        bottomChangeTimeMenuFragment.setTimeModel(changeTimeModel);
        bottomChangeTimeMenuFragment.setDateSelectListener(new PlanTimeCallbackImpl(this));
        // Shown through the platform fragment manager of mActivity, not the support one.
        bottomChangeTimeMenuFragment.show(mActivity.getFragmentManager(), "BottomMenuFragment");
    }

    final void submitData(JSONObject jsonObject, String action) {
        // All these actions go to the same path and are told apart by the action name; results go
        // to SubmitResultCallback.
        RequestQueue.sendRequestWithCallback(mActivity, new DBNetReqModel().setAction(action).setUrlPath("work-order/main"), jsonObject, new SubmitResultCallback(this));
    }

    private void showReviewDialog() {
        // The database config comes first, then the bundled file; its "data" array is read as a
        // list of reason strings.
        String json = WorkDbHelper.getConfig("config_work_review_reason");
        if (TextUtils.isEmpty(json)) {
            json = StringUtils.readConfigFile(mContext, "work", "config_work_review_reason");
        }
        if (TextUtils.isEmpty(json)) {
            ToastUtils.showToast(mContext, "没有原因可选！");
            return;
        }

        List<String> names = null;
        JSONArray jsonArray = JSON.parseObject(json).getJSONArray("data");
        if (null != jsonArray) {
            names = JSON.parseArray(jsonArray.toJSONString(), String.class);
        }

        // A missing array and an empty list get the same toast; a picked reason goes to
        // RefusalItemCallback.
        if (null == names || names.size() == 0) {
            ToastUtils.showToast(mContext, "没有原因可选！");
            return;
        }
        new MaterialDialog.Builder(mContext).title("拒绝原因").items(names).itemsCallback(new RefusalItemCallback(this)).build().show();
    }

    private void submitSignData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", uuid);
        // Sends action "sign" with only the uuid; the result goes to SignInResultCallback.
        RequestQueue.sendRequestWithCallback(mActivity, new DBNetReqModel().setAction("sign").setUrlPath("work-order/main"), jsonObject, new SignInResultCallback(this));
    }

    public JSONObject getJsonInfo() {
        return jsonInfo;
    }
}
