/*
 * Screen for completing the service on a work order. It builds a form from a JSON layout config
 * and pre-fills it from the order JSON passed in the intent. On save it sends the collected fields
 * either to SignCustomActivity or to "work-order/complete-service", and a successful post sends
 * sticky EventBus messages and closes the screen. The back key and the toolbar back icon both go
 * through showSaveDialog. While the screen is alive it listens for CODE_36897 to write values into
 * the form.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkServerEntity;
import com.melmetro.uservices.db.work.model.DBWorkSketchEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partworkbench.view.sign.SignCustomActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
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

public class FinishActivity extends BaseActivity {

    private RecyclerView bfm_rv;
    private LinearLayout bottom_lv;

    private BFMViewAdapter adapter;
    /**
     * Holds the order JSON from the intent. initViewData rewrites it with renamed keys and then
     * hands it to the adapter as the source values.
     */
    private String jsonStr = null;

    String work_id;//工单uuid
    private String server_type;//工单类型
    private String domain_id;
    /**
     * When this is 1, save sends the form to the signature screen instead of posting it; it
     * defaults to 0 when the extra is absent.
     */
    private int isSign;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_product;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("完成服务");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the form is built so that CODE_36897 messages can reach it; onDestroy
        // unregisters.
        initEventBus();

        bfm_rv= (RecyclerView) findViewById(R.id.bfm_rv);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);

        server_type = getIntent().getStringExtra("server_type");
        domain_id = getIntent().getStringExtra("domain_id");
        work_id = getIntent().getStringExtra("work_id");
        isSign = getIntent().getIntExtra("isSign", 0);
        jsonStr = getIntent().getStringExtra("model");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));

        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);

        initViewData();
        initBottomView();

    }

    private void initViewData() {
        // The config lookup falls back from most to least specific: domain plus service type, then
        // domain alone, then the global key. With no config found, the form stays empty and no
        // source JSON is set.
        String dataJson = WorkDbHelper.getConfig("config_work_finish_info",domain_id,server_type);
        if (TextUtils.isEmpty(dataJson)) {
            dataJson = WorkDbHelper.getConfig( "config_work_finish_info",domain_id);
        }
        if (TextUtils.isEmpty(dataJson)) {
            dataJson = WorkDbHelper.getConfig("config_work_finish_info");
        }
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        // An empty order string is replaced with a placeholder object, so parseObject has a JSON
        // object to work on.
        if(TextUtils.isEmpty(jsonStr)){
            jsonStr = "{\"a\":\"a\"}";
        }
        JSONObject jsonInfo = JSON.parseObject(jsonStr);
        // An edit_json that is present and not the literal "[]" holds extra field models. They are
        // appended after the configured ones, and editJson keeps them so that save sends them
        // back.
        if(jsonInfo.containsKey("edit_json") && !StringUtils.isEqual("[]",jsonInfo.getString("edit_json"))){
            editJson = jsonInfo.getJSONObject("edit_json");
            BFMViewModelGroup mgContact = new Gson().fromJson(editJson.toJSONString(),BFMViewModelGroup.class);
            BFMViewModelGroup mg = new Gson().fromJson(dataJson,BFMViewModelGroup.class);
            mg.getData().addAll(mgContact.getData());
            adapter.setModels(mg.getData());
        } else {
            BFMViewModelGroup mg = new Gson().fromJson(dataJson,BFMViewModelGroup.class);
            adapter.setModels(mg.getData());
        }
        // Values are moved to new keys before the adapter reads them, e.g. {"pic":p,"remark":"ok"}
        // becomes {"scene_img":p,"service_record":"ok"}.
        if(jsonInfo.containsKey("pic")){
            jsonInfo.put("scene_img",jsonInfo.get("pic"));
            jsonInfo.remove("pic");
        }
        if(jsonInfo.containsKey("remark")){
            jsonInfo.put("service_record",jsonInfo.get("remark"));
            jsonInfo.remove("remark");
        }
        jsonStr = jsonInfo.toJSONString();
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * When json is non-null, its server_info object becomes the "model" extra; otherwise the
     * entity is serialised with fastjson.
     */
    public static void goTo(Context context, String work_id, DBWorkServerEntity model,JSONObject json, int isSign, String domain_id, String server_type) {
        Intent intent = new Intent(context, FinishActivity.class);
        intent.putExtra("work_id", work_id);
        intent.putExtra("isSign", isSign);
        intent.putExtra("domain_id", domain_id);
        intent.putExtra("server_type", server_type);
        if(json != null){
            intent.putExtra("model", json.getJSONObject("server_info").toJSONString());
        } else {
            intent.putExtra("model", JSON.toJSONString(model));
        }

        context.startActivity(intent);
    }

    private void initBottomView() {

        // Without a config_finish_bottom config, the screen gets no bottom bar.
        String dataJson = WorkDbHelper.getConfig("config_finish_bottom");
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottom_lv);
        BFMViewModel model = JSON.parseObject(dataJson,BFMViewModel.class);
        bottomView.setDatas(model, null);
        // The listener keeps this activity as its target, and FinishBackListener reaches
        // showSaveDialog through it.
        bottomView.setClickLs(new FinishBottomClickListener(this));
        bottom_lv.addView(bottomView);
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.toolbar_back_icon) {
            showSaveDialog();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Reached from the back key, the toolbar back icon and FinishBackListener. It reads the form
     * through applyViews with the extra true argument and closes at once when nothing has a value.
     * Every path through it ends in finish().
     */
    final void showSaveDialog() {

        jsonObject = new JSONObject();
        JSONObject object = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews(),true);
        if (!BFMViewHelper.hasValue(object)) {
            finish();
            return;
        }

        DBWorkSketchEntity model = new DBWorkSketchEntity();
        model.setType(1);
        model.setWuuid(work_id);
        finish();
    }

    private JSONObject editJson;
    private JSONObject jsonObject ;
    /**
     * Collects the form values, and stops with nothing sent when applyViews returns null. It then
     * adds the work uuid and any editJson, and routes the payload to either the signature screen
     * or the server.
     */
    final void save(final boolean finish) {

        jsonObject = new JSONObject();
        jsonObject = BFMViewHelper.applyViews(mContext, jsonObject, adapter.getCreatedViews());
        if (jsonObject == null) {
            return;
        }

        if(editJson != null){
            jsonObject.put("edit_json",editJson);
        }
        jsonObject.put("uuid", work_id);
        // With signing required, the payload and the finish flag go to SignCustomActivity. This
        // screen then closes right away without sending a request itself.
        if(isSign == 1) {
            SignCustomActivity.goTo(mContext,jsonObject.toJSONString(),finish);
            finish();
            return;
        }

        DBNetReqModel request = new DBNetReqModel().setUrlPath("work-order/complete-service");
        RequestQueue.sendRequestWithCallback(mContext, request, jsonObject, new RequestQueue.DataCallback() {
            @Override
            public void onResult(boolean success, Object result) {

                if (success) {
                    // CODE_20190104 is posted only when finish is true. CODE_20190108 and
                    // CODE_20190106 with value 1 follow on every success, and all three are
                    // sticky.
                    if (finish) {
                        EventMessage eventMessage = EventMessage.create(RequestCodes.CODE_20190104);
                        EventBus.getDefault().postSticky(eventMessage);
                    }

                    EventMessage e = EventMessage.create(RequestCodes.CODE_20190108);
                    EventBus.getDefault().postSticky(e);
                    e = EventMessage.create(RequestCodes.CODE_20190106,1);
                    EventBus.getDefault().postSticky(e);
                    ToastUtils.showToast(mContext, "提交成功！");
                    finish();
                } else {
                    ToastUtils.showToast(mContext, String.valueOf(result));
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showSaveDialog();
                // super.onKeyDown is skipped for the back key, so the default back handling does
                // not run and showSaveDialog closes the screen instead.
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void initEventBus() {
        // The isRegistered check stops a repeated call from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*
    通用eventbus回调
    所有参数使用一个回调，可在回调中按照不同的key值进行分别处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        int intValue = msg.getIntValue();
        String stringValue = msg.getStringValue();
        LogUtil.debug("BFMFragment eventBusTransMsg   transKey:"+transKey);
        // Only CODE_36897 is handled: it passes intValue and stringValue to
        // BFMViewHelper.setItemValueText for this adapter. Other keys are ignored.
        switch (transKey) {
            case RequestCodes.CODE_36897:
                BFMViewHelper.setItemValueText(adapter,intValue,stringValue);
                break;
        }
    }
}
