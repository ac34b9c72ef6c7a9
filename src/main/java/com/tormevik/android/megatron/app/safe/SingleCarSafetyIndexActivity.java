/*
 * Shows the safety index of one vehicle. initViews reads the enterprise ID, car ID and plate
 * number from the intent, falling back to the logged-in enterprise when no enterprise ID is given.
 * It then starts four separate asynchronous requests: the latest index with its radar chart, the
 * trend chart, the behaviour alarms, and the scrap/sold mark. Each callback fills its own part of
 * the screen, so they may finish in any order. The two date-filter fields hold the current
 * selections, and the pickers in setListeners change them and reload only the affected section.
 * Comparing entId with the logged-in enterprise decides whether the promote button is shown and
 * whether the shadow card is padded.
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.SingleSelectDialogUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDateFilterType;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrendDateFilterType;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRemindDTO;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRemindVO;
import com.tormevik.android.megatron.app.bean.safe.DriverOrCarSafetyIndexVO;
import com.tormevik.android.megatron.app.bean.safe.TrendChartDataVO;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.SingleCarBehaviorAlarmAdapter;
import com.tormevik.android.megatron.app.safe.adapter.SingleDriverBehaviorAlarmAdapter;
import com.tormevik.android.megatron.app.safe.dialog.CarSafetyIndexPromoteDialog;
import com.tormevik.android.megatron.app.safe.util.SafetyIndexChartUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 单车安全指数
 */
public class SingleCarSafetyIndexActivity extends CommonActivity {

    /**
     * View references assigned once in findViews; every other method assumes findViews has already
     * run.
     */
    private TextView tvPlateNumber;
    private View indexView;
    private TextView tvEntIndex;
    private TextView tvIndexLevel;
    private QMUIRoundButton btnIndexRatio;
    private LinearLayout lltTopBg;
    private AAChartView radarChartView;
    private FrameLayout fltChartBackground;
    private FrameLayout fltNotValue;
    private TextView tvTrendDate;
    private AAChartView splineChartView;
    private FrameLayout fltBlankSplineChart;
    private TextView tvAlarmDate;
    private RecyclerView rcyBehaviorAlarm;
    private FrameLayout fltBlankBehaviorAlarm;
    private MyShadowLayout shadowLayout;
    private NestedScrollView scrollView;
    private Button btnBack;
    private TextView tvTitle;
    private RelativeLayout topView;
    private QMUIButton btnPromote;
    private MyShadowLayout shadowBtn;
    private QMUIAlphaTextView tvScrap;
    private View emptyView;

    /**
     * After initViews this is never empty, because an empty intent extra is replaced by
     * PreferUtils.getEntId(); it is sent with the index, trend and alarm requests.
     */
    private String entId; // 企业ID，可以是合作企业ID
    /**
     * Passed unchanged to all four requests and to the promote dialog; initViews does not check it
     * for null or empty.
     */
    private String entCoopCarId; // 企业车辆ID，可以是合作企业车辆ID
    private String plateNumber; // 车牌号

    /**
     * Handed to SingleSelectDialogUtil.showSingleSelect each time the trend date label is tapped.
     */
    private OptionsPickerView trendDatePicker;
    /**
     * Starts at LAST_MONTH; getValue() goes to the trend request, and getStrValue() preselects the
     * picker entry.
     */
    private TrendDateFilterType trendDateFilter = TrendDateFilterType.LAST_MONTH;

    private SingleCarBehaviorAlarmAdapter carBehaviorAlarmAdapter;

    private OptionsPickerView alarmDatePicker;
    /**
     * Starts at LAST_WEEK; getAlarmStartDate reads it to decide how far back the alarm query
     * reaches.
     */
    private BehaviorAlarmDateFilterType alarmDateFilter = BehaviorAlarmDateFilterType.LAST_WEEK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findViews needs the inflated layout, and initViews creates
        // carBehaviorAlarmAdapter, which setListeners registers a listener on; calling
        // setListeners first would dereference a null adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_car_safety_index);
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is made transparent, so adjustTopViewForStatusBar adds the status bar
        // height to the top bar itself.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    /**
     * 获取安全指数趋势图表日期筛选项
     */
    private List<String> getTrendDateFilterNames(){
        // Names are collected in enum declaration order, and UNKNOWN is skipped so it can never be
        // chosen; the picked string is turned back into an enum with getEnumForString.
        List<String> dateNames = new ArrayList<>();
        for (TrendDateFilterType dateFilterType : TrendDateFilterType.values()){
            if(dateFilterType != TrendDateFilterType.UNKNOWN){
                dateNames.add(dateFilterType.getStrValue());
            }
        }
        return dateNames;
    }

    /**
     * Today as yyyy-MM-dd, used as the end time of the alarm query.
     */
    private String getToday(){
        return DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd");
    }

    /**
     * 获取车辆行为告警查询开始时间
     */
    private String getAlarmStartDate(){
        // The window includes today: LAST_WEEK goes back 6 days, so if today is day 10 the start
        // is day 4, which is 7 days. LAST_MONTH goes back 29 days, which is 30 days. Any other
        // value leaves the start equal to today.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if(alarmDateFilter == BehaviorAlarmDateFilterType.LAST_WEEK){
            calendar.add(Calendar.DAY_OF_YEAR, -6);
        }else if(alarmDateFilter == BehaviorAlarmDateFilterType.LAST_MONTH){
            calendar.add(Calendar.DAY_OF_YEAR, -29);
        }

        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * 获取车辆行为告警日期筛选项
     */
    private List<String> getAlarmDateFilterNames(){
        // Same pattern as getTrendDateFilterNames: UNKNOWN is left out so the picker only offers
        // real ranges.
        List<String> dateNames = new ArrayList<>();
        for (BehaviorAlarmDateFilterType dateFilterType : BehaviorAlarmDateFilterType.values()){
            if(dateFilterType != BehaviorAlarmDateFilterType.UNKNOWN){
                dateNames.add(dateFilterType.getStrValue());
            }
        }
        return dateNames;
    }

    private void setListeners(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its own proxy on first click and keeps it; when
                // onClickProxy returns true the click is dropped before the real action runs.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SingleCarSafetyIndexActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // The tapped position is ignored; every item opens the same uni-app page, built from the
        // logged-in enterprise and person in PreferUtils rather than from this screen's entId.
        carBehaviorAlarmAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int positon) {
                UniAppCommonRouterTool.openAndCheckUpgrade(activity, UniAppRouterParamsTool.generateGoToEntSecurityStudyIndexParams(
                        PreferUtils.getEntId(), PreferUtils.getPersonId(), EquipmentUtil.getEquipment(),
                        PreferUtils.getPersonMobile(), HeaderMsgUtil.clientType));
            }
        });

        tvAlarmDate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SingleCarSafetyIndexActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The current filter is preselected. On selection the label text is updated, the
                // string is mapped back to the enum, and only the alarm list reloads, without a
                // loading dialog.
                SingleSelectDialogUtil.showSingleSelect(activity, alarmDatePicker, getAlarmDateFilterNames(), alarmDateFilter.getStrValue(), new SingleSelectDialogUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selectedStr, int selIndex) {
                        tvAlarmDate.setText(selectedStr);
                        alarmDateFilter = BehaviorAlarmDateFilterType.getEnumForString(selectedStr);

                        loadBehaviorAlarm();
                    }
                });
            }
        });

        tvTrendDate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SingleCarSafetyIndexActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Like the alarm picker, but it calls loadTrendChart(true), so a loading dialog
                // covers the reload until onFinish dismisses it.
                SingleSelectDialogUtil.showSingleSelect(activity, trendDatePicker, getTrendDateFilterNames(), trendDateFilter.getStrValue(), new SingleSelectDialogUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selectedStr, int selIndex) {
                        tvTrendDate.setText(selectedStr);
                        trendDateFilter = TrendDateFilterType.getEnumForString(selectedStr);

                        loadTrendChart(true);
                    }
                });
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top bar turns opaque white as soon as the content scrolls away from the top
                // and becomes transparent again at scrollY 0, so at rest the gradient under it
                // shows through.
                if(scrollY > 0){
                    topView.setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    topView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        btnPromote.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SingleCarSafetyIndexActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The dialog gets the same enterprise and car IDs that this screen queried with.
                CarSafetyIndexPromoteDialog dialog = new CarSafetyIndexPromoteDialog(activity, entId, entCoopCarId);
                dialog.show();
            }
        });
    }

    /**
     * Note the two IDs that differ from the field names: btnBack is R.id.btnBarBack and topView is
     * R.id.rltTopView.
     */
    private void findViews(){
        tvPlateNumber = findViewById(R.id.tvPlateNumber);
        indexView = findViewById(R.id.indexView);
        tvEntIndex = findViewById(R.id.tvEntIndex);
        tvIndexLevel = findViewById(R.id.tvIndexLevel);
        btnIndexRatio = findViewById(R.id.btnIndexRatio);
        lltTopBg = findViewById(R.id.lltTopBg);
        radarChartView = findViewById(R.id.radarChartView);
        fltChartBackground = findViewById(R.id.fltChartBackground);
        fltNotValue = findViewById(R.id.fltNotValue);
        tvTrendDate = findViewById(R.id.tvTrendDate);
        splineChartView = findViewById(R.id.splineChartView);
        fltBlankSplineChart = findViewById(R.id.fltBlankSplineChart);
        tvAlarmDate = findViewById(R.id.tvAlarmDate);
        rcyBehaviorAlarm = findViewById(R.id.rcyBehaviorAlarm);
        fltBlankBehaviorAlarm = findViewById(R.id.fltBlankBehaviorAlarm);
        shadowLayout = findViewById(R.id.shadowLayout);
        scrollView = findViewById(R.id.scrollView);
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        topView = findViewById(R.id.rltTopView);
        btnPromote = findViewById(R.id.btnPromote);
        shadowBtn = findViewById(R.id.shadowBtn);
        tvScrap = findViewById(R.id.tvScrap);
        emptyView = findViewById(R.id.emptyView);
    }

    private void initViews(){
        entId = getIntent().getStringExtra("entId");
        if(StringUtils.isEmpty(entId)){
            entId = PreferUtils.getEntId();
        }
        entCoopCarId = getIntent().getStringExtra("entCoopCarId");
        plateNumber = getIntent().getStringExtra("plateNumber");

        // The promote button's shadow and emptyView appear only when the viewed enterprise is the
        // logged-in one; showSafetyIndex checks the same condition before padding the card.
        if(entId.equals(PreferUtils.getEntId())){
            shadowBtn.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            shadowBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        // The plate number goes through PlateColorUtil.getPlateNumberFrame and is placed after the
        // literal "Hi, ".
        tvPlateNumber.setText(String.format("Hi, %s", PlateColorUtil.getPlateNumberFrame(plateNumber)));

        // Layout adjustments and the adapter come first, so the responses of the four loads that
        // follow find their views ready. The loads do not depend on each other.
        adjustTopViewForStatusBar();
        initRecyclerView();
        initPromoteButtonBackground();
        loadSafetyIndex();
        loadTrendChart(false);
        loadBehaviorAlarm();
        loadCarMarkStatus();
    }

    /**
     * 调整顶部布局，为状态栏的显示预留空间
     */
    private void adjustTopViewForStatusBar(){
        // The bar keeps its layout height and grows by the status bar height, and top padding of
        // the same size pushes its contents below the status bar.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height += statusBarHeight;

        topView.setPadding(0, statusBarHeight, 0, 0);
        topView.setLayoutParams(layoutParams);

        // The 33dp offset here is also subtracted in adjustShadowLayoutPadding; change both values
        // together or the card's minimum height will be wrong.
        FrameLayout.LayoutParams shadowLayoutParams = (FrameLayout.LayoutParams) shadowLayout.getLayoutParams();
        // 阴影布局的上边距为状态栏高度加33dp
        shadowLayoutParams.topMargin = statusBarHeight + DensityUtils.dip2px(activity, 33f);
        shadowLayout.setLayoutParams(shadowLayoutParams);
    }

    /**
     * 调整指数标签宽度
     */
    private void adjustScoreLabelWidth(){
        // Posting waits until tvEntIndex has been laid out with its new text, so the measured
        // width is current. indexView becomes that width plus 5dp; for example, a 60px score with
        // 5dp = 15px gives 75px.
        tvEntIndex.post(new Runnable() {
            @Override
            public void run() {
                int warnWidth = tvEntIndex.getMeasuredWidth();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indexView.getLayoutParams();
                layoutParams.width = warnWidth + DensityUtils.dip2px(activity, 5f);
                indexView.setLayoutParams(layoutParams);
            }
        });
    }

    private void initPromoteButtonBackground(){
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        // A fixed two-colour left-to-right gradient, applied once, which replaces any background
        // set in the layout.
        int[] bgColors = new int[]{0xFFFF8701, 0xFFFF5401};
        bgDrawable.setColors(bgColors);
        btnPromote.setBackground(bgDrawable);
    }

    private void initRecyclerView(){
        carBehaviorAlarmAdapter = new SingleCarBehaviorAlarmAdapter(activity);
        rcyBehaviorAlarm.setAdapter(carBehaviorAlarmAdapter);
        // Alarms are shown in a 3-column grid with 16dp spacing, using the decoration class from
        // the driver adapter. Nested scrolling is off so the grid scrolls with the outer
        // NestedScrollView instead of on its own.
        rcyBehaviorAlarm.setLayoutManager(new GridLayoutManager(activity, 3));
        rcyBehaviorAlarm.addItemDecoration(new SingleDriverBehaviorAlarmAdapter.SpaceItemDecoration(DensityUtils.dip2px(activity, 16f)));
        rcyBehaviorAlarm.setNestedScrollingEnabled(false);
    }

    /**
     * 设置顶部背景
     *
     * @param bgColor 渐变色起始色
     */
    private void setTopBackground(String bgColor){
        // An empty colour leaves lltTopBg's current background in place instead of installing an
        // empty gradient.
        if(StringUtils.isEmpty(bgColor)){
            return;
        }

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        try {
            // The gradient runs top to bottom from the grade colour at 20% alpha to fully
            // transparent. An empty or unparsable colour keeps the current background.
            int[] bgColors = new int[]{QMUIColorHelper.setColorAlpha(Color.parseColor(bgColor), 0.2f), QMUIColorHelper.setColorAlpha(Color.parseColor(bgColor), 0)};
            bgDrawable.setColors(bgColors);
        }catch (Exception e){
            return;
        }

        lltTopBg.setBackground(bgDrawable);
    }

    /**
     * 获取是否标记状态
     */
    private void loadCarMarkStatus(){
        // A mark of 1 shows the 已报废 tag and 2 shows 已出售. Null or any other value hides the tag.
        RetrofitManager.createCarService().getCarMark(entCoopCarId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> baseData) {
                if(baseData.getData() != null && (1 == baseData.getData() || 2 == baseData.getData())){
                    tvScrap.setVisibility(View.VISIBLE);
                    if(1 == baseData.getData()){
                        tvScrap.setText("已报废");
                    }else {
                        tvScrap.setText("已出售");
                    }
                }else {
                    tvScrap.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> baseData) {
                showMessage(baseData.getMessage());
            }
        });
    }

    /**
     * 车辆最新安全指数
     */
    private void loadSafetyIndex(){
        // The radar is reset to a single empty series and hidden before the request, so old data
        // is never shown; showSafetyIndex makes it visible again only when an index exists.
        radarChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(new AASeriesElement[]{new AASeriesElement()});
        radarChartView.setVisibility(View.GONE);

        RetrofitManager.createUnicronService().getCarSafetyIndex(entId, entCoopCarId).enqueue(new MegatronCallback<DriverOrCarSafetyIndexVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DriverOrCarSafetyIndexVO> baseData) {
                showSafetyIndex(baseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<DriverOrCarSafetyIndexVO> baseData) {
                showMessage(baseData.getMessage());
            }
        });
    }

    /**
     * 显示车辆最新安全指数
     */
    private void showSafetyIndex(DriverOrCarSafetyIndexVO safetyIndexVO){
        // Missing data or a missing index shows the fltNotValue placeholder and leaves the radar
        // hidden; no other part of the header is touched.
        if(safetyIndexVO == null || safetyIndexVO.getSafetyIndex() == null){
            fltNotValue.setVisibility(View.VISIBLE);
            return;
        }

        // The score is rounded to a whole number, so 86.5 shows as 87 and 86.4 as 86.
        tvEntIndex.setText(String.valueOf(Math.round(safetyIndexVO.getSafetyIndex())));

        if (StringUtils.isNotEmpty(safetyIndexVO.getGradeColorBackground())) try {
            // The background gets the grade colour at 80% alpha, and the level tag gets the same
            // colour at full opacity. A string Color.parseColor rejects leaves both as they were.
            indexView.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(safetyIndexVO.getGradeColorBackground()), 0.8f));
            tvIndexLevel.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(safetyIndexVO.getGradeColorBackground())));
        }catch (Exception e){
            e.printStackTrace();
        }

        adjustScoreLabelWidth();
        radarChartView.setVisibility(View.VISIBLE);

        // StringUtils.subZeroAndDot is applied to the ratio's string form, then a literal percent
        // sign is added ("%%" in the format).
        String exceedRatio = String.format("%s%%", StringUtils.subZeroAndDot(String.valueOf(safetyIndexVO.getExceedRatio())));

        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("已打败 %s 的同行车辆，继续加油哦！", exceedRatio));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black_color));
        // Offset 4 is the length of the fixed prefix "已打败 " (three characters plus a space), so
        // each span covers exactly the ratio. For "85%" that is characters 4 to 7. If the sentence
        // prefix changes, this offset must change too.
        builder.setSpan(foregroundColorSpan, 4, 4 + exceedRatio.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldStyleSpan, 4, 4 + exceedRatio.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 14f));
        builder.setSpan(sizeSpan, 4, 4 + exceedRatio.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        btnIndexRatio.setText(builder);
        tvIndexLevel.setText(safetyIndexVO.getShowName());

        // Four ratios of score to total, in the order self, active safety, speed and bad driving
        // habits, passed to the radar chart in that order. For example, 18 of 20 gives 0.9. A
        // total of 0 or less yields 0 instead of dividing.
        Double[] scoreRatios = new Double[4];
        if(safetyIndexVO.getSelfScoreTotal() > 0){
            scoreRatios[0] = DoubleUtil.doubleDivide(safetyIndexVO.getSelfScore(), safetyIndexVO.getSelfScoreTotal());
        }else {
            scoreRatios[0] = 0d;
        }

        if(safetyIndexVO.getActiveSafetyScoreTotal() > 0){
            scoreRatios[1] = DoubleUtil.doubleDivide(safetyIndexVO.getActiveSafetyScore(), safetyIndexVO.getActiveSafetyScoreTotal());
        }else {
            scoreRatios[1] = 0d;
        }

        if(safetyIndexVO.getSpeedDependentScoreTotal() > 0){
            scoreRatios[2] = DoubleUtil.doubleDivide(safetyIndexVO.getSpeedDependentScore(), safetyIndexVO.getSpeedDependentScoreTotal());
        }else {
            scoreRatios[2] = 0d;
        }

        if(safetyIndexVO.getBadDrivingHabitsScoreTotal() > 0){
            scoreRatios[3] = DoubleUtil.doubleDivide(safetyIndexVO.getBadDrivingHabitsScore(), safetyIndexVO.getBadDrivingHabitsScoreTotal());
        }else {
            scoreRatios[3] = 0d;
        }

        // The top gradient is only replaced when the grade colour is present; otherwise the
        // previous background stays.
        if(StringUtils.isNotEmpty(safetyIndexVO.getGradeColorBackground())){
            setTopBackground(safetyIndexVO.getGradeColorBackground());
        }

        SafetyIndexChartUtil.showRadarChartView(radarChartView, safetyIndexVO.getGradeColorBackground(), safetyIndexVO.getGradeColorShape(), scoreRatios);

        // Padding is added only in the own-enterprise case, which matches the visibility of the
        // promote button set in initViews.
        if(entId.equals(PreferUtils.getEntId())){
            adjustShadowLayoutPadding();
        }
    }

    /**
     * 显示趋势图表
     */
    private void showTrendChart(List<TrendChartDataVO> trendList){
        // A null or empty list shows the blank placeholder and hides the chart.
        if(ListUtil.isNullList(trendList)){
            fltBlankSplineChart.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
            return;
        }

        fltBlankSplineChart.setVisibility(View.GONE);
        splineChartView.setVisibility(View.VISIBLE);

        String[] labelArr = new String[trendList.size()];
        Double[] dataArr = new Double[trendList.size()];

        for(int i = 0; i < trendList.size(); i++){
            TrendChartDataVO trendData = trendList.get(i);
            // Each date is converted from yyyy-MM-dd to MM/dd for the axis label; the label and
            // value arrays stay aligned by index.
            labelArr[i] = DateUtil.convertDateFormat(trendData.getDate(), "yyyy-MM-dd", "MM/dd");
            dataArr[i] = trendData.getSafetyIndex();
        }

        // Integer division, so 30 points give a step of 6 and fewer than 5 points give 0; the
        // value is passed to showSplineChartView as is.
        int step = trendList.size() / 5;
        SafetyIndexChartUtil.showSplineChartView(splineChartView, labelArr, dataArr, step);
    }

    /**
     * 加载趋势图表
     */
    private void loadTrendChart(boolean isShowDialog){
        // Only user-triggered reloads show the dialog; the first load from initViews passes false.
        // onFinish dismisses it either way.
        if(isShowDialog){
            getLoadDialog().show();
        }

        RetrofitManager.createUnicronService().getCarSafetyTrendChart(entId,
                entCoopCarId, trendDateFilter.getValue()).enqueue(new MegatronCallback<List<TrendChartDataVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TrendChartDataVO>> baseData) {
                showTrendChart(baseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<TrendChartDataVO>> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载车辆行为告警
     */
    private void loadBehaviorAlarm(){
        // The query runs from getAlarmStartDate() to today, both as yyyy-MM-dd, so the current
        // alarmDateFilter sets its length.
        CarSafetyIndexRemindDTO reminderDTO = new CarSafetyIndexRemindDTO();
        reminderDTO.setEntCoopCarId(entCoopCarId);
        reminderDTO.setEntId(entId);
        reminderDTO.setStartTime(getAlarmStartDate());
        reminderDTO.setEndTime(getToday());

        RetrofitManager.createUnicronService().getCarSafetyIndexRemind(reminderDTO).enqueue(new MegatronCallback<List<CarSafetyIndexRemindVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarSafetyIndexRemindVO>> baseData) {
                showBehaviorAlarmList(baseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<CarSafetyIndexRemindVO>> baseData) {
                showMessage(baseData.getMessage());
            }
        });
    }

    /**
     * 显示车辆行为告警
     */
    private void showBehaviorAlarmList(List<CarSafetyIndexRemindVO> alarmList){
        // A non-empty list replaces the adapter's data and redraws the whole grid. A null or empty
        // list only hides the grid, so the adapter keeps its previous rows.
        if(ListUtil.isNotNullList(alarmList)){
            carBehaviorAlarmAdapter.setDataList(alarmList);
            carBehaviorAlarmAdapter.notifyDataSetChanged();

            rcyBehaviorAlarm.setVisibility(View.VISIBLE);
            fltBlankBehaviorAlarm.setVisibility(View.GONE);
        }else {
            rcyBehaviorAlarm.setVisibility(View.GONE);
            fltBlankBehaviorAlarm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 调整ShadowLayout的底部Padding，使其至少填满屏幕剩余高度
     */
    private void adjustShadowLayoutPadding(){
        shadowLayout.post(new Runnable() {
            @Override
            public void run() {
                // The target is the real screen height minus the status bar and the same 33dp used
                // for the card's top margin. For example, 2400 − 80 − 99 = 2221px; a card measured
                // at 1800px gets 421px of bottom padding. A card taller than the target is left
                // unchanged. The post makes sure the measured height is available.
                int parentHeight = ScreenUtils.getScreenRealHeight(activity) - DensityUtils.getStatusBarHeight(activity) - DensityUtils.dip2px(activity, 33f);
                if(parentHeight > shadowLayout.getMeasuredHeight()){
                    shadowLayout.setPadding(0, 0, 0, parentHeight - shadowLayout.getMeasuredHeight());
                }
            }
        });
    }

}
