package com.melmetro.uservices.mvp.mainpage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.data.BannerModel;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.home.adapter.HomeTopAdapter;
import com.melmetro.uservices.mvp.charge.ui.ChargeListActivity;
import com.melmetro.uservices.mvp.costShare.ui.CostShareListActivity;
import com.melmetro.uservices.mvp.customer.ui.ContractAddActivity;
import com.melmetro.uservices.mvp.customer.ui.CustomerListActivity;
import com.melmetro.uservices.mvp.depot.ui.DepotListActivity;
import com.melmetro.uservices.mvp.expenditure.ui.ExpenditureListActivity;
import com.melmetro.uservices.mvp.mainpage.model.HomeModel;
import com.melmetro.uservices.mvp.mainpage.model.HomeTopModel;
import com.melmetro.uservices.mvp.partmine.view.AppHelpActivity;
import com.melmetro.uservices.mvp.partsign.view.SignActivity;
import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptListActivity;
import com.melmetro.uservices.mvp.purchase_return.ui.PurchaseReturnListActivity;
import com.melmetro.uservices.mvp.purchaseorders.ui.PurchaseOrdersActivity;
import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanActivity;
import com.melmetro.uservices.mvp.receipt.ui.ReceiptListActivity;
import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnListActivity;
import com.melmetro.uservices.mvp.spare.ui.SpareListActivity;
import com.melmetro.uservices.mvp.supplier.ui.SupplierListActivity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.mvp.work.ui.WorkAddActivity;
import com.melmetro.uservices.mvp.work.ui.WorkListActivity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.BannerImageLoader;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.util.ToastUtils;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the banner and the grid of entries from config_home_menu, each entry only where
 * WorkDbHelper.hasPermission allows it, with unread counts as badges. The static goTo helpers open
 * the config-driven list screens.
 */
public class NewHomeFragment extends BaseLazyFragment {

    Banner banner;
    View toolbarBottomView;
    private NestedScrollView scrollView;
    /** Banner height in px once laid out; the scroll listener compares scrollY against it. */
    int tabIndex;
    ArrayList<BannerModel> bannerModels = new ArrayList<>();
    HomeTopAdapter adapter;
    List<HomeTopModel> topModels = new ArrayList<>();
    JSONObject unreadCounts;

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setBackIcon(-1);
        toolbarHelper.setTitle("首页");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        banner = view.findViewById(R.id.home_banner);
        toolbarBottomView = view.findViewById(R.id.toolbar_bottom_view);
        scrollView = view.findViewById(R.id.home_scroll_view);
        RecyclerView recyclerView = view.findViewById(R.id.home_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new HomeTopAdapter(mContext);
        adapter.setOnHomeItemClickListener(new HomeItemClickListener(this));
        recyclerView.setAdapter(adapter);
        banner.setImageLoader(new BannerImageLoader());
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEventBus();
        initHomeData();
        loadBanners();
        loadUnreadCounts();
    }

    /**
     * Builds the sections from the stored config (bundled copy as fallback) and drops entries the
     * role may not use; a section left empty is dropped too.
     */
    final void initHomeData() {
        topModels.clear();
        String config = WorkDbHelper.getConfig("config_home_menu");
        if (TextUtils.isEmpty(config)) {
            config = StringUtils.getConfigJson(mContext, "home", "config_home_menu");
        }
        if (!TextUtils.isEmpty(config)) {
            List<HomeTopModel> sections = JSON.parseArray(JSON.parseObject(config).getString("data"), HomeTopModel.class);
            for (HomeTopModel section : sections) {
                List<HomeModel> allowed = new ArrayList<>();
                for (HomeModel model : section.getList()) {
                    if (WorkDbHelper.hasPermission(model.getId())) {
                        allowed.add(model);
                    }
                }
                if (allowed.size() > 0) {
                    section.setList(allowed);
                    topModels.add(section);
                }
            }
        }
        applyUnreadMsgNum();
        adapter.setTopModels(topModels);
        adapter.notifyDataSetChanged();
    }

    private void loadBanners() {
        RequestQueue.sendRequestFull(mContext, new DBNetReqModel().setAction("banner").setUrlPath("index/main"),
                null, false, new BannerDataCallback(this));
    }

    private void loadUnreadCounts() {
        RequestQueue.sendRequestFull(mContext, new DBNetReqModel().setAction("unread_count").setUrlPath("index/main"),
                null, false, new HomeDataCallback(this));
    }

    final void initBanner() {
        List<String> images = new ArrayList<>();
        for (BannerModel model : bannerModels) {
            images.add(model.getImg_url());
        }
        banner.setImages(images);
        banner.start();
    }

    /**
     * Called once the banner has its size: taps on the banner and the scroll position get their
     * listeners.
     */
    final void initListern() {
        banner.setOnBannerListener(new BannerClickListener(this));
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
    }

    /**
     * Copies each entry's count from unreadCounts, keyed by the entry id.
     */
    final void applyUnreadMsgNum() {
        if (unreadCounts == null) {
            return;
        }
        for (HomeTopModel section : topModels) {
            for (HomeModel model : section.getList()) {
                model.setUnredMsgNum(unreadCounts.getString(model.getId()));
            }
        }
    }

    final void handleHomeModel(HomeModel model) {
        switch (model.getId()) {
            case "home_work":
                WorkListActivity.goTo(mContext);
                break;
            case "home_work_add":
                WorkAddActivity.goTo(mContext, "添加工单", "", "", "config_work_add_bottom");
                break;
            case "home_customer":
                goToCustomerList(mContext, false);
                break;
            case "home_sign":
                SignActivity.start(mContext, 2, null);
                break;
            case "home_contract_add":
                ContractAddActivity.goTo(mContext, "添加合同", "", "", "config_contract_add_bottom");
                break;
            case "home_contract":
                goToContractListWithBack(mContext, false, false);
                break;
            case "home_sell_sales_return":
                SaleReturnListActivity.goTo(mContext);
                break;
            case "home_depot_out":
                goToDepotOutList(mContext, false);
                break;
            case "home_depot_in":
                goToDepotInList(mContext, false);
                break;
            case "home_depot_transfer":
                goToDepotTransferList(mContext, false);
                break;
            case "home_depot_room":
                SpareListActivity.startWithSpare(mContext, null, false);
                break;
            case "home_inventory":
                goToInventoryList(mContext, false);
                break;
            case "home_supplier":
                goToSupplierList(mContext, false);
                break;
            case "home_help":
                startActivity(new Intent(mContext, AppHelpActivity.class));
                break;
            case "look_purchase_plan":
                PurchasePlanActivity.goTo(mContext);
                break;
            case "look_purchase_order":
                PurchaseOrdersActivity.start(mContext, false);
                break;
            case "look_purchase_sales_return":
                PurchaseReturnListActivity.goTo(mContext);
                break;
            case "look_contract_pay_record":
                ExpenditureListActivity.goTo(mContext);
                break;
            case "look_contract_charge_record":
                ChargeListActivity.goTo(mContext);
                break;
            case "look_receive_record":
                PaymentReceiptListActivity.goTo(mContext);
                break;
            case "look_contract_invoice_record":
                ReceiptListActivity.goTo(mContext);
                break;
            case "look_charge_apportion":
            case "settlement":
                goToCostShareList(mContext, false);
                break;
            default:
                ToastUtils.showToast(mContext, "暂未开发功能！");
                break;
        }
    }

    private static TabItemModel listTab(String keyName, String configId, boolean isSeacher) {
        return new TabItemModel().setKeyName(keyName).setConfig_id(configId)
                .setRefresh_flag(true).setSeacher(isSeacher).setLine_type(1);
    }

    private static String customerTab(boolean isSeacher) {
        return JSON.toJSONString(listTab("customerList", "config_customer_list", isSeacher)
                .setNext_keyName("customer_info")
                .setNext_config_id("config_customer_info_tab")
                .setNext_config_bottom_id("config_customer_info_bottom"));
    }

    private static String contractTab(boolean isSeacher) {
        return JSON.toJSONString(listTab("contractList", "config_customer_info_contract", isSeacher)
                .setNext_keyName("contract_info")
                .setNext_config_id("config_contract_info_tab")
                .setNext_config_bottom_id("config_contract_info_bottom"));
    }

    private static String supplierTab(boolean isSeacher) {
        return JSON.toJSONString(listTab("supplierList", "config_supplier_list", isSeacher)
                .setNext_keyName("supplier_info")
                .setNext_config_id("config_supplier_info_tab"));
    }

    private static String depotTab(String keyName, String nextTab, boolean isSeacher) {
        return JSON.toJSONString(listTab(keyName + "_list", "config_" + keyName + "_list", isSeacher)
                .setNext_keyName(keyName + "_info")
                .setNext_config_id(nextTab)
                .setNext_config_bottom_id("config_" + keyName + "_info_bottom"));
    }

    private static String storeRoomTab(String extData, String tag, boolean isSeacher) {
        return JSON.toJSONString(listTab("depot_store_room_list", "config_depot_store_room_list", isSeacher)
                .setExtData(extData).setTag_from_ext(tag));
    }

    /** Customer list; with isGoBack the picked customer is sent back to the caller. */
    public static void goToCustomerList(Context context, boolean isGoBack) {
        CustomerListActivity.goToWithBack(context, customerTab(false), null, isGoBack);
    }

    public static void openContractSearch(Context context, boolean isSeacher) {
        goToContractListWithBack(context, isSeacher, false);
    }

    public static void goToContractListWithBack(Context context, boolean isSeacher, boolean isGoBack) {
        CustomerListActivity.goToWithBack(context, contractTab(isSeacher), null, isGoBack);
    }

    public static void goToSupplierList(Context context, boolean isSeacher) {
        goToSupplierListWithBack(context, isSeacher, false);
    }

    public static void goToSupplierListWithBack(Context context, boolean isSeacher, boolean isGoBack) {
        SupplierListActivity.goToWithBack(context, supplierTab(isSeacher), isGoBack);
    }

    public static void goToDepotInList(Context context, boolean isSeacher) {
        DepotListActivity.goTo(context, depotTab("depot_in", "config_depot_in_tab", isSeacher), null);
    }

    public static void goToDepotOutList(Context context, boolean isSeacher) {
        DepotListActivity.goTo(context, depotTab("depot_out", "config_depot_out_tab", isSeacher), null);
    }

    public static void goToDepotTransferList(Context context, boolean isSeacher) {
        DepotListActivity.goTo(context, depotTab("depot_transfer", "config_depot_transfer_tab", isSeacher), null);
    }

    public static void goToInventoryList(Context context, boolean isSeacher) {
        DepotListActivity.goTo(context, depotTab("inventory", "config_inventory_info_tab", isSeacher), null);
    }

    /**
     * Store room picker; the picked room comes back as event 2019060501 carrying the tag.
     */
    public static void goToStoreRoomListWithTag(Context context, String extData, String tag, boolean isSeacher) {
        DepotListActivity.goToWithBack(context, storeRoomTab(extData, tag, isSeacher), null, true);
    }

    /** As goToStoreRoomListWithTag, started for a result so the picking list closes too. */
    public static void goToStoreRoomListWithTagActivity(Activity activity, String extData, String tag, boolean isSeacher) {
        DepotListActivity.goToForResult(activity, storeRoomTab(extData, tag, isSeacher), null, true);
    }

    public static void goToCostShareList(Context context, boolean isSeacher) {
        CostShareListActivity.goTo(context, JSON.toJSONString(listTab("cost_share_list", "config_charge_apportion_list", isSeacher)
                .setNext_keyName("charge_apportion_info")
                .setNext_config_id("config_charge_apportion_info_tab")));
    }

    /**
     * 20190523: new role permissions were saved, so the grid is filtered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_20190523) {
            initHomeData();
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
