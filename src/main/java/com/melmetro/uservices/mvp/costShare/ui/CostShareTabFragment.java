/*
 * Shows one tab of the cost-share info screen. It renders the field of the host activity's record
 * named by the tab's key, using a view config looked up by the tab's config id. onCreate restores
 * the uuid and the JSON-encoded tab model, and initView builds the list and the empty view.
 * lazyLoad or a CODE_2019060503 event then fills the adapter. The host must be a
 * CostShareInfoActivity, because initViewData casts getActivity() to it.
 */
package com.melmetro.uservices.mvp.costShare.ui;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CostShareTabFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;

    private String uuid;
    private TabItemModel tabItem;

    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    /**
     * The tab model is stored as JSON so it fits in the Bundle; onCreate parses it back.
     */
    public static CostShareTabFragment newInstance(String uuid, TabItemModel entity) {
        CostShareTabFragment framgent = new CostShareTabFragment();
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        args.putString("tabJson", JSON.toJSONString(entity));
        framgent.setArguments(args);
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
                // A missing or empty tabJson leaves tabItem null, and every later load then
                // returns early.
                tabItem = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMessage = (TextView) view.findViewById(R.id.item_empty_msg);
        // The empty view's image and text are set up here; initViewData itself only hides the
        // empty view.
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
        // Each load first shows the list. It then returns early if the tab, record, key or config
        // is missing, leaving whatever the adapter already held.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItem == null) {
            return;
        }
        JSONObject jsonEntity = ((CostShareInfoActivity) getActivity()).getInfoEntity();
        if (jsonEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }
        // Only the record's field named by keyName is passed on. For example, keyName "share" on
        // {"share":{"a":1}} gives the adapter {"a":1}.
        String dataJson = JSON.toJSONString(jsonEntity.get(tabItem.getKeyName()));
        String configStr = null;
        if (TextUtils.isEmpty(configStr)) {
            // The config comes from the `cost_share` module and the tab's config id.
            configStr = StringUtils.getConfigJson(mContext, "cost_share", tabItem.getConfig_id());
        }
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        BFMViewModelGroup viewModelGroup = new com.google.gson.Gson().fromJson(configStr, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        adapter.setSourceJson(dataJson);
        adapter.notifyDataSetChanged();
    }

    /*******************************************************************************************
     ***********************
     * 通讯总线处理
     ***********************
     *******************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBusTransMsg(EventMessage msg) {
        // Because the subscription is sticky, the last event of this type posted before
        // registration is delivered when onCreate registers. CODE_2019060503 reloads the tab from
        // the activity's current record.
        int key = msg.getKey();
        int intValue = msg.getIntValue();
        String stringValue = msg.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019060503:
                if (tabItem == null) {
                    return;
                }
                initViewData();
                break;
        }
    }


    private void initEventBus() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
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
