/*
 * Lazily loaded tab that renders one section of a depot detail record as a config-driven list. It
 * reads a uuid and a JSON-serialized TabItemModel from its arguments and takes the record from the
 * hosting DepotInfoActivity. It selects the value stored under the tab's key name and hands the
 * adapter two things: a layout config, from the work database or the bundled "depot" configs, and
 * that value as source JSON. A CODE_2019060503 EventMessage reruns the same build. EventBus
 * registration starts in onCreate and ends in onDestroy.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 库存详情 Fragment
 */
public class DepotBfmFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    private String uuid;
    private TabItemModel tabItemModel;

    /**
     * The model travels as fastjson text in the arguments bundle, so onCreate must parse it back
     * into a TabItemModel.
     */
    public static DepotBfmFragment newInstance(String uuid, TabItemModel model) {
        DepotBfmFragment fragment = new DepotBfmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(model));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            // An empty or absent tabJson leaves tabItemModel null, and initViewData then shows
            // nothing.
            if (!TextUtils.isEmpty(tabJson)) {
                tabItemModel = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bfm_rv);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) rootView.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) rootView.findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Switches to the list view first, then fills it only when the tab model, the host record and
     * the key name all exist; any missing piece leaves the adapter's previous contents unchanged.
     */
    private void initViewData() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItemModel == null) {
            return;
        }
        // The cast ties this fragment to DepotInfoActivity as its host; any other host throws
        // ClassCastException here.
        JSONObject job = ((DepotInfoActivity) getActivity()).getInfoEntity();
        if (job == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItemModel.getKeyName())) {
            return;
        }
        // The tab's section is re-serialized to text: a record {"base":{"name":"A"}} with key name
        // "base" gives dataJson {"name":"A"}.
        String dataJson = JSON.toJSONString(job.get(tabItemModel.getKeyName()));
        String json = null;
        String config_id = tabItemModel.getConfig_id();
        // Switching on "" for a null config id avoids the NullPointerException that a String
        // switch throws on null.
        switch (config_id == null ? "" : config_id) {
            // Only these two ids are looked up in the work database first; if it has no entry,
            // they fall back to the bundled config like every other id.
            case "config_customer_info_base":
            case "config_contract_info_base":
                json = WorkDbHelper.getConfig(tabItemModel.getConfig_id());
                break;
        }
        if (TextUtils.isEmpty(json)) {
            json = StringUtils.getConfigJson(mContext, "depot", tabItemModel.getConfig_id());
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The layout config is parsed with Gson into BFMViewModelGroup, while the record stays
        // fastjson text; one notifyDataSetChanged redraws after both are set.
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        BFMViewModelGroup bFMViewModelGroup = gsonParser.fromJson(json, BFMViewModelGroup.class);
        adapter.setModels(bFMViewModelGroup.getData());
        adapter.setSourceJson(dataJson);
        adapter.notifyDataSetChanged();
    }

    /**
     * eventBus 回调
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int key = event.getKey();
        event.getIntValue();
        event.getStringValue();
        // Because the subscription is sticky, the latest sticky EventMessage posted before
        // registration is delivered on register, and it rebuilds only if its key matches.
        if (key == RequestCodes.CODE_2019060503) { //详情刷新
            if (tabItemModel == null) {
                return;
            }
            initViewData();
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
        // Pairs with the registration in onCreate, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
