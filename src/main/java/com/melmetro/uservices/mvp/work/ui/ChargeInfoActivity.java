/*
 * A detail screen that renders a charge record, passed as JSON in the "jsonData" extra, using the
 * field layout from the stored config_work_charge_info config. onCreate sets up the list and
 * adapter and calls initViewData only when jsonData is not empty. initViewData gives the adapter
 * the config models and uses jsonData as the adapter's source.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

public class ChargeInfoActivity extends BaseActivity {

    private BFMViewAdapter adapter;
    private RecyclerView bfm_rv;
    private String jsonData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_charge_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
    }


    public static void goTo(Context context, String jsonData) {
        Intent intent = new Intent(context, ChargeInfoActivity.class);
        intent.putExtra("jsonData", jsonData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bfm_rv = findViewById(R.id.bfm_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);
        // With a cache size of 0, off-screen rows are not kept in the view cache and are bound
        // again by the adapter when they scroll back.
        bfm_rv.setItemViewCacheSize(0);
        jsonData = getIntent().getStringExtra("jsonData");
        // Without data, the config is never read and the list stays empty.
        if (TextUtils.isEmpty(jsonData)) return;
        initViewData();
    }

    private void initViewData() {
        // There is no bundled fallback here: an empty stored config leaves the screen blank.
        String configJson = WorkDbHelper.getConfig("config_work_charge_info");
        if (TextUtils.isEmpty(configJson)) return;
        BFMViewModelGroup groupModel = new com.google.gson.Gson().fromJson(configJson, BFMViewModelGroup.class);
        adapter.setModels(groupModel.getData());
        adapter.setSourceJson(jsonData);
        adapter.notifyDataSetChanged();
    }
}
