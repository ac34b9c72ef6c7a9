/*
 * Shows one driver's safety index on a single scrolling page: an overall score with a
 * grade-colored radar chart, a trend spline chart for a chosen period, and a grid of behavior
 * alarm reminders for the last week or month. On creation it resolves the enterprise and driver
 * from the intent, lays out the header around the status bar, then sends three independent
 * requests whose callbacks each fill their own section. The fields trendDateFilter and
 * behaviorAlarmDateFilter hold the current period choices; the date pickers overwrite them and
 * re-run only the matching request. The promote button and extra bottom padding appear only when
 * the enterprise shown is the one stored in PreferUtils.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SingleSelectDialogUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDateFilterType;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrendDateFilterType;
import com.tormevik.android.megatron.app.bean.safe.DriverOrCarSafetyIndexVO;
import com.tormevik.android.megatron.app.bean.safe.DriverSafetyIndexRemindVO;
import com.tormevik.android.megatron.app.bean.safe.TrendChartDataVO;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.SingleDriverBehaviorAlarmAdapter;
import com.tormevik.android.megatron.app.safe.dialog.DriverSafetyIndexPromoteDialog;
import com.tormevik.android.megatron.app.safe.util.SafetyIndexChartUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 单个驾驶员的安全指数
 */
public class SingleDriverSafetyIndexActivity extends CommonActivity {

    /**
     * Taken from the intent extra, or from PreferUtils when that extra is empty; comparing it with
     * the stored id decides the own-enterprise layout.
     */
    private String entId;
    private String driverId;
    private String driverName;

    private TextView driverNameText;
    private View indexView;
    private TextView entIndexText;
    private TextView indexLevelText;
    private QMUIRoundButton indexRatioButton;
    private LinearLayout topBgLayout;
    private AAChartView radarChartView;
    private FrameLayout notValueLayout;
    private FrameLayout chartBackgroundLayout;

    private TextView trendDateText;
    private AAChartView splineChartView;
    private FrameLayout blankSplineChartLayout;
    private OptionsPickerView trendDatePicker;

    private TextView alarmDateText;
    private RecyclerView behaviorAlarmRecyclerView;
    private FrameLayout blankBehaviorAlarmLayout;
    private OptionsPickerView alarmDatePicker;

    private MyShadowLayout shadowLayout;
    private NestedScrollView nestedScrollView;
    private RelativeLayout topView;
    private QMUIButton promoteButton;
    private MyShadowLayout shadowButtonLayout;
    private View emptyView;

    private SingleDriverBehaviorAlarmAdapter behaviorAlarmAdapter;

    private Button backButton;
    private TextView titleText;

    /**
     * Default periods for the first load; the picker callbacks replace them, and loadTrendChart
     * and getBehaviorAlarmStartDate read them on every request.
     */
    private TrendDateFilterType trendDateFilter = TrendDateFilterType.LAST_MONTH;
    private BehaviorAlarmDateFilterType behaviorAlarmDateFilter = BehaviorAlarmDateFilterType.LAST_WEEK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_driver_safety_index);
        // findViews must run before initViews, and initViews before setListeners, because
        // initViews creates behaviorAlarmAdapter, which setListeners registers an item click on.
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews() {
        driverNameText = findViewById(R.id.tvDriverName);
        indexView = findViewById(R.id.indexView);
        entIndexText = findViewById(R.id.tvEntIndex);
        indexLevelText = findViewById(R.id.tvIndexLevel);
        indexRatioButton = findViewById(R.id.btnIndexRatio);
        topBgLayout = findViewById(R.id.lltTopBg);
        radarChartView = findViewById(R.id.radarChartView);
        notValueLayout = findViewById(R.id.fltNotValue);
        chartBackgroundLayout = findViewById(R.id.fltChartBackground);

        trendDateText = findViewById(R.id.tvTrendDate);
        splineChartView = findViewById(R.id.splineChartView);
        blankSplineChartLayout = findViewById(R.id.fltBlankSplineChart);

        alarmDateText = findViewById(R.id.tvAlarmDate);
        behaviorAlarmRecyclerView = findViewById(R.id.rcyBehaviorAlarm);
        blankBehaviorAlarmLayout = findViewById(R.id.fltBlankBehaviorAlarm);
        shadowLayout = findViewById(R.id.shadowLayout);
        nestedScrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        topView = findViewById(R.id.rltTopView);
        promoteButton = findViewById(R.id.btnPromote);
        shadowButtonLayout = findViewById(R.id.shadowBtn);
        emptyView = findViewById(R.id.emptyView);
    }

    private void initViews() {
        entId = getIntent().getStringExtra("entId");
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }
        driverId = getIntent().getStringExtra("driverId");
        driverName = getIntent().getStringExtra("driverName");

        // Viewing the stored enterprise shows the promote button area and its spacer view; any
        // other enterprise hides both.
        if (entId.equals(PreferUtils.getEntId())) {
            shadowButtonLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            shadowButtonLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        driverNameText.setText(String.format("Hi, %s", driverName));

        // Runs once here; adjustTopLayout adds the status bar height to the header's existing
        // height, so a second call would add it again.
        adjustTopLayout();

        initBehaviorAlarmList();

        setPromoteButtonBackground();

        // The three requests run in parallel and may complete in any order; only the trend request
        // can show a loading dialog, and it does not on this first load.
        loadSafetyIndex();
        loadTrendChart(false);
        loadBehaviorAlarm();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        behaviorAlarmAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The page opened uses the stored enterprise, person and mobile from PreferUtils,
                // not this screen's entId or driverId.
                UniAppCommonRouterTool.openAndCheckUpgrade(activity,
                        UniAppRouterParamsTool.generateGoToEntSecurityStudyIndexParams(
                                PreferUtils.getEntId(),
                                PreferUtils.getPersonId(),
                                EquipmentUtil.getEquipment(),
                                PreferUtils.getPersonMobile(),
                                HeaderMsgUtil.clientType));
            }
        });
        alarmDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker receives the option strings and the current choice's string; the
                // callback maps the chosen string back to an enum and reloads only the alarm list.
                SingleSelectDialogUtil.showSingleSelect(
                        activity,
                        alarmDatePicker,
                        getBehaviorAlarmFilterOptions(),
                        behaviorAlarmDateFilter.getStrValue(),
                        new SingleSelectDialogUtil.OnSelectedCallback() {
                            @Override
                            public void onSelected(String item, int index) {
                                alarmDateText.setText(item);
                                // The picked string must equal a getStrValue of the enum for
                                // getEnumForString to find it; getBehaviorAlarmFilterOptions
                                // builds the list from those same values.
                                behaviorAlarmDateFilter = BehaviorAlarmDateFilterType.getEnumForString(item);
                                loadBehaviorAlarm();
                            }
                        });
            }
        });
        trendDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleSelectDialogUtil.showSingleSelect(
                        activity,
                        trendDatePicker,
                        getTrendDateOptions(),
                        trendDateFilter.getStrValue(),
                        new SingleSelectDialogUtil.OnSelectedCallback() {
                            @Override
                            public void onSelected(String item, int index) {
                                trendDateText.setText(item);
                                trendDateFilter = TrendDateFilterType.getEnumForString(item);
                                // Passing true shows the loading dialog, which the request's
                                // onFinish dismisses.
                                loadTrendChart(true);
                            }
                        });
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll past the top gives the header a white background so it stays readable
                // over content; at scrollY 0 it turns transparent again.
                if (scrollY > 0) {
                    topView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    topView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        promoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives this screen's enterprise, driver id and name.
                DriverSafetyIndexPromoteDialog dialog = new DriverSafetyIndexPromoteDialog(activity, entId, driverId, driverName);
                dialog.show();
            }
        });
    }

    private void setPromoteButtonBackground() {
        // The button gets a left-to-right gradient between two fixed ARGB color ints.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        int[] colors = new int[2];
        colors[0] = -30975;
        colors[1] = -44031;
        gradientDrawable.setColors(colors);
        promoteButton.setBackground(gradientDrawable);
    }

    private void adjustIndexViewWidth() {
        // Posting defers the read until after layout, when the measured width is known; the badge
        // view becomes the text width plus 5dp.
        entIndexText.post(new Runnable() {
            @Override
            public void run() {
                int entIndexWidth = entIndexText.getMeasuredWidth();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indexView.getLayoutParams();
                layoutParams.width = entIndexWidth + DensityUtils.dip2px(activity, 5);
                indexView.setLayoutParams(layoutParams);
            }
        });
    }

    private void adjustShadowLayoutPadding() {
        shadowLayout.post(new Runnable() {
            @Override
            public void run() {
                // Header height is the status bar plus 33dp, the same offset adjustTopLayout gives
                // the content. Example: real screen height 2000px, header 100px, leaves 1900px; a
                // 1500px content block gets 400px bottom padding, so the content fills the screen;
                // content taller than the space keeps its padding.
                int topViewHight = DensityUtils.getStatusBarHeight(activity) + DensityUtils.dip2px(activity, 33);
                int realScreenHeight = ScreenUtils.getScreenRealHeight(activity) - topViewHight;
                int shadowLayoutHeight = shadowLayout.getMeasuredHeight();
                if (realScreenHeight > shadowLayoutHeight) {
                    shadowLayout.setPadding(0, 0, 0, realScreenHeight - shadowLayoutHeight);
                }
            }
        });
    }

    private void adjustTopLayout() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);

        // 调整背景高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        // Grows the header by the status bar height and pads its top by the same amount, so its
        // children sit below the transparent status bar.
        layoutParams.height += statusBarHeight;
        topView.setPadding(0, statusBarHeight, 0, 0);
        topView.setLayoutParams(layoutParams);

        // 调整内容布局位置
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) shadowLayout.getLayoutParams();
        // Places the content card directly below the header: status bar height plus 33dp.
        layoutParams1.topMargin = statusBarHeight + DensityUtils.dip2px(activity, 33);
        shadowLayout.setLayoutParams(layoutParams1);
    }

    /**
     * 设置顶部背景色
     *
     * @param color 颜色字符串
     */
    private void setTopBg(String color) {
        // An empty color, or one that Color.parseColor rejects, leaves the current background
        // unchanged.
        if (StringUtils.isEmpty(color)) {
            return;
        }

        // The same color fades from 20% alpha at the top to fully transparent at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        int[] colors = new int[2];
        try {
            colors[0] = QMUIColorHelper.setColorAlpha(Color.parseColor(color), 0.2f);
            colors[1] = QMUIColorHelper.setColorAlpha(Color.parseColor(color), 0);
        } catch (Exception e) {
            return;
        }
        gradientDrawable.setColors(colors);
        topBgLayout.setBackground(gradientDrawable);
    }

    private void showSafetyIndex(DriverOrCarSafetyIndexVO indexVO) {
        if (indexVO != null && indexVO.getSafetyIndex() != null) {
            // The score is rounded to a whole number, for example 86.5 becomes 87.
            entIndexText.setText(String.valueOf(Math.round(indexVO.getSafetyIndex().doubleValue())));
            if (StringUtils.isNotEmpty(indexVO.getGradeColorBackground())) {
                try {
                    // Index background uses the grade color at 80% alpha and the level label is
                    // tinted with it fully opaque; an unparseable color is caught and leaves both
                    // unchanged.
                    indexView.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(indexVO.getGradeColorBackground()), 0.8f));
                    indexLevelText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(indexVO.getGradeColorBackground())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adjustIndexViewWidth();
            radarChartView.setVisibility(View.VISIBLE);
            // The exceed ratio is passed through StringUtils.subZeroAndDot and followed by a
            // percent sign.
            String ratioStr = String.format("%s%%", StringUtils.subZeroAndDot(String.valueOf(indexVO.getExceedRatio())));
            SpannableStringBuilder ratioSpan = new SpannableStringBuilder(String.format("%s %s %s", "已打败", ratioStr, "的同行司机，继续加油哦！"));
            // The three prefix characters plus the separating space take indices 0 to 3, so the
            // ratio starts at index 4; a ratio string of "85%" gets the color, bold and 14sp size
            // over indices 4 to 6.
            ratioSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_black_color)),
                    4,
                    4 + ratioStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ratioSpan.setSpan(new StyleSpan(Typeface.BOLD),
                    4,
                    4 + ratioStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ratioSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 14f)),
                    4,
                    4 + ratioStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            indexRatioButton.setText(ratioSpan);
            indexLevelText.setText(indexVO.getShowName());
            // Four axis values in radar order, each score divided by its total; a total of zero or
            // less yields 0.0 instead of dividing.
            Double[] safetyIndexRatios = new Double[4];
            // 自身得分(第一项)
            if (indexVO.getSelfScoreTotal() > 0) {
                safetyIndexRatios[0] = DoubleUtil.doubleDivide(indexVO.getSelfScore(), indexVO.getSelfScoreTotal());
            } else {
                safetyIndexRatios[0] = 0.0;
            }
            // 主动安全(第二项)
            if (indexVO.getActiveSafetyScoreTotal() > 0) {
                safetyIndexRatios[1] = DoubleUtil.doubleDivide(indexVO.getActiveSafetyScore(), indexVO.getActiveSafetyScoreTotal());
            } else {
                safetyIndexRatios[1] = 0.0;
            }
            // 超速依赖度(第三项)
            if (indexVO.getSpeedDependentScoreTotal() > 0) {
                safetyIndexRatios[2] = DoubleUtil.doubleDivide(indexVO.getSpeedDependentScore(), indexVO.getSpeedDependentScoreTotal());
            } else {
                safetyIndexRatios[2] = 0.0;
            }
            // 不良驾驶习惯(第四项)
            if (indexVO.getBadDrivingHabitsScoreTotal() > 0) {
                safetyIndexRatios[3] = DoubleUtil.doubleDivide(indexVO.getBadDrivingHabitsScore(), indexVO.getBadDrivingHabitsScoreTotal());
            } else {
                safetyIndexRatios[3] = 0.0;
            }

            // setTopBg also returns early on an empty color; this check keeps the same rule at the
            // call site.
            if (StringUtils.isNotEmpty(indexVO.getGradeColorBackground())) {
                setTopBg(indexVO.getGradeColorBackground());
            }

            SafetyIndexChartUtil.showRadarChartView(radarChartView,
                    indexVO.getGradeColorBackground(),
                    indexVO.getGradeColorShape(),
                    safetyIndexRatios);

            // 本企业的安全指数页面，调整内容布局底部留白
            if (entId.equals(PreferUtils.getEntId())) {
                adjustShadowLayoutPadding();
            }
        } else {
            // A null response or a null index shows the no-value layout; the radar stays hidden as
            // loadSafetyIndex left it.
            notValueLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showTrendChart(List<TrendChartDataVO> dataList) {
        // A null or empty list shows the blank placeholder and hides the chart.
        if (ListUtil.isNullList(dataList)) {
            blankSplineChartLayout.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
        } else {
            blankSplineChartLayout.setVisibility(View.GONE);
            splineChartView.setVisibility(View.VISIBLE);
            String[] categories = new String[dataList.size()];
            Double[] values = new Double[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                TrendChartDataVO trendChartData = dataList.get(i);
                // Dates arrive as yyyy-MM-dd and are shown as MM/dd, for example 2-digit month and
                // day only.
                categories[i] = DateUtil.convertDateFormat(trendChartData.getDate(), "yyyy-MM-dd", "MM/dd");
                values[i] = trendChartData.getSafetyIndex();
            }
            // Label spacing is a fifth of the point count, so 30 points give 6 and fewer than 5
            // points give 0.
            int dateLabelSpace = dataList.size() / 5;
            SafetyIndexChartUtil.showSplineChartView(splineChartView, categories, values, dateLabelSpace);
        }
    }

    /**
     * 显示行为告警
     *
     * @param remindList 告警数据
     */
    private void showBehaviorAlarm(List<DriverSafetyIndexRemindVO> remindList) {
        // The adapter only gets new data when the list is non-empty; on an empty result its old
        // rows stay but the list view is hidden.
        if (ListUtil.isNotNullList(remindList)) {
            behaviorAlarmAdapter.setDataList(remindList);
            behaviorAlarmAdapter.notifyDataSetChanged();

            behaviorAlarmRecyclerView.setVisibility(View.VISIBLE);
            blankBehaviorAlarmLayout.setVisibility(View.GONE);
        } else {
            behaviorAlarmRecyclerView.setVisibility(View.GONE);
            blankBehaviorAlarmLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化行为告警列表
     */
    private void initBehaviorAlarmList() {
        behaviorAlarmAdapter = new SingleDriverBehaviorAlarmAdapter(activity);
        behaviorAlarmRecyclerView.setAdapter(behaviorAlarmAdapter);

        // Alarms lay out in three columns with 16dp spacing between items.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        behaviorAlarmRecyclerView.setLayoutManager(layoutManager);
        behaviorAlarmRecyclerView.addItemDecoration(new SingleDriverBehaviorAlarmAdapter.SpaceItemDecoration(
                DensityUtils.dip2px(activity, 16)
        ));

        // 禁用列表自身的嵌套滑动
        behaviorAlarmRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Options follow the enum's declaration order and skip UNKNOWN, so UNKNOWN can never be chosen
     * from the picker.
     */
    private List<String> getTrendDateOptions() {
        List<String> list = new ArrayList<>();
        TrendDateFilterType[] filterTypes = TrendDateFilterType.values();
        for (TrendDateFilterType filterType : filterTypes) {
            if (filterType != TrendDateFilterType.UNKNOWN) {
                list.add(filterType.getStrValue());
            }
        }
        return list;
    }

    private List<String> getBehaviorAlarmFilterOptions() {
        List<String> list = new ArrayList<>();
        BehaviorAlarmDateFilterType[] filterTypes = BehaviorAlarmDateFilterType.values();
        for (BehaviorAlarmDateFilterType filterType : filterTypes) {
            if (filterType != BehaviorAlarmDateFilterType.UNKNOWN) {
                list.add(filterType.getStrValue());
            }
        }
        return list;
    }

    private String getToday() {
        return DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd");
    }

    /**
     * The range includes today: LAST_WEEK goes back 6 days for 7 days in all and LAST_MONTH back
     * 29 days for 30; any other value leaves the start at today.
     */
    private String getBehaviorAlarmStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        if (behaviorAlarmDateFilter == BehaviorAlarmDateFilterType.LAST_WEEK) {
            calendar.add(Calendar.DAY_OF_YEAR, -6);
        } else if (behaviorAlarmDateFilter == BehaviorAlarmDateFilterType.LAST_MONTH) {
            calendar.add(Calendar.DAY_OF_YEAR, -29);
        }
        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }

    private void loadSafetyIndex() {
        // Replaces the radar data with one empty series and hides the chart, so nothing stale
        // shows until showSafetyIndex makes it visible again.
        AASeriesElement[] seriesElements = new AASeriesElement[1];
        AASeriesElement seriesElement = new AASeriesElement();
        seriesElements[0] = seriesElement;

        radarChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(seriesElements);
        radarChartView.setVisibility(View.GONE);
        RetrofitManager.createUnicronService().getDriverSafetyIndex(entId, driverId)
                .enqueue(new MegatronCallback<DriverOrCarSafetyIndexVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DriverOrCarSafetyIndexVO> responseData) {
                DriverOrCarSafetyIndexVO indexVO = responseData.getData();
                showSafetyIndex(indexVO);
            }

            @Override
            public void onFailure(TormevikBase<DriverOrCarSafetyIndexVO> responseData) {
                // On failure only a message is shown; the radar stays hidden and the no-value
                // layout is not shown.
                showMessage(responseData.getMessage());
            }
        });
    }

    /**
     * Only a period change shows the loading dialog; onFinish dismisses it after success or
     * failure, including on the first load where it was never shown.
     */
    private void loadTrendChart(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService()
                .getDriverSafetyTrendChart(entId, driverId, trendDateFilter.getValue())
                .enqueue(new MegatronCallback<List<TrendChartDataVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TrendChartDataVO>> responseData) {
                showTrendChart(responseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<TrendChartDataVO>> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadBehaviorAlarm() {
        // Both dates are computed when the request is made, from the filter in effect at that
        // moment.
        RetrofitManager.createUnicronService().getDriverSafetyIndexRemind(
                entId,
                driverId,
                getBehaviorAlarmStartDate(),
                getToday()
        ).enqueue(new MegatronCallback<List<DriverSafetyIndexRemindVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DriverSafetyIndexRemindVO>> responseData) {
                showBehaviorAlarm(responseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<DriverSafetyIndexRemindVO>> responseData) {
                showMessage(responseData.getMessage());
            }
        });
    }
}
