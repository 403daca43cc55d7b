/*
 * Hosts the expenditure order list as tabs. The tab list is read from the
 * config_expenditure_list_tab config, a pager adapter builds pages from it, and a MagicIndicator
 * navigator shows the tab titles bound to the ViewPager. The toolbar gets a search icon and, with
 * the expenditure_add permission, an add icon; onClick opens the search screen or the create
 * screen for them. initView must run before initViewData, which uses the pager and indicator it
 * finds.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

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

public class ExpenditureTabsFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Kept from initToolbar. initTitleView needs it to be set before onViewCreated calls it.
     */
    private ToolbarHelper toolbarHelper;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ExpenditureTabPagerAdapter pagerAdapter;
    private List<TabItemModel> tabItems = new ArrayList<>();

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("支出单列表");
        this.toolbarHelper = toolbarHelper;
    }

    public static ExpenditureTabsFragment newInstance() {
        return new ExpenditureTabsFragment();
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

    private void initView(View inflate) {
        viewPager = (ViewPager) inflate.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) inflate.findViewById(R.id.magic_tab);

    }

    private void initViewData() {

        String fileName = "config_expenditure_list_tab";
        String configStr = StringUtils.getConfigJson(mContext, "expenditure", fileName);
        // Without the tab config no adapters are set, and the pager and indicator stay empty.
        if (TextUtils.isEmpty(configStr)) {
            return;
        }

        // Each element of the data array becomes one TabItemModel by parsing its JSON text again.
        com.alibaba.fastjson.JSONArray tableJsonArry = com.alibaba.fastjson.JSON.parseObject(configStr).getJSONArray("data");
        tabItems.clear();
        for (int i = 0 ; i < tableJsonArry.size() ; i++){
            TabItemModel model = com.alibaba.fastjson.JSON.parseObject(tableJsonArry.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(model);
        }
        // The pager adapter is created only once and is set on each newly created pager. The tab
        // list is rebuilt on every call, so tabs do not repeat.
        if (pagerAdapter == null) {
            pagerAdapter = new ExpenditureTabPagerAdapter(getChildFragmentManager(), tabItems ,getActivity());
        }
        viewPager.setAdapter(pagerAdapter);

        // A new navigator is built on every call and replaces any earlier one on the indicator.
        BadgeTabNavigatorAdapter mExpenditureListPagerAdapter = new BadgeTabNavigatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(mExpenditureListPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Binding makes the indicator follow pager swipes and keeps the two in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("支出单列表");

        // The add icon appears only with the expenditure_add permission. The search icon is always
        // shown.
        if (WorkDbHelper.hasPermission("expenditure_add")) {
            toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
        }
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The right icon opens search. The second right icon, present only with the add
        // permission, opens the create screen with an empty JSON object as its data and the add
        // bottom config.
        if (view.getId() == R.id.toolbar_right_icon) {
            ExpenditureListSearchActivity.goTo(mActivity);
        } else if (view.getId() == R.id.toolbar_right_icon_2) {
            String title = "创建支出单";
            String fileName = "config_expenditure_add_bottom";
            ExpenditureAddActivity.goTo(mContext, title, "{}", fileName);
        }

    }

    /**
     * Sticky, so registering also delivers the most recent sticky EventMessage posted before this
     * fragment registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();

    }

    private void initEventBus() {
        // The check prevents a second register call, which EventBus rejects with an exception for
        // a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {  //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

}
