package com.melmetro.uservices.mvp.invoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * Tab page that shows the tab's key of the hosting InvoiceDetailActivity's record through an
 * invoice config.
 */
public class InvoiceTabFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private View emptyView;
    private TabItemModel tabItemModel;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    public static InvoiceTabFragment newInstance(String uuid, TabItemModel tabItemModel) {
        InvoiceTabFragment framgent = new InvoiceTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson))
                tabItemModel = JSON.parseObject(tabJson, TabItemModel.class);
        }
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        ((ImageView) view.findViewById(R.id.item_empty_image)).setImageResource(R.drawable.icon_new_not_data);
        ((TextView) view.findViewById(R.id.item_empty_msg)).setText("暂无数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItemModel == null || TextUtils.isEmpty(tabItemModel.getKeyName()))
            return;
        JSONObject infoEntity = ((InvoiceDetailActivity) getActivity()).getInfoEntity();
        if (infoEntity == null)
            return;
        String config = StringUtils.getConfigJson(mContext, "invoice", tabItemModel.getConfig_id());
        if (TextUtils.isEmpty(config))
            return;
        BFMViewModelGroup group = new Gson().fromJson(config, BFMViewModelGroup.class);
        adapter.setModels(group.getData());
        adapter.setSourceJson(JSON.toJSONString(infoEntity.get(tabItemModel.getKeyName())));
        adapter.notifyDataSetChanged();
    }
}
