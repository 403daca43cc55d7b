/*
 * Shows one section of a payment receipt as a config-driven form. It reads that section from the
 * hosting PaymentReceiptInfoActivity's info entity, under the tab's key. The tab model and receipt
 * uuid arrive as arguments. On lazy load and on every refresh event, initViewData serializes the
 * section back to JSON and hands it to the adapter, together with the row models from the stored
 * "payment_receipt" config.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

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

public class PaymentReceiptTabFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private String uuid;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;
    private TabItemModel tabItem;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    /**
     * @param tabItem   分页数据实体
     */
    public static PaymentReceiptTabFragment newInstance(String uuid, TabItemModel tabItem) {
        PaymentReceiptTabFragment framgent = new PaymentReceiptTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItem));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String json = getArguments().getString("tabJson");
            // tabItem stays null when no tab JSON was passed, which makes initViewData return
            // early.
            if (!TextUtils.isEmpty(json))
                tabItem = JSON.parseObject(json, TabItemModel.class);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = (ImageView) view.findViewById(R.id.item_empty_image);
        emptyMessage = (TextView) view.findViewById(R.id.item_empty_msg);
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
        // The list is shown before any check, so an early return leaves the earlier content, or an
        // empty list, rather than the placeholder.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItem == null) return;
        // Requires the host to be PaymentReceiptInfoActivity; the method returns quietly while its
        // info entity is still null.
        JSONObject jsonObject = ((PaymentReceiptInfoActivity)getActivity()).getInfoEntity();
        if (jsonObject == null) return;
        if(TextUtils.isEmpty(tabItem.getKeyName())) return;
        // The section is serialized again so the adapter receives it as source JSON, whatever
        // shape it has in the entity.
        String sourceData = JSON.toJSONString(jsonObject.get(tabItem.getKeyName()));
        // Row models come from the tab's config_id in the stored "payment_receipt" config; an
        // empty config stops before the adapter is touched.
        String cacheText = StringUtils.getConfigJson(mContext, "payment_receipt", tabItem.getConfig_id());
        if(TextUtils.isEmpty(cacheText)) return;
        Gson parser = new Gson();
        BFMViewModelGroup viewModelGroup = parser.fromJson(cacheText, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        adapter.setSourceJson(sourceData);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        // Each CODE_2020010301 event rebuilds both the models and the source from the activity's
        // current entity.
        if (key == RequestCodes.CODE_2020010301) {
            initViewData();
        }
    }

    private void initEventBus() {
        // isRegistered prevents a second registration, which EventBus rejects; onDestroy undoes
        // the registration.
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
