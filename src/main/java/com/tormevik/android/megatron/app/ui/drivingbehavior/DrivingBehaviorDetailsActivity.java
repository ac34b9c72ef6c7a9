/*
 * Shows driving-behaviour warnings for one period, split into five category pages, with a count
 * for each category. One mutable query object taken from the launching intent holds the date range
 * and filters. The date arrows, the period pickers and the day/week/month menu all edit that
 * object in place. After each edit the code runs the same three steps: redraw the date labels,
 * push the query into every page fragment, and re-request the counts. Pages load lazily through
 * per-tab flags that are reset on each query change. The tab strip, the pager and the count radio
 * buttons are kept on the same index.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.CompatPopup;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.drivingbehavior.WeekDateVO;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.dialog.SelectDayDateDialog;
import com.tormevik.android.megatron.app.ui.drivingbehavior.dialog.SelectMonthDateDialog;
import com.tormevik.android.megatron.app.ui.drivingbehavior.dialog.SelectWeekDateDialog;
import com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.BehaviorDetailsFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.util.DrivingBehaviorDateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 驾驶行为详情
 */
public class DrivingBehaviorDetailsActivity extends CommonFragmentActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private LinearLayout titleLayout;//标题布局
    private Button dateTypeButton;//日期类型按钮
    private TextView lastDateView;//上一日
    private TextView dateView;//日期
    private TextView relativeDateView;//相对日期
    private ImageView dateSelectImage;//展开按钮
    private RelativeLayout dateSelectLayout;//日期选择布局
    private TextView nextDateView;//下一日
    private CommonTabLayout tabLayout;//预警TAB
    private ViewPager viewPager;//列表
    private RadioButton totalRadio;//总预警
    private RadioButton badRadio;//不良驾驶习惯
    private RadioButton safeRadio;//积极安全驾驶
    private RadioButton speedRadio;//速度依赖预警
    private RadioButton otherRadio;//其他预警
    private RadioGroup radioGroup;//预警分类RG

    /**
     * Fragments in tab order; a list index is also the tab index, the pager item and the tabLoaded
     * slot.
     */
    private List<Fragment> fragments;//用于存放标签对应的Fragment
    /**
     * One flag per page, telling whether that page has loaded since the query last changed; its
     * length of five must match the fragment and tab lists.
     */
    private boolean[] tabLoaded = new boolean[]{false, false, false, false, false};//各标签是否已加载

    private CompatPopup changeTypePopup;//"日、周、月"菜单

    /**
     * Read from the intent, defaulting to 1. A value of 2 adds the person name to the title; 1
     * selects the dashboard endpoint, and anything else selects the per-person endpoint.
     */
    private int dimensionalityType; //维度 个人、团队
    private int initialTab; //初始标签
    /**
     * Shared, mutable query: date fields, type and ids are changed here in place and then handed
     * to the fragments and to the network calls. It may be null, and then the date and load
     * methods do nothing.
     */
    private BehaviorAlarmDTO alarmDto; //预警查询条件
    /**
     * Holds a CalendarMode.getMode() value; it decides which date fields of alarmDto are read and
     * shifted.
     */
    private int calendarMode;//日期类型  日、星期、月

    /**
     * Views are bound first because initData writes to them. Listeners are attached last, so the
     * first page selection made in initData does not pass through the page listener;
     * setupViewPager handles that first selection itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_behavior_details);
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        // The bar is made transparent, so content is drawn under the status bar;
        // applyStatusBarMargin makes room for it.
        ImmersionBarUtil.setTransparentBar(activity);
    }

    // ==================== 初始化 ====================

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleLayout = (LinearLayout) findViewById(R.id.lltTitle);
        dateTypeButton = (Button) findViewById(R.id.btnDateType);
        lastDateView = (TextView) findViewById(R.id.tvLastDate);
        dateView = (TextView) findViewById(R.id.tvChildDate);
        relativeDateView = (TextView) findViewById(R.id.tvParentDate);
        dateSelectImage = (ImageView) findViewById(R.id.imvDateSelect);
        dateSelectLayout = (RelativeLayout) findViewById(R.id.rltSelectDate);
        nextDateView = (TextView) findViewById(R.id.tvNextDate);
        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        totalRadio = (RadioButton) findViewById(R.id.rbTotalNum);
        badRadio = (RadioButton) findViewById(R.id.rbBadNum);
        safeRadio = (RadioButton) findViewById(R.id.rbSafeNum);
        speedRadio = (RadioButton) findViewById(R.id.rbSpeedNum);
        otherRadio = (RadioButton) findViewById(R.id.rbOtherNum);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
    }

    private void initData() {
        // Defaults to 1 when the extra is missing. The DTO may be absent; every later step then
        // either checks for null or only uses the fields the DTO has.
        dimensionalityType = getIntent().getIntExtra("dimensionalityType", 1);
        alarmDto = (BehaviorAlarmDTO) getIntent().getSerializableExtra("alarmDTO");
        this.initCalendarMode();

        // This value is used directly as a page index, so it must fall in 0..4; otherwise the
        // fragment lookup fails and no radio button is checked.
        initialTab = getIntent().getIntExtra("type", BehaviorAlarmType.ALL.getValue());

        // The title is built before loadStatistics runs, because loadStatistics clears personName
        // on the same DTO.
        if (dimensionalityType == 2) {
            titleView.setText(String.format("%s的驾驶行为", alarmDto != null ? alarmDto.getPersonName() : ""));
        } else {
            titleView.setText("驾驶行为");
        }

        // The button and arrow texts come before the date label, since both rest on the
        // calendarMode that initCalendarMode set just above.
        updateDateTypeTexts();
        updateDateLabel();
        applyStatusBarMargin();

        setupViewPager();
        loadStatistics();
    }

    /**
     * Maps the DTO's period type to a calendar mode. MONTH and WEEK map to their own modes; any
     * other type, or a missing DTO, falls back to day mode.
     */
    private void initCalendarMode() {
        if(this.alarmDto != null){
            DrivingBehaviorDateType dateType = DrivingBehaviorDateType.getEnumForId(this.alarmDto.getType());
            switch (dateType){
                case MONTH:
                    calendarMode = com.tormevik.android.megatron.app.bean.examine.CalendarMode.MONTH_MODE.getMode();
                    break;
                case WEEK:
                    calendarMode = com.tormevik.android.megatron.app.bean.examine.CalendarMode.WEEK_MODE.getMode();
                    break;
                default:
                    calendarMode = com.tormevik.android.megatron.app.bean.examine.CalendarMode.DAY_MODE.getMode();
                    break;
            }
        }else{
            calendarMode = com.tormevik.android.megatron.app.bean.examine.CalendarMode.DAY_MODE.getMode();
        }
    }

    /**
     * Moves the title row down by the status bar height, so it is not hidden under the transparent
     * bar. The cast means the title layout's parent must be a LinearLayout.
     */
    private void applyStatusBarMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
    }

    // ==================== ViewPager配置 ====================

    private void setupViewPager() {
        fragments = createFragments();
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so all five fragments stay alive and each keeps its
        // loaded list while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setTabData(createTabEntities());
        // The pager listener is not attached yet at this point, so the radio check and the page
        // load below are done by hand for the first page.
        viewPager.setCurrentItem(initialTab);

        checkRadioForTab(initialTab);
        loadTabData(initialTab);
    }

    /**
     * Builds the five pages in ALL, BAD, SAFE, SPEED, OTHER order, each bound to its category, the
     * dimension and the current query. This order must match createTabEntities and the radio ids
     * mapped in bindListeners.
     */
    private List<Fragment> createFragments() {
        List<Fragment> result = new ArrayList<>();
        result.add(com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.BehaviorDetailsFragment
                .newInstance(BehaviorAlarmType.ALL.getValue(), dimensionalityType, alarmDto));
        result.add(com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.BehaviorDetailsFragment
                .newInstance(BehaviorAlarmType.BAD.getValue(), dimensionalityType, alarmDto));
        result.add(com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.BehaviorDetailsFragment
                .newInstance(BehaviorAlarmType.SAFE.getValue(), dimensionalityType, alarmDto));
        result.add(com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.BehaviorDetailsFragment
                .newInstance(BehaviorAlarmType.SPEED.getValue(), dimensionalityType, alarmDto));
        result.add(com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.BehaviorDetailsFragment
                .newInstance(BehaviorAlarmType.OTHER.getValue(), dimensionalityType, alarmDto));
        return result;
    }

    /**
     * Tab titles in the same order as createFragments.
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        entities.add(new CommonTabEntity(BehaviorAlarmType.ALL.getStrValue()));
        entities.add(new CommonTabEntity(BehaviorAlarmType.BAD.getStrValue()));
        entities.add(new CommonTabEntity(BehaviorAlarmType.SAFE.getStrValue()));
        entities.add(new CommonTabEntity(BehaviorAlarmType.SPEED.getStrValue()));
        entities.add(new CommonTabEntity(BehaviorAlarmType.OTHER.getStrValue()));
        return entities;
    }

    // ==================== 日期处理 ====================

    private String addDays(String dateStr, int days) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(dateStr, "yyyy-MM-dd"));
        calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.get(java.util.Calendar.DAY_OF_MONTH) + days);
        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * Works the same way as addDays, but on the zero-based month field. Month index 11 plus 1
     * normalises to index 0 of the next year.
     */
    private String addMonths(String dateStr, int months) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(dateStr, "yyyy-MM-dd"));
        calendar.set(java.util.Calendar.MONTH, calendar.get(java.util.Calendar.MONTH) + months);
        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * Returns the date field that the current mode uses, or null when calendarMode matches none of
     * the three modes.
     */
    private String getCurrentDateString() {
        if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.DAY_MODE.getMode()) {
            return alarmDto.getDailyTime();
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.WEEK_MODE.getMode()) {
            return alarmDto.getWeeklyFromTime();
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.MONTH_MODE.getMode()) {
            return alarmDto.getMonthlyTime();
        }
        return null;
    }

    /**
     * Sets the relative label for day mode. The checks run from today outward, and any other day
     * falls back to the Chinese weekday name that TimeUtils gives for that timestamp.
     */
    private void updateRelativeDayLabel() {
        java.util.Calendar dateCalendar = java.util.Calendar.getInstance();
        String dateStr = alarmDto.getDailyTime();
        Date date = DateUtil.strToDate(dateStr, "yyyy-MM-dd");
        dateCalendar.setTime(date);
        long dateInMillis = dateCalendar.getTimeInMillis();

        relativeDateView.setVisibility(View.VISIBLE);
        if (DateUtil.isToday(dateInMillis)) {
            relativeDateView.setText("今天");
        } else if (DateUtil.isYesterday(dateInMillis)) {
            relativeDateView.setText("昨天");
        } else if (DateUtil.isBeforeYesterday(dateInMillis)) {
            relativeDateView.setText("前天");
        } else if (DateUtil.isTomorrow(dateInMillis)) {
            relativeDateView.setText("明天");
        } else if (DateUtil.isAfterTomorrow(dateInMillis)) {
            relativeDateView.setText("后天");
        } else {
            relativeDateView.setText(TimeUtils.getChineseWeek(dateInMillis));
        }
    }

    /**
     * Month mode shows "本月" only when both the year and the month equal the current ones.
     * Otherwise the label is hidden and cleared, so no text is left over from an earlier mode.
     */
    private void updateMonthLabel() {
        java.util.Calendar dateCalendar = java.util.Calendar.getInstance();
        String monthlyTime = alarmDto.getMonthlyTime();
        Date date = DateUtil.strToDate(monthlyTime, "yyyy-MM-dd");
        dateCalendar.setTime(date);

        java.util.Calendar compareCalendar = java.util.Calendar.getInstance();
        if (dateCalendar.get(java.util.Calendar.YEAR) == compareCalendar.get(java.util.Calendar.YEAR)
                && dateCalendar.get(java.util.Calendar.MONTH) == compareCalendar.get(java.util.Calendar.MONTH)) {
            relativeDateView.setVisibility(View.VISIBLE);
            relativeDateView.setText("本月");
        } else {
            relativeDateView.setVisibility(View.GONE);
            relativeDateView.setText(null);
        }
    }

    /**
     * Week mode tests the week's start date against the current week.
     */
    private void updateWeekLabel() {
        java.util.Calendar dateCalendar = java.util.Calendar.getInstance();
        String weeklyFromTime = alarmDto.getWeeklyFromTime();
        Date date = DateUtil.strToDate(weeklyFromTime, "yyyy-MM-dd");
        dateCalendar.setTime(date);

        relativeDateView.setVisibility(View.VISIBLE);
        if (DateUtil.isSameWeekWithToday(dateCalendar.getTime())) {
            relativeDateView.setText("本周");
        } else {
            // Calendar.MONTH is zero-based, so 1 is added: index 0 is shown as "1月".
            relativeDateView.setText(String.format("%s月", dateCalendar.get(java.util.Calendar.MONTH) + 1));
        }
    }

    /**
     * Sets the mode button and the arrow captions for the current mode. An unknown mode leaves the
     * earlier texts unchanged.
     */
    private void updateDateTypeTexts() {
        if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.DAY_MODE.getMode()) {
            dateTypeButton.setText("本日统计");
            lastDateView.setText("前一天");
            nextDateView.setText("后一天");
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.WEEK_MODE.getMode()) {
            dateTypeButton.setText("本周统计");
            lastDateView.setText("前一周");
            nextDateView.setText("后一周");
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.MONTH_MODE.getMode()) {
            dateTypeButton.setText("本月统计");
            lastDateView.setText("前一月");
            nextDateView.setText("后一月");
        }

    }

    // ==================== 数据加载 ====================

    private void loadStatistics() {
        if (alarmDto == null) {
            return;
        }
        // Both fields are cleared on the shared DTO, not on a copy, so the fragments that hold the
        // same object no longer see them either.
        alarmDto.setBehavioralClassification(null);
        alarmDto.setPersonName(null);
        MegatronCallback<BehaviorAlarmVO> callback = new MegatronCallback<BehaviorAlarmVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BehaviorAlarmVO> base) {
                BehaviorAlarmVO alarmVO = base.getData();
                showStatistics(alarmVO);
            }

            @Override
            public void onFailure(TormevikBase<BehaviorAlarmVO> errorInfo) {
                showMessage(errorInfo.getMessage());
            }
        };
        // Dimension 1 calls the dashboard endpoint with the driver id cleared. Any other value
        // calls the per-person endpoint with the enterprise id cleared.
        if (dimensionalityType == 1) {
            alarmDto.setYmDriverId(null);
            RetrofitManager.createCarService().driverBehaviorDashboard(alarmDto).enqueue(callback);
        } else {
            alarmDto.setEntId(null);
            RetrofitManager.createCarService().queryTimes(alarmDto).enqueue(callback);
        }
    }

    /**
     * Syncs the tab strip, then asks the page to refresh its list only on its first visit since
     * the last reset. The flag is set before the refresh, so the same page is not loaded twice.
     */
    private void loadTabData(int position) {
        tabLayout.setCurrentTab(position);
        Fragment fragment = fragments.get(position);
        if (!tabLoaded[position]) {
            tabLoaded[position] = true;
            if (fragment instanceof BehaviorDetailsFragment) {
                ((BehaviorDetailsFragment) fragment).refreshListView();
            }
        }
    }

    // ==================== UI更新 ====================

    private void refreshFragments(BehaviorAlarmDTO alarmDto) {
        Arrays.fill(tabLoaded, false);

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BehaviorDetailsFragment) {
                ((BehaviorDetailsFragment) fragment).refreshData(alarmDto);
            }
        }
        loadTabData(tabLayout.getCurrentTab());
    }

    /**
     * A null payload leaves the counts from the previous load on screen.
     */
    private void showStatistics(BehaviorAlarmVO alarmVO) {
        if (alarmVO != null) {
            totalRadio.setText(String.valueOf(alarmVO.getTotalNum()));
            badRadio.setText(String.valueOf(alarmVO.getBadDrivingHabitsNum()));
            safeRadio.setText(String.valueOf(alarmVO.getActiveSafetyNum()));
            speedRadio.setText(String.valueOf(alarmVO.getSpeedDependentNum()));
            otherRadio.setText(String.valueOf(alarmVO.getOtherNum()));
        }
    }

    /**
     * Draws the main date text for the current mode: MM.dd for a day, MM.dd-MM.dd for a week's
     * start and end, and yyyy年MM月 for a month. It then sets the relative label. A missing DTO
     * leaves the labels untouched.
     */
    private void updateDateLabel() {

        if (alarmDto == null) {
            return;
        }

        if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.DAY_MODE.getMode()) {
            dateView.setText(DateUtil.convertDateFormat(alarmDto.getDailyTime(), "yyyy-MM-dd", "MM.dd"));
            updateRelativeDayLabel();
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.WEEK_MODE.getMode()) {
            String beginTime = DateUtil.convertDateFormat(alarmDto.getWeeklyFromTime(), "yyyy-MM-dd", "MM.dd");
            String endTime = DateUtil.convertDateFormat(alarmDto.getWeekToTime(), "yyyy-MM-dd", "MM.dd");
            dateView.setText(String.format("%s-%s", beginTime, endTime));
            updateWeekLabel();
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.MONTH_MODE.getMode()) {
            dateView.setText(DateUtil.convertDateFormat(alarmDto.getMonthlyTime(), "yyyy-MM-dd", "yyyy年MM月"));
            updateMonthLabel();
        }
    }

    // ==================== 事件处理 ====================

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Selecting a tab only moves the pager. The pager's listener then syncs the radio buttons
        // and loads the page.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The page-change listener is where swipes, tab taps and radio taps all meet: it aligns
        // the tab strip and the radio buttons, then lazily loads the page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                checkRadioForTab(position);
                loadTabData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Maps each count button to its page index, 0 to 4. These indices must stay in the
        // createFragments order.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbTotalNum) {
                    tabLayout.setCurrentTab(0);
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.rbBadNum) {
                    tabLayout.setCurrentTab(1);
                    viewPager.setCurrentItem(1);
                } else if (checkedId == R.id.rbSafeNum) {
                    tabLayout.setCurrentTab(2);
                    viewPager.setCurrentItem(2);
                } else if (checkedId == R.id.rbSpeedNum) {
                    tabLayout.setCurrentTab(3);
                    viewPager.setCurrentItem(3);
                } else if (checkedId == R.id.rbOtherNum) {
                    tabLayout.setCurrentTab(4);
                    viewPager.setCurrentItem(4);
                }
            }
        });

        dateTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeMenu();
            }
        });

        lastDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToPrevious();
            }
        });

        nextDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToNext();
            }
        });

        dateSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Checks the radio button for a page index. An index outside 0..4 changes nothing.
     */
    private void checkRadioForTab(int position) {
        switch (position) {
            case 0:
                totalRadio.setChecked(true);
                break;
            case 1:
                badRadio.setChecked(true);
                break;
            case 2:
                safeRadio.setChecked(true);
                break;
            case 3:
                speedRadio.setChecked(true);
                break;
            case 4:
                otherRadio.setChecked(true);
                break;
        }
    }

    // ==================== 日期选择与切换 ====================

    private void showDayPicker() {
        new SelectDayDateDialog(activity, alarmDto.getDailyTime(), new SelectDayDateDialog.OnCheckedListener() {
            @Override
            public void onChecked(String dateStr) {
                alarmDto.setDailyTime(dateStr);
                updateDateLabel();
                refreshFragments(alarmDto);
                loadStatistics();
            }
        }).show();
    }

    /**
     * Same as the day picker, but for the month field.
     */
    private void showMonthPicker() {

        new SelectMonthDateDialog(activity, alarmDto.getMonthlyTime(),
                new SelectMonthDateDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(String dateStr) {
                        alarmDto.setMonthlyTime(dateStr);
                        updateDateLabel();
                        refreshFragments(alarmDto);
                        loadStatistics();
                    }
                }).show();
    }

    /**
     * A week pick sets both ends of the range at once, so the start and end always come from one
     * WeekDateVO.
     */
    private void showWeekPicker() {

        new SelectWeekDateDialog(activity, alarmDto.getWeeklyFromTime(),
                new SelectWeekDateDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(WeekDateVO weekDateVO) {
                        alarmDto.setWeeklyFromTime(weekDateVO.getWeekStartDate());
                        alarmDto.setWeekToTime(weekDateVO.getWeekEndDate());
                        updateDateLabel();
                        refreshFragments(alarmDto);
                        loadStatistics();
                    }
                }).show();
    }

    /**
     * Finds the week that contains the given date among the weeks the utility lists for that
     * date's month. The month is passed as 1..12, so 1 is added to the zero-based field. The first
     * matching week wins. If none matches, the week fields keep their values; switchMode has just
     * set them to null.
     */
    private void setWeekRangeByDate(String dateStr) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(dateStr, "yyyy-MM-dd"));
        List<WeekDateVO> weekDateList = DrivingBehaviorDateUtil.getWeekDateListByMonth(
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1);

        for (WeekDateVO weekDate : weekDateList) {
            if (DrivingBehaviorDateUtil.isIntoWeekCycleByTarget(calendar, weekDate.getWeekStartDate(), weekDate.getWeekEndDate())) {
                alarmDto.setWeeklyFromTime(weekDate.getWeekStartDate());
                alarmDto.setWeekToTime(weekDate.getWeekEndDate());
                break;
            }
        }
    }

    /**
     * Steps back one period. Week mode shifts both ends by 7 days, so the range keeps its length;
     * month mode uses lenient month arithmetic. Then the label, the pages and the counts are
     * refreshed in that order.
     */
    private void moveToPrevious() {

        if (alarmDto == null) {
            return;
        }

        if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.DAY_MODE
                .getMode()) {
            String dailyTime = addDays(alarmDto.getDailyTime(), -1);
            alarmDto.setDailyTime(dailyTime);
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.WEEK_MODE
                .getMode()) {
            String dailyTime = addDays(alarmDto.getWeeklyFromTime(), -7);
            String weekEndDateStr = addDays(alarmDto.getWeekToTime(), -7);
            alarmDto.setWeeklyFromTime(dailyTime);
            alarmDto.setWeekToTime(weekEndDateStr);
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.MONTH_MODE
                .getMode()) {
            String monthlyTime = addMonths(alarmDto.getMonthlyTime(), -1);
            alarmDto.setMonthlyTime(monthlyTime);
        }
        updateDateLabel();
        refreshFragments(alarmDto);
        loadStatistics();
    }

    /**
     * Mirror of moveToPrevious, stepping one period forward.
     */
    private void moveToNext() {

        if (alarmDto == null) {
            return;
        }

        if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.DAY_MODE
                .getMode()) {
            String dailyTime = addDays(alarmDto.getDailyTime(), 1);
            alarmDto.setDailyTime(dailyTime);
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.WEEK_MODE
                .getMode()) {
            String dailyTime = addDays(alarmDto.getWeeklyFromTime(), 7);
            String weekEndDateStr = addDays(alarmDto.getWeekToTime(), 7);
            alarmDto.setWeeklyFromTime(dailyTime);
            alarmDto.setWeekToTime(weekEndDateStr);
        } else if (calendarMode == com.tormevik.android.megatron.app.bean.examine.CalendarMode.MONTH_MODE
                .getMode()) {
            String monthlyTime = addMonths(alarmDto.getMonthlyTime(), 1);
            alarmDto.setMonthlyTime(monthlyTime);
        }
        updateDateLabel();
        refreshFragments(alarmDto);
        loadStatistics();
    }

    /**
     * Builds the day/week/month popup on first use and reuses it after that. Each item dismisses
     * the popup before switching mode.
     */
    private void showModeMenu() {

        if (changeTypePopup == null) {
            View popupView = LayoutInflater.from(activity).inflate(
                    R.layout.popup_behavior_details_chang_type, null);
            TextView dayType = (TextView) popupView.findViewById(R.id.tvDayType);
            TextView weekType = (TextView) popupView.findViewById(R.id.tvWeekType);
            TextView monthType = (TextView) popupView.findViewById(R.id.tvMonthType);

            dayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeTypePopup.dismiss();
                    DrivingBehaviorDetailsActivity.this
                            .switchMode(CalendarMode.DAY_MODE);
                }
            });

            weekType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTypePopup.dismiss();

                    DrivingBehaviorDetailsActivity.this
                            .switchMode(CalendarMode.WEEK_MODE);

                }
            });

            monthType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTypePopup.dismiss();

                    DrivingBehaviorDetailsActivity.this
                            .switchMode(CalendarMode.MONTH_MODE);
                }
            });

            changeTypePopup = new CompatPopup(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            changeTypePopup.setFocusable(true);
        }

        // The negative 10dp vertical offset pulls the popup up so it overlaps the bottom of the
        // mode button.
        changeTypePopup.showAsDropDown(dateTypeButton, 0,
                -DensityUtils.dip2px(activity, 10.0F));
    }

    /**
     * Does nothing without a DTO or when the mode is unchanged, so the current period is kept.
     * Otherwise all four date fields are cleared, so only the new mode's fields are set, and the
     * new period starts from today's date.
     */
    private void switchMode(CalendarMode mode) {
        if (alarmDto == null) {
            return;
        }
        if (calendarMode == mode.getMode()) {
            return;
        }
        // Today's date in yyyy-MM-dd form. Day mode uses it directly, week mode finds the week
        // that contains it, and month mode stores it as the month value.
        String todayStr = DateUtil.getSYSData("yyyy-MM-dd");
        alarmDto.setDailyTime(null);
        alarmDto.setWeeklyFromTime(null);
        alarmDto.setWeekToTime(null);
        alarmDto.setMonthlyTime(null);
        this.calendarMode = mode.getMode();

        switch (mode) {
            case DAY_MODE:
                alarmDto.setType(DrivingBehaviorDateType.DAY.getValue());
                alarmDto.setDailyTime(todayStr);
                break;
            case WEEK_MODE:
                alarmDto.setType(DrivingBehaviorDateType.WEEK.getValue());
                setWeekRangeByDate(todayStr);
                break;
            case MONTH_MODE:
                alarmDto.setType(DrivingBehaviorDateType.MONTH.getValue());
                alarmDto.setMonthlyTime(todayStr);
                break;

        }

        // The mode captions are updated first, then the date label, the pages and the counts, as
        // in the other date changes.
        updateDateTypeTexts();
        updateDateLabel();
        refreshFragments(alarmDto);
        loadStatistics();
    }
}
