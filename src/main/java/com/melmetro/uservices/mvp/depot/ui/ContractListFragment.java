/*
 * Builds a vertical list of form views from a JSON layout config picked by a config id, fills it
 * from a source JSON record, and later collects the edited values back into that record.
 * newInstance puts both strings into the arguments, and onCreate reads them back. initView creates
 * the adapter, and lazyLoad loads the config and hands the models and source JSON to it, so
 * getResult only has views to read after lazyLoad has run. While the fragment is alive it listens
 * on the default EventBus and, for some config ids, pushes incoming values into the views at fixed
 * positions 1, 2, 4 or 5.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.viewmodule.view.BFMBaseView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractListFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    /**
     * Parsed config, null until initViewData finds a non-empty config; its data list is indexed by
     * the same positions as the adapter's created views.
     */
    private BFMViewModelGroup viewModelGroup;
    /**
     * Source record parsed in initViewData; getResult applies the view values onto this object, so
     * it stays null if the config was empty.
     */
    private JSONObject parsedJson;
    private String jsonStr;
    private String configId;
    /**
     * Kept in a field so a repeat call to initAdpater does not stack a second divider on the list.
     */
    private LineItemDecoration itemDecoration;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than during view setup, so events arrive for the whole
        // fragment lifetime; onDestroy unregisters it.
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    /**
     * Stores both strings in the argument bundle under the keys onCreate reads, so they are
     * restored when the system recreates the fragment.
     */
    public static ContractListFragment newInstance(String jsonStr, String config_id) {
        ContractListFragment framgent = new ContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", config_id);
        framgent.setArguments(bundle);

        return framgent;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);

        // Every non-empty config id except config_depot_out_add_other gets a 1dp divider.
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_depot_out_add_other")
                && itemDecoration == null) {
            itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    /**
     * The two base in/out configs are read from the work database first and fall back to the
     * bundled depot config when that is empty. Every other id goes straight to the bundled config.
     */
    private void initViewData() {
        String json = "";
        switch (configId) {
            case "config_depot_out_add_base":
            case "config_depot_in_add_base":
                json = WorkDbHelper.getConfig(configId);
                if (TextUtils.isEmpty(json))
                    json = StringUtils.getConfigJson(mContext, "depot", configId);
                break;
            default:
                json = StringUtils.getConfigJson(mContext, "depot", configId);
                break;
        }

        // With no config the adapter keeps no models and parsedJson stays unset.
        if (TextUtils.isEmpty(json))
            return;

        // The order of this model list must match the created views, because eventBusTransMsg
        // addresses both lists by the same index.
        viewModelGroup = new Gson().fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());

        parsedJson = JSON.parseObject(jsonStr);

        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Merges the current values of the created views into parsedJson through BFMViewHelper, so it
     * is only meaningful after lazyLoad has loaded a config.
     */
    public JSONObject getResult() {
        return BFMViewHelper.applyViews(mContext, parsedJson, adapter.getCreatedViews());
    }

    /**
     * Runs on the main thread because it updates views. Each branch checks the config id, then
     * that the adapter, views and models exist, then that both lists are long enough for the index
     * it writes. A short config is ignored instead of throwing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        final int transKey = msg.getKey();
        final String value = msg.getStringValue();
        final int intValue = msg.getIntValue();
        if (transKey == RequestCodes.CODE_2019060501) {
            if (!configId.equals("config_depot_transfer_add_base"))
                return;
            if (adapter == null)
                return;
            // viewModelGroup is null if no config was loaded, so it is checked before use.
            if (adapter.getCreatedViews() == null || viewModelGroup == null
                    || viewModelGroup.getData() == null)
                return;
            JSONObject jsonObject = JSON.parseObject(value);
            JSONObject object = new JSONObject();
            // Indices 1 and 2 are written below, so both lists need at least three entries; with a
            // size of 2 the method returns.
            if (viewModelGroup.getData().size() <= 2 ||
                    adapter.getCreatedViews().size() <= 2)
                return;
            String uuid = jsonObject.getString("uuid");
            // 1：uuid 为出库仓库；2：uuid 为入库仓库
            switch (intValue) {
                case 2:
                    object.put("out_storage_room_uuid", jsonObject.getString("room_out_uuid"));
                    object.put("in_storage_room_uuid", uuid);
                    object.put("in_storage_room_name", jsonObject.getString("name"));
                    break;

                case 1:
                    object.put("out_storage_room_uuid", uuid);
                    object.put("out_storage_room_name", jsonObject.getString("name"));
                    object.put("in_storage_room_uuid", jsonObject.getString("room_in_uuid"));
                    EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019060504, uuid));
                    break;
            }
            BFMBaseView view1 = adapter.getCreatedViews().get(1);
            view1.setDatas(viewModelGroup.getData().get(1), object.toJSONString());

            BFMBaseView view2 = adapter.getCreatedViews().get(2);
            view2.setDatas(viewModelGroup.getData().get(2), object.toJSONString());

        } else if (transKey == RequestCodes.CODE_2019060401
                && configId.equals("config_depot_out_add_base")) {
            if (adapter == null)
                return;
            if (adapter.getCreatedViews() == null || viewModelGroup.getData() == null)
                return;
            // Position 4 is written, so both lists need five or more entries.
            if (viewModelGroup.getData().size() <= 4 ||
                    adapter.getCreatedViews().size() <= 4)
                return;
            final BFMBaseView view4 = adapter.getCreatedViews().get(4);
            view4.setDatas(viewModelGroup.getData().get(4), value);
        } else if (transKey == RequestCodes.CODE_2019060401
                && (configId.equals("config_depot_out_add_base_link")
                || configId.equals("config_depot_out_add_base_contract_link"))) {
            if (adapter == null)
                return;
            if (adapter.getCreatedViews() == null || viewModelGroup.getData() == null)
                return;
            // The link configs hold the target view at position 5, so six entries are needed.
            if (viewModelGroup.getData().size() <= 5 ||
                    adapter.getCreatedViews().size() <= 5)
                return;
            final BFMBaseView view5 = adapter.getCreatedViews().get(5);
            view5.setDatas(viewModelGroup.getData().get(5), value);
        }
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber registers
     * twice.
     */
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
