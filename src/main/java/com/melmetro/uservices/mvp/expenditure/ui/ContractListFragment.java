/*
 * Shows a list of form views for an expenditure, built from a JSON config chosen by the config id
 * and filled from a source JSON string, and later reads the entered values back as JSON. onCreate
 * reads the arguments and initView builds the RecyclerView and adapter. The config is applied only
 * when the base class calls lazyLoad, so the adapter must exist before then. After that, bindJson
 * and EventBus messages push new JSON into fixed positions of the adapter's created views, and
 * getResult reads those views back through BFMViewHelper.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class ContractListFragment extends BaseLazyFragment {
    private RecyclerView recyclerView;

    /**
     * Parsed config. It stays null when no config JSON is found, which the event handler checks
     * before indexing into it.
     */
    private BFMViewModelGroup viewModelGroup;

    private BFMViewAdapter adapter;
    /**
     * Source JSON from the arguments. initViewData hands it to the adapter and parses it into
     * jsonData.
     */
    private String jsonStr;
    private LineItemDecoration itemDecoration;
    private String configId;
    /**
     * Parsed form of jsonStr, given to BFMViewHelper.applyViews in getResult as the base object to
     * fill.
     */
    private com.alibaba.fastjson.JSONObject jsonData;
    private String config;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    /**
     * Stores both strings under the keys that onCreate reads back, so a fragment the system
     * recreates gets the same values from its arguments bundle.
     */
    public static ContractListFragment newInstance(String jsonStr ,String config_id) {
        ContractListFragment framgent = new ContractListFragment();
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
        // Registration happens here and is undone in onDestroy, so messages are handled for the
        // whole fragment lifetime.
        initEventBus();

        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
        }
    }

    @Override
    protected void initView(View view, Bundle data) {
        super.initView(view, data);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling for this list, so it does not pass scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        initAdpater();
    }


    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);

        // Divider lines are added for every non-empty config id except
        // config_expenditure_add_other. The null check keeps a second call from stacking another
        // decoration on the same list.
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_expenditure_add_other")){
            if (itemDecoration == null) {
                itemDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }

        recyclerView.setAdapter(adapter);
    }

    private void initViewData() {

        // configJson starts as null, so the config is always read from configId.
        String configJson = null;
        if (TextUtils.isEmpty(configJson)){
            configJson = StringUtils.getConfigJson(mContext, "expenditure", configId);
        }

        // Without a config nothing is set on the adapter, viewModelGroup stays null and jsonData
        // is not parsed.
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        com.google.gson.Gson parser = new com.google.gson.Gson();
        viewModelGroup = parser.fromJson(configJson, BFMViewModelGroup.class);
        // The adapter builds its created views from these models and the source JSON. bindJson,
        // the event handler and getResult later index into those views by position.
        adapter.setModels(viewModelGroup.getData());

        jsonData = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Pushes a contract JSON into the views at positions 1, 3 and 2, each with its own model. It
     * needs the adapter to have created at least four views, and does nothing while the adapter is
     * still null.
     */
    public void bindJson(String contractJson) {

        if (adapter != null) {
            adapter.getCreatedViews().get(1).setDatas(adapter.getModels().get(1), contractJson);
            adapter.getCreatedViews().get(3).setDatas(adapter.getModels().get(3), contractJson);
            adapter.getCreatedViews().get(2).setDatas(adapter.getModels().get(2), contractJson);
        }
    }

    /**
     * Builds the result by letting BFMViewHelper.applyViews combine jsonData with the current
     * values of the created views, using the four listed keys. It needs the adapter that initView
     * creates.
     */
    public com.alibaba.fastjson.JSONObject getResult() {

        String[] keys = new String[] { "brands","contract_classes","sale_stores" ,"contract_types" };
        com.alibaba.fastjson.JSONObject jsonObject = BFMViewHelper.applyViews(mContext,jsonData, adapter.getCreatedViews(), keys);

        return jsonObject;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int key = msg.getKey();
        String json = msg.getStringValue();
        if (key == RequestCodes.CODE_2019122701) {

            if (adapter == null) {
                return;
            }
            if ( adapter.getCreatedViews() != null){
                // viewModelGroup is null when the config was missing, so it is checked before
                // getData().
                if (viewModelGroup != null && viewModelGroup.getData() != null && viewModelGroup.getData().size() > 5 && adapter.getCreatedViews().size() > 5 ){
                    adapter.getCreatedViews().get(4).setDatas(viewModelGroup.getData().get(4), json);
                    adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), json);
                }
            }

        } else if (key == RequestCodes.CODE_20190304) {
            if (adapter == null) {
                return;
            }
            if ( adapter.getCreatedViews() != null){
                if (viewModelGroup != null && viewModelGroup.getData() != null && viewModelGroup.getData().size() > 5 && adapter.getCreatedViews().size() > 5 ){
                    adapter.getCreatedViews().get(5).setDatas(viewModelGroup.getData().get(5), json);
                }
            }
        } else if (key == RequestCodes.CODE_2019122702) {
            if (adapter == null) {
                return;
            }
            // The update is limited to config_expenditure_add_base and
            // config_expenditure_add_base_contract_link. For any other id the message is ignored.
            if (!TextUtils.isEmpty(configId) && (configId.equals("config_expenditure_add_base") || configId.equals("config_expenditure_add_base_contract_link"))){
                adapter.getCreatedViews().get(6).setDatas(adapter.getModels().get(6), json);
            }

        }else if (key == RequestCodes.CODE_2020010401){
            if (adapter == null) {
                return;
            }
            if (!TextUtils.isEmpty(configId) && (configId.equals("config_expenditure_add_base") || configId.equals("config_expenditure_add_base_contract_link"))){
                adapter.getCreatedViews().get(7).setDatas(adapter.getModels().get(7), json);
            }

        }

    }

    private void initEventBus() {
        // The check prevents a second register call, which EventBus rejects with an exception for
        // a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {  //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
