/*
 * Hosts the purchase plan list as tabs read from the "config_purchase_plan_info_tab" config, with
 * one PurchasePlanListFragment per tab. The toolbar offers search and creation, and users allowed
 * to add orders also get a bottom bar that builds an order from the selected plans. Selections
 * arrive as EventBus messages that add or remove JSON rows, keyed by row id, in the current tab
 * fragment's params map, which PurchaseOrderClickListener later reads. onViewCreated sets up
 * views, title, tabs, event registration and then the bottom bar, in that order.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.ui.adapter.TabFragmentPagerAdapter;
import com.melmetro.uservices.ui.adapter.TabNavigatorAdapter;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasePlanTabFragment extends BaseLazyFragment implements View.OnClickListener {


    /**
     * Kept from initToolbar for use in initTitleView, so initToolbar has to run before
     * onViewCreated's setup.
     */
    private ToolbarHelper toolbarHelper;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private LinearLayout bottomLayout;

    private List<TabItemModel> tabItems = new ArrayList<>();
    private TabNavigatorAdapter navigatorAdapter;
    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * Holds one list fragment per tab, kept in the same order as tabItems; it stays null when the
     * tab config is missing. Each fragment's params map holds that tab's selected rows.
     */
    ArrayList<PurchasePlanListFragment> tabStates;
    private BFMBottomView2 bottomView;
    /**
     * Index into tabStates of the tab that selection messages and the bottom bar act on; it starts
     * at the first tab.
     */
    int currentTab = 0;


    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("采购计划");
        this.toolbarHelper = toolbarHelper;
    }

    public static PurchasePlanTabFragment newInstance() {
        return new PurchasePlanTabFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_plan_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initTitleView();
        initViewData();
        initEventBus();
        initBottomView();
    }


    private void initView(View v) {
        viewPager = v.findViewById(R.id.viewpager);
        magicIndicator = v.findViewById(R.id.magic_tab);
        bottomLayout = v.findViewById(R.id.bottom_lv);
    }


    private void initViewData() {
        String configJson = StringUtils.getConfigJson(mContext, "purchaseplan", "config_purchase_plan_info_tab");
        if (TextUtils.isEmpty(configJson))
            return;
        tabStates = new ArrayList<>();
        tabItems.clear();
        JSONObject tabJson = JSON.parseObject(configJson);
        JSONArray tabArray = tabJson.getJSONArray("data");
        // Tab i gets the fragment created with index i, which keeps tabItems and tabStates aligned
        // for the pager adapter.
        for (int i = 0; i < tabArray.size(); i++) {
            JSONObject json = tabArray.getJSONObject(i);
            TabItemModel item = JSON.parseObject(json.toJSONString(), TabItemModel.class);
            tabItems.add(item);
            tabStates.add(PurchasePlanListFragment.newInstance(false, i));
        }
        // The adapter is set once per pager, so a second call does not add another page listener.
        if (viewPager.getAdapter() == null) {
            pagerAdapter = new TabFragmentPagerAdapter(getFragmentManager(), tabItems, tabStates, getActivity());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        }
        // The navigator is rebuilt on every call and bound to the same pager, so its titles follow
        // the current tabItems.
        navigatorAdapter = new TabNavigatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("采购计划");
        // The add icon appears only for users with create_purchase_plan, while the search icon is
        // always set.
        if (WorkDbHelper.hasPermission("create_purchase_plan")) {
            toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
        }
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }


    private void initBottomView() {
        // Without purchase_order_add permission or the bottom config, no bar is built and
        // bottomLayout keeps its layout visibility.
        if (!WorkDbHelper.hasPermission("purchase_order_add"))
            return;
        String dicData = StringUtils.getConfigJson(mContext, "purchaseplan", "config_purchase_plan_bottom");
        if (TextUtils.isEmpty(dicData))
            return;
        // A new bar is made only when none exists or the existing one sits in another layout, so
        // repeated calls reuse the bar instead of stacking new ones.
        if (bottomView == null || bottomView.getParent() != bottomLayout) {
            bottomView = new BFMBottomView2(mContext);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }
        DBUIConfigEntity uIConfig = JSON.parseObject(dicData, DBUIConfigEntity.class);
        // Config type 1 wraps the view model in its "data" field, so that part is re-serialized
        // before being parsed as BFMViewModel. Other types are parsed whole.
        if (uIConfig.getConfig_type() == 1) {
            dicData = JSON.toJSONString(uIConfig.getData());
        }
        BFMViewModel bfmViewModel = JSON.parseObject(dicData, BFMViewModel.class);
        bottomView.setDatas(bfmViewModel, null);
        bottomView.setClickLsWithUuid(new PurchaseOrderClickListener(this));
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When the current tab has a selection map, the bottom layout is made visible whatever the
     * map's size. A null map leaves visibility unchanged.
     */
    final void updateBottomVisibility() {
        if (tabStates.get(currentTab).params == null) {
            return;
        }
        if (bottomLayout != null) {
            if (tabStates.get(currentTab).params.size() > 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_right_icon:
                //搜索
                PurchasePlanSearcherActivity.goTo(mActivity);
                break;
            case R.id.toolbar_right_icon_2:
                // The icon for this action is added in initTitleView only for users with
                // create_purchase_plan.
                PurchasePlanAddActivity.goTo(mContext, "采购计划");
                break;
        }
    }


    /**
     * Sticky, so on registration the last sticky EventMessage is delivered at once; registration
     * follows initViewData, so tabStates is built first. The string value is a JSON row whose "id"
     * is the map key. For example, {"id":"7",...} is stored under "7" by CODE_2019121901 and
     * removed by CODE_2019121902, and the current tab's params map must already exist for either.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        String val = msg.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019121901:
                tabStates.get(currentTab).params.put(JSON.parseObject(val).getString("id"), val);
                updateBottomVisibility();
                break;
            case RequestCodes.CODE_2019121902:
                tabStates.get(currentTab).params.remove(JSON.parseObject(val).getString("id"));
                updateBottomVisibility();
                break;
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
        // Pairs with the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

}
