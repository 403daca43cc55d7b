package com.melmetro.uservices.mvp.receipt.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开票单详情的可配置展示页(懒加载显示)：宿主 ReceiptInfoActivity 的详情里 tab keyName 对应的那一段。
 */
public class ReceiptBfmFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter bfmAdapter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    private String uuid;
    private TabItemModel tabItem;

    public static ReceiptBfmFragment newInstance(String uuid, TabItemModel itemModel) {
        ReceiptBfmFragment fragment = new ReceiptBfmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(itemModel));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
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
        emptyMsg = (TextView) view.findViewById(R.id.item_empty_msg);

        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        bfmAdapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(bfmAdapter);
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    private void initViewData() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItem == null) {
            return;
        }
        JSONObject entity = ((ReceiptInfoActivity) getActivity()).getInfoEntity();
        if (entity == null) {
            return;
        }
        String sourceJson = JSON.toJSONString(entity.get(tabItem.getKeyName()));

        String uiInfo = StringUtils.getConfigJson(mContext, "receipt", tabItem.getConfig_id());
        if (TextUtils.isEmpty(uiInfo)) {
            return;
        }
        BFMViewModelGroup groups = new Gson().fromJson(uiInfo, BFMViewModelGroup.class);
        bfmAdapter.setModels(groups.getData());
        bfmAdapter.setSourceJson(sourceJson);
        bfmAdapter.notifyDataSetChanged();
    }

    /**
     * ReceiptInfoActivity 重新加载详情后发 2019122502，按新数据重画。
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        if (msg.getKey() == RequestCodes.CODE_2019122502) {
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
        EventBus.getDefault().unregister(this);
    }
}
