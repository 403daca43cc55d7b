/*
 * Collects conclude-form values from a config-driven list and returns them to the starting screen
 * as a result. onCreate builds the list from the "config_expenditure_conclude" layout with a
 * placeholder source, so the rows start without stored values. A tap on the toolbar's right title
 * goes to ConcludeSaveClickListener. save reads the rows, returns the JSON and closes the screen.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class ExpenditureConcludeActivity extends BaseActivity {
    private BFMViewAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cost_conclude;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("审结");
        toolbarHelper.setRightTitle("确定");
        toolbarHelper.getRightTitleView().setOnClickListener(new ConcludeSaveClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.bfm_rv);
        this.findViewById(R.id.bottom_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        //设置adapter
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);
        initViewData();
    }

    /**
     * 初始化列表数据
     */
    private void initViewData() {
        String listValue = StringUtils.getConfigJson(mContext, "expenditure", "config_expenditure_conclude");
        if (TextUtils.isEmpty(listValue)) {
            return;
        }
        BFMViewModelGroup bfmViewModelGroup = new Gson().fromJson(listValue, BFMViewModelGroup.class);
        adapter.setModels(bfmViewModelGroup.getData());
        // The one-key placeholder gives the rows a valid source object that holds none of their
        // fields, so the form opens empty.
        String sourceJson = "{\"a\":\"a\"}";
        adapter.setSourceJson(sourceJson);
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存
     */
    final void save() {
        // applyViews starts from an empty object and also receives four keys besides the created
        // views. The result holds only what the rows supply.
        JSONObject reqJson = BFMViewHelper.applyViews(mContext, new JSONObject(), adapter.getCreatedViews(), new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});
        KLog.d(reqJson.toJSONString());
        // The intent's target class is not used for routing. setResult hands the intent back, with
        // the JSON under "data" and result code 1003, to whichever activity started this one for a
        // result.
        Intent intent = new Intent(this.mContext, ExpenditureAddActivity.class);
        intent.putExtra("data", reqJson.toJSONString());
        this.setResult(1003, intent);
        this.finish();
    }

}
