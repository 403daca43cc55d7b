/*
 * Collects a batch schedule change: a technician, a shift, a repeat mode, repeat dates or a date
 * range, an end date and a remark, and then asks for confirmation before saving. initData asks
 * ScheduleManagerPresenter for the choices, and showBatchModify stores that reply and builds the
 * technician, shift and repeat-mode menu lists from it. Until that reply arrives, those three
 * menus do not open. Choices made in the menus, the date picker and the month-day screen are held
 * in the package-visible fields near the end of the class. The confirm button checks those fields
 * in screen order, and the back button reads them to decide whether to leave at once or ask first.
 * A successful save reply closes the screen.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.constants.AppConstants;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.model.BetchModifyScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.GroupMemberModel;
import com.melmetro.uservices.mvp.partmine.model.RepeatItemModel;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;
import com.melmetro.uservices.mvp.partmine.presenter.ScheduleManagerPresenter;
import com.melmetro.uservices.mvp.partmine.view.callback.BatchScheduleView;
import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.BottomMenuFragment;
import com.melmetro.uservices.picker.DateMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleManagerBatchActivity extends BaseActivity implements BatchScheduleView, TextWatcher {

    private View techLayout, scheduleLayout, repeatModeLayout;
    View repeatDateLayout, endDateLayout;
    TextView techSelText, repeatSelText, scheduleSelText, repeatDateSelText, endDateSelText;
    private EditText causeEdit;
    private TextView countText;
    private TextView confirmButton;
    private SimpleDateFormat dateFormat;
    private int year, month, day, hour, minute;
    private Calendar calendar;

    View customDateLayout;
    TextView customDateStart, customDateStop;

    ScheduleManagerPresenter presenter;
    /**
     * Stays null until the presenter's loadBatchSchedule reply arrives, and the menus are only built
     * from it then.
     */
    private BetchModifyScheduleModel modifyModel;
    private List<ScheduleItemModel> techItems, scheduleItems;
    private List<RepeatItemModel> repeatItems;

    private List<MenuItem> techMenuItems;
    private BottomMenuFragment techMenu;
    private List<MenuItem> scheduleMenuItems;
    private BottomListMenuFragment scheduleMenu;
    private List<MenuItem> repeatModeMenuItems;
    private BottomListMenuFragment repeatModeMenu;
    private List<MenuItem> weekdayItems;
    private MaterialDialog dialog;
    /**
     * Number of month days chosen on MonthDaySelActivity, or -1 if the result has no such extra. A
     * value of 3 is shown in the repeat date field as "每月3天".
     */
    private int monthDayCount;

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle(getString(R.string.schedule_manager_resmark_batch));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_schedule_manager_batch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView creates the presenter, so it must run before initData calls it.
        initView();
        initData();
    }

    private void initView() {
        techLayout = findViewById(R.id.schedule_manager_tec_sel_layout);
        scheduleLayout = findViewById(R.id.schedule_manager_schedule_sel_layout);
        repeatModeLayout = findViewById(R.id.schedule_manager_repeat_mode_layout);
        repeatDateLayout = findViewById(R.id.schedule_manager_repeat_date_layout);
        endDateLayout = findViewById(R.id.schedule_manager_end_date_layout);
        techSelText = (TextView) findViewById(R.id.schedule_manager_tec_sel);
        scheduleSelText = (TextView) findViewById(R.id.schedule_manager_schedule_sel);
        repeatSelText = (TextView) findViewById(R.id.schedule_manager_repeat_sel);
        repeatDateSelText = (TextView) findViewById(R.id.schedule_manager_repeat_date_sel);
        endDateSelText = (TextView) findViewById(R.id.schedule_manager_end_date_sel);
        customDateLayout = findViewById(R.id.schedule_manager_repeat_custom_date_layout);
        customDateStart = (TextView) findViewById(R.id.schedule_manager_repeat_custom_date_start);
        customDateStop = (TextView) findViewById(R.id.schedule_manager_repeat_custom_date_stop);
        causeEdit = (EditText) findViewById(R.id.order_detail_next_cause_et);
        countText = (TextView) findViewById(R.id.order_detail_next_cause_et_count);
        confirmButton = (TextView) findViewById(R.id.order_detail_confirm_finish);

        presenter = new ScheduleManagerPresenter(this);
        techLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        repeatModeLayout.setOnClickListener(this);
        repeatDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        customDateStart.setOnClickListener(this);
        customDateStop.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        causeEdit.addTextChangedListener(this);
    }

    private void initData() {
        presenter.loadBatchSchedule(mContext);
        // The weekday list needs no server data, so it is built here without waiting for the
        // reply.
        initWeekdayItems();
    }

    /**
     * Each of the three init methods builds its list only while that list is null, so a later
     * reply with new data does not rebuild menus that already exist.
     */
    private void initViewData() {
        if (modifyModel != null) {
            techItems = modifyModel.getTecArr();
            initTechItems();
            scheduleItems = modifyModel.getSchedule();
            initScheduleItems();
            repeatItems = modifyModel.getDict_enum();
            initRepeatItems();
        }
    }

    /**
     * Builds seven items with ids 1 to 7, named Monday through Sunday in order; the final else
     * gives id 7 its Sunday name. All items start unselected.
     */
    private void initWeekdayItems() {
        if (weekdayItems == null) {
            weekdayItems = new ArrayList<MenuItem>();
            for (int i = 1; i < 8; i++) {
                MenuItem menuItem = new MenuItem();
                menuItem.setId(i);
                menuItem.setStatus(false);
                if (i == 1) {
                    menuItem.setName("每周一");
                } else if (i == 2) {
                    menuItem.setName("每周二");
                } else if (i == 3) {
                    menuItem.setName("每周三");
                } else if (i == 4) {
                    menuItem.setName("每周四");
                } else if (i == 5) {
                    menuItem.setName("每周五");
                } else if (i == 6) {
                    menuItem.setName("每周六");
                } else {
                    menuItem.setName("每周日");
                }
                weekdayItems.add(menuItem);
            }
        }
    }

    /**
     * A new fragment is built on every tap, and each one is handed the same weekdayItems list.
     */
    public void showWeekdayMenu() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        bottomMenuFragment.setTitle("选择重复日期");
        bottomMenuFragment.setMenuItems(weekdayItems);
        bottomMenuFragment.setMenuSelectListener(new RepeatTimeSelectListener(this));
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * A null entry still adds an item, with only its status set, so the menu positions stay equal
     * to the positions in techItems.
     */
    private void initTechItems() {
        if (techMenuItems == null) {
            techMenuItems = new ArrayList<MenuItem>();
            for (int i = 0; i < techItems.size(); i++) {
                MenuItem item = new MenuItem();
                ScheduleItemModel chargePayModel = techItems.get(i);
                if (chargePayModel != null) {
                    item.setId(chargePayModel.getId());
                    item.setName(chargePayModel.getName());
                }
                item.setStatus(false);
                techMenuItems.add(item);
            }
        }
    }

    /**
     * Returns quietly before the server reply arrives. The fragment is built on the first tap and
     * reused after that.
     */
    private void showTechMenu() {
        if (techMenuItems == null) {
            return;
        }
        if (techMenu == null) {
            techMenu = new BottomMenuFragment();
            techMenu.setTitle("请选择技师");
            techMenu.setMenuItems(techMenuItems);
            techMenu.setMenuSelectListener(new TechnicianSelectListener(this));
        }
        techMenu.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * Built the same way as the technician list, from the schedule entries, keeping a null entry
     * as an empty item so that positions still line up.
     */
    private void initScheduleItems() {
        if (scheduleMenuItems == null) {
            scheduleMenuItems = new ArrayList<MenuItem>();
            for (int i = 0; i < scheduleItems.size(); i++) {
                MenuItem menuItem = new MenuItem();
                ScheduleItemModel chargePayModel = scheduleItems.get(i);
                if (chargePayModel != null) {
                    menuItem.setId(chargePayModel.getId());
                    menuItem.setName(chargePayModel.getName());
                }
                menuItem.setStatus(false);
                scheduleMenuItems.add(menuItem);
            }
        }
    }

    private void showScheduleMenu() {
        if (scheduleMenuItems == null) {
            return;
        }
        if (scheduleMenu == null) {
            scheduleMenu = new BottomListMenuFragment();
            scheduleMenu.setTitle("请选择班次");
            scheduleMenu.setMenuItems(scheduleMenuItems);
            scheduleMenu.setOnItemsSelectedListener(new MenuSelectListener(this));
        }
        // The repeat-mode menu below is shown with the same tag as this one.
        scheduleMenu.show(getFragmentManager(), "bottomScheduleMenuFragment");
    }

    /**
     * Uses dict_id as the item id and dict_value as its name, and keeps a null entry as an empty
     * item so positions still match repeatItems.
     */
    private void initRepeatItems() {
        if (repeatModeMenuItems == null) {
            repeatModeMenuItems = new ArrayList<MenuItem>();
            for (int i = 0; i < repeatItems.size(); i++) {
                MenuItem menuItem = new MenuItem();
                RepeatItemModel chargePayModel = repeatItems.get(i);
                if (chargePayModel != null) {
                    menuItem.setId(chargePayModel.getDict_id());
                    menuItem.setName(chargePayModel.getDict_value());
                }
                menuItem.setStatus(false);
                repeatModeMenuItems.add(menuItem);
            }
        }
    }

    private void showRepeatModeMenu() {
        if (repeatModeMenuItems == null) {
            return;
        }
        if (repeatModeMenu == null) {
            repeatModeMenu = new BottomListMenuFragment();
            repeatModeMenu.setTitle("请选择重复模式");
            repeatModeMenu.setMenuItems(repeatModeMenuItems);
            repeatModeMenu.setOnItemsSelectedListener(new ScheduleMenuSelectListener(this));
        }
        repeatModeMenu.show(getFragmentManager(), "bottomScheduleMenuFragment");
    }

    // Which date field the date picker fills: 1 end date, 2 custom start, 3 custom stop
    int pickTarget;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_manager_tec_sel_layout:
                showTechMenu();
                break;
            case R.id.schedule_manager_schedule_sel_layout:
                showScheduleMenu();
                break;
            case R.id.schedule_manager_repeat_mode_layout:
                showRepeatModeMenu();
                break;
            case R.id.schedule_manager_repeat_date_layout:
                // The branch is chosen by comparing the repeat mode's text. While repeatMode is
                // still empty, no branch matches. Daily and custom modes open nothing here. Weekly
                // shows the weekday menu, and monthly opens the month-day screen, whose answer
                // arrives in onActivityResult.
                if (repeatMode.equals("每天")) {
                } else if (repeatMode.equals("每周")) {
                    showWeekdayMenu();
                } else if (repeatMode.equals("每月")) {
                    Intent intent = new Intent(mContext, MonthDaySelActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_CODE_100);
                } else if (repeatMode.equals("自定义")) {

                }
                break;
            case R.id.schedule_manager_end_date_layout:
                // pickTarget is set before the picker opens, so the shared date callback knows
                // which field to fill.
                pickTarget = 1;
                String title = "请选择截止日期";
                showDatePicker(title);
                break;
            case R.id.schedule_manager_repeat_custom_date_start:
                pickTarget = 2;
                title = "请选择起始时间";
                showDatePicker(title);
                break;
            case R.id.schedule_manager_repeat_custom_date_stop:
                pickTarget = 3;
                title = "请选择终止时间";
                showDatePicker(title);
                break;
            case R.id.order_detail_confirm_finish:
                // Checks run in screen order, and the first missing field stops the save with a
                // toast. For custom mode, repeatDates and endTimeText hold the start and stop values,
                // and startTime and endTime are compared as numbers.
                if (TextUtils.isEmpty(techId)) {
                    ToastUtils.showToast(mContext, "请选择技师");
                    return;
                } else if (scheduleIndex == -1) {
                    ToastUtils.showToast(mContext, "请选择班次");
                    return;
                } else if (repeatModeIndex == -1) {
                    ToastUtils.showToast(mContext, "请选择重复模式");
                    return;
                } else if (repeatMode.equals("每天") && TextUtils.isEmpty(endTimeText)) {
                    ToastUtils.showToast(mContext, "请选择截止日期");
                    return;
                } else if ((repeatMode.equals("每周") || repeatMode.equals("每月"))) {
                    if (TextUtils.isEmpty(repeatDates)) {
                        ToastUtils.showToast(mContext, "请选择重复日期");
                        return;
                    } else if (TextUtils.isEmpty(endTimeText)) {
                        ToastUtils.showToast(mContext, "请选择截止日期");
                        return;
                    }
                } else if (repeatMode.equals("自定义")) {
                    if (TextUtils.isEmpty(repeatDates)) {
                        ToastUtils.showToast(mContext, "请选择起始时间");
                        return;
                    } else if (TextUtils.isEmpty(endTimeText)) {
                        ToastUtils.showToast(mContext, "请选择终止时间");
                        return;
                    } else if (startTime > endTime) {
                        ToastUtils.showToast(mContext, "自定义结束时间不可小于起始时间，请重新设置后保存！");
                        return;
                    }
                }
                // The dialog is built on the first save and reused after that; its positive button
                // goes to ScheduleConfirmListener.
                if (saveConfirmDialog == null) {
                    saveConfirmDialog = new MaterialDialog.Builder(mActivity).content((CharSequence) getString(R.string.schedule_batch_save_tip)).contentColor(Color.BLACK).contentGravity(GravityEnum.CENTER).positiveText(R.string.schedule_batch_save_confirm).positiveColor(getResources().getColor(R.color.homefragment_tx_color)).onPositive(new ScheduleConfirmListener(this)).negativeText(R.string.cancle).negativeColor(getResources().getColor(R.color.homefragment_tx_color)).build();
                }
                saveConfirmDialog.show();
                break;
            case R.id.toolbar_back_icon:
                // Leaves at once only when all five choice fields still hold their starting
                // values. A typed remark alone does not bring up the dialog. The dialog's negative
                // button goes to ScheduleCancelListener.
                if (TextUtils.isEmpty(techId) && scheduleIndex == -1 && repeatModeIndex == -1 && TextUtils.isEmpty(endTimeText) && TextUtils.isEmpty(repeatDates)) {
                    finish();
                } else {
                    if (backConfirmDialog == null) {
                        backConfirmDialog = new MaterialDialog.Builder(mActivity).content((CharSequence) getString(R.string.schedule_batch_back_tip)).contentColor(Color.BLACK).contentGravity(GravityEnum.CENTER).positiveText(R.string.schedule_batch_back_confirm).positiveColor(getResources().getColor(R.color.homefragment_tx_color)).negativeText(R.string.schedule_batch_back_cancle).negativeColor(getResources().getColor(R.color.homefragment_tx_color)).onNegative(new ScheduleCancelListener(this)).build();
                    }
                    backConfirmDialog.show();
                }
                break;
        }
    }

    private void showDatePicker(String title) {
        DateMenuFragment bottomMenuFragment = new DateMenuFragment();
        bottomMenuFragment.setTitle(title);
        bottomMenuFragment.setContext(mContext);
        bottomMenuFragment.setOnDateSelectListener(new ScheduleTimeSelectListener(this));
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the month-day request with result code 101 and a non-null intent is used; any other
        // result leaves the current repeat dates as they are.
        if (requestCode == AppConstants.REQUEST_CODE_100 && resultCode == 101 && data != null) {
            // For monthly mode, the chosen days are kept as the string that the confirm check
            // tests for emptiness.
            repeatDates = data.getStringExtra("selMonthDay");
            monthDayCount = data.getIntExtra("selMonthDayLength", -1);
            repeatDateSelText.setText("每月" + monthDayCount + "天");
            LogUtil.log("selRepeatTime:" + repeatDates);
        }
    }

    /**
     * -1 and the empty string mean nothing has been chosen yet; the confirm and back checks test
     * for exactly these values.
     */
    int scheduleIndex = -1;
    int repeatModeIndex = -1;
    String techId = "";
    String repeatDates = "";
    /**
     * startTime and endTime start at -1 and are compared only in custom mode, where a start later
     * than the stop blocks the save.
     */
    long startTime = -1;
    String endTimeText = "";
    long endTime = -1;
    String remark = "";
    String repeatMode = "";

    private MaterialDialog saveConfirmDialog, backConfirmDialog;

    @Override
    public void showBatchSchedules(boolean isSuccess, boolean isRefresh, List<ScheduleItemModel> scheduleModels) {

    }

    @Override
    public void showBatchModify(boolean isSuccess, BetchModifyScheduleModel scheduleModels) {
        // A failed reply leaves modifyModel null, so the three server-backed menus stay closed.
        if (isSuccess) {
            this.modifyModel = scheduleModels;
            LogUtil.log("scheduleModels:" + scheduleModels.toString());
            initViewData();
        }
    }

    @Override
    public void showGroupMembers(boolean isSuccess, boolean isRefresh, List<GroupMemberModel> scheduleModels) {

    }

    @Override
    public void showBatchSaveResult(boolean isSuccess) {
        // Only a successful save closes the screen; on failure the form and its choices remain.
        if (isSuccess) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher is taken off the remark field when the screen is destroyed.
        causeEdit.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int len = text.length();
        // The counter shows the raw length, spaces included, while remark keeps the trimmed text.
        // Example: "  hi " shows "5/50" and stores "hi".
        countText.setText(len + "/50");
        remark = s.toString().trim();
    }
}
