/*
 * Shows a configurable detail form for one record and submits its field values to the server. goTo
 * puts a title, the record JSON and two config ids into the Intent. onCreate reads them, sets up
 * the RecyclerView and adapter, fills the rows from the page config and the record JSON, and adds
 * a bottom button bar only when a bottom config id is present. save and addCharge both start from
 * the record ids read in initViewData, merge in the values from the adapter's created views, and
 * queue a request whose result goes to a submit callback. The ids are set only when the page
 * config loads, so if the config is empty both submits run without ids.
 */
package com.melmetro.uservices.mvp.customer.ui;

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
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.google.gson.Gson;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

public class FollowEditActivity extends BaseActivity {

    private String title;
    /**
     * Record JSON from the Intent. When it is empty, a one-key placeholder object replaces it so
     * it can still be parsed, and both id lookups then find nothing.
     */
    private String jsonStr;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;
    private BFMViewAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Key passed to StringUtils.getConfigJson to load the form rows.
     */
    private String config_id;
    /**
     * Key for the bottom bar config. When it is empty or null, no bottom bar is built and the page
     * background is set to white.
     */
    private String config_bottom_id;
    /**
     * Read from the record's id and customerId fields. save sends them as id and account_id;
     * addCharge sends recordId as uuid.
     */
    private String recordId, customerId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        // The helper is kept so that onCreate can replace this default title after super.onCreate
        // when the Intent carries a non-empty title.
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        config_id = getIntent().getStringExtra("config_id");
        config_bottom_id = getIntent().getStringExtra("config_bottom_id");
        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // Must come after the adapter is created, because initViewData sets the adapter's models
        // and source JSON.
        initViewData();

        // 底部
        if (TextUtils.isEmpty(config_bottom_id)) {
            // With no bottom config, the page gets a white background and returns before any
            // bottom bar is built. With one, 1dp divider lines separate the rows.
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
            return;
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext,
                    R.dimen.bfm_line_height_1dp));
        }
        initBottomView();
    }

    private void initViewData() {
        String desc = StringUtils.getConfigJson(mContext, config_id);
        // An empty config leaves the list empty and skips reading the record ids, so recordId and
        // customerId stay null.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        // Gson maps the config to a group whose data list becomes the adapter's rows.
        BFMViewModelGroup group = new Gson().fromJson(desc, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        if (TextUtils.isEmpty(jsonStr))
            jsonStr = "{\"a\":\"a\"}";
        // A key that is absent gives null. save and addCharge then leave that field out through
        // their TextUtils.isEmpty checks.
        recordId = JSON.parseObject(jsonStr).getString("id");
        customerId = JSON.parseObject(jsonStr).getString("customerId");
        adapter.setSourceJson(jsonStr);
        // The refresh is needed after both setModels and setSourceJson so the RecyclerView redraws
        // with the new rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 详情
     *
     * @param context          上下文
     * @param title            标题
     * @param jsonStr          详情数据
     * @param config_id        页面配置id
     * @param config_bottom_id 底部配置id
     */
    public static void goTo(Context context, String title, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, FollowEditActivity.class);
        // The extra keys must match the names onCreate reads. ItemRouteListener passes a null
        // config_bottom_id for product details, which shows the page without a bottom bar.
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    private void initBottomView() {
        String desc = StringUtils.getConfigJson(mContext, config_bottom_id);
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        DBUIConfigEntity entity = JSON.parseObject(desc, DBUIConfigEntity.class);
        // A config_type of 1 means the real bottom model is nested under data, so it is serialized
        // back to a string and parsed as a BFMViewModel below. Other types parse the whole string
        // directly.
        if (entity.getConfig_type() == 1) {
            desc = JSON.toJSONString(entity.getData());
        }
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel viewModel = JSON.parseObject(desc, BFMViewModel.class);
        bottomView.setDatas(viewModel, null);
        bottomView.setClickLs(new FollowEditBottomClickListener(this));
        bottomLayout.addView(bottomView);
    }

    /**
     * 保存跟进
     */
    final void save() {
        JSONObject object = new JSONObject();
        // The id is added only when known, so a record without one is sent with just account_id
        // and the form values.
        if (!TextUtils.isEmpty(recordId)) {
            object.put("id", recordId);
        }
        if (!TextUtils.isEmpty(customerId)) {
            object.put("account_id", customerId);
        }
        // applyViews merges the form values into the object. A null result ends the submit with
        // nothing sent.
        object = BFMViewHelper.applyViews(mContext, object, adapter.getCreatedViews());
        if (object == null)
            return;

        // The logged text is the same serialization that goes into setNetJsonReq.
        KLog.b(JSON.toJSONString(object));
        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("跟进")
                .setTime(System.currentTimeMillis())
                .setNetJsonReq(JSON.toJSONString(object))
                .setAction("add_follow")
                .setUrlPath("customer/main");
        // The result goes to FollowSubmitCallback; addCharge uses FollowEditSubmitCallback
        // instead.
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, object, new FollowSubmitCallback(this));
    }

    /**
     * 添加收费项
     */
    final void addCharge() {
        JSONObject object = new JSONObject();
        // Unlike save, the record id is sent under uuid and no customer id is added. The request
        // uses the action add_charge on contract/main.
        if (!TextUtils.isEmpty(recordId)) {
            object.put("uuid", recordId);
        }
        object = BFMViewHelper.applyViews(mContext, object, adapter.getCreatedViews());
        if (object == null)
            return;

        KLog.b(JSON.toJSONString(object));
        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("合同添加收费项")
                .setTime(System.currentTimeMillis())
                .setNetJsonReq(JSON.toJSONString(object))
                .setAction("add_charge")
                .setUrlPath("contract/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, object, new FollowEditSubmitCallback(this));
    }

}
