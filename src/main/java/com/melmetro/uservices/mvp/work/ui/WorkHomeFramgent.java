/*
 * Shows a list of work orders as swipeable tabs, with each tab's count read from the local work
 * database. After the view is created, the role comes from the arguments, the views are looked up,
 * the EventBus subscriber is registered, the toolbar is set up, the tabs are built from a stored
 * or bundled JSON config, and orders are fetched. The same `itemModels` list is shared by the
 * pager adapter, the tab navigator adapter and the count refresh, so updates made in place show up
 * in both adapters. Bus events can switch tabs, reload data, refresh counts or close the host
 * activity.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.socks.library.KLog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.api.ApiService;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.net.RestApiRxJavaMagager;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.TabNavigatorAdapter;
import com.melmetro.uservices.ui.work.adapter.WorkStatusTabAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;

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

public class WorkHomeFramgent extends BaseLazyFragment implements View.OnClickListener{
    private ViewPager viewPager;
    private WorkStatusTabAdapter fragmentAdapter;
    private MagicIndicator magic_tab;
    private TabNavigatorAdapter workListTabAdapter;
    /**
     * Shared by reference with both adapters, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<TabItemModel> itemModels = new ArrayList<>();
    private ToolbarHelper toolbarHelper;
    /**
     * Read from the arguments; 0 when none were given.
     */
    int role;
    List<String> domain_ids;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        // Kept because `initTitleView` later uses this helper and replaces the title set here.
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle("我要上门");
    }

    public static WorkHomeFramgent newInstance(int role) {
        WorkHomeFramgent fragment = new WorkHomeFramgent();
        Bundle bundle = new Bundle();
        // Passed through the arguments bundle so the role is still there when the system recreates
        // the fragment.
        bundle.putInt("role",role);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bfm_work_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            role = getArguments().getInt("role",0);
        }

        initView(view);
        // Registration happens after the views are looked up, because EventBus delivers pending
        // sticky events during `register`, and the handlers read `viewPager`.
        initEventBus();
        initTitleView();
        initViewData();
        getData();
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        magic_tab = (MagicIndicator) view.findViewById(R.id.magic_tab);
    }

    private void initViewData() {
        // Tab configuration: stored value first, bundled default as fallback
        String config = WorkDbHelper.getConfig("config_work_sale_tab");
        // The stored config wins; the bundled `work` config file is read only when the stored
        // value is empty.
        if (TextUtils.isEmpty(config)) {
            config = StringUtils.readConfigFile(mActivity, "work",
                    "config_work_list_sale_tab");
        }
        if (TextUtils.isEmpty(config)) {
            // With no config at all, no adapter is attached and the pager stays empty.
            return;
        }
        JSONObject configJson = JSON.parseObject(config);
        JSONArray jsonArray = configJson.getJSONArray("data");
        // Clearing first means a second call does not leave duplicate tabs.
        itemModels.clear();
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each array element is turned back into a JSON string and parsed into a
            // `TabItemModel`.
            TabItemModel tabItemModel = JSON.parseObject(jsonArray.getJSONObject(i).toJSONString(), TabItemModel.class);
            itemModels.add(tabItemModel);
        }

        // An existing adapter is reused; it already holds the refilled `itemModels` list.
        if (fragmentAdapter == null) {
            fragmentAdapter = new WorkStatusTabAdapter(getFragmentManager(), itemModels, getActivity());
        }
        viewPager.setAdapter(fragmentAdapter);

        workListTabAdapter = new TabNavigatorAdapter(itemModels, viewPager);
        CommonNavigator tabNavigator = new CommonNavigator(getActivity());
        tabNavigator.setAdjustMode(false);
        tabNavigator.setAdapter(workListTabAdapter);
        magic_tab.setNavigator(tabNavigator);
        // Links the indicator to the pager so swipes and tab taps stay in step.
        ViewPagerHelper.bind(magic_tab, viewPager);
    }

    private void initTitleView() {
        // Needs `initToolbar` to have stored the helper before this runs.
        toolbarHelper.setVisibility(View.VISIBLE);
        toolbarHelper.setTitle("工单列表");
        // Because this sets the mode to 3, `refreshTabCount` uses a service id of -1 unless
        // something else later sets the mode to 2.
        AppConstants.workListMode = 3;
        toolbarHelper.setRightIcon(R.mipmap.icon_worker_time_sequence);
        toolbarHelper.setSearchIcon(R.mipmap.icon_work_bench_seacher);
    }

    final void refreshTabCount() {
        int serviceId = -1;
        // Example: when the mode is 2, every count query uses service id 3; in any other mode it
        // uses -1.
        if (AppConstants.workListMode == 2) {
            serviceId = 3;
        }
        for (int i = 0; i < itemModels.size(); i++) {
            int status = itemModels.get(i).getStatus();
            // Tabs with status 1, 2 or 3 get their count from the database, with the status passed
            // as a string; tabs with any other status keep their old count.
            switch (status) {
                case 1:
                    itemModels.get(i).setCount(WorkDbHelper.getWorkCount("1", serviceId));
                    break;
                case 2:
                    itemModels.get(i).setCount(WorkDbHelper.getWorkCount("2", serviceId));
                    break;
                case 3:
                    itemModels.get(i).setCount(WorkDbHelper.getWorkCount("3", serviceId));
                    break;
            }
        }
        // Null until `initViewData` has built the tab navigator.
        if (workListTabAdapter != null) {
            workListTabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_seacher_imgv:
            case R.id.work_bench_seacher_imgv:
                // Opens search for the status of the tab now showing, so at least one tab must
                // exist.
                WorkSeacherActivity.goTo(mActivity, itemModels.get(viewPager.getCurrentItem()).getStatus());
                break;
            case R.id.work_bench_right_imgv:
            case R.id.toolbar_right_icon:
                WorkSortActivity.goTo(mContext);
                break;
        }
    }
    public void getUIExConfigData() {
        KLog.b("getUIExConfigData");
        // Returns without a request when there are no domain ids, or when `filterDomainIds` leaves
        // none.
        if (domain_ids == null || domain_ids.size() == 0) {
            return;
        }
        List<String> notNullAliasArray = WorkDbHelper.filterDomainIds(domain_ids);
        if (notNullAliasArray == null || notNullAliasArray.size() == 0) {
            KLog.b("getUIExConfigData:不需要");
            return;
        }
        KLog.b("getUIExConfigData:" + JSON.toJSONString(notNullAliasArray));
        JSONObject param = new JSONObject();
        // The filtered ids are sent as the `domain_ids` field of the request body.
        param.put("domain_ids", notNullAliasArray);

        RequestQueue.sendRequestWithCallback(mContext,new DBNetReqModel().setUrlPath("index/dynaaction-form")
                , param, new UiConfigCallback(this));
    }

    public void getData() {
        final ApiService apiService = RestApiRxJavaMagager.getApiService();
        // Without an API service, only role 0 refreshes its tab counts from the local database;
        // nothing is fetched.
        if (apiService == null) {
            if (role == 0) {
                refreshTabCount();
            }
            return;
        }
        SoftApplication.instance.showLoadingDialog(mActivity);
        // The query runs on the IO scheduler, and `WorkHomeResponseObserver` receives the result
        // on the main thread.
        apiService.queryWorkOrders(new DBNetReqModel().setAction("get_list"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WorkHomeResponseObserver(this));
    }

    /**
     * Sticky, so the last event of this type is also delivered at registration, not only when it
     * is posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(final EventMessage eventMessage) {
        int key = eventMessage.getKey();
        if (key == RequestCodes.CODE_2019111) {
            // Answers the request by posting a sticky event that carries the status of the current
            // tab.
            EventMessage message = EventMessage.create(RequestCodes.CODE_20190110, itemModels.get(viewPager.getCurrentItem()).getStatus());
            EventBus.getDefault().postSticky(message);
            return;
        } else if (key == RequestCodes.CODE_20190100) {
            getData();
            return;
        } else if (key == RequestCodes.CODE_2019010101) {
            // Counts are refreshed only for users whose type is 2.
            if (SoftApplication.instance.getUserInfo().getType() ==2){
            refreshTabCount();}
            return;
        } else if (key ==RequestCodes.CODE_20190109) {
            // Guards against events that arrive before the views are looked up.
            if (viewPager == null) {
                return;
            }
            viewPager.setCurrentItem(0);
        } else if ( key == RequestCodes.CODE_2019010701) {
            getActivity().finish();
        }
    }

    private void initEventBus() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus holds no reference to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
