/*
 * Builds a new fee-income record from three fragments: base info, one charge line and other info.
 * onCreate reads the launch extras and seeds the fragments with JSON. It then adds a bottom button
 * bar from a locally stored UI config and requests the type list. Each button click first
 * validates the form through checkData, then opens either an organization picker or a conclude
 * screen. When those screens return, onActivityResult (result code 1002 or 1003) runs checkData
 * again and calls submit with submit_type 1 or 2. submit adds the relation fields and posts the
 * record to "cost-income/main" with action "add".
 */
package com.melmetro.uservices.mvp.charge.ui;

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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增费用收入
 */
public class ChargeAddActivity extends BaseActivity implements BFMBottomView.clickListener {


    /**
     * Kept from initToolbar. onCreate uses it right after super.onCreate, so it must already be
     * set by then.
     */
    private ToolbarHelper toolbarHelper;
    /**
     * Sent as relation_account_id in every submit.
     */
    private String customerId;
    /**
     * When non-empty, submit links the record with relation_type 1 and relation_uuid.
     */
    String uuid;

    /**
     * Chooses which bottom-bar config under the "charge" group initBottomView loads.
     */
    private String configBottomId;
    private LinearLayout bottomLayout;


    //基本信息
    ChargeContractListFragment baseFragment;
    /**
     * Seed JSON for the base-info fragment. initView writes it back after adding a default
     * sale_username.
     */
    private String baseJson;

    //商品列表

    ChargeAddFragment goodsFragment;
    /**
     * Launch JSON whose can_receivable, have_receivable and total_amount seed the charge-line
     * fragment.
     */
    private String detailJson;
    private String chargeId;


    //其他
    private ChargeContractListFragment otherFragment;
    /**
     * Seed JSON for the other-info fragment.
     */
    private String otherJson;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarhelper) {
        toolbarhelper.setTitle("详情");
        this.toolbarHelper=toolbarhelper;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        uuid=getIntent().getStringExtra("uuid");
        customerId =getIntent().getStringExtra("customerId");
        String title=getIntent().getStringExtra("title");
        detailJson = getIntent().getStringExtra("jsonStr");
        toolbarHelper.setTitle(title);
        configBottomId=getIntent().getStringExtra("config_bottom_id");
        bottomLayout=findViewById(R.id.bottom_lv);
        initView();
        loadTypeList();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // An empty baseJson gets only sale_username, set to the logged-in user's name. A non-empty
        // one is reparsed and kept as given.
        JSONObject jsonObject=new JSONObject();
        if (!TextUtils.isEmpty(baseJson)){
            jsonObject=JSON.parseObject(baseJson);
        }else {
            String name = SoftApplication.instance.getUserInfo().getName();
            jsonObject.put("sale_username",name);
        }
        baseJson=jsonObject.toJSONString();
        // With no other-info JSON, the fragment receives the one-key object {"a":"a"} instead of
        // null or "".
        if (TextUtils.isEmpty(otherJson)){
            otherJson="{\"a\":\"a\"}";
        }
        otherFragment = ChargeContractListFragment.newInstance(otherJson,"config_charge_add_other");
        baseFragment = ChargeContractListFragment.newInstance(baseJson,"config_charge_add_base");
        TabItemModel tabItemModel = new TabItemModel().setConfig_id("config_charge_add_charge_list")
                .setKeyName("charge_add_charge_list")
                .setNext_keyName("charge_add_charge")
                .setNext_config_id("config_charge_add_charge")
                .setNext_config_bottom_id("config_charge_add_charge_bottom");
        // getDoubleValue yields 0 for a missing key. The argument order differs from the read
        // order. For {"can_receivable":300,"total_amount":500,"have_receivable":200}, the fragment
        // gets 300, 500, 200.
        if (!TextUtils.isEmpty(detailJson)){
            JSONObject parse = JSON.parseObject(detailJson);
            double new_receivable = parse.getDoubleValue("can_receivable");
            double receivableAmount = parse.getDoubleValue("have_receivable");
            double totalAmount = parse.getDoubleValue("total_amount");
            goodsFragment = ChargeAddFragment.newInstance(chargeId,tabItemModel,new_receivable,totalAmount,receivableAmount);

        }else {
            goodsFragment = ChargeAddFragment.newInstance(chargeId,tabItemModel,0,0,0);
        }
        // All three fragments are added in one transaction. checkData later reads each of them
        // through getResult.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv,baseFragment)
                .add(R.id.contract_goods_fv,goodsFragment)
                .add(R.id.contract_other_fv,otherFragment)
                .commit();

        initBottomView();
    }

    /**
     * jsonStr becomes detailJson, and config_bottom_id picks the bottom bar.
     */
    public static void goTo(Context context,String title, String uuid, String customerId,String jsonStr,String config_bottom_id) {
        Intent intent = new Intent(context,ChargeAddActivity.class);
        intent.putExtra("uuid",uuid);
        intent.putExtra("customerId",customerId);
        //额外传值
        intent.putExtra("jsonStr",jsonStr);
        intent.putExtra("title",title);
        intent.putExtra("config_bottom_id",config_bottom_id);
        context.startActivity(intent);
    }

    /**
     * 初始化底部按钮
     */
    private void initBottomView() {
        // With no stored config, no bottom bar is added and click is never reached.
        String data= StringUtils.getConfigJson(mContext, "charge",configBottomId);
        if (TextUtils.isEmpty(data)){
            return;
        }
        DBUIConfigEntity uiConfigEntity = JSON.parseObject(data, DBUIConfigEntity.class);
        // For config_type 1 the real view model sits inside data, so it is re-serialized before
        // being parsed as a BFMViewModel.
        if (uiConfigEntity.getConfig_type()==1){
            data=JSON.toJSONString(uiConfigEntity.getData());
        }
        BFMBaseView bfmBaseView =null;
        BFMViewModel dataModel = JSON.parseObject(data, BFMViewModel.class);
        // Type 2006 attaches to bottomLayout. Type 2010 removes the layout padding and the divider
        // line. Any other type adds no bottom view.
        switch (dataModel.getType()){
            case 2006:
                BFMBottomView2 bottomView=new BFMBottomView2(mContext);
                bottomView.setBottom_lv(bottomLayout);
                bottomView.setClickLs(this);
                bfmBaseView=bottomView;
                break;
            case 2010:
                bottomLayout.setPadding(0,0,0,0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                BFMBottomSingleButtonView singleButtonView=new BFMBottomSingleButtonView(mContext);
                singleButtonView.setClickLs(this);
                bfmBaseView=singleButtonView;
                break;
            default:
                return;
        }
        bfmBaseView.setDatas(dataModel,null);
        bottomLayout.addView(bfmBaseView);
    }

    @Override
    public void click(String s) {
        // Both actions validate first, so an incomplete form never opens the next screen.
        switch (s){
                //审核
            case "charge_detail_info_review":
                JSONObject jsonObject=checkData();
                if (jsonObject==null){
                    return;
                }
                // Selection is single (1) or multiple (2) depending on
                // AppConstants.IS_SINGLE_SELECT. The picker's answer arrives in onActivityResult
                // with result code 1002.
                OrganizationActivity.goToShowAttachment(mActivity, AppConstants.selectOrganizationText, 0,null,AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            //作废
            case "charge_detail_info_invalid":
                JSONObject jsonObject2=checkData();
                if (jsonObject2==null){
                    return;
                }
                // Opens the conclude screen with request code 200. Its answer arrives with result
                // code 1003, which submits with submit_type 2.
                CommonConcludeActivity.start(this,200,"审结","确认审结费用收入单？",true);
                break;
        }
    }

    /**
     * 验证数据完整性
     */
    private JSONObject checkData() {
         // Fragments are read in the order base, charge line, other. The first one that returns
         // null aborts, and null goes back to the caller.
         JSONObject jsonObject= baseFragment.getResult();
         if (jsonObject==null) {
             return null;
         }
         //商品
        JSONObject goodObj = goodsFragment.getResult();
        if (goodObj == null) return null;
        //商品参数
        JSONArray detailParamsArray= new JSONArray();
        // Only element 0 of product_info is read, and its keys are renamed. For example,
        // costItemId "7" with {"cost_item":"Rent","total_amount":"500","this_amount":"300"}
        // becomes product_id "7", name "Rent", amount "500", payment_amount "300".
        JSONObject productInfoObject = new JSONObject();
        productInfoObject.put("product_id",goodObj.getString("costItemId"));
        JSONObject getJsonPro =goodObj.getJSONArray("product_info").getJSONObject(0);
        productInfoObject.put("name",getJsonPro.getString("cost_item"));
        productInfoObject.put("amount",getJsonPro.getString("total_amount"));
        productInfoObject.put("payment_amount",getJsonPro.getString("this_amount"));
        productInfoObject.put("remark",getJsonPro.getString("remark"));
        detailParamsArray.add(productInfoObject);
         jsonObject.put("detail_params",detailParamsArray);
        JSONObject otherObj = otherFragment.getResult();
        if (otherObj == null) return null;
        // Other-info keys overwrite base keys with the same name, detail_params included.
        jsonObject.putAll(otherObj);
        KLog.e("goodObj=" + goodObj.toJSONString());
        return jsonObject;
    }

    /**
     * 提交新增费用
     */
    private void submit(JSONObject jsonObject, int submit_type, String remark, List<OrgModel> orgModels) {
        if (jsonObject==null){
            return;
        }
        // The action here is always "add". It is not chosen from uuid.
        String action = "add";
        if (!StringUtils.isEmpty(uuid)){
            jsonObject.put("relation_type", 1);
            jsonObject.put("relation_uuid", uuid);
        }
        // The identity and supplier relations are always sent as empty strings.
        jsonObject.put("relation_account_id", customerId);
        jsonObject.put("relation_identity_id", "");
        jsonObject.put("relation_supplier_uuid", "");
        jsonObject.put("submit_type", submit_type);
        // For a review submission (type 1), the remark, the picked user ids and the full picker
        // list are added. A type-2 submission relies on the fields onActivityResult merged in.
        if (submit_type == 1) {
            //审核
            jsonObject.put("audit_remark", remark);
            jsonObject.put("audit_userid", UiUtils.extractOrgIds(orgModels));
            jsonObject.put("list", orgModels);
        }
        KLog.e("新增收费接口数据:" + jsonObject.toJSONString());
        DBNetReqModel model = new DBNetReqModel().setDesc("新增费用")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("cost-income/main");
        // The server response is handled by ChargeAddResultCallback.
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new ChargeAddResultCallback(this));
    }

    private void loadTypeList() {
        DBNetReqModel model = new DBNetReqModel().setDesc("提交合同")
                .setTime(System.currentTimeMillis())
                .setAction("type_list")
                .setUrlPath("cost-income/main");
        // Sent with no body. The reply goes to ChargeAddDataCallback.
        RequestQueue.sendRequestWithCallback(mContext,model,null,new ChargeAddDataCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String stringValue = message.getStringValue();

    }
    private void initEventBus() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // data is a JSON array of the chosen organizations. An empty list shows a toast and
        // nothing is submitted. audit_attachment is parsed as a JSON array and attached to the
        // record.
        if(resultCode==1002&&intent!=null){
            String data=intent.getStringExtra("data");
            String audit_attachment=intent.getStringExtra("audit_attachment");
            String remark=intent.getStringExtra("remark");
            if (TextUtils.isEmpty(data)){
                return;
            }
            List<OrgModel> lists = JSON.parseArray(data,OrgModel.class);
            if (lists!=null&&lists.size()>0) {
                JSONObject jsonObject=checkData();
                if (jsonObject==null){
                    return;
                }
                jsonObject.put("audit_attachment",JSON.parseArray(audit_attachment));
                submit(jsonObject,1,remark,lists);
            }else {
                ToastUtils.showToast(mContext,"没有可选的提审人~.~");
            }
        }
        // data is a JSON object from the conclude screen. Its keys are merged over the validated
        // form, and the record is submitted as type 2 with an empty remark.
        if(resultCode==1003&&intent!=null){
            String stringExtra = intent.getStringExtra("data");
            if (TextUtils.isEmpty(stringExtra)){
                return;
            }
            JSONObject jsonObject=checkData();
            if (jsonObject==null){
                return;
            }
            jsonObject.putAll(JSON.parseObject(stringExtra));
            submit(jsonObject,2,"",null);
        }
    }
}
