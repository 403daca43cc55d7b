/*
 * Process-feedback form for either a work order or a contract, chosen by the flag extra. The form
 * rows come from the stored feedback config and show through a BFMViewAdapter. The bottom buttons
 * come from a second config entry, and FeedBackBottomClickListener handles their clicks. save
 * collects the field values together with the record uuid and sends them to the order or contract
 * feedback endpoint. It passes the response to FeedBackSaveCallback along with the request model.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

public class FeedBackActivity extends BaseActivity {

    private RecyclerView bfm_rv;
    private LinearLayout bottom_lv;

    private ToolbarHelper toolbarHelper;
    private BFMViewAdapter adapter;

    String uuid;
    private String domain_id;
    int flag;//合同 订单

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("过程反馈");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra("uuid");
        domain_id = getIntent().getStringExtra("domain_id");
        // A missing flag defaults to 0, the work-order case; the goTo taking uuid and domain_id
        // never sets it.
        flag = getIntent().getIntExtra("flag", 0);//合同 订单

        bfm_rv = (RecyclerView) findViewById(R.id.bfm_rv);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);

        // toolbarHelper must already hold the helper stored by initToolbar, which therefore has to
        // run inside super.onCreate.
        if (flag == 1) {
            toolbarHelper.setTitle("合同进度");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);

        initViewData();
        initBottomView();
    }

    private void initViewData() {
        // With no feedback config there are no form rows, but the bottom buttons are still built
        // from their own config.
        String json = WorkDbHelper.getConfig("config_work_info_feedback");
        if (TextUtils.isEmpty(json)) {
            return;
        }

        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(modelGroup.getData());
        // The source is a fixed one-key object because a new feedback has no existing values to
        // pre-fill.
        adapter.setSourceJson("{\"a\":\"a\"}");
        adapter.notifyDataSetChanged();
    }

    /**
     * Work-order entry: passes domain_id but no flag, so flag reads as 0.
     */
    public static void goTo(Context context, String uuid, String domain_id) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("domain_id", domain_id);
        context.startActivity(intent);
    }

    /**
     * Entry by flag without domain_id. A flag of 1 gives the contract title and endpoint; any
     * other nonzero value gives the contract endpoint but keeps the default title.
     */
    public static void goTo(Context context, String uuid, int flag) { //合同 订单
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * Without the button config no bottom bar is built, and no button is wired to
     * FeedBackBottomClickListener.
     */
    private void initBottomView() {
        String buttonDataJson = WorkDbHelper.getConfig("config_feedback_bottom");
        if (TextUtils.isEmpty(buttonDataJson)) {
            return;
        }
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottom_lv);

        //设置按钮数据
        BFMViewModel bottomViewModel = com.alibaba.fastjson.JSON.parseObject(buttonDataJson, BFMViewModel.class);
        bottomView.setDatas(bottomViewModel, null);
        // Clicks go to FeedBackBottomClickListener, which is given this activity.
        bottomView.setClickLs(new FeedBackBottomClickListener(this));

        bottom_lv.addView(bottomView);
    }

    /**
     * The uuid is put into the object before the field values are applied. A null result from
     * applyViews ends the save with no request.
     */
    final void save() {

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uuid", uuid);
        jsonObject = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());

        if (jsonObject == null) {
            return;
        }

        com.socks.library.KLog.b(com.alibaba.fastjson.JSON.toJSONString(jsonObject));

        // The request model records a description, the current time, the uuid and the serialized
        // body, and FeedBackSaveCallback also receives it. Flag 0 posts to work-order/feedback,
        // and any other flag posts to contract/feedback.
        DBNetReqModel req = new DBNetReqModel()
                .setDesc("过程反馈")
                .setTime(System.currentTimeMillis())
                .setUuid(uuid)
                .setNetJsonReq(com.alibaba.fastjson.JSON.toJSONString(jsonObject))
                .setUrlPath(flag == 0 ? //合同 订单
                        "work-order/feedback" : "contract/feedback");
        RequestQueue.sendRequestWithCallback(mContext, req, jsonObject, new FeedBackSaveCallback(this, req));

    }
}
