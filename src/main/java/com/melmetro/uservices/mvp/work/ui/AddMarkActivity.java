/*
 * Shows a configurable form for one of three actions on a work order: adding a tag, voiding it, or
 * accepting it, chosen by the "type" intent extra. onCreate reads uuid, type and domain_id, wires
 * the RecyclerView to a BFMViewAdapter, and then calls initViewData, which picks a config JSON for
 * the type and gives its models to the adapter. Tapping the toolbar's right title calls save. save
 * collects the values from the adapter's created views into a fastjson object and sends a request
 * whose action name follows the same type. initViewData retitles the screen through the
 * toolbarHelper that initToolbar stored.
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
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

public class AddMarkActivity extends BaseActivity {

    private BFMViewAdapter adapter;
    private String uuid;
    /**
     * Defaults to 0 when the intent has no "type" extra, so the three-argument goTo always opens
     * the tag form.
     */
    private int type;
    private String domain_id;
    /**
     * Kept so that initViewData can replace the title set in initToolbar for types 1 and 2.
     */
    private ToolbarHelper toolbarHelper;
    private TextView add_mark_tips;
    private RecyclerView bfm_rv;
    private LinearLayout bottom_lv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("添加标记");
        toolbarHelper.setRightTitle("确认");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        add_mark_tips = findViewById(R.id.add_mark_tips);
        // The tips line is shown for every type. Only types 1 and 2 set its text, so type 0 keeps
        // the text from the layout.
        add_mark_tips.setVisibility(View.VISIBLE);
        uuid = getIntent().getStringExtra("uuid");
        type = getIntent().getIntExtra("type",0);
        domain_id = getIntent().getStringExtra("domain_id");
        bfm_rv = findViewById(R.id.bfm_rv);
        bottom_lv = findViewById(R.id.bottom_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);
        initViewData();
        // The bottom bar stays hidden because this screen submits only from the toolbar's right
        // title.
        bottom_lv.setVisibility(View.GONE);
    }

    private void initViewData() {
        String configJson =  null;
        // Each case tries the locally stored config first and falls back to the bundled "work"
        // config under the same key. For example, type 2 reads config_work_add_accept from
        // WorkDbHelper and asks StringUtils only if that is empty. A type outside 0–2 leaves
        // configJson null, so the form stays empty.
        switch (type){
            case 0://工单标记
                configJson = WorkDbHelper.getConfig("config_work_add_mark");
                if (TextUtils.isEmpty(configJson)) {
                    configJson = StringUtils.getConfigJson(mContext,"work","config_work_add_mark");
                }
                break;
            case 1://作废
                add_mark_tips.setText("作废后，该工单将不能继续服务，是否作废？");
                toolbarHelper.setTitle("作废");
                configJson = WorkDbHelper.getConfig("config_work_add_invalid");
                if (TextUtils.isEmpty(configJson)) {
                    configJson = StringUtils.getConfigJson(mContext,"work","config_work_add_invalid");
                }
                break;
            case 2://验收
                add_mark_tips.setText("请确认该工单信息服务已完结！");
                toolbarHelper.setTitle("验收");
                configJson = WorkDbHelper.getConfig("config_work_add_accept");
                if (TextUtils.isEmpty(configJson)) {
                    configJson = StringUtils.getConfigJson(mContext,"work","config_work_add_accept");
                }
                break;
        }

        if (TextUtils.isEmpty(configJson)) return;
        BFMViewModelGroup groupModel = new com.google.gson.Gson().fromJson(configJson, BFMViewModelGroup.class);
        adapter.setModels(groupModel.getData());
        // The form collects new input, so the adapter gets a minimal one-key JSON object as its
        // source instead of existing record data.
        String sourceJson = "{\"a\":\"a\"}";
        adapter.setSourceJson(sourceJson);
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets no type extra, so the activity opens with type 0.
     */
    public static void goTo(Context context, String uuid, String domain_id) {
        Intent intent = new Intent(context, AddMarkActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("domain_id", domain_id);
        context.startActivity(intent);
    }

    public static void goTo(Context context, int type,String uuid, String domain_id) {
        Intent intent = new Intent(context, AddMarkActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("type",type);
        intent.putExtra("domain_id", domain_id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the toolbar's right title submits. Every click still goes to BaseActivity's handler
        // first.
        if (v.getId() == R.id.toolbar_right_title) {
            save();
        }
    }

    private void save(){

        com.alibaba.fastjson.JSONObject dataObj = new com.alibaba.fastjson.JSONObject();
        dataObj.put("uuid", uuid);
        // applyViews gathers the values from the views the adapter has created into dataObj. A
        // null result ends the submit with nothing sent.
        dataObj = BFMViewHelper.applyViews(mContext,dataObj,adapter.getCreatedViews());
        if (dataObj == null) {
            return;
        }
        com.socks.library.KLog.b(com.alibaba.fastjson.JSON.toJSONString(dataObj));
        String apiJson = null;
        // These action names pair with the cases in initViewData, so each form config is sent with
        // the matching action.
        switch (type){
            case 0://工单标记
                apiJson = "add_tag";
                break;
            case 1://作废
                apiJson = "abandoned";
                break;
            case 2://验收
                apiJson = "check_and_accept";
                break;
        }
        // The request carries the uuid, a timestamp, the action and the work-order path.
        // AddMarkSubmitCallback receives the result together with this activity.
        DBNetReqModel dbModel = new DBNetReqModel()
                .setDesc("添加标记")
                .setTime(System.currentTimeMillis())
                .setUuid(uuid)
                .setAction(apiJson).setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, dbModel, dataObj, new AddMarkSubmitCallback(this));
    }
}
