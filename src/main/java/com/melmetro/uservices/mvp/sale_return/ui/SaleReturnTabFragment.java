/*
 * Top-level sale-return screen: a toolbar with a search icon above a ViewPager whose tabs come
 * from the "config_contract_sales_return_info_tab" config. onViewCreated runs in a fixed order:
 * find the pager and indicator, register with EventBus, set up the toolbar, then build the tabs,
 * which needs the views found first. OrderTabPagerAdapter supplies the pages and TabTitleAdapter
 * the titles, both over tabItems. The MagicIndicator is bound to the pager so the two stay in
 * step, and tapping the toolbar's right icon opens SaleReturnListSearchActivity.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.order.adapter.OrderTabPagerAdapter;
import com.melmetro.uservices.tabs.pager.TabTitleAdapter;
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

public class SaleReturnTabFragment extends BaseLazyFragment implements View.OnClickListener {


    private OrderTabPagerAdapter tabAdapter;
    /**
     * The same list object is passed to both the page adapter and the title adapter, and it is
     * refilled rather than replaced.
     */
    private List<TabItemModel> tabItems = new ArrayList<>();
    /**
     * Saved by initToolbar; initTitleView uses it, so it must already be set when onViewCreated
     * runs.
     */
    private ToolbarHelper toolbarHelper;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("销售退货");
        this.toolbarHelper = toolbarHelper;
    }


    private ViewPager viewPager;
    private MagicIndicator magicIndicator;


    public static SaleReturnTabFragment newInstance() {
        return new SaleReturnTabFragment();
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
        String data_tabs = StringUtils.getConfigJson(mContext, "sale_return", "config_contract_sales_return_info_tab");
        if (TextUtils.isEmpty(data_tabs))
            return;
        // The config is a JSON object whose "data" array holds one entry per tab.
        com.alibaba.fastjson.JSONArray data_array = com.alibaba.fastjson.JSON.parseObject(data_tabs).getJSONArray("data");

        // Each element of the "data" array becomes one tab, in config order; tabItems is rebuilt
        // on each call so tabs are not duplicated.
        tabItems.clear();
        for (int i = 0; i < data_array.size(); i++) {
            TabItemModel model = com.alibaba.fastjson.JSON.parseObject(data_array.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(model);
        }
        // The page adapter is created once and reused on later calls.
        if (tabAdapter == null) {
            tabAdapter = new OrderTabPagerAdapter(getChildFragmentManager(), tabItems, getActivity());
        }
        viewPager.setAdapter(tabAdapter);
        TabTitleAdapter mChargeListPagerAdapter = new TabTitleAdapter(tabItems, viewPager);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs keep their own widths instead of being stretched to fill the
        // bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(mChargeListPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Binding passes page scroll and selection events to the indicator, so its highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("销售退货");
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }


    /**
     * The base handler runs first; only the toolbar's right icon is handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.toolbar_right_icon:
                SaleReturnListSearchActivity.goTo(mActivity);
                break;

        }
    }

    /**
     * Sticky subscription, so on registering it also receives the latest sticky EventMessage; it
     * only reads the key.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        msg.getKey();
    }

    /**
     * onViewCreated can run more than once, and this guard keeps EventBus from being asked to
     * register the same subscriber twice.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes the registration made from onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
