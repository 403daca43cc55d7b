/*
 * A form screen for adding or editing a shipper. Form fields come from a named "depot" config, and
 * optional bottom buttons come from a second config. The starting values come from the jsonStr
 * extra. The bottom view calls click, which merges the edited fields into that JSON and sends it
 * as an edit when a depot_uuid is present, or as an add otherwise. Setup must run in order:
 * toolbarHelper is captured in initToolbar, used in onCreate, then the form is loaded before the
 * bottom view.
 */
package com.melmetro.uservices.mvp.depot.ui;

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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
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

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * 新增或编辑提货人
 */
public class ShipperAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private RecyclerView recyclerView;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;

    /**
     * The adapter owns the form field views; submitData reads the created views back from it.
     */
    private BFMViewAdapter adapter;

    //仓库详情
    private JSONObject depotJson;
    /**
     * Config key for the form fields, looked up under "depot".
     */
    private String configId;
    /**
     * Config key for the bottom buttons. When it is empty, no bottom view is built.
     */
    private String configBottomId;

    /**
     * This is -1 when the screen is opened without an index, which hides the delete icon.
     */
    private int index;
    String depotUuid; //出库单id
    /**
     * The starting record as JSON text. It is also re-parsed at submit time as the base for the
     * edited values.
     */
    private String jsonStr;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    private String title;

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.setTitle("添加提货人");
        // This is kept so that onCreate can replace the title and add the delete icon after the
        // base class has set up the toolbar.
        toolbarHelper=helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the indexed goTo puts "index", so a missing extra reads as -1.
        index = getIntent().getIntExtra("index", -1);
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        configId = getIntent().getStringExtra("config_id");
        configBottomId = getIntent().getStringExtra("config_bottom_id");

        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        //设置标题
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }
        //传入索引时显示删除按钮
        if (index != -1) {
            toolbarHelper.setRightIcon(R.mipmap.icon_del);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        LineItemDecoration itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // The form is loaded first. The bottom view only adds buttons, and without one the list
        // area is given a white background.
        initViewData();
        if (TextUtils.isEmpty(configBottomId)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            initBottomView();
        }
    }

    /**
     * 加载表单配置及数据
     */
    private void initViewData() {
        // If no form config exists, the method stops before depotJson and depotUuid are set.
        // depotUuid then stays null, and a submit uses add_delivery.
        String config = StringUtils.getConfigJson(mContext, "depot", configId);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // The config is a group whose data list becomes the adapter's field models.
        BFMViewModelGroup group = new Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());//控件集合

        if (TextUtils.isEmpty(jsonStr)) {
            // A minimal object replaces missing input so that parseObject returns an object and
            // the getString below has something to read.
            jsonStr = "{\"a\":1}";
        }
        depotJson = JSON.parseObject(jsonStr);
        // depot_uuid is what marks an edit. Without it, submitData sends add_delivery.
        depotUuid = depotJson.getString("depot_uuid");
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * 新建模式
     */
    public static void goTo(Context context, String title, String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, ShipperAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }


    /**
     * 带索引进入
     */
    public static void goTo(Context context, String title, int index,
                            String jsonStr, String config_id, String config_bottom_id) {
        Intent intent = new Intent(context, ShipperAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("index", index);
        intent.putExtra("config_id", config_id);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }


    /************************************************ 底部按钮 **************************************************/
    private void initBottomView() {
        // Builds the bottom buttons from their config. Only types 2006 and 2010 create a view, and
        // any other type adds nothing.
        String config = StringUtils.getConfigJson(mContext, "depot", configBottomId);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        DBUIConfigEntity entity = JSON.parseObject(config, DBUIConfigEntity.class);
        // For config_type 1 the real model is nested under data, so that part is re-serialized and
        // parsed as the view model.
        if (entity.getConfig_type() == 1) {
            config = JSON.toJSONString(entity.getData());
        }
        BFMViewModel model = JSON.parseObject(config, BFMViewModel.class);
        BFMBaseView view = null;
        switch (model.getType()) {
            case 2006:
                view = new BFMBottomView2(mContext);
                ((BFMBottomView2)view).setBottom_lv(bottomLayout);
                ((BFMBottomView2)view).setClickLs(this);
                break;
            case 2010:
                // The single-button layout removes the container padding and the divider line
                // above it.
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                view = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView)view).setClickLs(this);
                break;
            default:
                return;
        }
        // The view is filled with its model before it is attached to the bottom layout.
        view.setDatas(model, null);
        bottomLayout.addView(view);
    }

    @Override
    public void click(String view) {
        // Only "submitShipper" triggers an action. Any other button name does nothing.
        switch (view){
            case "submitShipper":
                submitData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submitData(){
        // The edited values are applied onto a fresh parse of jsonStr, so fields the form does not
        // show are still sent.
        JSONObject sourceJson = JSON.parseObject(jsonStr);
        List<BFMBaseView> createdViews = adapter.getCreatedViews();
        JSONObject resultJson = BFMViewHelper.applyViews(mContext, sourceJson, createdViews);
        // A null result from applyViews stops the submit before any request is made.
        if (resultJson == null) {
            return;
        }
        String action = "edit_delivery";
        // For example, a record with depot_uuid "x" sends edit_delivery, and one without sends
        // add_delivery.
        if (TextUtils.isEmpty(depotUuid)){
            action = "add_delivery";
        }
        DBNetReqModel reqModel = new DBNetReqModel()
                .setAction(action)
                .setUrlPath("depot-leave-warehouse/main");

        // The result is handled by ShipperAddCallback, which is given this activity.
        RequestQueue.sendRequestWithCallback(mContext, reqModel, resultJson, new ShipperAddCallback(this));
    }
}
