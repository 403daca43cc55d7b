/*
 * Builds a warehouse-out entry screen for a purchase return. It stacks three fragments (a
 * configured base form, a goods list and a configured "other" form) above a configurable bottom
 * button bar. With a uuid it first sends a "relation_product" request and hands the reply to
 * DepotAddCallback; without one it builds the screen at once in initView. Button clicks validate
 * and merge the three fragments' results in checkData. They then open the organization picker,
 * whose answer returns through onActivityResult, or show a confirm dialog, and submit posts the
 * merged JSON to depot-leave-warehouse/main. initView reads baseJson, goodsSource and otherJson,
 * so anything that prefills them must do so before it runs.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import java.util.List;

/**
 * 采购退货出库新增
 */
public class PurchaseReturnDepotAddActivity extends BaseActivity implements BFMBottomView.clickListener{

    /**
     * Container the bottom button bar is added to; BFMBottomView2 also gets it through
     * setBottom_lv.
     */
    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;
    /**
     * Related order uuid from the intent; when empty the screen is a fresh entry, when set it
     * drives the relation request, the base defaults, the goods config id and relation_uuid in
     * submit.
     */
    private String uuid;
    /**
     * Written into the base form as relation_theme; it is null when the activity was opened
     * through goTo, which puts no such extra.
     */
    private String uuidTheme;
    private String realTheme;
    /**
     * Only whether this is empty matters here: it picks the out category for type 0 and the goods
     * config id for related entries.
     */
    private String jsonStr;
    private String otherJson;
    /**
     * Id of the bottom bar config, looked up under the "depot" module in initBottomView.
     */
    private String configBottomId;
    /**
     * 新增类型 0 销售 1采购 2 调拨
     */
    int type;
    /**
     * Passed unchanged to GoodsListFragment.newInstance; null unless set before initView runs.
     */
    String goodsSource;
    /**
     * When non-empty, initView parses it as the base form instead of building defaults; initView
     * then overwrites it with the JSON it actually used.
     */
    String baseJson;

    private ConfigFormFragment baseFragment;
    private GoodsListFragment goodsFragment;
    private ConfigFormFragment otherFragment;
    private String linkConfigId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_depot_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("详情");
        this.toolbarHelper = mToolbarHelper;
    }

    /**
     * Same extras as goToWithTheme minus uuidTheme and realTheme, so both read back as null in
     * onCreate.
     */
    public static void goTo(Context context, String title, int type, String uuid, String strJson, String config_bottom_id) {
        Intent intent = new Intent(context, PurchaseReturnDepotAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("jsonStr", strJson);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    public static void goToWithTheme(Context context, String title, int type, String uuid, String uuidTheme, String realTheme, String jsonStr, String config_bottom_id) {
        Intent intent = new Intent(context, PurchaseReturnDepotAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("uuidTheme", uuidTheme);
        intent.putExtra("realTheme", realTheme);
        intent.putExtra("type", type);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uuid = getIntent().getStringExtra("uuid");
        uuidTheme = getIntent().getStringExtra("uuidTheme");
        realTheme = getIntent().getStringExtra("realTheme");
        String mTitle = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");

        // toolbarHelper is assigned only in initToolbar, so this line needs that callback to have
        // run during super.onCreate.
        toolbarHelper.setTitle(mTitle);

        configBottomId = getIntent().getStringExtra("config_bottom_id");
        // Missing extra gives 0, which initView treats as the sales/transfer-out case.
        type = getIntent().getIntExtra("type",0);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        // Config id for the base form; it must be set before initData, because initView reads it.
        linkConfigId = "config_depot_out_add_base_purchase_return_link";

        initData();
    }

    private void initData() {
        if (TextUtils.isEmpty(uuid)) {
            initView();
        } else {
            // initView is not called here; the screen is built only after the relation request
            // replies.
            loadRelationProducts();
        }
    }

    final void initView() {

        // Defaults for a new base form: current user name, today's date and the current time, plus
        // relation fields when a uuid is present.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if(!TextUtils.isEmpty(baseJson)) {
            jsonObject = com.alibaba.fastjson.JSON.parseObject(baseJson);
        }else {
            String name = SoftApplication.instance.getUserInfo().getName();
            jsonObject.put("mix_user_name", name);
            jsonObject.put("mix_date", DateUtils.getCurrentDate());
            jsonObject.put("delivery_time", DateUtils.getCurrentTime());
            if (!TextUtils.isEmpty(uuid)) {
                jsonObject.put("relation_theme", uuidTheme);
                // "theme" is written only when realTheme is set; the value written is
                // realTheme.
                if (!TextUtils.isEmpty(realTheme)){
                    jsonObject.put("theme", realTheme);
                }
                // Example: type 0 with empty jsonStr gives depot_out_category "调拨出库", type 0 with
                // jsonStr gives "销售出库"; any type outside 0 to 2 adds no category.
                switch (type) {
                    case 0:
                        if (TextUtils.isEmpty(jsonStr)) {

                            jsonObject.put("depot_out_category", "调拨出库");

                        } else {
                            jsonObject.put("depot_out_category", "销售出库");

                        }

                        break;
                    case 1:

                        jsonObject.put("depot_in_category", "采购入库");

                        break;

                    case 2:
                        jsonObject.put("depot_in_category", "调拨入库");

                        break;
                }
            }
        }

        baseJson = jsonObject.toJSONString();
        baseFragment = ConfigFormFragment.newInstance(baseJson, linkConfigId);

        // Goods config choice: no uuid gives config_depot_out_add_product; a uuid without jsonStr
        // gives config_depot_out_edit_product; a uuid with jsonStr gives
        // config_depot_out_contract_add_product.
        TabItemModel tabItem = new TabItemModel().setKeyName("depot_add_product_list").setNext_keyName("depot_add_product");
        if (TextUtils.isEmpty(uuid)) {
            tabItem.setNext_config_id("config_depot_out_add_product");

        } else {
            if (TextUtils.isEmpty(jsonStr)) {
                tabItem.setNext_config_id("config_depot_out_edit_product");
            } else {
                tabItem.setNext_config_id("config_depot_out_contract_add_product");
            }

        }

        tabItem.setNext_config_bottom_id("config_depot_out_add_product_bottom");
        goodsFragment = GoodsListFragment.newInstance(goodsSource, tabItem, type, uuid, true);
        // Gives the other form a non-empty JSON object to parse when nothing was prefilled.
        if (TextUtils.isEmpty(otherJson)) {
            otherJson = "{\"a\":\"a\"}";
        }
        otherFragment = ConfigFormFragment.newInstance(otherJson, "config_depot_out_add_other");

        // All three fragments go in one transaction, so they appear together in their containers.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commit();

        initBottomView();

    }

    /**
     * 加载底部view
     */
    private void initBottomView() {

        String viewModule = "depot";
        // An empty result leaves the screen without buttons and without a click route to click().
        String uiConfigJson = StringUtils.getConfigJson(mContext, viewModule, configBottomId);
        if (TextUtils.isEmpty(uiConfigJson)) {
            return;
        }

        DBUIConfigEntity uiConfigEntity = com.alibaba.fastjson.JSON.parseObject(uiConfigJson, DBUIConfigEntity.class);
        // config_type 1 means the button model is wrapped in data, so the wrapper is unwrapped
        // before parsing as BFMViewModel.
        if (uiConfigEntity.getConfig_type() == 1) {

            uiConfigJson = com.alibaba.fastjson.JSON.toJSONString(uiConfigEntity.getData());
        }

        BFMViewModel bfmViewModel = com.alibaba.fastjson.JSON.parseObject(uiConfigJson, BFMViewModel.class);

        BFMBottomView2 bottomView = new BFMBottomView2(mContext);
        bottomView.setBottom_lv(bottomLayout);
        bottomView.setClickLs(this);
        bottomView.setDatas(bfmViewModel, null);
        bottomLayout.addView(bottomView);

    }

    /**
     * 关联采购退货出库产品
     */
    private void loadRelationProducts() {
        // Request body: relation_uuid set to the incoming uuid, with category fixed at "3".
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("relation_uuid", uuid);
        jsonObject.put("category", "3");
        DBNetReqModel bnr = new DBNetReqModel().setDesc("采购退货出库关联产品").setTime(System.currentTimeMillis()).setAction("relation_product").setUrlPath("depot-leave-warehouse/main");
        RequestQueue.sendRequestWithCallback(mContext, bnr, jsonObject, new DepotAddCallback(PurchaseReturnDepotAddActivity.this));
    }

    @Override
    public void click(String id) {
        switch (id) {
            case "depot_out_review":
            case "depot_in_review":
            case "depot_transfer_review":
                // Review ids validate first, then open the organization picker; the chosen
                // reviewers come back in onActivityResult with result code 1002.
                if (checkData() == null) {
                    return;
                }
                int orgMode = 0;
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, orgMode, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "depot_out_closing":
            case "depot_in_closing":
            case "depot_transfer_closing":
                // type 2 changes only the wording; both branches ask for submit type 2.
                if(type == 2){
                    showTipsDialog("确认审结该调拨单？", 2);
                }else {
                    showTipsDialog("是否要审结该单？", 2);

                }
                break;
            case "depot_transfer_one_key":
                showTipsDialog("是否要一键完成调拨出库？", 3);
                break;

            case "depot_transfer_closing_out":

                // Closing-out sends submit type 4 with no confirm dialog; submit still validates
                // through checkData.
                submit(4, null, null);

                break;

        }
    }

    /**
     * 校验数据后弹出确认框
     */
    private void showTipsDialog(String msg, final int type) {

        if (checkData() == null) {
            return;
        }

        // The parameter type shadows the field and is the submit type handed to
        // DepotTypeClickListener; checkData above stops the dialog when a required fragment
        // returns null.
        new MaterialDialog.Builder(mContext).content(msg).positiveText("确认").negativeText("取消").onPositive(new DepotTypeClickListener(PurchaseReturnDepotAddActivity.this, type)).onNegative(new DismissClickListener(PurchaseReturnDepotAddActivity.this)).build().show();
    }

    /**
     * Base and goods results are required and other is optional; later putAll overwrites earlier
     * keys, so base {"a":1} with goods {"a":2} yields a = 2.
     */
    private com.alibaba.fastjson.JSONObject checkData() {
        com.alibaba.fastjson.JSONObject resultJson = baseFragment.getResult();
        if (resultJson == null) {
            return null;
        }

        com.alibaba.fastjson.JSONObject jsonObject = goodsFragment.getResult();
        if (jsonObject == null) {
            return null;
        }
        resultJson.putAll(jsonObject);

        com.alibaba.fastjson.JSONObject otherObject = otherFragment.getResult();
        if (otherObject != null) {
            resultJson.putAll(otherObject);
        }

        KLog.e(resultJson);
        return resultJson;

    }


    /**
     * The parameter type shadows the activity type and becomes submit_type: 1 from the review
     * path, 4 from closing-out.
     */
    final void submit(final int type, String remark, List<OrgModel> orgModels) {

        com.alibaba.fastjson.JSONObject result = checkData();
        if(result == null) {
            return;
        }
        result.put("submit_type", type);

        if (!TextUtils.isEmpty(remark)) {
            result.put("audit_remark", remark);
        }

        if (!TextUtils.isEmpty(uuid)) {
            result.put("relation_uuid", uuid);
        }

        // Reviewers go out twice: as the id form from UiUtils.extractOrgIds under audit_userid and
        // as the full list under list.
        if (orgModels != null) {
            result.put("audit_userid", UiUtils.extractOrgIds(orgModels));
            result.put("list", orgModels);
        }

        DBNetReqModel bnr = new DBNetReqModel().setDesc("创建").setTime(System.currentTimeMillis()).setAction("add").setUrlPath("depot-leave-warehouse/main");
        // DepotSaveCallback receives the same submit type so it can react per action.
        RequestQueue.sendRequestWithCallback(mContext, bnr, result, new DepotSaveCallback(PurchaseReturnDepotAddActivity.this, type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1002 && data != null) {

            String datas = data.getStringExtra("data");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(datas)) {
                return;
            }
            List<OrgModel> orgModelList = com.alibaba.fastjson.JSON.parseArray(datas, OrgModel.class);
            // An empty or unparsable selection shows a toast and submits nothing.
            if (orgModelList == null || orgModelList.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }

            submit(1, remark, orgModelList);
        }
    }
}
