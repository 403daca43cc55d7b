/*
 * Screen for booking the next visit to a work order: the user picks a reason, a service time and
 * technicians, adds a remark and submits. onCreate registers on EventBus, builds the views and the
 * config-driven bottom bar, then asks OrderModeSetPresenter for the change detail. That detail
 * arrives in onChangeData and fills the service type and any preset technicians. Time slots travel
 * from loadServiceTime through onGetOrderServiceTime into a bottom picker. Technicians are chosen
 * in OrderDetailAssignTecActivity and come back as a CODE_36886 event carrying JSON. submit checks
 * that a time, a reason and technicians are set, then posts everything to
 * work-order/next-work-add.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;
import com.melmetro.uservices.mvp.partworkbench.view.OrderDetailAssignTecActivity;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;
import com.melmetro.uservices.mvp.work.model.ChangeModel;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;
import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.order.presenter.OrderModeSetPresenter;
import com.melmetro.uservices.message.list.view.WorkOrderView;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.model.BFMViewModelEx;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;
import com.melmetro.uservices.viewmodule.view.BFMEditText;
import com.melmetro.uservices.viewmodule.view.BFMTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约下次上门
 */

public class ContractActivity extends BaseActivity implements WorkOrderView {
    private OrderModeSetPresenter orderModeSetPresenterCompl;
    private BottomChangeTimeMenuFragment bottomCityMenuFragment;
    private List<MenuItem> causeDatas;
    private List<String> tecs;
    /**
     * No method here sets timeType, timeDate or nextTime beyond the initial -1. submit reads them
     * and refuses to send while nextTime is -1.
     */
    int timeType;
    long timeDate;
    /**
     * workCode is the order number from the launching intent and is sent as uuid.
     */
    String workCode;
    TextView time_tx;
    private TextView master_tx;
    TextView case_tx;
    private BFMTextView type_tx;
    private BFMEditText remark_tx;
    private LinearLayout bottom_lv;
    /**
     * orderServiceTimes holds the last loaded time slots, which are handed to the picker. model is
     * the change detail and stays null until onChangeData.
     */
    private ChangeTimeModel orderServiceTimes;
    private ChangeModel model;
    /**
     * nextTime -1 means no time has been chosen, and nextCause holds the chosen reason's name.
     * nextServiceTec is the selected technicians as JSON. nextTec marks how technicians are given:
     * -1 none, 2 an explicit list, 3 the group leader from model.
     */
    int nextTime = -1;
    String nextCause;
    private String nextServiceTec = "";
    private int nextTec = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("预约下次上门");
    }

    /**
     * initView must run before initBottomView, because the bottom view is added to bottom_lv.
     * workCode must be read before loadChangeDetail uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        initView();
        initBottomView();
        workCode = getIntent().getStringExtra("workCode");
        orderModeSetPresenterCompl = new OrderModeSetPresenter(this);
        orderModeSetPresenterCompl.loadChangeDetail(this, workCode);
    }

    private void initView(){
        time_tx = findViewById(R.id.time_tx);
        master_tx = findViewById(R.id.master_tx);
        case_tx = findViewById(R.id.case_tx);
        type_tx = findViewById(R.id.type_tx);
        remark_tx = findViewById(R.id.remark_tx);
        bottom_lv = findViewById(R.id.bottom_lv);
        // remark_tx shows at least three lines and accepts at most 200 characters.
        type_tx.setKeyText("服务类型");
        remark_tx.setKeyText("备注");
        remark_tx.setKeyName("remark");
        remark_tx.setOpt(new BFMViewModelEx().setMinLine(3).setMaxLength(200));
        case_tx.setOnClickListener(this);
        time_tx.setOnClickListener(this);
        master_tx.setOnClickListener(this);
    }

    private void initViewData() {
        // Runs once the change detail arrives. A preset technician list counts as a selection, so
        // submit accepts it even if the user never opens the picker.
        if (model == null) return;
        type_tx.setValueText(model.getServer_type());
        if (model.getService_js_arr() != null) {
            nextTec = 2;
            nextServiceTec = com.alibaba.fastjson.JSON.toJSONString(model.getService_js_arr());
        }
        master_tx.setText(model.getService_js());
        master_tx.setTextColor(Color.parseColor("#333333"));
    }

    private void initEventBus() {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Starts this screen for a result with request code 1001, passing the order number as
     * workCode.
     */
    public static void goTo(Activity activity, String work_no) {
        Intent intent = new Intent(activity, ContractActivity.class);
        intent.putExtra("workCode", work_no);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.case_tx) {
            // The reason list is built once and then reused. Each item pairs a label with a
            // number, for example 客户需求 (customer request) with 2, but only the label is stored as
            // nextCause.
            if (causeDatas == null) {
                causeDatas = new ArrayList<>();
                causeDatas.add(new MenuItem("客户需求", 2, false, false));
                causeDatas.add(new MenuItem("技师原因", 1, false, false));
                causeDatas.add(new MenuItem("其他", 3, false, false));
            }
            BottomListMenuFragment bottomMenuFragment = new BottomListMenuFragment();
            bottomMenuFragment.setTitle("上门原因");
            bottomMenuFragment.setMenuItems(causeDatas);//bottomMenuFragment设置参数list
            bottomMenuFragment.setOnItemsSelectedListener(new ContractCauseListener(this));
            bottomMenuFragment.show(getFragmentManager(), "BottomRadioButtonMenuListViewFragment");
        }else if(v.getId()==R.id.time_tx){
            // The picker opens only after the time slots arrive in onGetOrderServiceTime.
            orderModeSetPresenterCompl.loadServiceTime(mContext);
        }else if(v.getId()==R.id.master_tx){
            assignNextTec();
        }
    }

    /**
     * Does nothing until the change detail has loaded and has a technician list; before that model
     * is null and this does nothing.
     */
    private void assignNextTec(){
        // The technician list is posted as a sticky CODE_36885 event before the assign screen
        // starts. The current selection's ids go in jsonData, which is left out only when
        // getTecList returns null.
        if(model!=null && model.getTechnician_list()!=null) {
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_36885, model.getTechnician_list()));
            String jsonData = null;
            if (getTecList() != null)
                jsonData = new com.google.gson.Gson().toJson(getTecList());
            Intent intent = new Intent(mContext, OrderDetailAssignTecActivity.class);
            intent.putExtra("type", 3);
            if (!TextUtils.isEmpty(jsonData))
                intent.putExtra("jsonData", jsonData);
            startActivity(intent);
        }
    }

    private List<String> getTecList() {
        // Parses the selected technicians from nextServiceTec and returns their ids as strings;
        // for example, ids 7 and 12 give "7" and "12". A null parse returns null.
        List<AssignTecRequestModel> list = (List) new com.google.gson.Gson().fromJson(nextServiceTec, new AssignTecListToken(this).getType());
        if (list == null) return null;
        List<String> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add("" + list.get(i).getId());
        }
        return data;
    }

    @Override
    public void onGetOrderModeSetResult(OrderModeSetModel orderModeSetResponseModel) {

    }

    @Override
    public void onCommitOrderModeSetResult(boolean isSucess) {

    }

    /**
     * A failed load is ignored and no picker is shown.
     */
    @Override
    public void onGetOrderServiceTime(boolean isSucess, ChangeTimeModel orderServiceTimes) {
        if (isSucess) {
            this.orderServiceTimes = orderServiceTimes;
            showServiceTime();
        }
    }

    @Override
    public void onChangeData(ChangeModel model) {
        this.model = model;
        initViewData();
    }

    @Override
    public void onSubmitChangeData(boolean isSuccess, String msg) {

    }

    /**
     * Each call builds a new picker from the latest orderServiceTimes.
     */
    private void showServiceTime() {
        bottomCityMenuFragment = new BottomChangeTimeMenuFragment();
        bottomCityMenuFragment.setContext(mContext);
        bottomCityMenuFragment.setTimeModel(orderServiceTimes);
        bottomCityMenuFragment.setDateSelectListener(new ContractTimeSelectListener(this));
        bottomCityMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * This subscription is not sticky, so only events posted while this activity is registered
     * arrive. For CODE_36886, the string value is the chosen technicians as JSON; it replaces
     * nextServiceTec and marks nextTec as an explicit list.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String s_value = msg.getStringValue();
        LogUtil.debug("eventBusTransMsg   transKey:" + transKey);
        switch (transKey) {
            case RequestCodes.CODE_36886:
                LogUtil.debug("MessageTypeID.ORDER_CONFIRM_ASSIGN_RETURN_MSG");
                nextServiceTec = s_value;
                nextTec = 2;
                LogUtil.info("nextServiceTec:" + nextServiceTec);
                initTecinfo();
                break;
        }
    }

    private void initTecinfo() {
        List<AssignTecRequestModel> list = (List) new com.google.gson.Gson().fromJson(nextServiceTec, new ContractTecListToken(this).getType());
        if (list == null) return;
        if(list.size()>3){
            master_tx.setText("已选"+list.size()+"人");
            return;
        }
        StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                buffer.append(list.get(i).getName());
                if(list.get(i).getIs_self()==1){
                    buffer.append("(负责)");
                }
                if (i < list.size() - 1)
                    buffer.append("　");
            }
        master_tx.setText(buffer.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initBottomView(){
        // Without this config, no bottom bar is added.
        String data = WorkDbHelper.getConfig("config_contract_bottom");
        if(TextUtils.isEmpty(data)) return;
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottom_lv);
        BFMViewModel bottomModel = com.alibaba.fastjson.JSON.parseObject(data, BFMViewModel.class);
        bottomView.setDatas(bottomModel,null);
        bottomView.setClickLs(new ContractBottomClickListener(this));
        bottom_lv.addView(bottomView);
    }

    final void submit(){
        // The checks run in the order time, reason, technician, and the first missing value shows
        // a toast and stops the submit.
        if(nextTime==-1){
            ToastUtils.showToast(this,"请选择时间！");
            return;
        }
        if(TextUtils.isEmpty(nextCause)){
            ToastUtils.showToast(this,"请选择原因！");
            return;
        }
        if(nextTec==-1){
            ToastUtils.showToast(this,"请选择技师！");
            return;
        }
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("uuid",workCode);
        // service_type is read from model, so the change detail must already have loaded.
        object.put("service_type",model.getServer_type_id());
        object.put("plantime",timeDate);
        object.put("plantime_type",timeType);
        object.put("appoint_reason",nextCause);
        // remark is sent only when the edit text returns a result.
        if(remark_tx.getResult()!=null)
            object.put("remark",remark_tx.getResult().getKeyValue());
        if(nextTec==2){
            // Each technician is cut down to is_self and id, so names and other fields are not
            // sent. Inside the loop, the loop variable shadows the field model.
            List<AssignTecRequestModel> data = (List) new com.google.gson.Gson().fromJson(nextServiceTec, new ContractTecListTypeToken(this).getType());
            List<AssignTecRequestModel> newData = new ArrayList<>();
            for(AssignTecRequestModel model:data){
                AssignTecRequestModel trimmedModel = new AssignTecRequestModel();
                trimmedModel.setIs_self(model.getIs_self());
                trimmedModel.setId(model.getId());
                newData.add(trimmedModel);
            }
            object.put("technician_arr",newData);
        }
        // With nextTec 3, the group leader from the change detail is sent instead of a list;
        // nothing in this class sets nextTec to 3.
        if(nextTec==3){
            object.put("group_leader",model.getGroup_leader());
        }
        // The request model carries only the path, and ContractSubmitCallback receives this
        // activity.
        RequestQueue.sendRequestWithCallback(mContext,new DBNetReqModel().setUrlPath("work-order/next-work-add"),object,new ContractSubmitCallback(this));
    }
}
