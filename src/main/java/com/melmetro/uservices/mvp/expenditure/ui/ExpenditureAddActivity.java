/*
 * Builds the form for adding an expenditure from three fragments (base fields, the expenditure
 * list, other fields) and a config-driven bottom bar, then submits their merged result. onCreate
 * reads the launch extras, initView creates and attaches the fragments and the bottom bar, and
 * requestTypeList asks the server for type data. A bottom-button tap validates through checkData
 * and opens either an approver picker or the conclusion screen. onActivityResult takes their
 * answer, rebuilds the payload with checkData and hands it to submitExpenditure, which sends the
 * "add" action; EventBus registration lasts from onCreate to onDestroy.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.mvp.work.ui.OrganizationActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpenditureAddActivity extends BaseActivity implements BFMBottomView.clickListener{
    /**
     * Holds the expenditure list; initView creates it with the amounts read from expenditureJson,
     * and checkData merges its getResult into the payload.
     */
    ExpenditureAddFragment goodsFragment;
    private String expenditureJson;
    private String goodsKey;
    /**
     * Config id for the base fragment; goToContractLink replaces it through the "baseConfig"
     * extra, while goTo keeps this default.
     */
    private String baseConfigId = "config_expenditure_add_base";

    private String infoJson;
    private String otherConfigJson;
    private LinearLayout bottomLayout;
    private String configBottomId;
    ContractListFragment baseFragment;
    private ContractListFragment otherFragment;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }
// 跳转到详情界面
    public static void goTo(Context context, String title,String jsonStr,String  config_bottom_id){
        Intent intent = new Intent(context, ExpenditureAddActivity.class);
        intent.putExtra("jsonStr",jsonStr);
        intent.putExtra("title",title);
        intent.putExtra("config_bottom_id",config_bottom_id);
        context.startActivity(intent);
    }
    // 从合同关联跳转到详情界面
    public static void goToContractLink(Context context, String title,String jsonStr,String  config_bottom_id){
        Intent intent = new Intent(context, ExpenditureAddActivity.class);
        intent.putExtra("jsonStr",jsonStr);
        intent.putExtra("title",title);
        intent.putExtra("baseConfig","config_expenditure_add_base_contract_link");
        intent.putExtra("config_bottom_id",config_bottom_id);
        context.startActivity(intent);
    }
    private ToolbarHelper toolbarHelper;
    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        // onCreate uses this field after super.onCreate to set the title from the intent, so it
        // must already be assigned by then.
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEventBus();
        String title = getIntent().getStringExtra("title");
        expenditureJson = getIntent().getStringExtra("jsonStr");
        // Only a non-empty extra overrides the default, so goTo launches keep
        // config_expenditure_add_base.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("baseConfig"))){
            baseConfigId = getIntent().getStringExtra("baseConfig");
        }
        toolbarHelper.setTitle(title);
        configBottomId = getIntent().getStringExtra("config_bottom_id");
        // Must be found before initView, because initBottomView attaches the bottom bar to this
        // layout.
        bottomLayout = findViewById(R.id.bottom_lv);

        initView();
        requestTypeList();
    }

    private void initView(){
        JSONObject json = new JSONObject();
        // infoJson is still unset on the first call, so a new form starts with the current user's
        // name as sale_username.
        if (!TextUtils.isEmpty(infoJson)){
            json = JSON.parseObject(infoJson);
        }else {
            //自填充销售人员字段
            String saleName = SoftApplication.instance.getUserInfo().getName();
            json.put("sale_username",saleName);
        }

        double receivable = 0;
        double have_receivable = 0;
        double total_amount = 0 ;
        // When jsonStr was passed it replaces json wholesale, dropping the prefilled name, and
        // supplies the three amounts; getDoubleValue gives 0 for a missing key, matching the
        // defaults above.
        if (!TextUtils.isEmpty(expenditureJson)){
            json = JSON.parseObject(expenditureJson);
            receivable = json.getDoubleValue("can_receivable");
            have_receivable=json.getDoubleValue("have_receivable");
            total_amount=json.getDoubleValue("total_amount");
        }
        infoJson = json.toJSONString();


        // When no other-field data exists, a fixed one-key JSON object is passed to the
        // other-fields fragment instead.
        if (TextUtils.isEmpty(otherConfigJson)) {
            otherConfigJson = "{\"a\":\"a\"}";
        }
        otherFragment = ContractListFragment.newInstance(otherConfigJson,"config_expenditure_add_other");
        baseFragment = ContractListFragment.newInstance(infoJson, baseConfigId);
        // Gives the expenditure list its own config id and key, plus the next_* key and config ids
        // handed on with it.
        TabItemModel tabModel = new TabItemModel()
                .setConfig_id("config_expenditure_add_expenditure_list")
                .setKeyName("expenditure_add_expenditure_list")
                .setNext_keyName("expenditure_add_expenditure")
                .setNext_config_id("config_expenditure_add_expenditure")
                .setNext_config_bottom_id("config_expenditure_add_expenditure_bottom");

        goodsFragment = ExpenditureAddFragment.newInstance(goodsKey,tabModel,receivable,total_amount,have_receivable);

        //展示页面
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv,otherFragment)
                .commit();

        initBottomView();
    }
    private void initBottomView() {
        // Reads the bottom bar config of type "expenditure" for the id from the intent; without
        // one the screen has no bottom bar.
        String configJson = StringUtils.getConfigJson(mContext, "expenditure", configBottomId);
        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        DBUIConfigEntity configEntity = JSON.parseObject(configJson, DBUIConfigEntity.class);
        // Config type 1 wraps the actual view model in data, so that part is re-serialised before
        // parsing it as BFMViewModel.
        if (configEntity.getConfig_type() == 1) {
            configJson = JSON.toJSONString(configEntity.getData());
        }

        BFMViewModel model = JSON.parseObject(configJson, BFMViewModel.class);
        BFMBaseView bottomView = null;
        // Only types 2006 and 2010 create a view; any other type leaves bottomView null and no
        // bottom bar is added.
        switch (model.getType()) {
            case 2006:
                bottomView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bottomView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bottomView).setClickLs(this);
                break;
            case 2010:
                // The single-button bar hides the divider line and clears the layout padding,
                // while type 2006 is handed bottomLayout itself.
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bottomLayout.setPadding(0,0,0,0);
                bottomView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bottomView).setClickLs(this);
                break;
        }

        if (bottomView == null) {
            return;
        }
        bottomView.setDatas(model, null);
        bottomLayout.addView(bottomView);
    }

    @Override
    public void click(String buttonName) {
        switch (buttonName) {
            case "expenditure_details_review":
                // The picker opens only when every fragment returns a result; the approver list is
                // then read back by the branch for result code 1002 in onActivityResult.
                if (checkData() == null) return;
                OrganizationActivity.goToShowAttachment(mActivity,
                        AppConstants.selectOrganizationText, 0,
                        null,
                        AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;

            case "expenditure_details_closing":
                if (checkData() == null) return;
                Intent intent = new Intent(mContext, ExpenditureConcludeActivity.class);
                // Only result code 1003 is handled for this screen in onActivityResult; request
                // code 200 is never checked there.
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * Merges the three fragments' results into the base object, or returns null as soon as any
     * fragment returns null; keys from the expenditure list, then from the other fields, overwrite
     * base keys of the same name.
     */
    private JSONObject checkData() {
        JSONObject baseObj = baseFragment.getResult();
        if (baseObj == null) return null;

        //收款相关
        baseObj.put("bill_type",baseObj.get("cost_type_desc"));
        baseObj.put("payment_method",baseObj.get("income_method_desc"));
        baseObj.put("payment_type",baseObj.get("income_type_desc"));


        // relation_type is "0" unless relation_uuid is non-empty, then "2"; a form carrying
        // relation_uuid "abc" submits "2".
        baseObj.put("relation_type", "0");
        if (!StringUtils.isEmpty(baseObj.getString("relation_uuid"))) {
            baseObj.put("relation_type", "2");
        }

        JSONObject goodObj = goodsFragment.getResult();
        if (goodObj == null) return null;
        baseObj.putAll(goodObj);

        JSONObject otherObj = otherFragment.getResult();
        if (otherObj == null) return null;
        baseObj.putAll(otherObj);

        KLog.e("goodObj=" + goodObj.toJSONString());
        return baseObj;
    }
    /**
     * 提交费用申请
     *
     * @param submitType 提交类型
     */
    private void submitExpenditure(JSONObject contractObj, int submitType, String remark, List<OrgModel> OrgModels) {
        if (contractObj == null) return;
        //新增流程
        String action = "add";


        // The customer chosen on the form is also sent as relation_account_id.
        contractObj.put("relation_account_id", contractObj.getString("customer_id"));

        contractObj.put("submit_type",submitType);//1|审批模式  2|直接生效
        // Only approval mode carries the remark, the approver ids extracted from OrgModels and the
        // full list; direct mode (2) is sent without them.
        if (submitType == 1) {
            contractObj.put("audit_remark",remark);
            contractObj.put("audit_userid", UiUtils.extractOrgIds(OrgModels));
            contractObj.put("list", OrgModels);
        }
        KLog.e("新增收费接口数据:" + contractObj.toJSONString());

        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("新增费用")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("cost-expenditure/main");
        // ExpenditureAddCallback, given this activity, handles the reply.
        RequestQueue.sendRequestWithCallback(mContext,
                requestModel,
                contractObj,
                new ExpenditureAddCallback(this));
    }
/**
 * 获取数据
 */
private void requestTypeList() {
    DBNetReqModel requestModel = new DBNetReqModel()
            .setDesc("费用类型")
            .setTime(System.currentTimeMillis())
            .setAction("type_list")
            .setUrlPath("cost-expenditure/main");
    // Sends type_list with no body; ExpenditureAddRefreshCallback handles the reply.
    RequestQueue.sendRequestWithCallback(mContext,
            requestModel,
            null,
            new ExpenditureAddRefreshCallback(this));
}
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
        msg.getStringValue();
    }

    private void initEventBus() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // avoids a second register; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code alone; 1002 carries the chosen approvers as JSON text, plus
        // an attachment and a remark.
        if (resultCode == 1002) {//审批人
            if (data == null) return;
            String orgsStr = data.getStringExtra("data");
            String attachment = data.getStringExtra("audit_attachment");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(orgsStr)) return;

            List<OrgModel> orgModels = JSON.parseArray(orgsStr, OrgModel.class);
            // An empty approver list shows a toast and submits nothing.
            if (orgModels == null || orgModels.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }

            // checkData runs again here to build the payload from the fragments' current values.
            JSONObject contractObj = checkData();
            if (contractObj == null) return;
            // The attachment string is sent in the form JSON.parseArray produces from it.
            contractObj.put("audit_attachment", JSON.parseArray(attachment));
            submitExpenditure(contractObj, 1, remark, orgModels);

        } else if (resultCode == 1003) {//直接审批通过
            if (data == null) return;
            String conclusion = data.getStringExtra("data");
            if (TextUtils.isEmpty(conclusion)) return;

            JSONObject contractObj = checkData();
            if (contractObj == null) return;
            // The conclusion is a JSON object whose keys overwrite the form payload before a
            // direct-mode submit.
            contractObj.putAll(JSON.parseObject(conclusion));
            submitExpenditure(contractObj, 2, "", null);
        }
    }
}
