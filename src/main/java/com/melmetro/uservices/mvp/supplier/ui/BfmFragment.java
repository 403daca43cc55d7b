/*
 * Shows one section of the record held by the hosting SupplierInfoActivity as a configured list,
 * built lazily when the tab is first shown. newInstance packs a uuid and the tab model as JSON
 * into the arguments, and onCreate restores them and registers with EventBus. initView builds the
 * RecyclerView, its BFMViewAdapter and a preset empty view. Both lazyLoad and an EventBus message
 * with CODE_2019060503 call initViewData. That method takes the entity's value under the tab's key
 * name, finds a view config for the tab's config id and hands both to the adapter. onDestroy
 * unregisters from EventBus.
 */
package com.melmetro.uservices.mvp.supplier.ui;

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
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.mvp.work.model.TabItemModel;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BfmFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private TabItemModel tabItemModel;
    private String uuid;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMsg;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    /**
     * The tab model is stored as JSON text under "tabJson" because the Bundle only carries a
     * string here; onCreate parses it back with the same fastjson library.
     */
    public static BfmFragment newInstance(String uuid, TabItemModel tabItemModel) {
        BfmFragment framgent = new BfmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("tabJson", JSON.toJSONString(tabItemModel));
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        // Without arguments, uuid and tabItemModel stay null, and initViewData then returns before
        // touching the adapter.
        if (getArguments() != null) {
            uuid = getArguments().getString("uuid");
            String tabJson = getArguments().getString("tabJson");
            if (!TextUtils.isEmpty(tabJson)) {
                tabItemModel = JSON.parseObject(tabJson, TabItemModel.class);
            }
        }

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);

        emptyView = view.findViewById(R.id.empty_view);
        emptyImage = view.findViewById(R.id.item_empty_image);
        emptyMsg = view.findViewById(R.id.item_empty_msg);
        // The empty view is given its no-data image and text once here; initViewData only toggles
        // its visibility.
        emptyImage.setImageResource(R.drawable.icon_new_not_data);
        emptyMsg.setText("暂无数据");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BFMViewAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {

        initViewData();
    }

    /**
     * Shows the list and hides the empty view first, so every early return below leaves an empty
     * list visible rather than the no-data view.
     */
    private void initViewData() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (tabItemModel == null) {
            return;
        }
        // The host must be SupplierInfoActivity or this cast throws; a null entity means the
        // record has not arrived yet, and nothing is bound.
        JSONObject entity = ((SupplierInfoActivity) getActivity()).getInfoEntity();
        if (entity == null) {
            return;
        }
        if (TextUtils.isEmpty(tabItemModel.getKeyName())) {
            return;
        }
        String jsonStr = JSON.toJSONString(entity.get(tabItemModel.getKeyName()));
        String config_json = null;
        String configId = tabItemModel.getConfig_id();
        // configIndex starts at 65535, meaning neither base config matched. It becomes 0 only when
        // configId equals "config_contract_info_base" and 1 only for "config_customer_info_base",
        // because the hash test merely gates the equals check. configId must be non-null, since
        // hashCode is called on it.
        char configIndex = 65535;
        int hashCode = configId.hashCode();
        if (hashCode != -2054054670) {
            if (hashCode == 1066073278 && configId.equals("config_customer_info_base")) {
                configIndex = 1;
            }
        } else if (configId.equals("config_contract_info_base")) {
            configIndex = 0;
        }
        // The base info configs are read from the local database first
        if (configIndex == 0 || configIndex == 1) {
            config_json = WorkDbHelper.getConfig(tabItemModel.getConfig_id());
        }
        // Any config id whose JSON is still empty, including a base config missing from the
        // database, falls back to the "supplier" config group; if both sources are empty, nothing
        // is bound.
        if (TextUtils.isEmpty(config_json)) {
            config_json = StringUtils.getConfigJson(mContext, "supplier", tabItemModel.getConfig_id());
        }
        if (TextUtils.isEmpty(config_json)) {
            return;
        }
        // The config's data list becomes the adapter's row models, and jsonStr is the source the
        // rows read values from; both are set before notifyDataSetChanged redraws the list.
        BFMViewModelGroup viewModelGroup = new Gson().fromJson(config_json, BFMViewModelGroup.class);
        adapter.setModels(viewModelGroup.getData());
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }




    /**
     * Delivered on the main thread, and sticky, so a sticky event posted earlier is also delivered
     * at registration; only CODE_2019060503 re-binds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBusTransMsg(EventMessage eventMessage) {
        int key = eventMessage.getKey();
        eventMessage.getIntValue();
        eventMessage.getStringValue();
        if (key == RequestCodes.CODE_2019060503) {
            if (tabItemModel == null) {
                return;
            }
            initViewData();
        }
    }


    /**
     * The isRegistered check keeps a second call from registering twice, which EventBus rejects
     * with an exception.
     */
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
