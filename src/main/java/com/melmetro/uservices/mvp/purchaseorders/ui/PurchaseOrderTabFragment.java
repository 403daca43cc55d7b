/*
 * Lazily shows one configuration-driven tab of a purchase order detail screen. The uuid and the
 * tab model, stored as JSON, travel in the fragment arguments and are read back in onCreate. On
 * lazy load, the tab's config JSON from the purchaseorders set is parsed into view models and
 * bound to the hosting activity's current order entity. The fragment stays on EventBus from
 * onCreate to onDestroy and rebuilds the same view when a specific event arrives.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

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
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import com.melmetro.uservices.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseOrderTabFragment extends BaseLazyFragment {

    private BFMViewAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;
    private TabItemModel tabItem;
    private String uuid;

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    public static PurchaseOrderTabFragment newInstance(String uuid, TabItemModel item) {
        PurchaseOrderTabFragment framgent = new PurchaseOrderTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(item));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so events arrive for the fragment's whole
        // lifetime.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            // An absent or empty tabJson leaves tabItem null, and initViewData then stops right
            // after showing the list.
            if (!TextUtils.isEmpty(tabJson))
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyMessage = view.findViewById(R.id.item_empty_msg);
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMessage.setText("暂无数据");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    private void initViewData() {
        // The list is shown and the empty view hidden before any check, so an early return leaves
        // an empty list visible rather than the placeholder.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItem == null) return;
        // The cast requires the host to be PurchaseOrderInfoActivity with its info entity already
        // loaded; the JSON is taken afresh on each call, so a rebuild picks up the latest order
        // data.
        String dataJson = ((PurchaseOrderInfoActivity) getActivity()).getInfoEntity().toJSONString();
        if (TextUtils.isEmpty(tabItem.getKeyName())) return;
        // The tab's config_id names the layout config in the purchaseorders set, which Gson turns
        // into the row models.
        String text = StringUtils.getConfigJson(mContext, "purchaseorders", tabItem.getConfig_id());
        BFMViewModelGroup group = new Gson().fromJson(text, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        // The models describe the rows and the source JSON supplies their values;
        // notifyDataSetChanged redraws every row at once.
        adapter.setSourceJson(dataJson);
        adapter.notifyDataSetChanged();
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // Any other event key is ignored.
        if (msg.getKey() == RequestCodes.CODE_2019122602) {
            initViewData();
        }
    }

    /**
     * The isRegistered check avoids the EventBus exception thrown when the same subscriber is
     * registered twice.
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
