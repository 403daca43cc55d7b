/*
 * Lists a work order's products or materials, depending on fromType, through a
 * NestedProductAdapter. The columns come from a stored config read in initConfig. The rows come
 * from a JSON array passed in the arguments or, when none is passed, from the product_info of the
 * hosting WorkInfoActivity's entity. initData runs when the view is created and again whenever a
 * CODE_20190103 event arrives. showDelDialog asks for confirmation before delData sends a
 * product_del request for one uuid.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.fragment.BaseLazyFragment;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.db.work.model.DBWorkInfoEntity;
import com.melmetro.uservices.mvp.work.model.ProductReqModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.ui.work.adapter.NestedProductAdapter;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.viewmodule.LineItemDecoration;
import com.melmetro.uservices.viewmodule.model.BFMViewModelGroup;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单 产品清单、领料清单
 */
public class ProductListFramgent extends BaseLazyFragment {

    String work_no;
    private RecyclerView bfm_rv;
    private View empty_view;

    private NestedProductAdapter adapter;
    /**
     * Raw JSON array text from the arguments; when it is non-null it replaces the lookup through
     * the host activity.
     */
    private String jsonArray;

    String  domain_id;

    ProductReqModel reqModel;

    /**
     * 0 selects the product list config and 1 the materiel list config.
     */
    int fromType;

    /**
     * Variant without fromType, so onViewCreated reads fromType as its default 0.
     */
    public static ProductListFramgent newInstance(String work_no,String domain_id,String  jsonArray) {
        ProductListFramgent fragment = new ProductListFramgent();
        Bundle args = new Bundle();
        args.putString("work_no", work_no);
        args.putString("domain_id", domain_id);
        args.putString("jsonArray",jsonArray);
        fragment.setArguments(args);
        return fragment;
    }
    public static ProductListFramgent newInstance(String work_no,String domain_id,String  jsonArray,int fromType) {
        ProductListFramgent fragment = new ProductListFramgent();
        Bundle args = new Bundle();
        args.putString("work_no", work_no);
        args.putString("jsonArray",jsonArray);
        args.putString("domain_id",domain_id);
        args.putInt("fromType",fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_charge_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            work_no = getArguments().getString("work_no");
            jsonArray = getArguments().getString("jsonArray");
            domain_id = getArguments().getString("domain_id");
            fromType =getArguments().getInt("fromType",0);
        }
        // Registering delivers any sticky EventMessage already posted, so a pending CODE_20190103
        // can run initData from eventBusTransMsg here, before initConfig has set the models.
        initEventBus();
        initConfig();
        initData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bfm_rv = view.findViewById(R.id.bfm_rv);
        empty_view = view.findViewById(R.id.empty_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bfm_rv.setLayoutManager(linearLayoutManager);
        bfm_rv.addItemDecoration(new LineItemDecoration(mContext));
        adapter = new NestedProductAdapter(getActivity());
        bfm_rv.setAdapter(adapter);
        adapter.setListener(new ProductItemClickListener(this));
    }

    private void  initConfig(){
        // fromType 1 replaces the product list config with the materiel list config.
        String config = WorkDbHelper.getConfig("config_work_info_product_list");

        if(fromType ==1){
            config = WorkDbHelper.getConfig("config_work_info_product_materiel_list");
        }
        // With no stored config the adapter gets no models from here, but initData still sets its
        // rows.
        if (TextUtils.isEmpty(config)){
            return;
        }
        // The config text is parsed with Gson into a BFMViewModelGroup, and its data list becomes
        // the adapter's models.
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        BFMViewModelGroup modelGroup = gsonParser.fromJson(config, BFMViewModelGroup.class);

        adapter.setModels(modelGroup.getData());
    }
    /**
     * 获取数据
     */
    private void initData() {
        // Starts in the empty state and switches to the list only when there is at least one row.
        empty_view.setVisibility(View.VISIBLE);
        bfm_rv.setVisibility(View.GONE);
        // Example: arguments carrying "[]" leave the empty view showing but still hand the adapter
        // an empty array. This path returns before the host activity is touched.
        if(jsonArray != null){
            com.alibaba.fastjson.JSONArray retArray = com.alibaba.fastjson.JSON.parseArray(jsonArray);
            if(retArray.size() > 0){
                empty_view.setVisibility(View.GONE);
                bfm_rv.setVisibility(View.VISIBLE);
            }
            adapter.setDatas(retArray);
            adapter.notifyDataSetChanged();
            return;
        }

        // Without passed-in rows the host is cast to WorkInfoActivity. Its extra params map is
        // handed to the adapter even when the entity is null.
        DBWorkInfoEntity dbWorkInfoEntity = ((WorkInfoActivity) getActivity()).getInfoEntity();

        adapter.setExtraParams(((WorkInfoActivity) getActivity()).getExMap());
        if (dbWorkInfoEntity == null) {
            return;
        }
        //有数据

        reqModel = new ProductReqModel();
        // Captures the work id, uuid and basic-info status in the package-visible reqModel field.
        reqModel.setWork_id(dbWorkInfoEntity._id)
                .setWork_uuid(dbWorkInfoEntity.getUuid())
                .setStatus(dbWorkInfoEntity.getBasic_info().getStatus());

        // product_info is round-tripped through fastjson text to get a JSONArray for the adapter;
        // a null or empty result keeps the empty view.
        String decodeData = com.alibaba.fastjson.JSON.toJSONString(dbWorkInfoEntity.product_info);
        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(decodeData);

        if (jsonArray != null && jsonArray.size() > 0) {
            empty_view.setVisibility(View.GONE);
            bfm_rv.setVisibility(View.VISIBLE);
        }

        adapter.setDatas(jsonArray);
        adapter.notifyDataSetChanged();
    }

    /**
     * A sticky subscription, so a CODE_20190103 posted before this fragment registered still
     * triggers a reload; other keys are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage message) {
        switch (message.getKey()){
            case RequestCodes.CODE_20190103:
                initData();
                break;
        }
    }

    private void initEventBus() {
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The positive choice builds a DeleteConfirmListener with the uuid; the negative choice uses a
     * dismiss listener holding this fragment.
     */
    final  void  showDelDialog(final String uuid){
        new MaterialDialog.Builder(mActivity).content("是否删除此产品？").positiveText("是").negativeText("否").onPositive(new DeleteConfirmListener(this,uuid)).onNegative(new ProductListDismissListener(this)).show();
    }

    /**
     * Sends only the uuid to work-order/main with action product_del. The response goes to a
     * callback holding this fragment.
     */
    final  void  delData(String  uuid){
        com.alibaba.fastjson.JSONObject  jsonObject =  new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uuid",uuid);
        // This local DBNetReqModel is separate from the reqModel field.
        DBNetReqModel   reqModel = new DBNetReqModel();
        reqModel.setAction("product_del");
        reqModel.setDesc("产品删除")
                .setUrlPath("work-order/main")
                .setTime(System.currentTimeMillis());
        RequestQueue.sendRequestWithCallback(mContext, reqModel, jsonObject, new ProductListDeleteCallback(this));
    }


}
