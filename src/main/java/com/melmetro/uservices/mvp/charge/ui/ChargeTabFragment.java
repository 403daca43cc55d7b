/*
 * One tab page of the charge detail. It reads the shared detail JSON from its host, takes the
 * section named by its tab's key, and renders it with a form adapter whose rows come from local
 * view config. It draws when lazily loaded and again whenever the host posts CODE_2020011002 after
 * a refresh. It must be hosted by ChargeInfoActivity, because getActivity() is cast to that class.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeTabFragment extends BaseLazyFragment {

    private TabItemModel tabItem;
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private String uuid;

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * The tab model is stored as JSON in the arguments, so it survives recreation; onCreate parses
     * it back into tabItem.
     */
    public static ChargeTabFragment newInstance(String uuid,TabItemModel item) {
        ChargeTabFragment tab = new ChargeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid",uuid);
        bundle.putString("tabJson", JSON.toJSONString(item));
        tab.setArguments(bundle);
        return tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment for
        // its whole lifetime, not just while it is visible.
        initEventBus();
        if (getArguments() != null) {
            uuid=getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            if(!TextUtils.isEmpty(tabJson)){
                tabItem = JSON.parseObject(tabJson,TabItemModel.class);
            }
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
        // The empty view is hidden first and no later branch shows it, so an early return leaves
        // the list visible with its previous contents.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (tabItem == null) {
            return;
        }
        // Reads the host's current entity on each call, so after a refresh the same code picks up
        // the new data without any data being passed in.
        JSONObject entity=((ChargeInfoActivity) getActivity()).getInfoEntity();
        if(entity==null){
            return;
        }
        if(TextUtils.isEmpty(tabItem.getKeyName())){
            return;
        }

        // The tab's key picks one section of the detail; for example, keyName "basic" serializes
        // entity.basic, and a missing key serializes as the text "null".
        String dataJson=JSON.toJSONString(entity.get(tabItem.getKeyName()));
        // The view config comes from the "cost_income" group by the tab's config id and is parsed
        // with Gson. Its models decide which rows appear, and dataJson supplies their values.
        String viewJson = StringUtils.getConfigJson(mContext, "cost_income", tabItem.getConfig_id());
        if (TextUtils.isEmpty(viewJson)) {
            return;
        }
        BFMViewModelGroup modelGroup = new Gson().fromJson(viewJson, BFMViewModelGroup.class);
        adapter.setModels(modelGroup.getData());
        adapter.setSourceJson(dataJson);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        // Only the detail-refresh code is handled; other event keys are ignored.
        if (transKey == RequestCodes.CODE_2020011002) {
            initViewData();
            return;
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
        EventBus.getDefault().unregister(this);
    }

}
