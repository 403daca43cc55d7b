/*
 * Builds the "create purchase return" screen for one purchase order. onCreate sends a
 * related-products request for the order, and initView turns jsonData into three form fragments:
 * base fields, product lines and other fields. It also adds a configurable bottom bar. Product
 * edits arrive over the default EventBus and are forwarded to the goods fragment. The bottom
 * buttons validate the form through checkData, then either open reviewer selection or show a
 * confirmation dialog. The reviewer result, handled in onActivityResult, ends in
 * submitPurchaseReturn, which posts the merged object to the same endpoint with the "add" action.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.OrgModel;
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
 * Implements BFMBottomView.clickListener so the bottom bar views built in initBottomView report
 * button ids back to click.
 */
public class PurchaseReturnAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    /**
     * Order uuid from the launching intent; the only parameter of the related-products request.
     */
    private String purchaseUuid;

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
     * Passes a fixed create title, which onCreate puts on the toolbar over the one set in
     * initToolbar; config_bottom_id selects the bottom-bar config read by initBottomView.
     */
    public static void goTo(Context mContext, String uuid, String config_bottom_id) {
        Intent intent = new Intent(mContext, PurchaseReturnAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", "创建采购退货单");
        intent.putExtra("config_bottom_id", config_bottom_id);
        mContext.startActivity(intent);
    }

    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout;

    private String configBottomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        purchaseUuid = getIntent().getStringExtra("uuid");
        String title = getIntent().getStringExtra("title");
        toolbarHelper.setTitle(title);
        configBottomId = getIntent().getStringExtra("config_bottom_id");

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        // The response is handed to AddActivityCallback, which holds a reference to this activity.
        loadRelatedProducts();
    }

    /**
     * Order data read by initView; it must be non-null before initView runs, since its productList
     * and full JSON text are read directly.
     */
    JSONObject jsonData;

    private JSONArray productArray;

    final void initView() {
        productArray = jsonData.getJSONArray("productList");
        // A missing productList becomes an empty array, so the goods fragment always receives a
        // valid JSON array string.
        if (productArray == null) {
            productArray = new JSONArray();
        }

        // The other-fields fragment starts from an empty object, so its values come only from what
        // the user enters.
        otherJson = "{}";
        otherFragment = ContractListFragment.newInstance(otherJson, "config_purchase_order_sales_return_add_other");


        // The base fragment receives the whole order JSON, productList included, under the
        // base-section config key.
        baseJson = jsonData.toJSONString();
        baseFragment = ContractListFragment.newInstance(baseJson, "config_purchase_order_sales_return_add_base");

        goodsFragment = PurchaseReturnProductAddFragment.newInstance(productArray.toJSONString());
        // The fragment fields are assigned before this transaction, so checkData and
        // eventBusTransMsg can reach them once initView has run.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commit();

        initBottomView();

    }

    private void initBottomView() {

        // Config lookup in the "purchase_return" group; an empty result leaves the screen without
        // a bottom bar.
        String dataJson = StringUtils.getConfigJson(mContext, "purchase_return", configBottomId);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // Config type 1 wraps the view model inside data, so that inner object is re-serialized
        // and parsed in its place; other types are parsed as the view model directly.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }

        BFMViewModel viewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        BFMBaseView bfmBaseView = null;
        // 2006 builds BFMBottomView2, which is given bottomLayout. 2010 builds
        // BFMBottomSingleButtonView, and for it the layout padding and divider line are removed.
        // Both report clicks to this activity.
        switch (viewModel.getType()) {
            case 2006:
                bfmBaseView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bfmBaseView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bfmBaseView).setClickLs(this);
                break;
            case 2010:
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bfmBaseView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bfmBaseView).setClickLs(this);
                break;
        }
        bfmBaseView.setDatas(viewModel, null);
        bottomLayout.addView(bfmBaseView);
        bottomLayout.setOnClickListener(this);
    }


    /**
     * Runs on the main thread for every EventMessage posted to the default bus while this activity
     * is registered. The payload is parsed as JSON before the key is checked, and key 2020030901
     * passes false to updateGoods instead of true.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage messageTransfer) {
        int key = messageTransfer.getKey();
        String data = messageTransfer.getStringValue();
        JSONObject jsonObject = JSON.parseObject(data);
        switch (key) {
            // sent by PurchaseReturnAddEditActivity.save()
            case RequestCodes.CODE_2020022301:
                goodsFragment.updateGoods(jsonObject, true);
                break;
            case RequestCodes.CODE_2020030901:
                goodsFragment.updateGoods(jsonObject, false);
                break;
        }
    }


    /**
     * Ids come from the bottom bar config. Submit validates first, so reviewer selection opens
     * only for a complete form, and onActivityResult handles the chosen reviewers.
     */
    @Override
    public void click(String id) {
        switch (id) {
            case "purchase_sales_return_submit":
                if (checkData() == null) {
                    return;
                }
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "purchase_sales_retutn_conclude":
                if (checkData() == null) {
                    return;
                }
                // checkData runs again here, so the dialog carries a freshly merged object rather
                // than the one just tested.
                showConfirmDialog(checkData(), "是否要将该退货单审核通过？");
                break;
        }
    }

    /**
     * Posts purchase_uuid with the "relation_product" action to the same path that
     * submitPurchaseReturn later uses with "add".
     */
    private void loadRelatedProducts() {
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("采购单分类")
                .setTime(System.currentTimeMillis())
                .setAction("relation_product")
                .setUrlPath("depot-purchase-returns/main");
        JSONObject object = new JSONObject();
        object.put("purchase_uuid", purchaseUuid);
        RequestQueue.sendRequestWithCallback(mContext, reqModel, object, new AddActivityCallback(this));
    }

    /**
     * Reads the other, goods and base results in that order and returns null at the first null
     * one, leaving later fragments unread. The result is the other fragment's object with goods
     * and then base merged in, so base wins over goods and goods over other on a shared key. For
     * example, other {"remark":"a"} and base {"remark":"b"} give "b".
     */
    private JSONObject checkData() {
        JSONObject object;
        object = otherFragment.getResult();
        if (object == null) {
            return null;
        }
        KLog.d("otherObj：" + object.toJSONString());

        JSONObject goodsObj = goodsFragment.getResult();
        if (goodsObj == null) {
            return null;
        }
        KLog.d("goodObj：" + goodsObj.toJSONString());

        JSONObject baseObj = baseFragment.getResult();
        if (baseObj == null) {
            return null;
        }

        object.putAll(goodsObj);
        object.putAll(baseObj);

        KLog.e("otherObj=" + object.toJSONString());
        return object;
    }


    private ContractListFragment baseFragment;
    private PurchaseReturnProductAddFragment goodsFragment;
    private ContractListFragment otherFragment;

    private String baseJson;
    private String otherJson;

    /**
     * The positive button hands obj to SubmitClickListener; the negative button has no handler.
     */
    private void showConfirmDialog(final JSONObject obj, String title) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext)
                .content((CharSequence) title)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new SubmitClickListener(this, obj))
                .show();
    }

    /**
     * Type 1 is the submit-for-review path, and only it adds the remark, the reviewer ids
     * extracted from modelList and the full list. Type 2 sends submit_type on top of whatever
     * onActivityResult merged in. obj is modified in place before sending.
     */
    final void submitPurchaseReturn(JSONObject obj, int type, String remark, List<OrgModel> modelList) {
        if (obj == null) {
            return;
        }
        String action;
        action = "add";
        obj.put("submit_type", type);
        if (type == 1) {
            obj.put("audit_remark", remark);
            obj.put("audit_userid", UiUtils.extractOrgIds(modelList));
            obj.put("list", modelList);
        }

        KLog.e("新增采购退货:" + obj.toJSONString());
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("新增采购退货")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-purchase-returns/main");
        // The response goes to SaveSuccessCallback, which holds this activity.
        RequestQueue.sendRequestWithCallback(mContext, reqModel, obj, new SaveSuccessCallback(this));

    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration is skipped when
     * already done.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and releases the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both branches look only at the result code and ignore requestCode; missing data or an empty
     * "data" extra ends handling silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int mResultCode, Intent data) {
        super.onActivityResult(requestCode, mResultCode, data);
        JSONObject object;
        // 1002: reviewers selected, submit for review
        if (mResultCode == 1002 && data != null) {
            String result = data.getStringExtra("data");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            List<OrgModel> modelList = JSON.parseArray(result, OrgModel.class);
            // A null or empty reviewer list shows a toast instead of submitting; the form is
            // re-validated only once reviewers exist.
            if (modelList != null && modelList.size() > 0) {
                object = checkData();
                if (object == null) {
                    return;
                }
                submitPurchaseReturn(object, 1, remark, modelList);
            } else {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
            }

        } else if (mResultCode == 1003 && data != null) {
            // Result code 1003 carries a JSON object whose keys are merged over the validated
            // form, replacing any form field of the same name. It is then submitted as type 2 with
            // no remark or reviewers.
            String result = data.getStringExtra("data");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            object = checkData();
            if (object == null) {
                return;
            }
            object.putAll(JSON.parseObject(result));
            submitPurchaseReturn(object, 2, "", null);
        }
    }

}
