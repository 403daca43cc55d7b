/*
 * Edits one expenditure detail line in a config-driven RecyclerView form. onCreate reads the
 * extras, builds a bottom bar from the "cost_income" config and fills the list from the
 * "expenditure" field config merged with the passed JSON. Saving follows one of two paths set by
 * isNewCost: a plain edit posts the edited line back over EventBus with its index and closes,
 * while a new-cost launch builds a detail_params payload and sends it to the server as detail_add
 * or detail_edit. A new-cost launch also requests the type list, and an EventBus message can
 * refresh the first field with a new value.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpenditureAddEditActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;

    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;

    private String jsonSource;
    BFMViewAdapter adapter;

    private String configType = "expenditure";
    /**
     * Field config; replaced by the configId extra whenever a uuid was passed, which only the two
     * new-cost launchers do.
     */
    private String configId = "config_expenditure_add_expenditure";
    private String bottomConfigId = "config_cost_income_detail_edit_save_bottom";

    private String id;
    private String uuid;
    private String title;
    private boolean isNewCost;
    /**
     * Position of the edited line, sent back with the save event; -1 when the extra is absent.
     */
    private int index;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    private String costNameValues;

    /**
     * Plain edit launch: with no uuid or isNewCost extra, save returns the line over EventBus
     * instead of calling the server.
     */
    public static void goTo(Context context, String title, int index, String jsonStr,
                            String costNameValues) {
        Intent intent = new Intent(context, ExpenditureAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("costNameValues", costNameValues);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * New-cost launch; a non-empty id makes submitDetail send detail_edit.
     */
    public static void goToNewCost(Context context, String configId, String id, String uuid, String title,
                                   int index,
                                   String jsonStr, String costNameValues) {
        Intent intent = new Intent(context, ExpenditureAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("configId", configId);
        intent.putExtra("costNameValues", costNameValues);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("uuid", uuid);
        intent.putExtra("index", index);
        intent.putExtra("isNewCost", true);
        context.startActivity(intent);
    }

    /**
     * Like goToNewCost but without an id, so the submit action is always detail_add.
     */
    public static void goToNewCostWithUuid(Context context, String configId,
                                           String uuid,
                                           String title,
                                           int index,
                                           String jsonStr, String costNameValues) {
        Intent intent = new Intent(context, ExpenditureAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("configId", configId);
        intent.putExtra("costNameValues", costNameValues);
        intent.putExtra("title", title);
        intent.putExtra("uuid", uuid);
        intent.putExtra("index", index);
        intent.putExtra("isNewCost", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();

        readIntentExtras();

        // An empty title leaves the one set in initToolbar.
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        // Must run before initRecyclerView, whose initViewData loads the field config by configId.
        if (!StringUtils.isEmpty(uuid)) {
            configId = getIntent().getStringExtra("configId");
        }
        bottomLayout = findViewById(R.id.bottom_lv);

        initBottomView();
        initRecyclerView();

        if (isNewCost) {
            requestTypeList();
        }
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.bfm_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();

        // Without a bottom config the list background is set to white; otherwise divider lines are
        // drawn between rows.
        if (TextUtils.isEmpty(bottomConfigId)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        }
    }

    private void readIntentExtras() {
        id = getIntent().getStringExtra("id");
        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        costNameValues = getIntent().getStringExtra("costNameValues");
        jsonSource = getIntent().getStringExtra("jsonStr");
        isNewCost = getIntent().getBooleanExtra("isNewCost", false);
        index = getIntent().getIntExtra("index", -1);
    }

    private void initViewData() {
        // Field models come from the config group's data; their values come from jsonSource with
        // costNameValues merged over it, so costNameValues keys win on conflict.
        String config = StringUtils.getConfigJson(mContext, configType, configId);
        if (TextUtils.isEmpty(config)) {
            return;
        }

        BFMViewModelGroup model = new com.google.gson.Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(model.getData());

        // An empty source becomes {} so parseObject yields an object rather than null.
        if (TextUtils.isEmpty(jsonSource)) {
            jsonSource = "{}";
        }

        JSONObject result = JSON.parseObject(jsonSource);
        JSONObject costNameValue = JSON.parseObject(costNameValues);
        // The merge is skipped when costNameValues parses to null.
        if (result != null && costNameValue != null) {
            result.putAll(costNameValue);
        }

        adapter.setSourceJson(result.toJSONString());
        adapter.notifyDataSetChanged();
    }

    private void initBottomView() {
        String configJson = StringUtils.getConfigJson(mContext, "cost_income", bottomConfigId);
        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        DBUIConfigEntity configEntity = JSON.parseObject(configJson, DBUIConfigEntity.class);
        // Config type 1 wraps the actual view model in data, so that part is re-serialised before
        // parsing.
        if (configEntity.getConfig_type() == 1) {
            configJson = JSON.toJSONString(configEntity.getData());
        }

        BFMViewModel model = JSON.parseObject(configJson, BFMViewModel.class);
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        bottomView.setDatas(model, null);
        // Taps go to ExpenditureAddEditBottomClickListener, which gets this activity.
        bottomView.setClickLs(new ExpenditureAddEditBottomClickListener(this));
        bottomLayout.addView(bottomView);
    }

    /**
     * 保存
     */
    final void save() {
        // New costs are sent to the server; existing lines are checked and posted back locally.
        if (isNewCost) {
            JSONObject detailObj = buildDetailJson();
            submitDetail(detailObj);
            return;
        }

        JSONObject detailObj = JSON.parseObject(jsonSource);
        detailObj = BFMViewHelper.applyViews(mContext, detailObj, adapter.getCreatedViews());
        // A null result from applyViews ends the save with nothing posted.
        if (detailObj == null) return;

        double amount = detailObj.getDouble("this_amount");
        // this_amount must be positive; 0 or -5 shows a toast and leaves the screen open.
        if (amount <= 0) {
            ToastUtils.showToast(mContext, "金额不能小于等于0");
            return;
        }

        // The entered amount is also sent as payment_amount.
        detailObj.put("payment_amount", detailObj.get("this_amount"));
        KLog.b(JSON.toJSONString(detailObj));
        // Subscribers get key CODE_2019110602, the line index and the line as JSON text.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019110602, index, detailObj.toJSONString()));
        finish();
    }

    /**
     * Returns {detail_params, uuid} for submitDetail, or null when applyViews gives null or
     * payment_amount is not positive.
     */
    private JSONObject buildDetailJson() {//数据进行一次处理
        JSONObject detailObj = JSON.parseObject(jsonSource);

        detailObj = BFMViewHelper.applyViews(mContext, detailObj, adapter.getCreatedViews());
        if (detailObj == null) return null;

        double amount = detailObj.getDouble("payment_amount");
        if (amount <= 0) {
            ToastUtils.showToast(mContext, "金额不能小于等于0");
            return null;
        }

        // amount mirrors payment_amount.
        detailObj.put("amount", detailObj.get("payment_amount"));

        String value = detailObj.getString("name");
        // A name holding a comma is split: "Pens,17" becomes name "Pens" and product_id "17"; a
        // name without a comma keeps any product_id already present.
        String[] values = value.split(",");
        if (values.length > 1) {
            //此时返回的结果为:产品名字,品类ID
            detailObj.put("name", values[0]);
            detailObj.put("product_id", values[1]);
        }

        // Only these six fields go into detail_params; id is the launch extra, null for
        // goToNewCostWithUuid.
        JSONObject detail_params = new JSONObject();
        detail_params.put("product_id", detailObj.getString("product_id"));
        detail_params.put("name", detailObj.getString("name"));
        detail_params.put("amount", detailObj.getString("amount"));
        detail_params.put("payment_amount", detailObj.getString("payment_amount"));
        detail_params.put("remark", detailObj.getString("remark"));
        detail_params.put("id", id);

        JSONObject result = new JSONObject();
        result.put("detail_params", detail_params);
        result.put("uuid", uuid);

        return result;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        String value = msg.getStringValue();

        // CODE_2019111509 re-binds the first created view, with the first model and the message's
        // string value; this needs at least one created view.
        if (key == RequestCodes.CODE_2019111509) {
            BFMBaseView view = adapter.getCreatedViews().get(0);
            view.setDatas(adapter.getModels().get(0), value);
        }
    }

    private void initEventBus() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // avoids a second register; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提交
     */
    private void submitDetail(JSONObject jsonObject) {
        if (jsonObject == null) return;

        //默认是新增流程
        String action = "detail_add";
        // A non-empty id switches to detail_edit and also puts id at the top level beside
        // detail_params.
        if (!StringUtils.isEmpty(id)) {//编辑流程
            action = "detail_edit";
            jsonObject.put("id", id);
        }

        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("cost-expenditure/main");
        // ExpenditureAddEditSubmitCallback handles the reply.
        RequestQueue.sendRequestWithCallback(mContext,
                requestModel,
                jsonObject,
                new ExpenditureAddEditSubmitCallback(this));
    }

    /**
     * 获取数据
     */
    private void requestTypeList() {
        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction("type_list")
                .setUrlPath("cost-expenditure/main");
        // ExpenditureAddEditLoadCallback handles the type list reply.
        RequestQueue.sendRequestWithCallback(mContext,
                requestModel,
                null,
                new ExpenditureAddEditLoadCallback(this));
    }
}
