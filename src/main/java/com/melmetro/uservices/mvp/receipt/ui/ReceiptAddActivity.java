/*
 * Builds the invoice-issuing screen from a contract JSON passed in the launching intent. Base
 * info, an optional product list and other info each go into their own form fragment, and a
 * config-driven bottom bar offers submit-for-review or approve. Before display, each product's
 * remaining billable amount is computed and preset as its planned invoice amount, and the sum is
 * kept in residuePrice. When the product edit screen posts a changed amount over EventBus, the sum
 * is recomputed and pushed to the base and product fragments. A submit gathers and merges all
 * fragment results in checkData, and submitInvoice posts them as an "add" request. Approver
 * choices and extra audit data arrive through onActivityResult result codes 1002 and 1003.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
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
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开具发票界面
 */
public class ReceiptAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    /**
     * Assigned in initToolbar and retitled in onCreate with the intent's title extra.
     */
    private ToolbarHelper toolbarHelper;

    /**
     * Form for base_info, added for every invoice type; its result is the object that checkData
     * extends and submitInvoice sends.
     */
    private ReceiptContractListFragment baseFragment;
    /**
     * Product list form, added to the layout and read in checkData only when invoiceType is "2".
     */
    private ReceiptAddFragment productFragment;
    private ReceiptContractListFragment otherFragment;
    /**
     * Passed to the other-info fragment; when it is empty at initView it is replaced by a one-key
     * placeholder object.
     */
    private String jsonStr;

    /**
     * Parsed from the jsonStr extra; initView needs it to hold base_info and product_list objects,
     * and changes base_info in place.
     */
    private JSONObject contractJson;

    /**
     * Shared product rows: initView fills residue_price and invoiceMoney, sumInvoiceMoney edits
     * them, and the product fragment is refreshed with this same array.
     */
    private JSONArray productList;
    private LinearLayout bottomLayout;

    /**
     * Key of the bottom bar config under "receipt"; its type selects which bottom view
     * initBottomView builds.
     */
    private String configBottomId;

    /**
     * "2" switches on the product section: the product fragment, product_info in the submitted
     * data and the money override in submitInvoice.
     */
    private String invoiceType;
    private String customerId;

    String uuid;
    /**
     * Holds the formatted sum of residues after initView, then the unformatted sum of planned
     * amounts after each edit event; sent as money for type "2".
     */
    private String residuePrice;
    private String baseInfoJson;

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
     * @param context          上下文
     * @param config_bottom_id 底部配置
     */
    public static void goTo(Context context, String title, String uuid, String customerId, String jsonStr, String config_bottom_id) {
        // uuid becomes relation_uuid on submit, and jsonStr must be a contract JSON with base_info
        // and product_list objects, since initView dereferences both without checks.
        Intent intent = new Intent(context, ReceiptAddActivity.class);

        intent.putExtra("uuid", uuid);
        intent.putExtra("customerId", customerId);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", "开具发票");
        intent.putExtra("config_bottom_id", config_bottom_id);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any CODE_2019122305 post from the product edit screen; it
        // is undone in onDestroy.
        initEventBus();

        uuid = getIntent().getStringExtra("uuid");
        customerId = getIntent().getStringExtra("customerId");
        String toolbarTitle = getIntent().getStringExtra("title");

        contractJson = JSON.parseObject(getIntent().getStringExtra("jsonStr"));

        // toolbarHelper is set only in initToolbar, so that callback must have run during
        // super.onCreate for this line to work.
        toolbarHelper.setTitle(toolbarTitle);

        this.configBottomId = getIntent().getStringExtra("config_bottom_id");

        bottomLayout = findViewById(R.id.bottom_lv);
        initView();
    }

    private void initView() {
        // Base info is prefilled with the current user's name as applicant and bill_type "1",
        // which submitInvoice later maps to the 普通 label unless the form changes it.
        contractJson.getJSONObject("base_info").put("apply_user", SoftApplication.instance.getUserInfo().getName());
        contractJson.getJSONObject("base_info").put("bill_type", "1");

        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "{\"a\":\"a\"}";
        }
        // A missing list inside product_list becomes an empty array, so the loop and the fragments
        // still work with no products.
        productList = contractJson.getJSONObject("product_list").getJSONArray("list");
        if (productList == null) {
            productList = new JSONArray();
        }
        double residueSum = 0d;
        // For each product the remaining amount is total_price minus bill_money. For example, 1000
        // and 300 give formatMoney(700), stored both as residue_price (the cap the edit screen
        // checks) and as invoiceMoney (the default plan).
        for (int i = 0; i < productList.size(); i++) {
            double total_price = StringUtils.toDouble(productList.getJSONObject(i).getString("total_price"));
            double bill_money = StringUtils.toDouble(productList.getJSONObject(i).getString("bill_money"));
            String residue_price = StringUtils.formatMoney(total_price - bill_money);

            productList.getJSONObject(i).put("residue_price", residue_price);
            productList.getJSONObject(i).put("invoiceMoney", residue_price);
            // residuePrice holds the running sum of all products' residues; sumInvoiceMoney later
            // recomputes it when an amount is edited.
            residueSum = residueSum + StringUtils.toDouble(residue_price);
            residuePrice = StringUtils.formatMoney(residueSum);
            productList.getJSONObject(i).put("tax_money", productList.getJSONObject(i).toJSONString());
        }
        invoiceType = contractJson.getJSONObject("base_info").getString("invoice_type");
        otherFragment = ReceiptContractListFragment.newInstance(jsonStr, "config_receipt_add_other");

        JSONObject jsonBase = contractJson.getJSONObject("base_info");
        // The show key must be set before base_info is serialized below; type "2" sets the details
        // money key, and any other type sets the total money key.
        if (StringUtils.isEqual("2", invoiceType)) {
            jsonBase.put("details_money_show_key", "000");
        } else {
            jsonBase.put("total_money_show_key", "000");
        }
        // The apply date is always today, whatever the contract held.
        jsonBase.put("apply_date", DateUtils.getCurrentDate());
        baseInfoJson = jsonBase.toJSONString();
        baseFragment = ReceiptContractListFragment.newInstance(baseInfoJson, "config_receipt_add_base");
        productFragment = ReceiptAddFragment.newInstance(productList.toJSONString());


        // Only type "2" attaches the product fragment; otherwise productFragment is created but
        // not attached, and checkData skips it to match.
        if (StringUtils.isEqual("2", invoiceType)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contract_base_fv, baseFragment)
                    .add(R.id.contract_goods_fv, productFragment)
                    .add(R.id.contract_other_fv, otherFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contract_base_fv, baseFragment)
                    .add(R.id.contract_other_fv, otherFragment)
                    .commit();
        }

        initBottomView();
    }


    /**
     * 初始化底部View
     *
     */
    private void initBottomView() {
        // An empty config leaves the bottom bar empty, so neither submit action can be reached.
        String dataJson = StringUtils.getConfigJson(mContext, "receipt", configBottomId);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // With config_type 1 the view model sits inside the entity's data field, so it is
        // re-serialized before being parsed as a BFMViewModel.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);
        BFMBaseView view = null;

        // 2006 builds a multi-button bar bound to bottomLayout; 2010 builds a single button that
        // fills the bar with no padding and no divider line. Both report button ids to click.
        switch (model.getType()) {
            case 2006:
                view = new BFMBottomView2(mContext);
                ((BFMBottomView2) view).setBottom_lv(bottomLayout);
                ((BFMBottomView2) view).setClickLs(this);
                break;
            case 2010:
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                view = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) view).setClickLs(this);
                break;
        }

        view.setDatas(model, null);
        bottomLayout.addView(view);

        bottomLayout.setOnClickListener(this);
    }

    /**
     * EventBus订阅事件
     *
     * @param msg 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String value = msg.getStringValue();

        switch (transKey) {
            // Posted by ReceiptAddEditActivity.save with a product_id and its new planned amount;
            // that sender always sets isNotifyAdapter to true.
            case RequestCodes.CODE_2019122305:
                JSONObject json = JSON.parseObject(value);
                String invoiceMoneyPlan = json.getString("invoiceMoneyPlan");
                boolean isNotifyAdapter = json.getBoolean("isNotifyAdapter");
                String productId = json.getString("product_id");

                //更新数据
                residuePrice = sumInvoiceMoney(productId, invoiceMoneyPlan);
                // Example: rows planned at 700 and 500, with the first edited to 400, give
                // residuePrice "900.0" for the base form; the product form then redraws from the
                // changed productList.
                baseFragment.updateInvoiceMoney(residuePrice);
                productFragment.setProducts(productList, isNotifyAdapter);
                break;
        }
    }

    @Override
    public void click(String id) {
        switch (id) {
            // Review validates all forms first, then opens the organization picker in mode 1 when
            // single select is set and 2 otherwise; the chosen approvers come back with result
            // code 1002.
            case "invocie_review": {
                //自己提审
                JSONObject baseJson = checkData();
                if (baseJson == null) {
                    return;
                }
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, 0, null, !AppConstants.IS_SINGLE_SELECT ? 2 : 1);
                break;
            }
            // Approval validates the forms, then asks for confirmation; the dialog's positive
            // listener receives freshly merged form data.
            case "invocie_audit": {
                //审核通过
                JSONObject baseJson = checkData();
                if (baseJson == null) {
                    return;
                }
                showConfirmDialog(checkData(), "是否要将该发票审核通过？");
                break;
            }
        }
    }

    /**
     * 累加更新发票金额
     */
    private String sumInvoiceMoney(String productId, String invoiceMoneyPlan) {
        // Writes the new plan into the matching row, then sums invoiceMoney over all rows, not
        // only the changed one. A product_id that matches no row changes nothing but still returns
        // the full sum. The result comes from Double.toString, e.g. "900.0", not from formatMoney.
        double money = 0d;
        for (int i = 0; i < productList.size(); i++) {
            JSONObject json = productList.getJSONObject(i);
            String product_id = json.getString("product_id");
            if (StringUtils.isEqual(product_id, productId)) {
                json.put("invoiceMoney", invoiceMoneyPlan);
                // tax_money gets a JSON snapshot of the row, taken after invoiceMoney is updated.
                json.put("tax_money", json.toJSONString());
            }
            String invoiceMoney = json.getString("invoiceMoney");
            double v = StringUtils.toDouble(invoiceMoney);
            money = money + v;
        }
        return money + "";
    }


    /**
     * 校验数据
     */
    private JSONObject checkData() {
        JSONObject baseObj;
        // A null from any fragment aborts the whole check, so nothing is submitted until every
        // attached form returns a result.
        baseObj = baseFragment.getResult();
        if (baseObj == null) {
            return null;
        }

        if (StringUtils.isEqual("2", invoiceType)) {
            JSONObject goodObj;
            goodObj = productFragment.getResult();
            if (goodObj == null) {
                return null;
            }
            // Only the product_info array is taken from the product form.
            baseObj.put("product_info", goodObj.getJSONArray("product_info"));
        }

        JSONObject otherObj;
        otherObj = otherFragment.getResult();
        if (otherObj == null) {
            return null;
        }

        com.socks.library.KLog.d("otherObj：" + otherObj.toJSONString());
        // Other-info keys overwrite base keys with the same name.
        baseObj.putAll(otherObj);
        com.socks.library.KLog.e("baseObj=" + baseObj.toJSONString());
        return baseObj;
    }

    /**
     * 显示请求发送提示弹窗
     *
     * @param object 请求参数
     */
    private void showConfirmDialog(final JSONObject object, String msg) {

        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext)
                .content(msg)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new ReceiptAddConfirmListener(this, object))
                .show();
    }

    /**
     * 发送请求
     *
     * @param object
     * @param type         1=自己提审
     * @param audit_remark 审核意见
     * @param orgModels    审批人
     */
    final void submitInvoice(JSONObject object, int type, String audit_remark, List<OrgModel> orgModels) {
        if (object == null) {
            return;
        }
        String action = "add";
        if (!StringUtils.isEmpty(uuid)) {
            object.put("relation_uuid", uuid);
        }
        // bill_type is turned from its code into the label the server receives: "1" becomes 普通 and
        // any other value becomes 增值.
        if (StringUtils.isEqual("1", object.getString("bill_type"))) {
            object.put("bill_type", "普通");
        } else {
            object.put("bill_type", "增值");
        }
        // The invoice description is also sent under the key type.
        object.put("type", object.getString("invoice_desc"));
        if (StringUtils.isEqual("2", invoiceType)) {
            // For type "2" the submitted money is the sum of planned product amounts, replacing
            // any money value from the forms.
            object.put("money", residuePrice);
        }
        object.put("submit_type", type);
        // Only self review (1) carries the remark, approver ids and approver list; the approve
        // path passes 2 with no approvers.
        if (type == 1) {
            object.put("audit_remark", audit_remark);
            object.put("assign_id", UiUtils.extractOrgIds(orgModels));
            object.put("list", orgModels);
        }

        DBNetReqModel model = new DBNetReqModel()
                .setDesc("开具发票")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-invoice/main");

        // Posted to depot-invoice/main with action add; ReceiptAddResultCallback handles the
        // reply.
        RequestQueue.sendRequestWithCallback(mContext, model, object, new ReceiptAddResultCallback(this));
    }

    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        // The guard stops a second register for the same instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters so the destroyed activity no longer receives edit events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 carries the approvers chosen in OrganizationActivity plus a remark; an empty list
        // shows a toast and sends nothing.
        if (resultCode == 1002 && data != null) {
            String orgJson = data.getStringExtra("data");
            String audit_remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(orgJson)) {
                return;
            }
            List<OrgModel> orgModels = JSON.parseArray(orgJson, OrgModel.class);
            if (orgModels == null || orgModels.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }
            // The forms are read again here, so the submitted data reflects their state when the
            // picker returns.
            JSONObject baseJson = checkData();
            if (baseJson == null) {
                return;
            }
            submitInvoice(baseJson, 1, audit_remark, orgModels);
        } else if (resultCode == 1003 && data != null) {
            String check_data = data.getStringExtra("data");
            if (TextUtils.isEmpty(check_data)) {
                return;
            }
            JSONObject baseJson = checkData();
            if (baseJson == null) {
                return;
            }
            baseJson.putAll(JSON.parseObject(check_data));
            submitInvoice(baseJson, 2, "", null);
        }
    }
}
