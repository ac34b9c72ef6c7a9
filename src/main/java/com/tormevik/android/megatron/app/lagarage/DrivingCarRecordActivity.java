/*
 * Shows how many vehicles a driver used, and which ones, for a chosen day, week or month, and
 * opens detail screens from there. The fields mode and selectedCalendar drive everything.
 * selectDate stores the date, rebuilds the week list in week mode, refreshes the return-to-current
 * link and calls loadStatistics. loadStatistics sends the query from buildRecordDTO and passes the
 * reply to showStatistics and showCarList. Mode buttons, calendar taps, week taps and the return
 * link all feed back into selectDate or loadStatistics.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingCarRecordStatisticsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.WeekDateVO;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarUtil;
import com.tormevik.android.megatron.app.lagarage.adapter.DrivingRecordCarAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.WeekCycleAdapter;
import com.tormevik.android.megatron.app.lagarage.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 驾驶车辆记录
 */
public class DrivingCarRecordActivity extends CommonActivity {

    private TextView titleView;//标题
    private Button backButton;//返回按钮
    private QMUIRoundButton dayButton;//日按钮
    private QMUIRoundButton weekButton;//周按钮
    private QMUIRoundButton monthButton;//月按钮
    private TextView yearText;//年份文本
    private TextView weekDescribeText;//当前周描述
    private TextView returnCurrentText;//返回本天/本周/本月
    private LinearLayout dayCalendarLayout;//天模式日期选择框
    private CalendarPagerView calendarPager;//日历框
    private RecyclerView weekRecyclerView;//周模式选择框列表
    private TextView deadTimeText;//截止时间文本
    private TextView showDetailsText;//跳转详情按钮
    private TextView totalCarText;//车辆总数
    private LinearLayout infoLayout;//统计信息布局
    private LinearLayout blankLayout;//暂无数据布局
    private RecyclerView carListRecyclerView;//车辆记录列表
    private TextView showAllText;//显示全部文本
    private TextView showAllCarText;//显示所有车辆
    private LinearLayout carListInfoLayout;//车辆记录列表布局

    /**
     * Holds one of the DAY, WEEK or MONTH values from CalendarMode, and every branch in this class
     * compares against those getMode() results.
     */
    private int mode = CalendarMode.DAY_MODE.getMode();//模式
    /**
     * Starts at today and is later replaced by the intent's deadline date, a calendar tap, or the
     * return-to-current link.
     */
    private CalendarBean selectedCalendar = CalendarUtil.getTodayCalendarBean();//选择的日期
    private String driverId;//司机id
    /**
     * The same list instance is given to weekCycleAdapter, so selectDate clears and refills it in
     * place and the adapter sees the new weeks.
     */
    private List<WeekDateVO> weekDates;//周模式选择框日期数据

    private WeekCycleAdapter weekCycleAdapter;//周模式选择框列表适配器
    /**
     * Shared in the same way with carAdapter and holds at most ten records, because showCarList
     * trims the list.
     */
    private List<DrivingRecordCarVO> carRecords;//车辆记录数据
    private DrivingRecordCarAdapter carAdapter;//车辆记录适配器

    /**
     * Lets the loading dialog shown in initViews be dismissed once, after the first request
     * finishes, whether it succeeded or failed.
     */
    private boolean firstLoad = true;//第一次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_record);
        // findViews must run before initViews because it fills the view fields. bindListener runs
        // last because it attaches listeners to weekCycleAdapter and carAdapter, which initViews
        // creates.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        dayButton = findViewById(R.id.btnDay);
        weekButton = findViewById(R.id.btnWeek);
        monthButton = findViewById(R.id.btnMonth);
        yearText = findViewById(R.id.tvYear);
        weekDescribeText = findViewById(R.id.tvChild);
        returnCurrentText = findViewById(R.id.tvReturnCurrent);
        dayCalendarLayout = findViewById(R.id.lltDayCalendar);
        calendarPager = findViewById(R.id.calendarPagerView);
        deadTimeText = findViewById(R.id.tvDeadTime);
        weekRecyclerView = findViewById(R.id.rcyWeek);
        totalCarText = findViewById(R.id.tvTotalCarNum);
        showDetailsText = findViewById(R.id.tvShowDetails);
        infoLayout = findViewById(R.id.lltInfo);
        blankLayout = findViewById(R.id.lltBlank);
        showAllText = findViewById(R.id.tvShowAll);
        carListRecyclerView = findViewById(R.id.rcyCarList);
        showAllCarText = findViewById(R.id.tvShowAllCar);
        carListInfoLayout = findViewById(R.id.lltCarListInfo);
    }

    private void initViews() {
        titleView.setText("驾驶车辆记录");
        // The personId extra becomes the driverId sent with every query; if the extra is absent,
        // it stays null.
        driverId = getIntent().getStringExtra("personId");
        String deadlineTime = getIntent().getStringExtra("deadlineTime");
        // An optional deadlineTime extra in yyyy-MM-dd form is parsed to milliseconds and replaces
        // today as the first selected date.
        if (StringUtils.isNotEmpty(deadlineTime)){
            long date = DateUtil.strToDate(deadlineTime, "yyyy-MM-dd").getTime();
            selectedCalendar = new CalendarBean(date);
        }
        updateModeViews();
        setupCalendarAdapter();
        initWeekList();
        initCarList();
        // The dialog is shown before the first selectDate; loadStatistics dismisses it in onFinish
        // only while firstLoad is set.
        getLoadDialog().show();
        selectDate(selectedCalendar);
    }

    /**
     * 初始化日历适配器
     */
    private void setupCalendarAdapter() {
        // The pager is initialised around the selected date before the mode and adapter are set;
        // the return link calls this again to rebuild the pager around today.
        calendarPager.init(selectedCalendar);
        calendarPager.setCalendarMode(mode);
        calendarPager.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean item) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_behavior_circle_calendar, null);
                }

                TextView textView = convertView.findViewById(R.id.tvText);
                String dateText = item.getShowTextFormMode(mode);
                if (mode == CalendarMode.DAY_MODE.getMode()){
                    // In day mode the first "日" character is removed from the label, so each cell
                    // shows only the day number.
                    dateText = dateText.replaceFirst("日", "");
                }
                textView.setText(dateText);
                return convertView;
            }

            @Override
            public void onSelected(View dateView, CalendarBean item, boolean isClick) {
                QMUIRadiusImageView2 quiRadiusImageView2 = dateView.findViewById(R.id.imvBg);
                TextView textView = dateView.findViewById(R.id.tvText);
                // The clicked cell gets a top-to-bottom two-colour gradient with white text. A
                // cell that isToday matches gets the accent colour at 15% alpha. Every other cell
                // is transparent, with grey text for future dates and black text otherwise.
                if (isClick) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    int[] colors = {0xFFFBA757, 0xFFF66E2C};
                    gradientDrawable.setColors(colors);
                    quiRadiusImageView2.setBackgroundDrawable(gradientDrawable);
                    textView.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (isToday(item)){
                    int todayBgColor = activity.getResources().getColor(R.color.font_color_FF8549);
                    todayBgColor = QMUIColorHelper.setColorAlpha(todayBgColor, 0.15f);
                    quiRadiusImageView2.setBackgroundColor(todayBgColor);
                    textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                } else {
                    quiRadiusImageView2.setBackgroundResource(R.color.translucent);
                    if (isDateAfterToday(item)){
                        textView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                    } else {
                        textView.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                    }
                }
            }
        });
    }

    /**
     * 判断日期在当天之后
     */
    private boolean isDateAfterToday(CalendarBean calendarBean){
        // The java.util.Date constructor takes the year minus 1900 and a zero-based month, so the
        // bean's 1-based month is reduced by one. Both sides use the fixed-width yyyy-MM-dd form,
        // so compareTo > 0 means the date is later than today.
        String dateStr = DateUtil.convertDateFormat(new Date(calendarBean.year - 1900, calendarBean.month - 1, calendarBean.day), "yyyy-MM-dd");
        String today = DateUtil.getSYSData("yyyy-MM-dd");
        if (dateStr.compareTo(today) > 0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化月周列表
     */
    private void initWeekList() {
        weekDates = new ArrayList<>();
        weekCycleAdapter = new WeekCycleAdapter(activity);
        weekCycleAdapter.setDataList(weekDates);
        // Shows the month's week ranges in two columns; nested scrolling is off so the list moves
        // with its scrolling parent.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        weekRecyclerView.setAdapter(weekCycleAdapter);
        weekRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化车辆列表
     */
    private void initCarList() {
        carRecords = new ArrayList<>();
        carAdapter = new DrivingRecordCarAdapter(activity);
        carAdapter.setDataList(carRecords);
        carAdapter.setIsOffset(false);
        carListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        carListRecyclerView.setAdapter(carAdapter);
        carListRecyclerView.setNestedScrollingEnabled(false);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Each click is wrapped with this listener's name and passed to the click proxy,
                // and when onClickProxy returns true the click is dropped. The proxy is created
                // once per listener, so its state carries over between clicks.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingCarRecordActivity$1",
                        "onClick", new Object[]{ v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                finish();
            }
        });
        // A tapped calendar cell goes through selectDate, which stores it and reloads the
        // statistics.
        calendarPager.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean item) {
                selectDate(item);
            }
        });
        // Each button gets its own listener instance and so its own proxy; the id of the pressed
        // view decides the new mode.
        dayButton.setOnClickListener(new SelectTextOnclickListener());
        weekButton.setOnClickListener(new SelectTextOnclickListener());
        monthButton.setOnClickListener(new SelectTextOnclickListener());

        weekCycleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // A week tap changes only the adapter index, not selectedCalendar. The index is
                // set first because updateReturnButton and buildRecordDTO both read it.
                weekCycleAdapter.setCurrentIndex(position);
                weekCycleAdapter.notifyDataSetChanged();
                updateReturnButton();
                showWeekDescribe(position);
                loadStatistics();
            }
        });
        returnCurrentText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingCarRecordActivity$4",
                        "onClick", new Object[]{ v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                // Resets to today and re-initialises the pager so it shows today's page;
                // selectDate then reloads the data for the current mode.
                selectedCalendar = CalendarUtil.getTodayCalendarBean();
                setupCalendarAdapter();
                selectDate(selectedCalendar);
            }
        });
        // One listener serves the statistics block and both show-all texts, and each opens the
        // full record list with the current query.
        View.OnClickListener showAllOnClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingCarRecordActivity$5",
                        "onClick", new Object[]{ v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                AppRouterTool.goToCarDrivingRecordActivity(activity, buildRecordDTO());
            }
        };
        infoLayout.setOnClickListener(showAllOnClickListener);
        showAllText.setOnClickListener(showAllOnClickListener);
        showAllCarText.setOnClickListener(showAllOnClickListener);

        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingRecordCarVO item = carAdapter.getDataByPosition(position);
                // A row tap reuses the current period query and adds that row's car guid, so the
                // next screen is limited to one vehicle.
                DrivingRecordDTO recordDTO = buildRecordDTO();
                recordDTO.setCarGuid(item.getCarGuid());
                AppRouterTool.goToCarDrivingRecordTimeActivity(activity, recordDTO);
            }
        });
    }

    /**
     * 刷新回到当前按钮
     */
    private void updateReturnButton(){
        boolean isToday = false;
        // Day mode needs today's exact date, and month mode needs the current year and month. Week
        // mode also needs the chosen week to contain today. INVISIBLE hides the link but keeps its
        // space in the layout.
        if (mode == CalendarMode.WEEK_MODE.getMode()){
            isToday = isToday(selectedCalendar) && isCurrentWeekSelected();
        } else {
            isToday = isToday(selectedCalendar);
        }
        if (isToday){
            returnCurrentText.setVisibility(View.INVISIBLE);
        } else {
            returnCurrentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 日/周/月模式切换监听
     */
    private class SelectTextOnclickListener implements View.OnClickListener {
        private ClickMethodProxy clickProxy;

        @Override
        public void onClick(View view) {
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingCarRecordActivity$SelectTextOnclickListener",
                    "onClick", new Object[]{ view});
            if(clickProxy.onClickProxy(param)){
                return;
            }
            // An id other than the three buttons leaves mode unchanged, and the steps below still
            // run.
            switch (view.getId()) {
                case R.id.btnDay:
                    mode = CalendarMode.DAY_MODE.getMode();
                    break;
                case R.id.btnWeek:
                    mode = CalendarMode.WEEK_MODE.getMode();
                    break;
                case R.id.btnMonth:
                    mode = CalendarMode.MONTH_MODE.getMode();
                    break;
            }
            // The views are restyled, the pager is given the new mode and re-initialised on the
            // same selected date, then scrolled to its middle page. selectDate then reloads with
            // the new mode, so the chosen date is kept across mode switches.
            updateModeViews();
            calendarPager.setCalendarMode(mode);
            calendarPager.init(selectedCalendar);
            calendarPager.scrollToMiddle();
            selectDate(selectedCalendar);
        }
    }

    /**
     * 刷新模式
     */
    private void updateModeViews() {
        // Only day mode shows the calendar strip and only week mode shows the week grid; month
        // mode shows neither, and the return link text follows the mode.
        if (mode == CalendarMode.DAY_MODE.getMode()){
            dayCalendarLayout.setVisibility(View.VISIBLE);
            weekRecyclerView.setVisibility(View.GONE);
            returnCurrentText.setText("回到今天");
        } else if (mode == CalendarMode.WEEK_MODE.getMode()){
            dayCalendarLayout.setVisibility(View.GONE);
            weekRecyclerView.setVisibility(View.VISIBLE);
            returnCurrentText.setText("回到本周");
        } else if (mode == CalendarMode.MONTH_MODE.getMode()){
            dayCalendarLayout.setVisibility(View.GONE);
            weekRecyclerView.setVisibility(View.GONE);
            returnCurrentText.setText("回到本月");
        }
        // The button that matches mode gets the selected style and the other two get the plain
        // style.
        styleButton(dayButton, mode == CalendarMode.DAY_MODE.getMode());
        styleButton(weekButton, mode == CalendarMode.WEEK_MODE.getMode());
        styleButton(monthButton, mode == CalendarMode.MONTH_MODE.getMode());
    }

    private void styleButton(QMUIRoundButton button, boolean isSelected) {
        if (isSelected) {
            // Selected means a white background with bold black text; unselected means a
            // transparent background with normal-weight text.
            button.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
            button.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            button.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.translucent)));
            button.setTextColor(activity.getResources().getColor(R.color.font_color_black));
            button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 选择日期
     */
    private void selectDate(CalendarBean item){
        // A null date is ignored, so nothing is redrawn or loaded.
        if (item == null){
            return;
        }
        yearText.setText(item.year +"年");
        // The secondary heading uses the bean's parent-level text for the current mode; in week
        // mode, showWeekDescribe below overwrites it.
        weekDescribeText.setText(item.getParentShowTextFormMode(mode));
        selectedCalendar = item;
        if (mode == CalendarMode.WEEK_MODE.getMode()){
            // The index is reset to 0 before the list is replaced. It is then set to the week that
            // contains today, or 0 when no week of this month contains it.
            weekCycleAdapter.setCurrentIndex(0);
            weekDates.clear();
            // The weeks come from the selected year and month, so any date in a month gives the
            // same list.
            weekDates.addAll(DrivingBehaviorDateUtil.getWeekDateListByMonth(item.year, item.month));
            // The weekNum of the matching week is used directly as the adapter position and as the
            // index passed to showWeekDescribe.
            int curIndex = findCurrentWeekIndex();
            weekCycleAdapter.setCurrentIndex(curIndex);
            weekCycleAdapter.notifyDataSetChanged();
            showWeekDescribe(curIndex);
        }
        updateReturnButton();
        loadStatistics();
    }

    /**
     * 构建查询参数
     */
    private DrivingRecordDTO buildRecordDTO(){
        DrivingRecordDTO queryDTO = new DrivingRecordDTO();
        queryDTO.setDriverId(driverId);
        // Day mode sends dailyTime built from year, month and day. Week mode sends the start and
        // end of the chosen week. Month mode always uses day 1, so a selected 17th queries as
        // generateDate(year, month, 1).
        if (mode == CalendarMode.DAY_MODE.getMode()){
            queryDTO.setType(DrivingBehaviorDateType.DAY.getValue());
            queryDTO.setDailyTime(DrivingBehaviorDateUtil.generateDate(selectedCalendar.year, selectedCalendar.month, selectedCalendar.day));
        } else if (mode == CalendarMode.WEEK_MODE.getMode()){
            queryDTO.setType(DrivingBehaviorDateType.WEEK.getValue());
            // Week mode depends on selectDate having filled weekDates and set the adapter index
            // for the same month.
            WeekDateVO dateVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            queryDTO.setWeeklyFromTime(dateVO.getWeekStartDate());
            queryDTO.setWeekToTime(dateVO.getWeekEndDate());
        } else if (mode == CalendarMode.MONTH_MODE.getMode()){
            queryDTO.setType(DrivingBehaviorDateType.MONTH.getValue());
            queryDTO.setMonthlyTime(DrivingBehaviorDateUtil.generateDate(selectedCalendar.year, selectedCalendar.month, 1));
        }
        return queryDTO;
    }

    //判断日期是否为今天
    private boolean isToday(CalendarBean item) {
        // Compares against the device's current date, where Calendar.MONTH is zero-based, hence
        // the +1. In week and month mode only year and month are compared, so any day of the
        // current month counts as today.
        Calendar calendar = Calendar.getInstance();
        if (mode == CalendarMode.DAY_MODE.getMode()) {
            if (item.year == calendar.get(Calendar.YEAR) && item.month == (calendar.get(Calendar.MONTH) + 1)
                    && item.day == (calendar.get(Calendar.DAY_OF_MONTH))) {
                return true;
            }
        } else if (mode == CalendarMode.WEEK_MODE.getMode() || mode == CalendarMode.MONTH_MODE.getMode()) {
            if (item.year == calendar.get(Calendar.YEAR) && item.month == (calendar.get(Calendar.MONTH) + 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 周模式选中的是否为本周
     */
    private boolean isCurrentWeekSelected(){
        // Returns false for a null or empty week list; otherwise it checks whether the selected
        // week's range contains the current date.
        if (ListUtil.isNotNullList(weekDates)){
            WeekDateVO weekDateVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            if (DrivingBehaviorDateUtil.isIntoWeekCycleByCurrent(weekDateVO.getWeekStartDate(), weekDateVO.getWeekEndDate())){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前日期所在周的下标
     */
    private int findCurrentWeekIndex(){
        // Returns the weekNum of the first week that isIntoByCurrent reports as containing today,
        // or 0 when none does.
        for (WeekDateVO weekDateVO : weekDates){
            if (weekDateVO.isIntoByCurrent()){
                return weekDateVO.getWeekNum();
            }
        }
        return 0;
    }

    //获取行车记录统计
    private void loadStatistics(){
        // Each call builds a new query from the current mode and selection at the moment it is
        // sent.
        RetrofitManager.createCarService()
                .recordStatistics(buildRecordDTO())
                .enqueue(new MegatronCallback<DrivingCarRecordStatisticsVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<DrivingCarRecordStatisticsVO> response) {
                        DrivingCarRecordStatisticsVO statisticsVO = response.getData();
                        showStatistics(statisticsVO);
                    }

                    @Override
                    public void onFailure(TormevikBase<DrivingCarRecordStatisticsVO> response) {
                        // A failure shows the server's message and switches to the empty-state
                        // layout, hiding the statistics block.
                        showMessage(response.getMessage());
                        infoLayout.setVisibility(View.GONE);
                        blankLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after either outcome, so the first-load dialog is
                        // dismissed even when the request fails.
                        if (firstLoad){
                            firstLoad = false;
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * 显示统计数据
     */
    private void showStatistics(DrivingCarRecordStatisticsVO statistics){
        // A successful reply with null data is treated like a failure: the empty-state layout is
        // shown.
        if (statistics != null){
            infoLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            totalCarText.setText(String.valueOf(statistics.getTotalCar()));
            // The deadline text from the reply is placed into the label as given, with no
            // reformatting.
            deadTimeText.setText(String.format("统计时间截止：%s", statistics.getDeadlineTime()));
            showCarList(statistics.getRecordList());
        } else {
            infoLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示车辆列表
     */
    private void showCarList(List<DrivingRecordCarVO> carVOList){
        // A null or empty list hides only the car list section, while the vehicle total stays
        // visible.
        if (ListUtil.isNotNullList(carVOList)){
            carListInfoLayout.setVisibility(View.VISIBLE);
            showAllText.setVisibility(View.VISIBLE);
            showAllCarText.setVisibility(View.GONE);
            carRecords.clear();
            // At most ten rows are shown: with 25 vehicles, entries 0 to 9 appear and the show-all
            // link opens the rest. showAllText is shown and showAllCarText hidden whatever the
            // count.
            if (carVOList.size() > 10){
                carRecords.addAll(carVOList.subList(0, 10));
            } else {
                carRecords.addAll(carVOList);
            }
            carAdapter.notifyDataSetChanged();
        } else {
            carListInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示当前周的描述
     */
    private void showWeekDescribe(int index){
        // The index must be within weekDates. It comes from findCurrentWeekIndex in selectDate, or
        // from the tapped grid position.
        WeekDateVO weekDateVO = weekDates.get(index);
        weekDescribeText.setText(weekDateVO.getWeekCycleDescribe());
    }
}
