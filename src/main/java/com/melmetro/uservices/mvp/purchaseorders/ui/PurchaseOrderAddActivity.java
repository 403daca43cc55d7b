/*
 * Creates or shows a purchase order built from three fragments: base info, products and other
 * info, plus a bottom button bar driven by local config. onCreate reads the intent extras and
 * starts requests for related products, categories and currencies. With an existing order it then
 * requests basic_info and detail; otherwise it builds the fragments at once through initView.
 * Bottom-bar clicks map to save, delete, review or approve. checkData merges the three fragments'
 * results, and submitOrder posts them with action "add" to depot-purchase/main. Reviewers come
 * back from OrganizationActivity through onActivityResult with result code 1002.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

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
import com.melmetro.uservices.application.SoftApplication;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购单 增加同一页面
 * */

public class PurchaseOrderAddActivity extends BaseActivity implements BFMBottomView.clickListener {
    /**
     * Raw order JSON from the intent. When it is non-empty, the order already exists and its
     * "uuid" is read from it; when it is empty, initBottomView also drops the fourth bottom
     * button.
     */
    private String jsonStr;
    private String uuid;
    private ToolbarHelper toolbarHelper;
    /**
     * Set to false when related uuids are passed in, and handed to the goods fragment when
     * initView creates it.
     */
    boolean isNew = true;
    String productFilter;
    String orderJson;
    private String otherJson;
    private String theme;
    /**
     * Parsed from the "uuids" extra and left null when that extra is empty; when non-null,
     * submitOrder replaces relation_uuid with this list.
     */
    private JSONArray relationUuids;
    ContractListFragment baseFragment;
    private ContractListFragment otherFragment;
    private LinearLayout bottomLayout;

    PurchaseOrderAddFragment goodsFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_add;
    }

    /**
     * Passes no theme or uuids, so relationUuids stays null and isNew stays true.
     */
    public static void goTo(Context context, String title, String jsonStr) {
        Intent intent = new Intent(context, PurchaseOrderAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    /**
     * uuids must be a JSON array string, because onCreate parses it with JSON.parseArray.
     */
    public static void goTo(Context context, String theme, String uuids, String title, String jsonStr) {
        Intent intent = new Intent(context, PurchaseOrderAddActivity.class);
        intent.putExtra("jsonStr", jsonStr);
        intent.putExtra("theme", theme);
        intent.putExtra("title", title);
        intent.putExtra("uuids", uuids);
        context.startActivity(intent);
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
        String title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        theme = getIntent().getStringExtra("theme");
        // Related-creation path: products for the given uuids are requested before the page is
        // built.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("uuids"))) {
            relationUuids = JSON.parseArray(getIntent().getStringExtra("uuids"));
            loadRelatedProducts();
            isNew = false;
        } else {
            isNew = true;
        }
        // Relies on initToolbar having already stored toolbarHelper; otherwise this line throws a
        // NullPointerException.
        toolbarHelper.setTitle(title);
        bottomLayout = findViewById(R.id.bottom_lv);
        loadCategories();
        loadCurrencies();
        // For an existing order the fragments are not built here, only the two detail requests are
        // sent; a new order builds its views immediately.
        if(!StringUtils.isEmpty(jsonStr)) {
            uuid = JSON.parseObject(jsonStr).getString("uuid");
            getData();
        } else
            initView();
    }

    /**
     * 合同详情布局
     * */
    final void initView() {
        // Uses orderJson as-is if it is already filled; otherwise it defaults the responsible user
        // to the logged-in user, sets rate to "1" and sets the passed theme.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(orderJson)) {
            jsonObject = JSON.parseObject(orderJson);
        } else {
            //当前负责人默认为本人
            String name=SoftApplication.instance.getUserInfo().getName();
            jsonObject.put("mix_username", name);
            jsonObject.put("mix_user_id", SoftApplication.instance.getUserInfo().getId());
            jsonObject.put("rate", "1");
            jsonObject.put("theme", theme);//工作的标题
        }
        orderJson = jsonObject.toJSONString();

        // A placeholder object keeps the other-info fragment from receiving an empty string.
        if (TextUtils.isEmpty(otherJson)) {
            otherJson = "{\"a\":\"a\"}";
        }
        otherFragment = ContractListFragment.newInstance(otherJson, "config_purchase_order_add_other");
        baseFragment = ContractListFragment.newInstance(orderJson, "config_purchase_order_add_base");
        TabItemModel subItem = new TabItemModel()
                .setConfig_id("config_purchase_order_add_product")
                .setKeyName("expenditure_add_expenditure_list")
                .setNext_keyName("expenditure_add_expenditure")
                .setNext_config_id("config_expenditure_add_expenditure")
                .setNext_config_bottom_id("config_expenditure_add_expenditure_bottom");
        // Normalises a null filter to "" before it goes to the goods fragment.
        if(StringUtils.isEmpty(productFilter)) {
            productFilter = "";
        }
        goodsFragment = PurchaseOrderAddFragment.newInstance(subItem,productFilter,isNew);
        // All three fragments go into their containers in one transaction, so they appear
        // together.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contract_base_fv, baseFragment)
                .add(R.id.contract_goods_fv, goodsFragment)
                .add(R.id.contract_other_fv, otherFragment)
                .commit();

        initBottomView();
    }

    /**
     * 底部按钮布局
     */
    private void initBottomView() {
        // Missing bottom config leaves the page without a bottom bar.
        String json = StringUtils.getConfigJson(mContext,"purchaseorders","config_purchase_add_bottom");
        if(TextUtils.isEmpty(json))
            return;

        DBUIConfigEntity entity = JSON.parseObject(json,DBUIConfigEntity.class);
        int type = entity.getConfig_type();
        // config_type 1 means the real view model sits under "data", so it is unwrapped before
        // use.
        if(type == 1)
            json = JSON.toJSONString(entity.getData());
        /**
         * 关联创建或新建采购单时，去掉 data_opt 中的第4个按钮
         * */
        if (relationUuids != null || StringUtils.isEmpty(jsonStr)) {
            // remove(3) drops the fourth entry and needs data_opt to have at least four entries.
            // Only an existing order opened without related uuids keeps that button.
            JSONArray jsonArray =  JSON.parseObject(json).getJSONArray("data_opt");
            jsonArray.remove(3);
            JSONObject jsonObject = JSON.parseObject(json);
            jsonObject.put("data_opt",jsonArray);
            json = jsonObject.toJSONString();
        }
        BFMViewModel bfmViewModel = JSON.parseObject(json,BFMViewModel.class);
        BFMBaseView bfmBaseView = null;

        // Type 2006 is a multi-button bar attached to bottomLayout. Type 2010 is a single button,
        // for which the padding and the separator line are removed.
        switch (bfmViewModel.getType()) {
            case 2006:
                bfmBaseView = new BFMBottomView2(mContext);
                ((BFMBottomView2) bfmBaseView).setBottom_lv(bottomLayout);
                ((BFMBottomView2) bfmBaseView).setClickLs(this);
                break;
            case 2010:
                bottomLayout.setPadding(0,0,0,0);
                findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
                bfmBaseView = new BFMBottomSingleButtonView(mContext);
                ((BFMBottomSingleButtonView) bfmBaseView).setClickLs(this);
                break;
        }
        bfmBaseView.setDatas(bfmViewModel, null);
        bottomLayout.addView(bfmBaseView);
    }


    @Override
    public void click(String viewId) {
        // Unknown view ids leave state at -1, so the second switch does nothing.
        int state = -1;
        switch (viewId) {
            case "purchase_order_save_draft":
                state = 0;//提交
                break;
            case "purchase_order_info_delete":
                state = 1;//删除
                break;
            case "purchase_order_info_review":
                state = 2;//审核
                break;
            case "purchase_order_info_closing":
                state = 3;//审核通过
                break;
        }
        switch (state) {
            case 0://默认创建方式
                if(checkData() == null) return;
                //直接提交的是没有经过审核的采购订单
                submitOrder(checkData(), 0,"",null);
                break;
            case 1:
                // The dialog listener receives 1 here for delete and 2 below for approval.
                showConfirmDialog(1,"是否删除该采购订单？");
                break;
            case 2:
                if(checkData() == null) return;
                // Validates first so the user isn't sent to pick reviewers for an incomplete form.
                // The picker's result comes back to onActivityResult; IS_SINGLE_SELECT chooses
                // mode 1 or 2.
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, 0, null,
                        AppConstants.IS_SINGLE_SELECT?1:2);
                break;
            case 3://审核通过
                if(checkData() == null) return;
                showConfirmDialog(2,"是否要将该采购单审核通过？");
                break;
        }
    }

    /**
     * 汇总各部分填写的数据，任一部分无效时返回null
     * */
    final JSONObject checkData() {
        // The fragments are checked in order base, goods, other, and the first null result aborts
        // with null. Because of the later putAll calls, goods keys overwrite base keys of the same
        // name, and other-info keys overwrite both.
        JSONObject params = baseFragment.getResult();
        if(params==null)
            return null;
        // Copies the *_desc values under the field names bill_type, payment_method and
        // payment_type.
        params.put("bill_type", params.get("cost_type_desc"));
        params.put("payment_method", params.get("income_method_desc"));
        params.put("payment_type", params.get("income_type_desc"));
        //关联类型，0无关联，有relation_uuid时为2
        params.put("relation_type", "0");
        if (!StringUtils.isEmpty(params.getString("relation_uuid"))) {
            params.put("relation_type", "2");
        }
        JSONObject goodsJson = goodsFragment.getResult();
        if(goodsJson==null)
            return null;
        // Assumes the goods result always has product_info. An item with no parent_uuid gets ""
        // for both parent_uuid and parent_theme, e.g. {"name":"x"} becomes
        // {"name":"x","parent_uuid":"","parent_theme":""}.
        JSONArray product_info = goodsJson.getJSONArray("product_info");
        for (int i = 0; i < product_info.size(); i++) {
            if (product_info.getJSONObject(i).getString("parent_uuid") == null) {
                product_info.getJSONObject(i).put("parent_uuid", "");
                product_info.getJSONObject(i).put("parent_theme", "");
            }
        }
        goodsJson.put("product_info", product_info);
        params.putAll(goodsJson);
        JSONObject otherJson = this.otherFragment.getResult();
        if (otherJson == null)
            return null;
        params.putAll(otherJson);
        KLog.e("goodObj=" + goodsJson.toJSONString());
        return params;
    }

    /**
     * 提交数据
     * @param data
     */
    final void submitOrder(JSONObject data, int subType, String auditRemark, List<OrgModel> orgModels) {
        // subType 0 is a plain submit. subType 1 adds the review remark, the assignee ids taken
        // from orgModels, and the full orgModels list.
        if(data==null)
            return;
        data.put("submit_type", subType);
        if (subType == 1) {
            data.put("audit_remark", auditRemark);
            data.put("assign_id", UiUtils.extractOrgIds(orgModels));
            data.put("list", orgModels);
        }
        // With related uuids, this list replaces any relation_uuid from the base fragment, and
        // relation_type is set to match it.
        if (relationUuids != null) {
            // Copies the uuids as strings, so relation_uuid is sent as a list of strings.
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < relationUuids.size(); i++) {
                ids.add(relationUuids.get(i).toString());
            }
            data.put("relation_uuid", ids);
            data.put("relation_type", "2");
        }
        KLog.e("创建采购订单:" + data.toJSONString());
        // The callback gets subType so it can tell a plain submit from a submit for review.
        DBNetReqModel dbNetReqModel = new DBNetReqModel().setDesc("创建采购订单").setTime(System.currentTimeMillis()).setAction("add").setUrlPath("depot-purchase/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, data, new PurchaseOrderAddSubmitCallback(this, subType));
    }

    /**
     * Only called when relationUuids is non-null; sends all related uuids in one
     * "relation_product" request.
     */
    private void loadRelatedProducts() {
        DBNetReqModel dbNetReqModel = new DBNetReqModel().setDesc("采购单分类").setTime(System.currentTimeMillis()).setAction("relation_product").setUrlPath("depot-purchase/main");
        JSONObject data = new JSONObject();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < relationUuids.size(); i++) {
            ids.add(relationUuids.get(i).toString());
        }
        data.put("uuid", ids);
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, data, new ProductListCallback(this));
    }

    /**
     * 请求采购分类
     * */
    private void loadCategories() {
        DBNetReqModel dbNetReqModel = new DBNetReqModel().setDesc("采购单分类").setTime(System.currentTimeMillis()).setAction("category").setUrlPath("depot-purchase/main");
        // The category request sends no body; its result goes to PurchaseDetailCallback.
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, null, new PurchaseDetailCallback(this));
    }

    /**
     * 请求采购单币种类型
     * */
    private void loadCurrencies() {
        DBNetReqModel dbNetReqModel = new DBNetReqModel().setDesc("采购单币种").setTime(System.currentTimeMillis()).setAction("currency").setUrlPath("depot-purchase/main");
        // The currency request also sends no body; its result goes to PurchaseSummaryCallback.
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, null, new PurchaseSummaryCallback(this));
    }

    /**
     * eventbus传递消息处理
     * @param eventMessage
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
        eventMessage.getStringValue();
    }


    private void initEventBus() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initEventBus so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 carries the chosen reviewers as a JSON array of OrgModel, plus an
        // attachment JSON array and a remark. An empty reviewer list shows a toast and stops;
        // otherwise the form is checked again and submitted with subType 1.
        if (resultCode == 1002 && data != null) {
            String json = data.getStringExtra("data");
            String audit_attachment = data.getStringExtra("audit_attachment");
            String remark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(json))
                return;
            List<OrgModel> orgModels = JSON.parseArray(json, OrgModel.class);
            if (orgModels == null || orgModels.size() <= 0) {
                ToastUtils.showToast(mContext, "没有可选的提审人~.~");
                return;
            }
            JSONObject params = checkData();
            if(params == null)
                return;
            params.put("audit_attachment", JSON.parseArray(audit_attachment));
            submitOrder(params,1,remark,orgModels);
        }
    }

    /**
     * 获取数据
     * */
    private void getData() {
        // Without a uuid nothing is requested, and without an ApiService a network-disabled toast
        // is shown. Otherwise "basic_info" and "detail" are sent with the same uuid body, and each
        // has its own callback.
        if(TextUtils.isEmpty(uuid))
            return;

        ApiService apiService = RestApiRxJavaMagager.getApiService();
        if(apiService==null){
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }

        DBNetReqModel dbNetReqModel = new DBNetReqModel();
        dbNetReqModel.setAction("basic_info");
        JSONObject paramsObj=new JSONObject();
        paramsObj.put("uuid", uuid);
        dbNetReqModel.setUrlPath("depot-purchase/main");//采购订单
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, paramsObj, new PurchaseOrderAddInfoCallback(this));

        DBNetReqModel productInfoRequest = new DBNetReqModel();
        productInfoRequest.setAction("detail");
        productInfoRequest.setUrlPath("depot-purchase/main");
        RequestQueue.sendRequestWithCallback(mContext, productInfoRequest, paramsObj, new PurchaseOrderAddProductCallback(this));
    }

    private void showConfirmDialog(final int submitType, String title) {
        // Only the positive button has a handler; it passes submitType on to
        // PurchaseOrderDeleteDialogListener.
        new MaterialDialog.Builder(mContext)
                .content((CharSequence) title)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new PurchaseOrderDeleteDialogListener(this,submitType))
                .show();
    }

    /**
     * 删除采购订单
     * */
    final void deleteOrder(){
        String action="delete";
        JSONObject paramsObj=new JSONObject();
        // With an empty uuid the delete request is sent with an empty body.
        if(!StringUtils.isEmpty(uuid))
            paramsObj.put("uuid", uuid);
        DBNetReqModel dbNetReqModel = new DBNetReqModel().setDesc("删除采购订单").setTime(System.currentTimeMillis()).setAction(action).setUrlPath("depot-purchase/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, paramsObj, new PurchaseOrderDeleteCallback(this));
    }

    /**
     * 获取采购单的总价
     *
     */
    public double getTotalAmount() {
        // baseFragment is null until initView has run, so this call needs the fragments to exist.
        return baseFragment.getAmount();
    }

}
