/*
 * Shows one configured tab of a sale-return record as a list. The host SaleReturnInfoActivity
 * supplies the record JSON, the config JSON that StringUtils.getConfigJson returns for the tab's
 * config_id supplies the row models, and BFMViewAdapter renders the two together. newInstance
 * packs a uuid and the serialized tab into the arguments, and onCreate unpacks them and registers
 * on EventBus. initView builds the list, and lazyLoad or a CODE_2020030603 event then fills it.
 * The fragment stays registered until onDestroy.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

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

public class BfmFragment extends BaseLazyFragment {

    private String uuid;

    //tab 配置
    private TabItemModel tabItem;

    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }

    /**
     * 初始化fragment
     *
     * @param uuid         uuid
     * @param configBottom tab页配置
     */
    public static BfmFragment newInstance(String uuid, TabItemModel configBottom) {
        BfmFragment detailFragment = new BfmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        // The tab model is stored as a fastjson string, and onCreate parses it back into a
        // TabItemModel.
        bundle.putString("tabJson", JSON.toJSONString(configBottom));
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes before the argument check, so the fragment receives refresh events
        // even when it has no arguments.
        initEventBus();

        // Without arguments, uuid and tabItem stay null, and initViewData later returns early on
        // the null tab.
        if (getArguments() == null) {
            return;
        }

        uuid = getArguments().getString("uuid");
        String tabJson = getArguments().getString("tabJson");
        // A missing or empty tabJson leaves tabItem null.
        if (!TextUtils.isEmpty(tabJson)) {
            tabItem = JSON.parseObject(tabJson, TabItemModel.class);
        }

    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        super.initView(convertView, savedInstanceState);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.bfm_rv);

        emptyView = convertView.findViewById(R.id.empty_view);
        emptyImage = (ImageView) convertView.findViewById(R.id.item_empty_image);
        emptyMsg = (TextView) convertView.findViewById(R.id.item_empty_msg);

        // The empty placeholder is set up once here, and initViewData hides it at the start of
        // each load.
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // initViewData uses this adapter and the views found above, so it must not run before
        // initView.
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }


    private BFMViewAdapter adapter;

    /**
     * Rebuilds the list. It hides the empty view, then stops early if the tab, the host's record,
     * the tab's keyName or the config JSON is missing. Otherwise it parses the config with Gson
     * and hands its models, together with the record as text, to the adapter.
     */
    private void initViewData() {

        //空布局隐藏
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (tabItem == null) {
            return;
        }

        // The cast requires the fragment to be hosted by SaleReturnInfoActivity, and any other
        // host throws ClassCastException.
        SaleReturnInfoActivity father = (SaleReturnInfoActivity) getActivity();

        JSONObject jsonObject = father.getInfoEntity();
        if (jsonObject == null) {
            return;
        }

        // keyName is only checked for presence here, and this method does not use its value any
        // further.
        if (TextUtils.isEmpty(tabItem.getKeyName())) {
            return;
        }

        String dataJson = jsonObject.toJSONString();

        String json = StringUtils.getConfigJson(mContext, "sale_return", tabItem.getConfig_id());
        if (TextUtils.isEmpty(json)) {
            return;
        }

        //模型
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        // Gson maps the config text onto BFMViewModelGroup, whose getData() list becomes the
        // adapter's row models.
        BFMViewModelGroup bfmViewModelGroup = gsonParser.fromJson(json, BFMViewModelGroup.class);

        adapter.setModels(bfmViewModelGroup.getData());
        adapter.setSourceJson(dataJson);
        // Both the models and the source JSON change, so every row is redrawn.
        adapter.notifyDataSetChanged();

    }

    /**
     * Runs on the main thread because it touches views. Only CODE_2020030603 reloads the list, and
     * other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void eventBusTransMsg(EventMessage msg) {
        switch (msg.getKey()) {
            case RequestCodes.CODE_2020030603:
                //刷新数据
                initViewData();
                break;
        }
    }

    private void initEventBus() {
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed fragment receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
