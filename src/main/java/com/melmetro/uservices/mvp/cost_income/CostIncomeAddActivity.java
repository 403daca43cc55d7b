/*
 * Builds the screen for adding a cost-income record from three stacked fragments (base fields,
 * amount section, other fields) and a bottom bar driven by config. onCreate reads the launch
 * extras, adds the fragments and requests the cost type list; TypeListCallback feeds that list
 * back into baseFragment and goodsFragment. A bottom button checks and merges the three fragments
 * through checkData, then opens an organization picker or a conclude screen. Their replies come
 * back through onActivityResult, keyed by result code, which rebuilds the merged JSON and calls
 * submit; AddResultCallback handles the server reply.
 */
package com.melmetro.uservices.mvp.cost_income;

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
import com.melmetro.uservices.mvp.charge.ui.CommonConcludeActivity;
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

public class CostIncomeAddActivity extends BaseActivity implements BFMBottomView.clickListener {
    private ToolbarHelper toolbarHelper;
    /**
     * baseFragment and goodsFragment are package-private so TypeListCallback can reach them after
     * the type list arrives.
     */
    CostIncomeFragment baseFragment;
    CostIncomeAddFragment goodsFragment;
    private CostIncomeFragment otherFragment;
    private LinearLayout bottomLayout;
    private String configBottomId;
    private String uuid;
    private String customerId;
    /**
     * Both start null and are only assigned in initView, which fills in defaults for them.
     */
    private String baseJson, otherJson;
    private String jsonStr;
    private String goodsKey;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        uuid = getIntent().getStringExtra("uuid");
        customerId = getIntent().getStringExtra("customerId");
        String title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        // Relies on initToolbar having stored toolbarHelper before this point; a missing title
        // extra passes null straight to setTitle.
        toolbarHelper.setTitle(title);
        configBottomId = getIntent().getStringExtra("config_bottom_id");
        // bottomLayout must be looked up before initView, because initBottomView adds the bar to
        // it.
        bottomLayout = findViewById(R.id.bottom_lv);
        initView();
        // Requested after the fragment fields are set, so TypeListCallback finds them non-null;
        // their views may not exist yet, which updateViews covers with its null adapter check.
        loadCostTypes();
    }

    private void initView() {
        JSONObject json = new JSONObject();
        // With no baseJson, the base section is seeded with the logged-in user's name, e.g.
        // {"sale_username":"<name>"}.
        if (!TextUtils.isEmpty(baseJson)) {
            json = JSON.parseObject(baseJson);
        } else {
            String name = SoftApplication.instance.getUserInfo().getName();
            json.put("sale_username", name);
        }
        baseJson = json.toJSONString();

        if (TextUtils.isEmpty(otherJson)) {
            // Placeholder object so the other section always gets a parsable, non-empty JSON
            // string.
            otherJson = "{\"a\":\"a\"}";
        }
        otherFragment = CostIncomeFragment.newInstance(otherJson, "config_cost_income_add_other");
        baseFragment = CostIncomeFragment.newInstance(baseJson, "config_cost_income_add_base");
        TabItemModel menuModel = new TabItemModel();
        // The next_* values name the same config ids that CostIncomeAddEditActivity uses for its
        // form and save bar.
        menuModel.setConfig_id("config_cost_income_add_detail").setKeyName("config_cost_income_add_detail")
                .setNext_keyName("config_cost_income_detail_edit")
                .setNext_config_id("config_cost_income_detail_edit").setNext_config_bottom_id("config_cost_income_detail_edit_save_bottom");
        if (!TextUtils.isEmpty(jsonStr)) {
            // getDoubleValue gives 0 for missing keys, so {"total_amount":"150"} yields
            // can_receivable 0, have_receivable 0 and total 150. Note the argument order below:
            // can, total, have.
            JSONObject amountJson = JSON.parseObject(jsonStr);
            double can_receivable = amountJson.getDoubleValue("can_receivable");
            double have_receivable = amountJson.getDoubleValue("have_receivable");
            double total_amount = amountJson.getDoubleValue("total_amount");
            goodsFragment = CostIncomeAddFragment.newInstance(goodsKey, menuModel, can_receivable, total_amount, have_receivable);
        } else {
            goodsFragment = CostIncomeAddFragment.newInstance(goodsKey, menuModel, 0.0, 0.0, 0.0);
        }
        // All three sections go in one transaction into fixed containers. commit is asynchronous,
        // so the fragments have no views yet when initBottomView runs.
        getSupportFragmentManager().beginTransaction().add(R.id.contract_base_fv, baseFragment).add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment).commit();
        initBottomView();
    }

    /**
     * A non-empty uuid makes submit link the new record to it as relation_uuid with relation_type
     * 0. config_bottom_id selects the bottom bar config from the "charge" module.
     */
    public static void goTo(Context context, String title, String uuid, String customerId, String jsonStr, String config_bottom_id) {
        Intent intent = new Intent(context, CostIncomeAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("customerId", customerId);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    private void initBottomView() {
        // The bar config is read from the "charge" module, not "cost_income"; an empty config
        // leaves the screen with no bottom bar.
        String fileJsonStr = StringUtils.getConfigJson(mContext, "charge", configBottomId);
        if (TextUtils.isEmpty(fileJsonStr)) {
            return;
        }
        DBUIConfigEntity uiEntity = JSON.parseObject(fileJsonStr, DBUIConfigEntity.class);
        // Config type 1 wraps the real view model in data, so data is serialized again and parsed
        // as the model. Other types are parsed directly.
        if (uiEntity.getConfig_type() == 1) {
            String res = JSON.toJSONString(uiEntity.getData());
            fileJsonStr = res;
        }
        BFMViewModel viewModel = JSON.parseObject(fileJsonStr, BFMViewModel.class);
        BFMBaseView view = null;
        // Only types 2006 and 2010 create a view; any other type adds no bottom view.
        switch (viewModel.getType()) {
            case 2006:
                view = new BFMBottomView2(mContext);
                ((BFMBottomView2) view).setBottom_lv(bottomLayout);
                ((BFMBottomView2) view).setClickLs(this);
                break;
            case 2010:
                // A single button is laid out with no padding and with the divider line hidden.
                int space = 0;
                bottomLayout.setPadding(space, space, space, space);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                view = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) view).setClickLs(this);
                break;
            default:
                return;
        }
        view.setDatas(viewModel, null);
        bottomLayout.addView(view);
    }

    @Override
    public void click(String key) {
        switch (key) {
            case "charge_detail_info_review":
                // checkData runs here only to stop early on an incomplete form. The merged JSON is
                // discarded and rebuilt in onActivityResult.
                JSONObject json = checkData();
                if (json == null) {
                    return;
                }
                // The last argument is 1 when AppConstants.IS_SINGLE_SELECT is set and 2
                // otherwise.
                OrganizationActivity.goToShowAttachment(mActivity, AppConstants.selectOrganizationText, 0, null,
                        AppConstants.IS_SINGLE_SELECT ? 1 : 2);
                break;
            case "charge_detail_info_invalid":
                JSONObject json1 = checkData();
                if (json1 == null) {
                    return;
                }
                // Request code 200 is not checked on return; onActivityResult branches on result
                // codes 1002 and 1003 instead.
                CommonConcludeActivity.start(this, 200, "审结", "确认审结费用收入单？", true);
                break;
        }
    }

    /**
     * Merges in order base, then amounts, then other, so later sections overwrite keys of the same
     * name. Returns null at the first section whose getResult is null.
     */
    private JSONObject checkData() {
        JSONObject ret_json = baseFragment.getResult();
        if (ret_json == null) {
            return null;
        }
        JSONObject goodsJson = goodsFragment.getResult();
        if (goodsJson == null) {
            return null;
        }
        ret_json.putAll(goodsJson);
        // The three aliases are copied after the amount merge and before the other merge, so the
        // other section can still overwrite them. A goods cost_type_desc "X" gives bill_type "X";
        // a missing source key stores null.
        ret_json.put("bill_type", ret_json.get("cost_type_desc"));
        ret_json.put("payment_method", ret_json.get("income_method_desc"));
        ret_json.put("payment_type", ret_json.get("income_type_desc"));
        JSONObject otherJson = otherFragment.getResult();
        if (otherJson == null) {
            return null;
        }
        ret_json.putAll(otherJson);
        KLog.e("goodObj=" + goodsJson.toJSONString());
        return ret_json;
    }

    /**
     * submit_type 1 sends the audit remark, the picked users' ids and the org list. Type 2 comes
     * from the conclude path and sends none of these.
     */
    private void submit(JSONObject json, int submit_type, String remark, List<OrgModel> list) {
        if (json == null) {
            return;
        }
        String reqAction = "add"; // 新增
        if (!StringUtils.isEmpty(uuid)) {
            json.put("relation_type", 0);
            json.put("relation_uuid", uuid);
        }
        // The account id comes from the merged form's customer_id, not from the customerId launch
        // extra.
        json.put("relation_account_id", json.getString("customer_id"));
        json.put("relation_supplier_uuid", "");
        json.put("submit_type", submit_type);
        if (submit_type == 1) {
            json.put("audit_remark", remark);
            List<Integer> auditUserId = UiUtils.extractOrgIds(list);
            json.put("audit_userid", auditUserId);
            json.put("list", list);
        }
        KLog.e("新增收费接口数据:" + json.toJSONString());
        DBNetReqModel model = new DBNetReqModel()
                .setDesc("新增费用")
                .setTime(System.currentTimeMillis())
                .setAction(reqAction)
                .setUrlPath("cost-income/main");
        // Always uses action "add" on "cost-income/main". AddResultCallback keeps a reference to
        // this activity until the reply arrives.
        RequestQueue.sendRequestWithCallback(mContext, model, json, new AddResultCallback(this));
    }

    /**
     * 加载费用类型
     */
    private void loadCostTypes() {
        // Sends no parameters; the reply goes to TypeListCallback.
        DBNetReqModel model = new DBNetReqModel()
                .setDesc("费用类型")
                .setTime(System.currentTimeMillis())
                .setAction("type_list")
                .setUrlPath("cost-income/main");
        RequestQueue.sendRequestWithCallback(mContext, model, null, new TypeListCallback(this));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(final EventMessage event) {
        event.getKey();
        event.getStringValue();
    }


    private void initEventBus() {
        // The isRegistered guard is needed because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty "data" extra returns silently and an empty org list only shows a toast.
        // Otherwise "audit_attachment" is parsed from a JSON array string and the form is
        // submitted as type 1.
        if (resultCode == 1002 && data != null) {
            String orgList = data.getStringExtra("data");
            String file = data.getStringExtra("audit_attachment");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(orgList)) {
                return;
            }
            List<OrgModel> list = JSON.parseArray(orgList, OrgModel.class);
            if (list == null || list.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
            } else {
                JSONObject json = checkData();
                if (null == json) {
                    return;
                }
                json.put("audit_attachment", JSON.parseArray(file));
                submit(json, 1, remark, list);
            }
        } else if (resultCode == 1003 && data != null) {
            String auditRemark = data.getStringExtra("data");
            if (TextUtils.isEmpty(auditRemark)) return;
            JSONObject json = checkData();
            if (json == null) return;
            json.putAll(JSON.parseObject(auditRemark));
            submit(json, 2, "", null);
        }
    }
}
