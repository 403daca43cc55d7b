/*
 * Reschedules a work order by changing its planned service time, its next technicians, or both,
 * and sends a remark with the change. onCreate registers with EventBus, builds the views and an
 * optional config-driven bottom bar, and asks OrderModeSetPresenter to load the current reschedule
 * info for the "workCode" extra. The presenter answers through WorkOrderView callbacks such as
 * onChangeData and onGetOrderServiceTime. Technician choices return from
 * OrderDetailAssignTecActivity as an EventBus message. submit builds a ChangeModelReq from
 * timeDate, timeType, nextTec and nextServiceTec. After a successful submit the activity updates
 * the local work record, posts sticky events and finishes.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.WorkDbHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.order.presenter.OrderModeSetPresenter;
import com.melmetro.uservices.message.list.view.WorkOrderView;
import com.melmetro.uservices.mvp.login.model.UserInfo;
import com.melmetro.uservices.mvp.parthome.model.OrderModeSetModel;
import com.melmetro.uservices.mvp.partworkbench.model.req.ChangeModelReq;
import com.melmetro.uservices.mvp.partworkbench.view.OrderDetailAssignTecActivity;
import com.melmetro.uservices.mvp.work.model.AssignTecRequestModel;
import com.melmetro.uservices.mvp.work.model.ChangeModel;
import com.melmetro.uservices.mvp.work.model.ChangeTimeModel;
import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.viewmodule.model.BFMViewModel;
import com.melmetro.uservices.viewmodule.view.BFMBottomView2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeContractActivity extends BaseActivity implements WorkOrderView {

    private String workCode;
    TextView time_tx;
    TextView change_record_count;
    /**
     * Zero means no new time was picked, and submit treats 0 as "time unchanged". This class never
     * assigns timeDate or timeType itself. Both fields are package-visible.
     */
    long timeDate;
    int timeType;
    private EditText change_remark_edt;
    private OrderModeSetPresenter orderModeSetPresenterCompl;
    private UserInfo userInfo;
    private ChangeModel model;
    /**
     * Holds technician id strings. When it is not null, it is passed to the technician picker as
     * "jsonData".
     */
    private List<String> tecs;
    private BottomChangeTimeMenuFragment bottomCityMenuFragment;
    private ChangeTimeModel orderServiceTimes;
    private TextView master_tx;
    private View master_lv;
    /**
     * 下次上门技师
     */
    private String nextServiceTec = "";
    /**
     * -1 means the technicians are unchanged. 1 means a list was chosen in the picker, and
     * nextServiceTec holds its JSON. 2 means the current user alone, which is set when the picker
     * returns a null value.
     */
    private int nextTec = -1;
    private LinearLayout bottom_lv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_contract;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("改约");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEventBus();
        initView();
        initBottomView();
        userInfo = SoftApplication.instance.getUserInfo();
        workCode = getIntent().getStringExtra("workCode");
        orderModeSetPresenterCompl = new OrderModeSetPresenter(this);
        // Loads the current time and technicians. The result arrives in onChangeData.
        orderModeSetPresenterCompl.loadRescheduleInfo(this, workCode);
    }

    private void initView() {
        master_lv = findViewById(R.id.master_lv);
        change_record_count = (TextView) findViewById(R.id.change_record_count);
        time_tx = (TextView) findViewById(R.id.time_tx);
        master_tx = (TextView) findViewById(R.id.master_tx);
        change_remark_edt = findViewById(R.id.change_remark_edt);
        bottom_lv = findViewById(R.id.bottom_lv);
        time_tx.setOnClickListener(this);
        master_tx.setOnClickListener(this);
        change_remark_edt.addTextChangedListener(new RemarkTextWatcher(this));
        // Only users with group role 2 see the technician row. Other users can change only the
        // time and the remark.
        if (SoftApplication.instance.getUserInfo().getGroup_role() != 2) {
            master_lv.setVisibility(View.GONE);
        }
    }

    private void initViewData() {
        // onChangeData may pass null. In that case the fields keep their layout defaults.
        if (model == null) {
            return;
        }
        // Takes tecs from the server data so that opening the picker without a new choice passes
        // the existing ids.
        tecs = model.getTecArr();
        time_tx.setText("" + model.getTime());
        master_tx.setText(model.getTechnicianName());
        master_tx.setTextColor(Color.parseColor("#333333"));
        time_tx.setTextColor(Color.parseColor("#333333"));
    }

    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static void goToChange(Activity activity, String work_no) {
        Intent intent = new Intent(activity, ChangeContractActivity.class);
        intent.putExtra("workCode", work_no);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.time_tx) {
            // Time options are fetched again on each tap. The picker opens from
            // onGetOrderServiceTime, and only when the fetch succeeds.
            orderModeSetPresenterCompl.loadServiceTime(mContext);
        } else if (v.getId() == R.id.master_tx) {
            // The picker reports its choice over EventBus, which eventBusTransMsg handles, rather
            // than through an activity result.
            Intent intent = new Intent(mContext, OrderDetailAssignTecActivity.class);
            intent.putExtra("workOrder", workCode);
            intent.putExtra("type", 2);
            if (tecs != null) {
                com.google.gson.Gson parser = new com.google.gson.Gson();
                intent.putExtra("jsonData", parser.toJson(tecs));
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onGetOrderModeSetResult(OrderModeSetModel orderModeSetResponseModel) {

    }

    @Override
    public void onCommitOrderModeSetResult(boolean isSucess) {

    }

    @Override
    public void onGetOrderServiceTime(boolean isSucess, ChangeTimeModel orderServiceTimes) {
        // On failure nothing opens and no message is shown.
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
        if (isSuccess) {
            // Marks the local copy of the order as changed and then posts two sticky events.
            // Because they are sticky, subscribers that register later still receive them.
            WorkDbHelper.updateWork(workCode);
            ToastUtils.showToast(this, "改约成功！");
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190108));
            EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190106, 2));
            finish();
        }
    }

    private void showServiceTime() {
        // A new fragment is built on each call with the latest time options. DateSelectCallback
        // receives the selection.
        bottomCityMenuFragment = new BottomChangeTimeMenuFragment();
        bottomCityMenuFragment.setContext(mContext);
        bottomCityMenuFragment.setTimeModel(orderServiceTimes);
        bottomCityMenuFragment.setDateSelectListener(new DateSelectCallback(this));
        bottomCityMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * EventBus 传递信息
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void eventBusTransMsg(EventMessage msg) {
        int transKey = msg.getKey();
        String s_value = msg.getStringValue();
        // Only the technician-assignment return code is handled. Every other key is ignored.
        if (transKey == RequestCodes.CODE_36886) {
            LogUtil.logEvent("MessageTypeID.ORDER_CONFIRM_ASSIGN_RETURN_MSG");
            // A null value means no technician list was returned. The next technician falls back
            // to the current user, labelled as lead, and tecs is cleared so the picker opens with
            // no preselection.
            if (s_value == null) {
                tecs = null;
                nextTec = 2;
                nextServiceTec = null;
                master_tx.setText(userInfo.getName() + "(负责人)");
                master_tx.setTextColor(Color.parseColor("#333333"));
                return;
            }
            // Any other value is the JSON of an AssignTecRequestModel list. It is kept for submit
            // and parsed here for display.
            nextServiceTec = s_value;
            nextTec = 1;
            LogUtil.logValue("nextServiceTec:" + nextServiceTec);
            initTecinfo();
        }
    }

    private void initTecinfo() {
        com.google.gson.Gson jsonformat = new com.google.gson.Gson();
        // The names are joined with an ideographic space (U+3000), and the lead marker follows
        // each entry whose is_self is 1. For example, technicians A (is_self 1) and B give the
        // text A + marker + U+3000 + B and tecs ["idA", "idB"].
        List<AssignTecRequestModel> list = jsonformat.fromJson(nextServiceTec, new ChangeContractTecListToken(this).getType());
        if (list == null) {
            return;
        }
        tecs = new ArrayList<>();
        StringBuffer tecString = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            tecs.add(list.get(i).getId() + "");
            tecString.append(list.get(i).getName());
            if (list.get(i).getIs_self() == 1) {
                tecString.append("(负责)");
            }
            if (i < list.size() - 1) {
                tecString.append("\u3000");
            }
        }
        master_tx.setTextColor(Color.parseColor("#333333"));
        master_tx.setText(tecString.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initBottomView() {
        // The bottom bar is built only when a stored config exists. Otherwise bottom_lv stays
        // empty.
        String configJson = WorkDbHelper.getConfig("config_change_contract_bottom");
        if (TextUtils.isEmpty(configJson)) return;
        BFMBottomView2 bottomView = new BFMBottomView2(this);
        bottomView.setBottom_lv(bottom_lv);
        BFMViewModel viewModel = com.alibaba.fastjson.JSON.parseObject(configJson, BFMViewModel.class);
        bottomView.setDatas(viewModel, null);
        bottomView.setClickLs(new ChangeContractBottomClickListener(this));
        bottom_lv.addView(bottomView);
    }

    /**
     * 提交
     */
    final void submit() {
        // Rejects the submit when neither the time nor the technician changed. A remark alone is
        // not enough.
        if ((timeDate == 0) && nextTec == -1) {
            ToastUtils.showToast(this, "请选择改约项！");
            return;
        }
        ChangeModelReq changeModel = new ChangeModelReq()
                .setWork_no(workCode)
                .setService_record(change_remark_edt.getText().toString());
        // The type builds up through the checks below: a new time sets 1, a technician change sets
        // 2, and both together end as 3 at the last check. For example, a nonzero timeDate with
        // nextTec 1 sets 1, then 2, then 3.
        if (timeDate != 0) {
            changeModel.setType(1).setPlan_time(timeDate + "")
                    .setPlan_time_type(timeType + "");
        }
        if (nextTec != -1) {
            changeModel.setType(2);
            changeModel.setNext_service_technician_type(nextTec);
        }
        // Sends the current user as the only technician, with is_self 1, after parsing the user id
        // string to an int.
        if (nextTec == 2) {
            List<AssignTecRequestModel> models = new ArrayList<>();
            AssignTecRequestModel model = new AssignTecRequestModel();
            model.setId(Integer.parseInt(userInfo.getId()));
            model.setIs_self(1);
            models.add(model);
            changeModel.setTecArr(models);
        }
        // Copies only id and is_self from the picker's list, so the other fields of each new model
        // keep their defaults.
        if (nextTec == 1 && !TextUtils.isEmpty(nextServiceTec)) {
            com.google.gson.Gson jsonformat = new com.google.gson.Gson();
            List<AssignTecRequestModel> list = jsonformat.fromJson(nextServiceTec, new AssignTecListTypeToken(this).getType());
            List<AssignTecRequestModel> newList = new ArrayList<>();
            for (AssignTecRequestModel model : list) {
                AssignTecRequestModel assignTecRequestModel = new AssignTecRequestModel();
                assignTecRequestModel.setIs_self(model.getIs_self());
                assignTecRequestModel.setId(model.getId());
                newList.add(assignTecRequestModel);
            }
            changeModel.setTecArr(newList);
        }
        if (timeDate != 0 && nextTec != -1) {
            changeModel.setType(3);
        }
        com.socks.library.KLog.b(com.alibaba.fastjson.JSON.toJSONString(changeModel));
        orderModeSetPresenterCompl.submitOrderChange(this, changeModel);
    }
}
