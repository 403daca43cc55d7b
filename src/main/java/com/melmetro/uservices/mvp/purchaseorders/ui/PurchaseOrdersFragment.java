/*
 * Hosts the purchase-order tabs: one PurchaseOrderListFragment per tab in config, a title bar with
 * search and (with permission) add icons, and an apportion bottom bar. Row check events from the
 * lists arrive on the EventBus and are stored in the current tab's selectedUuids. The bottom bar's
 * listener reads that selection and calls back into submitApportion. currentIndex follows the
 * ViewPager and chooses which tab's selection is used. In pick mode it shows a single list
 * fragment instead of the tabs.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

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
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBUIConfigEntity;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.tabs.TabNavigatorAdapter;
import com.melmetro.uservices.tabs.TabPagerAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrdersFragment extends BaseLazyFragment implements View.OnClickListener {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ToolbarHelper toolbarHelper;
    private List<TabItemModel> tabItems = new ArrayList<>();
    private TabPagerAdapter pageAdapter;
    /**
     * One list fragment per configured tab, in tab order, indexed by currentIndex.
     */
    ArrayList<PurchaseOrderListFragment> fragments;
    private BFMBottomView2 bottomView;
    private LinearLayout bottomLayout;
    /**
     * Index of the selected page; updated in onPageSelected and 0 until the first page change.
     */
    int currentIndex;
    private boolean isGoBack;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("采购订单");
        this.toolbarHelper = toolbarHelper;
    }

    /**
     * Stores the flag in the Bundle so it is read back in onViewCreated after recreation.
     */
    public static PurchaseOrdersFragment newInstance(boolean isGoBack) {
        Bundle args = new Bundle();
        args.putBoolean("isGoBack", isGoBack);
        PurchaseOrdersFragment fragment = new PurchaseOrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_purchase_orders_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isGoBack = getArguments().getBoolean("isGoBack");
        }
        // In pick mode, if the activity's container has no fragment yet, adds one list fragment
        // for position currentIndex (0 here, so no status filter) and skips tabs, event bus and
        // bottom bar. Otherwise, including pick mode with a fragment already present, the full tab
        // screen is built.
        if (isGoBack && getActivity().getSupportFragmentManager().findFragmentById(R.id.purchase_order_fragment) == null) {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.purchase_order_fragment, PurchaseOrderListFragment.newInstance(false, currentIndex, isGoBack)).commit();
        } else {
            initView(view);
            initEventBus();
            initTitleView();
            initViewData();
            initBottomView();
        }
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_tab);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_lv);
    }

    /**
     * 初始化数据
     */
    private void initViewData() {
        // With no tab config the method returns before creating any tabs or list fragments.
        String listTabJson = StringUtils.getConfigJson(mContext, "purchaseorders", "config_purchase_orders_list_tab");
        if (TextUtils.isEmpty(listTabJson)) {
            return;
        }
        fragments = new ArrayList<>();
        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseObject(listTabJson).getJSONArray("data");
        for (int i = 0; i < jsonArray.size(); ++i) {
            TabItemModel model = com.alibaba.fastjson.JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), TabItemModel.class);
            tabItems.add(model);
            // Tab i gets position i, so the tab order in config decides each tab's status filter;
            // for example tab 3 lists status "5".
            fragments.add(PurchaseOrderListFragment.newInstance(false, i, isGoBack));
        }
        //设置自定义页面适配器
        if (pageAdapter == null) {
            pageAdapter = new TabPagerAdapter(getFragmentManager(), tabItems, fragments, getActivity());
            viewPager.setAdapter(pageAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    currentIndex = i;
                    refreshBottomVisibility();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        //自定义导航栏
        TabNavigatorAdapter mPurchaseOrdersAdapter = new TabNavigatorAdapter(tabItems, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(mPurchaseOrdersAdapter);
        magicIndicator.setNavigator(commonNavigator);

        //绑定要切换的视图
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化顶部标题栏
     */
    private void initTitleView() {
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("采购订单");
        // The add icon appears only with the purchase_order_add permission; the search icon is
        // always shown.
        if (WorkDbHelper.hasPermission("purchase_order_add")) {
            toolbarHelper.setRightIcon2(R.mipmap.icon_title_add);
        }
        toolbarHelper.setRightIcon(R.mipmap.icon_work_bench_seacher);
    }

    /**
     * The search icon opens the search screen with the same pick-mode flag; the add icon opens the
     * create screen with an empty order uuid.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_right_icon) {
            PurchaseOrdersSeacherActivity.start(mActivity, isGoBack);
        } else if (view.getId() == R.id.toolbar_right_icon_2) {
            PurchaseOrderAddActivity.goTo(mContext, "创建采购订单", "");
        }
    }

    /**
     * Records row checks from the list fragments: 2019121901 stores the row JSON under its uuid,
     * and 2019121902 removes it. The selection is always stored in the fragment of the selected
     * tab; a repeated check overwrites the entry and removing an absent uuid changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//事件接收方法
    public void eventBusTransMsg(EventMessage event) {
        int key = event.getKey();
        String value = event.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019121901:
                fragments.get(currentIndex).selectedUuids.put(com.alibaba.fastjson.JSON.parseObject(value).getString("uuid"), value);
                refreshBottomVisibility();
                break;
            case RequestCodes.CODE_2019121902:
                fragments.get(currentIndex).selectedUuids.remove(com.alibaba.fastjson.JSON.parseObject(value).getString("uuid"));
                refreshBottomVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus rejects a second registration of the same subscriber, so this guard allows repeated
     * setup.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initBottomView() {
        // Without the charge_apportion_add permission, or without bottom-bar config, no bottom bar
        // is built.
        if (!WorkDbHelper.hasPermission("charge_apportion_add")) {
            return;
        }
        //底部栏
        com.alibaba.fastjson.JSONObject bottomJson = null;
        //底部按钮布局
        String bottomJsonStr = StringUtils.getConfigJson(mContext, "purchaseorders", "config_purchase_order_bottom");
        if (TextUtils.isEmpty(bottomJsonStr)) {
            return;
        }

        // The bottom view is created and attached only once, so a second call does not add a
        // duplicate view.
        if (bottomView == null) {
            bottomView = new BFMBottomView2(mContext);
            bottomView.setBottom_lv(bottomLayout);
            bottomLayout.addView(bottomView);
        }

        DBUIConfigEntity configEntity = com.alibaba.fastjson.JSON.parseObject(bottomJsonStr, DBUIConfigEntity.class);
        String configStr = bottomJsonStr;
        // With config_type 1 the button model sits under data and is written back to JSON before
        // parsing; any other type parses the whole config string as the model.
        if (configEntity.getConfig_type() == 1) {
            configStr = com.alibaba.fastjson.JSON.toJSONString(configEntity.getData());
        }
        BFMViewModel viewModel = com.alibaba.fastjson.JSON.parseObject(configStr, BFMViewModel.class);
        bottomView.setDatas(viewModel, bottomJson == null ? null : bottomJson.toJSONString());

        bottomView.setClickLsWithUuid(new PurchaseOrdersBottomClickListener(this));
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新是否显示底部菜单
     */
    final void refreshBottomVisibility() {
        if (fragments.get(currentIndex).selectedUuids != null && bottomLayout != null) {
            if (fragments.get(currentIndex).selectedUuids.size() > 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 提交分摊
     */
    final void submitApportion(com.alibaba.fastjson.JSONArray jsonArray) {
        DBNetReqModel model = new DBNetReqModel().setDesc("分摊产品").
                setTime(System.currentTimeMillis()).
                setAction("relation_product").
                setUrlPath("apportion/main");
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        List<String> uuids = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            uuids.add(jsonArray.get(i).toString());
        }
        jsonObject.put("relation_uuid", uuids);
        jsonObject.put("purchase_uuids", uuids);
        RequestQueue.sendRequestWithCallback(mContext, model, jsonObject, new CostShareApportionCallback(this, jsonArray));
    }

}
