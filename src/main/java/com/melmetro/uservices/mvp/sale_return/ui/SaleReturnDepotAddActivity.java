/*
 * Builds a new sale-return warehouse-entry form from three fragments and a configured bottom bar,
 * then submits it. start packs the launch values into the Intent and onCreate reads them back.
 * With no uuid the form is shown at once; otherwise a related-product request goes out first, and
 * its callback is handed this activity. Bottom-bar keys either open reviewer selection, whose
 * result comes back through onActivityResult into submit with type 1, or show a confirm dialog
 * carrying type 2. checkData merges the three fragments' results, and submit posts them with the
 * action "add".
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Implements the bottom bar's click listener so that initBottomView can register the activity
 * itself as the target of click(key).
 */
public class SaleReturnDepotAddActivity extends BaseActivity implements BFMBottomView.clickListener {

    private String uuid;
    private int type;
    private String realTheme,uuidTheme;
    private String jsonStr;
    private LinearLayout bottomLv;
    // 配置表里 底栏对应的id
    private String configBottomId;
    private ConfigFormFragment baseFragment,otherFragment;
    private SaleReturnDepotGoodFragment goodsFragment;
    /**
     * productKey and json have package access, so other classes in this package can set them
     * before initView runs. A non-empty json replaces the default header values that initView
     * would otherwise build.
     */
    String productKey;
    private String baseConfigId;
    String json;
    /**
     * Source for the extra-info fragment; when it is empty, initView substitutes a one-key
     * placeholder object.
     */
    private String otherJson;
    private ToolbarHelper toolbarHelper;


    /**
     * Each argument goes into an extra under a fixed key that onCreate reads back; type is read
     * with a default of 0 when absent.
     */
    public static void start(Context context,
                             String title,
                             int type,
                             String uuid,
                             String uuidTheme,
                             String realTheme,
                             String jsonStr,
                             String config_bottom_id) {
        Intent starter = new Intent(context, SaleReturnDepotAddActivity.class);
        starter.putExtra("uuid", uuid);
        starter.putExtra("jsonStr", jsonStr);
        starter.putExtra("title", title);
        starter.putExtra("uuidTheme", uuidTheme);
        starter.putExtra("realTheme", realTheme);
        starter.putExtra("type", type);
        starter.putExtra("config_bottom_id", config_bottom_id);
        context.startActivity(starter);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_depot_add;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra("uuid");
        uuidTheme = getIntent().getStringExtra("uuidTheme");
        realTheme = getIntent().getStringExtra("realTheme");
        String title = getIntent().getStringExtra("title");
        jsonStr = getIntent().getStringExtra("jsonStr");
        // Relies on toolbarHelper having already been stored by initToolbar; if that had not
        // happened first, this call would throw a NullPointerException.
        toolbarHelper.setTitle(title);
        configBottomId = getIntent().getStringExtra("config_bottom_id");
        type = getIntent().getIntExtra("type",0);
        bottomLv = (LinearLayout) findViewById(R.id.bottom_lv);
        // The base form's config id is fixed here, while the bottom bar's config id comes from the
        // caller.
        baseConfigId = "config_depot_in_sell_sales_return_add_base";
        initData();
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("\u8be6\u60c5");
        this.toolbarHelper = toolbarHelper;
    }


    private void initData() {
        if (TextUtils.isEmpty(uuid)) {//没有uuid时直接展示
            initView();
        } else {
            loadRelatedProducts();//有uuid时先查询关联产品，再刷新视图
        }
    }

    /**
     * Not private, so other code in this package can trigger it. Calling it a second time adds
     * another set of fragments to the same containers and another bottom bar.
     */
    final void initView() {
        JSONObject obj = new JSONObject();
        if (!TextUtils.isEmpty(json)) {
            obj = JSON.parseObject(json);
        }else {
            // Defaults for a fresh form are the current user's name, today's date and the current
            // time. The keys inside the uuid check are added only when the form is linked to a
            // source record.
            obj.put("mix_user_name", SoftApplication.instance.getUserInfo().getName());
            obj.put("mix_date", DateUtils.getCurrentDate());
            obj.put("delivery_time",DateUtils.getCurrentTime()); // 出库日期
            if(!TextUtils.isEmpty(uuid)){
                obj.put("relation_theme",uuidTheme);
                // "theme" is stored only when realTheme is set; the value stored is realTheme.
                if (!TextUtils.isEmpty(realTheme)) obj.put("theme", realTheme);
                obj.put("depot_in_category", "\u9000\u8d27\u5165\u5e93");
            }
        }

        // The default or given object is written back to json, so later reads of the field see the
        // values actually handed to the base fragment.
        json = obj.toJSONString();

        baseFragment = ConfigFormFragment.newInstance(json, baseConfigId);

        // The tab model gives the goods fragment its list and item keys and the config ids used
        // when adding a product.
        TabItemModel tabItemModel = new TabItemModel().setKeyName("depot_add_product_list").setNext_keyName("depot_add_product");
        tabItemModel.setNext_config_id("config_sell_sales_return_depot_in_add_product");
        tabItemModel.setNext_config_bottom_id("config_depot_out_add_product_bottom");

        goodsFragment = SaleReturnDepotGoodFragment.newDepotGoodInstance(productKey, tabItemModel, type, uuid, true);

        if(TextUtils.isEmpty(otherJson)){
            otherJson = "{\"a\":\"a\"}";
        }
        otherFragment = ConfigFormFragment.newInstance(otherJson, "config_depot_out_add_other");
        // All three fragments are added in one transaction. checkData later reads their results,
        // so it assumes this has already run.
        getSupportFragmentManager().beginTransaction().add(R.id.contract_base_fv, baseFragment).add(R.id.contract_goods_fv, goodsFragment).add(R.id.contract_other_fv, otherFragment).
                commit();

        initBottomView();
    }
    /**
     * 动态的生成底栏view
     */
    private void initBottomView() {
        String dataJson = StringUtils.getConfigJson(mContext, "depot", configBottomId);
        // No stored config means no bottom bar and therefore no click callbacks.
        if (TextUtils.isEmpty(dataJson)) return;
        DBUIConfigEntity configEntity = JSON.parseObject(dataJson, DBUIConfigEntity.class);
        // With config_type 1, only the entry's data member is re-serialised and parsed as the bar
        // model; any other type parses the whole stored JSON as the model.
        if (configEntity.getConfig_type() == 1) {
            dataJson = JSON.toJSONString(configEntity.getData());//动态配置
        }
        BFMViewModel bfmViewModel = JSON.parseObject(dataJson, BFMViewModel.class);
        BFMBottomView2 bottomView = new BFMBottomView2(mContext);
        bottomView.setBottom_lv(bottomLv);
        bottomView.setClickLs(this);//一定要设置按钮点击事件监听,否则不会走 click方法回调
        bottomView.setDatas(bfmViewModel, null);
        bottomLv.addView(bottomView);
    }


    /**
     * Asks for the products linked to uuid with category "1"; the reply goes to
     * SaleReturnDepotLoadCallback, which is given this activity.
     */
    private void loadRelatedProducts() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("relation_uuid",uuid);
        jsonObject.put("category","1");
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("\u9500\u552e\u9000\u8d27\u5165\u5e93\u5173\u8054\u4ea7\u54c1").setTime(System.currentTimeMillis())
                .setAction("relation_product").setUrlPath("depot-in-warehouse/main");

        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new SaleReturnDepotLoadCallback(this));

    }


    //底栏按钮的点击事件
    @Override
    public void click(String key) {
        // The three review keys share one path: the form must pass checkData before reviewer
        // selection opens, and the selection returns through onActivityResult.
        switch (key) {
            case "depot_out_review":
            case "depot_in_review":
            case "depot_transfer_review":
                if(checkData() == null){
                    return;
                }
                // Passes 2 when AppConstants.IS_SINGLE_SELECT is false and 1 when it is true.
                OrganizationActivity.goTo(mActivity, AppConstants.selectOrganizationText, 0, null,
                        !AppConstants.IS_SINGLE_SELECT ? 2 : 1);
                break;
            case "depot_out_closing":
                // Type 2 travels with the dialog's confirm listener, and cancel has its own
                // listener. Keys not listed here do nothing.
                showTipsDialog("\u662f\u5426\u8981\u5c06\u8be5\u9000\u8d27\u5355\u5ba1\u6838\u901a\u8fc7\uff1f", 2);
                break;
            default:
                break;
        }

    }

    private void showTipsDialog(String message,final int mType) {
        new MaterialDialog.Builder(mContext)
                .content(message)
                .positiveText("\u786e\u8ba4")
                .negativeText("\u53d6\u6d88")
                .onPositive(new DepotAddDialogListener(this, mType))
                .onNegative(new SaleReturnDepotCancelListener(this))
                .build().show();
    }

    /**
     * Returns null if the base or goods fragment gives no result, which stops both review and
     * submit; the other-info result is optional. Because of putAll, goods values and then other
     * values overwrite base values under the same key.
     */
    private JSONObject checkData() {

        JSONObject obj = baseFragment.getResult();
        if (obj == null) return null;
        JSONObject objGoods = goodsFragment.getResult();
        if (objGoods == null) return null;
        obj.putAll(objGoods);
        JSONObject objOther = otherFragment.getResult();
        if (objOther != null)
            obj.putAll(objOther);
        KLog.e(obj);
        return obj;
    }

    /**
     * Re-runs checkData so the payload reflects the form at submit time. It then adds submit_type,
     * the remark only when it is non-empty, relation_uuid only for linked forms, and the reviewers
     * both as an id field and as the full list.
     */
    final void submit(int mType,String audit_remark,List<OrgModel> orgModels) {

        JSONObject obj = checkData();
        if (obj == null) return;
        obj.put("submit_type",mType);

        if(!TextUtils.isEmpty(audit_remark)) obj.put("audit_remark",audit_remark);
        //如果不为空 说明有关联服务,在提交的时候要带上relation_uuid
        if(!TextUtils.isEmpty(uuid)) obj.put("relation_uuid",uuid);

        if(orgModels != null){
            obj.put("audit_userid", UiUtils.extractOrgIds(orgModels));
            obj.put("list",orgModels);
        }
        DBNetReqModel reqModel = new DBNetReqModel().setDesc("\u521b\u5efa").setTime(System.currentTimeMillis())
                .setAction("add").setUrlPath("depot-in-warehouse/main");
        //通过异步回调形式发送请求
        RequestQueue.sendRequestWithCallback(mContext, reqModel, obj, new SubmitResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 with data is handled. An empty data string returns silently, while
        // a list that parses as null or empty shows a toast instead of submitting.
        if (resultCode == 1002 && data != null) {
            String OrgArray = data.getStringExtra("data");
            String reviewRemark = data.getStringExtra("remark");
            if (TextUtils.isEmpty(OrgArray)) return;
            List<OrgModel> orgModels = JSON.parseArray(OrgArray, OrgModel.class);
            if(orgModels == null || orgModels.size() <=0){
                ToastUtils.showToast(mContext,"\u6ca1\u6709\u53ef\u9009\u7684\u63d0\u5ba1\u4eba~.~");
                return;
            }
            // Submissions that come from reviewer selection use type 1, together with the chosen
            // reviewers and remark.
            submit(1, reviewRemark,orgModels);

        }
    }
}
