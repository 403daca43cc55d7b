/*
 * Lists the materials consumed on the work order held by the host WorkInfoActivity, reusing the
 * charge-list layout. Setup runs in onViewCreated: EventBus registration, then the row config
 * stored under config_work_info_charge_materiel, then loading rows from the local database by the
 * order's uuid. Unlike the charge list, it adds no summary row. A sticky CODE_20190105 event
 * reloads the rows, and showDelDialog and delData handle the confirmation and the delete request.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkChargeEntity;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.NestedProductAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeMaterielListFramgent extends BaseLazyFragment {
    private RecyclerView bfm_rv;
    private View empty_view;
    private ImageView item_empty_image;
    private TextView item_empty_msg;
    private NestedProductAdapter adapter;
    private long w_id;
    String work_no;
    String status;

    /**
     * Only work_no is passed, and initData replaces it with the entity's uuid.
     */
    public static ChargeMaterielListFramgent newInstance(String work_no) {
        ChargeMaterielListFramgent fragment = new ChargeMaterielListFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("work_no", work_no);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_charge_list;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            work_no = getArguments().getString("work_no");
        }
        // Registering first means a pending sticky reload event runs initData during register,
        // before initConfig. The adapter used by both calls comes from initView.
        initEventBus();
        initConfig();
        initData();
    }

    /**
     * Sets up the list the same way as the charge fragment, with the empty text "no material
     * consumption" and ChargeMaterielItemListener as the row listener.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bfm_rv = view.findViewById(R.id.bfm_rv);
        empty_view = view.findViewById(R.id.empty_view);
        item_empty_image = view.findViewById(R.id.item_empty_image);
        item_empty_msg = view.findViewById(R.id.item_empty_msg);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("无配件消耗");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new NestedProductAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
        adapter.setListener(new ChargeMaterielItemListener(this));
    }

    /**
     * Asks before deleting one material; the listeners get this fragment and the row's _id, uuid
     * and type.
     */
    final void showDelDialog(long _id, String uuid, int type) {
        new MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此物料？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new ChargeMaterielDeleteDialogCallback(this, _id, uuid, type))
                .onNegative(new ChargeMaterielDismissListener(this))
                .show();
    }

    /**
     * Type 2 sends material_del and any other type sends payment_del. The request uuid is the work
     * order number, the body holds only the item uuid, and the description text matches the charge
     * list's.
     */
    final void delData(String uuid, int type) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uuid", uuid);
        DBNetReqModel model = new DBNetReqModel();
        model.setAction("payment_del");
        if (type == 2) {
            model.setAction("material_del");
        }

        model.setDesc("收费项删除").setUrlPath("work-order/main")
                .setDomain_id(AppConstants.domainId)
                .setTime(System.currentTimeMillis())
                .setUuid(work_no)
                .setNetJsonReq(com.alibaba.fastjson.JSON.toJSONString(object));
        RequestQueue.sendRequestWithCallback(mContext, model, object, new ChargeMaterielDeleteCallback(this, model));
    }

    /**
     * @Method_name: initConfig
     * @Description: 初始化Config
     */
    private void initConfig() {
        // An empty config returns early and leaves the adapter's models unset.
        String configJson = WorkDbHelper.getConfig("config_work_info_charge_materiel");
        if (TextUtils.isEmpty(configJson))
            return;
        else {
            com.google.gson.Gson gsonParser = new com.google.gson.Gson();
            BFMViewModelGroup bfmViewModelGroup = gsonParser.fromJson(configJson, BFMViewModelGroup.class);
            adapter.setModels(bfmViewModelGroup.getData());
        }

    }

    private void initData() {
        // The cast requires a WorkInfoActivity host. A null entity returns right after the extra
        // params are set.
        DBWorkInfoEntity infoEntity = ((WorkInfoActivity) getActivity()).getInfoEntity();
        adapter.setExtraParams(((WorkInfoActivity) getActivity()).getExMap());
        if (infoEntity == null) return;
        w_id = infoEntity._id;
        status = infoEntity.getBasic_info().getStatus();
        work_no = infoEntity.getUuid();

        // Rows come from WorkDbHelper.getChargeList for the order uuid rather than from the
        // entity's charge field. They are round-tripped through fastjson into a JSONArray, and a
        // null or empty result shows the empty view.
        List<DBWorkChargeEntity> charges = WorkDbHelper.getChargeList(infoEntity.getUuid());
        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(charges));
        if (array == null || array.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            bfm_rv.setVisibility(View.GONE);
            return;
        } else {
            empty_view.setVisibility(View.GONE);
            bfm_rv.setVisibility(View.VISIBLE);
        }
        // The rows are passed as they are, with no summary row appended.
        adapter.setDatas(array);
        adapter.notifyDataSetChanged();
    }

    /**
     * This reacts only to CODE_20190105, the same key the charge list uses, so one event reloads
     * both fragments when both are registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        switch (transKey) {
            case RequestCodes.CODE_20190105:
                //重新加载物料
                initData();
                break;
        }
    }

    /**
     * The check avoids the exception EventBus throws when the same subscriber is registered twice.
     */
    private void initEventBus() {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Unregistering stops events from reaching this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
