/*
 * Collects a conclusion form (title, tip text, optional attachment) and returns it to the caller
 * as JSON. start opens it for a result, and save gathers the field values and finishes with result
 * code 1003 and the JSON under "data". ChargeInfoActivity then turns that result into an action
 * based on the request code it used. save is package-private, so a click listener in this package
 * can call it.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

/**
* @desc 财务单据数据审结(数据项审结)
*
*/

public class CommonConcludeActivity extends BaseActivity {

    private BFMViewAdapter adapter;
    private String title, tipsValue;
    private boolean addAttachment;
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cost_conclude;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Kept so that onCreate can replace the default title with the one passed in the intent.
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("审结");
        toolbarHelper.setRightTitle("确定");
        toolbarHelper.getRightTitleView().setOnClickListener(new CommonConcludeSaveClickListener(this));
    }

    /**
     * The caller's request code comes back unchanged in onActivityResult and is the only thing
     * there that tells which action the form was for.
     */
    public static void start(Activity activity,int requestCode,String title,String tipsValue,boolean isAddAttachment) {
        Intent intent = new Intent(activity, CommonConcludeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tipsValue", tipsValue);
        intent.putExtra("isAddAttachment", isAddAttachment);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before the title is set and before initViewData, which uses
        // tipsValue and addAttachment.
        loadIntentExtras();
        toolbarHelper.setTitle(title);
        initView();
        initViewData();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.bfm_rv);
        findViewById(R.id.bottom_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(CommonConcludeActivity.this);
        recyclerView.setAdapter(adapter);
    }

    private void loadIntentExtras() {
        title = getIntent().getStringExtra("title");
        tipsValue = getIntent().getStringExtra("tipsValue");
        addAttachment = getIntent().getBooleanExtra("isAddAttachment", false);
    }

    private void initViewData(){
        // The form layout is the local "config_charge_conclude" entry in the "charge" group.
        String dataJson = StringUtils.getConfigJson(mContext, "charge", "config_charge_conclude");
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        BFMViewModelGroup modelGroup = new Gson().fromJson(dataJson, BFMViewModelGroup.class);
        // The first model is filled with the caller's tip text.
        BFMViewModel viewModel= modelGroup.getData().get(0);
        viewModel.setKeyValue(tipsValue);
        if(!addAttachment){
            // Without attachments the second model is dropped, so the config needs at least two
            // entries; for example, with three models and addAttachment false, models 0 and 2
            // remain.
            modelGroup.getData().remove(1);
        }
        adapter.setModels(modelGroup.getData());
        // No record backs this form, so a fixed one-key object is bound as its source data.
        String json="{\"a\":\"a\"}";
        adapter.setSourceJson(json);
        adapter.notifyDataSetChanged();
    }

    final void save(){
        JSONObject jsonObject = new JSONObject();
        // applyViews writes the values of the adapter's created views into the object, and its
        // return value replaces jsonObject.
        jsonObject = BFMViewHelper.applyViews(mContext, jsonObject,adapter.getCreatedViews(),new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});
        KLog.d(jsonObject.toJSONString());
        Intent intent = new Intent();
        intent.putExtra("data",jsonObject.toJSONString());
        // 1003 is the result code that ChargeInfoActivity handles as this generic form, reading
        // audit_attachment and audit_remark from the "data" JSON.
        setResult(1003,intent);
        finish();
    }

}
