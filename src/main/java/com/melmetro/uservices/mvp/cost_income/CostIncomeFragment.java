/*
 * Renders one section of the add form as a RecyclerView of views driven by config; the config_id
 * argument picks the config and jsonStr supplies the initial values. initView builds the list and
 * adapter, but the config loads only in lazyLoad, so the adapter can exist with no models.
 * getResult reads the views back over the parsed source JSON. updateViews and the EventBus handler
 * write dictionary data into fixed row positions, which ties them to the row order of each config.
 */
package com.melmetro.uservices.mvp.cost_income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CostIncomeFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    /**
     * Parsed from jsonStr in initViewData and used as the base for getResult; it is null until
     * lazyLoad has run.
     */
    private JSONObject json;
    private BFMViewModelGroup viewModelGroup;
    private String jsonStr;
    private BFMViewAdapter adapter;
    private String configId;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    /**
     * Values go in the arguments Bundle, and onCreate reads them back.
     */
    public static CostIncomeFragment newInstance(String jsonStr, String config_id) {
        CostIncomeFragment framgent = new CostIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", config_id);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists; events that arrive before initView find a null
        // adapter and are dropped by the handler.
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
        }
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        initAdpater();
    }

    private LineItemDecoration itemDecoration;

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        if (!TextUtils.isEmpty(configId)) {
            // The "other" section gets no divider. The null check means at most one decoration is
            // created per fragment instance.
            if (!configId.equals("config_cost_income_add_other") && null == itemDecoration) {
                // 分割线
                itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }

        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {
        String result = null;
        // result starts null, so the config is always read from the "cost_income" module.
        if (TextUtils.isEmpty(result)) {
            result = StringUtils.getConfigJson(mContext, "cost_income", configId);
        }
        if (TextUtils.isEmpty(result)) {
            // An empty config leaves the adapter without models and json null.
            return;
        }
        Gson parser = new Gson();
        viewModelGroup = parser.fromJson(result, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        json = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新字典值
     *
     * @param json
     */
    public void updateViews(String json) {
        // Fills rows 1, 3 and 2, in that order, with the same type list JSON. It is a no-op only
        // when the adapter is null; fewer than four created views makes get throw.
        if (adapter == null) {
            return;
        }
        BFMBaseView view1 = adapter.getCreatedViews().get(1);
        BFMViewModel viewModel1 = adapter.getModels().get(1);
        view1.setDatas(viewModel1, json);
        BFMBaseView view3 = adapter.getCreatedViews().get(3);
        BFMViewModel viewModel3 = adapter.getModels().get(3);
        view3.setDatas(viewModel3, json);
        BFMBaseView view2 = adapter.getCreatedViews().get(2);
        BFMViewModel viewModel2 = adapter.getModels().get(2);
        view2.setDatas(viewModel2, json);
    }

    public JSONObject getResult() {
        // A null return makes CostIncomeAddActivity.checkData abandon the submit.
        return BFMViewHelper.applyViews(mContext, json, adapter.getCreatedViews(), new String[]{
                "brands", "contract_classes", "sale_stores", "contract_types"
        });
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(final EventMessage event) {
        int evKey = event.getKey();
        String value = event.getStringValue();
        switch (evKey) {
            // Each code refreshes one fixed row (4, 5 or 6) and only in the base section; the
            // other sections receive the events but ignore them.
            case RequestCodes.CODE_20190304:
                if (adapter == null) {
                    return;
                }
                if (!TextUtils.isEmpty(configId) && configId.equals("config_cost_income_add_base")) {
                    BFMBaseView view2 = adapter.getCreatedViews().get(4);
                    BFMViewModel viewModel = adapter.getModels().get(4);
                    view2.setDatas(viewModel, value);
                }
                break;
            case RequestCodes.CODE_2019122702:
                if (adapter == null) {
                    return;
                }
                if (!TextUtils.isEmpty(configId) && configId.equals("config_cost_income_add_base")) {
                    BFMBaseView view2 = adapter.getCreatedViews().get(5);
                    BFMViewModel viewModel = adapter.getModels().get(5);
                    view2.setDatas(viewModel, value);
                }
                break;
            case RequestCodes.CODE_2020010401:
                if (adapter == null) {
                    return;
                }
                if (!TextUtils.isEmpty(configId) && configId.equals("config_cost_income_add_base")) {
                    BFMBaseView view2 = adapter.getCreatedViews().get(6);
                    BFMViewModel viewModel = adapter.getModels().get(6);
                    view2.setDatas(viewModel, value);
                }
                break;
        }
    }


    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }

}
