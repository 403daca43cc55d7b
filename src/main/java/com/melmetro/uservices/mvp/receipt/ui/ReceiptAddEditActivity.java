/*
 * Shows one product row as a config-driven form so its planned invoice amount can be edited, then
 * hands the result back to ReceiptAddActivity. onCreate reads the row JSON, builds the form rows
 * in a RecyclerView and adds a save bar wired to ReceiptAddEditClickListener. save merges the form
 * into the row and refuses a plan above the row's remaining amount. It then posts the new amount
 * over EventBus with key CODE_2019122305 and closes the screen.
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
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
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

public class ReceiptAddEditActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;

    /**
     * Config keys read under "receipt": the first holds the form layout, the second the save bar.
     */
    private String configKey = "config_receipt_add_edit_product";
    private String saveBottomKey = "config_receipt_product_edit_save_bottom";
    private String jsonStr;

    private ToolbarHelper toolbarHelper;
    private int index;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("产品开票详情");
        this.toolbarHelper = toolbarHelper;
    }


    /**
     * @param context        上下文
     */
    public static void goTo(Context context, int index, String jsonStr) {
        // jsonStr should be one row of ReceiptAddActivity's product list, carrying product_id,
        // invoiceMoney and residue_price for save.
        Intent intent = new Intent(context, ReceiptAddEditActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("index", index);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        index = getIntent().getIntExtra("index",-1);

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
        // The form models are parsed with Gson, while the row data uses fastjson.
        BFMViewModelGroup group = new com.google.gson.Gson().fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());

        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }

        JSONObject jsonSource = JSON.parseObject(jsonStr);
        // The form's amount field is keyed tax_money, so it is seeded with the current plan from
        // invoiceMoney; this replaces the JSON snapshot that ReceiptAddActivity stored under
        // tax_money.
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
        view.setClickLs(new ReceiptAddEditClickListener(this));
        bottomLayout.addView(view);
    }

    /**
     * 保存
     */
    final void save() {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        // applyViews writes the form values into the row JSON; a null result ends the save with no
        // event and the screen stays open.
        jsonObject = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());
        if (jsonObject == null) {
            return;
        }
        com.socks.library.KLog.b(JSON.toJSONString(jsonObject));
        double tax_money = StringUtils.toDouble(jsonObject.getString("tax_money"));
        double residue_price = StringUtils.toDouble(jsonObject.getString("residue_price"));
        // Only a plan above the remaining amount is refused. For example, with residue_price 700,
        // an entry of 700 passes, while 700.01 shows a toast and keeps the screen open.
        if (tax_money > residue_price) {
            ToastUtils.showToast(mContext,"计划开票金额不得大于剩余开票金额");
            return;
        }
        JSONObject request = new JSONObject();
        request.put("product_id", jsonObject.get("product_id"));
        request.put("invoiceMoneyPlan", jsonObject.getString("tax_money"));
        request.put("isNotifyAdapter", true);
        // ReceiptAddActivity matches product_id, replaces that row's invoiceMoney with
        // invoiceMoneyPlan and re-sums all rows.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019122305, request.toJSONString()));
        finish();
    }


    /**
     * EventBus订阅事件
     *
     * @param msg 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        // Reads the message but acts on none; this method gives the class a @Subscribe handler,
        // which EventBus needs for register in initEventBus to succeed unless a superclass
        // supplies one.
        int transKey = msg.getKey();
        String value = msg.getStringValue();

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

        EventBus.getDefault().unregister(this);
    }

}
