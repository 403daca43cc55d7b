/*
 * Builds a screen for adding an expenditure tied to a purchase order, starting from the order JSON
 * passed in the intent. onCreate reads the extras and sends a relation_bills request. initView
 * turns the order JSON into three form fragments (base info, charge list, other info) and a
 * config-driven bottom bar. Bottom-bar clicks arrive in click, which validates the forms and opens
 * either a conclude screen or a reviewer picker. onActivityResult then merges the three fragment
 * results through checkData and posts them with submitExpenditure, using submit_type 1 with
 * reviewer data or 2 with the returned fields merged in.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureConcludeActivity;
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

/**
 * Implements the bottom-bar click listener so both bottom view types can route their actions into
 * click.
 */
public class PurchaseOrderExpenditureAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;
    ExpenditureFormFragment baseFragment;
    PurchaseOrderChargeFragment goodsFragment;
    private ExpenditureFormFragment otherFragment;
    /**
     * Raw order JSON from the intent. initView needs basicData and productList in it, and
     * loadRelatedProducts reads relation_uuid from it.
     */
    String jsonStr;
    private String configBottomId;
    /**
     * otherJsonStr stays null until initView gives it a placeholder; baseJsonStr is the rewritten
     * basicData object built in initView.
     */
    private String otherJsonStr, baseJsonStr;

    /**
     * The extra keys here must match the keys onCreate reads back.
     */
    public static void goTo(Context context, String title, String jsonStr, String config_bottom_id) {
        Intent intent = new Intent(context, PurchaseOrderExpenditureAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // The title set here is a placeholder that onCreate replaces with the intent title.
        // onCreate uses the stored helper right after super.onCreate, so it depends on this method
        // running first.
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        String title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        toolbarHelper.setTitle(title);
        configBottomId = getIntent().getStringExtra("config_bottom_id");
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        // Must come after jsonStr is read, because the request body is built from it.
        loadRelatedProducts();
    }


    final void initView() {
        // With no order JSON, no fragments or bottom bar are created.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject object = JSON.parseObject(jsonStr);
        JSONObject jsonBase = object.getJSONObject("basicData");
        // Example: if theme is empty and nu is "PO-1", relation_theme becomes "PO-1". theme and
        // uuid are then blanked, so the new expenditure form starts fresh and keeps the order's
        // identity only in the relation_ fields.
        if (StringUtils.isEmpty(jsonBase.getString("theme"))) {
            jsonBase.put("relation_theme", jsonBase.getString("nu"));
        } else {
            jsonBase.put("relation_theme", jsonBase.getString("theme"));
        }
        jsonBase.put("relation_uuid", jsonBase.getString("uuid"));
        jsonBase.put("theme", "");
        jsonBase.put("uuid", "");
        baseJsonStr = jsonBase.toJSONString();
        // the other-info form needs a non-empty source json
        if (TextUtils.isEmpty(otherJsonStr)) {
            // Replaces an empty value with a one-key placeholder object.
            otherJsonStr = "{\"a\":\"a\"}";
        }
        String value = "config_expenditure_add_other";
        otherFragment = ExpenditureFormFragment.newInstance(otherJsonStr, "expenditure", value);
        // The second and third arguments select the config type and the form layout config for
        // each fragment.
        baseFragment = ExpenditureFormFragment.newInstance(baseJsonStr, "purchaseorders", "config_purchase_order_expenditure_add_base");
        String config_id = "config_purchase_order_expenditure_detail";
        String keyName = "config_purchase_order_expenditure_detail";
        // fastjson's getDoubleValue yields 0 for a missing key, so absent totals show as 0.
        double totalPaymentAmount = object.getDoubleValue("totalPaymentAmount");
        double totalAmountPaid = object.getDoubleValue("totalAmountPaid");
        double totalAmountPayable = object.getDoubleValue("totalAmountPayable");
        // Row config for the charge list: the detail config is used for both this level and the
        // next, and the next bottom config is empty.
        TabItemModel tabItemModel = new TabItemModel().setConfig_id(config_id).setKeyName(keyName).setNext_keyName("expenditure_add_expenditure").
                setNext_config_id("config_purchase_order_expenditure_detail")
                .setNext_config_bottom_id("");
        // productList must be present in the order JSON, since it is re-serialized before being
        // handed to the charge fragment.
        goodsFragment = PurchaseOrderChargeFragment.newInstance(object.getJSONArray("productList").toJSONString(), tabItemModel, totalPaymentAmount, totalAmountPayable, totalAmountPaid);
        // All three fragments go into their own containers in one transaction; checkData later
        // reads results from these same instances.
        getSupportFragmentManager().beginTransaction().add(R.id.contract_base_fv, baseFragment).add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment).commit();
        initBottomView();
    }

    private void initBottomView() {
        // The bottom config comes from the "expenditure" config type using the id passed in the
        // intent; if it is empty, no bottom bar is shown.
        String json = StringUtils.getConfigJson(mContext, "expenditure", configBottomId);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        DBUIConfigEntity uiConfigEntity = JSON.parseObject(json, DBUIConfigEntity.class);
        // config_type 1 means the view model is nested under data, so only that part is
        // re-serialized and parsed.
        if (uiConfigEntity.getConfig_type() == 1) {
            json = JSON.toJSONString(uiConfigEntity.getData());
        }
        BFMBaseView bottomView = null;
        BFMViewModel bottomViewModel = JSON.parseObject(json, BFMViewModel.class);
        // Type 2006 is a bar that manages the bottom layout itself; type 2010 is a single button,
        // for which padding and the separator line are removed. The config must be one of these
        // two types, because setDatas is called on the chosen view.
        switch (bottomViewModel.getType()) {
            case 2006:
                bottomView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bottomView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bottomView).setClickLs(this);
                break;
            case 2010:
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bottomView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bottomView).setClickLs(this);
                break;
        }
        bottomView.setDatas(bottomViewModel, null);
        bottomLayout.addView(bottomView);
    }

    @Override
    public void click(String clickAction) {
        // The action strings come from the bottom-bar config.
        switch (clickAction) {
            case "expenditure_details_closing":
                // The conclude screen opens only when every form validates. Its result is handled
                // in onActivityResult, which goes by result code only.
                if (null == checkData()) {
                    return;
                }
                Intent expenditureIntent = new Intent(mContext, ExpenditureConcludeActivity.class);
                startActivityForResult(expenditureIntent, 200);
                break;
            case "expenditure_details_review":
                JSONObject object = checkData();
                if (object == null) {
                    return;
                }
                // Multi-select mode (2) is used unless single select is configured (1). The
                // validated object here only gates the picker; it is rebuilt when the picker
                // returns.
                OrganizationActivity.goToShowAttachment(mActivity, AppConstants.selectOrganizationText, 0, null, !AppConstants.IS_SINGLE_SELECT ? 2 : 1);
                break;
        }
    }

    /**
     * Returns null as soon as any fragment returns null. Results are merged in the order base,
     * goods, other, so for a shared key the later fragment's value wins.
     */
    private JSONObject checkData() {
        JSONObject baseObj = baseFragment.getResult();
        if (baseObj == null) {
            return null;
        }
        // These desc values are copied before the other results are merged, so a goods or other
        // field with the same key replaces them.
        baseObj.put("bill_type", baseObj.get("cost_type_desc"));
        baseObj.put("payment_method", baseObj.get("income_method_desc"));
        baseObj.put("payment_type", baseObj.get("income_type_desc"));
        JSONObject goodObj = goodsFragment.getResult();
        if (goodObj == null) {
            return null;
        }
        baseObj.putAll(goodObj);
        JSONObject otherObj = otherFragment.getResult();
        if (otherObj == null) {
            return null;
        }
        baseObj.putAll(otherObj);
        KLog.e("goodObj=" + goodObj.toJSONString());
        return baseObj;
    }

    private void submitExpenditure(JSONObject object, int submitType, String remark, List<OrgModel> personList) {
        if (object == null) {
            return;
        }
        // relation_type is fixed at "1". customer_id and supplier_uuid are copied into their
        // relation_ keys, and a missing source key puts null.
        object.put("relation_type", "1");
        String action = "add";
        object.put("relation_account_id", object.getString("customer_id"));
        object.put("relation_supplier_uuid", object.getString("supplier_uuid"));

        object.put("submit_type", submitType);
        // Only submit type 1 (send for review) carries the remark, reviewer ids and reviewer list;
        // type 2 sends none of them.
        if (submitType == 1) {
            object.put("audit_remark", remark);
            object.put("audit_userid", UiUtils.extractOrgIds(personList));
            object.put("list", personList);
        }
        KLog.e("新增收费接口数据:" + object.toJSONString());
        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("新增费用")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("cost-expenditure/main");
        // The server reply is handled by PurchaseOrderExpenditureSubmitCallback, which is given
        // this activity.
        RequestQueue.sendRequestWithCallback(mContext, requestModel, object, new PurchaseOrderExpenditureSubmitCallback(this));
    }

    private void loadRelatedProducts() {
        JSONObject requestJsonObject = new JSONObject();
        // Asks for bills related to the order (type "1"); the reply goes to
        // PurchaseOrderExpenditureInitCallback.
        requestJsonObject.put("relation_uuid", JSON.parseObject(jsonStr).getString("relation_uuid"));
        requestJsonObject.put("type", "1");
        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("获取关联产品").setTime(System.currentTimeMillis())
                .setAction("relation_bills").setUrlPath("cost-expenditure/main");
        RequestQueue.sendRequestWithCallback(mContext, requestModel, requestJsonObject, new PurchaseOrderExpenditureInitCallback(this));
    }

    final void loadCostTypes() {
        DBNetReqModel requestModel = new DBNetReqModel()
                .setDesc("费用类型").setTime(System.currentTimeMillis())
                .setAction("type_list").setUrlPath("cost-expenditure/main");
        // type_list is sent with no body; its reply is handled by
        // PurchaseOrderExpenditureSaveCallback.
        RequestQueue.sendRequestWithCallback(mContext, requestModel, null, new PurchaseOrderExpenditureSaveCallback(this));
    }

    /**
     * 获得消息
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int what = event.getKey();
        String result = event.getStringValue();
    }

    /// 注册EventBus
    private void initEventBus() {
        // The guard avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //关闭EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate so the bus drops this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 carries the picked reviewers as a JSON array plus attachments and a remark.
        // An empty or missing list shows a toast and submits nothing.
        if (resultCode == 1002 && null != data) {
            String dataStr = data.getStringExtra("data");
            String audit_attachment = data.getStringExtra("audit_attachment");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            List<OrgModel> personList = JSON.parseArray(dataStr, OrgModel.class);
            if (personList == null || personList.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }
            JSONObject object = checkData();
            if (object == null) {
                return;
            }
            // The attachment string is parsed into a JSON array before submission.
            object.put("audit_attachment", JSON.parseArray(audit_attachment));
            submitExpenditure(object, 1, remark, personList);
        } else if (resultCode == 1003 && null != data) {
            String dataStr = data.getStringExtra("data");
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            JSONObject object = checkData();
            if (object == null) {
                return;
            }
            // Result 1003 carries a JSON object whose fields override the form values; it is then
            // submitted as type 2.
            object.putAll(JSON.parseObject(dataStr));
            submitExpenditure(object, 2, "", null);
        }
    }
}
