/*
 * Shows a record's basic information as a configured form and saves the edits. onCreate registers
 * with EventBus, reads the record JSON from the Intent, fills a RecyclerView adapter from the
 * stored form config and builds a bottom bar whose click listener receives this activity. save
 * merges the field values over the original JSON and posts them with the action update_basic.
 * onDestroy undoes the EventBus registration.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleReturnEditBaseActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;

    private RecyclerView recyclerView;
    private LinearLayout bottomLv;
    private BFMViewAdapter adapter;
    private String detailConfigId = "config_receipt_detail_edit_base";
    private String saveConfigId = "config_receipt_product_edit_save_bottom";//动态配置 保存这一栏
    /**
     * Record JSON from the caller; initViewData replaces it with a placeholder object when it is
     * empty.
     */
    private String jsonStr;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("\u7f16\u8f91\u57fa\u672c\u4fe1\u606f");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * 启动编辑基本信息页面
     */
    public static void goTo(Context mContext, String jsonStr) {
        // The record JSON is the only extra, and onCreate reads it back under the same key.
        Intent starter = new Intent(mContext, SaleReturnEditBaseActivity.class);
        starter.putExtra("jsonStr", jsonStr);
        mContext.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        jsonStr = getIntent().getStringExtra("jsonStr");
        KLog.d(jsonStr);
        recyclerView = (RecyclerView)findViewById(R.id.bfm_rv);
        bottomLv = (LinearLayout)findViewById(R.id.bottom_lv);
        //配置 recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
        // saveConfigId is a non-empty constant that is never reassigned here, so the
        // divider-and-bottom-bar branch is the one that runs.
        if (TextUtils.isEmpty(saveConfigId)) {//如果没有配置保存按钮，就设置底色背景为白色
            findViewById(R.id.work_product_rv).setBackgroundColor(Color.WHITE);
        }else {
            recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
            initBottomView();
        }
    }

    private void initViewData() {
        String dataJson = StringUtils.getConfigJson(mContext,"receipt",detailConfigId);
        if(TextUtils.isEmpty(dataJson)) return;
        // Gson parses the group config, and its data list becomes the adapter's rows. An empty
        // config leaves the list blank and skips the rest of this method, including the
        // placeholder for jsonStr.
        BFMViewModelGroup viewModeGroup = new Gson().fromJson(dataJson, BFMViewModelGroup.class);
        adapter.setModels(viewModeGroup.getData());
        // The placeholder guarantees that parseObject yields an object to put keys into.
        if(TextUtils.isEmpty(jsonStr)) jsonStr = "{\"a\":\"a\"}";
        JSONObject sourceJson = JSON.parseObject(jsonStr);
        // The form shows invoiceMoney under the key tax_money. This copy reaches only the adapter;
        // jsonStr itself is not changed.
        sourceJson.put("tax_money",sourceJson.getString("invoiceMoney"));
        adapter.setSourceJson(sourceJson.toJSONString());
        adapter.notifyDataSetChanged();
    }

    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext,"receipt",saveConfigId);
        if(TextUtils.isEmpty(dataJson)) return;
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // With config_type 1, only the entry's data member is used as the bar model.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());//动态配置
        }
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottomLv);
        BFMViewModel bfmViewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel,null);
        // The listener receives this activity; save is package-visible, so classes in this package
        // can call it.
        bottomView.setClickLs(new BaseSaleReturnEditClickListener(this));
        bottomLv.addView(bottomView);
    }


    final void save(){
        // Starts from jsonStr as passed in, not from the copy with tax_money, and lets applyViews
        // merge the rows' current values. A null result stops the save.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        JSONObject baseObject = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());
        if (baseObject == null) return;
        String action = "update_basic";
        KLog.e("\u7f16\u8f91\u57fa\u672c\u4fe1\u606f:" + JSON.toJSONString(baseObject));
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("\u7f16\u8f91\u57fa\u672c\u4fe1\u606f").setTime(System.currentTimeMillis())
                .setAction(action).setUrlPath("depot-invoice/main");
        //通过异步回调形式发送请求
        RequestQueue.sendRequestWithCallback(mContext, reqModel, baseObject, new BaseSaleReturnEditCallback(this));
    }




    /*-----------------------------------EventBus通信相关！！------------------------------------------------*/

    private void initEventBus() {
        // The check prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);

    }
}
