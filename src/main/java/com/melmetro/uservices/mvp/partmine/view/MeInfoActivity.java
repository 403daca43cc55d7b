/*
 * Edits the account's personal info through a form built from a config. onCreate sets up the list
 * and adapter, then requests the current details. loadConfig fills the adapter with the field
 * layout from the named config and with the returned JSON. Saving can start from the confirm
 * title, the back icon or the back key. It gathers the edited views into the model JSON and sends
 * an update request.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class MeInfoActivity extends BaseActivity {

    RecyclerView recyclerView;
    /**
     * Holds the data sent on save. It is null until the first save, which starts it as an empty
     * object.
     */
    JSONObject model;
    private BFMViewAdapter adapter;
    private LinearLayout bottomLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("帐号信息");
        toolbarHelper.setRightTitle("确认");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.bfm_rv);
        bottomLayout = findViewById(R.id.bottom_lv);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        recyclerView.setAdapter(adapter);

        getData();
    }

    final void loadConfig(final String jsonStr) {
        String configJson = StringUtils.getConfigJson(mContext, "mine", "config_mine_info");
        // With no config the method returns before touching the adapter, so the list stays empty
        // and jsonStr is dropped.
        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        BFMViewModelGroup configModel = new Gson().fromJson(configJson, BFMViewModelGroup.class);
        // The field models come from the config and the values come from jsonStr. Both are set
        // before notifyDataSetChanged so the rows bind with their data.
        adapter.setModels(
                configModel.getData()
        );
        adapter.setSourceJson(
                jsonStr
        );
        adapter.notifyDataSetChanged();

        // The scroll runnable runs 200 ms after the change notification.
        new Handler().postDelayed(new MeInfoScrollRunnable(this), 200);
    }

    public static void goTo(Context context) {
        Intent intent = new Intent(context, MeInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_back_icon) {
            save(true);
            return;
        } else if (v.getId() == R.id.toolbar_right_title) {
            save(false);
            return;
        }
    }

    private void save(boolean isNoTips) {
        if (model == null) {
            model = new JSONObject();
        }
        // applyViews merges the created views into the model. A null result stops the save before
        // any request is sent and leaves the current model unchanged.
        JSONObject applied = BFMViewHelper.applyViews(mContext, model, adapter.getCreatedViews());
        if (applied == null) {
            return;
        }
        model = applied;
        DBNetReqModel reqLogin = new DBNetReqModel()
                .setDesc("保存个人信息")
                .setTime(System.currentTimeMillis())
                .setAction("update")
                .setUrlPath("index/main");
        // The fourth argument is the opposite of isNoTips: the back icon and back key pass false,
        // and the confirm title passes true.
        RequestQueue.sendRequestFull(mContext, reqLogin, model, !isNoTips, new MeInfoSaveCallback(this));
    }

    /**
     * 获取个人详情
     */
    private void getData() {
        DBNetReqModel reqLogin = new DBNetReqModel()
                .setDesc("获取个人信息")
                .setTime(System.currentTimeMillis())
                .setAction("detail")
                .setUrlPath("index/main");
        // The detail request is sent with a null body.
        RequestQueue.sendRequestWithCallback(mContext, reqLogin, null, new MeInfoLoadCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves exactly as the back icon does, and returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
