/*
 * Shows a confirmation form for rejecting a progress approval. onCreate reads uuid, title and type
 * from the intent, shows a prompt, builds the form from a configuration loaded by
 * StringUtils.getConfigJson, and hides the bottom bar. Tapping the toolbar's 确认 runs save. save
 * merges the form input into a payload holding progress_uuid and approval_status "3", then sends
 * an "approval_progress" request through RequestQueue, with WorkProgressDenyCallback handling the
 * reply.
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
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

public class WorkProgressDenyActivity extends BaseActivity {


    private BFMViewAdapter adapter;
    private RecyclerView bfm_rv;
    private LinearLayout bottom_lv;

    private String uuid;
    private String title;
    int type;

    private TextView add_mark_tips;
    /**
     * Set in initToolbar and read by onCreate after super.onCreate to replace the title, so
     * onCreate depends on that call having set it.
     */
    private ToolbarHelper mToolbarHelper;

    @Override
    protected int getContentViewId() {
        // Uses the product screen's layout, which is why the tips view and the bottom bar are
        // adjusted in onCreate.
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        this.mToolbarHelper = mToolbarHelper;
        mToolbarHelper.setTitle("工程进度");
        mToolbarHelper.setRightTitle("确认");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        add_mark_tips = (TextView) findViewById(R.id.add_mark_tips);
        add_mark_tips.setVisibility(View.VISIBLE);

        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        bfm_rv = (RecyclerView) findViewById(R.id.bfm_rv);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(linearLayoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);

        // Replaces the default title only when the caller passed a non-empty one.
        if (!TextUtils.isEmpty(title)) {
            mToolbarHelper.setTitle(title);
        }
        add_mark_tips.setText("是否要拒绝通过申请？");

        initViewData();

        bottom_lv.setVisibility(View.GONE);
    }

    private void initViewData() {
        String configStr = StringUtils.getConfigJson(mContext, "work", "config_work_progress_deny");
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        BFMViewModelGroup bfm = new com.google.gson.Gson().fromJson(configStr, BFMViewModelGroup.class);
        adapter.setModels(bfm.getData());
        // There is no record to show here, so the adapter gets a small fixed JSON object as its
        // source.
        String jsonData = "{\"a\":\"a\"}";
        adapter.setSourceJson(jsonData);
        adapter.notifyDataSetChanged();
    }

    /**
     * The arguments are in the order type, uuid, title, which differs from the order of the
     * extras.
     */
    public static void goTo(Context mContext, int inttype, String luuid, String ltitle) {
        Intent intent = new Intent(mContext, WorkProgressDenyActivity.class);
        intent.putExtra("uuid", luuid);
        intent.putExtra("type", inttype);
        intent.putExtra("title", ltitle);
        mContext.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        // toolbar_right_title is the 确认 action set in initToolbar.
        if (id == R.id.toolbar_right_title) {
            save();
        }
    }

    private void save() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        // The payload starts with the progress uuid from the intent and the fixed approval status,
        // and applyViews adds the form's fields to it.
        jsonObject.put("progress_uuid", uuid);
        jsonObject.put("approval_status", "3");

        com.alibaba.fastjson.JSONObject c_json = BFMViewHelper.applyViews(mContext, jsonObject, adapter
                .getCreatedViews());
        // A null merge result stops the request from being sent.
        if (c_json == null) {
            return;
        }
        com.socks.library.KLog.b(com.alibaba.fastjson.JSON.toJSONString(c_json));
        // Unlike the product save, this request carries no uuid or domain id; only the payload
        // identifies the progress.
        final DBNetReqModel saveReqModel = new DBNetReqModel()
                .setDesc("工单or合同进度审核").setAction("approval_progress").setTime(System.currentTimeMillis())
                .setUrlPath("business/main");
        RequestQueue.sendRequestWithCallback(mContext, saveReqModel, c_json, new WorkProgressDenyCallback(this));
    }

}
