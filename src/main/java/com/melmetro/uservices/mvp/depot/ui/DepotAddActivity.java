package com.melmetro.uservices.mvp.depot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * New depot document. type 0 depot out (from a contract when jsonStr is given, from a transfer
 * when only uuid is), 1 depot in, 2 transfer, 3 depot in from a purchase order. A related document
 * (uuid) first loads its products.
 */
public class DepotAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;
    private String uuid;
    private String uuidTheme;
    private String realTheme;
    private String jsonStr;
    private String configBottomId;
    int type;
    String productData;

    private ContractListFragment baseFragment;
    private DepotGoodFragment goodsFragment;
    private ContractListFragment otherFragment;

    public static void goTo(Context context, String title, int type, String uuid, String jsonStr, String config_bottom_id) {
        goToWithTheme(context, title, type, uuid, null, null, jsonStr, config_bottom_id);
    }

    public static void goToWithTheme(Context context, String title, int type, String uuid, String uuidTheme, String realTheme, String jsonStr, String config_bottom_id) {
        Intent intent = new Intent(context, DepotAddActivity.class);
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
    protected int getContentViewId() {
        return R.layout.activity_depot_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setTitle("详情");
        this.toolbarHelper = mToolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra("uuid");
        uuidTheme = getIntent().getStringExtra("uuidTheme");
        realTheme = getIntent().getStringExtra("realTheme");
        jsonStr = getIntent().getStringExtra("jsonStr");
        configBottomId = getIntent().getStringExtra("config_bottom_id");
        type = getIntent().getIntExtra("type", 0);
        toolbarHelper.setTitle(getIntent().getStringExtra("title"));
        bottomLayout = findViewById(R.id.bottom_lv);

        if (TextUtils.isEmpty(uuid)) {
            initView();
        } else {
            loadRelationProducts();
        }
    }

    /**
     * Products of the related document; the callbacks store them in productData and call initView.
     */
    private void loadRelationProducts() {
        JSONObject params = new JSONObject();
        params.put("relation_uuid", uuid);
        DBNetReqModel model = new DBNetReqModel().setDesc("关联产品").setTime(System.currentTimeMillis())
                .setAction("relation_product");
        if (type == 3) {
            model.setUrlPath("depot-in-warehouse/main");
            RequestQueue.sendRequestWithCallback(mContext, model, params, new DepotPurchaseNumCallback(this));
        } else if (!TextUtils.isEmpty(jsonStr)) {
            params.put("category", "1");
            model.setUrlPath("depot-leave-warehouse/main");
            RequestQueue.sendRequestWithCallback(mContext, model, params, new DepotProductCallback(this));
        } else {
            model.setUrlPath("depot-allocation/main");
            RequestQueue.sendRequestWithCallback(mContext, model, params, new DepotGoodsCallback(this));
        }
    }

    private String baseConfigId() {
        switch (type) {
            case 0:
                if (TextUtils.isEmpty(uuid)) {
                    return "config_depot_out_add_base";
                }
                return TextUtils.isEmpty(jsonStr) ? "config_depot_out_add_base_link" : "config_depot_out_add_base_contract_link";
            case 2:
                return "config_depot_transfer_add_base";
            default:
                return "config_depot_in_add_base";
        }
    }

    private String productConfigPrefix() {
        switch (type) {
            case 0:
                return "config_depot_out";
            case 2:
                return "config_depot_transfer";
            default:
                return "config_depot_in";
        }
    }

    /**
     * Builds the base, goods and other sections.
     */
    final void initView() {
        JSONObject base = new JSONObject();
        base.put("mix_user_name", SoftApplication.instance.getUserInfo().getName());
        base.put("mix_date", DateUtils.getCurrentDate());
        base.put("delivery_time", DateUtils.getCurrentTime());
        if (!TextUtils.isEmpty(jsonStr) && type == 0) {
            base.putAll(JSON.parseObject(jsonStr));
        }
        if (!TextUtils.isEmpty(uuid)) {
            base.put("relation_theme", uuidTheme);
            if (!TextUtils.isEmpty(realTheme)) {
                base.put("theme", realTheme);
            }
            switch (type) {
                case 0:
                    base.put("depot_out_category", TextUtils.isEmpty(jsonStr) ? "调拨出库" : "销售出库");
                    break;
                case 3:
                    base.put("depot_in_category", "采购入库");
                    break;
            }
        }
        baseFragment = ContractListFragment.newInstance(base.toJSONString(), baseConfigId());

        String prefix = productConfigPrefix();
        TabItemModel tabItem = new TabItemModel().setKeyName("depot_add_product_list").setNext_keyName("depot_add_product")
                .setNext_config_id(prefix + (TextUtils.isEmpty(uuid) ? "_add_product" : "_edit_product"))
                .setNext_config_bottom_id(prefix + "_add_product_bottom");
        if (type == 0 && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(jsonStr)) {
            tabItem.setNext_config_id("config_depot_out_contract_add_product");
        }
        goodsFragment = TextUtils.isEmpty(uuid)
                ? DepotGoodFragment.newInstance(productData, tabItem, type)
                : DepotGoodFragment.newInstanceWithRelation(productData, tabItem, type, uuid);
        otherFragment = ContractListFragment.newInstance("{\"a\":\"a\"}", "config_depot_out_add_other");

        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commit();
        initBottomView();
    }

    private void initBottomView() {
        String uiConfigJson = StringUtils.getConfigJson(mContext, "depot", configBottomId);
        if (TextUtils.isEmpty(uiConfigJson)) {
            return;
        }
        DBUIConfigEntity uiConfigEntity = JSON.parseObject(uiConfigJson, DBUIConfigEntity.class);
        if (uiConfigEntity.getConfig_type() == 1) {
            uiConfigJson = JSON.toJSONString(uiConfigEntity.getData());
        }
        BFMViewModel bfmViewModel = JSON.parseObject(uiConfigJson, BFMViewModel.class);
        BFMBottomView2 bottomView = new BFMBottomView2(mContext);
        bottomView.setBottom_lv(bottomLayout);
        bottomView.setClickLs(this);
        bottomView.setDatas(bfmViewModel, null);
        bottomLayout.addView(bottomView);
    }

    @Override
    public void click(String id) {
        switch (id) {
            case "depot_out_review":
            case "depot_in_review":
            case "depot_transfer_review":
                if (checkData() == null) {
                    return;
                }
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "depot_out_closing":
            case "depot_in_closing":
            case "depot_transfer_closing":
                showTipsDialog(type == 2 ? "确认审结该调拨单？" : "是否要审结该单？", 2);
                break;
            case "depot_transfer_one_key":
                showTipsDialog("是否要一键完成调拨出库？", 3);
                break;
            case "depot_transfer_closing_out":
                submit(4, null, null);
                break;
        }
    }

    private void showTipsDialog(String msg, int submitType) {
        if (checkData() == null) {
            return;
        }
        new MaterialDialog.Builder(mContext).content(msg).positiveText("确认").negativeText("取消")
                .onPositive(new DepotRetryDialogListener(this, submitType))
                .onNegative(new DepotCancelDialogListener(this)).build().show();
    }

    /**
     * Base and goods are required, other is optional; later sections overwrite earlier keys.
     */
    private JSONObject checkData() {
        JSONObject result = baseFragment.getResult();
        if (result == null) {
            return null;
        }
        JSONObject goods = goodsFragment.getResult();
        if (goods == null) {
            return null;
        }
        result.putAll(goods);
        JSONObject other = otherFragment.getResult();
        if (other != null) {
            result.putAll(other);
        }
        return result;
    }

    /**
     * submitType is the submit_type sent to the server (1 review, 2 closing, 3 one-key transfer,
     * 4 closing with the transfer's depot out).
     */
    final void submit(int submitType, String remark, List<OrgModel> orgModels) {
        JSONObject result = checkData();
        if (result == null) {
            return;
        }
        result.put("submit_type", submitType);
        if (!TextUtils.isEmpty(remark)) {
            result.put("audit_remark", remark);
        }
        if (!TextUtils.isEmpty(uuid)) {
            result.put("relation_uuid", uuid);
        }
        if (orgModels != null) {
            result.put("audit_userid", UiUtils.extractOrgIds(orgModels));
            result.put("list", orgModels);
        }
        String urlPath = type == 0 ? "depot-leave-warehouse/main" : type == 2 ? "depot-allocation/main" : "depot-in-warehouse/main";
        DBNetReqModel model = new DBNetReqModel().setDesc("创建").setTime(System.currentTimeMillis()).setAction("add").setUrlPath(urlPath);
        RequestQueue.sendRequestWithCallback(mContext, model, result, new DepotSubmitCallback(this, submitType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002 && data != null) {
            String datas = data.getStringExtra("data");
            if (TextUtils.isEmpty(datas)) {
                return;
            }
            List<OrgModel> orgModels = JSON.parseArray(datas, OrgModel.class);
            if (orgModels == null || orgModels.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }
            submit(1, data.getStringExtra("remark"), orgModels);
        }
    }
}
