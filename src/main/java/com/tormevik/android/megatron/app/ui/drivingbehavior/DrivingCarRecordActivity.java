/*
 * Shows a driver's car-usage statistics for a chosen day, week or month, and opens detail screens
 * for the same period. onCreate finds the views, builds the calendar pager, the week grid and the
 * car list, then attaches the listeners. Every change of date, mode or week ends in selectDate or
 * loadStatistics. Both rebuild the request in buildRecordDTO from calendarMode, currentBean and
 * the selected week, then call the statistics service. showStatistics switches between the info
 * panel and the blank view. The click listeners pass the same buildRecordDTO output to the detail
 * screens, so they query the period the user is looking at.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior;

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
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingCarRecordStatisticsVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.WeekDateVO;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DrivingRecordCarAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.WeekCycleAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 驾驶车辆记录
 */
public class DrivingCarRecordActivity extends CommonActivity {
    private TextView tvTitle;
    private Button btnBarBack;

    private QMUIRoundButton btnDay;
    private QMUIRoundButton btnWeek;
    private QMUIRoundButton btnMonth;

    private TextView tvYear;
    private TextView tvChild;
    private TextView tvReturnCurrent;
    private LinearLayout lltDayCalendar;
    private CalendarPagerView calendarPagerView;

    private TextView tvDeadTime;
    private RecyclerView rcyWeek;

    private TextView tvTotalCarNum;
    private TextView tvShowDetails;
    private LinearLayout lltInfo;
    private LinearLayout lltBlank;

    private TextView tvShowAll;
    private RecyclerView rcyCarList;
    private TextView tvShowAllCar;
    private LinearLayout lltCarListInfo;

    /**
     * Holds one of the CalendarMode mode ints, and every branch in the class compares against the
     * day, week and month values. Any other value matches none of them, so buildRecordDTO would
     * send a request with no type set.
     */
    private int calendarMode = CalendarMode.DAY_MODE.getMode();//当前日历模式
    /**
     * Starts as today, but initViews replaces it when a deadlineTime extra is passed, and
     * selectDate overwrites it on each pick.
     */
    private CalendarBean currentBean = CalendarUtil.getTodayCalendarBean();//当前选中的日期

    private WeekCycleAdapter weekCycleAdapter;//周期Adapter
    private List<WeekDateVO> weekDateList;//周期列表

    private DrivingRecordCarAdapter carAdapter;//车辆列表适配器
    private List<DrivingRecordCarVO> carList;//车辆列表

    private String driverId;//参数：司机ID
    /**
     * The load dialog is shown once in initViews, and this flag makes only the first finished
     * statistics call dismiss it. Later reloads never show or dismiss the dialog.
     */
    private boolean firstLoad = true;//是否首次加载

    /**
     * Shared by the three mode buttons. It switches calendarMode from the clicked view id and
     * keeps the currently selected date.
     */
    private class ModeButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnDay) {//日
                calendarMode = CalendarMode.DAY_MODE.getMode();

            } else if (v.getId() == R.id.btnWeek) {//周
                calendarMode = CalendarMode.WEEK_MODE.getMode();

            } else if (v.getId() == R.id.btnMonth) {//月
                calendarMode = CalendarMode.MONTH_MODE.getMode();
            }

            // The mode is set on the pager before init, so the pages are built for the new mode
            // around currentBean. selectDate then refreshes the headings and the week list and
            // reloads statistics.
            updateModeViews();
            calendarPagerView.setCalendarMode(calendarMode);
            calendarPagerView.init(currentBean);
            calendarPagerView.scrollToMiddle();
            selectDate(currentBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initViews, and initViews before bindListener. bindListener
        // uses weekCycleAdapter and carAdapter, which only initViews creates.
        setContentView(R.layout.activity_driving_record);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        btnBarBack = findViewById(R.id.btnBarBack);
        btnDay = findViewById(R.id.btnDay);
        btnWeek = findViewById(R.id.btnWeek);
        btnMonth = findViewById(R.id.btnMonth);

        tvYear = findViewById(R.id.tvYear);
        tvChild = findViewById(R.id.tvChild);
        tvReturnCurrent = findViewById(R.id.tvReturnCurrent);
        lltDayCalendar = findViewById(R.id.lltDayCalendar);
        calendarPagerView = findViewById(R.id.calendarPagerView);

        tvDeadTime = findViewById(R.id.tvDeadTime);
        rcyWeek = findViewById(R.id.rcyWeek);

        tvTotalCarNum = findViewById(R.id.tvTotalCarNum);
        tvShowDetails = findViewById(R.id.tvShowDetails);
        lltInfo = findViewById(R.id.lltInfo);
        // The blank placeholder comes from the shared resource module's R, not this app's R.
        lltBlank = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);

        tvShowAll = findViewById(R.id.tvShowAll);
        rcyCarList = findViewById(R.id.rcyCarList);
        tvShowAllCar = findViewById(R.id.tvShowAllCar);
        lltCarListInfo = findViewById(R.id.lltCarListInfo);
    }

    private void initViews() {
        tvTitle.setText("驾驶车辆记录");
        // The driver id arrives as the "personId" extra and is copied into every request built by
        // buildRecordDTO.
        driverId = getIntent().getStringExtra("personId");
        String deadlineTime = getIntent().getStringExtra("deadlineTime");
        // If a deadline date is given, it is parsed as yyyy-MM-dd and becomes the starting
        // selection, so the first request targets that date instead of today.
        if (StringUtils.isNotEmpty(deadlineTime)) {
            currentBean = new CalendarBean(DateUtil.strToDate(deadlineTime, "yyyy-MM-dd").getTime());
        }

        updateModeViews();
        initCalendar();
        initWeekList();
        initCarList();
        // The dialog is shown before the first selectDate, and loadStatistics' onFinish hides it
        // once firstLoad is cleared.
        getLoadDialog().show();
        selectDate(currentBean);
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        calendarPagerView.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                selectDate(bean);
            }
        });

        ModeButtonClickListener calendarButtonClickListener = new ModeButtonClickListener();
        btnDay.setOnClickListener(calendarButtonClickListener);
        btnWeek.setOnClickListener(calendarButtonClickListener);
        btnMonth.setOnClickListener(calendarButtonClickListener);

        // Picking a week changes only the selected index. currentBean and the year/month headings
        // stay the same, and the week text replaces tvChild before statistics reload.
        weekCycleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                weekCycleAdapter.setCurrentIndex(position);
                weekCycleAdapter.notifyDataSetChanged();
                updateReturnCurrentVisibility();
                updateWeekDescription(position);
                loadStatistics();
            }
        });

        // Jumps back to today in the current mode. initCalendar rebuilds the pager around the new
        // currentBean, and selectDate reloads.
        tvReturnCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentBean = CalendarUtil.getTodayCalendarBean();
                initCalendar();
                selectDate(currentBean);
            }
        });

        // One listener is shared by the info panel and both "show all" links. Each builds a fresh
        // request so the detail screen gets the current period.
        View.OnClickListener goToLogRecordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrivingRecordDTO driverLogRecordDTO = buildRecordDTO();
                AppRouterTool.goToCarDrivingRecordActivity(activity, driverLogRecordDTO);
            }
        };
        lltInfo.setOnClickListener(goToLogRecordClickListener);
        tvShowAll.setOnClickListener(goToLogRecordClickListener);
        tvShowAllCar.setOnClickListener(goToLogRecordClickListener);

        // A car row opens the per-car time screen with the current period's request plus that
        // car's guid.
        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                DrivingRecordCarVO clickCar = carAdapter.getDataByPosition(position);

                DrivingRecordDTO driverLogRecordDTO = buildRecordDTO();
                driverLogRecordDTO.setCarGuid(clickCar.getCarGuid());
                AppRouterTool.goToCarDrivingRecordTimeActivity(activity, driverLogRecordDTO);
            }
        });
    }

    /**
     * Re-creates the calendar adapter each time. The adapter's callbacks read calendarMode when
     * they run, so pages reflect the mode at render time.
     */
    private void initCalendar() {
        calendarPagerView.init(currentBean);
        calendarPagerView.setCalendarMode(calendarMode);
        calendarPagerView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View view, ViewGroup container, CalendarBean bean) {
                // A passed-in view is reused, and only a null view is inflated from the circle
                // item layout.
                if (view == null) {
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_behavior_circle_calendar, null);
                }
                TextView textView = view.findViewById(R.id.tvText);
                // In day mode the first "日" is removed so only the day number shows. Week and
                // month text is shown as returned.
                String content = bean.getShowTextFormMode(calendarMode);
                //若为日模式，则只显示日期数字
                textView.setText(calendarMode == CalendarMode.DAY_MODE.getMode() ? content.replaceFirst("日", "") : content);
                return view;
            }

            @Override
            public void onSelected(View view, CalendarBean bean, boolean isSelected) {
                QMUIRadiusImageView2 imvBg = view.findViewById(R.id.imvBg);
                TextView tvText = view.findViewById(R.id.tvText);
                // The selected cell gets white text on a two-colour top-to-bottom gradient.
                // Unselected cells are styled by isCurrentPeriod and isBeforeToday.
                if (isSelected) {
                    tvText.setTextColor(activity.getResources().getColor(R.color.white));
                    GradientDrawable backGroundDrawable = new GradientDrawable();
                    backGroundDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    backGroundDrawable.setColors(new int[]{0xFFFBA757, 0xFFF66E2C});
                    imvBg.setBackgroundDrawable(backGroundDrawable);
                } else {
                    // A cell in the current period gets a faint tint (0.15 alpha) and
                    // primary-coloured text. In week and month mode this means any cell of the
                    // current year and month.
                    if (isCurrentPeriod(bean)) {
                        imvBg.setBackgroundColor(QMUIColorHelper.setColorAlpha(activity.getResources().getColor(R.color.font_color_FF8549), 0.15f));
                        tvText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    } else {
                        imvBg.setBackgroundResource(R.color.transparent);
                        // Cells for which isBeforeToday returns true are drawn grey, and the rest
                        // black.
                        boolean before = isBeforeToday(bean);
                        if (before) {
                            tvText.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                        } else {
                            tvText.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                        }
                    }
                }
            }
        });
    }

    private void initWeekList() {
        weekDateList = new ArrayList<>();
        weekCycleAdapter = new WeekCycleAdapter(activity);
        weekCycleAdapter.setDataList(weekDateList);
        // Weeks are laid out two per row, and nested scrolling is turned off for this list.
        rcyWeek.setLayoutManager(new GridLayoutManager(activity, 2));
        rcyWeek.setAdapter(weekCycleAdapter);
        rcyWeek.setNestedScrollingEnabled(false);
    }

    private void initCarList() {
        carList = new ArrayList<>();
        carAdapter = new DrivingRecordCarAdapter(activity);
        carAdapter.setDataList(carList);
        // Rows are bound from carList, which showCarList clears and refills rather than reassigns.
        carAdapter.setIsOffset(false);

        rcyCarList.setLayoutManager(new LinearLayoutManager(activity));
        rcyCarList.setAdapter(carAdapter);
        rcyCarList.setNestedScrollingEnabled(false);
    }

    private void loadStatistics() {
        DrivingRecordDTO driverLogRecordDTO = buildRecordDTO();

        // The call is asynchronous, and the callback is built with the activity. Success renders
        // the data, and failure shows the server message and the blank view.
        RetrofitManager.createCarService().recordStatistics(driverLogRecordDTO)
                .enqueue(new MegatronCallback<DrivingCarRecordStatisticsVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<DrivingCarRecordStatisticsVO> result) {
                // A successful call with null data is still handled: showStatistics shows the
                // blank view for it.
                showStatistics(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<DrivingCarRecordStatisticsVO> failureResult) {
                DrivingCarRecordActivity.this.showMessage(failureResult.getMessage());
                lltInfo.setVisibility(View.GONE);
                lltBlank.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                if (firstLoad) {
                    firstLoad = false;
                    DrivingCarRecordActivity.this.getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 选择某时间
     */
    private void selectDate(CalendarBean bean) {
        // A null bean is ignored, so nothing changes and nothing reloads.
        if (bean == null) return;

        tvYear.setText(bean.year + "年");
        tvChild.setText(bean.getParentShowTextFormMode(calendarMode));
        // Headings are set from the new bean before currentBean is replaced. The later steps and
        // buildRecordDTO read the new value.
        currentBean = bean;

        // In week mode the week list is regenerated for the bean's year and month. The index is
        // reset to 0 before the list changes, then moved to the week holding today.
        if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            weekCycleAdapter.setCurrentIndex(0);
            weekDateList.clear();
            weekDateList.addAll(DrivingBehaviorDateUtil.getWeekDateListByMonth(bean.year, bean.month));

            int startIndex = findCurrentWeekIndex();
            weekCycleAdapter.setCurrentIndex(startIndex);
            weekCycleAdapter.notifyDataSetChanged();
            // This overwrites the tvChild text set above with the description of the selected
            // week.
            updateWeekDescription(startIndex);
        }

        updateReturnCurrentVisibility();
        loadStatistics();
    }

    private void showStatistics(DrivingCarRecordStatisticsVO statisticsVO) {
        // Null data hides the info panel and shows the blank view, the same as a failed call.
        if (statisticsVO != null) {
            lltInfo.setVisibility(View.VISIBLE);
            lltBlank.setVisibility(View.GONE);

            tvTotalCarNum.setText(String.valueOf(statisticsVO.getTotalCar()));
            // The deadline text comes straight from the response and is placed into the fixed
            // Chinese prefix.
            tvDeadTime.setText(String.format("统计时间截止：%s", statisticsVO.getDeadlineTime()));

            showCarList(statisticsVO.getRecordList());
        } else {
            lltInfo.setVisibility(View.GONE);
            lltBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter shadows the field, so this.carList is the adapter's list and carList is the
     * response list.
     */
    private void showCarList(List<DrivingRecordCarVO> carList) {
        if (ListUtil.isNotNullList(carList)) {
            lltCarListInfo.setVisibility(View.VISIBLE);
            tvShowAll.setVisibility(View.VISIBLE);
            // Whenever rows exist, the first "show all" link is visible and the second is hidden,
            // whatever the count.
            tvShowAllCar.setVisibility(View.GONE);
            this.carList.clear();

            // At most 10 cars are listed. For example, a response with 14 cars shows positions
            // 0–9, and the full set is reached through the detail screen.
            if (carList.size() > 10) {
                this.carList.addAll(carList.subList(0, 10));
            } else {
                this.carList.addAll(carList);
            }

            carAdapter.notifyDataSetChanged();
        } else {
            // An empty or null list hides the whole car section, but tvTotalCarNum keeps the value
            // set by showStatistics.
            lltCarListInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 生成请求参数
     */
    private DrivingRecordDTO buildRecordDTO() {
        DrivingRecordDTO driverLogRecordDTO = new DrivingRecordDTO();
        driverLogRecordDTO.setDriverId(driverId);

        // Only the field for the active mode is set, along with the matching
        // DrivingBehaviorDateType value.
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {//日
            driverLogRecordDTO.setType(DrivingBehaviorDateType.DAY.getValue());
            driverLogRecordDTO.setDailyTime(DrivingBehaviorDateUtil.generateDate(currentBean.year, currentBean.month, currentBean.day));

        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {//周
            driverLogRecordDTO.setType(DrivingBehaviorDateType.WEEK.getValue());
            // Week mode reads the selected row from the adapter. This relies on the week list
            // being filled, which selectDate does whenever week mode is entered.
            int currentWeekIndex = weekCycleAdapter.getCurrentIndex();
            WeekDateVO weekDateVO = weekCycleAdapter.getDataByPosition(currentWeekIndex);
            driverLogRecordDTO.setWeeklyFromTime(weekDateVO.getWeekStartDate());
            driverLogRecordDTO.setWeekToTime(weekDateVO.getWeekEndDate());

        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {//月
            driverLogRecordDTO.setType(DrivingBehaviorDateType.MONTH.getValue());
            // Month requests always use day 1 of currentBean's month. Any day picked in the same
            // month gives the same request.
            driverLogRecordDTO.setMonthlyTime(DrivingBehaviorDateUtil.generateDate(currentBean.year, currentBean.month, 1));
        }

        return driverLogRecordDTO;
    }

    /**
     * Shows the day calendar row only in day mode and the week grid only in week mode, and neither
     * in month mode. The return link's label also changes with the mode.
     */
    private void updateModeViews() {
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            lltDayCalendar.setVisibility(View.VISIBLE);
            rcyWeek.setVisibility(View.GONE);
            tvReturnCurrent.setText("回到今天");

        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            lltDayCalendar.setVisibility(View.GONE);
            rcyWeek.setVisibility(View.VISIBLE);
            tvReturnCurrent.setText("回到本周");

        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            lltDayCalendar.setVisibility(View.GONE);
            rcyWeek.setVisibility(View.GONE);
            tvReturnCurrent.setText("回到本月");
        }

        setModeButtonSelected(btnDay, calendarMode == CalendarMode.DAY_MODE.getMode());
        setModeButtonSelected(btnWeek, calendarMode == CalendarMode.WEEK_MODE.getMode());
        setModeButtonSelected(btnMonth, calendarMode == CalendarMode.MONTH_MODE.getMode());
    }

    /**
     * The active button gets a white background and bold text. The others are transparent and
     * normal weight.
     */
    private void setModeButtonSelected(QMUIRoundButton btn, boolean isSelected) {
        if (isSelected) {
            btn.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
            btn.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            btn.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.transparent)));
            btn.setTextColor(activity.getResources().getColor(R.color.font_color_black));
            btn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * @return 判断该日历是否为当前周期
     */
    private boolean isCurrentPeriod(CalendarBean bean) {
        // bean.month is 1-based, so it is compared with Calendar.MONTH + 1. For example,
        // Calendar.MONTH returns 0 in January, which matches bean.month 1.
        Calendar today = Calendar.getInstance();
        // Day mode needs year, month and day to match today. Week and month mode only compare year
        // and month.
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            if (bean.year == today.get(Calendar.YEAR) && bean.month == (today.get(Calendar.MONTH) + 1) && bean.day == today.get(Calendar.DATE)) {
                return true;
            }
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode() || calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            // 周模式和月模式的当前周期仅需要比较到月
            if (bean.year == today.get(Calendar.YEAR) && bean.month == (today.get(Calendar.MONTH) + 1)) {
                return true;
            }
        }

        return false;
    }

    private boolean isBeforeToday(CalendarBean bean) {
        // The Date constructor takes the year minus 1900 and a 0-based month, hence the two
        // offsets.
        Date beanDate = new Date(bean.year - 1900, bean.month - 1, bean.day);
        String beanStr = DateUtil.convertDateFormat(beanDate, "yyyy-MM-dd");
        String sysStr = DateUtil.getSYSData("yyyy-MM-dd");

        // Both strings are zero-padded yyyy-MM-dd, so string order follows date order. The result
        // is true when the bean's day sorts after today's.
        return beanStr.compareTo(sysStr) > 0;
    }

    /**
     * @return 判断是否当前周
     */
    private boolean isCurrentWeekSelected() {
        // An empty week list returns false before the adapter is read.
        if (ListUtil.isNotNullList(weekDateList)) {
            int currentWeekIndex = weekCycleAdapter.getCurrentIndex();
            WeekDateVO currentWeekDateVO = weekCycleAdapter.getDataByPosition(currentWeekIndex);
            // The selected week counts as current when the utility finds today between its start
            // and end dates.
            boolean isIntoByCurrent = DrivingBehaviorDateUtil.isIntoWeekCycleByCurrent(currentWeekDateVO.getWeekStartDate(), currentWeekDateVO.getWeekEndDate());
            if (isIntoByCurrent) {
                return true;
            }
        }
        return false;
    }

    private void updateReturnCurrentVisibility() {
        boolean isReturnCurrentVisible = false;
        // In week mode the link is hidden only if the month is current and the selected week also
        // contains today. The other modes only check isCurrentPeriod.
        if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            if (isCurrentPeriod(currentBean) && isCurrentWeekSelected()) {
                isReturnCurrentVisible = true;
            }

        } else {
            if (isCurrentPeriod(currentBean)) {
                isReturnCurrentVisible = true;
            }
        }

        // INVISIBLE keeps the link's space, so the layout does not shift when it is hidden.
        tvReturnCurrent.setVisibility(isReturnCurrentVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 找到包含当前日期的某周的索引
     */
    private int findCurrentWeekIndex() {
        // Returns the week number of the first week whose isIntoByCurrent is true, and selectDate
        // uses it directly as the adapter position.
        for (WeekDateVO weekDateVO : weekDateList) {
            if (weekDateVO.isIntoByCurrent()) {
                return weekDateVO.getWeekNum();
            }
        }

        // If no week in the list contains today, for example in a past month, the first week is
        // selected.
        return 0;
    }

    /**
     * 更新周描述文字
     */
    private void updateWeekDescription(int weekIndex) {
        // weekIndex must be a valid position in weekDateList. Both callers pass an adapter
        // position from the list just built.
        String showText = weekDateList.get(weekIndex).getWeekCycleDescribe();
        tvChild.setText(showText);
    }
}
