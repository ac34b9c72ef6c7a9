/*
 * Shows counts of driving-behavior alarms for a chosen day, week or month. With dimension type 1
 * it queries by the stored ent id and also shows a driver ranking; with any other type it queries
 * by the personId intent extra. The mode buttons, the calendar pager and, in week mode, a grid of
 * the month's weeks write calendarMode, currentCalendar and the selected week index. Every path
 * ends in refreshData, which builds request DTOs from that shared state and fills the panels from
 * the network callbacks. Tapping a panel opens a details, driver or ranking screen with a DTO
 * built from the same state.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.WeekDateVO;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarUtil;
import com.tormevik.android.megatron.app.lagarage.adapter.DrivingBehaviorRankingAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.WeekCycleAdapter;
import com.tormevik.android.megatron.app.lagarage.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps all selection state in fields, so the DTO builders, the return button and the calendar
 * cell styling always read the current mode, date and week together.
 */
public class DrivingBehaviorActivity extends CommonActivity {
    private TextView titleText;
    private Button backButton;
    private QMUIRoundButton dayButton;
    private QMUIRoundButton weekButton;
    private QMUIRoundButton monthButton;
    private TextView yearText;
    private TextView childText;
    private TextView returnCurrentText;
    private LinearLayout dayCalendarLayout;
    private CalendarPagerView calendarPagerView;
    private TextView deadTimeText;
    private RecyclerView weekRecyclerView;
    private TextView totalAlarmNumText;
    private TextView badAlarmNumText;
    private TextView safeAlarmNumText;
    private TextView speedAlarmNumText;
    private TextView otherNumText;
    private TextView showDetailsText;
    private LinearLayout infoLayout;
    private LinearLayout blankLayout;
    private LinearLayout badAlarmLayout;
    private LinearLayout safeAlarmLayout;
    private LinearLayout speedAlarmLayout;
    private LinearLayout otherAlarmLayout;
    private LinearLayout driverAlarmNumLayout;
    private TextView totalHintText;
    private TextView totalDriverHintText;
    private TextView alarmDriverNumText;
    private TextView totalDriverNumText;
    private TextView showAllText;
    private RecyclerView personListView;
    private TextView showAllPersonText;
    private LinearLayout personListLayout;

    /**
     * The dimensionalityType extra, defaulting to 1. Value 1 selects the ent-id query, the
     * driver-count header and the ranking list; any other value selects the personId query and the
     * total-count header.
     */
    private int dimensionType;
    /**
     * Driver id sent in alarm requests only when dimensionType is not 1. It may be null if the
     * extra is absent.
     */
    private String personId;

    /**
     * One of the CalendarMode values (day, week or month). It decides the calendar labels, how
     * isToday compares dates and which date fields the request DTOs carry.
     */
    private int calendarMode = CalendarMode.DAY_MODE.getMode();
    /**
     * Date the screen is showing. It starts at today, updateDate replaces it, and the
     * return-to-current tap resets it.
     */
    private CalendarBean currentCalendar = CalendarUtil.getTodayCalendarBean();
    private WeekCycleAdapter weekCycleAdapter;

    /**
     * The same list instance is handed to weekCycleAdapter, so updateDate clears and refills it in
     * place rather than replacing it.
     */
    private List<WeekDateVO> weekDates;
    /**
     * Backing list of rankingAdapter, filled in place by showRankingList with at most ten entries.
     */
    private List<DrivingBehaviorRankingVO> rankingList;
    private DrivingBehaviorRankingAdapter rankingAdapter;

    /**
     * Lets the loading dialog shown in initViews be dismissed only after the first alarm request
     * finishes. Later refreshes show no dialog.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_behavior);
        // Order matters here. initViews creates weekCycleAdapter and rankingAdapter, and
        // bindListener attaches listeners to them, so swapping these calls would dereference null
        // adapters.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        dayButton = findViewById(R.id.btnDay);
        weekButton = findViewById(R.id.btnWeek);
        monthButton = findViewById(R.id.btnMonth);
        yearText = findViewById(R.id.tvYear);
        childText = findViewById(R.id.tvChild);
        returnCurrentText = findViewById(R.id.tvReturnCurrent);
        dayCalendarLayout = findViewById(R.id.lltDayCalendar);
        calendarPagerView = findViewById(R.id.calendarPagerView);
        deadTimeText = findViewById(R.id.tvDeadTime);
        weekRecyclerView = findViewById(R.id.rcyWeek);
        totalAlarmNumText = findViewById(R.id.tvTotalAlarmNum);
        badAlarmNumText = findViewById(R.id.tvBadAlarmNum);
        safeAlarmNumText = findViewById(R.id.tvSafeAlarmNum);
        speedAlarmNumText = findViewById(R.id.tvSpeedAlarmNum);
        otherNumText = findViewById(R.id.tvOtherAlarmNum);
        showDetailsText = findViewById(R.id.tvShowDetails);
        infoLayout = findViewById(R.id.lltInfo);
        blankLayout = findViewById(R.id.lltBlank);
        badAlarmLayout = findViewById(R.id.lltBadAlarm);
        safeAlarmLayout = findViewById(R.id.lltSafeAlarm);
        speedAlarmLayout = findViewById(R.id.lltSpeedAlarm);
        otherAlarmLayout = findViewById(R.id.lltOtherAlarm);
        driverAlarmNumLayout = findViewById(R.id.lltDriverAlarmNum);
        totalHintText = findViewById(R.id.tvTotalHint);
        totalDriverHintText = findViewById(R.id.tvTotalDriverHint);
        alarmDriverNumText = findViewById(R.id.tvAlarmDriverNum);
        totalDriverNumText = findViewById(R.id.tvTotalAlarmDriverNum);
        showAllText = findViewById(R.id.tvShowAll);
        personListView = findViewById(R.id.rcyPersonList);
        showAllPersonText = findViewById(R.id.tvShowAllPerson);
        personListLayout = findViewById(R.id.lltPersonListInfo);
    }

    private void initViews() {
        titleText.setText("驾驶行为");
        // Reads the intent extras before anything else, because the visibility choice below and
        // every later request depend on dimensionType.
        dimensionType = getIntent().getIntExtra("dimensionalityType", 1);
        personId = getIntent().getStringExtra("personId");
        // Type 1 shows the affected-driver and total-driver counts; any other type shows the
        // single total alarm count instead.
        if (dimensionType == 1) {
            driverAlarmNumLayout.setVisibility(View.VISIBLE);
            totalDriverHintText.setVisibility(View.VISIBLE);
            totalHintText.setVisibility(View.GONE);
            totalAlarmNumText.setVisibility(View.GONE);
        } else {
            driverAlarmNumLayout.setVisibility(View.GONE);
            totalDriverHintText.setVisibility(View.GONE);
            totalHintText.setVisibility(View.VISIBLE);
            totalAlarmNumText.setVisibility(View.VISIBLE);
        }
        updateModeButtons();
        initCalendar();
        initWeekList();
        initRankingList();
        // Dismissed only by the first loadAlarmData callback's onFinish, through firstLoad.
        getLoadDialog().show();
        // Starts the first load for today in the default day mode.
        updateDate(currentCalendar);
    }

    /**
     * Called again by the return-to-current tap, which re-creates the pager's adapter around the
     * reset currentCalendar.
     */
    private void initCalendar() {
        calendarPagerView.init(currentCalendar);
        // The adapter below reads calendarMode on each call, so labels and today-highlighting
        // follow mode changes without building a new adapter.
        calendarPagerView.setCalendarMode(calendarMode);
        calendarPagerView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View view, ViewGroup parent, CalendarBean calendarBean) {
                View contentView;
                if (view == null) {
                    // Inflates with a null parent when there is no view to reuse; otherwise the
                    // recycled view is only relabelled.
                    contentView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_behavior_circle_calendar, null);
                } else {
                    contentView = view;
                }
                TextView textView = contentView.findViewById(R.id.tvText);
                String showText = calendarBean.getShowTextFormMode(calendarMode);
                // In day mode the first "日" is stripped from the label, so the cell shows only the
                // day number.
                if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
                    showText = showText.replaceFirst("日", "");
                }
                textView.setText(showText);
                return contentView;
            }

            @Override
            public void onSelected(View view, CalendarBean calendarBean, boolean isSelect) {
                QMUIRadiusImageView2 imageView = view.findViewById(R.id.imvBg);
                TextView textView = view.findViewById(R.id.tvText);
                // Three cell styles: the selected cell gets a top-to-bottom gradient between two
                // fixed colours with white text. The current day (or the current month in week and
                // month mode, as isToday decides) gets a 15% alpha tint. Any other cell is
                // transparent, with grey text for future dates.
                if (isSelect) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    gradientDrawable.setColors(new int[]{0xFFFBA757, 0xFFF66E2C});
                    imageView.setBackgroundDrawable(gradientDrawable);
                    textView.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (isToday(calendarBean)) {
                    imageView.setBackgroundColor(
                            QMUIColorHelper.setColorAlpha(
                                    activity.getResources().getColor(R.color.font_color_FF8549),
                                    0.15F));
                    textView.setTextColor(
                            activity.getResources().getColor(R.color.colorPrimary));
                } else {
                    imageView.setBackgroundResource(R.color.translucent);
                    if (isFutureDate(calendarBean)) {
                        textView.setTextColor(
                                activity.getResources().getColor(R.color.font_color_grey));
                    } else {
                        textView.setTextColor(
                                activity.getResources().getColor(R.color.text_black_color));
                    }
                }
            }
        });
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                // Each listener passes its own identifier string to the proxy. When onClickProxy
                // returns true, the click is dropped before finish runs. The same guard opens
                // every click handler in this class.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$1",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        calendarPagerView.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                // A tapped cell becomes the new currentCalendar through updateDate, which also
                // reloads the data.
                updateDate(bean);
            }
        });
        dayButton.setOnClickListener(new SelectTextOnclickListener());
        weekButton.setOnClickListener(new SelectTextOnclickListener());
        monthButton.setOnClickListener(new SelectTextOnclickListener());
        weekCycleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Choosing a week inside the same month changes only the selected index.
                // updateDate is not needed; the label, the return button and the data are
                // refreshed directly.
                weekCycleAdapter.setCurrentIndex(position);
                weekCycleAdapter.notifyDataSetChanged();
                updateReturnButton();
                showWeekDescribe(position);
                refreshData();
            }
        });
        returnCurrentText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$4",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                // Jumps back to today while keeping the current mode. The pager is rebuilt around
                // the new date before updateDate refreshes the labels and the data.
                currentCalendar = CalendarUtil.getTodayCalendarBean();
                initCalendar();
                updateDate(currentCalendar);
            }
        });
        showDetailsText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$5",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$6",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                // With dimension type 1 the count panel opens the per-driver list; with any other
                // type it opens the details screen for all alarm types, like showDetailsText does.
                if (dimensionType == 1) {
                    AppRouterTool.goToDrivingBehaviorDriverActivity(activity, buildAlarmDTO());
                } else {
                    AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), dimensionType, buildAlarmDTO());
                }
            }
        });
        // Each category panel opens the same details screen, differing only in the
        // BehaviorAlarmType value passed.
        badAlarmLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$7",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.BAD.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        safeAlarmLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$8",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.SAFE.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        speedAlarmLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$9",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.SPEED.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        otherAlarmLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$10",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.OTHER.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        showAllText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$11",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                // Both "show all" entries open the full ranking screen with the same ranking DTO.
                // That DTO still says page 1 with size 11; how the ranking screen uses it is not
                // shown here.
                AppRouterTool.goToDrivingBehaviorRankingActivity(activity, buildRankingDTO());
            }
        });
        showAllPersonText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (this.clickProxy == null) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$12",
                        "onClick", new Object[]{view});
                if (this.clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToDrivingBehaviorRankingActivity(activity, buildRankingDTO());
            }
        });
        rankingAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Ranking rows only exist in dimension 1. The alarm DTO built here still carries
                // the ent id, then gets the row's driver id and name, and dimension 2 is passed so
                // the details screen treats it as a single driver.
                DrivingBehaviorRankingVO itemVO = rankingAdapter.getDataByPosition(position);
                BehaviorAlarmDTO alarmDTO = buildAlarmDTO();
                alarmDTO.setYmDriverId(itemVO.getYmDriverId());
                alarmDTO.setPersonName(itemVO.getYmDriverName());
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), 2, alarmDTO);
            }
        });
    }

    /**
     * Two-column grid of the month's week ranges, backed by weekDates. It only gets content in
     * week mode, from updateDate.
     */
    private void initWeekList() {
        weekDates = new ArrayList<>();
        weekCycleAdapter = new WeekCycleAdapter(activity);
        weekCycleAdapter.setDataList(weekDates);
        GridLayoutManager weekManager = new GridLayoutManager(activity, 2);
        weekRecyclerView.setLayoutManager(weekManager);
        weekRecyclerView.setAdapter(weekCycleAdapter);
        // Nested scrolling is turned off on both lists, so they scroll with the page around them
        // rather than on their own.
        weekRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initRankingList() {
        rankingList = new ArrayList<>();
        rankingAdapter = new DrivingBehaviorRankingAdapter(activity, true);
        rankingAdapter.setDataList(rankingList);
        rankingAdapter.setIsOffset(false);
        LinearLayoutManager rankingManager = new LinearLayoutManager(activity);
        personListView.setLayoutManager(rankingManager);
        personListView.setAdapter(rankingAdapter);
        personListView.setNestedScrollingEnabled(false);
    }

    /**
     * A single listener class serves the day, week and month buttons and picks the mode from the
     * clicked view's id. An unknown id leaves the mode unchanged but still re-initialises the
     * pager.
     */
    private class SelectTextOnclickListener implements View.OnClickListener {
        private ClickMethodProxy clickProxy;

        @Override
        public void onClick(View view) {
            if (this.clickProxy == null) {
                this.clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorActivity$SelectTextOnclickListener",
                    "onClick", new Object[]{view});
            if (this.clickProxy.onClickProxy(param)) {
                return;
            }
            int id = view.getId();
            if (id == R.id.btnDay) {
                calendarMode = CalendarMode.DAY_MODE.getMode();
            } else if (id == R.id.btnWeek) {
                calendarMode = CalendarMode.WEEK_MODE.getMode();
            } else if (id == R.id.btnMonth) {
                calendarMode = CalendarMode.MONTH_MODE.getMode();
            }
            updateModeButtons();
            // The mode is set before init, so the pager is built with the new mode's cells around
            // currentCalendar. It is then scrolled to its middle page before updateDate reloads.
            calendarPagerView.setCalendarMode(calendarMode);
            calendarPagerView.init(currentCalendar);
            calendarPagerView.scrollToMiddle();
            updateDate(currentCalendar);
        }
    }

    /**
     * Central refresh for a new date: it sets the year and sub-title labels, stores the bean and,
     * in week mode, rebuilds the week list for that month. A null bean leaves everything
     * unchanged.
     */
    private void updateDate(CalendarBean calendarBean) {
        if (calendarBean == null) {
            return;
        }
        yearText.setText(calendarBean.year + "年");
        childText.setText(calendarBean.getParentShowTextFormMode(calendarMode));
        currentCalendar = calendarBean;
        if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            // The selection is reset to 0 before the list is replaced. The real index is chosen
            // once the new weeks are in place.
            weekCycleAdapter.setCurrentIndex(0);
            weekDates.clear();
            weekDates.addAll(
                    DrivingBehaviorDateUtil.getWeekDateListByMonth(calendarBean.year, calendarBean.month));
            // If today falls in none of the month's weeks (a past or future month),
            // findCurrentWeekIndex returns 0 and the first week is selected.
            int index = findCurrentWeekIndex();
            weekCycleAdapter.setCurrentIndex(index);
            weekCycleAdapter.notifyDataSetChanged();
            // In week mode this overwrites the sub-title set above with the selected week's
            // description.
            showWeekDescribe(index);
        }
        updateReturnButton();
        refreshData();
    }

    private void updateModeButtons() {
        updateButtonStyle(dayButton, calendarMode == CalendarMode.DAY_MODE.getMode());
        updateButtonStyle(weekButton, calendarMode == CalendarMode.WEEK_MODE.getMode());
        updateButtonStyle(monthButton, calendarMode == CalendarMode.MONTH_MODE.getMode());
    }

    /**
     * The selected mode button gets a white background, black text and bold type; the others are
     * transparent with normal weight.
     */
    private void updateButtonStyle(QMUIRoundButton qmuiRoundButton, boolean isSelected) {
        if (isSelected) {
            qmuiRoundButton.setBgData(
                    ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
            qmuiRoundButton.setTextColor(
                    activity.getResources().getColor(R.color.text_black_color));
            qmuiRoundButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            qmuiRoundButton.setBgData(
                    ColorStateList.valueOf(activity.getResources().getColor(R.color.translucent)));
            qmuiRoundButton.setTextColor(
                    activity.getResources().getColor(R.color.font_color_black));
            qmuiRoundButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Replaces the sub-title with the week's own description. The position must be within
     * weekDates, or get throws.
     */
    private void showWeekDescribe(int position) {
        WeekDateVO weekDateVO = weekDates.get(position);
        childText.setText(weekDateVO.getWeekCycleDescribe());
    }

    /**
     * Builds a Date from the bean (the deprecated constructor wants year minus 1900 and a
     * zero-based month) and compares zero-padded yyyy-MM-dd strings with the system date.
     * Fixed-width digits make string order match date order; day "09" sorts before "10", for
     * example.
     */
    private boolean isFutureDate(CalendarBean calendarBean) {
        Date date = new Date(calendarBean.year - 1900, calendarBean.month - 1, calendarBean.day);
        String dateStr = DateUtil.convertDateFormat(date, "yyyy-MM-dd");
        String systemDate = DateUtil.getSYSData("yyyy-MM-dd");
        return dateStr.compareTo(systemDate) > 0;
    }

    /**
     * In day mode all of year, month and day must match the device calendar. In week and month
     * mode only year and month are compared, so every bean in the current month counts.
     * Calendar.MONTH is zero-based, hence the +1.
     */
    private boolean isToday(CalendarBean calendarBean) {
        Calendar calendar = Calendar.getInstance();
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            if (calendarBean.year == calendar.get(Calendar.YEAR) &&
                    calendarBean.month == calendar.get(Calendar.MONTH) + 1 &&
                    calendarBean.day == calendar.get(Calendar.DATE)) {
                return true;
            }
            return false;
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode() ||
                calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            if (calendarBean.year == calendar.get(Calendar.YEAR) &&
                    calendarBean.month == calendar.get(Calendar.MONTH) + 1) {
                return true;
            }
            return false;
        }
        // Reached only if calendarMode is none of the three modes.
        return false;
    }

    /**
     * The return-to-current link is hidden when the view already shows the present. In week mode
     * that means the current month and a selected week containing today; in other modes only
     * isToday is checked. INVISIBLE keeps the link's layout space.
     */
    private void updateReturnButton() {
        boolean isShow = true;
        if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            if (isToday(currentCalendar) && isCurrentWeekSelected()) {
                isShow = false;
            }
        } else {
            if (isToday(currentCalendar)) {
                isShow = false;
            }
        }
        if (isShow) {
            returnCurrentText.setVisibility(View.VISIBLE);
        } else {
            returnCurrentText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false when the week list is empty, so it never reads from an empty adapter.
     */
    private boolean isCurrentWeekSelected() {
        if (ListUtil.isNotNullList(weekDates)) {
            WeekDateVO weekDateVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            return DrivingBehaviorDateUtil.isIntoWeekCycleByCurrent(weekDateVO.getWeekStartDate(),
                    weekDateVO.getWeekEndDate());
        }
        return false;
    }

    /**
     * Returns the week number of the first week containing today, and that number is used directly
     * as the adapter position. It returns 0 when no week matches or the list is empty.
     */
    private int findCurrentWeekIndex() {
        for (WeekDateVO weekDateVO : weekDates) {
            if (weekDateVO.isIntoByCurrent()) {
                return weekDateVO.getWeekNum();
            }
        }
        return 0;
    }

    /**
     * Builds the alarm request from the shared state: the ent id for dimension 1, otherwise
     * personId. The date fields depend on the mode: day mode sends the date, week mode sends the
     * selected week's start and end, and month mode sends the first day of the month. Week mode
     * needs a filled week list, or the adapter lookup has no entry.
     */
    private BehaviorAlarmDTO buildAlarmDTO() {
        BehaviorAlarmDTO alarmDTO = new BehaviorAlarmDTO();
        if (dimensionType == 1) {
            alarmDTO.setEntId(PreferUtils.getEntId());
        } else {
            alarmDTO.setYmDriverId(personId);
        }
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            alarmDTO.setType(DrivingBehaviorDateType.DAY.getValue());
            alarmDTO.setDailyTime(DrivingBehaviorDateUtil.generateDate(currentCalendar.year, currentCalendar.month, currentCalendar.day));
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            alarmDTO.setType(DrivingBehaviorDateType.WEEK.getValue());
            WeekDateVO weekDateVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            alarmDTO.setWeeklyFromTime(weekDateVO.getWeekStartDate());
            alarmDTO.setWeekToTime(weekDateVO.getWeekEndDate());
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            alarmDTO.setType(DrivingBehaviorDateType.MONTH.getValue());
            // Month mode fixes the day at 1, so any bean in a month gives the same monthly
            // request.
            alarmDTO.setMonthlyTime(DrivingBehaviorDateUtil.generateDate(currentCalendar.year, currentCalendar.month, 1));
        }
        return alarmDTO;
    }

    /**
     * Builds the same date fields as buildAlarmDTO but always uses the ent id, since rankings only
     * load for dimension 1, and asks for the first page.
     */
    private DrivingBehaviorRankingDTO buildRankingDTO() {
        DrivingBehaviorRankingDTO rankingDTO = new DrivingBehaviorRankingDTO();
        rankingDTO.setEntId(PreferUtils.getEntId());
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            rankingDTO.setType(DrivingBehaviorDateType.DAY.getValue());
            rankingDTO.setDailyTime(DrivingBehaviorDateUtil.generateDate(currentCalendar.year, currentCalendar.month, currentCalendar.day));
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            rankingDTO.setType(DrivingBehaviorDateType.WEEK.getValue());
            WeekDateVO weekDateVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            rankingDTO.setWeeklyFromTime(weekDateVO.getWeekStartDate());
            rankingDTO.setWeekToTime(weekDateVO.getWeekEndDate());
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            rankingDTO.setType(DrivingBehaviorDateType.MONTH.getValue());
            rankingDTO.setMonthlyTime(DrivingBehaviorDateUtil.generateDate(currentCalendar.year, currentCalendar.month, 1));
        }
        rankingDTO.setPageIndex(1);
        // one more than shown, to tell whether a "show all" entry is needed
        rankingDTO.setPageSize(11);
        return rankingDTO;
    }

    /**
     * The alarm counts load for every dimension; the ranking loads only for dimension 1, which is
     * the only layout that shows it.
     */
    private void refreshData() {
        loadAlarmData();
        if (dimensionType == 1) {
            loadRankingData();
        }
    }

    /**
     * Both endpoints share one callback. Success fills the panel through showAlarmData, and
     * failure shows the message and swaps to the blank layout.
     */
    private void loadAlarmData() {
        MegatronCallback<BehaviorAlarmVO> callback = new MegatronCallback<BehaviorAlarmVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BehaviorAlarmVO> result) {
                BehaviorAlarmVO alarmVO = result.getData();
                showAlarmData(alarmVO);
            }

            @Override
            public void onFailure(TormevikBase<BehaviorAlarmVO> result) {
                showMessage(result.getMessage());
                infoLayout.setVisibility(View.GONE);
                blankLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // Clearing firstLoad first means the dismiss runs at most once, even though every
                // later refresh reaches this callback.
                if (firstLoad) {
                    firstLoad = false;
                    getLoadDialog().dismiss();
                }
            }
        };
        // Dimension 1 asks driverBehaviorDashboard; any other dimension asks queryTimes. Both get
        // the same DTO shape.
        if (dimensionType == 1) {
            //加载驾驶行为指标数量统计
            RetrofitManager.createCarService()
                    .driverBehaviorDashboard(buildAlarmDTO())
                    .enqueue(callback);
        } else {
            RetrofitManager.createCarService()
                    .queryTimes(buildAlarmDTO())
                    .enqueue(callback);
        }
    }

    /**
     * Null data is treated like a failure and shows the blank layout. Otherwise the four category
     * counts and the deadline are shown, plus either the driver counts (dimension 1) or the total
     * count.
     */
    private void showAlarmData(BehaviorAlarmVO behaviorAlarmVO) {
        if (behaviorAlarmVO != null) {
            infoLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            badAlarmNumText.setText(String.valueOf(behaviorAlarmVO.getBadDrivingHabitsNum()));
            safeAlarmNumText.setText(String.valueOf(behaviorAlarmVO.getActiveSafetyNum()));
            speedAlarmNumText.setText(String.valueOf(behaviorAlarmVO.getSpeedDependentNum()));
            otherNumText.setText(String.valueOf(behaviorAlarmVO.getOtherNum()));
            deadTimeText.setText(String.format("统计时间截止：%s", behaviorAlarmVO.getDeadline()));
            if (dimensionType == 1) {
                alarmDriverNumText.setText(String.valueOf(behaviorAlarmVO.getAlarmDriverNum()));
                totalDriverNumText.setText(String.valueOf(behaviorAlarmVO.getTotalDriverNum()));
            } else {
                totalAlarmNumText.setText(String.valueOf(behaviorAlarmVO.getTotalNum()));
            }
        } else {
            infoLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On failure the whole ranking section is hidden, not just emptied, so stale rows from an
     * earlier date cannot stay visible.
     */
    private void loadRankingData() {
        MegatronCallback<List<DrivingBehaviorRankingVO>> callback = new MegatronCallback<List<DrivingBehaviorRankingVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorRankingVO>> result) {
                List<DrivingBehaviorRankingVO> rankingList = result.getData();
                showRankingList(rankingList);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorRankingVO>> result) {
                showMessage(result.getMessage());
                personListLayout.setVisibility(View.GONE);
            }
        };
        //统计驾驶行为人员榜单数据
        RetrofitManager.createCarService()
                .rankingStatistics(buildRankingDTO())
                .enqueue(callback);
    }

    /**
     * Shows at most ten rows. With 11 results (the requested page size) the first 10 are kept and
     * both "show all" links appear; with 10 or fewer all rows are shown and the links are hidden.
     * An empty or null list hides the section.
     */
    private void showRankingList(List<DrivingBehaviorRankingVO> rankingVOList) {
        if (ListUtil.isNotNullList(rankingVOList)) {
            personListLayout.setVisibility(View.VISIBLE);
            // The adapter's own list is cleared and refilled, so the notify call below sees the
            // new rows.
            rankingList.clear();
            if (rankingVOList.size() > 10) {
                showAllText.setVisibility(View.VISIBLE);
                showAllPersonText.setVisibility(View.VISIBLE);
                rankingList.addAll(rankingVOList.subList(0, 10));
            } else {
                showAllText.setVisibility(View.GONE);
                showAllPersonText.setVisibility(View.GONE);
                rankingList.addAll(rankingVOList);
            }
            rankingAdapter.notifyDataSetChanged();
        } else {
            personListLayout.setVisibility(View.GONE);
        }
    }


}
