/*
 * Lazily builds a form of BFM view models inside a RecyclerView. The layout comes from a config
 * chosen by config_id, or from a supplied ext JSON, and the field values come from the contract
 * JSON passed in the arguments. getResult reads the edited views back into a JSONObject, keeping
 * only the custom keys when a custom layout is active. While the fragment lives, EventBus messages
 * from other screens refill chosen fields or swap the custom layout; it registers in onCreate and
 * unregisters in onDestroy, and most handlers act only for one configId.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.StringUtils;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.BFMViewHelper;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("Duplicates")
public class ContractListFragment extends BaseLazyFragment {

    /**
     * Contract JSON text from the arguments; it is parsed into contractJson and also given to the
     * adapter as its source.
     */
    private String jsonStr;
    private String configId;
    private String ext;
    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private BFMViewModelGroup viewModelGroup;
    /**
     * Parsed copy of jsonStr set by initViewData; event handlers add keys to it and feed it back
     * to the adapter.
     */
    private JSONObject contractJson;
    /**
     * Remembered so the divider is added only once, even when initAdpater is called again from the
     * event handler.
     */
    private LineItemDecoration lineDecoration;

    private String contractId;

    /**
     * Layout JSON of the custom form; while set, getResult builds its answer only from the keys
     * this layout lists.
     */
    private JSONObject diyJson;
    /**
     * True once a custom layout from ext or from an event is in use, and reported by getDiyData.
     */
    private boolean diyEnabled = false;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    /**
     * Packs the contract JSON and config id into the arguments that onCreate reads back.
     */
    public static ContractListFragment newInstance(String jsonStr, String config_id) {
        ContractListFragment framgent = new ContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", config_id);
        framgent.setArguments(bundle);
        return framgent;
    }

    /**
     * Also passes ext, which initViewData uses as the layout in place of the config text.
     */
    public static ContractListFragment newInstance(String jsonStr, String config_id, String ext) {
        ContractListFragment framgent = new ContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putString("config_id", config_id);
        bundle.putString("ext", ext);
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

        // Registration happens before the view and data exist, so the handler guards the fields it
        // uses.
        initEventBus();

        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            configId = getArguments().getString("config_id");
            ext = getArguments().getString("ext");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // The diy config hides the top view of the layout.
        if (StringUtils.isEqual("config_contract_add_base_diy", configId)) {
            view.findViewById(R.id.bfm_rv_top_view).setVisibility(View.GONE);
        }

        recyclerView = view.findViewById(R.id.bfm_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        initAdpater();
    }

    private void initAdpater() {
        adapter = new BFMViewAdapter(mActivity);
        // A divider is added for every non-empty config except config_contract_add_other, and only
        // once because lineDecoration is kept.
        if (!TextUtils.isEmpty(configId) && !configId.equals("config_contract_add_other") && lineDecoration == null) {
            lineDecoration = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
            recyclerView.addItemDecoration(lineDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on lazy load. A config text is required even when ext is present, and ext then takes
     * priority over it for the layout.
     */
    private void initViewData() {
        String text = loadConfigText();

        // With no config text the form stays empty and contractJson stays null, which also makes
        // later charge and diy events return early.
        if (TextUtils.isEmpty(text)) return;

        if (!StringUtils.isEmpty(ext)) {
            diyJson = JSON.parseObject(ext);
            diyEnabled = true;
            viewModelGroup = new Gson().fromJson(ext, BFMViewModelGroup.class);
        } else {
            viewModelGroup = new Gson().fromJson(text, BFMViewModelGroup.class);
        }

        adapter.setModels(viewModelGroup.getData());

        contractJson = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the two base configs are looked up in WorkDbHelper first; any config falls back to
     * StringUtils.getConfigJson when that lookup gives nothing. configId must be set, as it is
     * compared with equals.
     */
    private String loadConfigText() {
        String text = null;
        if (configId.equals("config_contract_add_base") || configId.equals("config_contract_edit_base")) {
            text = WorkDbHelper.getConfig(configId);
        }

        if (TextUtils.isEmpty(text)) {
            text = StringUtils.getConfigJson(mContext, configId);
        }

        return text;
    }

    public JSONObject getResult() {

        // Collects the values in the created views through BFMViewHelper.applyViews, starting from
        // contractJson.
        JSONObject resultJson = BFMViewHelper.applyViews(mContext, contractJson, adapter.getCreatedViews(), new String[]{"brands", "contract_classes", "sale_stores", "contract_types"});

        // In custom mode the answer holds edit_json (the layout itself), contract_type_id when the
        // layout has one, and one entry per model keyName copied from resultJson; for example,
        // models keyed a and b yield edit_json, a and b. Otherwise resultJson is returned as is.
        if (diyJson != null && resultJson != null) {
            JSONObject jsonDiyResult = new JSONObject();
            jsonDiyResult.put("edit_json", diyJson);
            if (!StringUtils.isEmpty(diyJson.getString("contract_type_id"))) {
                jsonDiyResult.put("contract_type_id", diyJson.getString("contract_type_id"));
            }

            // The layout is parsed again from diyJson, so the copied keys match the layout
            // returned in edit_json.
            BFMViewModelGroup mGroup = new Gson().fromJson(diyJson.toJSONString(), BFMViewModelGroup.class);
            for (int i = 0; i < mGroup.getData().size(); i++) {
                String key = mGroup.getData().get(i).getKeyName();
                jsonDiyResult.put(key, resultJson.get(key));
            }

            return jsonDiyResult;
        } else {
            return resultJson;
        }

    }

    public boolean getDiyData() {
        return diyEnabled;
    }

    /**
     * Runs on the main thread. Each branch tests both the code and configId and the codes differ,
     * so at most one branch acts.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        // 接收传递过来的消息
        int transKey = msg.getKey();
        String value = msg.getStringValue();

        // CODE_20190304 refills the first two created views with the same value; both the models
        // and the views must number more than one.
        if (transKey == RequestCodes.CODE_20190304 && configId.equals("config_contract_add_base")) {
            if (this.adapter == null) return;
            if (this.adapter.getCreatedViews() == null) return;
            if (viewModelGroup.getData() == null) return;
            if (!(viewModelGroup.getData().size() > 1) || !(this.adapter.getCreatedViews().size() > 1))
                return;
            this.adapter.getCreatedViews().get(0).setDatas(viewModelGroup.getData().get(0), value);
            this.adapter.getCreatedViews().get(1).setDatas(viewModelGroup.getData().get(1), value);
            return;
        }

        // CODE_20190305 refills only the second view, for both the add and edit base configs.
        if (transKey == RequestCodes.CODE_20190305 && (configId.equals("config_contract_add_base") || configId.equals("config_contract_edit_base"))) {
            if (this.adapter == null) return;
            if (this.adapter.getCreatedViews() == null) return;
            if (viewModelGroup.getData() == null) return;
            if (!(viewModelGroup.getData().size() > 1) || !(this.adapter.getCreatedViews().size() > 1))
                return;
            this.adapter.getCreatedViews().get(1).setDatas(viewModelGroup.getData().get(1), value);
            return;
        }


        // CODE_2019041501 stores the value under the first model's keyName, then rebuilds the
        // adapter and reloads the form from the updated contractJson.
        if (transKey == RequestCodes.CODE_2019041501 && configId.equals("config_contract_add_charge")) {
            if (this.adapter == null) return;
            if (viewModelGroup == null || contractJson == null) return;
            if (viewModelGroup.getData() == null) return;
            if (viewModelGroup.getData().size() <= 0) return;

            BFMViewModel model = viewModelGroup.getData().get(0);

            // contractJson and viewModelGroup are checked above, since the lazy load may not have run yet.
            contractJson.put(model.getKeyName(), value);

            // A new adapter is created and set on the list; lineDecoration stops a second divider
            // from being added.
            initAdpater();

            this.adapter.setSourceJson(contractJson.toJSONString());
            this.adapter.setModels(viewModelGroup.getData());

            // RecyclerView rejects change notifications while it computes layout, so the call is
            // skipped then; the new source and models are already set.
            if (recyclerView.isComputingLayout()) return;

            this.adapter.notifyDataSetChanged();
            return;
        }

        // CODE_2019041502 carries the amount posted by ContractAmountDialogListener, and value
        // must parse as a double. Unlike the branch above, the layout check comes before the
        // update, so an amount arriving during layout is not stored.
        if (transKey == RequestCodes.CODE_2019041502 && configId.equals("config_contract_add_charge")) {
            if (this.contractJson == null) return;

            if (recyclerView.isComputingLayout()) return;

            this.contractJson.put("money", StringUtils.formatMoney(Double.parseDouble(value)));
            this.adapter.setSourceJson(contractJson.toJSONString());
            this.adapter.notifyDataSetChanged();
            return;
        }

        // CODE_2020033101 swaps the custom layout: an empty value clears the models and leaves
        // custom mode, and any other value becomes the new diyJson and model list.
        if (transKey == RequestCodes.CODE_2020033101 && configId.equals("config_contract_add_base_diy")) {
            if (this.contractJson == null) return;
            if (this.adapter == null) return;

            if (StringUtils.isEmpty(value)) {
                List<BFMViewModel> viewModels = new ArrayList<>();
                this.adapter.setModels(viewModels);
                diyJson = null;
                diyEnabled = false;
            } else {
                diyJson = JSON.parseObject(value);
                BFMViewModelGroup mGroup = new Gson().fromJson(value, BFMViewModelGroup.class);
                this.adapter.setModels(mGroup.getData());
                diyEnabled = true;
            }

            if (recyclerView.isComputingLayout()) return;

            this.adapter.notifyDataSetChanged();

        }

    }

    private void initEventBus() {
        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册
        EventBus.getDefault().unregister(this);
    }


}
