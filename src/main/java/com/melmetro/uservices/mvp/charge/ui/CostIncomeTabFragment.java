/*
 * Hosts the cost-income lists as swipeable tabs. Tab entries come from the
 * "config_cost_income_list_tab" config, each parsed into a TabItemModel, and one list feeds both
 * the fragment pager and the title strip. onViewCreated finds the views, registers for events,
 * sets up the toolbar, and then builds the tabs. initTitleView uses the helper saved by
 * initToolbar. Toolbar clicks open the search page, or the add page, whose icon shows only with
 * the add permission.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.tabs.pager.TabFragmentAdapter;
import com.melmetro.uservices.tabs.pager.TabTitleAdapter;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.cost_income.CostIncomeAddActivity;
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
 * 收入单Tab页列表
 */

public class CostIncomeTabFragment extends BaseLazyFragment implements View.OnClickListener {


    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Shared by reference with the pager adapter and the title adapter, so it is cleared and
     * refilled rather than replaced.
     */
    private List<TabItemModel> tabItems = new ArrayList<TabItemModel>();
    private TabFragmentAdapter pagerAdapter;
    /**
     * Saved in initToolbar. initTitleView dereferences it, so initToolbar must have run first.
     */
    private ToolbarHelper toolbarHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_orders_list;
    }


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("收入单列表");
        this.toolbarHelper = toolbarHelper;
    }


    public static CostIncomeTabFragment newInstance() {
        return new CostIncomeTabFragment();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found first because initViewData sets the adapter and navigator on them.
        initView(view);
        initEventBus();
        initTitleView();
        initViewData();
    }


    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabIndicator = (MagicIndicator) view.findViewById(R.id.magic_tab);
    }

    private void initViewData() {
        String dataJson = "";
        dataJson = StringUtils.getConfigJson(mContext, "cost_income", "config_cost_income_list_tab");
        // With no config there are no tabs, and the pager is left without an adapter.
        if (TextUtils.isEmpty(dataJson)) return;
        // Expects a top-level object holding a "data" array. Each element is written back to text
        // and parsed into a TabItemModel.
        com.alibaba.fastjson.JSONArray tabJsonArray = com.alibaba.fastjson.JSON.parseObject(dataJson).getJSONArray("data");
        tabItems.clear();
        for (int i = 0; i < tabJsonArray.size(); i++) {
            String it = tabJsonArray.getJSONObject(i).toJSONString();
            TabItemModel model = com.alibaba.fastjson.JSON.parseObject(it, TabItemModel.class);
            tabItems.add(model);
        }
        // The pager adapter is only created once. On a second run the same list is refilled and the
        // adapter is set on the new pager.
        if (pagerAdapter == null) {
            pagerAdapter = new TabFragmentAdapter(getFragmentManager(), tabItems, getActivity());
        }
        viewPager.setAdapter(pagerAdapter);
        TabTitleAdapter mChargeListPagerAdapter = new TabTitleAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles are not stretched to split the width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(mChargeListPagerAdapter);
        tabIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager in step on swipes and on title taps.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("收入单列表");
        //添加
        if (WorkDbHelper.hasPermission("charge_add")) {
            toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
        }
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The first right icon opens the search page. The second opens the add page with a title,
        // two empty values, "{}" as data and the bottom-bar config key.
        if (v.getId() == R.id.toolbar_right_icon) {
            ChargeListSearchActivity.goTo(mActivity);
        } else if (v.getId() == R.id.toolbar_right_icon_2) {
            CostIncomeAddActivity.goTo(mContext, "添加费用", "", "", "{}", "config_charge_add_bottom");
        }
    }

    /**
     * Because the subscription is sticky, the last sticky EventMessage is delivered on the main
     * thread as soon as the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage eventMessage) {
        eventMessage.getKey();
    }

    private void initEventBus() {
        // Registers only once, because EventBus throws if the same subscriber is registered twice.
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
