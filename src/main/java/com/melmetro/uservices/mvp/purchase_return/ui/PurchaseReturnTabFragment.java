/*
 * Hosts the purchase return list as swipeable tabs described by a stored config. onViewCreated
 * finds the pager and indicator, registers for events, sets up the toolbar and then builds the
 * tabs, in that order. initViewData turns each entry of the config's data array into a
 * TabItemModel, creates the pager adapter once over that list, and binds a tab strip to the pager.
 * The toolbar's right icon opens the search screen.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.purchasereturn.tabs.ReturnTabAdapter;
import com.melmetro.uservices.tabs.pager.TabTitleAdapter;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购退货
 */

public class PurchaseReturnTabFragment extends BaseLazyFragment implements View.OnClickListener {


    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<TabItemModel> tabItems = new ArrayList<>();// 用于存储 Tab 的数据
    /**
     * initTitleView relies on initToolbar having stored this first; otherwise it is null.
     */
    private ToolbarHelper toolbarHelper;
    private ReturnTabAdapter pagerAdapter;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("采购退货");
        this.toolbarHelper = toolbarHelper;
    }

    public PurchaseReturnTabFragment() {
    }

    public static PurchaseReturnTabFragment newInstance(){
        return new PurchaseReturnTabFragment();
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
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_tab);
    }

    private void initViewData() {
        // The variable holds config JSON text for the tab list; with none, no adapter or indicator
        // is set up and the pager stays empty.
        String config_id = StringUtils.getConfigJson(mContext, "purchase_return", "config_purchase_sales_return_info_tab");

        if (TextUtils.isEmpty(config_id)) {
            return;
        }


        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(config_id);
        com.alibaba.fastjson.JSONArray configArray = jsonObject.getJSONArray("data");


        for (int i = 0; i < configArray.size(); i++) {
            TabItemModel model = com.alibaba.fastjson.JSON.parseObject(configArray.getJSONObject(i).toJSONString(), TabItemModel.class);
            // tabItems is a field and is appended to, not cleared, so each call adds tabs to those
            // already there.
            tabItems.add(model);
        }

        // The pager adapter is made only once over the shared tabItems list. It uses the child
        // fragment manager because the tab pages are nested inside this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new ReturnTabAdapter(getChildFragmentManager(), tabItems, getActivity());
            viewPager.setAdapter(pagerAdapter);
        }

        TabTitleAdapter mChargeListPagerAdapter = new TabTitleAdapter(tabItems, viewPager);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(mChargeListPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Binding makes the indicator follow the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("采购退货");
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the toolbar's right search icon is handled; other views do nothing here after the
        // base class has seen the click.
        switch (view.getId()) {
            case R.id.toolbar_right_icon:
                PurchaseReturnListSearchActivity.goTo(mActivity);
                break;
            default:
                break;
        }
    }


    /**
     * Event 接收消息方法
     *
     * @param eventMessage 消息实体
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
    }


    /**
     * 初始化 EventBus
     */
    private void initEventBus() {
        // register throws if this object is already registered, hence the check. Because the
        // subscriber is sticky, the latest sticky EventMessage is delivered as soon as it
        // registers.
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
