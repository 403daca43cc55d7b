/*
 * Edits the basic information of a payment or receipt record and sends it straight to the server.
 * onCreate builds the form from the "payment_receipt" config named by configKey and fills it from
 * the JSON passed to goTo. It then adds a bottom view from the "receipt" config, with a click
 * listener that holds this activity. save() applies the form values to the reparsed jsonStr and
 * sends the whole result as an update_basic request to depot-receipt/main. It makes no amount
 * check and posts nothing on EventBus.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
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
 * 收（付）款明细-基本信息-编辑
 */
public class PaymentReceiptEditBaseActivity extends BaseActivity {

    private BFMViewAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout bottomLayout;
    /**
     * Record JSON from goTo. save() reparses it, so the placeholder set in initViewData also
     * becomes the save base when nothing was passed.
     */
    private String jsonStr;

    private String configKey = "config_payment_invoice_detail_edit_base";
    /**
     * Same bottom config key as the item add/edit screen, so both build their bottom view from one
     * entry.
     */
    private String bottomConfigKey = "config_receipt_product_edit_save_bottom";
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

    public static void goTo(Context context, String jsonStr) {
        Intent intent = new Intent(context, PaymentReceiptEditBaseActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");

        KLog.d(jsonStr);

        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        initViewData();

        // An empty bottom key gives a plain white list; otherwise rows get divider lines and the
        // bottom view is built.
        if (TextUtils.isEmpty(bottomConfigKey)) {
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        } else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext,R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    private void initViewData() {
        String json = StringUtils.getConfigJson(mContext, "payment_receipt", configKey);

        // A missing config leaves the form empty and jsonStr as passed in.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Gson gson = new Gson();
        BFMViewModelGroup viewModelGroup = gson.fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());

        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.put("tax_money", jsonObject.getString("invoiceMoney"));
        adapter.setSourceJson(jsonObject.toJSONString());

        adapter.notifyDataSetChanged();
    }

    private void initBottomView() {
        String configJson = StringUtils.getConfigJson(mContext, "receipt", bottomConfigKey);
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        //config_type 为 1 时，配置取自 data 字段
        DBUIConfigEntity configEntity = JSON.parseObject(configJson, DBUIConfigEntity.class);

        if (configEntity.getConfig_type() == 1) {
            // Otherwise the config string itself is parsed as the bottom view model.
            configJson = JSON.toJSONString(configEntity.getData());
        }


        BFMBottomView2 bottomView2 = new BFMBottomView2(this);
        bottomView2.setBottom_lv(bottomLayout);

        BFMViewModel bottomViewModel = JSON.parseObject(configJson, BFMViewModel.class);
        bottomView2.setDatas(bottomViewModel, null);

        // save() is package-private, so classes in this package can call it.
        bottomView2.setClickLs(new SaveClickListener(this));

        bottomLayout.addView(bottomView2);

    }

    final void save() {

        JSONObject sourceJson = JSON.parseObject(jsonStr);
        // A null result from applyViews stops the save with no request sent.
        sourceJson = BFMViewHelper.applyViews(mContext, sourceJson, adapter.getCreatedViews());

        if (sourceJson == null) {
            return;
        }

        String action = "update_basic";

        KLog.e("编辑基本信息:" + JSON.toJSONString(sourceJson));
        DBNetReqModel model = new DBNetReqModel()
                .setDesc("编辑基本信息")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-receipt/main");

        // The request body is the entire merged record, including fields the form did not show.
        RequestQueue.sendRequestWithCallback(mContext, model, sourceJson, new SaveResultCallback(this));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
    }

    private void initEventBus() {
        // The guard keeps the activity from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
