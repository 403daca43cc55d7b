/*
 * A lazily loaded tab page inside PurchaseReturnInfoActivity that shows one section of the
 * activity's info entity through a config-driven BFMViewAdapter. newInstance packs the record uuid
 * and the tab model, as JSON, into the arguments. onCreate registers with EventBus and unpacks
 * them, and initView wires up the recycler view and empty-state views. lazyLoad and each
 * CODE_2020022601 event rebuild the list from the activity's current entity. The fragment
 * unregisters from EventBus in onDestroy.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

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
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseReturnFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private BFMViewAdapter adapter;

    private String uuid;
    private TabItemModel tabItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    public static PurchaseReturnFragment newInstance(String uuid, TabItemModel tabItemModel) {
        PurchaseReturnFragment fragment = new PurchaseReturnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        // Serialised with fastjson here and parsed back with fastjson in onCreate, so
        // TabItemModel's fields must survive that round trip.
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded by isRegistered so that a second call on the same instance does not register
        // twice. It is paired with the unregister in onDestroy.
        initEventBus();

        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");

            String tabJson = getArguments().getString("tabJson");

            // Missing or empty tab JSON leaves tabItem null, and initViewData then returns early
            // with no rows bound.
            if (!TextUtils.isEmpty(tabJson)) {
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyText = view.findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);

        emptyText.setText("\u6682\u65e0\u6570\u636e");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    private void initViewData() {
        // The list is made visible before any early return. A missing tab, entity, key name or
        // config therefore leaves the list showing instead of the empty view.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (tabItem == null)
            return;

        // Assumes the host is PurchaseReturnInfoActivity; any other host throws ClassCastException
        // here.
        PurchaseReturnInfoActivity activity = (PurchaseReturnInfoActivity) getActivity();

        JSONObject rootEntity = activity.getInfoEntity();

        if (rootEntity == null)
            return;

        if (TextUtils.isEmpty(tabItem.getKeyName()))
            return;

        // Bind this tab's part of the info entity with the tab's view config
        Object dataEntity = rootEntity.get(tabItem.getKeyName());

        // The section is serialised back to a string because the adapter takes its source as JSON
        // text.
        String dataJson = JSON.toJSONString(dataEntity);

        // The view config is looked up by the tab's config_id under "purchase_return". An empty
        // result returns before the adapter is touched, so any rows already bound stay.
        String configJson = StringUtils.getConfigJson(mContext, "purchase_return", tabItem.getConfig_id());
        if (TextUtils.isEmpty(configJson))
            return;

        Gson parser = new Gson();
        // Gson parses the config into a BFMViewModelGroup whose data list becomes the adapter's
        // row models. Models are set before the source JSON, and then the whole list is redrawn.
        BFMViewModelGroup group = parser.fromJson(configJson, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        adapter.setSourceJson(dataJson);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        switch (msg.getKey()) {
            // Rebuilds from whatever entity the activity holds at that moment; no request is made
            // here.
            case RequestCodes.CODE_2020022601: // 刷新数据消息
                initViewData();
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
        // Mirrors initEventBus so that the bus stops delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
