/*
 * Screen for editing a work order's service record. It chooses a form layout from locally stored
 * config, trying the most specific match first, shows it through a BFMViewAdapter, and pre-fills
 * it from the record JSON that goTo passes in. Tapping the toolbar's confirm title collects the
 * field values and adds back any edit_json block from the incoming record. It then tags the
 * payload with the work id and sends it as an update_service request. While open, it listens on
 * EventBus for requests to set a field's text at an adapter position.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkServerEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：编辑服务记录详情
 */
public class EditWorkServerInfoActivity extends BaseActivity {

    private RecyclerView bfm_rv;
    private LinearLayout bottom_lv;

    private String server_type;
    private String domain_id;
    private String work_id;

    private BFMViewAdapter adapter;
    private com.alibaba.fastjson.JSONObject jsonObject;
    /**
     * The edit_json section of the incoming record, kept so save can send it back with the edited
     * values.
     */
    private com.alibaba.fastjson.JSONObject editJson;

    /**
     * Record JSON received in the "model" extra; initViewData replaces it with a minimal object
     * when it is empty.
     */
    private String jsonData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("编辑服务信息");
        toolbarHelper.setRightTitle("确认");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        bfm_rv = (RecyclerView) findViewById(R.id.bfm_rv);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);

        server_type = getIntent().getStringExtra("server_type");
        domain_id = getIntent().getStringExtra("domain_id");
        work_id = getIntent().getStringExtra("work_id");
        jsonData = getIntent().getStringExtra("model");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);

        initViewData();
        // The shared layout's bottom bar is hidden because the confirm action sits in the toolbar
        // here.
        bottom_lv.setVisibility(View.GONE);
    }

    /**
     * The config lookup falls back from domain plus server type, to domain alone, to the global
     * key. For example, with no entry for type 3 in domain 7, the domain-7 layout is used. With no
     * config at all the form stays empty.
     */
    private void initViewData() {

        //查询本地保存的，服务字段
        String json = WorkDbHelper.getConfig("config_work_finish_info", domain_id, server_type);
        if (TextUtils.isEmpty(json)) {
            json = WorkDbHelper.getConfig("config_work_finish_info", domain_id);
        }
        if (TextUtils.isEmpty(json)) {
            json = WorkDbHelper.getConfig("config_work_finish_info");
        }

        if (TextUtils.isEmpty(json)) {
            return;
        }

        // An empty record becomes a one-key object, so parseObject below gets a JSON object to
        // parse.
        if (TextUtils.isEmpty(jsonData)) {
            jsonData = "{\"a\":\"a\"}";
        }
        final com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(jsonData);

        //回显给我们的数据
        if (obj.containsKey("edit_json") && !StringUtils.isEqual("[]", obj.getString("edit_json"))) {

            // An edit_json value of the literal string "[]" counts as no extra fields and takes
            // the else branch.
            editJson = obj.getJSONObject("edit_json");
            BFMViewModelGroup editModelGroup = new com.google.gson.Gson().fromJson(editJson.toJSONString(), BFMViewModelGroup.class);

            BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(json, BFMViewModelGroup.class);
            // The record's extra fields go after the configured ones, so the base layout shows
            // first and the record-specific rows come last.
            modelGroup.getData().addAll(editModelGroup.getData());
            adapter.setModels(modelGroup.getData());
        } else {
            BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(json, BFMViewModelGroup.class);
            adapter.setModels(modelGroup.getData());
        }

        // Parsed a second time, so the key renames below change this copy and leave obj as it was.
        com.alibaba.fastjson.JSONObject _jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonData);

        //将 pic、remark 字段改为 scene_img、service_record
        if (_jsonObject.containsKey("pic")) {
            // If the record has both pic and scene_img, pic's value overwrites scene_img. The same
            // holds for remark and service_record below.
            _jsonObject.put("scene_img", _jsonObject.get("pic"));
            _jsonObject.remove("pic");
        }

        if (_jsonObject.containsKey("remark")) {
            _jsonObject.put("service_record", _jsonObject.get("remark"));
            _jsonObject.remove("remark");
        }

        adapter.setSourceJson(_jsonObject.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the server_info object from jsonObject as the "model" extra when one is given;
     * otherwise it sends the serialized DBWorkServerEntity.
     */
    public static void goTo(Context context, String work_id, DBWorkServerEntity model, com.alibaba.fastjson.JSONObject jsonObject, String domain_id, String server_type) {
        Intent intent = new Intent(context, EditWorkServerInfoActivity.class);
        intent.putExtra("work_id", work_id);
        intent.putExtra("domain_id", domain_id);
        intent.putExtra("server_type", server_type);

        if (jsonObject != null) {
            intent.putExtra("model", jsonObject.getJSONObject("server_info").toJSONString());
        } else {
            intent.putExtra("model", com.alibaba.fastjson.JSON.toJSONString(model));
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.toolbar_right_title) {
            save();
        }
    }

    /**
     * A fresh object goes to applyViews each time, so the payload holds only what the created
     * field views supply. A null result ends the save with no request.
     */
    private void save() {

        jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());

        //补充额外的字段
        if (null != editJson && null != jsonObject) {
            jsonObject.put("edit_json", editJson);
        }

        if (jsonObject == null) {
            return;
        }

        // The work id travels under the uuid key.
        jsonObject.put("uuid", work_id);

        // Posts to work-order/main with action update_service. EditServerInfoCallback, given this
        // activity, handles the response.
        DBNetReqModel req = new DBNetReqModel()
                .setUrlPath("work-order/main")
                .setAction("update_service");
        RequestQueue.sendRequestWithCallback(mContext, req, jsonObject, new EditServerInfoCallback(this));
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

    /**
     * Only CODE_36897 is acted on: BFMViewHelper writes the string value into the item at adapter
     * position pos. Every key is logged first, and other keys are then ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int pos = msg.getIntValue();
        String value = msg.getStringValue();

        LogUtil.debug("BFMFragment eventBusTransMsg   transKey:" + key);

        switch (key) {
            case RequestCodes.CODE_36897://设置某个View中的文本值
                BFMViewHelper.setItemValueText(adapter, pos, value);
                break;
        }
    }
}
