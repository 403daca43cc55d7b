/*
 * Builds and submits a contract form made of config-driven fragments, sending every request to the
 * contract/main endpoint. onCreate reads the extras written by goTo and requests get_diy_list;
 * initData then shows an empty form, loads a draft (action edit) or loads basic info for editing
 * (action get_basic), and initView builds the fragments from the JSON in the package-visible
 * fields. Bottom-bar taps reach click, which validates through checkData and then saves, sends for
 * review, approves after a dialog, or updates basic info. Review is two steps: an organization
 * picker opens, and onActivityResult submits with the chosen assignees.
 */
package com.melmetro.uservices.mvp.customer.ui;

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
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合同详情
 */

public class ContractAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;  //主要显示底部的按钮view
    /**
     * Config id of the bottom button bar, read from the intent and resolved in initBottomView.
     */
    private String bottomId;


    /**
     * Created in initView; checkData reads each one's getResult, so they must exist before any
     * bottom button is handled. goodsFragment stays null in edit_base_info mode.
     */
    private ContractListFragment baseFragment;
    private ProductListFragment goodsFragment;
    private ContractListFragment otherFragment;
    private ContractListFragment diyFragment;

    /**
     * An empty uuid means a new contract: initData shows a blank form at once and submitContract
     * uses action add instead of update.
     */
    String contractUuid;

    private String editMode;  //是否是编辑合同基本信息

    /**
     * JSON inputs read by initView; contractJson is rewritten there with the defaults, contract
     * types, pay stores and diy info merged in.
     */
    String goodsJson;
    String contractJson;
    String paymentJson;
    String otherJson;
    com.alibaba.fastjson.JSONObject diyInfo;

    /**
     * Both start at -1 and are handed unchanged to ProductListFragment unless they are replaced
     * before initView runs.
     */
    double minPrice = -1;
    double maxPrice = -1;

    com.alibaba.fastjson.JSONArray contractTypes;  //当前合同的类型
    com.alibaba.fastjson.JSONArray payStores;  //当前合同归属的门店


    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * 打开合同页面
     *
     * @param context
     * @param title            标题
     * @param uuid             合同uuid
     * @param jsonStr          为"edit_base_info"时编辑合同基本信息
     * @param config_bottom_id 底部按钮的配置id
     */
    public static void goTo(Context context, String title, String uuid, String jsonStr, String config_bottom_id) {
        Intent intent = new Intent(context, ContractAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();

        contractUuid = getIntent().getStringExtra("uuid");
        String title = getIntent().getStringExtra("title");
        editMode = getIntent().getStringExtra("jsonStr");

        toolbarHelper.setTitle(title);
        bottomId = getIntent().getStringExtra("config_bottom_id");
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        // onCreate builds no fragments; the form appears only once initData or initView runs.
        getBaseDataInfo();
    }

    /**
     * No uuid builds an empty form at once, a uuid with an empty mode loads the draft, and mode
     * edit_base_info loads basic info; any other non-empty mode does nothing.
     */
    final void initData() {
        //没有合同uuid时，直接初始化界面
        if (TextUtils.isEmpty(contractUuid)) {
            initView();
            return;
        }
        //从草稿查看数据
        if (TextUtils.isEmpty(editMode)) {
            getDataInfo();
            return;
        }
        //编辑合同基本信息
        if (editMode.equals("edit_base_info")) {
            loadBasicInfo();
            return;
        }
    }

    final void initView() {
        // Saved contract JSON wins; only when it is empty are the default seller and dates filled
        // in.
        com.alibaba.fastjson.JSONObject contractObj = new com.alibaba.fastjson.JSONObject();
        if (!TextUtils.isEmpty(contractJson)) {
            contractObj = com.alibaba.fastjson.JSON.parseObject(contractJson);
        } else {
            String name = SoftApplication.instance.getUserInfo().getName();
            contractObj.put("sale_username", name);  //默认销售为当前登录人
            contractObj.put("sign_date", DateUtils.getCurrentDate());  //默认签约日期为当天
            contractObj.put("start_date", DateUtils.getCurrentDate());  //默认合同开始日期
            contractObj.put("end_date", DateUtils.getDefaultEndDate());  //默认合同结束日期
        }
        // Contract types and pay stores are attached whenever present, replacing any such values
        // in the saved JSON.
        if (null != contractTypes)
            contractObj.put("contract_types", contractTypes);
        if (null != payStores)
            contractObj.put("pay_store_arr", payStores);
        if (null != diyInfo) {
            // diy_info is kept as a JSON string. When it already holds an object, diyInfo is
            // merged in and wins on shared keys: existing {"a":1,"b":2} with diyInfo {"b":3}
            // becomes {"a":1,"b":3}. An empty value or "[]" is replaced by diyInfo outright.
            if (contractObj.containsKey("diy_info") && !TextUtils.isEmpty(contractObj.getString("diy_info")) && !StringUtils.isEqual("[]", contractObj.getString("diy_info"))) {
                com.alibaba.fastjson.JSONObject diyObj = com.alibaba.fastjson.JSON.parseObject(contractObj.getString("diy_info"));
                diyObj.putAll(diyInfo);
                contractObj.put("diy_info", diyObj.toJSONString());
            } else {
                contractObj.put("diy_info", diyInfo.toJSONString());
            }
        }
        // Stored back so that the base fragment and the diy fragment below receive the same merged
        // JSON.
        contractJson = contractObj.toJSONString();

        // An empty otherJson is replaced by a fixed one-key object before the other-info fragment
        // is created from it.
        if (TextUtils.isEmpty(otherJson)) {
            otherJson = "{\"a\":\"a\"}";
        }
        otherFragment = ContractListFragment.newInstance(otherJson, "config_contract_add_other");

        // The diy fragment gets the contract JSON plus its edit_json only when edit_json is an
        // object; otherwise it starts from an empty object.
        if (contractObj.get("edit_json") instanceof com.alibaba.fastjson.JSONObject) {
            diyFragment = ContractListFragment.newInstance(contractJson, "config_contract_add_base_diy", contractObj.getJSONObject("edit_json").toJSONString());
        } else {
            diyFragment = ContractListFragment.newInstance("{}", "config_contract_add_base_diy");
        }

        // Edit mode shows only the base, diy and other sections, with the edit config, and has no
        // goods list; checkData likewise skips goods whenever editMode is non-empty.
        if (!TextUtils.isEmpty(editMode) && editMode.equals("edit_base_info")) {
            baseFragment = ContractListFragment.newInstance(contractJson, "config_contract_edit_base");
            getSupportFragmentManager().beginTransaction().add(R.id.contract_base_fv, baseFragment)
                    .add(R.id.contract_base_diy_fv, diyFragment)
                    .add(R.id.contract_other_fv, otherFragment)
                    .commit();
            initBottomView();
            return;
        }

        baseFragment = ContractListFragment.newInstance(contractJson, "config_contract_add_base");

        TabItemModel tabItem = new TabItemModel()
                .setConfig_id("config_contract_add_product_list")
                .setKeyName("contract_add_product_list")
                .setNext_config_id("config_contract_add_product")
                .setNext_keyName("contract_add_product");
        goodsFragment = ProductListFragment.newInstance(goodsJson, tabItem, maxPrice, minPrice);

        if (TextUtils.isEmpty(paymentJson)) {
            paymentJson = "{\"type\":\"全款\",\"money\":0.00}";
        }

        // commit schedules the transaction rather than running it at once, so the fragments' views
        // are not ready immediately after this line.
        getSupportFragmentManager().beginTransaction().add(R.id.contract_base_fv, baseFragment).add(R.id.contract_base_diy_fv, diyFragment).add(R.id.contract_goods_fv, goodsFragment).add(R.id.contract_other_fv, otherFragment).commit();

        initBottomView();

    }

    private void initBottomView() {
        // With no config for bottomId, no bottom buttons are added.
        String dataJson = StringUtils.getConfigJson(mContext, bottomId);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        // With config_type 1 the button model sits in the data field, so it is re-serialized and
        // parsed below; otherwise the whole config JSON is the model.
        DBUIConfigEntity uiConfig = com.alibaba.fastjson.JSON.parseObject(dataJson, DBUIConfigEntity.class);
        //配置类型为1时，按钮配置在data中
        if (uiConfig.getConfig_type() == 1) {
            dataJson = com.alibaba.fastjson.JSON.toJSONString(uiConfig.getData());
        }

        BFMViewModel viewModelItem = com.alibaba.fastjson.JSON.parseObject(dataJson, BFMViewModel.class);
        BFMBaseView bfmView = null;

        // Type 2006 draws into bottomLayout itself; type 2010 drops the bar padding and hides the
        // divider line. Both report taps to click.
        switch (viewModelItem.getType()) {
            case 2006:
                bfmView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bfmView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bfmView).setClickLs(this);
                break;

            case 2010:
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bfmView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bfmView).setClickLs(this);
                break;
        }
        // Only types 2006 and 2010 are handled; any other type leaves bfmView null, and no bottom
        // view is added.
        if (bfmView == null) {
            return;
        }
        bfmView.setDatas(viewModelItem, null);
        bottomLayout.addView(bfmView);
    }


    /**
     * 加载合同的基本信息，用于编辑
     */
    private void loadBasicInfo() {

        if (TextUtils.isEmpty(contractUuid))
            return;

        // The body carries only the uuid; ContractAddInfoCallback handles the reply.
        com.alibaba.fastjson.JSONObject req = new com.alibaba.fastjson.JSONObject();
        req.put("uuid", contractUuid);

        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("获取合同的基本详情")
                .setTime(System.currentTimeMillis())
                .setNetJsonReq(com.alibaba.fastjson.JSON.toJSONString(req))
                .setAction("get_basic")
                .setUrlPath("contract/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, req, new ContractAddInfoCallback(this));
    }

    /**
     * 加载合同的草稿详情
     */
    private void getDataInfo() {

        if (TextUtils.isEmpty(contractUuid))
            return;

        // Same uuid-only body as loadBasicInfo, but action edit fetches the draft, and
        // ContractDetailLoadCallback handles the reply.
        com.alibaba.fastjson.JSONObject req = new com.alibaba.fastjson.JSONObject();
        req.put("uuid", contractUuid);

        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("获取合同的草稿详情")
                .setTime(System.currentTimeMillis())
                .setNetJsonReq(com.alibaba.fastjson.JSON.toJSONString(req))
                .setAction("edit")
                .setUrlPath("contract/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, req, new ContractDetailLoadCallback(this));
    }


    private void showConfirmDialog(String msg) {
        // Confirming runs ContractSubmitDialogCallback with this activity; the negative button has
        // no handler of its own.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext)
                .content((CharSequence) msg)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new ContractSubmitDialogCallback(this))
                .show();
    }

    @Override
    public void click(String config_id) {
        // Config ids are first mapped to codes 0 to 3; an unknown id stays -1, and no case below
        // runs.
        int i = -1;
        switch (config_id) {
            case "contract_info_review":
                i = 0;
                break;
            case "contract_save":
                i = 1;
                break;
            case "contract_info_closing":
                i = 2;
                break;
            case "contract_edit_base_info":
                i = 3;
                break;
        }

        switch (i) {
            case 0:
                // Review validates first, then opens the organization picker; its choice returns
                // through onActivityResult, which validates again and submits with action 2.
                if (checkData() == null) {
                    return;
                }
                OrganizationActivity.goToFromContractAdd(mActivity, AppConstants.selectOrganizationText, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case 1:
                // Save hands checkData's result straight on; submitContract returns at once when
                // validation failed and gave null.
                submitContract(checkData(), 1, null, null);
                break;
            case 2:
                if (checkData() == null) {
                    return;
                }
                // Approval only opens the confirmation dialog here; nothing is sent on this path
                // until the user confirms.
                showConfirmDialog("是否要将该合同审核通过？");
                break;
            case 3:
                updateBasicInfo(checkData());
                break;
        }

    }


    /**
     * 校验数据
     */
    final com.alibaba.fastjson.JSONObject checkData() {
        // Collects each fragment's getResult into one object. A null from base, from goods (read
        // only when editMode is empty) or from other aborts with null, which callers treat as
        // failed validation.
        com.alibaba.fastjson.JSONObject jsonData = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject baseObj = baseFragment.getResult();
        if (null == baseObj) {
            return null;
        }
        if (TextUtils.isEmpty(editMode)) {
            com.alibaba.fastjson.JSONObject goodObj = goodsFragment.getResult();
            if (null == goodObj) {
                return null;
            }
            jsonData.putAll(goodObj);
        }

        com.alibaba.fastjson.JSONObject otherObj = otherFragment.getResult();
        if (null == otherObj) {
            return null;
        }

        com.alibaba.fastjson.JSONObject diyObj = diyFragment.getResult();
        if (diyObj == null) {  //页面没有自定义信息的原因，跳过
            // A null diy result is only fatal when getDiyData() is true; otherwise the diy section
            // is skipped.
            if (diyFragment.getDiyData()) {
                return null;
            }
        }

        // Later putAll calls win on shared keys, so the order is goods, base, diy, other: if goods
        // and base both hold a key, base's value is sent.
        jsonData.putAll(baseObj);
        if (diyObj != null) {
            jsonData.putAll(diyObj);
        }
        jsonData.putAll(otherObj);

        KLog.e(jsonData);
        return jsonData;
    }

    /**
     * action becomes submit_type: 1 from the save button, 2 after the reviewer picker, and only 2
     * adds the remark, the assignee ids and the assignee list. The endpoint action is update when
     * the contract has a uuid, else add.
     */
    final void submitContract(com.alibaba.fastjson.JSONObject jsonData, int action, String remark, List<OrgModel> assignIds) {
        if (jsonData == null) {
            return;
        }
        String urlAction = "add";
        if (!TextUtils.isEmpty(contractUuid)) {
            urlAction = "update";
        }
        jsonData.put("submit_type", action);
        if (action == 2) {
            jsonData.put("audit_remark", remark);
            jsonData.put("assign_id", UiUtils.extractOrgIds(assignIds));
            jsonData.put("list", assignIds);
        }
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("提交合同")
                .setTime(System.currentTimeMillis())
                .setAction(urlAction)
                .setUrlPath("contract/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonData, new ContractSubmitResultCallback(this));
    }


    private void updateBasicInfo(com.alibaba.fastjson.JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // The body is checkData's merged object plus the contract uuid, sent with action
        // update_basic.
        jsonData.put("uuid", contractUuid);
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("编辑合同基本信息")
                .setTime(System.currentTimeMillis())
                .setAction("update_basic")
                .setUrlPath("contract/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonData, new ContractSubmitSuccessCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int key = event.getKey();
        String stringValue = event.getStringValue();

    }

    private void initEventBus() {
        // register throws if this object is already registered, hence the check.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 从服务端获取合同的数据
     */
    private void getBaseDataInfo() {

        // This request has no body and is answered by ContractCategoryLoadCallback.
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("获取合同的基本数据")
                .setTime(System.currentTimeMillis())
                .setAction("get_diy_list")
                .setUrlPath("contract/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, null, new ContractCategoryLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int req, int resp, Intent data) {
        super.onActivityResult(req, resp, data);
        // Only result code 1002 is handled; the extra "data" holds a JSON array of OrgModel, and
        // "remark" holds the review remark.
        if (resp == 1002) {
            if (null == data) {
                return;
            }
            String jsonStr = data.getStringExtra("data");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            List<OrgModel> assignIds = com.alibaba.fastjson.JSON.parseArray(jsonStr, OrgModel.class);
            // An empty assignee list shows a toast and submits nothing.
            if (assignIds == null || assignIds.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }

            // The form is read afresh from the fragments and validated again here; a null result
            // stops the submission.
            com.alibaba.fastjson.JSONObject jsonData = checkData();
            if (null == jsonData) {
                return;
            }


            submitContract(jsonData, 2, remark, assignIds);
        }
    }
}
