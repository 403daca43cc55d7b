/*
 * Shows a configurable form for adding a product to a work order. The fields come from the local
 * UI config named by config_id, are pre-filled from the jsonStr extra, and may have a bottom bar
 * configured by config_bottom_id. When the "addWorkInfoGood" key is clicked,
 * BFMViewHelper.applyViews collects the field views, and sumbitData posts the result together with
 * the work-order uuid, passing the response to WorkGoodAddCallback. EventBus messages with
 * CODE_36897 write a text value into a form item chosen by index. The extras must be read in
 * onCreate before the views are built, because the config ids drive both the form and the bottom
 * bar.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc:工单添加产品的界面
 */

public class WorkGoodAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private ToolbarHelper toolbarHelper;
    private String title;
    private String uuid;
    /**
     * The item position passed by the third goTo; it is -1 when either of the other launchers is
     * used.
     */
    private int index;
    private String config_id;
    private String config_bottom_id;
    /**
     * The launch record: it pre-fills the form through setSourceJson and is parsed again as the
     * base object when submitting.
     */
    private String jsonStr;
    private com.alibaba.fastjson.JSONObject jsonObject;
    private BFMViewAdapter adapter;
    private RecyclerView bfm_rv;
    private LinearLayout bottom_lv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // This default title stays unless onCreate receives a non-empty "title" extra.
        toolbarHelper.setTitle("添加产品");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // Only the second goTo supplies "uuid", so the other launchers leave it null for the
        // submit body.
        index = getIntent().getIntExtra("index", -1);
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        config_id = getIntent().getStringExtra("config_id");
        config_bottom_id = getIntent().getStringExtra("config_bottom_id");
        uuid = getIntent().getStringExtra("uuid"); //工单id

        bfm_rv = (RecyclerView) findViewById(R.id.bfm_rv);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);

        if (!android.text.TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(linearLayoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this, bfm_rv);
        bfm_rv.setAdapter(adapter);
        initViewData();
        // With no bottom config id, the work_product_rv container is painted white and no bottom
        // bar is built.
        if (android.text.TextUtils.isEmpty(config_bottom_id)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            initBottomView();
        }

    }

    /**
     * If the form config is empty, the method returns before any models are set, leaving the list
     * empty. Otherwise Gson parses it into a BFMViewModelGroup whose data list becomes the
     * adapter's rows.
     */
    private void initViewData() {
        String viewDataJsonStr = StringUtils.getConfigJson(mContext, "work", config_id);
        if (android.text.TextUtils.isEmpty(viewDataJsonStr)) return;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        BFMViewModelGroup modelGroup = gson.fromJson(viewDataJsonStr, BFMViewModelGroup.class);
        adapter.setModels(modelGroup.getData());
        // An empty launch JSON is replaced with a small placeholder object, so the parse on the
        // next line has an object to work with.
        if (TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":0}";
        jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets neither a work-order uuid nor an index.
     */
    public static void goTo(Context context, String title, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, WorkGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    /**
     * The only launcher that passes the work-order uuid; it is stored under the "uuid" extra that
     * the submit body uses.
     */
    public static void goTo(Context context, String title, String jsonStr, String workUuid, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, WorkGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_id", config_id);
        intent.putExtra("uuid", workUuid);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    /**
     * Adds the "index" extra; it does not set a work-order uuid.
     */
    public static void goTo(Context context, String title, int index, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, WorkGoodAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    private void initBottomView() { //如果底部是没有值的，直接返回
        final String dataJson = StringUtils.getConfigJson(mContext, "work", config_bottom_id);
        if (android.text.TextUtils.isEmpty(dataJson)) return;
        // When config_type is 1, the view model is unwrapped from the data field before parsing,
        // just as the list screen does.
        DBUIConfigEntity configEntity = com.alibaba.fastjson.JSON.parseObject(dataJson, DBUIConfigEntity.class);
        String datas = dataJson;
        if (configEntity.getConfig_type() == 1)
            datas = com.alibaba.fastjson.JSON.toJSONString(configEntity.getData());
        BFMViewModel bfmViewModel = com.alibaba.fastjson.JSON.parseObject(datas, BFMViewModel.class);
        BFMBaseView bottomView = null;
        // The model type picks the bottom view. 2006 uses BFMBottomView2 tied to bottom_lv. 2010
        // uses BFMBottomSingleButtonView with the container padding and divider line removed.
        switch (bfmViewModel.getType()) {
            case 2006:
                bottomView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bottomView).setBottom_lv(bottom_lv);
                ((BFMBottomView2) bottomView).setClickLs(WorkGoodAddActivity.this);
                break;
            case 2010:
                bottom_lv.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bottomView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bottomView).setClickLs(WorkGoodAddActivity.this);
                break;
            default:
                return;
        }
        // Both branches register this activity as the click listener, so button keys arrive in
        // click(). The data is set before the view is added to bottom_lv.
        bottomView.setDatas(bfmViewModel, null);
        bottom_lv.addView(bottomView);
    }

    @Override
    public void click(String key) {
        switch (key) {
            case "addWorkInfoGood": {  //确认添加该产品
                // applyViews receives a fresh parse of the launch JSON along with the adapter's
                // created field views; a null result means nothing is submitted.
                com.alibaba.fastjson.JSONObject value = BFMViewHelper.applyViews(mContext, com.alibaba.fastjson.JSON.parseObject(jsonStr), adapter.getCreatedViews());
                if (value == null) return;
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("uuid", uuid);
                jsonObject.put("product_info", value);
                sumbitData(jsonObject);
            }
        }


    }

    /**
     * Posts to work-order/main with action "add_product"; WorkGoodAddCallback receives the
     * response for this activity.
     */
    private void sumbitData(com.alibaba.fastjson.JSONObject jsonObject) {
        DBNetReqModel netReqModel = new DBNetReqModel().setDesc("添加工单产品").setTime(System.currentTimeMillis())
                .setAction(
                        "add_product").setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, netReqModel, jsonObject, new WorkGoodAddCallback(this));
    }

    /**
     * The guard avoids the exception EventBus throws when a subscriber registers twice.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription so the bus does not keep delivering to, or referencing, the
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage userReportOrderEvent) {
        int transKey = userReportOrderEvent.getKey();
        int intValue = userReportOrderEvent.getIntValue();
        String stringValue = userReportOrderEvent.getStringValue();
        LogUtil.debug("BFMFragment eventBusTransMsg   transKey:" + transKey);
        switch (transKey) {
            case RequestCodes.CODE_36897: {
                BFMViewHelper.setItemValueText(adapter, intValue, stringValue);

            }
            break;
        }
    }
}
