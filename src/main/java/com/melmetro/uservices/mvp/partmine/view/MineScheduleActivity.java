/*
 * Shows one technician's shift calendar for a month. The intent supplies scheduleType and tecId. A
 * month change reported by the CalendarView makes the presenter load that month, and showSchedules
 * turns the result into colored day marks. Picking a day sets curPosition to the day minus one,
 * which indexes scheduleList to show that day's shift, order counts and remark. When scheduleType
 * is 2 the remark row and the edit link are live; both load the shift items first, and
 * isScheduleEdit, set before the load, decides whether showScheduleItems opens the remark input or
 * the shift picker.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melmetro.uservices.R;
import com.melmetro.uservices.base.toolbar.ToolbarHelper;
import com.melmetro.uservices.framework.activity.BaseActivity;
import com.melmetro.uservices.mvp.partmine.presenter.MineSchedulePresenter;
import com.melmetro.uservices.mvp.partmine.model.MineScheduleModel;
import com.melmetro.uservices.mvp.partmine.model.ScheduleItemModel;
import com.melmetro.uservices.mvp.partmine.view.callback.ScheduleView;
import com.melmetro.uservices.picker.BottomListMenuFragment;
import com.melmetro.uservices.picker.MenuItem;
import com.melmetro.uservices.util.LogUtil;
import com.melmetro.uservices.util.StringSplitter;
import com.melmetro.uservices.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *    Mineschedule page,display the Tech's schedule info
 *
 */

public class MineScheduleActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, ScheduleView {

    CalendarView calendarView;
    CalendarLayout calendarLayout;
    TextView selDayText,selMonthText,selWeekText,selScheduleText;

    View remarkLayout;
    TextView remarkText;
    TextView editScheduleText;

    ToolbarHelper toolbarHelper;

    /**
     * Sent with every month load; null when the intent has no "tecId" extra.
     */
    String tecId;
    /**
     * Set only in onMonthChange, as year, dash, two-digit month, and used as the month key passed
     * to the presenter.
     */
    String currentMonth;
    /**
     * Same format as currentMonth, but built from today's date and used only for the first toolbar
     * title.
     */
    private String currentYearMonth;
    /**
     * Today's date, read from the CalendarView once in initView; isDateBeforeToday compares
     * against these values.
     */
    private int curYear, curMonth,curDay;
    /**
     * Scratch values for the mark being built in showSchedules. schemeColor keeps its last value,
     * so a color string missing from the table reuses the color of the entry before it.
     */
    private int schemeYear,schemeMonth,schemeDay,schemeColor;
    /**
     * Stays -1 when the intent lacks the extra, which hides the edit controls.
     */
    private int scheduleType;//schedule type, 2: can set the schedule

    /**
     * Reused across loads: it is cleared and refilled before each setSchemeDate call.
     */
    private List<Calendar> schemeList = new ArrayList<>();
    /**
     * Result of the last month load, read by position: entry day-1 belongs to that day of the
     * month.
     */
    private List<MineScheduleModel> scheduleList;

    MineSchedulePresenter presenter;
    /**
     * Zero-based index into scheduleList of the selected day.
     */
    int curPosition;
    /**
     * Built once from scheduleItems and reused by every shift picker shown afterwards.
     */
    private List<MenuItem> menuItems;
    private List<ScheduleItemModel> scheduleItems;
    /**
     * Kept so a second tap on the edit link can show the same picker again without reloading.
     */
    private BottomListMenuFragment menuDialog;
    private boolean isScheduleEdit;//true when editing the schedule, false when editing the remark

    private boolean isPastDate = false;//the selected date is before today

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_schedule;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
    }


    /**
     * initIntent must run before initView, because initView reads scheduleType to choose which
     * edit controls are shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIntent();
        initView();
    }

    /**
     *                 Get the data from intent
     */
    private void initIntent() {
        Intent showIntent = getIntent();
        if (showIntent != null){
            scheduleType = showIntent.getIntExtra("scheduleType", -1);//2: set the schedule
            tecId = showIntent.getStringExtra("tecId");
        }
    }

    /**
     *          Init the views
     */
    private void initView() {
        calendarView = (CalendarView)findViewById(R.id.calendarView);
        calendarLayout = (CalendarLayout)findViewById(R.id.calendarLayout);
        selDayText = (TextView)findViewById(R.id.mine_schedule_selday);
        selMonthText = (TextView)findViewById(R.id.mine_schedule_selmonth);
        selWeekText = (TextView)findViewById(R.id.mine_schedule_selweek);
        selScheduleText = (TextView)findViewById(R.id.mine_schedule_selschedule);
        editScheduleText = (TextView)findViewById(R.id.mine_schedule_editschedule);

        remarkLayout = findViewById(R.id.mine_schedule_resmark_layout);
        remarkText = (TextView)findViewById(R.id.mine_schedule_resmark);

        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearChangeListener(this);

        // Registered for every scheduleType, but the link stays GONE unless scheduleType is 2.
        editScheduleText.setOnClickListener(this);

        presenter = new MineSchedulePresenter(this);


        // Only type 2 may edit; other types get no remark click listener, and the edit link is
        // hidden.
        if (scheduleType == 2){
            remarkLayout.setOnClickListener(this);
            editScheduleText.setVisibility(View.VISIBLE);
        }else {
            remarkLayout.setOnClickListener(null);
            editScheduleText.setVisibility(View.GONE);
        }


        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();


        // Pads single-digit months: month 3 gives 3/10 == 0 and so "03", while month 11 stays
        // "11".
        String slideMonth = curMonth /10 == 0 ?  "0"+curMonth : curMonth+"";
        currentYearMonth = curYear+"-"+slideMonth;

        toolbarHelper.setTitle(currentYearMonth);

    }


    /**
     * Answers arrive in showSchedules. It needs currentMonth, which only onMonthChange sets.
     */
    private void initData() {
        presenter.loadMonthSchedule(mContext,tecId,currentMonth);
    }

    /**
     *          Create the scheme item of a day with its color and text
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     *             Operate the calender UI action
     * @param view
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.mine_schedule_resmark_layout://click to edit the remark
                // Past days ignore remark taps silently, while the edit link shows a toast
                // instead.
                if (isPastDate)
                    return;
                isScheduleEdit = false;
                // Shift items load lazily on the first tap; with isScheduleEdit false,
                // showScheduleItems then opens the remark dialog.
                if (scheduleItems == null){
                    presenter.loadScheduleItems(mContext);
                }else{
                    showRemarkDialog();
                }

                break;
            case R.id.mine_schedule_editschedule://click to edit the schedule
                if (isPastDate){
                    ToastUtils.showToast(mContext,"不可设置之前的班次！");
                    return;
                }
                isScheduleEdit = true;

                // Shows the cached picker when both the items and a dialog exist; any other case
                // reloads the items, and showScheduleItems builds and shows a new picker.
                if (scheduleItems != null && menuDialog != null){
                    //show selecte schedule dialog
                    if (menuDialog != null){
                        menuDialog.show(getFragmentManager(),"BottomMenuFragment");
                        return;
                    }
                }
                presenter.loadScheduleItems(mContext);
                break;
        }
    }

    /**
     *        Display the remark edit dialog
     */
    private void showRemarkDialog() {
        // Remark input is limited to 1 to 20 characters; the result goes to ScheduleInputCallback.
        new MaterialDialog.Builder(this)
                .content((CharSequence) "编辑备注")
                .contentColor(Color.BLACK)
                .contentGravity(GravityEnum.CENTER)
                .inputType(1)
                .inputRange(1, 20)
                .input("20个字以内", "", new ScheduleInputCallback(this))
                .positiveText(R.string.product_record_save)
                .positiveColor(getResources().getColor(R.color.homefragment_tx_color))
                .negativeText(R.string.cancle)
                .negativeColor(getResources().getColor(R.color.homefragment_tx_color))

                .show();
    }

    //get the id by name
    final int getScheduleIdByName(String scheduleName){
        // Linear search by exact name. The first match wins, and -1 means no item has that name.
        // scheduleItems must already be set by showScheduleItems.
        for (ScheduleItemModel model : scheduleItems){
            if (model.getName().equals(scheduleName)){
                return model.getId();
            }
        }
        return -1;
    }


    private void refreshScheduleDisplay() {
        // Skips days with no entry. For example, day 31 gives curPosition 30, which a 30-entry
        // list cannot index.
        if (scheduleList == null || scheduleList.size() <= curPosition)
            return;

        MineScheduleModel model = scheduleList.get(curPosition);

        if (model == null)
            return;
        // Shows the shift name followed by finished/total orders in brackets.
        selScheduleText.setText(model.getSchedule()+" ["+model.getFinsh_order()+"/"+model.getAll_order()+"]");
        String remark = model.getRemark();
        // An empty remark becomes a hint instead: a prompt colored like a button for editors, and
        // a neutral placeholder for everyone else.
        if (!TextUtils.isEmpty(remark)){
            remarkText.setTextColor(getResources().getColor(R.color.mine_schedule_detail_tv));
            remarkText.setText(model.getRemark());
        }else{
            remarkText.setText("");
            if (scheduleType == 2){//can edit
                remarkText.setHintTextColor(getResources().getColor(R.color.common_btn_bg));
                remarkText.setHint("点击填写");
            }else{
                remarkText.setHintTextColor(getResources().getColor(R.color.mine_schedule_detail_tv));
                remarkText.setHint("无");
            }
        }
    }

    /**
     * Updates the date header, then the shift details for the picked day, and last recomputes
     * isPastDate, which the edit actions check.
     */
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        LogUtil.debug("onDateSelected");
        String selWeek = getWeekName(calendar.getWeek());
        selDayText.setText(calendar.getDay()+ "");
        selMonthText.setText(calendar.getYear()+"/"+calendar.getMonth());
        selWeekText.setText(selWeek);
        // Day 1 maps to index 0, day 15 to index 14.
        curPosition = calendar.getDay() -1;
        LogUtil.debug(" onDateSelected--curPosition:"+curPosition);
        refreshScheduleDisplay();

        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();

        //judge the date is the before today
        isPastDate = isDateBeforeToday(year,month,day);
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Retitles the toolbar and reloads the schedule each time the calendar reports a new month.
     */
    @Override
    public void onMonthChange(int year, int month) {
        LogUtil.debug("onMonthChange");
        String slideMonth = month /10 == 0 ? "0"+month : month+"";
        currentMonth = year+"-"+slideMonth;
        toolbarHelper.setTitle(year+"-"+slideMonth);

        initData();
    }


    /**
     * judge param data is or not the before today
     * @param year
     * @param month
     * @param day
     * @return true if the date is before today, false otherwise
     */
    public boolean isDateBeforeToday(int year, int month, int day) {
        // Compares year, then month, then day, against today. If today is day 15 of month 3, day
        // 14 of month 3 in the same year gives true, and day 16 gives false.
        if(curYear > year)
            return true;
        else if(curYear < year)
            return false;

        if(curMonth > month)
            return true;
        else if(curMonth < month)
            return false;

        if(curDay > day)
            return true;
        else if(curDay < day)
            return false;

        // Today itself is not before today, so the current day stays editable.
        return false;
    }


    /**
     *             get the week name by int
     * @param week
     * @return
     */
    public String getWeekName(int week){
        // Maps 0 to Sunday through 6 to Saturday; any other value returns null.
        String selWeek = null;
        switch (week){
            case 0:
                selWeek = "星期日";
                break;
            case 1:
                selWeek = "星期一";
                break;
            case 2:
                selWeek = "星期二";
                break;
            case 3:
                selWeek = "星期三";
                break;
            case 4:
                selWeek = "星期四";
                break;
            case 5:
                selWeek = "星期五";
                break;
            case 6:
                selWeek = "星期六";
                break;
        }
        return selWeek;
    }


    /**
     *        create the schedule item on the calender
     *                    handled schedule data by client
     *
     * @param isSuccess   load state
     * @param scheduleModels   schedule data
     */
    @Override
    public void showSchedules(boolean isSuccess, List<MineScheduleModel> scheduleModels) {
        // Replaced before the success check, so a failed load also sets scheduleList to whatever
        // list was passed in.
        scheduleList = scheduleModels;

        if (!isSuccess){
            return;
        }

        if (scheduleModels == null) return;
        // Clears the marks of the previous load so they are not sent to the calendar again.
        if(schemeList.size() > 0){
            schemeList.clear();
        }

        for (MineScheduleModel model : scheduleModels){

            String schedule = model.getSchedule();

            model.getColor_value();

            String color = model.getColor();

            // Entries with this schedule name get no calendar mark, but they stay in scheduleList
            // for the day details.
            if ("全天班".equals(schedule)){
                continue;
            }

            // Turns each known "#rrggbb" string into an opaque ARGB int, so "#d8edff" becomes
            // 0xffd8edff.
            if ("#d8edff".equals(color)){
                schemeColor = 0xffd8edff;
            }else if ("#d8ffdb".equals(color)){
                schemeColor = 0xffd8ffdb;
            }else if ("#ffd7fb".equals(color)){
                schemeColor = 0xffffd7fb;
            }else if ("#ffbebe".equals(color)){
                schemeColor = 0xffffbebe;
            }else if ("#f0f0ff".equals(color)){
                schemeColor = 0xfff0f0ff;
            }else if ("#faf0ff".equals(color)){
                schemeColor = 0xfffaf0ff;
            }else if ("#fffff0".equals(color)){
                schemeColor = 0xfffffff0;
            }else if ("#fff7f0".equals(color)){
                schemeColor = 0xfffff7f0;
            }else if ("#f0ffff".equals(color)){
                schemeColor = 0xfff0ffff;
            }

            String time = model.getTime();
            String[] times = StringSplitter.splitByDash(time);

            // A time that splits into fewer than three parts ends the method, so the calendar
            // marks and the day details are not updated for this load.
            if (times.length < 3){
                return;
            }
            // Each part is parsed as an int; a part that is not numeric throws
            // NumberFormatException.
            schemeYear = Integer.parseInt(times[0]);
            schemeMonth = Integer.parseInt(times[1]);
            schemeDay = Integer.parseInt(times[2]);

            schemeList.add(createScheme(schemeYear,schemeMonth,schemeDay,schemeColor,schedule));

        }

        int size = schemeList.size();

        LogUtil.debug("size:"+size);

        //set the schedule to the calendarview
        calendarView.setSchemeDate(schemeList);


        // Recomputes curPosition from the calendar's current selection, so the details match the
        // newly loaded month.
        Calendar calendar = calendarView.getSelectedCalendar();

        int day = calendar.getDay();

        curPosition = day -1;

        LogUtil.debug(" onGetMineScheduleRest--curPosition:"+curPosition);
        refreshScheduleDisplay();
    }


    /**
     *    handled all schedule items
     * @param isSuccess  state
     * @param scheduleItemModels  data
     */
    @Override
    public void showScheduleItems(boolean isSuccess, List<ScheduleItemModel> scheduleItemModels) {

        // A failed load is ignored. On success, isScheduleEdit from the last tap picks the remark
        // dialog or the shift picker.
        if (isSuccess){
            scheduleItems = scheduleItemModels;

            if (!isScheduleEdit){
                showRemarkDialog();
                return;
            }
            // menuItems is filled only the first time, then a new picker is shown.
            buildMenuItems();
            showScheduleDialog();
        }
    }


    /**
     * Reloads the month whether or not the update succeeded.
     */
    @Override
    public void showScheduleUpdateResult(boolean isSuccess) {
        LogUtil.debug("     onSetScheduleRest:"+isSuccess);
        initData();
    }


    private void buildMenuItems() {
        // Builds the list only on the first call, so later item loads do not change the menu. A
        // null model still adds an unchecked item with no id or name.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            for (int i = 0; i < scheduleItems.size(); i++) {
                MenuItem menuItem = new MenuItem();
                ScheduleItemModel model = scheduleItems.get(i);
                if (model != null) {
                    menuItem.setId(model.getId());
                    menuItem.setName(model.getName());
                }
                menuItem.setStatus(false);
                menuItems.add(menuItem);
            }
        }
    }


    /**
     *         Display the schedule dialog
     */
    private void showScheduleDialog() {

        if (menuItems == null) return;

        // A new fragment each time, stored in menuDialog so onClick can show it again later.
        menuDialog = new BottomListMenuFragment();
        menuDialog.setTitle("请选择班次");
        menuDialog.setMenuItems(menuItems);
        menuDialog.setOnItemsSelectedListener(new ScheduleMenuCallback(this));
        menuDialog.show(getFragmentManager(), "BottomMenuFragment");
    }
}
