/*
 * Shows a safe-code dashboard: counts of enterprises, cars and people; today's green-code and
 * red-code person counts as two progress bars; a spline chart of the trend over a chosen date
 * range; and a pager with two ranking tabs. onCreate binds the views and sets up the pager and
 * header layout. It then starts three independent network requests and a menu authority check, and
 * each callback fills only its own views. The date picker and loadSafeCodeTrendChart share
 * dateFilterType, so picking a range stores it and reloads the chart. Each ranking tab refreshes
 * its list only the first time its page is shown, tracked in loadedArray.
 */
package com.tormevik.android.megatron.app.safe;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SingleSelectDialogUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.association.AssociationBaseCountVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.SafeCodeTrendDateFilterType;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeTodayDataVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeTrendChartDataVO;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.fragment.SafeCodeIndexDriverRankFragment;
import com.tormevik.android.megatron.app.safe.fragment.SafeCodeIndexEntRankFragment;
import com.tormevik.android.megatron.app.safe.util.SafetyIndexChartUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全码指数
 */
public class SafeCodeIndexActivity extends CommonFragmentActivity {

    private ImageView imvBackground;
    private TextView tvEntNum;
    private TextView tvCarNum;
    private TextView tvDriverNum;

    private QMUIProgressBar pbRedProgress;
    private TextView tvRedRatio;
    private RelativeLayout rltRedProgress;
    private TextView tvRedDriverNum;
    private QMUILinearLayout lltDriverSafeCode;

    private QMUIProgressBar pbGreenProgress;
    private TextView tvGreenRatio;
    private RelativeLayout rltGreenProgress;
    private TextView tvGreenDriverNum;

    private TextView tvTrendDate;
    private AAChartView splineChartView;
    private FrameLayout fltBlankSplineChart;

    private SlidingTabLayout slidingTabLayout;
    private CustomViewPager viewPager;

    private QMUILinearLayout lltRankingInfo;
    private LinearLayout lltContent;
    private NestedScrollView scrollView;
    private Button btnBack;
    private TextView tvTitle;
    private Button btnSetting;
    private RelativeLayout rltTopView;

    private OptionsPickerView optionsPicker;
    /**
     * The range starts at 15 days. It is both the value sent with the trend request and the entry
     * preselected when the picker opens.
     */
    private SafeCodeTrendDateFilterType dateFilterType = SafeCodeTrendDateFilterType.LAST_15_DAY;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds one "already refreshed" flag per fragment, in the same order as fragments. It is only
     * allocated in initViewPager, so refreshFragment must not run before that.
     */
    private boolean[] loadedArray;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_code_index);
        // The order matters: initViews and bindListener read the view fields, so findViews has to
        // fill them first.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        imvBackground = findViewById(R.id.imvBackground);
        tvEntNum = findViewById(R.id.tvEntNum);
        tvCarNum = findViewById(R.id.tvCarNum);
        tvDriverNum = findViewById(R.id.tvDriverNum);

        pbRedProgress = findViewById(R.id.pbRedProgress);
        tvRedRatio = findViewById(R.id.tvRedRatio);
        rltRedProgress = findViewById(R.id.rltRedProgress);
        tvRedDriverNum = findViewById(R.id.tvRedDriverNum);
        lltDriverSafeCode = findViewById(R.id.lltDriverSafeCode);

        pbGreenProgress = findViewById(R.id.pbGreenProgress);
        tvGreenRatio = findViewById(R.id.tvGreenRatio);
        rltGreenProgress = findViewById(R.id.rltGreenProgress);
        tvGreenDriverNum = findViewById(R.id.tvGreenDriverNum);

        tvTrendDate = findViewById(R.id.tvTrendDate);
        splineChartView = findViewById(R.id.splineChartView);
        fltBlankSplineChart = findViewById(R.id.fltBlankSplineChart);

        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);

        lltRankingInfo = findViewById(R.id.lltRankingInfo);
        lltContent = findViewById(R.id.lltContent);
        scrollView = findViewById(R.id.scrollView);
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnSetting = findViewById(R.id.btnSetting);
        rltTopView = findViewById(R.id.rltTopView);
    }

    private void initViews() {
        // The pager is built before the requests start. This allocates loadedArray and refreshes
        // the first ranking tab straight away.
        initViewPager();
        initImageGradientBackground();
        translucentStatusBar();

        loadAssociationBaseCount();
        loadSafeCodeTodayData();
        // The first chart load passes false, so no loading dialog is shown. Reloads from the date
        // picker pass true.
        loadSafeCodeTrendChart(false);
        checkMenuAuthority();

    }

    /**
     * requestAuthorityDoing looks up the permission and records it under the same key, and
     * requestAuthorityFinish reads that record back. The setting button is only ever made visible
     * here, never hidden, so without the permission it keeps the visibility it has in the layout.
     */
    private void checkMenuAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean hasAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "y27a1");
                addAuthority("y27a1", hasAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("y27a1")) {
                    btnSetting.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViewPager() {
        addFragments();

        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdaptWrapContent(true);
        viewPager.setAdapter(adapter);

        String[] tabTitles = getTabTitles();
        // The title order must match the order in addFragments: index 0 is the enterprise ranking
        // and index 1 is the driver ranking.
        slidingTabLayout.setViewPager(viewPager, tabTitles);
        slidingTabLayout.setCurrentTab(0);

        // Allocated after addFragments so that its length equals the fragment count, which is 2
        // here.
        loadedArray = new boolean[fragments.size()];
        // The page-change listener is only attached later in bindListener, so nothing selects page
        // 0 through it at startup. That is why the first page is refreshed directly here.
        refreshFragment(0);
    }

    private String[] getTabTitles() {
        return new String[]{"企业", "司机"};
    }

    private void addFragments() {
        fragments.add(SafeCodeIndexEntRankFragment.newInstance());
        fragments.add(SafeCodeIndexDriverRankFragment.newInstance());
    }

    /**
     * Does nothing for an index out of range or for a page that is already marked. For example,
     * selecting page 1, then 0, then 1 again refreshes page 1 only once. The flag is set before
     * the refresh call, so a fragment of any other type is still marked as loaded.
     */
    private void refreshFragment(int pageIndex) {
        if (pageIndex < loadedArray.length && !loadedArray[pageIndex]) {
            loadedArray[pageIndex] = true;

            Fragment fragment = fragments.get(pageIndex);

            if (fragment instanceof SafeCodeIndexEntRankFragment) {
                ((SafeCodeIndexEntRankFragment) fragment).refreshListView();
            } else if (fragment instanceof SafeCodeIndexDriverRankFragment) {
                ((SafeCodeIndexDriverRankFragment) fragment).refreshListView();
            }
        }
    }

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own proxy, created on the first click and reused after that.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // If onClickProxy returns true the click is dropped; otherwise the activity
                // finishes.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/SafeCodeIndexActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvTrendDate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/SafeCodeIndexActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // The current filter's label is passed in as the preselected option. The options
                // come from getDateFilterOptions, so the label returned later always matches one
                // enum's getStrValue.
                SingleSelectDialogUtil.showSingleSelect(activity, optionsPicker, getDateFilterOptions(),
                        dateFilterType.getStrValue(),
                        new SingleSelectDialogUtil.OnSelectedCallback() {
                            @Override
                            public void onSelected(String selectedStr, int selectedIndex) {
                                tvTrendDate.setText(selectedStr);
                                // Turns the chosen label back into the enum. The next chart
                                // request and the next preselection both use this field.
                                dateFilterType = SafeCodeTrendDateFilterType.getEnumForString(selectedStr);
                                // Passes true so that a loading dialog covers the reload; the
                                // callback's onFinish dismisses it.
                                loadSafeCodeTrendChart(true);
                            }
                        });
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header turns opaque white as soon as the content scrolls at all. It is
                // transparent only while the scroll position is exactly 0.
                if (scrollY > 0) {
                    rltTopView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    rltTopView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/SafeCodeIndexActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSafeCodeRuleSettingActivity(activity, PreferUtils.getEntId());
            }
        });

        lltDriverSafeCode.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/SafeCodeIndexActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSafeCodeManageActivity(activity);
            }
        });

        pbRedProgress.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // The max is 0 when today's total is 0. This avoids a division by zero and shows
                // "0%".
                if (maxValue == 0){
                    return "0%";
                }
                // Integer division cuts off the fraction. For example, value 2 with max 3 gives
                // 200 / 3 = 66, shown as "66%".
                return String.format("%s%%", value * 100 / maxValue);
            }
        });

        pbGreenProgress.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // Uses the same zero guard and truncating percentage as the red bar above.
                if (maxValue == 0){
                    return "0%";
                }
                return String.format("%s%%", value * 100 / maxValue);
            }
        });
    }

    /**
     * Builds the labels in the enum's declaration order and leaves out UNKNOWN, so UNKNOWN can
     * never be picked.
     */
    private List<String> getDateFilterOptions() {
        List<String> list = new ArrayList<>();
        for (SafeCodeTrendDateFilterType trendDateType : SafeCodeTrendDateFilterType.values()) {
            if (trendDateType == SafeCodeTrendDateFilterType.UNKNOWN) {
                continue;
            }
            list.add(trendDateType.getStrValue());
        }
        return list;
    }

    /**
     * Sets a top-to-bottom two-color gradient as the background of imvBackground.
     */
    private void initImageGradientBackground() {
        // 创建 GradientDrawable
        GradientDrawable gradientDrawable = new GradientDrawable();

        // 设置渐变的方向
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM); // 从上到下渐变
        // 设置渐变的颜色
        int[] colors = new int[]{0x14F66E2C, 0x00F66E2C}; // 渐变颜色
        gradientDrawable.setColors(colors);

        imvBackground.setBackground(gradientDrawable);
    }

    /**
     * Makes the header taller by the status bar height and pads its top by the same amount. The
     * title row then sits below the status bar while the header background still reaches the top
     * of the screen.
     */
    private void translucentStatusBar() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rltTopView.getLayoutParams();
        layoutParams.height += statusBarHeight;
        rltTopView.setPadding(0, statusBarHeight, 0, 0);
        rltTopView.setLayoutParams(layoutParams);

        // The content is padded by the 44dp title row plus the status bar, so it starts below the
        // header. For example, at 3x density with a 72px status bar this gives 132 + 72 = 204px.
        int viewHeight = ScreenUtils.dp2px(activity, 44) + statusBarHeight;
        lltContent.setPadding(0, viewHeight, 0, 0);
    }

    private void loadAssociationBaseCount() {
        // Unlike the other two requests, this one passes null instead of the enterprise id.
        RetrofitManager.createUnicronService().getAssociationBaseCount(null).enqueue(new MegatronCallback<AssociationBaseCountVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssociationBaseCountVO> result) {
                showAssociationBaseCount(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<AssociationBaseCountVO> result) {
                showMessage(result.getMessage());
            }
        });
    }

    private void showAssociationBaseCount(AssociationBaseCountVO baseCountVO) {
        // When the data is null, the count views keep whatever they showed before.
        if (baseCountVO == null) {
            return;
        }

        tvEntNum.setText(String.valueOf(baseCountVO.getEntCount()));
        tvCarNum.setText(String.valueOf(baseCountVO.getCarCount()));
        tvDriverNum.setText(String.valueOf(baseCountVO.getPersonCount()));
    }

    private void loadSafeCodeTodayData() {
        RetrofitManager.createUnicronService().getSafeCodeTodayData(PreferUtils.getEntId()).enqueue(new MegatronCallback<SafeCodeTodayDataVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<SafeCodeTodayDataVO> result) {
                showSafeCodeTodayData(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<SafeCodeTodayDataVO> result) {
                showMessage(result.getMessage());
            }
        });
    }

    private void showSafeCodeTodayData(SafeCodeTodayDataVO todayData) {
        if (todayData == null) {
            return;
        }

        // Both bars use the same total as their max, so each shows its own share of all people.
        // For example, with a total of 50, green 40 reads 80% and red 5 reads 10%.
        pbGreenProgress.setMaxValue(todayData.getTotalPersonNum());
        pbGreenProgress.setProgress(todayData.getGreenCodePersonNum(), false);
        pbRedProgress.setMaxValue(todayData.getTotalPersonNum());
        pbRedProgress.setProgress(todayData.getRedCodePersonNum(), false);

        tvGreenDriverNum.setText(String.valueOf(todayData.getGreenCodePersonNum()));
        tvRedDriverNum.setText(String.valueOf(todayData.getRedCodePersonNum()));
    }

    private void loadSafeCodeTrendChart(boolean needProgress) {
        if (needProgress) {
            // The dialog is shown only on request. onFinish dismisses it unconditionally,
            // including on the first load where it was never shown.
            getLoadDialog().show();
        }

        RetrofitManager.createUnicronService().getSafeCodeTrendChart(PreferUtils.getEntId(), dateFilterType.getValue()).enqueue(new MegatronCallback<List<SafeCodeTrendChartDataVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<SafeCodeTrendChartDataVO>> result) {
                showSafeCodeTrendChart(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<SafeCodeTrendChartDataVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showSafeCodeTrendChart(List<SafeCodeTrendChartDataVO> chartDataList) {
        // A list that ListUtil.isNullList reports as empty swaps the chart for the blank
        // placeholder. Otherwise the placeholder is hidden and the chart is drawn.
        if (ListUtil.isNullList(chartDataList)) {
            // 展示空状态的图表
            fltBlankSplineChart.setVisibility(View.VISIBLE);
            splineChartView.setVisibility(View.GONE);
        } else {
            fltBlankSplineChart.setVisibility(View.GONE);
            splineChartView.setVisibility(View.VISIBLE);

            // The three arrays are filled in parallel, so index i is the same day in all of them.
            String[] dateArr = new String[chartDataList.size()];
            Integer[] greenCountArr = new Integer[chartDataList.size()];
            Integer[] redCountArr = new Integer[chartDataList.size()];
            for (int i = 0; i < chartDataList.size(); i++) {
                SafeCodeTrendChartDataVO chartData = chartDataList.get(i);
                // Dates arrive as yyyy-MM-dd and are shortened to MM/dd for the axis labels.
                dateArr[i] = DateUtil.convertDateFormat(chartData.getDate(), "yyyy-MM-dd", "MM/dd");
                greenCountArr[i] = chartData.getGreenCodePersonNum();
                redCountArr[i] = chartData.getRedCodePersonNum();
            }

            int maxDaySize = 5;
            // The interval is the point count divided by 5 with integer division. For example, 15
            // points give 3, 30 give 6, and fewer than 5 give 0. The result goes to
            // SafetyIndexChartUtil.
            int interval = chartDataList.size() / maxDaySize;
            SafetyIndexChartUtil.showSafeCodeSplineChartView(splineChartView, dateArr, greenCountArr, redCountArr, interval);
        }
    }
}
