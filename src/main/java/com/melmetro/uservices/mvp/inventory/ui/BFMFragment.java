/*
 * Shows one tab of an inventory detail screen as a list built from configuration: the tab's key
 * picks a subtree of the host activity's info JSON, and a config looked up by the tab's config id
 * describes the rows; both go to BFMViewAdapter. newInstance packs the uuid and tab into
 * arguments, and onCreate unpacks them. initView binds the views, and initViewData fills the
 * adapter on lazy load and again on each CODE_2019080302 event. The fragment stays registered with
 * EventBus from onCreate until onDestroy.
 */
package com.melmetro.uservices.mvp.inventory.ui;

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

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BFMFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;


    private String uuid;
    private TabItemModel tabItem;

    private BFMViewAdapter bfmAdapter;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    /**
     * The tab is stored as fastjson text under "tabJson"; onCreate parses it back under the same
     * key.
     */
    public static BFMFragment newInstance(String uuid, TabItemModel tabItem) {
        BFMFragment fragment = new BFMFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before tabItem is read means a sticky event delivered during registration
        // sees tabItem null and returns before touching views that initView has not bound yet.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tab = getArguments().getString("tabJson");
            // An empty tabJson leaves tabItem null, so initViewData and the event handler do
            // nothing.
            if (!TextUtils.isEmpty(tab))
                tabItem = JSON.parseObject(tab, TabItemModel.class);

        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyMsg = view.findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with no models; initViewData supplies the models and source data later.
        bfmAdapter = new BFMViewAdapter(mActivity);

        recyclerView.setAdapter(bfmAdapter);
    }


    @Override
    protected void lazyLoad() {
        initViewData();
    }

    private void initViewData() {
        // The list is shown and the empty view hidden before any early return, so a missing tab,
        // entity, key or config leaves an empty list on screen rather than the placeholder.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItem == null) return;
        // The host must be InventoryInfoActivity, or this cast throws.
        InventoryInfoActivity activity = (InventoryInfoActivity) getActivity();
        JSONObject jb = activity.getInfoEntity();
        if (jb == null) return;
        Object data = null;
        if (TextUtils.isEmpty(tabItem.getKeyName()))
            return;

        // The subtree under the tab's key is turned back into JSON text for the adapter; for
        // example, keyName "base_info" passes only that object's JSON.
        data = jb.get(tabItem.getKeyName());
        String source = JSON.toJSONString(data);
        //获取参数配置
        String configJson = StringUtils.getConfigJson(mContext, "inventory", tabItem.getConfig_id());
        if (TextUtils.isEmpty(configJson)) return;
        Gson gsonParser = new Gson();
        BFMViewModelGroup group = gsonParser.fromJson(configJson, BFMViewModelGroup.class);

        // Models and source are both set before notifyDataSetChanged, so the redraw sees the new
        // pair.
        bfmAdapter.setModels(group.getData());
        bfmAdapter.setSourceJson(source);
        bfmAdapter.notifyDataSetChanged();
    }

    /**
     * sticky lets the last posted EventMessage reach this fragment when it registers, and MAIN
     * runs the handler on the UI thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(final EventMessage msg) {
        int key = msg.getKey();
        msg.getIntValue();
        msg.getStringValue();
        switch (key) {
            case RequestCodes.CODE_2019080302:
                if (tabItem == null) {
                    return;
                }
                initViewData();
                break;
            default:
                break;
        }

    }


    private void initEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already done.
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
