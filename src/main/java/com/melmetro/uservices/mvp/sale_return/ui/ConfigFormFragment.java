/*
 * Shows a form whose layout comes from a JSON config chosen by configId and fills it from the
 * source JSON passed in the arguments. onCreate registers the fragment on EventBus and reads both
 * arguments. initView sets up a vertical RecyclerView with a BFMViewAdapter. lazyLoad then runs
 * initViewData, which loads the config, parses it with Gson into a BFMViewModelGroup and gives the
 * adapter both the models and the source JSON. getResult merges the values of the created views
 * into the parsed source object. One EventBus key can push a string into the sixth created view.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class ConfigFormFragment extends BaseLazyFragment {
    /**
     * Raw source JSON from the arguments; initViewData parses it into resultObject and also hands
     * it to the adapter unparsed.
     */
    private String jsonStr;
    /**
     * Stays null until initViewData gets past the config lookup, so getResult before that passes
     * null to applyViews.
     */
    private JSONObject resultObject;
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private String title;
    private LineItemDecoration lineDecoration;
    /**
     * Picks the config file and decides whether rows get a divider; initViewData switches on it
     * and the event handler calls equals on it, so both need it non-null.
     */
    private String configId;
    /**
     * Kept so the event handler can reach the model at index 5 after loading.
     */
    private BFMViewModelGroup viewModelGroup;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * The "jsonStr" and "config_id" keys written here are the ones onCreate reads back.
     */
    public static ConfigFormFragment newInstance(String jsonStr, String config_id) {
        ConfigFormFragment framgent = new ConfigFormFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", config_id);
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contract_list;
    }

    @Override
    protected void lazyLoad() {
        initViewData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so events reach the fragment
        // for its whole lifetime.
        initEventBus();
        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bfm_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        initAdpater();
    }

    /**
     * Each call creates a new adapter. The lineDecoration null check stops repeated calls from
     * stacking a second divider.
     */
    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        //线
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_depot_out_add_other")) {
            if (lineDecoration == null) {
                lineDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
                recyclerView.addItemDecoration(lineDecoration);
            }
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs the adapter from initView, because setModels is called on it without a null check.
     */
    private void initViewData() {
        String json = "";
        // Only the purchase-return-link config is read from the "sale_return" group; every other
        // configId is looked up under "depot".
        switch (configId) {
            case "config_depot_out_add_base_purchase_return_link":
                json = StringUtils.getConfigJson(mContext, "sale_return", configId);
                break;
            default:
                json = StringUtils.getConfigJson(mContext, "depot", configId);
                break;
        }
        // With no config text, the method stops here, leaving the adapter empty and resultObject
        // null.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        BFMViewModelGroup viewModelGroup = new Gson().fromJson(json, BFMViewModelGroup.class);
        this.viewModelGroup = viewModelGroup;
        adapter.setModels(viewModelGroup.getData());

        // The source JSON is parsed only after the models are set. getResult later writes the view
        // values into this same object.
        resultObject = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Result of BFMViewHelper.applyViews on the parsed source object and the views the adapter has
     * created so far; valid only after initViewData has run.
     */
    public JSONObject getResult() {
        return BFMViewHelper.applyViews(mContext, resultObject, adapter.getCreatedViews());
    }

    /**
     * Runs on the main thread. Only CODE_2019060401 is handled, and only for the
     * purchase-return-link config; other keys and configs do nothing.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String value = msg.getStringValue();
        msg.getIntValue();
        switch (transKey) {
            case RequestCodes.CODE_2019060401:
                if (configId.equals("config_depot_out_add_base_purchase_return_link")) {
                    if (adapter == null) {
                        return;
                    }
                    if (adapter.getCreatedViews() == null) {
                        return;
                    }
                    // Index 5 must exist in both lists. For example, with six models but only five
                    // created views, the next check returns and nothing is set.
                    if (viewModelGroup == null || viewModelGroup.getData() == null || viewModelGroup.getData().size() <= 5) {
                        return;
                    }
                    if (adapter.getCreatedViews().size() <= 5) {
                        return;
                    }
                    // Passes the sixth model and the message's string to the sixth created view.
                    adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), value);
                }
                break;
        }
    }

    /**
     * 初始化eventBus
     */
    private void initEventBus() {
        // The isRegistered check stops a second register call for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
