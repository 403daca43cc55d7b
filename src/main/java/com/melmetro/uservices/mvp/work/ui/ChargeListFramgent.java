/*
 * Shows the charge items of the work order held by the host WorkInfoActivity as a list, followed
 * by one summary row with totals and payment details. onViewCreated reads the arguments, registers
 * on EventBus, applies the row config from WorkDbHelper to the adapter, and then fills the list
 * from the activity's info entity. A sticky CODE_20190105 event reloads the list. showDelDialog
 * asks for confirmation through listener objects that receive this fragment, and delData builds
 * and queues the delete request for the current work order.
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
import com.melmetro.uservices.mvp.work.model.ChargeBottomModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.NestedProductAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeListFramgent extends BaseLazyFragment {
    private RecyclerView bfm_rv;
    private View empty_view;
    private ImageView item_empty_image;
    private TextView item_empty_msg;
    private NestedProductAdapter adapter;

    /**
     * initData fills these from the info entity. work_no starts as the argument and is then
     * replaced by the entity's uuid, which delData sends as the request uuid.
     */
    long w_id;
    String work_nu;
    String work_no;
    String status;

    /**
     * Both values go into the arguments bundle and are read back in onViewCreated, so they survive
     * re-creation of the fragment.
     */
    public static ChargeListFramgent newInstance(String work_no, String work_nu) {
        ChargeListFramgent fragment = new ChargeListFramgent();
        Bundle bundle = new Bundle();
        bundle.putString("work_no", work_no);
        bundle.putString("work_nu", work_nu);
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
            work_nu = getArguments().getString("work_nu");
        }
        // Registration comes first, so a sticky CODE_20190105 event posted earlier is delivered
        // during register and runs initData before initConfig. initConfig and initData both use
        // the adapter, so initView must have run before this point.
        initEventBus();
        initConfig();
        initData();
    }

    /**
     * Builds a vertical list with divider lines and an empty-state view whose text reads "no
     * charge items". initConfig and initData later configure the adapter created here.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bfm_rv = view.findViewById(R.id.bfm_rv);
        empty_view = view.findViewById(R.id.empty_view);
        item_empty_image = view.findViewById(R.id.item_empty_image);
        item_empty_msg = view.findViewById(R.id.item_empty_msg);
        item_empty_image.setImageResource(R.drawable.icon_new_not_data);
        item_empty_msg.setText("无收费项");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bfm_rv.setLayoutManager(layoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new NestedProductAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
        adapter.setListener(new ChargeListItemListener(this));
    }

    /**
     * The listeners receive this fragment and the row's _id, uuid and type.
     */
    final void showDelDialog(long _id, String uuid, int type) {
        new MaterialDialog.Builder(mActivity)
                .content((CharSequence) "是否删除此收费项？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new ChargeDeleteConfirmListener(this, _id, uuid, type))
                .onNegative(new ChargeListCancelListener(this))
                .show();
    }

    /**
     * The action depends on type: 2 gives material_del and any other value gives payment_del, so
     * type 1 sends payment_del. The body holds only the item uuid, the model's uuid is the work
     * order number, and ChargeDeleteCallback receives the same model.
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
        RequestQueue.sendRequestWithCallback(mContext, model, object, new ChargeDeleteCallback(this, model));
    }

    /**
     * @Method_name: initConfig
     * @Description: 初始化Config
     */
    private void initConfig() {
        // With no stored config the method returns early and setModels is skipped.
        String configJson = WorkDbHelper.getConfig("config_work_info_charge");
        if (TextUtils.isEmpty(configJson))
            return;
        else {
            com.google.gson.Gson gsonParser = new com.google.gson.Gson();
            BFMViewModelGroup bfmViewModelGroup = gsonParser.fromJson(configJson, BFMViewModelGroup.class);
            adapter.setModels(bfmViewModelGroup.getData());
        }

    }

    private void initData() {
        // The host must be a WorkInfoActivity or the cast throws. Extra params are set even when
        // the entity is null, and in that case the views are left unchanged.
        DBWorkInfoEntity infoEntity = ((WorkInfoActivity) getActivity()).getInfoEntity();
        adapter.setExtraParams(((WorkInfoActivity) getActivity()).getExMap());
        if (infoEntity == null) return;
        status = infoEntity.getBasic_info().getStatus();
        w_id = infoEntity._id;
        work_no = infoEntity.getUuid();
        // Serialising infoEntity.charge and parsing it back produces a fastjson JSONArray that the
        // adapter takes as rows. A null or empty result shows the empty view and returns before
        // any totals are computed.
        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(infoEntity.charge));
        if (array == null || array.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            bfm_rv.setVisibility(View.GONE);
            return;
        } else {
            empty_view.setVisibility(View.GONE);
            bfm_rv.setVisibility(View.VISIBLE);
        }

        double totalPay = 0.0;
        double receivable = 0.0;
        List<DBWorkChargeEntity> charges = infoEntity.getCharge();
        // totalPay sums every cost_amount, and receivable sums only entries whose pay_person
        // contains 客户 (customer). For example, 100 paid by the customer and 50 paid by another
        // party give a total of 150 and a receivable of 100.
        for (DBWorkChargeEntity entity : charges) {
            totalPay = totalPay + entity.getCost_amount();
            if (entity.getPay_person().contains("客户")) {
                receivable = receivable + entity.getCost_amount();
            }
        }

        ChargeBottomModel bottomModel = new ChargeBottomModel();
        bottomModel.setStatus(status).
                setAliPay(infoEntity.getAliPay())
                .setWxPay(infoEntity.getWxPay())
                .setTotal(totalPay)
                .setReceivable(receivable)
                .setReal(infoEntity.getCost_account())
                .setPayMothed(infoEntity.getCost_pay_method());
        // The summary model is appended after the charge rows, so it is always the last row.
        array.add(bottomModel);

        adapter.setDatas(array);
        adapter.notifyDataSetChanged();
    }

    /**
     * Because the subscription is sticky, a reload event posted before registration still reaches
     * this fragment. Any key other than CODE_20190105 is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        switch (transKey) {
            case RequestCodes.CODE_20190105:
                //重新加载收费项
                initData();
                break;
        }
    }

    /**
     * The isRegistered check stops a second call from throwing, because EventBus rejects
     * registering the same subscriber twice.
     */
    private void initEventBus() {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here stops events from reaching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
