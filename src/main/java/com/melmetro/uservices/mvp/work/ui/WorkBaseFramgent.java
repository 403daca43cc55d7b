/*
 * Shows one step of a work order form as a RecyclerView of configurable field views. Field
 * definitions come from stored config named by config_id, or from an ext JSON string, while
 * jsonStr supplies the source values. Data is loaded lazily: initView builds the adapter first,
 * and lazyLoad later fills it. EventBus messages can reload or refresh certain rows, and getResult
 * reads the field values back from the created views.
 */
package com.melmetro.uservices.mvp.work.ui;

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
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报单步骤Fragment
 */

public class WorkBaseFramgent extends BaseLazyFragment {

    /**
     * Field definitions last loaded; the EventBus handlers index its data by position, in step
     * with the adapter's created views.
     */
    private BFMViewModelGroup group;
    private LineItemDecoration bfmDecoratiom;
    private String jsonStr;
    private BFMViewAdapter adapter;
    private String uuid;
    /**
     * Selects the stored config and which EventBus messages apply. Most methods call equals on it,
     * so it is expected to arrive through newInstance.
     */
    private String config_id;

    private JSONObject jsonObject;

    /**
     * Set only when fields come from an ext string; it makes getResult return just those fields'
     * keys.
     */
    private JSONObject editJson;
    private String extStr;
    /**
     * Becomes true when the config_work_add step loads a non-empty field list, and nothing here
     * resets it.
     */
    private boolean isDiyData = false;

    private RecyclerView bfm_rv;

    public static WorkBaseFramgent newInstance(String jsonStr, String config_id) {
        WorkBaseFramgent instance = new WorkBaseFramgent();
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        args.putString("config_id", config_id);

        instance.setArguments(args);
        return instance;
    }

    /**
     * Same as the two-argument version, plus an ext JSON string of field definitions stored under
     * "ext".
     */
    public static WorkBaseFramgent newInstance(String jsonStr, String config_id, String extStr) {
        WorkBaseFramgent instance = new WorkBaseFramgent();
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        args.putString("config_id", config_id);
        args.putString("ext", extStr);

        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_add_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected void lazyLoad() {
        // The config_work_add step waits for an ext string; without one it stays empty until a
        // CODE_2019051401 message brings the fields.
        if (config_id.equals("config_work_add")) {
            if (TextUtils.isEmpty(extStr))
                return;
            initViewData(extStr);
        } else {
            initViewData(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers before reading arguments; onDestroy unregisters, so messages reach the
        // fragment only for its lifetime.
        initEventBus();

        if (getArguments() != null) {
            jsonStr = getArguments().getString("jsonStr");
            config_id = getArguments().getString("config_id");
            extStr = getArguments().getString("ext");
        }
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        super.initView(parent, savedInstanceState);

        bfm_rv = (RecyclerView) parent.findViewById(R.id.bfm_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.setNestedScrollingEnabled(false);

        initAdpater();
    }

    private void initAdpater(){
        adapter = new BFMViewAdapter(mActivity);

        // The divider is added at most once and is skipped for config_work_add_other or a missing
        // config_id.
        if (!TextUtils.isEmpty(config_id) && !config_id.equals("config_work_add_other") &&
                bfmDecoratiom == null) {
            bfmDecoratiom = new LineItemDecoration(mContext, R.dimen.bfm_line_height_1dp);
            bfm_rv.addItemDecoration(bfmDecoratiom);
        }

        bfm_rv.setAdapter(adapter);
    }

    private void initViewData(String extStr) {
        String models = StringUtils.getConfigJson(mContext, "work", config_id);

        // With no ext string, fields come from stored config; an empty config clears the list
        // instead of leaving old rows.
        if (StringUtils.isEmpty(extStr)) {
            if (TextUtils.isEmpty(models)) {
                if (adapter != null) {
                    adapter.setModels(null);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            group = new Gson()
                    .fromJson(models, BFMViewModelGroup.class);
        } else {
            // The ext string is parsed twice: as a JSON object kept for getResult, and as a field
            // group for the adapter.
            editJson = JSON.parseObject(extStr);
            group = new Gson()
                    .fromJson(extStr, BFMViewModelGroup.class);
        }

        if (config_id.equals("config_work_add") &&
                group.getData().size() > 0) {
            isDiyData = true;
        }

        adapter.setModels(group.getData());

        // The source values are set after the models, and notifyDataSetChanged then binds both.
        jsonObject = JSON.parseObject(jsonStr);
        adapter.setSourceJson(jsonStr);
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the values from the created views over jsonObject. For ext-built steps it returns
     * edit_json plus only the listed keys; for example, keys a and b give {edit_json, a, b} taken
     * from the collected values.
     */
    public JSONObject getResult() {
        final String[] others = new String[]{"brands", "contract_classes", "sale_stores", "contract_types"};

        JSONObject json = BFMViewHelper.applyViews(mContext,jsonObject,adapter.getCreatedViews(),others);

        if (editJson != null && json != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("edit_json", editJson);
            BFMViewModelGroup mGroup = new Gson()
                    .fromJson(editJson.toJSONString(), BFMViewModelGroup.class);
            for (int i = 0; i < mGroup.getData().size(); i++) {
                String keyName = mGroup.getData().get(i).getKeyName();
                jsonObject.put(keyName, json.get(keyName));
            }

            return jsonObject;
        }

        return json;
    }

    public boolean getDiyData() {
        return isDiyData;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage em) {
        int key = em.getKey();
        String data = em.getStringValue();
        // Each message code acts only for the matching steps; for any other code or step the
        // message is ignored.
        if (key == RequestCodes.CODE_2019051401 && config_id.equals("config_work_add")) {
            initViewData(data);
        } else if (key == RequestCodes.CODE_20190304 && config_id.equals("config_work_add_base")) {
            if (adapter == null) {
                return;
            }
            // Both lists must have more than four entries, so index 4 exists; size 5 passes, size
            // 4 returns.
            if (adapter.getCreatedViews() == null || group == null || group.getData() == null || group.getData().size() <= 4 || adapter.getCreatedViews().size() <= 4) {
                return;
            }
            // Rows 3 and 4 are refilled with the message data on their own definitions, while the
            // other rows are left as they are.
            adapter.getCreatedViews().get(3).setDatas(group.getData().get(3), data);
            adapter.getCreatedViews().get(4).setDatas(group.getData().get(4), data);
        } else if (key == RequestCodes.CODE_20190305 && (config_id.equals("config_work_add_base") ||
                config_id.equals("config_work_add_base_sub") ||
                config_id.equals("config_work_add_base_edit"))) {
            if (adapter == null) {
                return;
            }
            if (adapter.getCreatedViews() == null || group == null || group.getData() == null || group.getData().size() <= 4 || adapter.getCreatedViews().size() <= 4) {
                return;
            }
            // This code refreshes only row 4, and also applies to the sub and edit base steps.
            adapter.getCreatedViews().get(4).setDatas(group.getData().get(4), data);
        }
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with initEventBus, so the bus stops delivering to a destroyed
        // fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
