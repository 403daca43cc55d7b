/*
 * Builds the screen for creating or editing a work order from configuration-driven fragments.
 * onCreate reads the intent extras and requests the user's account identities. It then either
 * builds the form at once or first requests the parent order's details through getDataInfo.
 * initView stacks a base fragment, a custom fragment, an optional product list and an "other"
 * fragment, then adds a bottom bar whose buttons come back through click. click merges the
 * fragment results in checkData, then either sends an update or picks an identity from
 * assignModels and sends an add request carrying verify_status.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.customer.model.ContractAssignModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMBottomSingleButtonView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives bottom bar button codes through the clickListener callback. The fragment fields are set
 * in initView, and goodFragment stays null in edit mode.
 */
public class WorkAddActivity extends BaseActivity implements BFMBottomView.clickListener {
    /**
     * With uuid, a non-empty jsonStr means creation from a contract (uuid is sent as contract_uuid
     * with action add_by_contact). An empty one means uuid is a parent order id.
     */
    private String jsonStr;
    private String uuid;
    private ToolbarHelper toolbarHelper;
    private WorkBaseFramgent baseFragment;
    private WorkProductFramgent goodFragment;
    private WorkBaseFramgent otherFragment;
    private WorkBaseFramgent baseDiyFragment;
    private LinearLayout bottom_lv;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_add;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // onCreate calls the stored helper right after super.onCreate, so this must already have
        // run by then.
        toolbarHelper.setTitle("详情");
        this.toolbarHelper = toolbarHelper;
    }

    private boolean isEdit;
    private String config_bottom_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent, as with the five-argument goTo.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        uuid = getIntent().getStringExtra("uuid");
        String title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        toolbarHelper.setTitle(title);
        config_bottom_id = getIntent().getStringExtra("config_bottom_id");
        bottom_lv = findViewById(R.id.bottom_lv);
        // The identity request goes out before the form is built. showAssignDialog refuses to
        // submit until assignModels holds at least one entry.
        getBaseDataInfo();
        initData();
    }

    private void initData() {
        // Three cases: no uuid builds a blank form now, and uuid with jsonStr builds it from the
        // passed JSON. uuid alone sends the parent detail request and builds nothing here.
        if (TextUtils.isEmpty(uuid)) {
            initView();
        } else {
            //获取父工单详情
            if (!TextUtils.isEmpty(jsonStr)) {
                initView();
            } else {
                getDataInfo();
            }
        }
    }

    /**
     * Package-visible JSON strings read by initView. This class itself only assigns jsonBaseObj
     * (inside initView) and the placeholder for jsonOtherObj.
     */
    String jsonBaseObj;
    String jsonGoodArray;
    String jsonOtherObj;
    private String customer_id;

    /**
     * Package-visible so it can run after the detail request. Each call adds another full set of
     * fragments to the containers.
     */
    final void initView() {
        JSONObject object = new JSONObject();
        // Non-empty base JSON supplies customer_id for the product list. Otherwise the form starts
        // from jsonStr or an empty object, with sale_username prefilled from the logged-in user.
        if (!TextUtils.isEmpty(jsonBaseObj)) {
            object = JSON.parseObject(jsonBaseObj);
            object.getString("server_type");
            customer_id = object.getString("customer_id");
        } else {
            if (!TextUtils.isEmpty(jsonStr)) {
                object = JSON.parseObject(jsonStr);
            }
            String name = SoftApplication.instance.getUserInfo().getName();
            object.put("sale_username", name);
        }

        // Written back so the field holds the object actually given to the fragments, including
        // sale_username.
        jsonBaseObj = object.toJSONString();

        // No uuid picks "config_work_add_base", or "config_work_add_base_sub" if jsonStr is given.
        // With uuid, edit mode picks "config_work_add_base_edit" and otherwise
        // "config_work_add_base_sub".
        if (TextUtils.isEmpty(uuid)) {
            if (!TextUtils.isEmpty(jsonStr)) {
                baseFragment = WorkBaseFramgent.newInstance(jsonBaseObj, "config_work_add_base_sub");
            } else {
                baseFragment = WorkBaseFramgent.newInstance(jsonBaseObj, "config_work_add_base");
            }
        } else {
            baseFragment = WorkBaseFramgent.newInstance(jsonBaseObj, isEdit ? "config_work_add_base_edit" : "config_work_add_base_sub");
        }

        // The product list exists only in create mode. Its extra data is customer_id from the base
        // JSON, the customer_id inside jsonStr, or the uuid when creating from a contract. The
        // contract case also uses the newInstance overload taking 1.
        if (!isEdit) {
            TabItemModel itemModel = new TabItemModel()
                    .setKeyName("work_add_product_list")
                    .setNext_config_id("config_work_add_product")
                    .setNext_keyName("work_add_product");

            if (TextUtils.isEmpty(jsonStr)) {
                itemModel.setExtData(customer_id);
                goodFragment = WorkProductFramgent.newInstance(jsonGoodArray, itemModel);

            } else {
                if (TextUtils.isEmpty(uuid)) {
                    JSONObject parentJson = JSON.parseObject(jsonStr);
                    itemModel.setExtData(parentJson.getString("customer_id"));
                    goodFragment = WorkProductFramgent.newInstance(jsonGoodArray, itemModel);
                } else {
                    itemModel.setExtData(uuid);
                    goodFragment = WorkProductFramgent.newInstance(jsonGoodArray, 1, itemModel);
                }

            }
        }

        // A placeholder object keeps the "other" fragment from receiving an empty string.
        if (TextUtils.isEmpty(jsonOtherObj)) {
            jsonOtherObj = "{\"a\":\"a\"}";
        }
        otherFragment = WorkBaseFramgent.newInstance(jsonOtherObj, "config_work_add_other");

        // An edit_json value that is a JSON object is passed as a third argument to fill the
        // custom section. Any other type, or no value, falls back to the two-argument form.
        if (object.get("edit_json") instanceof JSONObject) {
            JSONObject diyJson = object.getJSONObject("edit_json");
            baseDiyFragment = WorkBaseFramgent.newInstance(object.toJSONString(), "config_work_add", diyJson.toJSONString());
        } else {
            baseDiyFragment = WorkBaseFramgent.newInstance(object.toJSONString(), "config_work_add");
        }

        // Edit mode leaves out contract_goods_fv because goodFragment was never created.
        if (isEdit) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contract_base_fv, baseFragment)
                    .add(R.id.contract_base_diy_fv, baseDiyFragment)
                    .add(R.id.contract_other_fv, otherFragment)
                    .commit();
            initBottomView();
            return;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_base_diy_fv, baseDiyFragment)
                .add(R.id.contract_goods_fv, goodFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commit();
        initBottomView();
    }

    /**
     * Puts no isEdit extra, so the screen opens in create mode.
     */
    public static void goTo(Context context, String title, String uuid, String jsonStr, String config_bottom_id) {
        Intent intent = new Intent(context, WorkAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }

    public static void goTo(Context context, String title, String uuid, String jsonStr, String config_bottom_id, boolean isEdit) {
        Intent intent = new Intent(context, WorkAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(intent);
    }


    private void initBottomView() {
        // The bar comes from the "work" config under config_bottom_id. With no config, no bar is
        // added.
        String dataJson = StringUtils.getConfigJson(mContext, "work", config_bottom_id);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // Config type 1 keeps the real view model in its data field, so that part is re-serialized
        // and parsed below instead of the wrapper.
        if (configEntity.getConfig_type() == 1) {//原config替换
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel viewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        BFMBaseView bfmBottomView = null;
        // Only types 2006 and 2010 produce a bar; any other type leaves bfmBottomView null and
        // returns. 2010 also removes bottom_lv's padding and hides the divider line.
        switch (viewModel.getType()) {
            case 2006:
                bfmBottomView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bfmBottomView).setBottom_lv(bottom_lv);
                ((BFMBottomView2) bfmBottomView).setClickLs(this);
                break;

            case 2010:
                //去除旧布局
                bottom_lv.setPadding(0, 0, 0, 0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bfmBottomView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bfmBottomView).setClickLs(this);
                break;
        }
        if (bfmBottomView == null) {
            return;
        }
        bfmBottomView.setDatas(viewModel, null);
        bottom_lv.addView(bfmBottomView);

    }

    /**
     * Sends only the uuid with action parent_detail, and WorkAddInfoCallback handles the response.
     */
    private void getDataInfo() {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        JSONObject sendObj = new JSONObject();
        sendObj.put("uuid", uuid);
        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("获取父工单的详情")
                .setTime(System.currentTimeMillis())
                .setNetJsonReq(JSON.toJSONString(sendObj))
                .setAction("parent_detail")
                .setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, sendObj, new WorkAddInfoCallback(WorkAddActivity.this));
    }


    @Override
    public void click(String code) {
        // submitWorkSave and assignWork both go through identity choice, with verify_status 0 and
        // 1 respectively. submitWorkEditSave sends an update directly, and unknown codes do
        // nothing.
        switch (code) {
            case "submitWorkSave":
                showAssignDialog(checkData(), 0);
                break;

            case "submitWorkEditSave":
                submitEditData();
                break;

            case "assignWork":
                showAssignDialog(checkData(), 1);
                break;
        }
    }

    /**
     * Merges into the base result in order: products (create mode only), other, then custom, so
     * later keys overwrite earlier ones. For example, base {a:1} and other {a:2} give a = 2. A
     * null base result aborts. A null custom result aborts only when getDiyData() returns true,
     * otherwise it is skipped.
     */
    private JSONObject checkData() {
        JSONObject baseObj = baseFragment.getResult();
        if (baseObj == null) {
            return null;
        }

        if (!isEdit) {
            JSONObject goodObj = goodFragment.getResult();
            if (goodObj != null) {
                baseObj.putAll(goodObj);
            }
        }

        JSONObject otherObj = otherFragment.getResult();
        if (otherObj != null) {
            baseObj.putAll(otherObj);
        }

        JSONObject diyObj = baseDiyFragment.getResult();
        if (diyObj == null && baseDiyFragment.getDiyData()) {
            return null;
        }
        if (diyObj != null) {
            baseObj.putAll(diyObj);
        }
        KLog.e(baseObj);
        return baseObj;
    }

    /**
     * Sends the merged object as action update, with no identity choice and no verify_status.
     */
    private void submitEditData() {
        JSONObject baseObj = checkData();
        if (baseObj == null) {
            return;
        }

        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("修改工单")
                .setTime(System.currentTimeMillis())
                .setAction("update")
                .setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, baseObj, new WorkAddSubmitCallback(WorkAddActivity.this));
    }


    /**
     * identity_id is added only when non-empty. showAssignDialog passes "0" when exactly one
     * identity exists.
     */
    final void submitData(JSONObject baseObj, final int verify_status, String identity_id) {
        if (baseObj == null) {
            return;
        }

        // uuid without jsonStr is a parent order, sent as parent_id. With jsonStr it is a
        // contract, sent as contract_uuid, and the action switches to add_by_contact below.
        if (!TextUtils.isEmpty(uuid)) {
            if (TextUtils.isEmpty(jsonStr)) {
                baseObj.put("parent_id", uuid);
            } else {
                baseObj.put("contract_uuid", uuid);
            }
        }

        if (!TextUtils.isEmpty(identity_id)) {
            baseObj.put("identity_id", identity_id);
        }

        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("创建工单")
                .setTime(System.currentTimeMillis())
                .setAction("add")
                .setUrlPath("work-order/main");

        if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(uuid)) {
            dbNetReqModel.setAction("add_by_contact");
        }
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, baseObj, new WorkAddResultCallback(WorkAddActivity.this, verify_status));
    }

    /**
     * Sends action get_identity with no request body, and ContractAssignCallback handles the
     * response.
     */
    private void getBaseDataInfo() {
        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("获取用户身份信息")
                .setTime(System.currentTimeMillis())
                .setAction("get_identity")
                .setUrlPath("work-order/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, null, new ContractAssignCallback(WorkAddActivity.this));
    }

    List<ContractAssignModel> assignModels;

    private void showAssignDialog(JSONObject baseObj, int verify_status) {
        if (baseObj == null) {
            return;
        }

        // Zero identities shows a toast and stops. One submits directly with identity "0" rather
        // than that entry's own id. More than one shows a dialog of their aliases.
        if (assignModels == null || assignModels.size() == 0) {
            ToastUtils.showToast(mContext, "没有可选帐号身份~.~");
            return;
        }

        if (assignModels.size() == 1) {
            submitData(baseObj, verify_status, "0");
            return;
        }

        // The dialog is rebuilt on every call, so its item callback gets the current baseObj and
        // verify_status.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        List<String> datas = new ArrayList<>();
        // List positions in datas match assignModels, so a chosen item index maps back to the same
        // identity.
        for (ContractAssignModel cam : assignModels) {
            datas.add(cam.getAlias());
        }
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(mContext)
                    .title("选择身份")
                    .items(datas)
                    .itemsCallback(new ContractAssignSelectListener(WorkAddActivity.this,baseObj,verify_status))
                    .build();
        }
        dialog.show();
    }

    /**
     * Kept so the next call can dismiss the old identity dialog before building a new one.
     */
    private Dialog dialog;

}
