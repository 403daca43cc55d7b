/*
 * Shows a vertical RecyclerView form built from a list of BFMViewModel through BFMViewAdapter. The
 * models must be handed in with setViewModels before initView runs, or initViewData must be called
 * again afterwards. getFormValues and getValidatedModels check required rows: on the first row
 * that fails they show a toast and return null. Otherwise they return a key-to-value map or the
 * model list. An EventBus message CODE_36897 pushes its int and string values into the adapter
 * through BFMViewHelper.
 */
package com.melmetro.uservices.viewmodule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.adapter.BFMViewAdapter;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BFMFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private BFMViewAdapter adapter;
    private List<BFMViewModel> viewModels;
    private int mode;
    private int eType;
    private String initialJson;

    public void setViewModels(List<BFMViewModel> viewModels) {
        this.viewModels = viewModels;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bfm;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registration happens here, so events reach this fragment only once its view exists.
        // onDestroy unregisters it.
        initEventBus();
        recyclerView = (RecyclerView) view.findViewById(R.id.bfm_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Divider lines are added only in mode 0.
        if (mode == 0)
            recyclerView.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new BFMViewAdapter(mActivity, eType);
        adapter.setSourceJson(initialJson);
        initViewData();
    }

    public void initViewData() {
        // With no models, the adapter is never attached to the RecyclerView and the list stays
        // empty.
        if (viewModels == null) return;

        // Calling this again with new models swaps them in and redraws every row.
        adapter.setModels(viewModels);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    /**
     * @return 实体数据的json
     */
    public Map<String, Object> getFormValues() {
        // Returns null both when there are no models and when a check fails, so a caller cannot
        // tell the two cases apart.
        if (viewModels == null) return null;
        Map<String, Object> json = new HashMap<>();
        for (int i = 0; i < viewModels.size(); i++) {
            BFMViewModel viewModel = viewModels.get(i);
            // Only a null value fails. An empty string passes. Example: a required row labelled
            // "Name" with a null value shows "请输入Name！" and returns null.
            if (viewModel.isNotNull() && viewModel.getValue() == null) {
                //跳出
                ToastUtils.showToast(mContext, "请输入" + viewModel.getKeyValue() + "！");
                return null;
            }
            // Rows without a keyName are checked but left out of the map. When two rows share a
            // keyName, the later row's value wins.
            if (!TextUtils.isEmpty(viewModel.getKeyName()))
                json.put(viewModel.getKeyName(), viewModel.getValue());
        }
        LogUtil.debug(new Gson().toJson(json));
        return json;
    }

    /**
     * Runs the same checks as getFormValues but returns the model list itself; the map is built
     * only for the debug log.
     */
    public List<BFMViewModel> getValidatedModels() {
        if (viewModels == null) return null;
        Map<String, Object> json = new HashMap<>();
        for (int i = 0; i < viewModels.size(); i++) {
            BFMViewModel viewModel = viewModels.get(i);
            if (viewModel.isNotNull() && viewModel.getValue() == null) {
                //跳出
                ToastUtils.showToast(mContext, "请输入" + viewModel.getKeyValue() + "！");
                return null;
            }
            if (!TextUtils.isEmpty(viewModel.getKeyName()))
                json.put(viewModel.getKeyName(), viewModel.getValue());
        }
        LogUtil.debug(new Gson().toJson(json));
        return viewModels;
    }

    ////////////////////////////////eventBus//////////////////////////

    /**
     * 初始化EventBus
     */
    private void initEventBus() {
        // 在此订阅EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage event) {
        int eventId = event.getKey();
        int i_value = event.getIntValue();
        String s_value = event.getStringValue();

        // Every event is logged, and only the CODE_36897 key changes the form.
        LogUtil.info("BFMFragment eventBusTransMsg   transKey:" + eventId);
        if (eventId == RequestCodes.CODE_36897) {
            LogUtil.info("MessageTypeID.TEC_GROUP_IDENTITY_MSG");
            BFMViewHelper.setItemValueText(adapter, i_value, s_value);
        }
    }
}
