/*
 * Shows a driving-behavior screen with five list pages (all, bad, safe, speeding, other) and a
 * date period that is a day, a week or a month. The scope is either general or one person. One
 * BehaviorAlarmDTO, read from the launching Intent, holds the query state shared by every page.
 * Period stepping, the period menu and the pickers change it in place. Each change then runs
 * updateDateText, refreshFragments and loadStatistics, which redraw the date labels, pass the same
 * object to every page and request the counts again. The ViewPager, CommonTabLayout and RadioGroup
 * are kept on the same index, and fragmentLoaded makes a page reload its list only when first
 * shown after a query change.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.lagarage.info.WeekDateVO;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.lagarage.dialog.SelectDayDateDialog;
import com.tormevik.android.megatron.app.lagarage.dialog.SelectMonthDateDialog;
import com.tormevik.android.megatron.app.lagarage.dialog.SelectWeekDateDialog;
import com.tormevik.android.megatron.app.lagarage.fragment.BehaviorDetailsFragment;
import com.tormevik.android.megatron.app.lagarage.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/*
 * 司机或车辆驾驶行为主要页面
 */
public class DrivingBehaviorDetailsActivity extends CommonFragmentActivity {

    //标题栏返回按钮
    private Button btnBarBack;
    //标题文字
    private TextView tvTitle;
    /**
     * Title row container; adjustTitleMargin gives it a top margin equal to the status bar height
     * so it sits below the transparent bar.
     */
    private LinearLayout lltTitle;
    //驾驶行为统计按钮
    private Button btnDateType;
    //切换到上一个日期周期
    private TextView tvLastDate;
    //切换到下一个日期周期
    private TextView tvNextDate;
    //日历图标
    private ImageView imvDateSelect;
    /**
     * Clickable area around the calendar icon, looked up by the id rltSelectDate.
     */
    private RelativeLayout rltDateSelect;
    //标签栏
    private CommonTabLayout commonTabLayout;
    //日期时间区间--上
    private TextView tvChildDate;
    //日期时间区间--下
    private TextView tvParentDate;
    /**
     * Holds the five detail pages; its page index is the same index used by commonTabLayout, the
     * radio buttons and fragmentLoaded.
     */
    private ViewPager viewPager;
    //行为列表碎片
    private List<Fragment> fragments;
    /**
     * Period menu, built on the first call to showChangeTypePopup and reused after that.
     */
    private CompatPopup changeTypePopup;
    //用于标记fragment是否已加载过
    private boolean[] fragmentLoaded = new boolean[]{false, false, false, false, false};
    //维度类型
    private int dimensionalityType;
    //参数
    private BehaviorAlarmDTO behaviorAlarmDTO;
    //标签栏：全部、不良、安全、超速、其它
    private RadioGroup rg_tab;
    //标签栏tab全部
    private RadioButton rbTotalNum;
    //标签栏tab不良
    private RadioButton rbBadNum;
    //标签栏tab安全
    private RadioButton rbSafeNum;
    //标签栏tab超速
    private RadioButton rbSpeedNum;
    //标签栏tab其它
    private RadioButton rbOtherNum;
    //日期跳转类型:当前改类型为null时，系统默认为天
    private int calendarMode;
    //默认页面显示标签
    private int tabType;

    /**
     * The order matters: findViews fills the fields that initViews reads. bindListener runs last,
     * so the initial setCurrentItem and radio check in setupTabsAndPager happen before any
     * listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_behavior_details);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is made transparent, and adjustTitleMargin then moves the title row down
        // by the bar's height.
        ImmersionBarUtil.setTransparentBar(activity);
    }

    /**
     * Each id must exist in activity_driving_behavior_details, or the field stays null and the
     * first later call on it fails; note that rg_tab uses the id rg.
     */
    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        lltTitle = findViewById(R.id.lltTitle);
        btnDateType = findViewById(R.id.btnDateType);
        tvLastDate = findViewById(R.id.tvLastDate);
        tvChildDate = findViewById(R.id.tvChildDate);
        tvParentDate = findViewById(R.id.tvParentDate);
        imvDateSelect = findViewById(R.id.imvDateSelect);
        rltDateSelect = findViewById(R.id.rltSelectDate);
        tvNextDate = findViewById(R.id.tvNextDate);
        commonTabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        rbTotalNum = findViewById(R.id.rbTotalNum);
        rbBadNum = findViewById(R.id.rbBadNum);
        rbSafeNum = findViewById(R.id.rbSafeNum);
        rbSpeedNum = findViewById(R.id.rbSpeedNum);
        rbOtherNum = findViewById(R.id.rbOtherNum);
        rg_tab = findViewById(R.id.rg);
    }

    private void initViews() {
        // An absent extra gives dimensionalityType 1. The alarmDTO extra may be null; then the
        // period falls back to day, and date text, period stepping, mode changes and statistics
        // all return early.
        dimensionalityType = getIntent().getIntExtra("dimensionalityType", 1);
        behaviorAlarmDTO = (BehaviorAlarmDTO) getIntent().getSerializableExtra("alarmDTO");
        // Must run before updateStatisticsLabels and updateDateText, because both branch on
        // calendarMode.
        initCalendarMode();
        // The value is used directly as a page index, so it must match the page order built in
        // createFragments.
        tabType = getIntent().getIntExtra("type", BehaviorAlarmType.ALL.getValue());

        // Only dimensionalityType 2 puts the person's name in the title, with an empty name when
        // there is no DTO; 1 and every other value get the generic title.
        if (dimensionalityType == 2) {
            tvTitle.setText(String.format("%s的驾驶行为", behaviorAlarmDTO != null ? behaviorAlarmDTO.getPersonName() : ""));
        } else {
            tvTitle.setText("驾驶行为");
        }
        updateStatisticsLabels();
        updateDateText();
        adjustTitleMargin();
        setupTabsAndPager();
        loadStatistics();
    }

    /**
     * Maps the DTO's date type to calendarMode. MONTH and WEEK map to their own modes; DAY, any
     * other case and a missing DTO all give day mode.
     */
    private void initCalendarMode() {
        if (behaviorAlarmDTO != null) {
            DrivingBehaviorDateType dateType = DrivingBehaviorDateType.getEnumForId(behaviorAlarmDTO.getType());
            switch (dateType) {
                case MONTH:
                    calendarMode = CalendarMode.MONTH_MODE.getMode();
                    break;
                case WEEK:
                    calendarMode = CalendarMode.WEEK_MODE.getMode();
                    break;
                case DAY:
                default:
                    calendarMode = CalendarMode.DAY_MODE.getMode();
                    break;
            }
        } else {
            calendarMode = CalendarMode.DAY_MODE.getMode();
        }
    }

    /**
     * Offscreen limit equals the page count (5), so every page stays attached next to the visible
     * one. No page listener exists yet, so selectTab is called directly here. Example: type extra
     * 3 selects page 3, checks rbSpeedNum, sets fragmentLoaded[3] and refreshes that page's list.
     */
    private void setupTabsAndPager() {
        fragments = createFragments();
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        commonTabLayout.setTabData(createTabEntities());
        viewPager.setCurrentItem(tabType);
        checkRadioButton(tabType);
        selectTab(tabType);
    }


    /**
     * The cast requires lltTitle's parent to be a LinearLayout. The margin is set, not added, so
     * calling this again does not grow it.
     */
    private void adjustTitleMargin() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lltTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        lltTitle.setLayoutParams(layoutParams);
    }


    private void bindListener() {
        /**
         * 标题栏返回按钮
         */
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener for later
                // clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true, the click ends here and finish() does not run;
                // the string and view passed identify this handler to the proxy.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        /***
         * 碎片选择事件
         */
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only moves the pager. The pager's onPageSelected then updates the radio buttons
                // and loads the page's list.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        /**
         * 碎片滑动事件
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes, tab taps and radio clicks all end here with the same position.
                // checkRadioButton fires the RadioGroup listener, which sets the same tab and page
                // again.
                commonTabLayout.setCurrentTab(position);
                checkRadioButton(position);
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /**
         * 标签栏：全部、不良、安全、超速、其它
         */
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int rbId) {
                // Radio ids map to indices 0 to 4 in the same order as createFragments and
                // createTabEntities. Changing one of these orders means changing all of them.
                switch (rbId) {
                    case R.id.rbTotalNum:
                        commonTabLayout.setCurrentTab(0);
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rbBadNum:
                        commonTabLayout.setCurrentTab(1);
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rbSafeNum:
                        commonTabLayout.setCurrentTab(2);
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rbSpeedNum:
                        commonTabLayout.setCurrentTab(3);
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.rbOtherNum:
                        commonTabLayout.setCurrentTab(4);
                        viewPager.setCurrentItem(4);
                        break;
                }
            }
        });

        // 改变日期周期跳转类型
        btnDateType.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same proxy gate as the back button; when the click passes, the period menu drops
                // down under btnDateType.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                showChangeTypePopup();
            }
        });

        // 切换到前一个周期
        tvLastDate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Proxy gate; when the click passes, the period moves back one day, week or month.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                moveToPrevious();
            }
        });

        // 切换到后一个周期
        tvNextDate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Proxy gate; when the click passes, the period moves forward one day, week or
                // month.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$7", "onClick", new Object[]{v}))) {
                    return;
                }
                moveToNext();
            }
        });

        rltDateSelect.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // This handler only passes the click to the proxy and ignores its result; no other
                // step runs here.
                clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$8", "onClick", new Object[]{v}));
            }
        });
    }

    /**
     * 创建 fragment 列表
     *
     * @return fragment 列表
     */
    private List<Fragment> createFragments() {
        // Builds five pages that differ only in alarm type. All of them get the same
        // dimensionalityType and the same behaviorAlarmDTO reference, so later in-place edits to
        // the DTO are seen by every page.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(BehaviorDetailsFragment.newInstance(BehaviorAlarmType.ALL.getValue(),
                dimensionalityType, behaviorAlarmDTO));
        fragmentList.add(BehaviorDetailsFragment.newInstance(BehaviorAlarmType.BAD.getValue(),
                dimensionalityType, behaviorAlarmDTO));
        fragmentList.add(BehaviorDetailsFragment.newInstance(BehaviorAlarmType.SAFE.getValue(),
                dimensionalityType, behaviorAlarmDTO));
        fragmentList.add(BehaviorDetailsFragment.newInstance(BehaviorAlarmType.SPEED.getValue(),
                dimensionalityType, behaviorAlarmDTO));
        fragmentList.add(BehaviorDetailsFragment.newInstance(BehaviorAlarmType.OTHER.getValue(),
                dimensionalityType, behaviorAlarmDTO));
        return fragmentList;
    }

    /**
     * 创建 tab 标签
     *
     * @return tab 标签列表
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        // Tab titles come from the same enum values in the same order as the pages, so tab i
        // labels page i.
        ArrayList<CustomTabEntity> tabEntity = new ArrayList<>();
        tabEntity.add(new CommonTabEntity(BehaviorAlarmType.ALL.getStrValue()));
        tabEntity.add(new CommonTabEntity(BehaviorAlarmType.BAD.getStrValue()));
        tabEntity.add(new CommonTabEntity(BehaviorAlarmType.SAFE.getStrValue()));
        tabEntity.add(new CommonTabEntity(BehaviorAlarmType.SPEED.getStrValue()));
        tabEntity.add(new CommonTabEntity(BehaviorAlarmType.OTHER.getStrValue()));
        return tabEntity;
    }

    /**
     * 根据位置选中标签栏：全部、不良、安全、超速、其它
     */
    private void checkRadioButton(int position) {
        // Checking a button fires the RadioGroup listener. A position outside 0 to 4 matches no
        // case and checks nothing.
        switch (position) {
            case 0:
                rbTotalNum.setChecked(true);
                break;
            case 1:
                rbBadNum.setChecked(true);
                break;
            case 2:
                rbSafeNum.setChecked(true);
                break;
            case 3:
                rbSpeedNum.setChecked(true);
                break;
            case 4:
                rbOtherNum.setChecked(true);
                break;
        }
    }

    /**
     * 切换到前一个周期
     */
    private void moveToPrevious() {
        // Without a DTO nothing moves. In week mode both ends move back 7 days, so the range keeps
        // its length; day mode moves 1 day and month mode 1 month.
        if (behaviorAlarmDTO == null) {
            return;
        }
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            String date = shiftDay(behaviorAlarmDTO.getDailyTime(), -1);
            behaviorAlarmDTO.setDailyTime(date);
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            String from = shiftDay(behaviorAlarmDTO.getWeeklyFromTime(), -7);
            String to = shiftDay(behaviorAlarmDTO.getWeekToTime(), -7);
            behaviorAlarmDTO.setWeeklyFromTime(from);
            behaviorAlarmDTO.setWeekToTime(to);
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            String date = shiftMonth(behaviorAlarmDTO.getMonthlyTime(), -1);
            behaviorAlarmDTO.setMonthlyTime(date);
        }
        // Labels are updated first, then every page gets the changed DTO, then the counts are
        // fetched for the new period.
        updateDateText();
        refreshFragments(behaviorAlarmDTO);
        loadStatistics();
    }

    /**
     * 切换到后一个周期
     */
    private void moveToNext() {
        // Mirror of moveToPrevious with positive steps. Example: a day that is the last of its
        // month steps to day 1 of the next month through shiftDay.
        if (behaviorAlarmDTO == null) {
            return;
        }
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            String date = shiftDay(behaviorAlarmDTO.getDailyTime(), 1);
            behaviorAlarmDTO.setDailyTime(date);
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            String from = shiftDay(behaviorAlarmDTO.getWeeklyFromTime(), 7);
            String to = shiftDay(behaviorAlarmDTO.getWeekToTime(), 7);
            behaviorAlarmDTO.setWeeklyFromTime(from);
            behaviorAlarmDTO.setWeekToTime(to);
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            String date = shiftMonth(behaviorAlarmDTO.getMonthlyTime(), 1);
            behaviorAlarmDTO.setMonthlyTime(date);
        }
        updateDateText();
        refreshFragments(behaviorAlarmDTO);
        loadStatistics();
    }

    /**
     * 更新界面时间文字
     */
    private void updateDateText() {
        // Each mode reads only its own DTO date field, all stored as yyyy-MM-dd. The output is
        // MM.dd for a day, MM.dd-MM.dd for a week and yyyy年MM月 for a month, followed by the
        // matching upper label.
        if (behaviorAlarmDTO == null) {
            return;
        }
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            tvChildDate.setText(DateUtil.convertDateFormat(behaviorAlarmDTO.getDailyTime(), "yyyy-MM-dd", "MM.dd"));
            updateDayLabel();
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            String from = DateUtil.convertDateFormat(behaviorAlarmDTO.getWeeklyFromTime(), "yyyy-MM-dd", "MM.dd");
            String to = DateUtil.convertDateFormat(behaviorAlarmDTO.getWeekToTime(), "yyyy-MM-dd", "MM.dd");
            tvChildDate.setText(String.format("%s-%s", from, to));
            updateWeekLabel();
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            tvChildDate.setText(DateUtil.convertDateFormat(behaviorAlarmDTO.getMonthlyTime(), "yyyy-MM-dd", "yyyy年MM月"));
            updateMonthLabel();
        }
    }

    /**
     * 根据显示日期更新label
     */
    private void updateWeekLabel() {
        // The label is 本周 when the week's start date falls in the current week. Otherwise it is
        // the start date's month, where Calendar.MONTH counts from 0, so MONTH 0 shows as 1月.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(behaviorAlarmDTO.getWeeklyFromTime(), "yyyy-MM-dd"));
        tvParentDate.setVisibility(View.VISIBLE);
        if (DateUtil.isSameWeekWithToday(calendar.getTime())) {
            tvParentDate.setText("本周");
        } else {
            tvParentDate.setText(String.format("%s月", calendar.get(Calendar.MONTH) + 1));
        }
    }

    /**
     * 根据显示日期更新label
     */
    private void updateDayLabel() {
        // The checks run in order and the first match wins: today, yesterday, the day before,
        // tomorrow, the day after. Any other date shows the Chinese weekday name.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(behaviorAlarmDTO.getDailyTime(), "yyyy-MM-dd"));
        long timeInMillis = calendar.getTimeInMillis();

        tvParentDate.setVisibility(View.VISIBLE);
        if (DateUtil.isToday(timeInMillis)) {
            tvParentDate.setText("今天");
        } else if (DateUtil.isYesterday(timeInMillis)) {
            tvParentDate.setText("昨天");
        } else if (DateUtil.isBeforeYesterday(timeInMillis)) {
            tvParentDate.setText("前天");
        } else if (DateUtil.isTomorrow(timeInMillis)) {
            tvParentDate.setText("明天");
        } else if (DateUtil.isAfterTomorrow(timeInMillis)) {
            tvParentDate.setText("后天");
        } else {
            tvParentDate.setText(TimeUtils.getChineseWeek(timeInMillis));
        }
    }

    /**
     * 根据显示日期更新label
     */
    private void updateMonthLabel() {
        // Shows 本月 only when both year and month match the current date; otherwise the upper label
        // is hidden. The day and week updaters set it visible again, so switching modes brings it
        // back.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(behaviorAlarmDTO.getMonthlyTime(), "yyyy-MM-dd"));
        Calendar nowCalendar = Calendar.getInstance();

        if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH)) {
            tvParentDate.setVisibility(View.VISIBLE);
            tvParentDate.setText("本月");
        } else {
            tvParentDate.setVisibility(View.GONE);
            tvParentDate.setText(null);
        }
    }

    /**
     * 日期加或减月份，并返回对应的日期字符格式
     */
    private String shiftMonth(String dateString, int monthsToShift) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(dateString, "yyyy-MM-dd"));
        // Month values are 0-based. December (11) plus 1 becomes January (0) of the
        // following year, and January minus 1 becomes December of the year before. add keeps
        // the day within the target month's length.
        calendar.add(Calendar.MONTH, monthsToShift);
        // The result uses the same yyyy-MM-dd format as the input, so it can be stored back in the
        // DTO and shifted again.
        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * 日期加或减天数，并返回对应的日期字符格式
     */
    private String shiftDay(String dateString, int daysToShift) {
        // Parses yyyy-MM-dd, moves the day of month and formats back to yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(dateString, "yyyy-MM-dd"));
        // The Calendar from getInstance is lenient, so a day of month out of range rolls into the
        // next or previous month. Example: day 30 of a 30-day month plus 1 gives 31, which becomes
        // day 1 of the next month; day 3 minus 7 gives -4, which lands in the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + daysToShift);
        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * 当前日期类型对应的日期
     */
    private String getCurrentDate() {
        // Returns the field that the current mode reads, which is the start date in week mode. It
        // returns null for an unmatched mode and needs a non-null DTO.
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            return behaviorAlarmDTO.getDailyTime();
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            return behaviorAlarmDTO.getWeeklyFromTime();
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            return behaviorAlarmDTO.getMonthlyTime();
        }
        return null;
    }

    /**
     * 跳转日期类型菜单
     */
    private void showChangeTypePopup() {
        // The views and listeners are built once. The listeners read changeTypePopup only when
        // clicked, and by then the assignment below has already run.
        if (changeTypePopup == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_behavior_details_chang_type, null);
            TextView tvDayType = (TextView) contentView.findViewById(R.id.tvDayType);
            TextView tvWeekType = (TextView) contentView.findViewById(R.id.tvWeekType);
            TextView tvMonthType = (TextView) contentView.findViewById(R.id.tvMonthType);

            tvDayType.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$10", "onClick", new Object[]{v}))) {
                        return;
                    }
                    // The menu is dismissed first, then the mode change runs.
                    changeTypePopup.dismiss();
                    changeCalendarMode(CalendarMode.DAY_MODE);
                }
            });
            tvWeekType.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$11", "onClick", new Object[]{v}))) {
                        return;
                    }
                    changeTypePopup.dismiss();
                    changeCalendarMode(CalendarMode.WEEK_MODE);
                }
            });
            tvMonthType.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorDetailsActivity$12", "onClick", new Object[]{v}))) {
                        return;
                    }
                    changeTypePopup.dismiss();
                    changeCalendarMode(CalendarMode.MONTH_MODE);
                }
            });

            // Both dimensions wrap the content, so the menu is sized by its three text items.
            changeTypePopup = new CompatPopup(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            changeTypePopup.setFocusable(true);
        }
        int xOff = 0;
        // The menu is shown 10 dp higher than btnDateType's bottom edge, with no horizontal shift.
        int yOff = -DensityUtils.dip2px(activity, 10.0F);
        changeTypePopup.showAsDropDown(btnDateType, xOff, yOff);
    }

    /**
     * 日期类型跳转代码
     */
    private void changeCalendarMode(CalendarMode mode) {
        // No DTO, or choosing the mode already in use, changes nothing, so the period already
        // shown is not reset to today.
        if (behaviorAlarmDTO == null) {
            return;
        }
        if (calendarMode == mode.getMode()) {
            return;
        }
        // All four date fields are cleared, and then only the new mode's field is filled from
        // today's date. This leaves one active period in the DTO before it reaches the pages and
        // the server.
        String sysDate = DateUtil.getSYSData("yyyy-MM-dd");
        behaviorAlarmDTO.setDailyTime(null);
        behaviorAlarmDTO.setWeeklyFromTime(null);
        behaviorAlarmDTO.setWeekToTime(null);
        behaviorAlarmDTO.setMonthlyTime(null);
        calendarMode = mode.getMode();
        switch (mode) {
            case DAY_MODE:
                behaviorAlarmDTO.setType(DrivingBehaviorDateType.DAY.getValue());
                behaviorAlarmDTO.setDailyTime(sysDate);
                break;
            case WEEK_MODE:
                behaviorAlarmDTO.setType(DrivingBehaviorDateType.WEEK.getValue());
                // Week mode turns today into the start and end of the week that contains it.
                updateWeekRange(sysDate);
                break;
            case MONTH_MODE:
                behaviorAlarmDTO.setType(DrivingBehaviorDateType.MONTH.getValue());
                behaviorAlarmDTO.setMonthlyTime(sysDate);
                break;
            default:
                break;
        }
        // Button texts go first because they depend on the new calendarMode. The date text, pages
        // and counts then follow the new period.
        updateStatisticsLabels();
        updateDateText();
        refreshFragments(behaviorAlarmDTO);
        loadStatistics();
    }

    /**
     * 根据对应的日期更新周起止日期
     *
     * @param sysDate 对应的日期
     */
    private void updateWeekRange(String sysDate) {
        // Calendar.MONTH counts from 0, hence the +1 to get the calendar month for the week list.
        // The first week whose range contains the date is used. If none matches, both week fields
        // stay null from the clearing in changeCalendarMode.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(sysDate, "yyyy-MM-dd"));
        List<WeekDateVO> weekDateVOS = DrivingBehaviorDateUtil.getWeekDateListByMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        for (final WeekDateVO weekDateVO : weekDateVOS) {
            if (DrivingBehaviorDateUtil.isIntoWeekCycleByTarget(calendar, weekDateVO.getWeekStartDate(), weekDateVO.getWeekEndDate())) {
                behaviorAlarmDTO.setWeeklyFromTime(weekDateVO.getWeekStartDate());
                behaviorAlarmDTO.setWeekToTime(weekDateVO.getWeekEndDate());
                break;
            }
        }
    }

    /**
     * 选择日期时间段
     */
    private void showDayDatePicker() {
        // The dialog starts on the current day. It reads behaviorAlarmDTO directly, so the DTO
        // must be non-null. On a pick, the same text, page and count refresh runs as for stepping.
        SelectDayDateDialog dayDateDialog = new SelectDayDateDialog(activity, behaviorAlarmDTO.getDailyTime(), new SelectDayDateDialog.OnCheckedListener() {
            @Override
            public void onChecked(String day) {
                behaviorAlarmDTO.setDailyTime(day);
                updateDateText();
                refreshFragments(behaviorAlarmDTO);
                loadStatistics();
            }
        });
        dayDateDialog.show();
    }

    /**
     * 选择日期时间段
     */
    private void showWeekDatePicker() {
        // The dialog starts from the current week's start date. A picked week sets both ends at
        // once, then the usual refresh runs.
        SelectWeekDateDialog weekDateDialog = new SelectWeekDateDialog(activity, behaviorAlarmDTO.getWeeklyFromTime(), new SelectWeekDateDialog.OnCheckedListener() {
            @Override
            public void onChecked(WeekDateVO weekDateVO) {
                behaviorAlarmDTO.setWeeklyFromTime(weekDateVO.getWeekStartDate());
                behaviorAlarmDTO.setWeekToTime(weekDateVO.getWeekEndDate());
                updateDateText();
                refreshFragments(behaviorAlarmDTO);
                loadStatistics();
            }
        });
        weekDateDialog.show();
    }

    /**
     * 选择日期时间段
     */
    private void showMonthDatePicker() {
        // The dialog starts from the current month value. The picked value is stored as is in
        // monthlyTime, which updateDateText and updateMonthLabel then parse as yyyy-MM-dd.
        SelectMonthDateDialog monthDateDialog = new SelectMonthDateDialog(activity, behaviorAlarmDTO.getMonthlyTime(), new SelectMonthDateDialog.OnCheckedListener() {
            @Override
            public void onChecked(String yearMonth) {
                behaviorAlarmDTO.setMonthlyTime(yearMonth);
                updateDateText();
                refreshFragments(behaviorAlarmDTO);
                loadStatistics();
            }
        });
        monthDateDialog.show();
    }

    /**
     * 更新统计标签文字
     */
    private void updateStatisticsLabels() {
        // The button and both step labels follow calendarMode; a mode matching no branch leaves
        // the layout's texts unchanged.
        if (calendarMode == CalendarMode.DAY_MODE.getMode()) {
            btnDateType.setText("本日统计");
            tvLastDate.setText("前一天");
            tvNextDate.setText("后一天");
        } else if (calendarMode == CalendarMode.WEEK_MODE.getMode()) {
            btnDateType.setText("本周统计");
            tvLastDate.setText("前一周");
            tvNextDate.setText("后一周");
        } else if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            btnDateType.setText("本月统计");
            tvLastDate.setText("前一月");
            tvNextDate.setText("后一月");
        }
    }

    /**
     * 加载统计数量
     */
    private void loadStatistics() {
        // No DTO means no request. The classification and person-name fields are cleared on the
        // shared DTO itself, so the pages also see them null afterward; the title was already set
        // from the name in initViews.
        if (behaviorAlarmDTO == null) {
            return;
        }
        behaviorAlarmDTO.setBehavioralClassification(null);
        behaviorAlarmDTO.setPersonName(null);
        // The callback is bound to this activity. A failure shows the server message, and a
        // success passes the data to showTotals.
        MegatronCallback<BehaviorAlarmVO> callback = new MegatronCallback<BehaviorAlarmVO>(activity) {
            @Override
            public void onFailure(TormevikBase<BehaviorAlarmVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<BehaviorAlarmVO> tormevikBase) {
                BehaviorAlarmVO behaviorAlarmVO = tormevikBase.getData();
                showTotals(behaviorAlarmVO);
            }
        };
        // Scope 1 clears the driver id and calls driverBehaviorDashboard. Every other scope clears
        // the enterprise id and calls queryTimes. Both return the same counts type.
        if (dimensionalityType == 1) {
            behaviorAlarmDTO.setYmDriverId(null);
            RetrofitManager.createCarService().driverBehaviorDashboard(behaviorAlarmDTO).enqueue(callback);
        } else {
            behaviorAlarmDTO.setEntId(null);
            RetrofitManager.createCarService().queryTimes(behaviorAlarmDTO).enqueue(callback);
        }
    }

    /**
     * 更新统计数字
     */
    private void showTotals(BehaviorAlarmVO totalCount) {
        // Null data leaves the previous counts in place. Each count is written onto the radio
        // button of its category.
        if (totalCount != null) {
            rbTotalNum.setText(String.valueOf(totalCount.getTotalNum()));
            rbBadNum.setText(String.valueOf(totalCount.getBadDrivingHabitsNum()));
            rbSafeNum.setText(String.valueOf(totalCount.getActiveSafetyNum()));
            rbSpeedNum.setText(String.valueOf(totalCount.getSpeedDependentNum()));
            rbOtherNum.setText(String.valueOf(totalCount.getOtherNum()));
        }
    }

    /**
     * 根据显示标签更新列表数据
     */
    private void selectTab(int position) {
        // A page's list is refreshed only the first time it is shown after the flags are reset.
        // Later visits only move the tab indicator. Example: after a period change, visiting page
        // 2 twice refreshes it once.
        commonTabLayout.setCurrentTab(position);
        Fragment fragment = fragments.get(position);
        if (!fragmentLoaded[position]) {
            fragmentLoaded[position] = true;
            if (fragment instanceof BehaviorDetailsFragment) {
                ((BehaviorDetailsFragment) fragment).refreshListView();
            }
        }
    }

    /**
     * 根据条件刷新fragment数据
     **/
    private void refreshFragments(BehaviorAlarmDTO behaviorAlarmDTO) {
        // All flags are cleared and every page gets the DTO, but only the current page's list is
        // reloaded now; the others reload when they are next selected.
        Arrays.fill(fragmentLoaded, false);
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BehaviorDetailsFragment) {
                ((BehaviorDetailsFragment) fragment).refreshData(behaviorAlarmDTO);
            }
        }
        selectTab(commonTabLayout.getCurrentTab());
    }
}
