/*
 * Builds an enterprise safety-index screen for the enterprise id passed in the intent, falling
 * back to the signed-in enterprise when none is given. onCreate inflates the layout and binds the
 * views. initViews then resolves the id and name, styles the top area and starts three independent
 * requests: the latest index, the trend series for the current date filter, and the driver and car
 * factor scores. Each response fills only its own views: the latest index drives the large number,
 * the peer-ratio text, the grade colours and a five-axis radar chart, while the trend list feeds a
 * spline chart or an empty placeholder. Choosing another date range reloads only the trend, and
 * the promote button and its spacer appear only when the page belongs to the signed-in enterprise.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SingleSelectDialogUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrendDateFilterType;
import com.tormevik.android.megatron.app.bean.safe.EntIndexMainFactorsVO;
import com.tormevik.android.megatron.app.bean.safe.EntSafetyIndexVO;
import com.tormevik.android.megatron.app.bean.safe.TrendChartDataVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.dialog.EntSafetyIndexPromoteDialog;
import com.tormevik.android.megatron.app.safe.util.SafetyIndexChartUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业安全指数主页
 */
public class EntSafetyIndexActivity extends CommonActivity{

    private NestedScrollView scrollView;
    private Button backButton;
    private TextView titleView;
    private Button introduceButton;
    private RelativeLayout topView;
    private FrameLayout chartBackgroundLayout;//雷达图背景
    //雷达图上的标签view
    private TextView driverLabelView;//驾驶人
    private TextView carLabelView;//车辆
    private TextView safeLabelView;//安风险管控
    private TextView trainingLabelView;//安全教育培训
    private TextView drivingBehaviorLabelView;//驾驶行为
    private FrameLayout noValueLayout;//无值框
    private QMUILinearLayout driverSafetyLayout;//驾驶人安全指数布局
    private TextView driverSafetyIndexView;//驾驶人安全指数
    private QMUILinearLayout carSafetyLayout;//车辆安全指数布局
    private TextView carSafetyIndexView;//车辆安全指数
    private QMUIButton promoteButton;
    private MyShadowLayout promoteShadowLayout;
    private View emptyView;
    private MyShadowLayout shadowLayout;
    private LinearLayout topBgLayout;//顶部背景颜色
    private AAChartView radarChartView;//雷达图
    //企业安全指数
    private TextView entIndexView;
    //企业安全指数所在的view，会根据数字大小变化
    private View indexView;
    //超过同类企业的指数
    private QMUIRoundButton indexRatioButton;
    //安全指数等级
    private TextView indexLevelView;
    //安全指数趋势日期，点击弹出的筛选项
    private TextView trendDateView;
    //安全指数趋势为空的布局
    private FrameLayout blankSplineChartLayout;
    private AAChartView splineChartView;//安全指数趋势图
    //等级说明弹窗
    private CompatPopup introducePopup;
    //企业名称
    private TextView entNameView;

    //日期筛选选择器
    private OptionsPickerView pickerView;
    /**
     * Enterprise whose data every request and the promote dialog use; initViews replaces an absent
     * or empty intent extra with the signed-in enterprise id before any request is sent.
     */
    private String entId;
    /**
     * Taken from the intent only and, unlike entId, never replaced, so it stays null when the
     * extra is absent; that value is what the driver and car detail routes receive, while the
     * greeting falls back to the stored name instead.
     */
    private String entName;
    /**
     * Range sent with each trend request; starts at LAST_MONTH and changes only in the date picker
     * callback.
     */
    private TrendDateFilterType dateFilterType = TrendDateFilterType.LAST_MONTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_safety_index);
        // findViews must run first, because initViews and every network callback write to the
        // fields it assigns.
        findViews();
        initViews();
        bindClickListeners();
    }

    private void findViews(){
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        introduceButton = findViewById(R.id.btnIntroduce);
        topView = findViewById(R.id.rltTopView);
        topBgLayout = findViewById(R.id.lltTopBg);
        promoteShadowLayout = findViewById(R.id.shadowBtn);
        promoteButton = findViewById(R.id.btnPromote);
        emptyView = findViewById(R.id.emptyView);
        radarChartView = findViewById(R.id.radarChartView);
        chartBackgroundLayout = findViewById(R.id.fltChartBackground);
        driverLabelView = findViewById(R.id.tvLabTitleDriver);
        drivingBehaviorLabelView = findViewById(R.id.tvLabTitleDrivingBehavior);
        carLabelView = findViewById(R.id.tvLabTitleCar);
        safeLabelView = findViewById(R.id.tvLabTitleSafe);
        trainingLabelView = findViewById(R.id.tvLabTitleTraining);
        noValueLayout = findViewById(R.id.fltNotValue);
        driverSafetyLayout = findViewById(R.id.lltDriverSafetyIndex);
        driverSafetyIndexView = findViewById(R.id.tvDriverSafetyIndex);
        carSafetyLayout = findViewById(R.id.lltCarSafetyIndex);
        carSafetyIndexView = findViewById(R.id.tvCarSafetyIndex);
        shadowLayout = findViewById(R.id.shadowLayout);
        entNameView = findViewById(R.id.tvEntName);
        entIndexView = findViewById(R.id.tvEntIndex);
        indexView = findViewById(R.id.indexView);
        indexRatioButton = findViewById(R.id.btnIndexRatio);
        indexLevelView = findViewById(R.id.tvIndexLevel);
        trendDateView = findViewById(R.id.tvTrendDate);
        splineChartView = findViewById(R.id.splineChartView);
        blankSplineChartLayout = findViewById(R.id.fltBlankSplineChart);
    }

    /**
     * 初始化信息
     */
    private void initViews(){
        // Both extras are optional; a missing one yields null, which the StringUtils.isEmpty
        // checks below treat the same as an empty string.
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");
        if (StringUtils.isEmpty(entId)){//未传企业id时使用当前企业
            entId = PreferUtils.getEntId();
        }
        if (StringUtils.isEmpty(entName)){//未传企业name时使用当前企业
            entNameView.setText(String.format("Hi, %s",PreferUtils.getEntName()));
        }else {
            entNameView.setText(String.format("Hi, %s",entName));
        }
        // Compares against the stored id, so the promote entry and its spacer show only when the
        // page is for the signed-in enterprise; showSafetyIndex repeats the same test before
        // padding the shadow layout.
        if (entId.equals(PreferUtils.getEntId())) {
            promoteShadowLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            promoteShadowLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
        // Styling and top-area sizing happen before the requests are sent, so their callbacks only
        // change content and never the layout offsets.
        privatePromoteButton();
        adjustTopLayout();
        // The three requests are not chained and their responses can arrive in any order, which is
        // safe because each callback writes to a separate set of views.
        loadSafetyIndex();
        // false keeps the loading dialog hidden on first entry; only a date-filter change passes
        // true.
        loadTrendChart(false);
        loadIndexMainFactors();
    }

    /**
     * 绑定控件的事件，点击事件经ClickMethodProxy防重复点击
     */
    private void bindClickListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates and keeps its own proxy on first click, so the
                // repeat-click check is separate for every button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy receives this listener's class name, the method name and the clicked
                // view; a true result drops the click, so finish is not reached.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/EntSafetyIndexActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        trendDateView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/EntSafetyIndexActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The picker is built from every non-UNKNOWN filter label and preselects the label
                // of the current dateFilterType.
                SingleSelectDialogUtil.showSingleSelect(activity, pickerView, getDateFilterOptions(), dateFilterType.getStrValue(), new SingleSelectDialogUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selStr, int selPos) {
                        trendDateView.setText(selStr);
                        // The chosen label is mapped back to an enum value by its text, so the
                        // labels from getDateFilterOptions must each map back to a distinct
                        // filter; the new range is then reloaded with the loading dialog shown.
                        dateFilterType = TrendDateFilterType.getEnumForString(selStr);
                        loadTrendChart(true);
                    }
                });
            }
        });
        driverSafetyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/EntSafetyIndexActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // entName is forwarded as received from the intent and may be null here.
                AppRouterTool.goToDriverSafetyIndexActivity(activity, entId, entName);
            }
        });
        carSafetyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/EntSafetyIndexActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Uses the same entId and entName as the driver route, so both detail screens
                // describe the same enterprise as this page.
                AppRouterTool.goToCarSafetyIndexActivity(activity, entId, entName);
            }
        });
        introduceButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/EntSafetyIndexActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showIntroducePopup();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward scroll turns the title bar opaque white; returning to the very top
                // (scrollY 0) makes it transparent again so the gradient shows through.
                if (scrollY > 0){
                    topView.setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    topView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        promoteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/EntSafetyIndexActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // A fresh dialog is created on every accepted click and receives the resolved
                // entId.
                EntSafetyIndexPromoteDialog dialog = new EntSafetyIndexPromoteDialog(activity, entId);
                dialog.show();
            }
        });
    }

    /**
     * 设置顶部view
     */
    private void adjustTopLayout(){
        // The screen draws under a transparent status bar (see setImmersionBar), so the title bar
        // and the content card are both pushed down by its height.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        //调整状态栏高度
        FrameLayout.LayoutParams rltLayoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        // The layout height grows by the status-bar height and the same amount becomes top
        // padding, so the title content keeps its original height below the status bar; running
        // this twice would add the offset twice.
        rltLayoutParams.height = rltLayoutParams.height + statusBarHeight;
        topView.setPadding(0,statusBarHeight,0,0);
        topView.setLayoutParams(rltLayoutParams);
        FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) shadowLayout.getLayoutParams();
        // The card starts 33dp below the status bar; adjustShadowPadding subtracts the same 33dp
        // when it fills the remaining screen height.
        flayoutParams.topMargin = statusBarHeight + DensityUtils.dip2px(activity,33f);
        shadowLayout.setLayoutParams(flayoutParams);
    }

    /**
     * 设置提升按钮的横向渐变背景
     */
    private void privatePromoteButton(){
        GradientDrawable drawable = new GradientDrawable();
        //设置渐变方向
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Two fixed colour stops drawn left to right across the button.
        int[] q = {0xFFFF8701, 0xFFFF5401};
        drawable.setColors(q);
        promoteButton.setBackground(drawable);
    }

    /**
     * 同步调整指数view的宽度
     */
    private void syncIndexViewWidth(){
        // Posting defers the measurement until after the next layout pass, when the text width set
        // in showSafetyIndex has been measured.
        entIndexView.post(new Runnable() {
            @Override
            public void run() {
                int widthDP = entIndexView.getMeasuredWidth();
                FrameLayout.LayoutParams indexViewLayoutParams = (FrameLayout.LayoutParams) indexView.getLayoutParams();
                // The measured width is in pixels and the background gets 5dp more; for example,
                // text 120px wide at density 3 gives 120 + 15 = 135px.
                indexViewLayoutParams.width = widthDP + DensityUtils.dip2px(activity, 5);
                indexView.setLayoutParams(indexViewLayoutParams);
            }
        });
    }

    /**
     * 设置顶部背景渐变颜色
     * @param colorStr 颜色字符串
     */
    private void setTopBgColor(String colorStr){
        // A blank colour returns early and leaves whatever background the layout already has.
        if (StringUtils.isEmpty(colorStr)){
            return;
        }
        //修改drawable实现渐变
        GradientDrawable drawable = new GradientDrawable();
        //设置渐变方向
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        try {
            // Two stops of the same color, 20% alpha at the top and fully transparent at the
            // bottom.
            int[] p = {QMUIColorHelper.setColorAlpha(Color.parseColor(colorStr),0.2f),QMUIColorHelper.setColorAlpha(Color.parseColor(colorStr),0f)};
            //设置颜色的摆放顺序
            drawable.setColors(p);
        } catch (Exception e) {
            // An unparsable colour keeps the previous background, as a blank one does.
            return;
        }
        topBgLayout.setBackground(drawable);
    }

    /**
     * 显示企业最新安全指数
     * @param data 企业最新安全指数信息
     */
    private void showSafetyIndex(EntSafetyIndexVO data){
        // With no response data or no index value, only the no-value box is shown; the radar chart
        // stays hidden because loadSafetyIndex hid it before the request.
        if (data == null || data.getEntSafetyIndex() == null){
            noValueLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Rounded to the nearest whole number, so 86.5 is shown as "87" and 86.4 as "86".
        entIndexView.setText(String.valueOf(Math.round(data.getEntSafetyIndex())));
        // The grade colour tints both the index background at 80% alpha and the level label; it is
        // skipped when blank.
        if (StringUtils.isNotEmpty(data.getGradeColorBackground())) try {
            // A color string Color.parseColor cannot read leaves the index colors as they were,
            // as a blank one does.
            indexView.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(data.getGradeColorBackground()),0.8f));
            indexLevelView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(data.getGradeColorBackground())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must follow setText so the width is measured from the new number.
        syncIndexViewWidth();
        radarChartView.setVisibility(View.VISIBLE);
        // The ratio string is the exceed ratio passed through subZeroAndDot with a percent sign
        // appended, e.g. "85%" when that call yields "85".
        String exceedRatioStr = String.format("%s%%", StringUtils.subZeroAndDot(String.valueOf(data.getExceedRatio())));
        String indexRatioStr = String.format("已打败 %s 的同类企业，继续加油哦！",exceedRatioStr);
        SpannableStringBuilder builder = new SpannableStringBuilder(indexRatioStr);
        //设置要改变字体的范围
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_black_color))
                ,4,exceedRatioStr.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD),4,exceedRatioStr.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity,14)),4,exceedRatioStr.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        indexRatioButton.setText(builder);
        indexLevelView.setText(data.getShowName());
        //雷达图各维度的安全指数占比：分值/总分值，总分值不大于0时为0
        Double[] safetyIndexRatios = new Double[5];
        // A total of zero or below yields 0 instead of dividing, which also keeps that axis at the
        // chart's centre.
        if (data.getCarTotalScore() > 0){
            safetyIndexRatios[0] = DoubleUtil.doubleDivide(data.getCarSafetyIndex(),data.getCarTotalScore());
        }else {
            safetyIndexRatios[0] = 0d;
        }
        if (data.getBehaviorTotalScore() > 0){
            safetyIndexRatios[1] = DoubleUtil.doubleDivide(data.getBehaviorSafetyIndex(),data.getBehaviorTotalScore());
        }else {
            safetyIndexRatios[1] = 0d;
        }
        if (data.getStudyTrainTotalScore() > 0){
            safetyIndexRatios[2] = DoubleUtil.doubleDivide(data.getStudyTrainSafetyIndex(),data.getStudyTrainTotalScore());
        }else {
            safetyIndexRatios[2] = 0d;
        }
        if (data.getInsureTotalScore() > 0){
            // The risk-control score is divided by the insure total, the only axis whose score and
            // total getters have different names.
            safetyIndexRatios[3] = DoubleUtil.doubleDivide(data.getRiskControlSafetyIndex(),data.getInsureTotalScore());
        }else {
            safetyIndexRatios[3] = 0d;
        }
        if (data.getDriverTotalScore() > 0){
            safetyIndexRatios[4] = DoubleUtil.doubleDivide(data.getDriverSafetyIndex(),data.getDriverTotalScore());
        }else {
            safetyIndexRatios[4] = 0d;
        }
        // The gradient background is set only when the grade carries a colour; otherwise the top
        // keeps its previous background.
        if (StringUtils.isNotEmpty(data.getGradeColorBackground())){
            setTopBgColor(data.getGradeColorBackground());
        }
        // The background colour, the shape colour and the five ratios are passed as-is, even when
        // the colour strings are empty.
        SafetyIndexChartUtil.showRadarChartView(radarChartView, data.getGradeColorBackground(), data.getGradeColorShape(), safetyIndexRatios);
        if (entId.equals(PreferUtils.getEntId())){
            // Only the signed-in enterprise's page shows the promote button, and only then is the
            // card stretched downward.
            adjustShadowPadding();
        }
    }

    /**
     * 调整阴影布局的底部间距，使其填满状态栏与顶部33dp以下的屏幕高度
     */
    private void adjustShadowPadding(){
        // Runs after layout so the measured height is known; the card is padded at the bottom
        // until it fills the real screen height minus the status bar and the 33dp top offset.
        shadowLayout.post(new Runnable() {
            @Override
            public void run() {
                int screenRealHeight = ScreenUtils.getScreenRealHeight(activity);
                int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
                int bottomNavigationBarHeight = DensityUtils.dip2px(activity, 33);
                // Example: real height 2400, status bar 80 and 33dp at density 3 (99px) leave
                // 2221; with a measured card height of 1800 the bottom padding becomes 421, and a
                // taller card gets no padding.
                int occupyHeight = screenRealHeight - statusBarHeight - bottomNavigationBarHeight;
                if (occupyHeight > shadowLayout.getMeasuredHeight()){
                    shadowLayout.setPadding(0,0,0,occupyHeight - shadowLayout.getMeasuredHeight());
                }
            }
        });
    }

    /**
     * 显示安全指数趋势图
     * @param data 安全指数趋势图数据
     */
    private void showTrendChart(List<TrendChartDataVO> data){
        // A null or empty list shows the blank placeholder and hides the chart; otherwise the two
        // views swap.
        if (ListUtil.isNullList(data)){
            blankSplineChartLayout.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
            return;
        }
        blankSplineChartLayout.setVisibility(View.GONE);
        splineChartView.setVisibility(View.VISIBLE);
        String[] xAxisTitles = new String[data.size()];
        Double[] seriesRecords = new Double[data.size()];
        for (int i = 0; i < data.size(); i++) {
            TrendChartDataVO chartDataVO = data.get(i);
            // Dates arrive as yyyy-MM-dd and are shortened to MM/dd for the x-axis labels, index
            // by index with the values.
            String date = DateUtil.convertDateFormat(chartDataVO.getDate(), "yyyy-MM-dd","MM/dd");
            xAxisTitles[i] = date;
            seriesRecords[i] = chartDataVO.getSafetyIndex();
        }
        // Integer division: 30 points gives a step of 6, and fewer than 5 points gives 0.
        int scaleStep = data.size() / 5;
        SafetyIndexChartUtil.showSplineChartView(splineChartView, xAxisTitles, seriesRecords, scaleStep);
    }

    /**
     * 获取最新安全指数信息
     */
    private void loadSafetyIndex(){
        // Clears the radar with a single empty series and hides both the chart and the no-value
        // box, so an earlier result is not shown while the new request is pending; showSafetyIndex
        // then shows one of them.
        radarChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
                new AASeriesElement[]{new AASeriesElement()});
        noValueLayout.setVisibility(View.GONE);
        radarChartView.setVisibility(View.GONE);
        RetrofitManager.createUnicronService().getEntSafetyIndex(entId).enqueue(new MegatronCallback<EntSafetyIndexVO>(activity) {
            @Override
            public void onFailure(@NonNull TormevikBase<EntSafetyIndexVO> result) {
                // Failures only show the server message; the chart and the no-value box stay
                // hidden.
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(@NonNull TormevikBase<EntSafetyIndexVO> result) {
                showSafetyIndex(result.getData());
            }
        });
    }

    /**
     * 获取企业安全指数趋势图
     * @param showLoading 是否显示加载框
     */
    private void loadTrendChart(boolean showLoading){
        if (showLoading){
            // The dialog is shown only for a filter change, but the dismissal in onFinish does not
            // check showLoading.
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService().getEntSafetyTrendChart(entId,dateFilterType.getValue()).enqueue(new MegatronCallback<List<TrendChartDataVO>>(activity) {
            @Override
            public void onFailure(@NonNull TormevikBase<List<TrendChartDataVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(@NonNull TormevikBase<List<TrendChartDataVO>> result) {
                // A null data list is handled by showTrendChart as an empty trend.
                showTrendChart(result.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取企业安全指数的主要因素信息
     */
    private void loadIndexMainFactors(){
        RetrofitManager.createUnicronService().getEntIndexMainFactors(entId).enqueue(new MegatronCallback<EntIndexMainFactorsVO>(activity) {
            @Override
            public void onSuccess(@NonNull TormevikBase<EntIndexMainFactorsVO> result) {
                EntIndexMainFactorsVO data = result.getData();
                // With null data the two labels keep whatever text they already had; each value is
                // rounded as the main index is.
                if (data != null){
                    driverSafetyIndexView.setText(String.valueOf(Math.round(data.getDriverSafetyIndex())));
                    carSafetyIndexView.setText(String.valueOf(Math.round(data.getCarSafetyIndex())));
                }
            }

            @Override
            public void onFailure(@NonNull TormevikBase<EntIndexMainFactorsVO> result) {
                showMessage(result.getMessage());
            }
        });
    }

    /**
     * 显示等级说明弹窗
     */
    private void showIntroducePopup(){
        // The popup is inflated once and reused on later clicks.
        if (introducePopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_safety_index_introduce, null);
            introducePopup = new CompatPopup(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A focusable popup receives touch and key input while open.
            introducePopup.setFocusable(true);// 设置PopupWindow可获得焦点
        }
        // A negative y offset lifts the popup 5dp, so it overlaps the bottom of the button
        // slightly.
        int yoff = -DensityUtils.dip2px(activity, 5);
        introducePopup.showAsDropDown(introduceButton, 0, yoff);
    }

    /**
     * 获取筛选日期的选项列表
     * @return 筛选日期的选项列表
     */
    private List<String> getDateFilterOptions(){
        List<String> options = new ArrayList<>();
        // Labels follow the enum's declaration order and leave out UNKNOWN, so it can never be
        // picked.
        for (TrendDateFilterType type : TrendDateFilterType.values()) {
            if (type == TrendDateFilterType.UNKNOWN){
                continue;
            }
            options.add(type.getStrValue());
        }
        return options;
    }

    @Override
    protected void setImmersionBar() {
        // Called through the CommonActivity hook; the transparent status bar is what
        // adjustTopLayout compensates for.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}
