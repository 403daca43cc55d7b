/*
 * Hosts the form for creating or editing a purchase plan. Three fragments (base fields, goods
 * list, other fields) are stacked in one layout, and a bottom bar built from config turns button
 * ids into save-draft, submit-for-review, close or delete actions. The screen starts in one of
 * three ways. With a relation uuid it switches to the contract-link config ids and requests the
 * related products. With a plan uuid it requests the plan's basic info and detail. Otherwise it
 * builds the empty form at once. Before each submit, checkData merges the three fragments' results
 * into one JSON object, and submitPlan or deletePlan posts to depot-purchase-plan/main with a
 * callback that receives this activity.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 新建/编辑采购计划页
 */
public class PurchasePlanAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }

    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;
    /**
     * Plan uuid from the launch intent. When non-empty, onCreate loads the existing plan, and
     * submitPlan sends "edit" with this uuid instead of "add".
     */
    private String uuid;
    /**
     * Set only through goToDelete. It makes initBottomView pass status "1" to the bottom bar in
     * its custom data.
     */
    private boolean isDelete = false;
    boolean isContractAdd = false;
    /**
     * Contract uuid read only in contract-link mode and sent as relation_uuid by
     * getRelationProducts.
     */
    private String relationUuid = "";

    private ContractListFragment baseFragment;
    private PurchasePlanAddFragment goodsFragment;
    private ContractListFragment otherFragment;

    /**
     * Config ids for the base form, goods list and goods editor. In contract-link mode onCreate
     * replaces all three before anything reads them, so they must be set before initView builds
     * the fragments.
     */
    String baseConfigId = "config_purchase_plan_add_base";
    String productConfigId = "config_purchase_plan_addEdit_product";
    String productEditConfigId = "config_purchase_plan_add_product";
    /**
     * listUuid and baseJson are package-visible, so other classes in this package can set them
     * before initView. initView passes listUuid to the goods fragment and baseJson to the base and
     * other fragments.
     */
    String listUuid;
    String baseJson;
    String configBottomId;


    /**
     * Opens an empty new-plan form. With no uuid and no contract flag, onCreate goes straight to
     * initView.
     */
    public static void goTo(Context activity, String title) {
        Intent intent = new Intent(activity, PurchasePlanAddActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Opens an existing plan by uuid and flags it for deletion, which passes status "1" to the
     * bottom bar.
     */
    public static void goToDelete(Context activity, String title, String uuid) {
        Intent intent = new Intent(activity, PurchasePlanAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", title);
        intent.putExtra("isDelete", true);
        activity.startActivity(intent);
    }

    /**
     * Opens a new plan tied to a contract. onCreate swaps in the contract-link config ids and
     * fetches that contract's products first.
     */
    public static void goToContractAdd(Context activity, String title, String contract_uuid) {
        Intent intent = new Intent(activity, PurchasePlanAddActivity.class);
        intent.putExtra("relation_uuid", contract_uuid);
        intent.putExtra("isContractAdd", true);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // The helper is stored because onCreate uses it after super.onCreate to replace this
        // placeholder with the intent's title.
        toolbarHelper.setTitle("详情");
        this    .toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();

        uuid = getIntent().getStringExtra("uuid");
        String title = getIntent().getStringExtra("title");
        toolbarHelper.setTitle(title);

        isContractAdd = getIntent().getBooleanExtra("isContractAdd", false);
        isDelete = getIntent().getBooleanExtra("isDelete", false);
        configBottomId = getIntent().getStringExtra("config_bottom_id");

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        // Contract mode is checked first, so a contract-link launch never loads a plan by uuid.
        if (isContractAdd) {
            relationUuid = getIntent().getStringExtra("relation_uuid");
            baseConfigId = "config_purchase_plan_add_base_contract_link";
            productConfigId = "config_purchase_plan_addEdit_product_contract_link";
            productEditConfigId = "config_purchase_plan_edit_product_contract_link";
            // These two branches do not call initView here, so the fragments and bottom bar exist
            // only once something calls it after the response.
            getRelationProducts();
        } else if (!StringUtils.isEmpty(uuid)) {
            getData(false);
        } else {
            initView();
        }
    }

    /**
     * Must run before click, checkData or submitPlan, because checkData dereferences all three
     * fragment fields.
     */
    final void initView() {
        // 无数据时使用占位json
        if (TextUtils.isEmpty(baseJson)) {
            baseJson = "{\"a\":\"a\"}";
        }
        baseFragment = ContractListFragment.newInstance(baseJson, baseConfigId);
        // The "other" fragment always uses the same config id, even in contract-link mode.
        otherFragment = ContractListFragment.newInstance(baseJson, "config_purchase_plan_add_other");

        // The goods list uses productConfigId. The editor opened from it uses productEditConfigId,
        // the expenditure key names and the expenditure bottom config.
        TabItemModel tabItemModel = new TabItemModel()
                .setConfig_id(productConfigId)
                .setKeyName("expenditure_add_expenditure_list")
                .setNext_keyName("expenditure_add_expenditure")
                .setNext_config_id(productEditConfigId)
                .setNext_config_bottom_id("config_expenditure_add_expenditure_bottom");
        goodsFragment = PurchasePlanAddFragment.newInstance("", listUuid, tabItemModel, 0.0, 0.0);

        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, for example when initView runs late after a network reply.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commitAllowingStateLoss();
        initBottomView();
    }

    /**
     * Builds the bottom bar from the purchaseplan config. With no config text, no bar is added.
     */
    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext, "purchaseplan", "config_purchase_plan_add_bottom");
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity config = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // For config_type 1 the view model sits inside the entity's data field, so it is
        // re-serialized before being parsed as BFMViewModel.
        if (config.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(config.getData());
        }

        JSONObject customData = new JSONObject();
        if (isDelete) {
            customData.put("status", "1");
        }

        BFMViewModel bfmViewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        BFMBaseView view = null;
        // Type 2006 gives a multi-button bar bound to bottomLayout. Type 2010 gives a single
        // button filling the bar, so the padding and divider line are removed.
        switch (bfmViewModel.getType()) {
            case 2006:
                view = new BFMBottomView2(mContext);
                ((BFMBottomView2) view).setBottom_lv(bottomLayout);
                ((BFMBottomView2) view).setClickLs(this);
                break;
            case 2010:
                bottomLayout.setPadding(0,0,0,0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);

                view = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) view).setClickLs(this);
                break;
        }

        // customData is "{}" for a normal plan and {"status":"1"} when opened for deletion.
        view.setDatas(bfmViewModel, customData.toJSONString());
        bottomLayout.addView(view);
    }

    /**
     * Dispatches bottom-bar button ids, and unknown ids do nothing. A draft is sent with submit
     * type 0 at once. Review first opens the organization picker and finishes in onActivityResult.
     */
    @Override
    public void click(String btn_id) {
        switch (btn_id) {
            case "purchase_plan_save_draft":
                // 保存草稿
                if (checkData() == null) {
                    return;
                }
                submitPlan(checkData(), 0, "", null);
                break;
            case "purchase_plan_info_review":
                // 提交审核
                if (checkData() == null) {
                    return;
                }
                // The last argument is 1 when AppConstants.IS_SINGLE_SELECT is set, otherwise 2.
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "purchase_plan_info_closing":
                // 确认审结采购计划
                if (checkData() == null) {
                    return;
                }
                // Closing validates the form first, then acts only if the user confirms in the
                // dialog.
                showAuditDialog("确认审结采购计划？");
                break;
            case "purchase_plan_info_delete":
                // 删除
                showDeleteDialog("delete", "是否删除该采购计划？");
                break;
        }
    }

    /**
     * Returns null as soon as any fragment's getResult returns null, and callers treat null as an
     * invalid form. Otherwise the base result is extended in place and returned.
     */
    final JSONObject checkData() {
        JSONObject data = baseFragment.getResult();
        if (data == null) {
            return null;
        }

        // Copies the *_desc values under the keys the request sends. A missing desc key yields a
        // null value.
        data.put("bill_type", data.get("cost_type_desc"));
        data.put("payment_method", data.get("income_method_desc"));
        data.put("payment_type", data.get("income_type_desc"));

        // relation_type defaults to "0". A base result such as {"relation_uuid":"x"} gives "2",
        // while an empty or missing relation_uuid keeps "0".
        data.put("relation_type", "0");
        if (!StringUtils.isEmpty(data.getString("relation_uuid"))) {
            data.put("relation_type", "2");
        }

        JSONObject goodObj = goodsFragment.getResult();
        if (goodObj == null) {
            return null;
        }

        // Goods keys overwrite same-named base keys, and the "other" keys below overwrite both.
        data.putAll(goodObj);

        JSONObject otherObj = otherFragment.getResult();
        if (otherObj == null) {
            return null;
        }

        data.putAll(otherObj);
        KLog.e("goodObj=" + goodObj.toJSONString());

        return data;
    }

    /**
     * Mutates the passed params. A null params, meaning an invalid form, sends nothing. submitType
     * 0 is a draft; 1 is a review submission, which also carries the remark, the assign ids and
     * the reviewer list.
     */
    final void submitPlan(JSONObject params, int submitType, String audit_remark, List<OrgModel> audit_account_list) {
        if (params == null) {
            return;
        }

        String action = "add";
        if (!StringUtils.isEmpty(uuid)) {
            action = "edit";
            params.put("uuid", uuid);
        }
        // relation_account_id always mirrors customer_id, and is null when the form has none.
        params.put("relation_account_id", params.getString("customer_id"));
        params.put("submit_type", submitType);

        if (submitType == 1) {
            params.put("audit_remark", audit_remark);
            params.put("assign_id", UiUtils.extractOrgIds(audit_account_list));
            params.put("list", audit_account_list);
        }

        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("创建采购计划")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-purchase-plan/main");

        // The callback gets submitType so it can tell a draft save from a review submission.
        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new PurchasePlanSaveCallback(this, submitType));
    }


    /**
     * Without a uuid, the delete request goes out with empty params.
     */
    final void deletePlan() {
        String action = "delete";
        JSONObject params = new JSONObject();
        if (!StringUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }

        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("删除采购计划")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-purchase-plan/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new PurchasePlanDeleteCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
        msg.getStringValue();
    }

    private void initEventBus() {
        // The isRegistered check avoids registering the same instance twice.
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
        // Only results with code 1002 and an intent carrying data are treated as the chosen
        // reviewers.
        if (resultCode == 1002 && data != null) {
            String dataJson = data.getStringExtra("data");
            String attachment = data.getStringExtra("audit_attachment");
            String remark = data.getStringExtra("remark");

            if (TextUtils.isEmpty(dataJson)) {
                return;
            }

            List<OrgModel> orgList = JSON.parseArray(dataJson, OrgModel.class);
            // An empty reviewer list shows a toast and sends nothing.
            if (orgList == null || orgList.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }

            // The form is validated again when the reviewers come back, so edits made before
            // leaving the screen are included.
            JSONObject params = checkData();
            if (params == null) {
                return;
            }

            params.put("audit_attachment", JSON.parseArray(attachment));
            submitPlan(params, 1, remark, orgList);
        }
    }

    /**
     * Loads an existing plan with two requests, basic_info and detail, that share one params
     * object holding the uuid. Each reply goes to its own callback. Nothing is sent without a
     * uuid, and a null ApiService shows the network-disabled toast instead.
     */
    private void getData(boolean isRe) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        ApiService regionService = RestApiRxJavaMagager.getApiService();
        if (regionService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }

        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("basic_info");
        JSONObject params = new JSONObject();
        params.put("uuid", uuid);

        reqModel.setUrlPath("depot-purchase-plan/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new PurchasePlanConfigCallback(this));

        DBNetReqModel reqModelDetail = new DBNetReqModel();
        reqModelDetail.setAction("detail");
        reqModelDetail.setUrlPath("depot-purchase-plan/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModelDetail, params, new PurchasePlanProductsCallback(this));
    }

    /**
     * Asks for the contract's products with relation_uuid and category 1. A null ApiService shows
     * the network-disabled toast instead.
     */
    private void getRelationProducts() {
        ApiService regionService = RestApiRxJavaMagager.getApiService();
        if (regionService == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }

        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("relation_product");
        JSONObject params = new JSONObject();
        params.put("relation_uuid", relationUuid);
        params.put("category", 1);

        reqModel.setUrlPath("depot-purchase-plan/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, params, new PurchasePlanProductListCallback(this));
    }

    /**
     * Only the confirm button runs the listener, and cancel just closes the dialog.
     */
    private void showDeleteDialog(String action, String msg) {
        new MaterialDialog.Builder(mContext)
                .content(msg)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new PurchasePlanConfirmListener(this))
                .show();
    }

    /**
     * Confirming hands control to PurchasePlanCheckSubmitListener with this activity.
     */
    private void showAuditDialog(String msg) {
        new MaterialDialog.Builder(mContext)
                .content(msg)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new PurchasePlanCheckSubmitListener(this))
                .show();
    }
}
