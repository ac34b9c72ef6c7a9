/*
 * Shows an enterprise's car safety index: a rounded score with a grade colour, a radar chart of
 * four sub-scores, a "beaten" percentage and a trend line chart. onCreate finds the views, then
 * initViews resolves the enterprise and starts two independent requests, one for the index and one
 * for the trend, and only then are listeners attached. Top and bottom ranking tabs appear only
 * when the shown enterprise is the logged-in one. A date-range picker re-requests the trend, and
 * scrolling toggles the top bar between transparent and white.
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SingleSelectDialogUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrendDateFilterType;
import com.tormevik.android.megatron.app.bean.safe.DriverOrCarSafetyIndexVO;
import com.tormevik.android.megatron.app.bean.safe.TrendChartDataVO;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.fragment.CarSafetyIndexRankFragment;
import com.tormevik.android.megatron.app.safe.util.SafetyIndexChartUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：车辆安全指数页面
 */
public class CarSafetyIndexActivity extends CommonFragmentActivity {

    private TextView entNameView;
    private View indexBgView;
    private TextView entIndexView;
    private TextView indexLevelView;
    private QMUIRoundButton indexRatioButton;
    private LinearLayout topBgLayout;
    private AAChartView radarChartView;
    private FrameLayout noValueLayout;
    private FrameLayout chartBackgroundLayout;
    private TextView trendDateView;
    private AAChartView splineChartView;
    private FrameLayout blankSplineLayout;
    private TextView viewAllCarView;
    private SlidingTabLayout slidingTabLayout;
    private CustomViewPager viewPager;
    private MyShadowLayout shadowLayout;
    private NestedScrollView scrollView;
    private Button barBackButton;
    private TextView titleView;
    private RelativeLayout topView;
    private LinearLayout rankingInfoLayout;

    private OptionsPickerView pickerView;
    /**
     * One flag per ranking fragment, set once that fragment's list has been refreshed so each tab
     * loads only once; it is allocated only in setupTabs.
     */
    private boolean[] refreshedFlags;

    private String entId;
    private String entName;
    /**
     * Starts at LAST_MONTH; the picker replaces it, and its getValue() is sent with every trend
     * request.
     */
    private TrendDateFilterType dateFilterType = TrendDateFilterType.LAST_MONTH;
    /**
     * Filled by addRankFragments in the same order as getTabTitles, so an index here is also a tab
     * index and an index into refreshedFlags.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Clears the radar to one empty series and hides it, so old data stays hidden until
     * showSafetyIndex gets a non-null index and shows the chart again.
     */
    private void loadSafetyIndex(){
        //隐藏雷达图表
        radarChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(new AASeriesElement[]{new AASeriesElement()});
        radarChartView.setVisibility(View.GONE);

        RetrofitManager.createUnicronService().getCarSafetyIndex(entId)
                .enqueue(new MegatronCallback<DriverOrCarSafetyIndexVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<DriverOrCarSafetyIndexVO> response) {
                        showMessage(response.getMessage());
                    }
                    @Override
                    public void onSuccess(TormevikBase<DriverOrCarSafetyIndexVO> response) {
                        showSafetyIndex(response.getData());
                    }
                });
    }

    /**
     * Returns early when the position has no flag or the tab was already refreshed; for example,
     * selecting tab 1 a second time does nothing.
     */
    private void refreshRankFragment(int selectPosition){
        if(selectPosition >= refreshedFlags.length){
            return;
        }
        if(refreshedFlags[selectPosition]){
            return;
        }
        Fragment fragment = fragments.get(selectPosition);
        // Only rank fragments are refreshed and marked, so any other fragment type would never set
        // its flag.
        if(fragment instanceof CarSafetyIndexRankFragment){
            ((CarSafetyIndexRankFragment) fragment).refreshListView();
            refreshedFlags[selectPosition] = true;
        }
    }

    //跳转到车辆服务页面
    private void openVehicleService(){
        // The vehicle service page gets its person, enterprise and device data from stored
        // preferences, not from the entId of this screen, plus a fixed page path.
        GoToUniAppCommonParams goToUniAppCommonParams = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(PreferUtils.getPersonId(),
                EquipmentUtil.getEquipment(),
                PreferUtils.getEntId(),
                PreferUtils.getEntName(),
                PreferUtils.getEntTypeCode(),
                HeaderMsgUtil.clientType,
                "pages/index/carsList?from=1");
        UniAppCommonRouterTool.openAndCheckUpgrade(activity,goToUniAppCommonParams);
    }

    @Override
    protected void setImmersionBar() {
        // The status bar is transparent, so content draws beneath it; adjustTopBarInsets makes
        // room for it.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_safety_index);
        // findViews must run before initViews, because initViews reads the view fields and starts
        // the requests.
        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        entNameView = (TextView) findViewById(R.id.tvEntName);
        indexBgView = findViewById(R.id.indexView);
        entIndexView = (TextView) findViewById(R.id.tvEntIndex);
        indexLevelView = (TextView) findViewById(R.id.tvIndexLevel);
        indexRatioButton = (QMUIRoundButton) findViewById(R.id.btnIndexRatio);
        topBgLayout = (LinearLayout) findViewById(R.id.lltTopBg);
        radarChartView = (AAChartView) findViewById(R.id.radarChartView);
        noValueLayout = (FrameLayout) findViewById(R.id.fltNotValue);
        chartBackgroundLayout = (FrameLayout) findViewById(R.id.fltChartBackground);
        trendDateView = (TextView) findViewById(R.id.tvTrendDate);
        splineChartView = findViewById(R.id.splineChartView);
        blankSplineLayout = (FrameLayout) findViewById(R.id.fltBlankSplineChart);
        viewAllCarView = (TextView) findViewById(R.id.tvViewAllCar);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        shadowLayout = (MyShadowLayout) findViewById(R.id.shadowLayout);
        scrollView = findViewById(R.id.scrollView);
        barBackButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        topView = findViewById(R.id.rltTopView);
        rankingInfoLayout = (LinearLayout) findViewById(R.id.lltRankingInfo);
    }

    private void initViews() {
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");

        // A missing or empty extra falls back to the logged-in enterprise, so entId normally ends
        // up equal to the stored one when no extra is passed.
        if(StringUtils.isEmpty(entId)){
            entId = PreferUtils.getEntId();
        }
        if(StringUtils.isEmpty(entName)){
            entNameView.setText(String.format("Hi, %s",PreferUtils.getEntName()));
        }
        else {
            entNameView.setText(String.format("Hi, %s",entName));
        }

        // Viewing another enterprise hides the ranking section and skips setupTabs, leaving
        // fragments empty and refreshedFlags unset.
        if(entId.equals(PreferUtils.getEntId())){
            viewAllCarView.setVisibility(View.VISIBLE);
            rankingInfoLayout.setVisibility(View.VISIBLE);
            setupTabs();
        }
        else {
            viewAllCarView.setVisibility(View.INVISIBLE);
            rankingInfoLayout.setVisibility(View.GONE);
        }

        adjustTopBarInsets();

        loadSafetyIndex();

        // The first trend load shows no loading dialog; only reloads from the picker do.
        loadTrendChart(false);
    }

    private void setListeners() {
        barBackButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                // Each listener creates its own proxy lazily; when onClickProxy returns true the
                // click is consumed and the action is skipped. The class-name string identifies
                // which listener is asking.
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                if (methodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/CarSafetyIndexActivity$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                finish();
            }
        });

        //查看全部车辆
        viewAllCarView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                if (methodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/CarSafetyIndexActivity$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                openVehicleService();
            }
        });

        //切换页面时刷新排行
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting a tab refreshes its ranking the first time only; tab 0 is already
                // refreshed by setupTabs.
                refreshRankFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        trendDateView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                if (methodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/CarSafetyIndexActivity$4",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The picker opens with the current filter preselected; on selection the label is
                // updated, the text is mapped back to the enum and the trend reloads with the
                // loading dialog.
                SingleSelectDialogUtil.showSingleSelect(activity, pickerView, getDateFilterOptions(), dateFilterType.getStrValue(), new SingleSelectDialogUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selectValue, int position) {
                        trendDateView.setText(selectValue);
                        dateFilterType = TrendDateFilterType.getEnumForString(selectValue);
                        loadTrendChart(true);
                    }
                });
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                // Any scroll away from the top gives the overlaid top bar a white background so
                // its title stays readable; at scrollY 0 it turns transparent again.
                if(scrollY > 0){
                    topView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                else {
                    topView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

    }


    private void showSafetyIndex(DriverOrCarSafetyIndexVO safeIndexInfoVO){
        // Without an index the no-value layout is shown and nothing else changes, so the radar
        // stays hidden from loadSafetyIndex.
        if(safeIndexInfoVO == null || safeIndexInfoVO.getSafetyIndex() == null){
            noValueLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Math.round rounds half up, so 86.5 shows as 87.
        entIndexView.setText(String.valueOf(Math.round(safeIndexInfoVO.getSafetyIndex().doubleValue())));
        // A null or malformed color makes parseColor throw; the index colors then keep their
        // defaults and the ratio text and radar are still set.
        try {
            indexBgView.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(safeIndexInfoVO.getGradeColorBackground()),0.8f));
            indexLevelView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(safeIndexInfoVO.getGradeColorBackground())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the index text is set, because the background is sized from the text's
        // measured width.
        alignIndexViewWidth();

        radarChartView.setVisibility(View.VISIBLE);

        // The doubled percent sign yields a literal "%", so a ratio string of "85" becomes "85%".
        String exceedRatioStr = String.format("%s%%", StringUtils.subZeroAndDot(String.valueOf(safeIndexInfoVO.getExceedRatio())));

        String tipText = String.format("已打败 %s 的同类企业的车辆，继续加油哦！", exceedRatioStr);

        SpannableStringBuilder builder = new SpannableStringBuilder(tipText);

        // The fixed prefix "已打败 " is four characters (three characters and a space), so the spans
        // begin at the ratio; changing the prefix text means changing this index.
        int startIndex = 4;

        // For "85%" the styled range is characters 4 to 7, covering exactly the percentage.
        int endIndex = startIndex + exceedRatioStr.length();

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black_color));
        builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(activity,14f));
        builder.setSpan(sizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        indexRatioButton.setText(builder);

        indexLevelView.setText(safeIndexInfoVO.getShowName());

        // The four radar values are each score divided by its total, in the order self, active
        // safety, speed and bad habits; for example 30 of 40 gives 0.75. A total of zero or less
        // gives 0, so nothing is divided by zero.
        Double[] scoreList = new Double[4];

        if(safeIndexInfoVO.getSelfScoreTotal() > 0){
            scoreList[0] = DoubleUtil.doubleDivide(safeIndexInfoVO.getSelfScore(), safeIndexInfoVO.getSelfScoreTotal());
        }
        else {
            scoreList[0] = 0d;
        }
        if(safeIndexInfoVO.getActiveSafetyScoreTotal() > 0){
            scoreList[1] = DoubleUtil.doubleDivide(safeIndexInfoVO.getActiveSafetyScore(),safeIndexInfoVO.getActiveSafetyScoreTotal());
        }
        else {
            scoreList[1] = 0d;
        }
        if(safeIndexInfoVO.getSpeedDependentScoreTotal() > 0){
            scoreList[2] = DoubleUtil.doubleDivide(safeIndexInfoVO.getSpeedDependentScore(),safeIndexInfoVO.getSpeedDependentScoreTotal());
        }
        else {
            scoreList[2] = 0d;
        }
        if(safeIndexInfoVO.getBadDrivingHabitsScoreTotal() > 0){
            scoreList[3] = DoubleUtil.doubleDivide(safeIndexInfoVO.getBadDrivingHabitsScore(),safeIndexInfoVO.getBadDrivingHabitsScoreTotal());
        }
        else {
            scoreList[3] = 0d;
        }

        // The gradient is only applied when a grade colour is present; otherwise the top keeps its
        // layout background.
        if(StringUtils.isNotEmpty(safeIndexInfoVO.getGradeColorBackground())){
            setTopBackgroundGradient(safeIndexInfoVO.getGradeColorBackground());
        }

        //初始化图表
        SafetyIndexChartUtil.showRadarChartView(radarChartView, safeIndexInfoVO.getGradeColorBackground(),safeIndexInfoVO.getGradeColorShape(), scoreList);
    }

    private void setupTabs() {
        // Adds the fragments before the adapter, the offscreen limit and refreshedFlags are sized
        // from the list.
        addRankFragments();

        FragmentStatusAdapter myAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdaptWrapContent(true);
        // A limit equal to the fragment count (two) keeps both ranking pages alive, so switching
        // tabs does not recreate a page and lose its loaded list.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(myAdapter);

        viewPager.setOffscreenPageLimit(fragments.size());

        slidingTabLayout.setViewPager(viewPager, getTabTitles());
        slidingTabLayout.setCurrentTab(0);//更新tab显示状态

        // Sized after the fragments exist; tab 0 is refreshed directly because it appears without
        // a page selection.
        refreshedFlags = new boolean[fragments.size()];
        refreshRankFragment(0);
    }

    private void loadTrendChart(boolean showLoadDialog){
        // The dialog is only shown for user-triggered reloads, while onFinish dismisses it on
        // every completion.
        if(showLoadDialog){
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService().getCarSafetyTrendChart(entId,dateFilterType.getValue())
                .enqueue(new MegatronCallback<List<TrendChartDataVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<TrendChartDataVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<TrendChartDataVO>> response) {
                        showTrendChart(response.getData());
                    }
                });
    }

    private void showTrendChart(List<TrendChartDataVO> trendChartList){
        //趋势数据为空时显示空布局
        if(ListUtil.isNullList(trendChartList)){
            blankSplineLayout.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
            return;
        }

        blankSplineLayout.setVisibility(View.GONE);
        splineChartView.setVisibility(View.VISIBLE);

        String[] categories = new String[trendChartList.size()];
        Double[] datas = new Double[trendChartList.size()];
        for (int i = 0; i < trendChartList.size(); i++) {
            TrendChartDataVO dataVO = trendChartList.get(i);
            // Dates arrive as yyyy-MM-dd and are shortened to MM/dd axis labels.
            categories[i] = DateUtil.convertDateFormat(dataVO.getDate(),"yyyy-MM-dd","MM/dd");
            datas[i] = dataVO.getSafetyIndex();
        }

        // Integer division spaces the axis labels to about five: 30 points give 6, and fewer than
        // 5 points give 0.
        int interval = trendChartList.size() / 5;
        SafetyIndexChartUtil.showSplineChartView(splineChartView, categories, datas, interval);
    }

    private String[] getTabTitles(){
        // The titles follow fragment order: type 1 is the top ten and type 2 the bottom ten.
        return new String[]{"前TOP10","后TOP10"};
    }

    private List<String> getDateFilterOptions(){
        List<String> dataList = new ArrayList<>();
        // Options follow the enum's declaration order, with UNKNOWN left out so it cannot be
        // picked.
        TrendDateFilterType[] types = TrendDateFilterType.values();
        for (TrendDateFilterType type : types) {
            if(type != TrendDateFilterType.UNKNOWN){
                dataList.add(type.getStrValue());
            }
        }
        return dataList;
    }

    private void addRankFragments(){
        // Types 1 and 2 select the ranking kind for the same entId; their order must match
        // getTabTitles.
        fragments.add(CarSafetyIndexRankFragment.newInstance(1,entId));
        fragments.add(CarSafetyIndexRankFragment.newInstance(2,entId));
    }

    //让指数背景宽度跟随指数值宽度
    private void alignIndexViewWidth(){
        // Posting defers the measuring until after layout, so the width reflects the new text; the
        // background is made 5dp wider than the number.
        entIndexView.post(new Runnable() {
            @Override
            public void run() {
                int width = entIndexView.getMeasuredWidth();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indexBgView.getLayoutParams();
                layoutParams.width = width + DensityUtils.dip2px(activity,5);
                indexBgView.setLayoutParams(layoutParams);
            }
        });
    }

    private void adjustTopBarInsets() {
        // The top bar grows by the status bar height and is padded down by it, so its contents sit
        // below the transparent status bar. The shadow card sits 33dp below that. Calling this a
        // second time would add the height again.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height += statusBarHeight;
        topView.setPadding(0, statusBarHeight, 0, 0);
        topView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) shadowLayout.getLayoutParams();
        marginLayoutParams.topMargin = statusBarHeight + DensityUtils.dip2px(activity,33);
        shadowLayout.setLayoutParams(marginLayoutParams);
    }

    /**
     * 设置顶部背景为渐变
     */
    private void setTopBackgroundGradient(String colorBackground) {
        // An empty colour returns before a drawable is built, leaving the current background.
        if (StringUtils.isEmpty(colorBackground)) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        try {
            // The gradient fades the grade colour from 20% opacity at the top to fully transparent
            // at the bottom.
            drawable.setColors(new int[]{QMUIColorHelper.setColorAlpha(Color.parseColor(colorBackground), 0.2f),
                    QMUIColorHelper.setColorAlpha(Color.parseColor(colorBackground), 0.f)});
        } catch (Exception e) {
            // An unparsable colour keeps the previous background, as a blank one does.
            return;
        }
        topBgLayout.setBackground(drawable);
    }


}
