/*
 * Screen for creating a cost-share document, or for editing one when it is started through
 * goToEdit with existing JSON. onCreate may first request related products for the passed uuids.
 * It then builds three stacked form fragments (base info, products, other info) and a
 * config-driven bottom bar, and requests the apportion methods, whose reply fills the base
 * fragment. When the bottom bar reports the add action, the three fragments' results are merged
 * into one JSON object and posted to the server. The callback classes in this package read
 * baseFragment and goodsFragment directly, so those two fields are package-visible.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.socks.library.KLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
  费用分摊单创建.
 */

public class CostShareAddActivity extends BaseActivity implements BFMBottomView.clickListener {
    /**
     * ApportionMethodCallback binds the apportion-method reply into this fragment.
     */
    ContractListFragment baseFragment;
    /**
     * RelatedProductCallback passes the related-product list into this fragment through
     * setProducts.
     */
    PurchaseOrderAddFragment goodsFragment;
    private ContractListFragment otherFragment;
    private LinearLayout bottomLayout;
    private ToolbarHelper toolbarHelper;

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
     * Create mode: uuids is a JSON array string of related document uuids, and its presence makes
     * onCreate call loadRelatedProducts. No jsonStr is passed, so initView starts the base form
     * from an empty object.
     */
    public static void goTo(Context context, String uuids) {
        Intent intent = new Intent(context, CostShareAddActivity.class);
        intent.putExtra("uuids", uuids);
        intent.putExtra("title", "创建费用分摊单");
        context.startActivity(intent);
    }

    /**
     * Edit mode: jsonStr pre-fills the base form, after initView copies its area value into the
     * address keys.
     */
    public static void goToEdit(Context context, String uuid, String jsonStr) {
        Intent intent = new Intent(context, CostShareAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", "编辑费用分摊单");
        intent.putExtra("jsonStr", jsonStr);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent; onDestroy unregisters it.
        initEventBus();

        if (!StringUtils.isEmpty(getIntent().getStringExtra("uuids"))) {
            // For example, a uuids extra of ["a","b"] parses to a two-element array, and
            // loadRelatedProducts sends it as a list.
            uuidArray = JSON.parseArray(getIntent().getStringExtra("uuids"));
            loadRelatedProducts();
        }

        String title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        // This uses the helper stored by initToolbar, so initToolbar must already have run by this
        // point.
        toolbarHelper.setTitle(title);
        // Looked up before initView, because initBottomView adds the bottom bar into this layout.
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lv);
        initView();
        // Sent after initView so that baseFragment exists; the callback also skips binding when it
        // is null.
        loadApportionMethods();
    }
    private String jsonStr;
    private JSONArray uuidArray;
    /**
     * Normalises the base JSON, adds the three fragments to their containers in one transaction,
     * then builds the bottom bar.
     */
    private void initView() {
        if (StringUtils.isEmpty(jsonStr)) {
            // Gson's empty JsonObject serialises to "{}", so a missing jsonStr gives an empty base
            // form.
            jsonStr = new JsonObject().toString();
        } else {
            // In edit mode the area value is copied into both complete_address and city_str,
            // overwriting anything already under those keys. For example, area "X" yields
            // complete_address "X" and city_str "X".
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            jsonObject.put("complete_address", jsonObject.getString("area"));
            jsonObject.put("city_str", jsonObject.getString("area"));
            jsonStr = jsonObject.toJSONString();
        }

        // The second argument selects the UI config that lays out each fragment; the other-info
        // fragment always starts from an empty object.
        baseFragment = ContractListFragment.newInstance(jsonStr, "config_charge_apportion_add_base");
        otherFragment = ContractListFragment.newInstance("{}", "config_charge_apportion_add_other");

        // Product section: the addEdit_product config lays out the list, and the next_* ids name
        // the product-detail config, the same id that CostShareProductInfoActivity loads.
        TabItemModel itemModel = new TabItemModel()
                .setConfig_id("config_charge_apportion_addEdit_product")
                .setKeyName("config_charge_apportion_addEdit_product")
                .setNext_keyName("config_charge_apportion_info_product_detail")
                .setNext_config_id("config_charge_apportion_info_product_detail");
        goodsFragment = PurchaseOrderAddFragment.newInstance(itemModel);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commit();
        initBottomView();
    }

    /**
     * Builds the bottom action bar from the cost_share config. If there is no config text, it
     * returns without adding a bar.
     */
    private void initBottomView() {
        String config_bottom_id = "config_charge_apportion_add_bottom";
        String dataJson = StringUtils.getConfigJson(mContext, "cost_share", config_bottom_id);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        DBUIConfigEntity configEntity= JSON.parseObject(dataJson,DBUIConfigEntity.class);
        // Config type 1 nests the view model under data, so that part is re-serialised before it
        // is parsed as a BFMViewModel.
        if (configEntity.getConfig_type()==1) {
            dataJson = JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel model =  JSON.parseObject(dataJson, BFMViewModel.class);
        BFMBaseView bfmBaseView = null;
        // Type 2006 builds a BFMBottomView2 with this activity as its click listener, so its
        // button messages arrive in click.
        if (model.getType() == 2006) {
            bfmBaseView = new BFMBottomView2(mContext);
            ((BFMBottomView2) bfmBaseView).setBottom_lv(bottomLayout);
            ((BFMBottomView2) bfmBaseView).setClickLs(this);
        }
        ((BFMBottomView2) bfmBaseView).setDatas(model, null);
        bottomLayout.addView(bfmBaseView);
        bottomLayout.setOnClickListener(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage messageEntity) {
        messageEntity.getKey();
        messageEntity.getObjectValue();
    }


    @Override
    public void click(String msg) {
        // Only the charge_apportion_add message is handled. checkData returns null when any
        // fragment reports incomplete input, and the submit is then skipped.
        if ("charge_apportion_add".equals(msg)) {
            if (checkData() == null) {
                return;
            }
            submitData(checkData());
        }
    }

    /**
     * Reads the fragments in order (base, products, other) and stops at the first null result.
     * putAll means a later fragment's key overwrites an earlier one on a clash, and baseJson
     * itself is mutated and returned as the merged result.
     */
    private JSONObject checkData() {
        JSONObject resultJson;
        /*------------ 基础信息 --------------*/
        JSONObject baseJson = baseFragment.getResult();
        if (baseJson == null) {
            return null;
        }

        /*------------ 产品信息 --------------*/
        JSONObject contractGoodsJson = goodsFragment.getResult();
        if (contractGoodsJson == null) {
            return null;
        }

        /*------------ 其它信息 --------------*/
        baseJson.putAll(contractGoodsJson);
        JSONObject otherJson = otherFragment.getResult();
        if (otherJson == null) {
            return null;
        }

        /*----------- json合并--------------*/
        baseJson.putAll(otherJson);
        resultJson = baseJson;
        KLog.e("resultJson=" + resultJson.toJSONString());
        return resultJson;
    }

    private void submitData(JSONObject resultJson) {
        // submitData returns without sending when it is given null.
        if (resultJson == null) return;

        String action = "add";
        KLog.e("创建费用分摊:" + resultJson.toJSONString());

        // Posts the merged form with action add to apportion/main; SubmitResultCallback handles
        // the reply.
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("创建费用分摊")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("apportion/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, resultJson, new SubmitResultCallback(this));
    }


    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initEventBus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void loadApportionMethods() {
        // Asks apportion/main for the method options, with no request body.
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("分摊方式")
                .setTime(System.currentTimeMillis())
                .setAction("method")
                .setUrlPath("apportion/main");
        RequestQueue.sendRequestWithCallback(mContext, reqModel, null, new ApportionMethodCallback(this));
    }

    private void loadRelatedProducts() {
        DBNetReqModel reqModel = new DBNetReqModel()
                .setDesc("分摊产品")
                .setTime(System.currentTimeMillis())
                .setAction("relation_product")
                .setUrlPath("apportion/main");
        JSONObject jsonObject = new JSONObject();
        // Each array element is converted with toString. The same list is sent under both
        // relation_uuid and purchase_uuids.
        List<String> list = new ArrayList<>();
        for (int i=0;i<uuidArray.size();i++){
            list.add(uuidArray.get(i).toString());
        }
        jsonObject.put("relation_uuid", list);
        jsonObject.put("purchase_uuids", list);
        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new RelatedProductCallback(this));
    }
}
