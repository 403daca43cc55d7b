/*
 * Shows a work order's or contract's progress entry as a form built from server-supplied view
 * models, and lets the user save it or submit a review decision. flag picks the mode: 2 adds a new
 * entry by fetching a blank form with get_form. Other values load an existing entry with
 * process_detail, using the entity passed as JSON in the intent. The callbacks for these requests
 * hold this activity, and initViewData and initBottomView read progressInfoModel, so it must be
 * set before they are called. save and reviewUpdate send the results back, and EventBus messages
 * fill in item values or close the screen.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkProgressEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.ProgressInfoModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 工单   进度页面
 */
public class ProgressDynamicActivity extends BaseActivity {

    String  uuid;
    /**
     * 1, the default, retitles the screen as contract progress; in add mode the value is also sent
     * as category.
     */
    int category;
    private String action_uuid;
    private RecyclerView    bfm_rv;
    private LinearLayout bottom_lv;
    DBWorkProgressEntity  entity;
    private BFMViewAdapter adapter;

    ProgressInfoModel  progressInfoModel;

    /**
     * 0 shows view_json with edit and review buttons; 1 and 2 show form_json with a save button
     * and item dividers.
     */
    private int  flag; //2：新增进度

    /**
     * Kept from initToolbar so onCreate can retitle the screen once category is known; onCreate
     * relies on it being set by then.
     */
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_progress_dynamic;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
         toolbarHelper.setTitle("工程进度");
         this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEventBus();

        uuid = getIntent().getStringExtra("uuid");
        category = getIntent().getIntExtra("category",1);
        action_uuid = getIntent().getStringExtra("action_uuid");

        flag =  getIntent().getIntExtra("flag",0);
        String  entityString = getIntent().getStringExtra("jsonData");

        if(!TextUtils.isEmpty(entityString)){
            entity = com.alibaba.fastjson.JSON.parseObject(entityString, DBWorkProgressEntity.class);
        }

        if(category == 1){
            toolbarHelper.setTitle("合同进度");
        }

        bfm_rv = findViewById(R.id.bfm_rv);
        bottom_lv = findViewById(R.id.bottom_lv);

        //初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(linearLayoutManager);

        // Dividers are added only in the edit modes 1 and 2.
        if(flag == 1 || flag == 2){
            //添加分割线
            bfm_rv.addItemDecoration(new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp));
        }


        adapter = new BFMViewAdapter(this);
        bfm_rv.setAdapter(adapter);


        // Add mode needs no existing entity, so it fetches the blank form and stops here.
        if(flag== 2){
            // 新增进度
            getAddConfig();
            return;
        }

        // Without an entity there is nothing to look up, and the list stays empty.
        if(entity == null){
            return;
        }

        getData();
    }


    /**
     * Must run after progressInfoModel is set. flag 0 renders view_json, while 1 and 2 render
     * form_json.
     */
    final  void initViewData(){
        BFMViewModelGroup  jsonViews;
        if(flag == 0){
            jsonViews   =  progressInfoModel.getView_json();
        } else {
            jsonViews   =  progressInfoModel.getForm_json();
        }


        adapter.setModels(jsonViews.getData());



        // Existing answers come from result_form_json; when there are none a one-key placeholder
        // object is used, so the adapter always gets a non-empty JSON object.
        String  dataJson = "";
        if(progressInfoModel.getResult_form_json() != null){
            dataJson = com.alibaba.fastjson.JSON.toJSONString(progressInfoModel.getResult_form_json());
        }

        if(TextUtils.isEmpty(dataJson)){
            dataJson = "{\"a\":\"a\"}";
        }

        adapter.setSourceJson(dataJson);
        adapter.notifyDataSetChanged();
    }

    /**
     * The entity travels as fastjson text under jsonData, and onCreate parses it back.
     */
    public static void  goTo(Context context, int category, String uuid, String action_uuid,int flag, DBWorkProgressEntity  workProgressEntity){
        Intent  intent =  new Intent(context, ProgressDynamicActivity.class);
        intent.putExtra("category",category);
        intent.putExtra("uuid",uuid);
        intent.putExtra("flag",flag);
        intent.putExtra("action_uuid",action_uuid);
        intent.putExtra("jsonData", com.alibaba.fastjson.JSON.toJSONString(workProgressEntity));

        context.startActivity(intent);
    }

    final  void  initBottomView(){
        // The bottom bar layout is the data object of a bundled work config, re-serialised to be
        // parsed as the BFMBottomView2 model.
        String  configJson = StringUtils.getConfigJson(mContext, "work", "config_work_progress_dynamic_bottom");
        configJson = com.alibaba.fastjson.JSON.parseObject(configJson).getJSONObject("data").toJSONString();
        if(TextUtils.isEmpty(configJson)){
            return;
        }

        // All three keys start at 0 and are raised by mode. Example: flag 0 with is_approvaler 1
        // and need_approval 1 sends edit_key = can_edit and review_key 2, while flag 1 or 2 sends
        // only save_key 1.
        com.alibaba.fastjson.JSONObject  sourceJson = new com.alibaba.fastjson.JSONObject();
        sourceJson.put("save_key",0);
        sourceJson.put("review_key",0);
        sourceJson.put("edit_key",0);

        switch (flag){
            case 0:
                sourceJson.put("edit_key",progressInfoModel.getCan_edit());
                if(progressInfoModel.getIs_approvaler() == 1  &&  progressInfoModel.getNeed_approval() == 1){
                    sourceJson.put("review_key",2);
                }

                break;
            case 1:
                sourceJson.put("save_key",1);
                break;

            case 2:
                //新增进度
                sourceJson.put("save_key",1);
                break;
        }
        BFMBottomView2 bottomView2 = new BFMBottomView2(this);
        bottomView2.setBottom_lv(bottom_lv);
        BFMViewModel  model = com.alibaba.fastjson.JSON.parseObject(configJson,BFMViewModel.class);
        bottomView2.setDatas(model,sourceJson.toJSONString());
        // Bottom-bar clicks go to a listener holding this activity.
        bottomView2.setClickLs(new ProgressDynamicBottomClickListener(this));
        bottom_lv.addView(bottomView2);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 is handled. The data extra is a JSON array of OrgModel: an empty
        // array shows a toast, and a non-empty one is only logged.
        if(resultCode == 1002){
            if(data == null){
                return;
            }
            String  jsonString = data.getStringExtra("data");
            if(TextUtils.isEmpty(jsonString)){
                return;
            }

            List<OrgModel>  models =  com.alibaba.fastjson.JSON.parseArray(jsonString,OrgModel.class);
            if(models == null || models.size() <= 0){
                ToastUtils.showToast(mContext,"没有可选的提审人~.~");
                return;
            }
            KLog.e(com.alibaba.fastjson.JSON.toJSONString(models));
        }
    }

    /**
     * Confirm passes code on to ReviewConfirmListener; cancel uses a dismiss listener.
     */
    final  void  showTipsDialog(String  msg, final  int code){
        MaterialDialog.Builder builder =  new MaterialDialog.Builder(mContext).content(msg).positiveText("确认").negativeText("取消").onPositive(new ReviewConfirmListener(this,code)).onNegative(new ProgressDynamicDismissListener(this));
        builder.build().show();
    }


    /**
     * Needs entity, which onCreate checks before calling this. relation_uuid is the intent uuid,
     * while uuid and action_uuid come from the entity.
     */
    private void  getData(){
        com.alibaba.fastjson.JSONObject  jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("relation_uuid",uuid);
        jsonObject.put("uuid",entity.getUuid());
        jsonObject.put("action_uuid",entity.getAction_uuid());

        DBNetReqModel reqModel = new DBNetReqModel()
                .setAction("process_detail")
                .setDesc("工单进度详情")
                .setTime(System.currentTimeMillis())
                .setUrlPath("business/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new ProgressInfoCallback(this));
    }

    /**
     * Uses action_uuid from the intent, since in add mode there is no entity to read it from.
     */
    private void  getAddConfig(){
        com.alibaba.fastjson.JSONObject  jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("action_uuid",action_uuid);

        DBNetReqModel reqModel = new DBNetReqModel()
                .setAction("get_form")
                .setDesc("获取动作配置文件")
                .setTime(System.currentTimeMillis())
                .setUrlPath("business/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new ProgressFormCallback(this));
    }


    /**
     * Sends the entity's uuid as progress_uuid with the chosen approval_status, so entity must be
     * non-null.
     */
    final   void  reviewUpdate(int status){

        com.alibaba.fastjson.JSONObject  jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("progress_uuid",entity.getUuid()); //进度id
        jsonObject.put("approval_status",status);

        DBNetReqModel reqModel = new DBNetReqModel().setDesc("工单or合同进度审核")
                .setAction("approval_progress")
                .setTime(System.currentTimeMillis())
                .setUrlPath("business/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new ProgressDynamicSubmitCallback(this));
    }


    final  void  save(){

        com.alibaba.fastjson.JSONObject  jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject  sourceJson =  new com.alibaba.fastjson.JSONObject();
        // Example: flag 2 sends add_progress with relation_uuid, category and action_uuid,
        // starting from an empty sourceJson. Flags 0 and 1 send update_progress with progress_uuid
        // and apply the views onto the stored result_form_json.
        String  action = "update_progress";
        if(flag == 2){
            action = "add_progress";
            // 新增   action是add_progress
            // 修改是update_progress
            jsonObject.put("relation_uuid",uuid);
            jsonObject.put("category",category);
            jsonObject.put("action_uuid",action_uuid);
        } else {
            //更新
            if(progressInfoModel.getResult_form_json() != null){
                // Round-tripped through text, so the edits land on a new JSONObject rather than on
                // the model's own object.
                sourceJson = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(progressInfoModel.getResult_form_json()));
            }
            jsonObject.put("progress_uuid",entity.getUuid());
        }

        // applyViews collects the created views' values onto sourceJson; a null result stops the
        // save and nothing is sent.
        com.alibaba.fastjson.JSONObject targetJson = BFMViewHelper.applyViews(mContext, sourceJson, adapter.getCreatedViews());
        if(targetJson == null){
            return;
        }

        jsonObject.put("result_form_json",targetJson);

        DBNetReqModel reqModel = new DBNetReqModel().setDesc("工单or合同进度提交")
                .setAction(action)
                .setTime(System.currentTimeMillis())
                .setUrlPath("business/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new ProgressDynamicSaveCallback(this));
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Non-sticky, so only messages posted while this activity is registered arrive.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int  transKey = message.getKey();
        int  iValue = message.getIntValue();
        String  sValue = message.getStringValue();
        LogUtil.logDebug("BFMFragment eventBusTransMsg   transKey:" + transKey);

        switch (transKey){
            // CODE_36897 passes iValue and sValue to BFMViewHelper.setItemValueText for this
            // adapter; CODE_20190822 closes the screen.
            case RequestCodes.CODE_36897:
                BFMViewHelper.setItemValueText(adapter,iValue,sValue);
                break;
            case RequestCodes.CODE_20190822:
                finish();
                break;
        }
    }
}
