/*
 * Full-screen filter and sort form for the work-order list. onCreate wires clicks to this activity
 * and attaches three grid adapters: service types, sort order and scope. initData then requests
 * the service types and fills the fields from the filter values held in the static AppConstants
 * fields. Each date field opens a bottom date picker. Reset clears both the form and those shared
 * values. Submit checks each date range, writes the choices back to AppConstants, posts EventBus
 * messages and closes the screen.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.db.work.model.DBNetReqModel;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.work.model.ServerTypeModel;
import com.melmetro.uservices.net.request.RequestQueue;
import com.melmetro.uservices.net.request.SyncManager;
import com.melmetro.uservices.ui.work.adapter.SortAdapter;
import com.melmetro.uservices.ui.work.adapter.TypeFilterAdapter;
import com.melmetro.uservices.util.DateUtils;
import com.melmetro.uservices.util.EventMessage;
import com.melmetro.uservices.util.ToastUtils;
import com.melmetro.uservices.util.UiUtils;
import com.melmetro.uservices.viewmodule.camera.BFMGrideView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkSortActivity extends BaseActivity {

    private TextView sync_work_tx;
    private TextView create_end_tx;
    private TextView create_start_tx;
    private TextView complete_end_tx;
    private TextView complete_start_tx;
    private TextView plan_end_tx;
    private TextView plan_start_tx;
    private BFMGrideView pop_sort_rv;
    /**
     * The six fixed sort options, built in initData.
     */
    private List<ServerTypeModel> sortModels;
    private SortAdapter sortAdapter;
    /**
     * Tapping this view switches the type grid between its two row limits and swaps the arrow
     * drawable.
     */
    TextView type_all_tx;
    private BFMGrideView pop_type_rv;
    TypeFilterAdapter typeAdapter;
    private SortAdapter conditionAdapter;
    private BFMGrideView pop_condition_rv;
    private List<ServerTypeModel> conditionModels;
    /**
     * Created on the first sync tap and reused afterwards.
     */
    private SyncManager workTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is set only on Lollipop and later, and initStatusBar
        // pads the scroll view down by the status bar height so content is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            initStatusBar();
        }
        create_end_tx = findViewById(R.id.create_end_tx);
        create_start_tx = findViewById(R.id.create_start_tx);
        complete_end_tx = findViewById(R.id.complete_end_tx);
        complete_start_tx = findViewById(R.id.complete_start_tx);
        plan_end_tx = findViewById(R.id.plan_end_tx);
        plan_start_tx = findViewById(R.id.plan_start_tx);
        type_all_tx = findViewById(R.id.type_all_tx);
        sync_work_tx = findViewById(R.id.sync_work_tx);

        // Every listener is this activity, so onClick tells the views apart by id.
        sync_work_tx.setOnClickListener(this);
        create_end_tx.setOnClickListener(this);
        create_start_tx.setOnClickListener(this);
        complete_end_tx.setOnClickListener(this);
        complete_start_tx.setOnClickListener(this);
        plan_end_tx.setOnClickListener(this);
        plan_start_tx.setOnClickListener(this);
        findViewById(R.id.pop_bottom_submit_tx).setOnClickListener(this);
        findViewById(R.id.pop_bottom_reset_tx).setOnClickListener(this);
        findViewById(R.id.left_view).setOnClickListener(this);
        type_all_tx.setOnClickListener(this);
        pop_sort_rv = findViewById(R.id.pop_sort_rv);
        pop_type_rv = findViewById(R.id.pop_type_rv);
        pop_condition_rv = findViewById(R.id.pop_condition_rv);

        typeAdapter = new TypeFilterAdapter(mContext);
        pop_type_rv.setAdapter(typeAdapter);

        sortAdapter = new SortAdapter(mContext);
        pop_sort_rv.setAdapter(sortAdapter);

        // The sort and scope grids use separate SortAdapter instances, so each keeps its own
        // selected id.
        conditionAdapter = new SortAdapter(mContext);
        pop_condition_rv.setAdapter(conditionAdapter);
        // initData needs the adapters created above, since it sets their items and selection.
        initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.new_pop_view;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    private void initStatusBar() {
        int headHeight = UiUtils.getStatusBarHeight(mActivity);
        findViewById(R.id.pop_view_sv).setPadding(0, headHeight, 0, 0);
    }

    public static void goTo(Context context) {
        Intent intent = new Intent(context, WorkSortActivity.class);
        context.startActivity(intent);
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's minimum
     * size is set first. The drawable goes on the right of the type label with 5dp padding.
     */
    private void setTextDrawable(int res) {
        Drawable rightDrawable = getResources().getDrawable(res);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        type_all_tx.setCompoundDrawables(null, null, rightDrawable, null);
        type_all_tx.setCompoundDrawablePadding(UIUtil.dip2px(mContext, 5.0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.sync_work_tx) {
            if (workTools == null) {
                workTools = new SyncManager(this);
            }
            workTools.showRangeDialog();
        } else if (v.getId() == R.id.left_view) {
            finish();
        } else if (v.getId() == R.id.pop_bottom_submit_tx) {
            submit();
        } else if (v.getId() == R.id.pop_bottom_reset_tx) {
            reset();
        } else if (v.getId() == R.id.type_all_tx) {
            if (typeAdapter == null) {
                return;
            }
            // The grid is in one of two states: a max of -1 or a max of 6. The cap of 6 is applied
            // only when serverTypeModels has more than six entries. With 10 types the max becomes
            // 6; with 4 types it stays -1, so the next tap takes this branch again.
            if (typeAdapter.getMaxNum() == -1) {
                if (serverTypeModels != null && serverTypeModels.size() > 6) {
                    typeAdapter.setMaxNum(6);
                }
                typeAdapter.notifyDataSetChanged();
                setTextDrawable(R.drawable.ic_xiala2);
            } else {
                typeAdapter.setMaxNum(-1);
                typeAdapter.notifyDataSetChanged();
                setTextDrawable(R.drawable.ic_xiala3);
            }
        } else {
            // Each of the six date fields opens the same picker, bound to that TextView.
            switch (v.getId()) {
                case R.id.create_start_tx:
                    showDateDialog(create_start_tx);
                    break;
                case R.id.create_end_tx:
                    showDateDialog(create_end_tx);
                    break;
                case R.id.complete_start_tx:
                    showDateDialog(complete_start_tx);
                    break;
                case R.id.complete_end_tx:
                    showDateDialog(complete_end_tx);
                    break;
                case R.id.plan_start_tx:
                    showDateDialog(plan_start_tx);
                    break;
                case R.id.plan_end_tx:
                    showDateDialog(plan_end_tx);
                    break;
            }
        }
    }

    /**
     * Package-visible and not assigned within this class. onClick reads it only to decide whether
     * the type grid gets the cap of six.
     */
    List<ServerTypeModel> serverTypeModels;

    private void initData() {
        // The service-type request is started first. The date fields are then filled from the last
        // submitted filter values, so the form reopens as it was left.
        getServerType();
        plan_start_tx.setText(AppConstants.planTimeStart);
        plan_end_tx.setText(AppConstants.planTimeEnd);
        complete_end_tx.setText(AppConstants.finishTimeEnd);
        complete_start_tx.setText(AppConstants.finishTimeStart);
        create_end_tx.setText(AppConstants.addTimeEnd);
        create_start_tx.setText(AppConstants.addTimeStart);

        // Sort ids do not follow display order: ids 4 and 5 are shown first. submit handles id 5
        // on a separate path.
        sortModels = new ArrayList<>();
        sortModels.add(new ServerTypeModel().setSortId(4).setTitle("最新操作工单"));
        sortModels.add(new ServerTypeModel().setSortId(5).setTitle("最近距离工单"));
        sortModels.add(new ServerTypeModel().setSortId(0).setTitle("预约时间倒序"));
        sortModels.add(new ServerTypeModel().setSortId(1).setTitle("预约时间正序"));
        sortModels.add(new ServerTypeModel().setSortId(2).setTitle("创建时间倒序"));
        sortModels.add(new ServerTypeModel().setSortId(3).setTitle("创建时间正序"));
        // The selection comes from AppConstants.sortType, so the grid shows the last submitted
        // order.
        sortAdapter.setSelectedId(AppConstants.sortType);
        sortAdapter.setTypes(sortModels);
        sortAdapter.notifyDataSetChanged();

        // Scope ids run from 1 to 4. A workScope of -1, as set by reset, selects none of them.
        conditionModels = new ArrayList<>();
        conditionModels.add(new ServerTypeModel().setSortId(1).setTitle("我参与的"));
        conditionModels.add(new ServerTypeModel().setSortId(2).setTitle("授权我可见的"));
        conditionModels.add(new ServerTypeModel().setSortId(3).setTitle("我部门的"));
        conditionModels.add(new ServerTypeModel().setSortId(4).setTitle("我下属的"));
        conditionAdapter.setSelectedId(AppConstants.workScope);
        conditionAdapter.setTypes(conditionModels);
        conditionAdapter.notifyDataSetChanged();
    }

    private void showDateDialog(TextView textView) {
        UiUtils.showBottomMenu(this, getFragmentManager(), "选择日期", false, new DatePickTextBinder(this, textView));
    }

    private void getServerType() {
        // Asks the work-order/main path for the action get_all_service_type. The reply goes to
        // WorkSortTypeCallback, which is handed this activity.
        RequestQueue.sendRequestFull(mContext, new DBNetReqModel().setAction("get_all_service_type")
                .setUrlPath("work-order/main"), null, false, new WorkSortTypeCallback(this));
    }

    /**
     * Clears the fields and the shared filter values at once, without waiting for submit. sortType
     * is not cleared, so the sort grid is reselected to its current value, while the scope grid is
     * cleared to -1.
     */
    private void reset() {
        if (typeAdapter != null) {
            typeAdapter.setSelectedTitle("");
            typeAdapter.notifyDataSetChanged();
        }
        plan_start_tx.setText("");
        plan_end_tx.setText("");
        complete_start_tx.setText("");
        complete_end_tx.setText("");
        create_start_tx.setText("");
        create_end_tx.setText("");
        AppConstants.serverType = "";
        AppConstants.planTimeStart = "";
        AppConstants.planTimeEnd = "";
        AppConstants.addTimeEnd = "";
        AppConstants.addTimeStart = "";
        AppConstants.finishTimeStart = "";
        AppConstants.finishTimeEnd = "";
        AppConstants.workScope = -1;
        if (sortAdapter != null) {
            sortAdapter.setSelectedId(AppConstants.sortType);
            sortAdapter.notifyDataSetChanged();
        }
        if (conditionAdapter != null) {
            conditionAdapter.setSelectedId(AppConstants.workScope);
            conditionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plan, finish and create ranges are checked in that order. Each range must have both ends or
     * neither, and a set range must not end before it starts. The first failed check shows a toast
     * and returns; by then, ranges checked earlier have already been written to AppConstants. A
     * range left empty on both ends leaves its stored values as they were.
     */
    private void submit() {
        if (!TextUtils.isEmpty(plan_start_tx.getText().toString()) && TextUtils.isEmpty(plan_end_tx.getText().toString())) {
            ToastUtils.showToast(mContext, "请确认预约时间起止时间！");
            return;
        }

        if (!TextUtils.isEmpty(plan_end_tx.getText().toString()) && TextUtils.isEmpty(plan_start_tx.getText().toString())) {
            ToastUtils.showToast(mContext, "请确认预约时间起止时间！");
            return;
        }

        if (!TextUtils.isEmpty(plan_end_tx.getText().toString()) && !TextUtils.isEmpty(plan_start_tx.getText().toString())) {
            long end = DateUtils.toMillis(plan_end_tx.getText().toString());
            long st = DateUtils.toMillis(plan_start_tx.getText().toString());
            // Equal start and end pass; only an end earlier than the start is rejected.
            if (end < st) {
                ToastUtils.showToast(mContext, "请确认正确的预约时间起止时间！");
                return;
            }
            AppConstants.planTimeStart = plan_start_tx.getText().toString();
            AppConstants.planTimeEnd = plan_end_tx.getText().toString();
        }

        if (!TextUtils.isEmpty(complete_start_tx.getText().toString()) && TextUtils.isEmpty(complete_end_tx.getText().toString())) {
            ToastUtils.showToast(mContext, "请确认完成时间起止时间！");
            return;
        }

        if (!TextUtils.isEmpty(complete_end_tx.getText().toString()) && TextUtils.isEmpty(complete_start_tx.getText().toString())) {
            ToastUtils.showToast(mContext, "请确认完成时间起止时间！");
            return;
        }

        if (!TextUtils.isEmpty(complete_end_tx.getText().toString()) && !TextUtils.isEmpty(complete_start_tx.getText().toString())) {
            long end = DateUtils.toMillis(complete_end_tx.getText().toString());
            long st = DateUtils.toMillis(complete_start_tx.getText().toString());
            if (end < st) {
                ToastUtils.showToast(mContext, "请确认正确的完成时间起止时间！");
                return;
            }
            AppConstants.finishTimeStart = complete_start_tx.getText().toString();
            AppConstants.finishTimeEnd = complete_end_tx.getText().toString();
        }

        if (!TextUtils.isEmpty(create_start_tx.getText().toString()) && TextUtils.isEmpty(create_end_tx.getText().toString())) {
            ToastUtils.showToast(mContext, "请确认下单时间起止时间！");
            return;
        }

        if (!TextUtils.isEmpty(create_end_tx.getText().toString()) && TextUtils.isEmpty(create_start_tx.getText().toString())) {
            ToastUtils.showToast(mContext, "请确认下单时间起止时间！");
            return;
        }

        if (!TextUtils.isEmpty(create_end_tx.getText().toString()) && !TextUtils.isEmpty(create_start_tx.getText().toString())) {
            long end = DateUtils.toMillis(create_end_tx.getText().toString());
            long st = DateUtils.toMillis(create_start_tx.getText().toString());
            if (end < st) {
                ToastUtils.showToast(mContext, "请确认正确的下单时间起止时间！");
                return;
            }
            AppConstants.addTimeStart = create_start_tx.getText().toString();
            AppConstants.addTimeEnd = create_end_tx.getText().toString();
        }
        // An empty selected title leaves AppConstants.serverType as it was rather than clearing
        // it.
        if (!TextUtils.isEmpty(typeAdapter.getSelectedTitle())) {
            AppConstants.serverType = typeAdapter.getSelectedTitle();
        }
        if (sortAdapter.getSelectedId() != -1) {
            // Sort id 5 posts only CODE_20190109 and closes at once. sortType, workScope and the
            // two events below are skipped, though the date and type filters have already been
            // stored.
            if (sortAdapter.getSelectedId() == 5) {
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190109));
                finish();
                return;
            }
            AppConstants.sortType = sortAdapter.getSelectedId();
        }

        // -1 means no scope is selected, so the stored workScope is kept.
        if (conditionAdapter.getSelectedId() != -1) {
            AppConstants.workScope = conditionAdapter.getSelectedId();
        }
        // Both events are posted before the form closes.
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_20190101));
        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019010101));
        finish();
    }
}
