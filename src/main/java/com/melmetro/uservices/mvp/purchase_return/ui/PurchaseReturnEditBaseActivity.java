/*
 * Edits the basic information of a purchase-return invoice. A RecyclerView form is built from the
 * "receipt" config config_receipt_detail_edit_base and filled from the JSON passed in. A bottom
 * bar from config_receipt_product_edit_save_bottom routes its clicks to
 * BaseEditBottomClickListener. save starts again from the passed JSON and lets
 * BFMViewHelper.applyViews merge the edited views into it. It then sends the result as
 * update_basic to depot-invoice/main and hands the reply to BaseEditSaveCallback. The activity
 * registers on the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Desc: 编辑采购退货-开票-基本信息
 */
public class PurchaseReturnEditBaseActivity extends BaseActivity {

    private String baseConfigId = "config_receipt_detail_edit_base";
    /**
     * Bottom bar config id, looked up under the "receipt" module.
     */
    private String saveConfigId = "config_receipt_product_edit_save_bottom";

    /**
     * Invoice JSON from the intent; save parses this string again, not the copy built in
     * initViewData.
     */
    private String jsonStr;

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("编辑基本信息");
        this.toolbarHelper = mToolbarHelper;
    }

    public static void goTo(Context context, String jsonStr) {
        Intent intent = new Intent(context, PurchaseReturnEditBaseActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the views are built, so events posted while building reach this
        // activity.
        initEventBus();

        jsonStr = getIntent().getStringExtra("jsonStr");
        KLog.d(jsonStr);

        recyclerView = (RecyclerView) findViewById(R.id.bfm_rv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(PurchaseReturnEditBaseActivity.this);
        recyclerView.setAdapter(adapter);

        // The form is filled before the bottom bar is added.
        initViewData();
        if (TextUtils.isEmpty(saveConfigId)) {

            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
            return;
        }

        // The divider is added only when a bottom bar is configured.
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        initBottomView();

    }

    private void initViewData() {
        String viewModule = "receipt";
        String uiConfigJson = StringUtils.getConfigJson(mContext, viewModule, baseConfigId);
        if (TextUtils.isEmpty(uiConfigJson)) {
            return;
        }

        // The form group is parsed with Gson while the rest of the file uses fastjson.
        BFMViewModelGroup bfmViewModelGroup = new com.google.gson.Gson().fromJson(uiConfigJson, BFMViewModelGroup.class);
        adapter.setModels(bfmViewModelGroup.getData());
        // Gives the parse below a non-empty object when no JSON was passed.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }

        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        // Copies invoiceMoney into tax_money for display, so {"invoiceMoney":"100.00"} shows
        // tax_money "100.00"; a missing invoiceMoney puts null.
        jsonObject.put("tax_money", jsonObject.getString("invoiceMoney"));
        adapter.setSourceJson(jsonObject.toJSONString());

        adapter.notifyDataSetChanged();
    }

    /**
     * 加载底部view
     */
    private void initBottomView() {

        String viewModule = "receipt";
        String uiConfigJson = StringUtils.getConfigJson(mContext, viewModule, saveConfigId);
        if (TextUtils.isEmpty(uiConfigJson)) {
            return;
        }

        DBUIConfigEntity uiConfigEntity = com.alibaba.fastjson.JSON.parseObject(uiConfigJson, DBUIConfigEntity.class);
        // config_type 1 means the button model is wrapped in data, so it is unwrapped before
        // parsing.
        if (uiConfigEntity.getConfig_type() == 1) {

            uiConfigJson = com.alibaba.fastjson.JSON.toJSONString(uiConfigEntity.getData());
        }

        BFMBottomView2 bottomView = new BFMBottomView2(PurchaseReturnEditBaseActivity.this);
        bottomView.setBottom_lv(bottomLayout);
        BFMViewModel bfmViewModel = com.alibaba.fastjson.JSON.parseObject(uiConfigJson, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel, null);
        bottomView.setClickLs(new BaseEditBottomClickListener(this));

        bottomLayout.addView(bottomView);
    }

    /**
     * 保存
     */
    final void save() {

        // Edited values are applied onto a fresh parse of the original JSON.
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);

        com.alibaba.fastjson.JSONObject result = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());
        // A null result from applyViews stops the save, and no request is sent.
        if (result == null) {

            return;

        }

        KLog.e("编辑基本信息:" + com.alibaba.fastjson.JSON.toJSONString(result));

        DBNetReqModel bnr = new DBNetReqModel().setDesc("编辑基本信息").setTime(System.currentTimeMillis()).setAction("update_basic").setUrlPath("depot-invoice/main");
        RequestQueue.sendRequestWithCallback(mContext, bnr, result, new BaseEditSaveCallback(PurchaseReturnEditBaseActivity.this));

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage o) {
    }

    /////////////////// 事件总线 /////////////////////////////


    /**
     * 初始化 eventbus
     */
    private void initEventBus() {
        // Guards against registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from holding the destroyed activity.
        EventBus.getDefault().unregister(PurchaseReturnEditBaseActivity.this);

    }

}
