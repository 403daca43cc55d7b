/*
 * Shows one tab of a customer or contract record as config-driven rows in a RecyclerView.
 * newInstance stores the uuid and the TabItemModel in the arguments, and onCreate restores them;
 * each lazy load, or an event with key CODE_20190301, runs initViewData. That method takes the
 * tab's slice of the host CustomerInfoActivity's info entity as the adapter's source JSON, and
 * takes the row layout from the tab's config id. For contract base info it can add rows from the
 * record's own view_json, and it can add a link row through appendContractWeb.
 */
package com.melmetro.uservices.mvp.customer.ui;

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
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerBfmFragment  extends BaseLazyFragment {

    private String uuid;
    private TabItemModel tabItem;
    private BFMViewAdapter adapter;

    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    public static CustomerBfmFragment newInstance(String uuid, TabItemModel tabItem) {
        CustomerBfmFragment framgent = new CustomerBfmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        // The tab is stored as a JSON string; onCreate parses it back and leaves tabItem null when
        // the string is empty.
        bundle.putString("tabJson", com.alibaba.fastjson.JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEventBus();

        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = com.alibaba.fastjson.JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) view.findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    private void initViewData() {
        // The empty view is hidden and the list shown before any check, so an early return below
        // leaves the previous rows in place with no empty state.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (tabItem == null) {
            return;
        }
        // The host must be CustomerInfoActivity; the cast fails under any other activity.
        com.alibaba.fastjson.JSONObject entity = ((CustomerInfoActivity) getActivity()).getInfoEntity();
        if (entity == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }

        // Only the entry under the tab's keyName is passed on, serialized to JSON; a missing key
        // serializes to the text null.
        String dataJson = com.alibaba.fastjson.JSON.toJSONString(entity.get(tabItem.getKeyName()));
        String viewJson = null;

        String parentId = tabItem.getConfig_id();
        // The two base-info configs are looked up in the work database first; every config,
        // including those two when the database has none, falls back to StringUtils.getConfigJson.
        switch (parentId) {
            case "config_customer_info_base":
            case "config_contract_info_base":
                viewJson = WorkDbHelper.getConfig(tabItem.getConfig_id());
                break;
        }
        if (TextUtils.isEmpty(viewJson)) {
            viewJson = StringUtils.getConfigJson(mContext, tabItem.getConfig_id());
        }
        if (TextUtils.isEmpty(viewJson)) {
            return;
        }

        BFMViewModelGroup vjiaGroup = null;
        if (StringUtils.isEqual("config_contract_info_base", tabItem.getConfig_id())) {
            // base_info and its vjia object may be absent for contract base info; both are
            // checked before they are read below.
            com.alibaba.fastjson.JSONObject baseInfo = entity.getJSONObject("base_info");
            com.alibaba.fastjson.JSONObject vjia = baseInfo == null ? null : baseInfo.getJSONObject("vjia");
            // view_json is parsed with Gson into a group, and a type 21 row keyed h5 is appended
            // to it; these rows later go after the configured rows.
            if (baseInfo != null && baseInfo.get("view_json") instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject view_json = entity.getJSONObject("base_info").getJSONObject("view_json");
                vjiaGroup = new com.google.gson.Gson().fromJson(view_json.toJSONString(), BFMViewModelGroup.class);
                BFMViewModel bfmViewModel = new BFMViewModel();
                bfmViewModel.setKeyName("h5");
                bfmViewModel.setKeyValue("h5：　　");
                bfmViewModel.setType(21);
                vjiaGroup.getData().add(bfmViewModel);
            }

            // A non-empty vjia name hands off to appendContractWeb, which fills the adapter
            // itself, so the code below is skipped.
            if (vjia != null && !StringUtils.isEmpty(vjia.getString("name"))) {
                appendContractWeb(viewJson, vjiaGroup, dataJson, vjia.getString("name"), vjia.getString("link"));
                return;
            }
        }

        // Row configs are parsed with Gson into BFMViewModelGroup, while the row data stays
        // fastjson JSON.
        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(viewJson, BFMViewModelGroup.class);
        if (vjiaGroup != null) {
            modelGroup.getData().addAll(vjiaGroup.getData());
        }

        adapter.setModels(modelGroup.getData());
        adapter.setSourceJson(dataJson);
        adapter.notifyDataSetChanged();
    }

    private void appendContractWeb(String viewJson, BFMViewModelGroup vjiaGroup, String dataJson, String name, String link) {
        BFMViewModelGroup modelGroup = new com.google.gson.Gson().fromJson(viewJson, BFMViewModelGroup.class);
        List<BFMViewModel> models = modelGroup.getData();

        BFMViewModel webModel = new BFMViewModel();
        webModel.setKeyName("contract_type_web");
        webModel.setKeyValue("设计全景：");
        webModel.setType(1019);
        webModel.setValue("测试");
        webModel.setValue_type(1);
        BFMViewModelEx ext = new BFMViewModelEx();
        ext.setColorString("#0378EC");
        webModel.setExt(ext);

        // The web row goes in at index 5 only when there are more than five rows: with six rows it
        // becomes the sixth of seven. With five or fewer it is not shown, though its value is
        // still set.
        if (models.size() > 5) {
            models.add(5, webModel);
        }

        com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSON.parseObject(dataJson);
        // The row value is name and link joined by a comma; for example, name A and link B give
        // "A,B".
        dataObj.put("contract_type_web", name + "," + link);

        if (vjiaGroup != null) {
            models.addAll(vjiaGroup.getData());
        }

        adapter.setModels(models);
        adapter.setSourceJson(dataObj.toJSONString());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int key = event.getKey();
        int intValue = event.getIntValue();
        String stringValue = event.getStringValue();

        // Only key CODE_20190301 triggers a refresh, and the rows are rebuilt from the host's
        // current entity.
        if (key == RequestCodes.CODE_20190301) {
            if (tabItem == null) {
                return;
            }
            initViewData();
        }
    }

    private void initEventBus() {
        // register throws on a second registration, hence the check; onDestroy unregisters.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
