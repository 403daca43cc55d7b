/*
 * Shows the details of either a customer or a contract, depending on the configId extra, and lets
 * the user act on it. getData posts a "detail" request to contract/main or customer/main and
 * passes the isRe flag on to CustomerInfoLoadCallback. The JSON held in infoEntity then drives
 * three things: the switch between empty view and data view with the exMap delete flags, a tab
 * pager built from a permission-filtered config, and a bottom action bar. EventBus messages switch
 * tabs and reload, or start the add-product and add-materiel flows. An onActivityResult with code
 * 1002 submits an "assign" operation. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.list.CustomerFragmentAdapter;
import com.melmetro.uservices.tabs.list.TabIndicatorAdapter;
import com.melmetro.uservices.mvp.charge.ui.ChargeAddActivity;
import com.melmetro.uservices.mvp.customer.model.ContractGoodReq;
import com.melmetro.uservices.mvp.customer.model.CutomerInfoModel;
import com.melmetro.uservices.mvp.partmine.model.SpareApplyChildModel;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanAddActivity;
import com.melmetro.uservices.mvp.work.model.OrgModel;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewOpt;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述	: 客户及合同详情界面
 */

public class CustomerInfoActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ToolbarHelper toolbarHelper;
    private LinearLayout bottomLayout ;
    RefreshLayout refreshLayout;
    private List<TabItemModel> tabItems = new ArrayList<>();
    private CustomerFragmentAdapter pagerAdapter ;
    private View dataView ;
    private View emptyView ;
    private ImageView emptyImage ;
    private TextView emptyMsg ;
    private TabIndicatorAdapter tabAdapter ;
    /**
     * Tab id, not pager position, that should open after the first tab build; getTabPosition
     * converts it, and -1 means no preference.
     */
    private int selectTab = -1 ;
    /**
     * Status value read from base_info on the last initData; -1 until data has loaded.
     */
    private int status = -1 ;
    private BFMBottomView2 bottomView ;
    /**
     * Delete-permission flags exposed through getExMap; initData replaces this with a new map on
     * every call, before the null check.
     */
    private Map<String,Object> exMap ;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // For contracts this title is later replaced, first in onCreate and then by the status
        // text in initBottomView.
        toolbarHelper.setTitle("客户详情");
        this.toolbarHelper = toolbarHelper ;
        toolbarHelper.getTitleView().setMaxEms(13);
    }

    String uuid ;
    private String configId , configBottomId ;
    /**
     * configId selects both the request endpoint in getData and the tab config in initViewData;
     * configBottomId selects the bottom bar config.
     */
    public static void goTo(Context context, String uuid,String configId,String configBottom) {
        Intent intent = new Intent(context, CustomerInfoActivity.class) ;
        intent.putExtra("uuid",uuid);
        intent.putExtra("configId",configId);
        intent.putExtra("configBottomId",configBottom);
        context.startActivity(intent);
    }
    /**
     * Always opens the contract configuration; selectTab is a tab id such as a TabItemModel id,
     * not an index.
     */
    public static void goToTab(Context context,int selectTab, String uuid) {
        Intent intent = new Intent(context, CustomerInfoActivity.class) ;
        intent.putExtra("uuid",uuid);
        intent.putExtra("select_tab",selectTab);
        intent.putExtra("configId","config_contract_info_tab");
        intent.putExtra("configBottomId","config_contract_info_bottom");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magicIndicator = findViewById(R.id.magic_tab);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottom_lv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        dataView = findViewById(R.id.data_rv);

        emptyView = findViewById(R.id.empty_view);
        emptyImage = findViewById(R.id.item_empty_image);
        emptyMsg = findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");
        // Stays hidden until initBottomView has data and a bottom config to show.
        bottomLayout.setVisibility(View.GONE);
        initRefresh();
        selectTab = getIntent().getIntExtra("select_tab",-1);
        uuid = getIntent().getStringExtra("uuid");
        configId = getIntent().getStringExtra("configId") ;
        configBottomId = getIntent().getStringExtra("configBottomId") ;
        // configId must be supplied by the caller, because equals is called on it directly here
        // and in several later methods.
        if(configId.equals("config_contract_info_tab")) {
            toolbarHelper.setTitle("合同详情");
        }
        initEventBus();
        // The empty view stays visible until a load sets infoEntity and initData swaps the two
        // views.
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        getData(false);
    }
    private void initRefresh(){
        // Pull-to-refresh only; the listener receives this activity so it can trigger the reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setTextSizeTitle(15.0F));
        refreshLayout.setOnRefreshListener(new CustomerInfoRefreshListener(this));
    }

    /**
     * isRe false is the first load: it builds the data flags, the bottom bar and then the tabs.
     * isRe true is a reload: the tabs are kept, and the bottom bar is rebuilt from the fresh
     * infoEntity.
     */
    final void init(boolean isRe){
        if(isRe) {
            refreshData();
            initBottomView();
            return ;
        }
        initData();
        initBottomView();
        initViewData();
    }

    private void refreshData(){
        initData();
        // initViewData returns at once when tabAdapter exists, so on a reload this mainly posts
        // CODE_20190301 for other subscribers, and only when data arrived.
        if(infoEntity!=null) {
            initViewData();
            EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190301));
        }
    }
    /**
     * Maps base_info.status to the flags. Status 1 sets both status_good_del and status_charge_del
     * to 1. Status 2 or 3 sets only status_charge_del to 1. Any other value leaves both at 0. For
     * example, status 3 gives {status_good_del:0, status_charge_del:1}.
     */
    private void initData(){
        exMap = new HashMap<>();
        if(infoEntity==null){
            emptyView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            return ;
        }
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        exMap.clear();
        exMap.put("status_good_del",0);
        exMap.put("status_charge_del",0);
        // base_info must be present here; fastjson's getIntValue yields 0 when the status key is
        // absent, which lands in no case.
        status = infoEntity.getJSONObject("base_info").getIntValue("status");
        switch (status){
            case 1:
                exMap.put("status_good_del",1);
                exMap.put("status_charge_del",1);
                break;
            case 2:
            case 3:
                exMap.put("status_charge_del",1);
                break;
        }

    }
    private void initViewData(){
        if(infoEntity==null) return ;
        // The tab set is built only once per activity instance, because tabAdapter is non-null
        // after the first successful build.
        if(tabAdapter!=null) {
            return ;
        }
        String dataJson = StringUtils.getConfigJson(this,  configId);
        if(TextUtils.isEmpty(dataJson)) return ;
        // The named config's "data" array lists one entry per candidate tab, in display order.
        JSONArray array = JSON.parseObject(dataJson).getJSONArray("data") ;
        for (int i = 0; i < array.size(); i++) {
            TabItemModel model = JSON.parseObject(array.getJSONObject(i).toJSONString(), TabItemModel.class) ;
            // Tab 2011 is dropped when base_info.hasShowProcess is 0 or absent.
            if(model.getId()==2011 && infoEntity.getJSONObject("base_info").getIntValue("hasShowProcess")==0){
                continue ;
            }
            if(StringUtils.isEqual("config_customer_info_contract",model.getConfig_id()) && !WorkDbHelper.hasPermission("look_contract_money")) {// 账单查看权限
                // Without the money permission the contract tab is kept but pointed at a config
                // that omits amounts, instead of being removed.
                model.setConfig_id("config_customer_info_contract_look_money");
            }
            // The tabs below are removed entirely by keyName when the matching permission is
            // missing.
            if((TextUtils.equals("charges",model.getKeyName()) || TextUtils.equals("charge",model.getKeyName())) &&
                    !WorkDbHelper.hasPermission("look_contract_charge_record")){// 收费记录查看权限
               continue;
            }
            if(TextUtils.equals("charge_out",model.getKeyName()) && !WorkDbHelper.hasPermission("look_contract_pay_record")){// 付费记录查看权限
                continue;
            }
            if(TextUtils.equals("materiel",model.getKeyName()) && !WorkDbHelper.hasPermission("look_contract_material")){// 物料查看权限
                continue;
            }
            if((TextUtils.equals("invoice",model.getKeyName()) || TextUtils.equals("invoice_record",model.getKeyName())) && !WorkDbHelper.hasPermission("look_contract_invoice_record")){// 发票记录查看权限
                continue;
            }

            tabItems.add(model);
        }
        // tabItems holds only the tabs that survived filtering, and the fragment adapter receives
        // the record uuid as its work number.
        pagerAdapter = new CustomerFragmentAdapter(getSupportFragmentManager(), tabItems, this);
        pagerAdapter.setWorkNo(uuid);
        viewPager.setAdapter(pagerAdapter);
        tabAdapter = new TabIndicatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if(selectTab!=-1) {
            // selectTab is cleared after use so it applies only once; an id that matches no tab
            // falls back to position 0.
            viewPager.setCurrentItem(getTabPosition(selectTab));
            selectTab = -1 ;
        }
    }

    /**
     * Builds or refreshes the bottom action bar. Server-supplied progress_button entries are
     * passed as extra options beside the local config's operations.
     */
    private void initBottomView(){
       if(infoEntity==null || TextUtils.isEmpty(configBottomId)){
           return ;
       }
        List<BFMViewOpt>  actions = null ;
       if(infoEntity.getJSONArray("progress_button")!=null && infoEntity.getJSONArray("progress_button").size()>0){
           actions = JSON.parseArray(infoEntity.getJSONArray("progress_button").toJSONString(), BFMViewOpt.class);
       }
       String dataJson = StringUtils.getConfigJson(mContext,  configBottomId);
       if(TextUtils.isEmpty(dataJson)) return ;
       JSONObject baseInfo = null ;
       // For contracts, a new baseInfo carrying is_op and status_desc replaces the server object
       // before it reaches the bottom view.
       if(configBottomId.equals("config_contract_info_bottom")){
           if(infoEntity.getJSONObject("base_info")==null){
               bottomLayout.setVisibility(View.GONE);
               return ;
           }
           baseInfo = infoEntity.getJSONObject("base_info") ;
           int is_op = baseInfo.getIntValue("is_op") ;
           // Unlike getIntValue, getInteger is unboxed here, so base_info must contain status.
           int status = baseInfo.getInteger("status") ;
           String status_desc = baseInfo.getString("status_desc") ;
           String process = baseInfo.getString("process") ;
           String rest_money = baseInfo.getString("rest_money") ;// 剩余金额
           baseInfo = new JSONObject();
           baseInfo.put("is_op",2);// 是否有操作权限
           // is_op defaults to 2, and the server value is kept only when status is 1. For example,
           // status 2 with is_op 1 still sends is_op 2.
           if(status==1) {
               baseInfo.put("is_op",is_op);
           }
           KLog.d("status_dest= " + status);
           baseInfo.put("status_desc",status);
           if(!TextUtils.isEmpty(process)){
               // The title shows the process in brackets, for example status_desc "A" with process
               // "3/5" gives "A(3/5)".
               status_desc = status_desc + "("+process+")" ;
           }
           toolbarHelper.setTitle(status_desc);

           JSONObject object = JSON.parseObject(dataJson) ;
           JSONObject data = object.getJSONObject("data") ;
           JSONArray array = data.getJSONArray("data_opt") ;
           /* 剩余金额不大于0时，清空最后一个操作项的权限 */
           if(StringUtils.toDouble(rest_money)<=0){
               // data_opt must be non-empty; only its last entry is changed, for example
               // rest_money "0.00" gives 0, which is not greater than 0.
               array.getJSONObject(array.size()-1).put("role","");
           }
           data.put("data_opt",array);
           // The config is serialised again so the parsing below sees the edited data_opt.
           dataJson = object.toJSONString() ;
       }
       bottomLayout.setVisibility(View.VISIBLE);
       // The view is created and attached only once; later calls reuse it and only replace its
       // data, options and listener.
       if(bottomView==null){
           bottomView = new BFMBottomView2(this) ;
           bottomView.setBottom_lv(bottomLayout);
           bottomLayout.addView(bottomView);
       }
       DBUIConfigEntity ui = JSON.parseObject(dataJson, DBUIConfigEntity.class);
       // When config_type is 1, the view model is parsed from the data member instead of the whole
       // config document.
       if (ui.getConfig_type() == 1) {
           dataJson = JSON.toJSONString(ui.getData());
       }
       BFMViewModel model = JSON.parseObject(dataJson, BFMViewModel.class);
       bottomView.setExtOptes(actions);
        // baseInfo is null for non-contract bottom configs, so the view gets null in that case.
        bottomView.setDatas(model,baseInfo==null?null:baseInfo.toJSONString());
       bottomView.setClickLsWithUuid(new CustomerInfoBottomClickListener(this));
    }

    /**
     * 添加采购计划
     */
    final void goPurchasePlan(){
        PurchasePlanAddActivity.goToContractAdd(mContext,"采购计划",uuid);
    }

    /**
     * 添加费用
     */
    final void goChargeAdd() {
        // Requires loaded data, because infoEntity is dereferenced without a null check.
        JSONObject product_list = infoEntity.getJSONObject("product_list") ;
        if(product_list==null){
            ToastUtils.showToast(mContext,"数据错误，请重试！");
            return ;
        }
        // This removes "list" from a copy, so the cached infoEntity keeps its products for
        // containsProduct.
        product_list = product_list.clone();
        product_list.remove("list");
        String obj_id = "" ;
        if(infoEntity!=null) {
            // base_info.customer_id is sent as the object id for the new charge.
            obj_id =  infoEntity.getJSONObject("base_info").get("customer_id").toString();
        }
        ChargeAddActivity.goTo(mContext,"添加费用",uuid,obj_id,product_list.toJSONString(),"config_charge_add_bottom");
    }

    /**
     * 创建工单
     */
    final void goWorkAdd() {
        JSONObject base_info = infoEntity.getJSONObject("base_info");
        // For a customer, the work order is prefilled from base_info and the first address only,
        // and no record uuid is passed. For a contract, base_info is mapped straight onto the
        // model and the contract uuid is passed.
        if (configId.equals("config_customer_info_tab")) {
            CutomerInfoModel model = new CutomerInfoModel() ;
            model.setCustomer(base_info.getString("account_name"));
            model.setCustomer_id(base_info.getString("id"));
            model.setPhone(base_info.getString("mobile"));
            // Combined display value in the form "name-mobile", for example "Li-138".
            model.setCustomer_and_phone(base_info.getString("account_name")+"-"+base_info.getString("mobile"));

            JSONArray addresses = infoEntity.getJSONArray("address") ;
            if(addresses!=null && addresses.size()>0) {
                JSONObject info = addresses.getJSONObject(0) ;
                model.setAddress_id(info.getString("address_id"));
                model.setLat(info.getDouble("lat"));
                model.setLon(info.getDouble("lon"));
                model.setContact(info.getString("conact_name"));
                model.setContact_phone(info.getString("mobile_phone"));
                model.setComplete_address(info.getString("complete_address"));
            }
            WorkAddActivity.goTo(mContext,"创建工单",null,JSON.toJSONString(model),"config_work_add_bottom");
        }else {
            CutomerInfoModel model = JSON.parseObject(base_info.toJSONString(), CutomerInfoModel.class) ;
            WorkAddActivity.goTo(mContext,"创建工单",uuid,JSON.toJSONString(model),"config_work_add_bottom");
        }
    }

    /**
     * 操作确认
     */
    final void showConfirmDialog(final String optAction, final String msg){
        // Only the positive button acts, by handing optAction to the confirm listener; the cancel
        // button just dismisses the dialog.
        new MaterialDialog.Builder(mContext).content(msg)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new CustomerInfoConfirmListener(this,optAction))
                .show();
    }

    /**
     * Root of the last detail response; it is null until a load fills it, and the view builders
     * check it before use.
     */
    JSONObject infoEntity ;
    public JSONObject getInfoEntity() {
        return infoEntity;
    }
    public Map<String, Object> getExMap() {
        return exMap;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The toolbar right title is matched here but triggers no action.
            case R.id.toolbar_right_title:
                break;
        }
    }

    final void getData(boolean isRe) {
        // With no uuid nothing is requested, so the empty view from onCreate stays.
        if(TextUtils.isEmpty(uuid)){
            return ;
        }
        ApiService restApi = RestApiRxJavaMagager.getApiService();
        if (restApi == null) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.network_disable));
            return;
        }
        DBNetReqModel reqModel = new DBNetReqModel();
        reqModel.setAction("detail");
        JSONObject obj = new JSONObject();
        // The contract endpoint identifies the record by "uuid" and the customer endpoint by "id",
        // both under the "detail" action.
        if (configId.equals("config_contract_info_tab")) {
            obj.put("uuid", uuid);
            reqModel.setUrlPath("contract/main");
        } else {
            obj.put("id", uuid);
            reqModel.setUrlPath("customer/main");
        }
        // isRe travels with the callback so the response can choose between a first build and a
        // reload.
        RequestQueue.sendRequestWithCallback(mContext, reqModel, obj, new CustomerInfoLoadCallback(this,isRe));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        int iValue = msg.getIntValue();
        String sValue = msg.getStringValue();
        Object objValue = msg.getObjectValue();
        // CODE_20190302 and CODE_2019042401 are handled the same way: switch to the tab whose id
        // is iValue unless it is -1, then reload as a refresh.
        if (key == RequestCodes.CODE_20190302) {
            if(iValue!=-1) {
                viewPager.setCurrentItem(getTabPosition(iValue));
            }
            getData(true);
        } else if (key == RequestCodes.CODE_2019042401) {
            if (iValue != -1) {
                viewPager.setCurrentItem(getTabPosition(iValue));
            }
            getData(true);
        } else if (key == RequestCodes.CODE_20190403) {
            // objValue must be an Integer, since it is unboxed by the cast; only the value 201909
            // is handled, and other values are ignored.
            if((int)objValue != 201909) return ;
            if(configId.equals("config_customer_info_tab")){// 在客户详情中添加产品
                if (TextUtils.isEmpty(sValue)) {
                    return;
                }
                SpareApplyChildModel productModel = JSON.parseObject(sValue, SpareApplyChildModel.class);
                if(productModel==null) return ;
                JSONObject intent = new JSONObject();
                intent.put("account_id",uuid);
                intent.put("prod_id", productModel.getId());
                intent.put("class_id", productModel.getClass_id());
                intent.put("brand_id", productModel.getBrand_id());
                intent.put("product_name", productModel.getName());
                intent.put("product_brand", productModel.getBrand_name());
                intent.put("prod_series", productModel.getModel_name());
                intent.put("bill_type", "1");
                // Opens the customer product form prefilled from the chosen product, with
                // bill_type "1".
                CustomerGoodAddActivity.goTo(mContext, "添加产品", intent.toJSONString(), "config_work_add_product","config_work_add_product_bottom");
            }else if(configId.equals("config_contract_info_tab")){ // 在合同的产品列表中添加产品
                addContractGood(sValue);
            }

        }else if(key==RequestCodes.CODE_2020030401){// 物料添加
            if (TextUtils.isEmpty(sValue)) {
                return;
            }
            SpareApplyChildModel productModel = JSON.parseObject(sValue, SpareApplyChildModel.class);
            if(productModel==null) return ;
            // Adds the chosen materiel to this contract on the server; no duplicate check is made
            // here.
            addMateriel( productModel.getId());
        }
    }

    /**
     * 当前产品是否已经添加过
     */
    private boolean containsProduct(String pId){
        if(infoEntity==null) return false ;
        // Reads the cached infoEntity, which keeps its list because goChargeAdd removes it only
        // from a clone; product_list must be present once infoEntity is set.
        JSONArray arrays = infoEntity.getJSONObject("product_list").getJSONArray("list") ;
        if(arrays==null) return false ;
        List<ContractGoodReq> pList = JSON.parseArray(arrays.toJSONString(), ContractGoodReq.class);
        if(pList==null || pList.size()==0) return false ;
        for (int i = 0; i < pList.size(); i++) {
            // A match is on product_id against the chosen product's id, for example "P7" against
            // an entry with product_id "P7".
            if(pList.get(i).getProduct_id().equals(pId)) return true ;
        }
        return false;
    }
    /**
     * 为产品列表添加产品
     */
    private void addContractGood(String sValue) {
        if (TextUtils.isEmpty(sValue)) {
            return;
        }
        SpareApplyChildModel productModel = JSON.parseObject(sValue, SpareApplyChildModel.class);
        if(productModel==null) return ;
        if(containsProduct(productModel.getId())){
            ToastUtils.showToast(mContext,"此产品已添加过了~");
            return ;
        }
        // Defaults to one unit at market value with discount 100, so total_price equals price. For
        // example, a price of 50 gives num 1 and total 50.
        JSONObject intent = new JSONObject();
        intent.put("product_nu", productModel.getProd_no());
        intent.put("product_id", productModel.getId());
        intent.put("product_name", productModel.getName());
        intent.put("product_brand", productModel.getBrand_name());
        intent.put("product_model", productModel.getModel_name());
        intent.put("product_unit", productModel.getUnit());
        intent.put("price", productModel.getMarket_value());
        intent.put("num", 1);
        intent.put("total_price", productModel.getMarket_value());
        intent.put("discount", 100);
        intent.put("bill_type", "1");
        ContractGoodAddActivity.goTo(mContext, "产品添加", uuid, intent.toJSONString(), "config_contract_add_product","config_contract_add_product_bottom");
    }

    /**
     * Turns a tab id into its pager index. For example, ids [2010, 2012, 2013] with id 2013 give
     * 2, and id 9999 gives 0.
     */
    private int getTabPosition(int id) {
        if (this.tabItems == null) return 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getId() == id) return i;
        }
        return 0;
    }

    private void initEventBus() {
        // The isRegistered check lets this run more than once without EventBus rejecting a second
        // registration.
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
        // Result 1002 must carry a JSON array of OrgModel under "data" and an optional "remark";
        // any other result code is ignored.
        if (resultCode == 1002 && data != null) {
            String result = data.getStringExtra("data");
            String audit_remark = data.getStringExtra("remark");
            if(TextUtils.isEmpty(result)){
                return ;
            }
            List<OrgModel> list = JSON.parseArray(result, OrgModel.class);
            if(list==null || list.size()<=0){
                ToastUtils.showToast(mContext,"没有可选的提审人~.~");
                return ;
            }
            // The chosen organisations become the reviewers of an "assign" operation.
            submitOperation("assign",audit_remark,list);
        }
    }

    /**
     * 提交某种操作
     */
    void submitOperation(String action , String audit_remark, List<OrgModel>  list){
        JSONObject obj = new JSONObject();
        obj.put("uuid",uuid);
        if(action.equals("assign")) {
            obj.put("audit_remark", audit_remark);
            obj.put("assign_id",UiUtils.extractOrgIds(list));
            obj.put("list",list);
        }

        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("合同操作项")
                .setTime(System.currentTimeMillis())
                .setAction(action)
                .setUrlPath("contract/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, obj, new InfoActionCallback(this,action));
    }

    /**
     * Posts add_materiel for this contract with the chosen materiel id, and handles the reply with
     * CustomerSaveCallback.
     */
    private void addMateriel(String id) {
        JSONObject obj = new JSONObject();
        obj.put("uuid", uuid);
        obj.put("id", id);

        DBNetReqModel dbNetReqModel = new DBNetReqModel()
                .setDesc("合同操作项")
                .setTime(System.currentTimeMillis())
                .setAction("add_materiel")
                .setUrlPath("contract/main");
        RequestQueue.sendRequestWithCallback(mContext, dbNetReqModel, obj, new CustomerSaveCallback(this));
    }
}
