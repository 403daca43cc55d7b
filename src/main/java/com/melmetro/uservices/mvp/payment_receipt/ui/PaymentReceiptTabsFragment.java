/*
 * Hosts the payment receipt screen: a toolbar with a search button, plus a create button when the
 * user has the add permission, above a ViewPager whose tabs come from a config JSON. onViewCreated
 * finds the views, registers on EventBus, sets up the toolbar, then builds the tabs. Each entry of
 * the config's "data" array becomes a TabItemModel, and the one tabItems list feeds both
 * ReceiptTabAdapter for the pages and TabTitleAdapter for the MagicIndicator titles. toolbarHelper
 * is assigned only in initToolbar, so that callback must run before onViewCreated uses it.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.receipt.tabs.ReceiptTabAdapter;
import com.melmetro.uservices.tabs.pager.TabTitleAdapter;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentReceiptTabsFragment extends BaseLazyFragment implements View.OnClickListener {
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;

    private ReceiptTabAdapter pagerAdapter;
    /**
     * Kept from initToolbar for initTitleView.
     */
    private ToolbarHelper toolbarHelper;


    /**
     * Passed to both the pager adapter and the title adapter, so pages and titles are built from
     * the same tabs in the same order.
     */
    private List<TabItemModel> tabItems = new ArrayList<>();

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("付款收票列表");
        this.toolbarHelper = toolbarHelper;
    }

    public static PaymentReceiptTabsFragment newInstance() {
        return new PaymentReceiptTabsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_orders_list;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEventBus();
        initTitleView();
        initViewData();
    }

    private void initView(View view) {
        this.viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        this.tabIndicator = (MagicIndicator) view.findViewById(R.id.magic_tab);
    }

    private void initViewData() {
        String dataJson = StringUtils.getConfigJson(mContext, "payment_receipt", "config_payment_invoice_list_tab");
        // Without config, the pager gets no adapter and the indicator gets no navigator.
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        JSONArray array = JSON.parseObject(dataJson).getJSONArray("data");
        // Each entry of "data" is parsed into one tab; tabItems is refilled on each call.
        tabItems.clear();
        for (int i = 0; i < array.size(); i++) {
            TabItemModel model = JSON.parseObject(array.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(model);
        }

        // The pager adapter is built once; a later call reuses it with the same, refilled tabItems
        // list.
        if (pagerAdapter == null) {
            pagerAdapter = new ReceiptTabAdapter(getFragmentManager(), tabItems, getActivity());
        }
        viewPager.setAdapter(pagerAdapter);

        TabTitleAdapter mChargeListPagerAdapter = new TabTitleAdapter(tabItems, viewPager);
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles keep their own width and scroll, instead of being stretched
        // to share the indicator's width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(mChargeListPagerAdapter);
        tabIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager on the same tab, whichever of the two the user
        // moves.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("付款收票列表");
        // The add icon appears only with the payment_invoice_add permission, while the search icon
        // is always set.
        if (WorkDbHelper.hasPermission("payment_invoice_add")){
            toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
        }
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right_icon) {
            // 跳转搜索界面
            PaymentReceiptListSearchActivity.goTo(mActivity);
        } else if (v.getId() == R.id.toolbar_right_icon_2) {
            // 新建付款收票
            PaymentReceiptAddActivity.goTo(mActivity, "", "{}");
        }
    }

    /**
     * Because it is sticky, this handler also receives the last sticky EventMessage, such as the
     * one the refresh listener posts, when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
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
