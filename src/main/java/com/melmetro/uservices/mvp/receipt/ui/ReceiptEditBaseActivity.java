/*
 * Edits the basic information of an existing invoice in a config-driven form and sends it to the
 * server as an update_basic request. onCreate takes the invoice JSON from the intent and builds
 * the form rows in a RecyclerView from the base-info edit layout. It then adds a save bar wired to
 * EditBottomClickListener. save folds the form values back into the intent JSON and posts the
 * resulting object, leaving the reply to EditSaveCallback.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptEditBaseActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;

    /**
     * The form layout is specific to base info, while the save bar key is the same one the product
     * edit screen uses.
     */
    private String configKey = "config_receipt_detail_edit_base";
    private String saveBottomKey = "config_receipt_product_edit_save_bottom";
    private String jsonStr;

    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("编辑基本信息");
        this.toolbarHelper = toolbarHelper;
    }


    /**
     * @param context        上下文
     */
    public static void goTo(Context context,String jsonStr) {
        Intent intent = new Intent(context, ReceiptEditBaseActivity.class);
        intent.putExtra("jsonStr", jsonStr);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // The same string is the form source in initViewData and is parsed again in save as the
        // base of the update request.
        jsonStr = getIntent().getStringExtra("jsonStr");
        com.socks.library.KLog.d(jsonStr);

        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        // saveBottomKey is a non-empty constant, so the else branch runs: rows get 1dp dividers
        // and the save bar is built.
        if (TextUtils.isEmpty(saveBottomKey)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    private void initViewData() {
        String text = StringUtils.getConfigJson(mContext, "receipt",configKey);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Form models come from Gson, and the record itself is handled with fastjson.
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());

        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }

        JSONObject jsonSource = JSON.parseObject(jsonStr);
        // As in the product edit screen, tax_money is seeded from invoiceMoney before the source
        // is handed to the adapter.
        jsonSource.put("tax_money",jsonSource.getString("invoiceMoney"));
        adapter.setSourceJson(jsonSource.toJSONString());
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化底部View
     *
     */
    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext, "receipt", saveBottomKey);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // With config_type 1 the bar model is nested in the entity's data field and is
        // re-serialized first.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        BFMBottomView2 view = new BFMBottomView2(this);
        view.setBottom_lv(bottomLayout);

        BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);

        view.setDatas(model, null);
        view.setClickLs(new EditBottomClickListener(this));
        bottomLayout.addView(view);
    }

    /**
     * 保存
     */
    final void save() {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        // A null from applyViews stops the save, so no request is sent and the screen stays open.
        jsonObject = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());
        if (jsonObject == null) {
            return;
        }
        // Same endpoint as issuing an invoice; only the action differs.
        String action = "update_basic";


        com.socks.library.KLog.e("编辑基本信息:" + JSON.toJSONString(jsonObject));
        DBNetReqModel model = new DBNetReqModel()
                .setDesc("编辑基本信息")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-invoice/main");
        // The finished JSON is sent as is; EditSaveCallback receives this activity for handling
        // the reply.
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new EditSaveCallback(this));

    }


    /**
     * EventBus订阅事件
     *
     * @param msg 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {

    }


    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        // The guard stops a second register for the same instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters on destroy so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

}
