/*
 * Shows a driver safety index screen for one enterprise. It has a rounded score in its grade
 * colour, a radar chart of four sub-score ratios and a trend line chart filtered by a date range.
 * Two ranking pages appear only for the logged-in enterprise. onCreate finds the views, reads the
 * enterprise from the intent or from preferences, fits the top bar under the transparent status
 * bar and starts two separate network requests whose callbacks fill the index section and the
 * trend section. The date picker reissues only the trend request, ranking pages load when first
 * selected, and scrolling switches the top bar between transparent and white.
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
import com.tormevik.android.megatron.app.safe.fragment.DriverSafetyIndexRankFragment;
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
 * 司机安全指数界面
 */
public class DriverSafetyIndexActivity extends CommonFragmentActivity {

    private TextView entNameText;
    private View indexView;
    private TextView scoreText;
    private TextView levelText;
    private QMUIRoundButton ratioButton;
    private LinearLayout topBgLayout;
    private AAChartView radarChartView;
    private FrameLayout noValueLayout;
    private FrameLayout chartBackgroundLayout;
    private TextView trendDateText;
    private AAChartView splineChartView;
    private FrameLayout blankSplineLayout;
    private TextView viewAllDriverText;
    private SlidingTabLayout slidingTabLayout;
    private CustomViewPager viewPager;
    private MyShadowLayout shadowLayout;
    private NestedScrollView scrollView;
    private Button backButton;
    private TextView titleText;
    private RelativeLayout topView;
    private LinearLayout rankingInfoLayout;

    private OptionsPickerView trendDatePicker;
    /**
     * One flag per ranking page, set once that page's list has been refreshed. It stays null
     * unless setupPager ran, which happens only for the logged-in enterprise.
     */
    private boolean[] rankLoaded;

    private String entId;
    private String entName;
    /**
     * Range sent with the trend request. It starts at last month and is replaced by the picker's
     * choice, mapped back from its display name.
     */
    private TrendDateFilterType trendDateFilter = TrendDateFilterType.LAST_MONTH;

    /**
     * Ranking pages in tab order, with the front list at index 0 and the back list at index 1,
     * matching getTabTitles.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Makes the status bar transparent, which is why adjustStatusBarOffset pushes the top bar and
     * the card down by the status bar height.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_safety_index);

        // initViews reads and writes the fields that findViews fills, so findViews must run first.
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 查找控件的方法
     */
    private void findViews() {
        entNameText = (TextView) findViewById(R.id.tvEntName);
        indexView = findViewById(R.id.indexView);
        scoreText = (TextView) findViewById(R.id.tvEntIndex);
        levelText = (TextView) findViewById(R.id.tvIndexLevel);
        ratioButton = (QMUIRoundButton) findViewById(R.id.btnIndexRatio);
        topBgLayout = (LinearLayout) findViewById(R.id.lltTopBg);
        radarChartView = (AAChartView) findViewById(R.id.radarChartView);
        noValueLayout = (FrameLayout) findViewById(R.id.fltNotValue);
        chartBackgroundLayout = findViewById(R.id.fltChartBackground);
        trendDateText = (TextView) findViewById(R.id.tvTrendDate);
        splineChartView = (AAChartView) findViewById(R.id.splineChartView);
        blankSplineLayout = (FrameLayout) findViewById(R.id.fltBlankSplineChart);
        viewAllDriverText = (TextView) findViewById(R.id.tvViewAllDriver);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        shadowLayout = (MyShadowLayout) findViewById(R.id.shadowLayout);
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        topView = findViewById(R.id.rltTopView);
        rankingInfoLayout = findViewById(R.id.lltRankingInfo);
    }

    /**
     * 初始化控件的方法
     */
    private void initViews() {
        // The intent's entId is used when present. When it is absent or empty, the logged-in
        // enterprise id is used instead, and later steps compare and send that value.
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");

        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }

        // The greeting uses the name from the intent, or the stored name when none is passed. The
        // stored name is not saved back into entName.
        if(StringUtils.isEmpty(entName)){
            String name = PreferUtils.getEntName();
            entNameText.setText(String.format("Hi, %s", name));
        }else {
            entNameText.setText(String.format("Hi, %s", entName));

        }

        // Rankings and the view-all link appear only when viewing the logged-in enterprise.
        // Otherwise the link is INVISIBLE and keeps its space, the ranking block is GONE, and the
        // pager gets no adapter.
        if (entId.equals(PreferUtils.getEntId())) {
            // 显示查看全部按钮
            viewAllDriverText.setVisibility(View.VISIBLE);
            // 显示排行信息
            rankingInfoLayout.setVisibility(View.VISIBLE);

            setupPager();
        } else {
            viewAllDriverText.setVisibility(View.INVISIBLE);
            // 隐藏排行信息
            rankingInfoLayout.setVisibility(View.GONE);
        }

        // Runs once here, because each call adds the status bar height to the top bar again.
        adjustStatusBarOffset();
        // Both requests start together and may finish in either order, since each callback updates
        // only its own section. The trend load passes false, so the first load shows no loading
        // dialog.
        loadSafetyIndex();
        loadTrendChart(false);
    }

    /**
     * 给控件绑定事件监听器的方法
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first click and kept by this listener. When
                // onClickProxy returns true the click is dropped and finish is skipped.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/DriverSafetyIndexActivity$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                finish();
            }
        });

        viewAllDriverText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same proxy check as the back button; a click that passes opens the vehicle
                // service page.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/DriverSafetyIndexActivity$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                openVehicleService();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads a ranking page the first time it is selected, and later visits keep its
                // list.
                refreshRankPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        trendDateText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/DriverSafetyIndexActivity$4",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The picker offers every filter except UNKNOWN and preselects the current one. On
                // a choice it updates the label and the filter, then reloads only the trend chart
                // with a loading dialog.
                SingleSelectDialogUtil.showSingleSelect(activity, trendDatePicker, getTrendDateFilterNames(), trendDateFilter.getStrValue(), new SingleSelectDialogUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String selectedName, int index) {
                        trendDateText.setText(selectedName);
                        trendDateFilter = TrendDateFilterType.getEnumForString(selectedName);
                        loadTrendChart(true);
                    }
                });
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll away from the top gives the bar a solid white background. At scrollY
                // 0 it returns to transparent, showing the gradient beneath it.
                if (scrollY > 0) {
                    // 滚动距离大于0时，显示背景
                    topView.setBackgroundColor(getResources().getColor(com.tormevik.android.megatron.app.R.color.white));
                } else {
                    topView.setBackgroundColor(getResources().getColor(com.tormevik.android.megatron.app.R.color.transparent));
                }
            }
        });
    }

    /**
     * 显示安全指数
     */
    private void showSafetyIndex(DriverOrCarSafetyIndexVO indexVO){
        // A missing body or score shows the no-value layout and returns. The radar chart stays
        // hidden as loadSafetyIndex left it, and the score text is unchanged.
        if(indexVO == null || indexVO.getSafetyIndex() == null) {
            noValueLayout.setVisibility(View.VISIBLE);
            return;
        }

        // 设置分数显示
        String safetyIndex = String.valueOf(Math.round(indexVO.getSafetyIndex().doubleValue()));
        // The score is rounded half up to a whole number, so 87.5 shows as "88" and 87.4 as "87".
        scoreText.setText(safetyIndex);

        // 设置等级颜色
        if (StringUtils.isNotEmpty(indexVO.getGradeColorBackground())) try {
            // An unparsable grade color leaves the index colors as they were, as a blank one does.
            // The background uses the grade color at 80% alpha.
            indexView.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(indexVO.getGradeColorBackground()), 0.8f));
            levelText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(indexVO.getGradeColorBackground())));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the new score text is set, so the posted measurement sees the new digits.
        syncIndexViewWidth();

        radarChartView.setVisibility(View.VISIBLE); // 显示雷达图

        // ratioStr is the exceed ratio passed through subZeroAndDot with a percent sign added,
        // since the literal %% yields a single %.
        String ratioStr = String.format("%s%%", StringUtils.subZeroAndDot(String.valueOf(indexVO.getExceedRatio())));
        String descStr = String.format("已打败 %s 的同类企业的司机，继续加油哦！", ratioStr);
        SpannableStringBuilder ssb = new SpannableStringBuilder(descStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black_color));
        // The prefix "已打败 " is four characters, so the ratio spans indexes 4 to 4 +
        // ratioStr.length(). For "85%" the spans cover 4..7 and draw it bold, black and at 14sp,
        // while the rest of the text keeps the button's style.
        ssb.setSpan(colorSpan, 4, 4 + ratioStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(styleSpan, 4, 4 + ratioStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 14)), 4, ratioStr.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ratioButton.setText(ssb);

        // 设置司机等级
        levelText.setText(indexVO.getShowName());

        // Each radar value is a sub-score divided by its maximum, so 18 of 20 gives 0.9. A total
        // of zero or less leaves 0, which avoids dividing by zero. The array order is self, active
        // safety, speed-related, then bad driving habits.
        Double[] indexValues = new Double[4];
        Double ratio1 = 0d;
        if (indexVO.getSelfScoreTotal() > 0) {
            ratio1 = DoubleUtil.doubleDivide(indexVO.getSelfScore(), indexVO.getSelfScoreTotal());
        }

        Double ratio2 = 0d;
        if (indexVO.getActiveSafetyScoreTotal() > 0) {
            ratio2 = DoubleUtil.doubleDivide(indexVO.getActiveSafetyScore(), indexVO.getActiveSafetyScoreTotal());
        }

        Double ratio3 = 0d;
        if (indexVO.getSpeedDependentScoreTotal() > 0) {
            ratio3 = DoubleUtil.doubleDivide(indexVO.getSpeedDependentScore(), indexVO.getSpeedDependentScoreTotal());
        }

        Double ratio4 = 0d;
        if (indexVO.getBadDrivingHabitsScoreTotal() > 0) {
            ratio4 = DoubleUtil.doubleDivide(indexVO.getBadDrivingHabitsScore(), indexVO.getBadDrivingHabitsScoreTotal());
        }

        indexValues[0] = ratio1;
        indexValues[1] = ratio2;
        indexValues[2] = ratio3;
        indexValues[3] = ratio4;

        // The top gradient changes only for a non-empty grade colour. The radar chart is drawn
        // with whatever colours came back, empty ones included.
        if(StringUtils.isNotEmpty(indexVO.getGradeColorBackground())){
            setTopGradient(indexVO.getGradeColorBackground());
        }
        // 显示雷达图
        SafetyIndexChartUtil.showRadarChartView(radarChartView, indexVO.getGradeColorBackground(), indexVO.getGradeColorShape(), indexValues);
    }

    /**
     * 设置ViewPager
     */
    private void setupPager(){
        // The two pages must be added before the adapter is built on the list.
        addRankFragments();

        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdaptWrapContent(true);
        // An offscreen limit equal to the page count (2) keeps both ranking fragments attached, so
        // swiping back does not rebuild a loaded list.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        // 设置SlidingTabLayout
        slidingTabLayout.setViewPager(viewPager, getTabTitles());
        slidingTabLayout.setCurrentTab(0);
        // 初始化排行数据加载状态
        rankLoaded = new boolean[fragments.size()];

        // 默认加载第一页排行数据
        refreshRankPage(0);
    }

    private void showTrendChart(List<TrendChartDataVO> dataVOList){
        // A null or empty list shows the blank placeholder instead of the chart and stops there.
        if(ListUtil.isNullList(dataVOList)){
            blankSplineLayout.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
            return;
        }else {
            blankSplineLayout.setVisibility(View.GONE);
            splineChartView.setVisibility(View.VISIBLE);
        }

        String[] categories = new String[dataVOList.size()];
        Double[] safetyIndexes = new Double[dataVOList.size()];
        for (int j = 0; j < dataVOList.size(); j++) {
            TrendChartDataVO dataVO = dataVOList.get(j);
            // Dates arrive as year-month-day and are shown as month/day on the x axis. Both arrays
            // stay index-aligned with the data list.
            categories[j] = DateUtil.convertDateFormat(dataVO.getDate(), "yyyy-MM-dd", "MM/dd");
            safetyIndexes[j] = dataVO.getSafetyIndex();
        }

        // Integer division, so 30 points give 6 and 4 points give 0. The result is passed to
        // showSplineChartView as its label value.
        int label = dataVOList.size() / 5;
        SafetyIndexChartUtil.showSplineChartView(splineChartView, categories, safetyIndexes, label);
    }

    /**
     * 获取上方标签
     */
    private String[] getTabTitles() {
        // Titles follow the same order as the fragments added by addRankFragments.
        return new String[]{"前TOP10", "后TOP10"};
    }

    private List<String> getTrendDateFilterNames() {
        List<String> names = new ArrayList<>();
        // Names follow the enum's declaration order and skip UNKNOWN, so the picker offers only
        // real ranges. getEnumForString later turns a chosen name back into its constant.
        for (TrendDateFilterType value : TrendDateFilterType.values()) {
            if (value == TrendDateFilterType.UNKNOWN) {
                continue;
            }
            names.add(value.getStrValue());
        }

        return names;
    }

    /**
     * 添加子Page页面
     */
    private void addRankFragments() {
        // 前TOP10
        fragments.add(DriverSafetyIndexRankFragment.newInstance(true, entId));

        // 后TOP10
        fragments.add(DriverSafetyIndexRankFragment.newInstance(false, entId));
    }

    private void loadSafetyIndex() {
        // The chart is reset to a single empty series and hidden before the request. Nothing from
        // an earlier result shows until showSafetyIndex receives a score.
        radarChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(new AASeriesElement[]{new AASeriesElement()});
        radarChartView.setVisibility(View.GONE); // 隐藏雷达图

        RetrofitManager.createUnicronService().getDriverSafetyIndex(entId).enqueue(new MegatronCallback<DriverOrCarSafetyIndexVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DriverOrCarSafetyIndexVO> rst) {
                DriverOrCarSafetyIndexVO indexVO = rst.getData();
                // A success with no data goes to the no-value branch of showSafetyIndex.
                showSafetyIndex(indexVO);
            }

            @Override
            public void onFailure(TormevikBase<DriverOrCarSafetyIndexVO> rst) {
                // A failure shows the server's message, and the index area stays as it was reset
                // above.
                DriverSafetyIndexActivity.this.showMessage(rst.getMessage());
            }
        });
    }

    /**
     * 刷新排行页面
     *
     * @param position    排行滑动页位置
     */
    private void refreshRankPage(int position) {
        // The length check guards positions outside the flag array. A page is marked loaded only
        // after its fragment is asked to refresh, so each list loads once during the activity's
        // life.
        if (position < rankLoaded.length && !rankLoaded[position]) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof DriverSafetyIndexRankFragment) {
                DriverSafetyIndexRankFragment rankFragment = (DriverSafetyIndexRankFragment) fragment;
                rankFragment.refreshListView();
                rankLoaded[position] = true;
            }
        }
    }

    /**
     * 跳转小程序车辆服务页面
     */
    private void openVehicleService() {
        // The parameters come from the stored login rather than from entId; the link that calls
        // this is visible only when the two match. The page path carries from=1.
        GoToUniAppCommonParams goToUniAppCommonParams = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(PreferUtils.getPersonId(),
                EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(), HeaderMsgUtil.clientType, "pages/cardriver/cardriver?from=1");
        UniAppCommonRouterTool.openAndCheckUpgrade(activity, goToUniAppCommonParams);
    }

    private void syncIndexViewWidth(){
        // 动态调整 indexView 的宽度
        scoreText.post(new Runnable() {
            @Override
            public void run() {
                int textWidth = scoreText.getMeasuredWidth();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indexView.getLayoutParams();
                lp.width = textWidth + DensityUtils.dip2px(activity, 5);
                indexView.setLayoutParams(lp);
            }
        });
    }

    private void adjustStatusBarOffset() {
        // 获取状态栏高度
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);

        // 动态增加顶部栏的高度和内边距
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        // Height and top padding both grow by the status bar height, so the bar's content keeps
        // its original height below the status bar.
        layoutParams.height += statusBarHeight; // 增加高度
        topView.setPadding(0, statusBarHeight, 0, 0); // 增加内边距
        topView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) shadowLayout.getLayoutParams();
        // The card's top margin becomes 33dp plus the status bar height, replacing the margin set
        // in the layout.
        layoutParams2.topMargin = DensityUtils.dip2px(activity, 33) + statusBarHeight;
        shadowLayout.setLayoutParams(layoutParams2);
    }

    private void setTopGradient(String color) {
        if(StringUtils.isEmpty(color)){
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The gradient runs from the grade colour at 20% alpha at the top to fully transparent at
        // the bottom.
        int[] colors = {0, 0};
        try {
            colors[0] = QMUIColorHelper.setColorAlpha(Color.parseColor(color), 0.2f);
            colors[1] = QMUIColorHelper.setColorAlpha(Color.parseColor(color), 0.0f);
        }catch (Exception e){
            // An unparsable colour keeps the previous background, as a blank one does.
            return;
        }
        drawable.setColors(colors);
        topBgLayout.setBackground(drawable);
    }

    /**
     * 加载趋势图数据
     *
     * @param needLoadingDialog 是否显示加载框
     */
    private void loadTrendChart(boolean needLoadingDialog) {
        // The dialog is shown only for reloads started from the picker. onFinish dismisses it in
        // every case, including the first load where none was shown.
        if (needLoadingDialog) {
            getLoadDialog().show();
        }
        // The request sends entId and the filter's value, not its display name.
        RetrofitManager.createUnicronService().getDriverSafetyTrendChart(entId, trendDateFilter.getValue())
                .enqueue(new MegatronCallback<List<TrendChartDataVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<TrendChartDataVO>> rst) {
                        List<TrendChartDataVO> dataVOList = rst.getData();
                        showTrendChart(dataVOList);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<TrendChartDataVO>> rst) {
                        DriverSafetyIndexActivity.this.showMessage(rst.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        DriverSafetyIndexActivity.this.getLoadDialog().dismiss();
                    }
                });
    }
}
