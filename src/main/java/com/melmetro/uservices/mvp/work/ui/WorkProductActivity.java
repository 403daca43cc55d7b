/*
 * Shows one product record as a form built from configuration and, when the record is editable,
 * saves changes through the request queue. onCreate reads the record JSON, the domain id and the
 * request model from the intent, and sets edit mode from the model's status. initViewData then
 * picks a form configuration from WorkDbHelper, and initBottomView builds the button bar. save()
 * merges the form views into soureJsonObj, maps the result to a DBWorkProductEntity and queues an
 * "update_product" request; the callback is chosen by whether the entity already has an _id. While
 * the screen lives, an EventBus message can rewrite a form item's text, and a 2002 result from a
 * child screen closes it.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkProductEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.ProductReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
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

public class WorkProductActivity extends BaseActivity {

    RecyclerView bfm_rv;

    private LinearLayout bottom_lv;

    private BFMViewAdapter adapter;

    /**
     * The record being edited, parsed from the intent JSON. Each save that merges successfully
     * replaces it, so a second save starts from the state merged by the first.
     */
    private com.alibaba.fastjson.JSONObject soureJsonObj;

    /**
     * False for status 4 or 5. If no model arrives it also stays false, because onCreate returns
     * before the status check.
     */
    private boolean isEdit;

    ProductReqModel reqModel;

    /**
     * The raw intent JSON. It picks the form configuration and feeds the adapter, and save never
     * updates it.
     */
    String jsonData;

    String domain_id;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("产品详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEventBus();

        bfm_rv = (RecyclerView) findViewById(R.id.bfm_rv);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(linearLayoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);
        bfm_rv.setItemViewCacheSize(0);

        jsonData = getIntent().getStringExtra("jsonData");
        domain_id = getIntent().getStringExtra("domain_id");
        reqModel = (ProductReqModel) getIntent().getSerializableExtra("model");
        soureJsonObj = com.alibaba.fastjson.JSON.parseObject(jsonData);
        // Without a model, neither the form nor the bottom bar is built, so the screen stays
        // empty.
        if (reqModel == null) {
            return;
        }
        String status = reqModel.getStatus();
        // 状态 4、5 只读，其余可编辑
        switch (status) {
            case "4":
            case "5":
                isEdit = false;
                break;
            default:
                isEdit = true;
                break;
        }

        initViewData();
        //非编辑状态不显示底部按钮
        initBottomView();
    }

    private void initViewData() {
        // The read-only configuration is checked first even in edit mode, so a domain without it
        // shows nothing, whatever edit configurations exist.
        String config_product_info = WorkDbHelper.getConfig("config_product_info", domain_id);
        if (TextUtils.isEmpty(config_product_info)) {
            return;
        }
        if (isEdit) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonData);
            // An empty _id marks a record not yet stored, which loads the add-serial form; any
            // other value loads the edit form. For example, {"_id":""} selects
            // config_product_add_serial.
            String _id = jsonObject.getString("_id");
            if (TextUtils.isEmpty(_id)) {
                config_product_info = WorkDbHelper.getConfig("config_product_add_serial", domain_id);
            } else {
                config_product_info = WorkDbHelper.getConfig("config_product_edit", domain_id);
            }
        }
        // The chosen edit configuration can be missing even when the read-only one exists, and
        // then the list stays empty.
        if (TextUtils.isEmpty(config_product_info)) {
            return;
        }
        // Gson turns the configuration into a group whose data list becomes the adapter's rows;
        // the source JSON supplies their values.
        BFMViewModelGroup bfm = new com.google.gson.Gson().fromJson(config_product_info, BFMViewModelGroup.class);
        adapter.setModels(bfm.getData());
        adapter.setSourceJson(jsonData);
        adapter.notifyDataSetChanged();

        // The runnable is posted to the main looper with a 500 ms delay, so it runs only after
        // onCreate has returned and the adapter has its rows.
        new Handler().postDelayed(new WorkProductScrollRunnable(this), 500);

    }

    /**
     * Started for result with request code 2001, so the caller's onActivityResult receives
     * whatever this screen returns.
     */
    public static void goTo(Activity mActivity, String domain_id, String jsonData, ProductReqModel reqModel) {
        Intent intent = new Intent(mActivity, WorkProductActivity.class);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("model", reqModel);
        intent.putExtra("domain_id", domain_id);
        mActivity.startActivityForResult(intent, 2001);
    }

    private void initBottomView() {
        // A read-only record hides the bar and gets no buttons.
        if (!isEdit) {
            bottom_lv.setVisibility(View.GONE);
            return;
        }
        // Unlike the form configurations, the bottom configuration is read by key alone, without
        // domain_id. When it is missing, the bar stays in the layout with no buttons.
        String bfm_customer_infos_bottom_str = WorkDbHelper.getConfig("config_product_bottom");
        if (TextUtils.isEmpty(bfm_customer_infos_bottom_str))
            return;
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottom_lv);
        BFMViewModel bottomModel = com.alibaba.fastjson.JSON.parseObject(bfm_customer_infos_bottom_str, BFMViewModel.class);
        bottomView.setDatas(bottomModel, jsonData);
        bottomView.setClickLs(new WorkProductBottomClickListener(this));
        bottom_lv.addView(bottomView);
    }

    /**
     * 保存方法
     */
    final void save() {
        com.alibaba.fastjson.JSONObject saveJson = BFMViewHelper.applyViews(mContext, soureJsonObj, adapter
                .getCreatedViews());

        // A null merge result stops the save before soureJsonObj or anything else changes.
        if (saveJson == null) {
            return;
        }
        soureJsonObj = saveJson;
        com.socks.library.KLog.b(com.alibaba.fastjson.JSON.toJSONString(soureJsonObj));
        final DBWorkProductEntity dbWorkProductEntity = com.alibaba.fastjson.JSON.parseObject(soureJsonObj.toJSONString(), DBWorkProductEntity.class);

        String is_scope =  dbWorkProductEntity.getIs_scope();
        // Maps the scope code to its label: 0 gives 待协商, 1 gives 保内 and 2 gives 保外. Any other code
        // keeps the scope_status that was parsed from the JSON.
        switch (is_scope) {
            case "0":
                dbWorkProductEntity.setScope_status("待协商");
                break;
            case "1":
                dbWorkProductEntity.setScope_status("保内");
                break;
            case "2":
                dbWorkProductEntity.setScope_status("保外");
                break;
        }
        //新增
        if (dbWorkProductEntity._id == 0) {
            String old_uuid = dbWorkProductEntity.getUuid();
            dbWorkProductEntity.setUuid(StringUtils.generateUuid());
            // The entity is round-tripped to a JSONObject so that old_uuid can join the payload
            // without a field on the entity.
            com.alibaba.fastjson.JSONObject dbentityjson = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(dbWorkProductEntity));
            if(!TextUtils.isEmpty(old_uuid)) {
                dbentityjson.put("old_uuid", old_uuid);
            }
            // The request is keyed by the work order uuid from reqModel, not by the product uuid,
            // and it uses AppConstants.domainId rather than the domain_id from the intent.
            final DBNetReqModel localReqModel = new DBNetReqModel()
                    .setDesc("产品拆分").setDomain_id(AppConstants.domainId).setTime(System.currentTimeMillis())
                    .setUuid(reqModel.getWork_uuid())
                    .setAction("update_product")
                    .setNetJsonReq(com.alibaba.fastjson.JSON.toJSONString(dbentityjson))
                    .setUrlPath("work-order/main");
            // A separate parsed copy of the same payload is handed to the queue next to the
            // request model.
            final com.alibaba.fastjson.JSONObject saveJsonRes = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(dbentityjson));
            RequestQueue.sendRequestWithCallback(mContext, localReqModel, saveJsonRes, new WorkProductSaveCallback(this, localReqModel, dbWorkProductEntity));
        } else {
            // An existing row takes the same action and path, but its payload is the entity
            // itself, with no old_uuid, and it goes to the local-save callback.
            final DBNetReqModel localReqModel = new DBNetReqModel().setDesc("产品编辑")
                    .setDomain_id(AppConstants.domainId).setTime(System.currentTimeMillis())
                    .setUuid(reqModel.getWork_uuid())
                    .setAction("update_product")
                    .setNetJsonReq(com.alibaba.fastjson.JSON.toJSONString(dbWorkProductEntity))
                    .setUrlPath("work-order/main");
            final com.alibaba.fastjson.JSONObject saveJsonRes = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(dbWorkProductEntity));
            RequestQueue.sendRequestWithCallback(mContext, localReqModel, saveJsonRes, new WorkProductLocalSaveCallback(this, localReqModel,dbWorkProductEntity));
        }
    }

    private void initEventBus() {
        // Checking first avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage eventMessage) {
        final int transKey = eventMessage.getKey();
        final int i_value = eventMessage.getIntValue();
        final String s_value = eventMessage.getStringValue();
        LogUtil.debug("BFMFragment eventBusTransMsg   transKey:" + transKey);
        // Only CODE_36897 is handled. It writes s_value into the form item that i_value
        // identifies.
        if (transKey == RequestCodes.CODE_36897) {
            BFMViewHelper.setItemValueText(adapter, i_value, s_value);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2002 result from any screen this one started for result closes this screen as well.
        if(resultCode == 2002) {
            finish();
        }
    }

}
