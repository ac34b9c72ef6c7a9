/*
 * Builds the carrier home overview screen. It inflates one layout, looks up its views and starts
 * thirteen requests keyed by the enterprise id, and each callback fills in its own card, counter
 * or chart. The red-code chart request and the alarm-car chart request run one after the other, so
 * both series are drawn in a single chart call. A rolling reminder strip is rebuilt on each resume
 * and flips only while the page is resumed and marked visible. EventBus handlers only raise
 * refresh flags, and onResume clears them and reloads the employee, driver or car counts.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.SizeUtils;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.UpRollView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.OrgMyFirmManListRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDeleteDriverEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bean.lamain.AlarmCarLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.BusinessCountMapVO;
import com.tormevik.android.megatron.app.bean.lamain.BusinessCountVO;
import com.tormevik.android.megatron.app.bean.lamain.CarrierOverviewVO;
import com.tormevik.android.megatron.app.bean.lamain.EntDriverBehaviorVO;
import com.tormevik.android.megatron.app.bean.lamain.EntSafetyIndexCoreVO;
import com.tormevik.android.megatron.app.bean.lamain.EntSafetyIndexTrendVO;
import com.tormevik.android.megatron.app.bean.lamain.HomePageRemindInfoVO;
import com.tormevik.android.megatron.app.bean.lamain.HomePageRemindType;
import com.tormevik.android.megatron.app.bean.lamain.QuerySafetyDataVO;
import com.tormevik.android.megatron.app.bean.lamain.RedCodeLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.RemindInfoDTO;
import com.tormevik.android.megatron.app.bean.lamain.RemindInfoVO;
import com.tormevik.android.megatron.app.bean.safe.EntSafetyIndexVO;
import com.tormevik.android.megatron.app.lamain.dialog.BusinessCountDialog;
import com.tormevik.android.megatron.app.lamain.dialog.CarrierSafetyAnalysisDialog;
import com.tormevik.android.megatron.app.lamain.dialog.SafetyIndexDialog;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexCompareUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.util.SafetyIndexChartUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State falls into three groups: view references filled by findViews, the enterprise id read once
 * in initViews, and flags that tie lifecycle and event callbacks to the reminder strip and the
 * count reloads.
 */
public class CarrierGeneralSituationFragment extends CommonFragment {

    private NestedScrollView scrollView;
    private LinearLayout topBgLayout;
    private View indexView;
    private TextView entIndexView;
    private TextView indexLevelView;
    private FrameLayout chartBackgroundLayout;
    private AAChartView radarChartView;
    private TextView labTitleDriverView;
    private TextView labTitleBehaviorView;
    private TextView labTitleCarView;
    private TextView labTitleSafeView;
    private TextView labTitleTrainingView;
    private FrameLayout notValueLayout;
    private LinearLayout miniAppContainer;

    private LinearLayout employeeNumLayout;
    private TextView employeeNumView;
    private LinearLayout driverNumLayout;
    private TextView driverNumView;
    private LinearLayout carNumLayout;
    private TextView carNumView;

    // 安监监控布局
    private QMUILinearLayout safetyLayout;
    private TextView todayRedCodeDriverNumView;
    private ImageView redCodeCompareImage;
    private TextView redCodeCompareText;
    private TextView todayAlarmCarNumView;
    private ImageView carCompareImage;
    private TextView carCompareText;

    private LinearLayout safetyIndexTopLayout;
    private QMUILinearLayout safetyIndexLayout;
    private TextView todaySafetyIndexView;
    private ImageView safetyIndexCompareImage;
    private TextView safetyIndexCompareText;
    private TextView safetyIndexUpdateTimeView;

    private QMUILinearLayout driverBehaviorLayout;
    private TextView todayDriverBehaviorView;
    private ImageView behaviorCompareImage;
    private TextView behaviorCompareText;
    private TextView driverBehaviorUpdateTimeView;

    private QMUILinearLayout todayOrderLayout;
    private TextView todayOrderNumView;
    private ImageView orderCompareImage;
    private TextView orderCompareText;
    private TextView todayOrderUpdateTimeView;

    private QMUILinearLayout todaySalesRevenueLayout;
    private TextView todaySalesRevenueView;
    private ImageView salesRevenueCompareImage;
    private TextView salesRevenueCompareText;
    private TextView todaySalesRevenueUpdateTimeView;

    private QMUILinearLayout incomeAndExpenditureLayout;
    private TextView todayTotalIncomeView;
    private ImageView incomeCompareImage;
    private TextView incomeCompareText;
    private TextView todayTotalExpenditureView;
    private ImageView expenditureCompareImage;
    private TextView expenditureCompareText;

    private AAChartView redCodeChartView;
    private AAChartView safetyIndexChartView;
    private AAChartView incomeExpenditureChartView;
    // 用于扩大点击区域的View
    private View redCodeAlarmCarTapView;
    private View safetyIndexTapView;
    private View incomeExpenditureTapView;

    private LinearLayout remindLayout;
    private TextView showAllRemindView;
    private UpRollView remindRollView;

    private String entId;
    /**
     * True between onResume and onPause. updateRemindFlipping checks it first, so before the first
     * onResume it touches no views, even if setUserVisibleHint is called early.
     */
    private boolean isPageShowing = false;
    /**
     * Created in initRemindClickListener during onCreateView and then reused. loadRemindInfo
     * clears and refills it. Click positions from the roll view index into it, so its order must
     * match the views handed to remindRollView.
     */
    private List<HomePageRemindInfoVO> remindInfoList;
    /**
     * Set by the EventBus handlers and cleared in onResume just before the matching reload.
     * Several events arriving between resumes therefore cause only one reload.
     */
    private boolean needRefreshEmployee;
    private boolean needRefreshDriver;
    private boolean needRefreshCar;

    /**
     * The inflated layout. The findViewById override searches it, so no lookup may run before
     * onCreateView assigns it.
     */
    private View rootView;

    /**
     * Fills the order, revenue, income and expenditure figures. For each money figure, a null
     * value shows "--" and skips the yesterday comparison, so that arrow and text keep whatever
     * they showed before. A null response object changes nothing.
     */
    private void showBusinessCount(BusinessCountVO businessCount){
        if (businessCount != null){
            todayOrderNumView.setText(DoubleUtil.numberToFormatDisplayText(businessCount.getTodayOrderNum()));
            IndexCompareUtil.drawCompareYesterdayText(activity, orderCompareImage, orderCompareText, businessCount.getOrderCompareWithYesterday());
            if (businessCount.getTodaySalesRevenue() == null){
                todaySalesRevenueView.setText("--");
            }else {
                todaySalesRevenueView.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(businessCount.getTodaySalesRevenue())));
                IndexCompareUtil.drawCompareYesterdayText(activity, salesRevenueCompareImage, salesRevenueCompareText, businessCount.getSalesRevenueCompareWithYesterday());
            }
            if (businessCount.getTodayTotalIncome() == null){
                todayTotalIncomeView.setText("--");
            }else {
                todayTotalIncomeView.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(businessCount.getTodayTotalIncome())));
                IndexCompareUtil.drawCompareYesterdayText(activity, incomeCompareImage, incomeCompareText, businessCount.getIncomeCompareWithYesterday());
            }
            if (businessCount.getTodayTotalExpenditure() == null){
                todayTotalExpenditureView.setText("--");
            }else {
                todayTotalExpenditureView.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(businessCount.getTodayTotalExpenditure())));
                IndexCompareUtil.drawCompareYesterdayText(activity, expenditureCompareImage, expenditureCompareText, businessCount.getExpenditureCompareWithYesterday());
            }
        }
    }

    /**
     * Draws expenditure and income as two spline series in one chart, using at most the last seven
     * entries. With ten entries, subList(3, 10) keeps items 3 to 9; with seven or fewer, the whole
     * list is used. A null or empty list still passes two empty arrays to the chart.
     */
    private void showIncomeExpenditureChart(List<BusinessCountMapVO> incomeExpenditureList){
        Double[] expenditureArray = {};
        Double[] incomeArray = {};

        if (ListUtil.isNotNullList(incomeExpenditureList)){
            if (incomeExpenditureList.size() >= 7){
                // subList is a view onto the response list. That is enough here because the values
                // are copied into the arrays straight away.
                incomeExpenditureList = incomeExpenditureList.subList(incomeExpenditureList.size()-7,incomeExpenditureList.size());
            }
            expenditureArray = new Double[incomeExpenditureList.size()];
            incomeArray = new Double[incomeExpenditureList.size()];
            for (int i=0;i<incomeExpenditureList.size();i++){
                BusinessCountMapVO businessCountMapVO = incomeExpenditureList.get(i);
                // Index i in both arrays comes from the same entry, so the two series stay aligned
                // by position.
                expenditureArray[i] = businessCountMapVO.getExpenditure();
                incomeArray[i] = businessCountMapVO.getIncome();
            }
        }

        // The first colour and array pair is the expenditure series; the second is the income
        // series.
        IndexChartUtil.showSimpleSplineChartView(incomeExpenditureChartView, "#FF6D3B",expenditureArray,"#66CCAA",incomeArray);

    }

    /**
     * Only the employee count comes from this response, because the driver and car counts have
     * their own requests. A null response leaves the previous text.
     */
    private void showCarrierOverview(CarrierOverviewVO carrierOverview){
        if (carrierOverview != null){
            employeeNumView.setText(DoubleUtil.numberToFormatDisplayText(carrierOverview.getEmployeesNumber()));
        }
    }

    /**
     * Uses getCarCompareWithYesterday from the same response type that showRedCodeCompare reads
     * getCodeCompareWithYesterday from.
     */
    private void showAlarmCarCompare(QuerySafetyDataVO querySafetyData){
        if (querySafetyData != null){
            todayAlarmCarNumView.setText(DoubleUtil.numberToFormatDisplayText(querySafetyData.getTodayAlarmCarNum()));
            IndexCompareUtil.drawCompareYesterdayText(activity, carCompareImage, carCompareText, querySafetyData.getCarCompareWithYesterday());
        }
    }

    /**
     * A null response leaves the number, arrow and comparison text as they were.
     */
    private void showDriverBehavior(EntDriverBehaviorVO driverBehavior){
        if (driverBehavior != null){
            todayDriverBehaviorView.setText(DoubleUtil.numberToFormatDisplayText(driverBehavior.getTodayDriverBehavior()));
            IndexCompareUtil.drawCompareYesterdayText(activity, behaviorCompareImage, behaviorCompareText, driverBehavior.getBehaviorCompareWithYesterday());
        }
    }

    /**
     * The index is rounded with Math.round, so 87.5 shows "88" and 87.4 shows "87". A null index
     * shows "--", but the yesterday comparison is drawn in both cases.
     */
    private void showSafetyIndexCore(EntSafetyIndexCoreVO safetyIndexCore){
        if (safetyIndexCore != null){
            if (safetyIndexCore.getTodaySafetyIndex() != null){
                double safetyIndex = safetyIndexCore.getTodaySafetyIndex();
                todaySafetyIndexView.setText(String.valueOf(Math.round(safetyIndex)));
            }else {
                todaySafetyIndexView.setText("--");
            }

            IndexCompareUtil.drawCompareYesterdayText(activity, safetyIndexCompareImage, safetyIndexCompareText, safetyIndexCore.getSafetyIndexCompareWithYesterday());
        }
    }

    /**
     * Charts the trend values in list order. The update label takes the last entry's date,
     * reformatted from yyyy-MM-dd to M-dd, which overwrites the date stamped by showUpdateTimes. A
     * null or empty list charts an empty array and keeps the label; a null last entry also keeps
     * it.
     */
    private void showSafetyIndexTrend(List<EntSafetyIndexTrendVO> safetyIndexTrendList){
        Double[] safetyIndexArray = {};

        if (ListUtil.isNotNullList(safetyIndexTrendList)){
            safetyIndexArray = new Double[safetyIndexTrendList.size()];
            for (int i=0;i<safetyIndexTrendList.size();i++){
                safetyIndexArray[i] = safetyIndexTrendList.get(i).getSafetyIndex();
            }

            EntSafetyIndexTrendVO lastTrend = safetyIndexTrendList.get(safetyIndexTrendList.size()-1);
            if (lastTrend != null){
                String updateTime = DateUtil.convertDateFormat(lastTrend.getDate(),"yyyy-MM-dd", "M-dd");
                safetyIndexUpdateTimeView.setText(String.format("%s 更新", updateTime));
            }
        }
        IndexChartUtil.showSimpleSplineChartView(safetyIndexChartView,"#33CC67",safetyIndexArray);
    }

    /**
     * Renders the enterprise index badge and the five-axis radar chart, or the no-value layout
     * when the response or its index is null. loadEntSafetyIndex hides both the radar and the
     * no-value layout before the request, so after a successful response exactly one of them is
     * visible.
     */
    private void showEntSafetyIndex(EntSafetyIndexVO safetyIndex){
        if (safetyIndex != null && safetyIndex.getEntSafetyIndex() != null){
            entIndexView.setText(String.valueOf(Math.round(safetyIndex.getEntSafetyIndex())));
            // A grade colour that Color.parseColor rejects leaves the index colours as they were,
            // as a blank colour does.
            if (StringUtils.isNotEmpty(safetyIndex.getGradeColorBackground())) try {
                indexView.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(safetyIndex.getGradeColorBackground()),0.8f));
                indexLevelView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(safetyIndex.getGradeColorBackground())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The badge width depends on the new text, so it is adjusted after setText. The
            // adjustment is deferred until the text has been measured.
            this.adjustIndexViewWidth();
            radarChartView.setVisibility(View.VISIBLE);

            indexLevelView.setText(safetyIndex.getShowName());
            // Axis order is car, driving behaviour, study and training, risk control, driver. Each
            // value is the section score passed with its total to DoubleUtil.doubleDivide. A total
            // of zero or less gives 0, so no division by a zero total is attempted.
            Double[] indexArray = new Double[5];
            if (safetyIndex.getCarTotalScore() > 0){
                indexArray[0] = DoubleUtil.doubleDivide(safetyIndex.getCarSafetyIndex(),safetyIndex.getCarTotalScore());
            }else {
                indexArray[0] = 0d;
            }
            if (safetyIndex.getBehaviorTotalScore() > 0){
                indexArray[1] = DoubleUtil.doubleDivide(safetyIndex.getBehaviorSafetyIndex(),safetyIndex.getBehaviorTotalScore());
            }else {
                indexArray[1] = 0d;
            }
            if (safetyIndex.getStudyTrainTotalScore() > 0){
                indexArray[2] = DoubleUtil.doubleDivide(safetyIndex.getStudyTrainSafetyIndex(),safetyIndex.getStudyTrainTotalScore());
            }else {
                indexArray[2] = 0d;
            }
            if (safetyIndex.getInsureTotalScore() > 0){
                // Axis 3 pairs the risk-control score with the insurance total, not with a
                // risk-control total.
                indexArray[3] = DoubleUtil.doubleDivide(safetyIndex.getRiskControlSafetyIndex(),safetyIndex.getInsureTotalScore());
            }else {
                indexArray[3] = 0d;
            }
            if (safetyIndex.getDriverTotalScore() > 0){
                indexArray[4] = DoubleUtil.doubleDivide(safetyIndex.getDriverSafetyIndex(),safetyIndex.getDriverTotalScore());
            }else {
                indexArray[4] = 0d;
            }

            // The gradient is set only for a non-empty colour. The radar call below receives the
            // colour strings even when they are empty.
            if (StringUtils.isNotEmpty(safetyIndex.getGradeColorBackground())){
                setTopBackground(safetyIndex.getGradeColorBackground());
            }
            SafetyIndexChartUtil.showRadarChartView(radarChartView, safetyIndex.getGradeColorBackground(), safetyIndex.getGradeColorShape(), indexArray);
        }else {
            notValueLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showSafetyGovernance(Boolean safetyGovernance){
        // A response without data hides the safety block, as false does. Hiding the safety
        // block reduces the top padding from 16dp to 8dp.
        if (Boolean.TRUE.equals(safetyGovernance)){
            safetyLayout.setVisibility(View.VISIBLE);
            safetyIndexTopLayout.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16), 0);
        }else {
            safetyLayout.setVisibility(View.GONE);
            safetyIndexTopLayout.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(8), SizeUtils.dp2px(16), 0);
        }
    }

    /**
     * Adds a new MiniAppHomeFragment into lltMiniAppFragment through the child fragment manager.
     * commitAllowingStateLoss lets the commit go through even after state has been saved, with the
     * risk that the transaction is not restored. initViews calls this on each onCreateView, so
     * each new view gets its own instance.
     */
    private void addMiniAppFragment() {
        MiniAppHomeFragment miniAppHomeFragment = MiniAppHomeFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.lltMiniAppFragment, miniAppHomeFragment).commitAllowingStateLoss();
    }


    /**
     * 查询车辆数量
     */
    private void loadCarNum() {
        // Follows the pattern of the other load methods. On failure the server message is shown;
        // on success the data goes to the matching show method.
        RetrofitManager.createUnicronService().getPageHomeCarNum(entId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onFailure(TormevikBase<Integer> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Integer> tormevikBase) {
                showCarNum(tormevikBase.getData());
            }

        });
    }

    /**
     * A null count leaves the old text rather than clearing it.
     */
    private void showCarNum(Integer carNum) {
        if (carNum != null) {
            carNumView.setText(DoubleUtil.numberToFormatDisplayText(carNum));
        }
    }

    /**
     * 查询驾驶员数量
     */
    private void loadDriverNum() {
        // Same pattern as loadCarNum, for the driver total shown in the second count row.
        RetrofitManager.createUnicronService().getPageHomeDriverAllNum(entId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onFailure(TormevikBase<Integer> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Integer> tormevikBase) {
                showDriverNum(tormevikBase.getData());
            }
        });
    }

    private void showDriverNum(Integer driverNum) {
        if (driverNum != null) {
            driverNumView.setText(DoubleUtil.numberToFormatDisplayText(driverNum));
        }
    }

    /**
     * 查询红码对比昨日（安监监控）
     */
    private void loadRedCodeCompare() {
        RetrofitManager.createUnicronService().getPageHomeRedCodeCompare(entId).enqueue(new MegatronCallback<QuerySafetyDataVO>(activity) {
            @Override
            public void onFailure(TormevikBase<QuerySafetyDataVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<QuerySafetyDataVO> tormevikBase) {
                showRedCodeCompare(tormevikBase.getData());
            }
        });
    }

    /**
     * Shows today's red-code driver count and draws its comparison. A null response changes
     * nothing.
     */
    private void showRedCodeCompare(QuerySafetyDataVO data) {
        if (data != null) {
            todayRedCodeDriverNumView.setText(DoubleUtil.numberToFormatDisplayText(data.getTodayRedCodeDriverNum()));
            IndexCompareUtil.drawCompareYesterdayText(activity, redCodeCompareImage, redCodeCompareText, data.getCodeCompareWithYesterday());
        }
    }

    /**
     * 绘制红码和报警车辆折线图
     */
    private void showRedCodeAlarmCarChart(List<RedCodeLineChartVO> redCodeLineChartVOS, List<AlarmCarLineChartVO> alarmCarLineChartVOS) {
        Double[] redCodeArray = {};
        Double[] alarmCarArray = {};

        if (ListUtil.isNotNullList(redCodeLineChartVOS)) {
            Collections.reverse(redCodeLineChartVOS);
            redCodeArray = new Double[redCodeLineChartVOS.size()];
            for (int i = 0; i < redCodeLineChartVOS.size(); i++) {
                redCodeArray[i] = (double) redCodeLineChartVOS.get(i).getRedCodeNum();
            }
        }

        if (ListUtil.isNotNullList(alarmCarLineChartVOS)) {
            Collections.reverse(alarmCarLineChartVOS);
            alarmCarArray = new Double[alarmCarLineChartVOS.size()];
            for (int i = 0; i < alarmCarLineChartVOS.size(); i++) {
                alarmCarArray[i] = (double) alarmCarLineChartVOS.get(i).getEntCarNum();
            }
        }

        // The red-code series comes first and the alarm-car series second.
        IndexChartUtil.showSimpleSplineChartView(redCodeChartView, "#FF6666", redCodeArray, "#3B9DFF", alarmCarArray);
    }

    /**
     * 设置提醒翻转组件是否翻转
     */
    private void updateRemindFlipping() {
        // Both the resumed flag and the visibility hint must hold; otherwise the method does
        // nothing and leaves the flipping state as it is. Flipping also needs at least two
        // reminders, since one item has nothing to roll to.
        if (isPageShowing && getUserVisibleHint()) {
            if (remindLayout.getVisibility() == View.VISIBLE && remindInfoList.size() > 1) {
                remindRollView.startFlipping();
            } else {
                remindRollView.stopFlipping();
            }
        }
    }

    /**
     * Sorts the response groups by the sort value of their HomePageRemindType, then flattens them
     * into remindInfoList. A group with subitems adds one entry per subitem with a positive count.
     * For example, subitem counts 0, 4 and 2 add two entries, carrying the second and third
     * subitem types. A group without subitems adds one entry, with no subclass set, when its own
     * count is positive. The input list is reordered in place, and the caller must clear
     * remindInfoList first because this only appends.
     */
    private void buildRemindList(List<RemindInfoVO> remindInfoListVO) {
        if (ListUtil.isNullList(remindInfoListVO)) {
            return;
        }

        // 排序
        Collections.sort(remindInfoListVO, new Comparator<RemindInfoVO>() {
            @Override
            public int compare(RemindInfoVO o1, RemindInfoVO o2) {
                HomePageRemindType type1 = HomePageRemindType.getEnumForId(o1.getType());
                HomePageRemindType type2 = HomePageRemindType.getEnumForId(o2.getType());
                // Sorts ascending by sort value. Collections.sort is stable, so groups with equal
                // sort values keep their response order.
                return type1.getSort() - type2.getSort();
            }
        });

        for (RemindInfoVO remindInfoVO : remindInfoListVO) {
            // Groups whose type id equals UNKNOWN's value are dropped before any entry is built.
            if (remindInfoVO.getType() == HomePageRemindType.UNKNOWN.getValue()) {
                continue;
            }
            if (ListUtil.isNotNullList(remindInfoVO.getList())) {
                for (RemindInfoVO.RemindListInfo remindListInfo : remindInfoVO.getList()) {
                    if (remindListInfo.getCount() > 0) {
                        HomePageRemindInfoVO remindInfo = new HomePageRemindInfoVO();
                        remindInfo.setRemindType(remindInfoVO.getType());
                        remindInfo.setSubclassType(remindListInfo.getType());
                        remindInfo.setCount(remindListInfo.getCount());
                        remindInfoList.add(remindInfo);
                    }
                }
            } else {
                if (remindInfoVO.getCount() > 0) {
                    HomePageRemindInfoVO remindInfo = new HomePageRemindInfoVO();
                    remindInfo.setRemindType(remindInfoVO.getType());
                    remindInfo.setCount(remindInfoVO.getCount());
                    remindInfoList.add(remindInfo);
                }
            }
        }
    }

    /**
     * Picks the hint text from type and subclass. Subclass 1 is handled only for insurance and
     * inspection; 2 and 3 are handled for insurance, inspection, maintain and licence; car
     * information ignores the subclass. Any combination without a branch leaves the text from the
     * inflated layout unchanged.
     */
    private void setRemindText(TextView tvContent, HomePageRemindType remindType, int subclassType) {
        switch (remindType) {
            case CAR_INSURANCE:
                if (subclassType == 1) {
                    tvContent.setText("暂无保险车辆");
                } else if (subclassType == 2) {
                    tvContent.setText("已经脱保车辆");
                } else if (subclassType == 3) {
                    tvContent.setText("即将脱保车辆");
                }
                break;
            case CAR_INSPECTION:
                if (subclassType == 1) {
                    tvContent.setText("可年检车辆");
                } else if (subclassType == 2) {
                    tvContent.setText("已经脱检车辆");
                } else if (subclassType == 3) {
                    tvContent.setText("即将脱检车辆");
                }
                break;
            case CAR_MAINTAIN:
                if (subclassType == 2) {
                    tvContent.setText("到期未保养车辆");
                } else if (subclassType == 3) {
                    tvContent.setText("保养即将到期车辆");
                }
                break;
            case CAR_INFORMATION:
                tvContent.setText("车务档案缺失车辆");
                break;
            case DRIVING_LICENCE:
                if (subclassType == 2) {
                    tvContent.setText("驾驶员驾驶证已到期");
                } else if (subclassType == 3) {
                    tvContent.setText("驾驶员驾驶证即将到期");
                }
                break;
        }
    }

    /**
     * An empty list hides the whole strip. With a single reminder, the show-all link is INVISIBLE
     * rather than GONE, so it keeps its space. Views are rebuilt from the list in order, which
     * keeps click positions equal to list indexes. Flipping is re-evaluated last because it
     * depends on the new size.
     */
    private void showRemindList() {
        if (ListUtil.isNullList(remindInfoList)) {
            remindLayout.setVisibility(View.GONE);
            return;
        }
        remindLayout.setVisibility(View.VISIBLE);
        if (remindInfoList.size() > 1) {
            showAllRemindView.setVisibility(View.VISIBLE);
        } else {
            showAllRemindView.setVisibility(View.INVISIBLE);
        }
        List<View> viewList = new ArrayList<>();
        for (HomePageRemindInfoVO remindInfoVO : remindInfoList) {
            View remindView = createRemindView(remindInfoVO);
            viewList.add(remindView);
        }
        remindRollView.setViews(viewList);
        updateRemindFlipping();
    }

    /**
     * Stamps four update labels with today's date in M-dd form. Income and expenditure have no
     * update label here. showSafetyIndexTrend may later replace the safety index label with the
     * last trend date.
     */
    private void showUpdateTimes() {
        String nowtime = DateUtil.getSYSData("M-dd");
        safetyIndexUpdateTimeView.setText(String.format("%s 更新", nowtime));
        driverBehaviorUpdateTimeView.setText(String.format("%s 更新", nowtime));
        todayOrderUpdateTimeView.setText(String.format("%s 更新", nowtime));
        todaySalesRevenueUpdateTimeView.setText(String.format("%s 更新", nowtime));
    }

    /**
     * 创建提醒View对象
     */
    private View createRemindView(HomePageRemindInfoVO remindInfo) {
        View remindView = View.inflate(activity, R.layout.layout_up_roll_remind_view, null);
        TextView tvNum = remindView.findViewById(R.id.tvNum);
        TextView tvHintContent = remindView.findViewById(R.id.tvHintContent);
        HomePageRemindType remindType = HomePageRemindType.getEnumForId(remindInfo.getRemindType());
        if (remindType == HomePageRemindType.DRIVING_LICENCE) {
            tvNum.setText(String.format("%s位", remindInfo.getCount()));
        } else {
            tvNum.setText(String.format("%s辆", remindInfo.getCount()));
        }

        setRemindText(tvHintContent, remindType, remindInfo.getSubclassType());

        return remindView;
    }

    /**
     * Collects the person id, device info, enterprise id, name and type code from stored
     * preferences, plus the client type. It builds the parameter object with the given page path
     * and opens it through openAndCheckUpgrade. The callers in this class pass pages/remind/index
     * with a type value from 0 to 5 and from=1.
     */
    private void gotoVehicleServicePage(String urlPath) {
        // The stored person id is passed in the token slot of the parameter builder.
        String token = PreferUtils.getPersonId();
        String mobileBrand = EquipmentUtil.getEquipment();
        String ownerId = PreferUtils.getEntId();
        String ownerName = PreferUtils.getEntName();
        String tntTypeCode = PreferUtils.getEntTypeCode();
        String clientType = HeaderMsgUtil.clientType;
        GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(token, mobileBrand, ownerId, ownerName, tntTypeCode, clientType, urlPath);
        UniAppCommonRouterTool.openAndCheckUpgrade(activity, params);
    }

    /**
     * The width is read in a posted Runnable because the text set just before has not been
     * measured yet; posting lets the measurement come after the queued layout. The badge becomes
     * the text width plus 5dp in pixels: if dip2px returns 10, a 60px text gives a 70px badge.
     * indexView's parent must hand out FrameLayout.LayoutParams, or the cast throws.
     */
    private void adjustIndexViewWidth(){
        entIndexView.post(new Runnable() {
            @Override
            public void run() {
                int tvWidth = entIndexView.getMeasuredWidth();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indexView.getLayoutParams();
                lp.width = tvWidth + DensityUtils.dip2px(activity,5);
                indexView.setLayoutParams(lp);
            }
        });
    }

    /**
     * Creates remindInfoList before loadRemindInfo or updateRemindFlipping can use it. Each
     * clicked reminder type maps to a page type: insurance 1, maintain 2, inspection 3, car
     * information 4, driving licence 5. The subclass is not passed, so all subclasses of one type
     * open the same page. The position indexes remindInfoList, which works because showRemindList
     * builds the roll views from that list in the same order.
     */
    private void initRemindClickListener() {
        remindInfoList = new ArrayList<>();
        remindRollView.setOnItemClickListener(new UpRollView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                HomePageRemindInfoVO remindInfo = remindInfoList.get(position);
                HomePageRemindType type = HomePageRemindType.getEnumForId(remindInfo.getRemindType());
                switch (type) {
                    case CAR_INSPECTION:
                        // 年检
                        gotoVehicleServicePage("pages/remind/index?type=3&from=1");
                        break;
                    case CAR_MAINTAIN:
                        // 保养
                        gotoVehicleServicePage("pages/remind/index?type=2&from=1");
                        break;
                    case CAR_INSURANCE:
                        // 保险
                        gotoVehicleServicePage("pages/remind/index?type=1&from=1");
                        break;
                    case CAR_INFORMATION:
                        // 车务档案
                        gotoVehicleServicePage("pages/remind/index?type=4&from=1");
                        break;
                    case DRIVING_LICENCE:
                        // 驾驶证
                        gotoVehicleServicePage("pages/remind/index?type=5&from=1");
                        break;
                }
            }
        });
    }

    /**
     * Builds a top-to-bottom gradient from the grade colour at alpha factor 0.2 down to the same
     * colour at 0.0, and sets it on the top layout. Both parseColor calls sit inside the try, so a
     * bad string returns before setBackground.
     */
    private void setTopBackground(String colorHexString){
        if (StringUtils.isEmpty(colorHexString)){
            return;
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        try {
            gd.setColors(new int[]{
                    QMUIColorHelper.setColorAlpha(Color.parseColor(colorHexString),0.2f),
                    QMUIColorHelper.setColorAlpha(Color.parseColor(colorHexString),0.0f)
            });
        } catch (Exception e) {
            // An unparsable colour keeps the previous background, as a blank one does.
            return;
        }
        topBgLayout.setBackground(gd);
    }

    /**
     * A card and its larger tap view share one case, so either opens the same dialog. Each click
     * creates a new dialog instance; unmatched ids do nothing.
     */
    private void handleViewClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.viewIncomeAndExpenditure: // 点击收支
            case R.id.lltIncomeAndExpenditure:
                BusinessCountDialog businessCountDialog = new BusinessCountDialog(activity);
                businessCountDialog.show();
                break;
            case R.id.viewRedCodeAndAlarmCar: // 点击安监监控
            case R.id.lltSafety:
                CarrierSafetyAnalysisDialog safetyAnalysisDialog = new CarrierSafetyAnalysisDialog(activity);
                safetyAnalysisDialog.show();
                break;
            case R.id.viewSafetyIndex: // 点击企业安全指数
            case R.id.lltSafetyIndex:
                SafetyIndexDialog safetyIndexDialog = new SafetyIndexDialog(activity);
                safetyIndexDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 查询车辆报警折线图
     */
    private void loadAlarmCarChart(final List<RedCodeLineChartVO> redCodeLineChartVOS) {
        final List<AlarmCarLineChartVO> alarmCarLineChartVOS = new ArrayList<>();
        RetrofitManager.createUnicronService().getAlarmCarNumDataLineChart(entId).enqueue(new MegatronCallback<List<AlarmCarLineChartVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AlarmCarLineChartVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AlarmCarLineChartVO>> tormevikBase) {
                if (ListUtil.isNotNullList(tormevikBase.getData())) {
                    alarmCarLineChartVOS.clear();
                    alarmCarLineChartVOS.addAll(tormevikBase.getData());
                }
            }

            @Override
            public void onFinish() {
                showRedCodeAlarmCarChart(redCodeLineChartVOS, alarmCarLineChartVOS);
            }
        });
    }

    /**
     * One shared listener serves the three cards and their tap views and routes by id through
     * handleViewClick. The count rows and the show-all link get their own listeners that go
     * straight to other pages. Each listener asks its proxy first, and a true result drops the
     * click before any routing.
     */
    private void bindListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy $preClickProxy;

            {
                $preClickProxy = new ClickMethodProxy();
            }

            @Override
            public void onClick(View v) {
                // The parameter carries a string naming this listener and its method, plus the
                // clicked view. onClickProxy decides from it whether the click goes on.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/CarrierGeneralSituationFragment$1", "onClick", new Object[]{v});
                if ($preClickProxy.onClickProxy(param)) {
                    return;
                }

                handleViewClick(v);
            }
        };

        //1、安监监控
        safetyLayout.setOnClickListener(onClickListener);
        //2、安监监控的tap扩展点击区域
        redCodeAlarmCarTapView.setOnClickListener(onClickListener);
        //3、企业安全指数
        safetyIndexLayout.setOnClickListener(onClickListener);
        //4、企业安全指数的tap扩展点击区域
        safetyIndexTapView.setOnClickListener(onClickListener);
        //5、收支
        incomeAndExpenditureLayout.setOnClickListener(onClickListener);
        //6、收支的tap扩展点击区域
        incomeExpenditureTapView.setOnClickListener(onClickListener);

        //7、员工
        employeeNumLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $preClickProxy;

            {
                $preClickProxy = new ClickMethodProxy();
            }

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/CarrierGeneralSituationFragment$2", "onClick", new Object[]{v});
                if ($preClickProxy.onClickProxy(param)) {
                    return;
                }

                // Reads the enterprise id from preferences again instead of using the entId field
                // captured in initViews.
                AppRouterTool.gotoOrgMyFirmMan(activity, PreferUtils.getEntId(), null);

            }
        });
        //8、驾驶员
        driverNumLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $preClickProxy;

            {
                $preClickProxy = new ClickMethodProxy();
            }

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/CarrierGeneralSituationFragment$3", "onClick", new Object[]{v});
                if ($preClickProxy.onClickProxy(param)) {
                    return;
                }

                // The driver row opens the driver management screen without passing the enterprise
                // id.
                AppRouterTool.goToNewDriverManageActivity(activity);
            }
        });
        //9、车辆
        carNumLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $preClickProxy;

            {
                $preClickProxy = new ClickMethodProxy();
            }

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/CarrierGeneralSituationFragment$4", "onClick", new Object[]{v});
                if ($preClickProxy.onClickProxy(param)) {
                    return;
                }

                // Opens the Flutter route /VehicleManagePage with no arguments.
                AppRouterTool.goToSingleFlutterActivity(activity, "/VehicleManagePage", null);

            }
        });
        //10、提醒
        showAllRemindView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $preClickProxy;

            {
                $preClickProxy = new ClickMethodProxy();
            }

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/CarrierGeneralSituationFragment$5", "onClick", new Object[]{v});
                if ($preClickProxy.onClickProxy(param)) {
                    return;
                }

                // Opens the same reminder page as the strip items, but with type=0 instead of a
                // per-type value from 1 to 5.
                gotoVehicleServicePage("pages/remind/index?type=0&from=1");

            }
        });
    }

    /**
     * Feeds showBusinessCount. The trend chart for income and expenditure comes separately from
     * loadBusinessCountMap.
     */
    private void loadBusinessCount(){
        RetrofitManager.createUnicronService().getBusinessCount(entId).enqueue(new MegatronCallback<BusinessCountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<BusinessCountVO> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<BusinessCountVO> loginfo) {
                showBusinessCount(loginfo.getData());
            }
        });
    }

    private void loadBusinessCountMap(){
        RetrofitManager.createUnicronService().getBusinessCountMap(entId).enqueue(new MegatronCallback<List<BusinessCountMapVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<BusinessCountMapVO>> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<BusinessCountMapVO>> loginfo) {
                showIncomeExpenditureChart(loginfo.getData());
            }
        });
    }

    private void loadCarrierOverview(){
        RetrofitManager.createUnicronService().getCarrierOverview(entId).enqueue(new MegatronCallback<CarrierOverviewVO>(activity) {
            @Override
            public void onFailure(TormevikBase<CarrierOverviewVO> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<CarrierOverviewVO> loginfo) {
                showCarrierOverview(loginfo.getData());
            }
        });
    }

    private void loadAlarmCarCompare(){
        RetrofitManager.createUnicronService().getHomePageEntAlarmCarDataLastDayCompare(entId).enqueue(new MegatronCallback<QuerySafetyDataVO>(activity) {
            @Override
            public void onFailure(TormevikBase<QuerySafetyDataVO> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<QuerySafetyDataVO> loginfo) {
                showAlarmCarCompare(loginfo.getData());
            }
        });
    }

    /**
     * Must run after rootView is inflated, since findViewById searches it. Each id must exist in
     * fragment_carrier_general_situation; a missing one leaves a null field that later setText or
     * listener calls dereference.
     */
    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        topBgLayout = findViewById(R.id.lltTopBg);
        indexView = findViewById(R.id.indexView);
        entIndexView = findViewById(R.id.tvEntIndex);
        indexLevelView = findViewById(R.id.tvIndexLevel);
        chartBackgroundLayout = findViewById(R.id.fltChartBackground);
        radarChartView = findViewById(R.id.radarChartView);
        labTitleDriverView = findViewById(R.id.tvLabTitleDriver);
        labTitleBehaviorView = findViewById(R.id.tvLabTitleDrivingBehavior);
        labTitleCarView = findViewById(R.id.tvLabTitleCar);
        labTitleSafeView = findViewById(R.id.tvLabTitleSafe);
        labTitleTrainingView = findViewById(R.id.tvLabTitleTraining);
        notValueLayout = findViewById(R.id.fltNotValue);
        miniAppContainer = findViewById(R.id.lltMiniAppFragment);
        employeeNumLayout = findViewById(R.id.lltEmployeeNum);
        employeeNumView = findViewById(R.id.tvEmployeeNum);
        driverNumLayout = findViewById(R.id.lltDriverNum);
        driverNumView = findViewById(R.id.tvDriverNum);
        carNumLayout = findViewById(R.id.lltCarNum);
        carNumView = findViewById(R.id.tvCarNum);
        safetyLayout = findViewById(R.id.lltSafety);
        todayRedCodeDriverNumView = findViewById(R.id.tvTodayRedCodeDriverNum);
        redCodeCompareImage = findViewById(R.id.imvCodeCompareWithYesterday);
        redCodeCompareText = findViewById(R.id.tvCodeCompareWithYesterday);
        todayAlarmCarNumView = findViewById(R.id.tvTodayAlarmCarNum);
        carCompareImage = findViewById(R.id.imvCarCompareWithYesterday);
        carCompareText = findViewById(R.id.tvCarCompareWithYesterday);
        safetyIndexTopLayout = findViewById(R.id.lltSafetyIndexTop);
        safetyIndexLayout = findViewById(R.id.lltSafetyIndex);
        todaySafetyIndexView = findViewById(R.id.tvTodaySafetyIndex);
        safetyIndexCompareImage = findViewById(R.id.imvSafetyIndexCompareWithYesterday);
        safetyIndexCompareText = findViewById(R.id.tvSafetyIndexCompareWithYesterday);
        safetyIndexUpdateTimeView = findViewById(R.id.tvSafetyIndexUpdateTime);
        driverBehaviorLayout = findViewById(R.id.lltDriverBehavior);
        todayDriverBehaviorView = findViewById(R.id.tvTodayDriverBehavior);
        behaviorCompareImage = findViewById(R.id.imvBehaviorCompareWithYesterday);
        behaviorCompareText = findViewById(R.id.tvBehaviorCompareWithYesterday);
        driverBehaviorUpdateTimeView = findViewById(R.id.tvDriverBehaviorUpdateTime);
        todayOrderLayout = findViewById(R.id.lltTodayOrder);
        todayOrderNumView = findViewById(R.id.tvTodayOrderNum);
        orderCompareImage = findViewById(R.id.imvOrderCompareWithYesterday);
        orderCompareText = findViewById(R.id.tvOrderCompareWithYesterday);
        todayOrderUpdateTimeView = findViewById(R.id.tvTodayOrderUpdateTime);
        todaySalesRevenueLayout = findViewById(R.id.lltTodaySalesRevenue);
        todaySalesRevenueView = findViewById(R.id.tvTodaySalesRevenue);
        salesRevenueCompareImage = findViewById(R.id.imvSalesRevenueCompareWithYesterday);
        salesRevenueCompareText = findViewById(R.id.tvSalesRevenueCompareWithYesterday);
        todaySalesRevenueUpdateTimeView = findViewById(R.id.tvTodaySalesRevenueUpdateTime);
        incomeAndExpenditureLayout = findViewById(R.id.lltIncomeAndExpenditure);
        todayTotalIncomeView = findViewById(R.id.tvTodayTotalIncome);
        incomeCompareImage = findViewById(R.id.imvIncomeCompareWithYesterday);
        incomeCompareText = findViewById(R.id.tvIncomeCompareWithYesterday);
        todayTotalExpenditureView = findViewById(R.id.tvTodayTotalExpenditure);
        expenditureCompareImage = findViewById(R.id.imvExpenditureCompareWithYesterday);
        expenditureCompareText = findViewById(R.id.tvExpenditureCompareWithYesterday);
        redCodeChartView = findViewById(R.id.cvRedCodeAndAlarmCar);
        safetyIndexChartView = findViewById(R.id.cvSafetyIndex);
        incomeExpenditureChartView = findViewById(R.id.cvIncomeAndExpenditure);
        redCodeAlarmCarTapView = findViewById(R.id.viewRedCodeAndAlarmCar);
        safetyIndexTapView = findViewById(R.id.viewSafetyIndex);
        incomeExpenditureTapView = findViewById(R.id.viewIncomeAndExpenditure);
        remindLayout = findViewById(R.id.lltRemind);
        showAllRemindView = findViewById(R.id.tvShowAllRemind);
        remindRollView = findViewById(R.id.upRollView);
    }

    private void loadDriverBehavior(){
        RetrofitManager.createUnicronService().getHomePageEntDriverBehaviorDataLastDayCompare(entId).enqueue(new MegatronCallback<EntDriverBehaviorVO>(activity) {
            @Override
            public void onFailure(TormevikBase<EntDriverBehaviorVO> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntDriverBehaviorVO> loginfo) {
                showDriverBehavior(loginfo.getData());
            }
        });
    }

    /**
     * Only today's index and its comparison with yesterday are taken from this response, through
     * showSafetyIndexCore.
     */
    private void loadSafetyIndexCore(){
        RetrofitManager.createUnicronService().getHomePageEntSafetyIndexDataLast2WeekCompare(entId).enqueue(new MegatronCallback<EntSafetyIndexCoreVO>(activity) {
            @Override
            public void onFailure(TormevikBase<EntSafetyIndexCoreVO> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntSafetyIndexCoreVO> loginfo) {
                showSafetyIndexCore(loginfo.getData());
            }
        });
    }

    private void loadSafetyIndexTrend(){
        RetrofitManager.createUnicronService().getHomePageEntSafetyIndexTrend(entId).enqueue(new MegatronCallback<List<EntSafetyIndexTrendVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<EntSafetyIndexTrendVO>> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<EntSafetyIndexTrendVO>> loginfo) {
                showSafetyIndexTrend(loginfo.getData());
            }
        });
    }

    /**
     * Reads the enterprise id before any request starts, because every load method sends it. The
     * reminder list and click handling are set up here, but the reminder data is loaded in
     * onResume. Update labels are stamped before loadSafetyIndexTrend, so a later trend response
     * can overwrite the safety index label.
     */
    private void initViews(){
        getArguments();

        entId = PreferUtils.getEntId();

        initRemindClickListener();
        // 加载小程序模块
        addMiniAppFragment();

        showUpdateTimes();
        this.loadEntSafetyIndex();
        this.loadSafetyGovernance();
        this.loadCarrierOverview();
        this.loadDriverNum();
        this.loadCarNum();
        this.loadRedCodeCompare();
        this.loadAlarmCarCompare();
        this.loadRedCodeLineChart();
        this.loadSafetyIndexCore();
        this.loadSafetyIndexTrend();
        this.loadDriverBehavior();
        this.loadBusinessCount();
        this.loadBusinessCountMap();
    }

    /**
     * First step of the chart chain. The red-code list is filled on success, and onFinish starts
     * loadAlarmCarChart with it. The alarm request therefore begins only after this one ends, and
     * both series are drawn in one chart call.
     */
    private void loadRedCodeLineChart(){
        final List<RedCodeLineChartVO> redCodeLineChartVOS = new ArrayList<>();
        RetrofitManager.createUnicronService().getHomePageRedDriverAndAlarmCarLineChart(entId).enqueue(new MegatronCallback<List<RedCodeLineChartVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<RedCodeLineChartVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // 加载报警车辆折线图
                loadAlarmCarChart(redCodeLineChartVOS);
            }

            @Override
            public void onSuccess(TormevikBase<List<RedCodeLineChartVO>> tormevikBase) {
                if (ListUtil.isNotNullList(tormevikBase.getData())) {
                    redCodeLineChartVOS.clear();
                    redCodeLineChartVOS.addAll(tormevikBase.getData());
                }
            }
        });
    }

    /**
     * The Boolean result decides whether the safety block shows; showSafetyGovernance treats null
     * like false.
     */
    private void loadSafetyGovernance(){
        RetrofitManager.createUnicronService().getCarrierIsBelongSafetyGovernanceSystem(entId).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> loginfo) {
                showMessage(loginfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> loginfo) {
                showSafetyGovernance(loginfo.getData());
            }
        });
    }

    /**
     * 获取企业安全指数（5个分数）
     */
    private void loadEntSafetyIndex() {
        // Clears the radar with a single empty series and hides both the radar and the no-value
        // layout before the request, so stale data is not shown while it runs. On success,
        // showEntSafetyIndex makes one of them visible; on failure, both stay hidden.
        radarChartView.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(new AASeriesElement[]{new AASeriesElement()});
        notValueLayout.setVisibility(View.GONE);
        radarChartView.setVisibility(View.GONE);
        RetrofitManager.createUnicronService().getEntSafetyIndex(entId).enqueue(new MegatronCallback<EntSafetyIndexVO>(activity) {
            @Override
            public void onFailure(TormevikBase<EntSafetyIndexVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntSafetyIndexVO> tormevikBase) {
                showEntSafetyIndex(tormevikBase.getData());
            }
        });
    }

    /**
     * The arguments bundle is empty; the fragment takes its enterprise id from preferences
     * instead.
     */
    public static CarrierGeneralSituationFragment newInstance() {
        CarrierGeneralSituationFragment fragment = new CarrierGeneralSituationFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 获取首页提醒信息（年检、保养、到期等信息）
     */
    private void loadRemindInfo() {
        // Uses the car service with a DTO carrying only the enterprise id. On success the list is
        // cleared before rebuilding, so repeated resumes do not pile up duplicate reminders. On
        // failure the previous reminders stay.
        RemindInfoDTO remindInfoDTO = new RemindInfoDTO();
        remindInfoDTO.setEntId(entId);
        RetrofitManager.createCarService().getRemindInfo(remindInfoDTO).enqueue(new MegatronCallback<List<RemindInfoVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<RemindInfoVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<RemindInfoVO>> tormevikBase) {
                remindInfoList.clear();
                buildRemindList(tormevikBase.getData());
                showRemindList();
            }
        });
    }

    /**
     * Looks up views in rootView, with the view type inferred at the call site. This works only
     * after onCreateView has assigned rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: inflate first, then findViews to set the fields, then initViews whose
        // loads and show calls use those views, then bindListener, which attaches to them.
        rootView = inflater.inflate(R.layout.fragment_carrier_general_situation,container,false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Like the other EventBus handlers here, it runs on the main thread and only marks a flag. The
     * reload waits until onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrgMyFirmManListRefreshEvent(OrgMyFirmManListRefreshEvent event) {
        needRefreshEmployee = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageShowing = false;
        // Stops flipping directly, because updateRemindFlipping does nothing once isPageShowing is
        // false.
        remindRollView.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageShowing = true;
        // Each flag is cleared before its request starts, so an event that arrives during the
        // request sets it again for the next resume.
        if (needRefreshEmployee) {
            needRefreshEmployee = false;
            loadCarrierOverview();
        }
        if (needRefreshDriver) {
            needRefreshDriver = false;
            loadDriverNum();
        }
        if (needRefreshCar) {
            needRefreshCar = false;
            loadCarNum();
        }

        // Reminders reload on every resume, whether or not any event arrived.
        loadRemindInfo();
        // Passes the current hint back in to rerun updateRemindFlipping now that isPageShowing is
        // true.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent event) {
        // Only the All and GARAGE scopes mark the car count for reload; other scopes are ignored.
        if (event.getUpdateCarScope() == UpdateCarScope.All || event.getUpdateCarScope() == UpdateCarScope.GARAGE) {
            needRefreshCar = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDeleteDriverEvent(UpdateDeleteDriverEvent event) {
        // Deleting a driver and updating a driver both mark the same driver count for reload.
        needRefreshDriver = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDriverEvent(UpdateDriverEvent event) {
        needRefreshDriver = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEntPersonEvent(UpdateEntPersonEvent event) {
        // Person updates and the firm member list refresh both mark the employee count, which
        // comes from loadCarrierOverview.
        needRefreshEmployee = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reruns the flipping check on each hint change; before onResume that check does nothing.
        super.setUserVisibleHint(isVisibleToUser);
        updateRemindFlipping();
    }

}
