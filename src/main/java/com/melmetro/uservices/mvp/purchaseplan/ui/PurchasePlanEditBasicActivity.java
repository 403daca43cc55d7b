/*
 * Edits a purchase plan's basic fields. The config_purchase_plan_edit_base layout is read from
 * local config and rendered by BFMViewAdapter as a list of form views, filled from the plan JSON
 * in the launch intent. A bottom bar built from a cost_income config gets a BottomSubmitListener
 * bound to this activity. saveBasicInfo writes the edited views back into the plan JSON and posts
 * it as edit_basic_info with the plan uuid.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

// 采购计划编辑基本信息
public class PurchasePlanEditBasicActivity extends BaseActivity {
    private ToolbarHelper toolbarHelper;
    private BFMViewAdapter adapter;
    private String uuid;
    private String title;
    private RecyclerView recyclerView;
    /**
     * Plan detail JSON from the intent. It fills the form and is also the starting object that
     * saveBasicInfo sends.
     */
    private String jsonStr;

    private LinearLayout bottomLayout;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * json is the plan detail, used both to pre-fill the form and as the base of the saved object.
     */
    public static void goTo(Context context, String uuid, String title, String json) {
        Intent intent = new Intent(context, PurchasePlanEditBasicActivity.class);
        intent.putExtra("jsonStr", json); // 采购计划详情json
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();

        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        // The placeholder title from initToolbar stays when no title is passed.
        if (!TextUtils.isEmpty(title)) {
            toolbarHelper.setTitle(title);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before initViewData, which gives it models and source JSON.
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        initViewData();

        recyclerView.addItemDecoration(new LineItemDecoration(mContext,
                R.dimen.bfm_line_height_1dp));

        initBottomView();
    }

    /**
     * With no config text it returns before models are set, so the list stays empty.
     */
    private void initViewData() {
        String config_id = "config_purchase_plan_edit_base";
        String text = StringUtils.getConfigJson(mContext,
                "purchaseplan", config_id);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        // The config is parsed with Gson into a group whose data list becomes the adapter's view
        // models.
        BFMViewModelGroup sysViewGroup = gsonParser.fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(sysViewGroup.getData());

        // 无数据时使用占位json
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        // The adapter fills the views from this JSON.
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Bottom bar from the cost_income module's edit-save config. For config_type 1 the view model
     * is unwrapped from the entity's data field first.
     */
    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext, "cost_income", "config_cost_income_detail_edit_save_bottom");
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity config = JSON.parseObject(dataJson, DBUIConfigEntity.class);

        if (config.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(config.getData());
        }

        BFMBottomView2 bfmBaseView = new BFMBottomView2(this);
        bfmBaseView.setBottom_lv(bottomLayout);
        BFMViewModel bfmViewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        // No custom data is passed, unlike the add screen.
        bfmBaseView.setDatas(bfmViewModel, null);
        bfmBaseView.setClickLs(new BottomSubmitListener(this));
        bottomLayout.addView(bfmBaseView);
    }

    /**
     * Starts from the original detail JSON and hands it, with the adapter's created views, to
     * BFMViewHelper.applyViews. A null result stops the save; otherwise the request is queued with
     * EditBasicSaveCallback.
     */
    final void saveBasicInfo() {
        JSONObject model = JSON.parseObject(jsonStr);
        model = BFMViewHelper.applyViews(mContext, model,
                adapter.getCreatedViews());
        if (model == null) {
            return;
        }
        // Set after applyViews, so the uuid from the intent is the one sent.
        model.put("uuid", uuid);
        KLog.b(JSON.toJSONString(model));
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("编辑基本信息")
                .setTime(System.currentTimeMillis())
                .setAction("edit_basic_info")
                .setUrlPath("depot-purchase-plan/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, model,
                new EditBasicSaveCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration done in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
