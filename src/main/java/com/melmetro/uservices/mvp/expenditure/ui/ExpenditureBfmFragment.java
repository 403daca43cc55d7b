/*
 * Shows one tab of the expenditure detail screen as a configured list. newInstance stores the
 * order uuid and the tab model, as JSON text, in the arguments; onCreate parses them back and
 * registers on the default EventBus. initView sets up a vertical RecyclerView with a
 * BFMViewAdapter. initViewData then feeds the adapter two things: the tab's section of the host
 * activity's detail JSON, and the row config found for the tab's config id. An EventMessage keyed
 * CODE_2020010801 reruns initViewData so the tab follows a reloaded detail.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：单据可配置展示页面(懒加载显示)
 */

public class ExpenditureBfmFragment extends BaseLazyFragment {

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    private RecyclerView recyclerView;
    private BFMViewAdapter bfmAdapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    private String uuid; //单号
    /**
     * Null when the arguments hold no tabJson or an empty one; initViewData then does nothing.
     */
    private TabItemModel tabItem;//Tab选项实例

    /**
     * The tab model is kept as fastjson text under tabJson, so it is rebuilt from the arguments
     * whenever the fragment is re-created.
     */
    public static ExpenditureBfmFragment newInstance(String uuid, TabItemModel itemModel) {
        ExpenditureBfmFragment framgent = new ExpenditureBfmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson",JSON.toJSONString(itemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the tab receives refresh events for
        // its whole life, not only while it is visible.
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabItemStr = getArguments().getString("tabJson");
            if(!TextUtils.isEmpty(tabItemStr)){
                tabItem = JSON.parseObject(tabItemStr,TabItemModel.class);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView)view.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) view.findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Built once per view; later runs of initViewData only swap its models and source JSON.
        bfmAdapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(bfmAdapter);
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    private void initViewData(){
        // Views are switched before the early returns, so a tab lacking its model, the detail or
        // its config shows a blank list, not the placeholder.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if(tabItem == null){
            return;
        }

        // Assumes the host is ExpenditureInfoActivity; another host fails here. A tab restored
        // before the host's infoEntity is loaded shows nothing. The tab key name picks the section
        // of the detail JSON.
        if (((ExpenditureInfoActivity) getActivity()).getInfoEntity() == null) {
            return;
        }
        String sourceJson = ((ExpenditureInfoActivity) getActivity()).getInfoEntity()
                .getJSONObject(tabItem.getKeyName()).toJSONString();

        // Config is looked up under expenditure by the tab's config id; when none is found the
        // adapter keeps whatever rows it showed before.
        String uiInfo = StringUtils.getConfigJson(mContext, "expenditure", tabItem.getConfig_id());
        if(TextUtils.isEmpty(uiInfo)){
            return;
        }

        BFMViewModelGroup groups = new com.google.gson.Gson().fromJson(uiInfo,BFMViewModelGroup.class);
        bfmAdapter.setModels(groups.getData());
        //设置源数据json
        bfmAdapter.setSourceJson(sourceJson);

        // Redraws the whole list once both the models and the source JSON are in place.
        bfmAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so views may be touched; ExpenditureInfoActivity.refreshData
     * posts this key after a reload, and other keys are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        if(transKey == RequestCodes.CODE_2020010801){
            //刷新页面数据
            initViewData();
        }
    }

    private void initEventBus() {
        // The check avoids a second registration, which EventBus rejects with an exception.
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
