/*
 * Builds and submits a new sale return for one contract. onCreate sends the contract's uuid to
 * fetch its related products. initView then splits draftStore into three form fragments: base
 * info, the product list, and an "other" fragment that starts empty. The bottom buttons merge the
 * three fragments' results. They then either ask for confirmation in a dialog or open reviewer
 * selection, whose result in onActivityResult leads to submitAdd. Edited product rows come back
 * over EventBus from SaleReturnAddEditActivity and are written into the product fragment by
 * position.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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

import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建销售退货单
 */
public class SaleReturnAddActivity extends BaseActivity implements BFMBottomView.clickListener {
    private SaleReturnProductFragment goodsFragment;
    private SaleReturnContractFragment otherFragment;
    private SaleReturnContractFragment baseFragment;
    /**
     * Draft data read by initView; it has package access and must be set before initView runs.
     */
    JSONObject draftStore;

    private ToolbarHelper toolbarHelper;
    private String uuid;
    private LinearLayout bottomLayout;
    private String configBottomId;   // 底部按钮配置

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
     * The title extra replaces the toolbar title set in initToolbar, and config_bottom_id ends up
     * in configBottomId.
     */
    public static void goTo(Context context, String uuid, String config_bottom_id) {
        Intent intent = new Intent(context, SaleReturnAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", "创建销售退货单");
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the load request is sent, so row edits posted later reach
        // eventBusTransMsg; onDestroy unregisters.
        initEventBus();
        uuid = getIntent().getStringExtra("uuid");
        String title = getIntent().getStringExtra("title");
        toolbarHelper.setTitle(title);
        configBottomId = getIntent().getStringExtra("config_bottom_id");
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);

        // No fragments are created in onCreate; initView builds them from draftStore.
        r();
    }

    // ================= config

    private JSONArray productList;

    private String otherJson;
    private String baseJson;

    /**
     * Reads productList before removing it, so the base fragment gets every other draft field but
     * not the array; e.g. {name:x, productList:[p]} gives the goods fragment [p] and the base
     * fragment {name:x}. A missing productList becomes an empty array.
     */
    final void initView() {
        productList = draftStore.getJSONArray("productList");
        if (productList == null) {
            productList = new JSONArray();
        }

        otherJson = "{}";
        otherFragment = SaleReturnContractFragment.newInstance(otherJson, "config_sell_sales_return_add_other");

        // 产品列表
        goodsFragment = SaleReturnProductFragment.newInstance(productList.toJSONString());

        // 最上面的基础信息
        draftStore.remove("productList");
        baseJson = draftStore.toJSONString();
        baseFragment = SaleReturnContractFragment.newInstance(baseJson, "config_sell_sales_return_add_base");

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commit();

        initBottomView();
    }

    private void initBottomView() {
        // With an empty config no bottom buttons are added. With config_type 1 the real view model
        // sits inside data and is unwrapped before parsing.
        String jsonStr = StringUtils.getConfigJson(mContext, "sale_return", "config_sale_return_add_bottom");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(jsonStr, DBUIConfigEntity.class);
        if (configEntity.getConfig_type() == 1) {
            jsonStr = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel viewModel = JSON.parseObject(jsonStr, BFMViewModel.class);

        BFMBaseView bottomView = null;
        // Type 2006 builds a multi-button bar that needs bottomLayout, and 2010 a single button
        // with the padding and divider line removed; both report taps to click().
        switch (viewModel.getType()) {
            case 2006:
                bottomView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bottomView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bottomView).setClickLs(this);
                break;
            case 2010:
                // 去掉间隔
                bottomLayout.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bottomView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bottomView).setClickLs(this);
                break;
        }
        bottomView.setDatas(viewModel, null);
        bottomLayout.addView(bottomView);
        bottomLayout.setOnClickListener(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        int key = message.getKey();
        String value = message.getStringValue();
        int position = message.getIntValue();

        switch (key) {
            case RequestCodes.CODE_2020022301:
                JSONObject rs = JSON.parseObject(value);
                goodsFragment.replaceProductAt(rs, position);
                break;
            case RequestCodes.CODE_2020030901:
                JSONObject rs2 = JSON.parseObject(value);
                goodsFragment.updateProduct(rs2, false);
                break;
        }
    }

    @Override
    public void click(String bt_key) {
        switch (bt_key) {
            case "sell_return_info_closing":
                // 提交并关闭
                if (checkData() == null) return;
                // checkData runs a second time here, so the dialog's confirm listener gets a
                // freshly merged object.
                showConfirmDialog(checkData(), "是否要将该退货单审核通过？");
                break;
            case "sell_return_info_review":
                if (checkData() == null) return;
                // Opens reviewer selection in single (1) or multi (2) mode depending on
                // AppConstants.IS_SINGLE_SELECT.
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, 0, null, AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
        }
    }

    private void r() {
        // Load request for the contract's related products; same urlPath as submitAdd but with
        // action relation_product.
        DBNetReqModel model = new DBNetReqModel();
        model.setDesc("销售退货关联单产品")
                .setTime(System.currentTimeMillis())
                .setAction("relation_product")
                .setUrlPath("depot-sales-returns/main");

        JSONObject params = new JSONObject();
        params.put("contract_uuid", uuid);

        RequestQueue.sendRequestWithCallback(mContext, model, params, new SaleReturnAddLoadCallback(this));
    }

    /**
     * Merges other, then goods, then base into the object from otherFragment, so on a shared key
     * base wins, then goods; e.g. other {remark:a} and base {remark:b} give remark b. Returns null
     * as soon as any fragment reports null.
     */
    private JSONObject checkData() {
        JSONObject otherObj = otherFragment.getResult();
        if (otherObj == null) return null;
        KLog.d("otherObj：" + otherObj.toJSONString());

        JSONObject goodObj = goodsFragment.getResult();
        if (goodObj == null) return null;
        KLog.d("goodObj：" + goodObj.toJSONString());

        JSONObject baseObj = baseFragment.getResult();
        if (baseObj == null) {
            return null;
        }

        // 合并参数
        otherObj.putAll(goodObj);
        otherObj.putAll(baseObj);

        KLog.e("otherObj=" + otherObj.toJSONString());

        return otherObj;
    }

    private void showConfirmDialog(final JSONObject obj, String remtitle) {
        new MaterialDialog.Builder(mContext)
                .content(remtitle)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new SaleReturnAddConfirmListener(this, obj)).show();
    }

    /**
     * subType 1 sends for review with the remark, the chosen reviewers' ids as audit_userid and
     * the raw list; subType 2 skips those fields. mix_user_id is the logged-in user's id. Nothing
     * is sent when obj is null.
     */
    final void submitAdd(JSONObject obj, int subType, String audit_remark, List<OrgModel> checkedList) {
        if (obj == null) return;
        String action = "add";
        obj.put("submit_type", subType);
        obj.put("mix_user_id", SoftApplication.instance.getUserInfo().getId());

        if (subType == 1) {
            obj.put("audit_remark", audit_remark);
            List<Integer> proof_userids = UiUtils.extractOrgIds(checkedList);

            obj.put("audit_userid", proof_userids);
            obj.put("list", checkedList);
        }
        KLog.e("新增销售退货:" + obj.toJSONString());

        // 网络
        DBNetReqModel model = new DBNetReqModel();
        model.setDesc("新增销售退货")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("depot-sales-returns/main");
        RequestQueue.sendRequestWithCallback(mContext, model, obj, new SaleReturnSubmitCallback(this));
    }

    // ======================== other

    private void initEventBus() {
        // 在onCreate中加入
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus bus = EventBus.getDefault();
        bus.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 carries the picked reviewers as a JSON OrgModel array in "data" plus a
        // "remark"; an empty list shows a toast and sends nothing.
        if (resultCode == 1002 && null != data) {
            String strUserInfo = data.getStringExtra("data");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(strUserInfo)) return;

            List<OrgModel> checkedList = JSON.parseArray(strUserInfo, OrgModel.class);

            if (checkedList == null || checkedList.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }

            // The form is merged again here, so it is submitted as it stands at this moment.
            JSONObject contractObj = checkData();
            if (contractObj == null) return;
            submitAdd(contractObj, 1, remark, checkedList);

        } else if (resultCode == 1003 && data != null) {
            // Result code 1003 carries a JSON object whose fields are merged over the form,
            // overwriting matching keys, before a type 2 submit.
            String strData = data.getStringExtra("data");
            if (TextUtils.isEmpty(strData)) return;
            JSONObject contractObj = checkData();
            if (contractObj == null) return;
            contractObj.putAll(JSON.parseObject(strData));


            submitAdd(contractObj, 2, "", null);
        }
    }
}
