/*
 * Shows driving-behavior alarm counts for a chosen day, week or month. In dimension 1 it queries
 * by the stored ent id and also shows a ranking of drivers; otherwise it queries for the one
 * person named by the launching intent. A mode field and a selected CalendarBean drive everything:
 * refreshDate updates the header, rebuilds the week grid in week mode and calls refreshData, which
 * starts the statistics request and, in dimension 1, the ranking request. buildAlarmDTO and
 * buildRankingDTO read the current mode, selectedBean and week selection at call time, so those
 * must be set first. Callbacks fill the count views and the ranking list, and taps open other
 * screens with a freshly built DTO.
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
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorRankingVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.WeekDateVO;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DrivingBehaviorRankingAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.WeekCycleAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Relies on the activity reference, getLoadDialog() and showMessage() from CommonActivity, none of
 * which are declared here.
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
    private TextView otherAlarmNumText;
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
    private TextView totalAlarmDriverNumText;
    private TextView showAllText;
    private RecyclerView personListView;
    private TextView showAllPersonText;
    private LinearLayout personListInfoLayout;

    /**
     * Holds one of the three CalendarMode values. It starts in day mode and is changed only by
     * CalendarModeClickListener, which then reloads the calendar and the data.
     */
    private int calendarMode = CalendarMode.DAY_MODE.getMode();
    private CalendarBean selectedBean = CalendarUtil.getTodayCalendarBean();    //当前选中的日
    private WeekCycleAdapter weekCycleAdapter;
    /**
     * Backing list for the week grid. refreshDate clears and refills this same instance in place
     * and then notifies weekCycleAdapter, which was handed this list in initWeekRecycler.
     */
    private List<WeekDateVO> weekDates;
    private DrivingBehaviorRankingAdapter rankingAdapter;
    /**
     * Backing list for the ranking rows, mutated in place by showRankingList. It holds at most ten
     * entries.
     */
    private List<DrivingBehaviorRankingVO> rankingList;
    /**
     * Stays true until the first statistics call finishes, so the loading dialog opened in
     * initViews is dismissed once and later refreshes run without it.
     */
    private boolean firstLoad = true;
    /**
     * Taken from the intent, with 1 as the default. Value 1 queries by the stored ent id, shows
     * driver counts and loads the ranking; any other value queries by personId and shows only the
     * total alarm count.
     */
    private int dimensionType;
    /**
     * Used only when dimensionType is not 1. It is null if the intent carries no such extra.
     */
    private String personId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_behavior);
        // Order matters: views must be found before initViews touches them. bindListener must run
        // after initViews because it registers listeners on weekCycleAdapter and rankingAdapter,
        // which initViews creates.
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
        otherAlarmNumText = findViewById(R.id.tvOtherAlarmNum);
        showDetailsText = findViewById(R.id.tvShowDetails);
        infoLayout = findViewById(R.id.lltInfo);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        badAlarmLayout = findViewById(R.id.lltBadAlarm);
        safeAlarmLayout = findViewById(R.id.lltSafeAlarm);
        speedAlarmLayout = findViewById(R.id.lltSpeedAlarm);
        otherAlarmLayout = findViewById(R.id.lltOtherAlarm);
        driverAlarmNumLayout = findViewById(R.id.lltDriverAlarmNum);
        totalHintText = findViewById(R.id.tvTotalHint);
        totalDriverHintText = findViewById(R.id.tvTotalDriverHint);
        alarmDriverNumText = findViewById(R.id.tvAlarmDriverNum);
        totalAlarmDriverNumText = findViewById(R.id.tvTotalAlarmDriverNum);
        showAllText = findViewById(R.id.tvShowAll);
        personListView = findViewById(R.id.rcyPersonList);
        showAllPersonText = findViewById(R.id.tvShowAllPerson);
        personListInfoLayout = findViewById(R.id.lltPersonListInfo);
    }

    private void initViews() {
        titleText.setText("驾驶行为");

        dimensionType = getIntent().getIntExtra("dimensionalityType", 1);
        personId = getIntent().getStringExtra("personId");

        // These show/hide choices match what showStatistics fills in: the alarm-driver and
        // total-driver counts in dimension 1, and the total alarm number otherwise.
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

        // The buttons, calendar and both lists are set up before the first refreshDate, because
        // refreshDate and the DTO builders use weekCycleAdapter, weekDates and rankingList.
        updateModeButtons();
        initCalendar();
        initWeekRecycler();
        initRankingRecycler();

        // The dialog is closed only by loadStatistics' onFinish on the first load.
        getLoadDialog().show();
        refreshDate(selectedBean);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        calendarPagerView.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean calendarBean) {
                // Tapping a cell makes that bean the selection and reloads. In week mode this also
                // rebuilds the week grid for the bean's month.
                refreshDate(calendarBean);
            }
        });

        CalendarModeClickListener calendarModeClickListener = new CalendarModeClickListener();
        dayButton.setOnClickListener(calendarModeClickListener);
        weekButton.setOnClickListener(calendarModeClickListener);
        monthButton.setOnClickListener(calendarModeClickListener);

        weekCycleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Picking a week changes only the week index, not selectedBean. The header
                // switches to that week's description, and refreshData builds its DTO from the
                // newly selected week.
                weekCycleAdapter.setCurrentIndex(position);
                weekCycleAdapter.notifyDataSetChanged();
                updateReturnButtonVisibility();
                showWeekCycleDescribe(position);
                refreshData();
            }
        });
        returnCurrentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to today also calls initCalendar, so the pager is reinitialised around
                // the new bean with a fresh adapter rather than only reloading the data.
                selectedBean = CalendarUtil.getTodayCalendarBean();
                initCalendar();
                refreshDate(selectedBean);
            }
        });
        showDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every navigation builds a new DTO at tap time, so it carries the current mode,
                // date and week selection.
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In dimension 1 the summary block opens the driver list; otherwise it opens the
                // same details screen as showDetailsText.
                if (dimensionType == 1) {
                    // 跳转到司机维度
                    AppRouterTool.goToDrivingBehaviorDriverActivity(activity, buildAlarmDTO());
                } else {
                    // 跳转到行为详情页
                    AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), dimensionType, buildAlarmDTO());
                }
            }
        });
        badAlarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.BAD.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        safeAlarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.SAFE.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        speedAlarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.SPEED.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        otherAlarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.OTHER.getValue(), dimensionType, buildAlarmDTO());
            }
        });
        showAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both "show all" labels open the full ranking with the same DTO, which asks for
                // page 1 with 11 rows.
                AppRouterTool.goToDrivingBehaviorRankingActivity(activity, buildRankingDTO());
            }
        });
        showAllPersonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToDrivingBehaviorRankingActivity(activity, buildRankingDTO());
            }
        });
        rankingAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // A ranking row opens details for that driver. The DTO keeps the current period
                // and the ent id, gains the row's driver id and name, and is sent with dimension 2
                // instead of this screen's own dimension.
                DrivingBehaviorRankingVO rankingVO = rankingAdapter.getDataByPosition(position);
                BehaviorAlarmDTO alarmDTO = buildAlarmDTO();
                alarmDTO.setYmDriverId(rankingVO.getYmDriverId());
                alarmDTO.setPersonName(rankingVO.getYmDriverName());
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), 2, alarmDTO);
            }
        });
    }

    private void initCalendar() {
        calendarPagerView.init(selectedBean);
        calendarPagerView.setCalendarMode(calendarMode);
        calendarPagerView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parent, CalendarBean bean) {
                if (convertView == null) {
                    // The cell is inflated without a parent, and the pager reuses it when it
                    // passes it back as convertView.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_behavior_circle_calendar, null);
                }
                TextView tvText = convertView.findViewById(R.id.tvText);
                String dateText = bean.getShowTextFormMode(calendarMode);
                // In day mode the first "日" is removed from the mode text, so day cells show the
                // text without that character. Week and month text is shown as is.
                tvText.setText(calendarMode == CalendarMode.DAY_MODE.getMode() ? dateText.replaceFirst("日", "") : dateText);
                return convertView;
            }

            @Override
            public void onSelected(View view, CalendarBean bean, boolean isSelected) {
                QMUIRadiusImageView2 ivBg = view.findViewById(R.id.imvBg);
                TextView tvText = view.findViewById(R.id.tvText);
                // A selected cell gets a top-to-bottom two-color gradient with white text. An
                // unselected cell is tinted when isToday matches, which in week and month mode
                // means any cell in the current year and month.
                if (isSelected) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    drawable.setColors(new int[]{0xFFFBA757, 0xFFF66E2C});
                    ivBg.setBackgroundDrawable(drawable);
                    tvText.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    if (isToday(bean))      // 是今天日期
                    {
                        // The background is font_color_FF8549 at 0.15 alpha, with primary-colored
                        // text.
                        ivBg.setBackgroundColor(QMUIColorHelper.setColorAlpha(activity.getResources().getColor(R.color.font_color_FF8549), 0.15f));
                        tvText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    } else {
                        ivBg.setBackgroundResource(R.color.transparent);

                        // The remaining cells are transparent. isFutureDate greys those that fall
                        // after the system date, and the rest use black text.
                        if (isFutureDate(bean)) {
                            // 未来日期
                            tvText.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                        } else {
                            // 其它日期
                            tvText.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                        }
                    }
                }
            }
        });
    }

    private void initWeekRecycler() {
        weekDates = new ArrayList<>();
        weekCycleAdapter = new WeekCycleAdapter(activity);
        weekCycleAdapter.setDataList(weekDates);
        // A two-column grid of week ranges. Nested scrolling is off, so the grid does not scroll
        // on its own inside the page.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        weekRecyclerView.setAdapter(weekCycleAdapter);
        weekRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initRankingRecycler() {
        rankingList = new ArrayList<>();
        rankingAdapter = new DrivingBehaviorRankingAdapter(activity, true);
        rankingAdapter.setDataList(rankingList);
        // Like the week grid, the ranking list is laid out in full inside the page with nested
        // scrolling off.
        rankingAdapter.setIsOffset(false);
        personListView.setLayoutManager(new LinearLayoutManager(activity));
        personListView.setAdapter(rankingAdapter);
        personListView.setNestedScrollingEnabled(false);
    }

    /**
     * A null bean is ignored. The bean is stored as selectedBean before the return-link update and
     * the data load, because both read it.
     */
    private void refreshDate(CalendarBean bean) {
        if (bean == null) {
            return;
        }
        yearText.setText(bean.year + "年");
        String showText = bean.getParentShowTextFormMode(calendarMode);
        childText.setText(showText);

        this.selectedBean = bean;

        if (calendarMode == CalendarMode.WEEK_MODE.getMode())   // 如果为周模式
        {
            // The index is reset to 0 before the list is replaced and then moved to the week
            // findCurrentWeekIndex reports; if no week is flagged it stays 0. The header text set
            // just above is then overwritten with that week's description.
            weekCycleAdapter.setCurrentIndex(0);
            weekDates.clear();
            weekDates.addAll(DrivingBehaviorDateUtil.getWeekDateListByMonth(bean.year, bean.month));
            int curIdx = findCurrentWeekIndex();
            weekCycleAdapter.setCurrentIndex(curIdx);
            weekCycleAdapter.notifyDataSetChanged();
            showWeekCycleDescribe(curIdx);
        }
        updateReturnButtonVisibility();
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Statistics are always reloaded. The ranking is loaded only in dimension 1, the only
        // dimension whose ranking section is filled.
        loadStatistics();
        if (dimensionType == 1) {
            loadRanking();
        }
    }

    /**
     * 构建查询DTO
     */
    private BehaviorAlarmDTO buildAlarmDTO() {
        BehaviorAlarmDTO behaviorDTO = new BehaviorAlarmDTO();
        // Exactly one scope is set: the stored ent id in dimension 1, personId otherwise.
        if (dimensionType == 1) {
            behaviorDTO.setEntId(PreferUtils.getEntId());
        } else {
            behaviorDTO.setYmDriverId(personId);
        }
        // Day mode sends the selected day. Week mode sends the start and end of the week selected
        // in the grid, so weekDates must already be filled by refreshDate. Month mode sends day 1
        // of the selected month. If no mode matches, only the scope is set.
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            behaviorDTO.setType(DrivingBehaviorDateType.DAY.getValue());
            behaviorDTO.setDailyTime(DrivingBehaviorDateUtil.generateDate(selectedBean.year, selectedBean.month, selectedBean.day));
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            behaviorDTO.setType(DrivingBehaviorDateType.WEEK.getValue());
            WeekDateVO weekVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            behaviorDTO.setWeeklyFromTime(weekVO.getWeekStartDate());
            behaviorDTO.setWeekToTime(weekVO.getWeekEndDate());
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            behaviorDTO.setType(DrivingBehaviorDateType.MONTH.getValue());
            behaviorDTO.setMonthlyTime(DrivingBehaviorDateUtil.generateDate(selectedBean.year, selectedBean.month, 1));
        }

        return behaviorDTO;
    }

    /**
     * 构建排行DTO
     */
    private DrivingBehaviorRankingDTO buildRankingDTO() {
        DrivingBehaviorRankingDTO rankingDTO = new DrivingBehaviorRankingDTO();
        // The ranking is always scoped by the stored ent id; it is built only from dimension-1
        // paths and the ranking taps.
        rankingDTO.setEntId(PreferUtils.getEntId());
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            rankingDTO.setType(DrivingBehaviorDateType.DAY.getValue());
            rankingDTO.setDailyTime(DrivingBehaviorDateUtil.generateDate(selectedBean.year, selectedBean.month, selectedBean.day));
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            rankingDTO.setType(DrivingBehaviorDateType.WEEK.getValue());
            WeekDateVO weekVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            rankingDTO.setWeeklyFromTime(weekVO.getWeekStartDate());
            rankingDTO.setWeekToTime(weekVO.getWeekEndDate());
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            rankingDTO.setType(DrivingBehaviorDateType.MONTH.getValue());
            rankingDTO.setMonthlyTime(DrivingBehaviorDateUtil.generateDate(selectedBean.year, selectedBean.month, 1));
        }
        // Requesting 11 rows lets showRankingList show ten and treat an eleventh row as the sign
        // that more exist, without a separate count.
        rankingDTO.setPageIndex(1);
        rankingDTO.setPageSize(11);
        return rankingDTO;
    }

    /**
     * 加载统计数据
     */
    private void loadStatistics() {
        // On success the data, possibly null, goes to showStatistics. On failure the server
        // message is shown and the screen switches to the blank view.
        MegatronCallback<BehaviorAlarmVO> callback = new MegatronCallback<BehaviorAlarmVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BehaviorAlarmVO> tormevikBase) {
                BehaviorAlarmVO alarmVO = tormevikBase.getData();
                showStatistics(alarmVO);
            }

            @Override
            public void onFailure(TormevikBase<BehaviorAlarmVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                infoLayout.setVisibility(View.GONE);
                blankLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                if (firstLoad) {
                    firstLoad = false;
                    getLoadDialog().dismiss();
                }
            }
        };
        // Dimension 1 calls driverBehaviorDashboard and other dimensions call queryTimes. Both
        // take the same DTO and report to the same callback.
        if (dimensionType == 1) {
            RetrofitManager.createCarService().driverBehaviorDashboard(buildAlarmDTO()).enqueue(callback);
        } else {
            RetrofitManager.createCarService().queryTimes(buildAlarmDTO()).enqueue(callback);
        }
    }

    /**
     * 加载排行榜数据
     */
    private void loadRanking() {
        // There is no onFinish here, so closing the loading dialog depends only on the statistics
        // call. A failure hides the whole ranking section.
        MegatronCallback<List<DrivingBehaviorRankingVO>> callback = new MegatronCallback<List<DrivingBehaviorRankingVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorRankingVO>> tormevikBase) {
                List<DrivingBehaviorRankingVO> rankingVOList = tormevikBase.getData();
                showRankingList(rankingVOList);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorRankingVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                personListInfoLayout.setVisibility(View.GONE);
            }
        };
        RetrofitManager.createCarService().rankingStatistics(buildRankingDTO()).enqueue(callback);
    }

    /**
     * Returns getWeekNum of the first week flagged isIntoByCurrent, or 0 if none is flagged.
     * refreshDate uses this week number directly as the adapter position.
     */
    private int findCurrentWeekIndex() {
        int index = 0;
        for (WeekDateVO weekDateVO : weekDates) {
            if (weekDateVO.isIntoByCurrent()) {
                index = weekDateVO.getWeekNum();
                break;
            }
        }
        return index;
    }

    private boolean isFutureDate(CalendarBean bean) {
        // The Date constructor takes the year minus 1900 and a zero-based month, so month 3
        // becomes index 2. Both sides are formatted as fixed-width, zero-padded yyyy-MM-dd, so
        // string order matches date order. Only strictly later dates count as future; today is
        // not.
        Date beanDate = new Date(bean.year - 1900, bean.month - 1, bean.day);
        String beanStr = DateUtil.convertDateFormat(beanDate, "yyyy-MM-dd");
        String dateStr = DateUtil.getSYSData("yyyy-MM-dd");
        return beanStr.compareTo(dateStr) > 0;
    }

    private boolean isToday(CalendarBean bean) {
        Calendar calendar = Calendar.getInstance();
        // Day mode needs the year, month and day to match; Calendar.MONTH is zero-based, hence the
        // +1. Week and month modes compare only year and month. Any other mode returns false.
        if (calendarMode == CalendarMode.DAY_MODE.getMode())        // 如果当前天模式
        {
            return bean.year == calendar.get(Calendar.YEAR)
                    && bean.month == calendar.get(Calendar.MONTH) + 1
                    && bean.day == calendar.get(Calendar.DAY_OF_MONTH);
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode() || calendarMode == CalendarMode.MONTH_MODE.getMode())  // 如果是周、月模式
        {
            return bean.year == calendar.get(Calendar.YEAR) && bean.month == calendar.get(Calendar.MONTH) + 1;
        }
        return false;
    }

    private boolean isCurrentWeekSelected() {
        boolean result = false;
        // Returns false while the week list is null or empty. Otherwise it passes the selected
        // week's start and end to DrivingBehaviorDateUtil.isIntoWeekCycleByCurrent.
        if (ListUtil.isNotNullList(weekDates)) {
            WeekDateVO weekDateVO = weekCycleAdapter.getDataByPosition(weekCycleAdapter.getCurrentIndex());
            result = DrivingBehaviorDateUtil.isIntoWeekCycleByCurrent(weekDateVO.getWeekStartDate(), weekDateVO.getWeekEndDate());
        }
        return result;
    }

    /**
     * The return link is hidden when the selection is already current: the same date in day mode,
     * the same month in month mode, and in week mode the same month plus a selected week that
     * passes isCurrentWeekSelected.
     */
    private void updateReturnButtonVisibility() {
        boolean isReturnButtonShow;
        if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            // 如果是当前周，则不显示 返回今天 按钮
            isReturnButtonShow = isToday(selectedBean) && isCurrentWeekSelected();
        } else {
            // 如果不是当前日，则显示 返回今天 按钮
            isReturnButtonShow = isToday(selectedBean);
        }
        // INVISIBLE rather than GONE keeps the link's layout space while it is hidden.
        returnCurrentText.setVisibility(isReturnButtonShow ? View.INVISIBLE : View.VISIBLE);
    }

    private void showWeekCycleDescribe(int position) {
        // position must be a valid index into weekDates. The week's description replaces the
        // header's child text.
        WeekDateVO weekDateVO = weekDates.get(position);
        String showText = weekDateVO.getWeekCycleDescribe();
        childText.setText(showText);
    }

    private void showStatistics(BehaviorAlarmVO statisticsVO) {
        // Null data switches to the blank view instead of showing zeros. Counts are printed with
        // String.valueOf, and the deadline is inserted into the "统计时间截止" label.
        if (statisticsVO != null) {
            infoLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);

            badAlarmNumText.setText(String.valueOf(statisticsVO.getBadDrivingHabitsNum()));
            safeAlarmNumText.setText(String.valueOf(statisticsVO.getActiveSafetyNum()));
            speedAlarmNumText.setText(String.valueOf(statisticsVO.getSpeedDependentNum()));
            otherAlarmNumText.setText(String.valueOf(statisticsVO.getOtherNum()));
            deadTimeText.setText(String.format("统计时间截止：%s", statisticsVO.getDeadline()));

            // Only the counts made visible for this dimension in initViews are filled.
            if (dimensionType == 1) {
                alarmDriverNumText.setText(String.valueOf(statisticsVO.getAlarmDriverNum()));
                totalAlarmDriverNumText.setText(String.valueOf(statisticsVO.getTotalDriverNum()));
            } else {
                totalAlarmNumText.setText(String.valueOf(statisticsVO.getTotalNum()));
            }
        } else {
            infoLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showRankingList(List<DrivingBehaviorRankingVO> list) {
        if (ListUtil.isNotNullList(list)) {
            personListInfoLayout.setVisibility(View.VISIBLE);
            rankingList.clear();

            // For example, 11 returned rows show the first 10 plus both "show all" links, while 7
            // rows show all 7 with the links hidden.
            if (list.size() > 10) {
                showAllText.setVisibility(View.VISIBLE);
                showAllPersonText.setVisibility(View.VISIBLE);
                rankingList.addAll(list.subList(0, 10));
            } else {
                showAllText.setVisibility(View.GONE);
                showAllPersonText.setVisibility(View.GONE);
                rankingList.addAll(list);
            }
            rankingAdapter.notifyDataSetChanged();
        } else {
            // An empty or null result hides the section but leaves the previous rows in
            // rankingList unchanged.
            personListInfoLayout.setVisibility(View.GONE);
        }
    }

    private void updateModeButtons() {
        // When calendarMode is one of the three modes, exactly one button is styled as selected.
        updateButtonStyle(dayButton, calendarMode == CalendarMode.DAY_MODE.getMode());
        updateButtonStyle(weekButton, calendarMode == CalendarMode.WEEK_MODE.getMode());
        updateButtonStyle(monthButton, calendarMode == CalendarMode.MONTH_MODE.getMode());
    }

    private void updateButtonStyle(QMUIRoundButton btn, boolean isSelected) {
        // A selected button gets a white background with bold black text; the others get a
        // transparent background with normal-weight text.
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
     * One listener serves all three buttons and picks the mode by view id. An unknown id keeps the
     * current mode but still restyles, reinitialises and reloads.
     */
    private class CalendarModeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnDay) {
                calendarMode = CalendarMode.DAY_MODE.getMode();
            } else if (v.getId() == R.id.btnWeek) {
                calendarMode = CalendarMode.WEEK_MODE.getMode();
            } else if (v.getId() == R.id.btnMonth) {
                calendarMode = CalendarMode.MONTH_MODE.getMode();
            }
            updateModeButtons();
            // The new mode is pushed into the pager, which is reinitialised around the same
            // selectedBean and scrolled to the middle. refreshDate then reloads the header, the
            // weeks and the data for that mode.
            calendarPagerView.setCalendarMode(calendarMode);
            calendarPagerView.init(selectedBean);
            calendarPagerView.scrollToMiddle();
            refreshDate(selectedBean);
        }
    }
}
