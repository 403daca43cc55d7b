/*
 * Hosts the receipt and invoicing list as swipeable tabs under a toolbar with a search icon. The
 * tabs come from the "data" array of a JSON config, and each entry becomes a TabItemModel. The
 * same tabItems list feeds the TabPagerAdapter that supplies the pages and the TabTitleAdapter
 * that draws the MagicIndicator titles. ViewPagerHelper keeps the indicator in step with the
 * pager. Tapping the toolbar's right icon opens the search activity.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.mvp.receipt.adapter.TabPagerAdapter;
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

public class ReceiptTabFragment extends  BaseLazyFragment implements View.OnClickListener {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ToolbarHelper toolbarHelper;
    private TabPagerAdapter pagerAdapter;
    /**
     * Shared by the pager and title adapters; it is cleared and refilled on each build so that
     * tabs are not duplicated.
     */
    private List<TabItemModel> tabItems=new ArrayList<>();

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("收款开票列表");
        // Kept for initTitleView, which runs in onViewCreated and depends on this call having
        // happened first.
        this.toolbarHelper=toolbarHelper;
    }

    public static ReceiptTabFragment newInstance() {
        return new ReceiptTabFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_orders_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be found before initViewData binds adapters to them.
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
        String dataJson = StringUtils.getConfigJson(mContext, "receipt", "config_receipt_make_out_tab");
        // With no config, no adapter is set and both the pager and the indicator stay empty.
        if (TextUtils.isEmpty(dataJson)) return;
        JSONArray arr = JSON.parseObject(dataJson).getJSONArray("data");
        tabItems.clear();
        for(int i=0; i<arr.size();i++) {
            // Each entry is turned back into a string and then parsed into a TabItemModel.
            TabItemModel tabItemModel = JSON.parseObject(arr.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(tabItemModel);
        }

        // The adapter is created once; if the view is created again, the tab list is rebuilt
        // above and the same adapter is set on the new pager.
        if (pagerAdapter==null) {
            pagerAdapter = new TabPagerAdapter(getFragmentManager(), tabItems, getActivity());
        }
        viewPager.setAdapter(pagerAdapter);

        TabTitleAdapter mChargeListPagerAdapter = new TabTitleAdapter(tabItems, viewPager);
        CommonNavigator mTopTabNavigatorMenu = new CommonNavigator(getActivity());
        mTopTabNavigatorMenu.setAdjustMode(false);
        mTopTabNavigatorMenu.setAdapter(mChargeListPagerAdapter);
        magicIndicator.setNavigator(mTopTabNavigatorMenu);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("收款开票列表");
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click goes to the base class first; only the toolbar's right icon is handled here.
        switch (v.getId()) {
            case R.id.toolbar_right_icon:
                ReceiptListSearchActivity.goTo(mActivity);
                break;

            default:
                break;
        }
    }

    //eventbus
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        message.getKey();
    }

    /**
     * 初始化事件总线
     */
    private void initEventBus() {
        // Guarded so that a second view creation does not register twice, which EventBus would
        // reject with an exception.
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
