/*
 * Bottom-sheet dialog that charts per-day learning card expiry counts for the enterprise stored in
 * preferences. Construction inflates the layout, reads the enterprise ID and requests the learning
 * status. Only when that status says the card feature is open is the line-chart series requested;
 * otherwise a placeholder chart ending at today is drawn. showChart fills the dates and expireNums
 * arrays that the chart callbacks read: the last entry is shown when the chart finishes loading,
 * and the hovered entry on point move-over. The two arrays are always replaced together with equal
 * length, which the index lookups rely on.
 */
package com.tormevik.android.megatron.app.lamain.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.LearningSituationStatusVO;
import com.tormevik.android.megatron.app.bean.lamain.StudyCardLineChartVO;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudyCardDialog extends CommonResourceDialog {

    /**
     * Used both for inflation and, in showPointInfo, cast to Activity, so the dialog must be built
     * with an Activity context or that cast throws.
     */
    private Context context;

    // 控件
    private ImageView ivClose;
    private TextView tvTitle;
    private AAChartView chartView;
    private TextView tvTime;
    private TextView tvExpireNum;

    private String entId;
    /**
     * Parallel arrays indexed by chart point, oldest first; they stay empty until showChart has
     * data, which keeps the info lookups from reading anything while the placeholder chart is
     * shown.
     */
    private String[] dates = new String[0];
    private Double[] expireNums = new Double[0];

    public StudyCardDialog(Context context) {
        super(context);
        this.context = context;

        // findViews must run first: initViews starts the request whose callbacks use the views,
        // and bindListeners needs chartView to exist.
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created lazily and kept in the listener, so the repeat-click state persists
                // across clicks of this button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/StudyCardDialog$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        chartView.setCallBack(new AAChartView.AAChartViewCallBack() {

            @Override
            public void chartViewDidFinishLoad(AAChartView aaChartView) {
                // Fires once the chart finishes loading; with real data this preselects the newest
                // day, and with the placeholder it does nothing.
                showLatestInfo();
            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {
                // index is the hovered point's position in the series, which matches the array
                // order built in showChart.
                showPointInfo(messageModel.index);
            }
        });
    }

    private void findViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_study_card, null);
        ivClose = rootView.findViewById(R.id.imvClose);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        chartView = rootView.findViewById(R.id.cvStudyCard);
        tvTime = rootView.findViewById(R.id.tvTime);
        tvExpireNum = rootView.findViewById(R.id.tvLearningCardExpireNum);

        setDialogCustomView(rootView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    /**
     * 显示最新一日的数据
     */
    private void showLatestInfo() {
        // Skipped for the placeholder chart, where the arrays stay empty; the last index is the
        // newest day because showChart reversed the list.
        if (dates.length > 0) {
            tvTime.setText(dates[dates.length - 1]);
            tvTime.setVisibility(View.VISIBLE);
            tvExpireNum.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(expireNums[dates.length - 1].intValue())));
        }
    }

    /**
     * 初始化界面数据
     */
    private void initViews() {
        entId = PreferUtils.getEntId(); // 企业ID

        loadStatus();
    }

    /**
     * 显示折点处的数据
     */
    private void showPointInfo(final int index) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bounds check guards against a hover index with no matching entry, e.g. any point
                // on the placeholder chart while dates is still empty.
                if (dates.length > index) {
                    tvTime.setText(dates[index]);
                    tvTime.setVisibility(View.VISIBLE);
                    tvExpireNum.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(expireNums[index].intValue())));
                }
            }
        });
    }

    /**
     * 当学习情况状态数据加载完成后（显示图表）
     */
    private void onStatusLoaded(LearningSituationStatusVO statusVO) {
        if (statusVO != null) {
            Boolean openCard = statusVO.getOpenCard();
            // A null openCard counts as not opened, the same as a failed request, which passes
            // null.
            if (openCard != null && openCard) {
                // 已开通学习卡功能
                loadChartData();    // 加载图表数据
            } else {
                // 未开通学习卡功能
                showDefaultChart();
            }
        } else {
            showDefaultChart();
        }
    }

    /**
     * 显示默认图表
     */
    private void showDefaultChart() {
        // This local dates shadows the field, so the field arrays stay empty and no point info is
        // shown for this chart; only today's date is labelled.
        String[] dates = IndexChartUtil.getLastSevenDays(DateUtil.getSYSData("yyyy-MM-dd"));
        tvTime.setText(DateUtil.convertDateFormat(DateUtil.getSYSData("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy年MM月dd日"));
        tvTime.setVisibility(View.VISIBLE);
        IndexChartUtil.showSplineChartViewNone(chartView, dates);
    }

    // 显示图表
    private void showChart(List<StudyCardLineChartVO> chartList) {
        if (ListUtil.isNotNullList(chartList)) {
            // 倒序，保证最新日期的数据在最后一个
            Collections.reverse(chartList);

            expireNums = new Double[chartList.size()];
            String[] scrollOfDays = new String[chartList.size()];
            dates = new String[chartList.size()];

            for (int i = 0; i < chartList.size(); i++) {
                StudyCardLineChartVO chartVO = chartList.get(i);
                // Each point yields three values at the same index: the count, an MM/dd axis label
                // and a full yyyy年MM月dd日 label for tvTime.
                expireNums[i] = (double) chartVO.getLearningCarExpireNum();
                scrollOfDays[i] = DateUtil.convertDateFormat(chartVO.getDate(), "yyyy-MM-dd", "MM/dd");
                dates[i] = DateUtil.convertDateFormat(chartVO.getDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
            }

            IndexChartUtil.showSplineChartView(chartView, scrollOfDays, "#FFB13B",
                    expireNums);
        } else {
            showDefaultChart();
        }
    }

    /**
     * 加载学习情况首页状态
     */
    private void loadStatus() {
        RetrofitManager.createUnicronService().getLearningSituationStatus(entId)
                .enqueue(new MegatronCallback<LearningSituationStatusVO>(context) {
            @Override
            public void onFailure(TormevikBase<LearningSituationStatusVO> response) {
                if (StringUtils.isNotEmpty(response.getMessage())) {
                    ToastUtils.showLong(response.getMessage());
                }
                // Passing null here means a failed status request still leads to the placeholder
                // chart.
                onStatusLoaded(null);
            }

            @Override
            public void onSuccess(TormevikBase<LearningSituationStatusVO> response) {
                onStatusLoaded(response.getData());
            }
        });
    }

    /**
     * 加载图表数据
     */
    private void loadChartData() {
        // Filled only by a non-empty onSuccess and drawn in onFinish; if the list is still empty
        // then, showChart falls back to the placeholder chart.
        final List<StudyCardLineChartVO> lineChartList = new ArrayList<>();
        RetrofitManager.createUnicronService().getStudyCardLineChart(entId)
                .enqueue(new MegatronCallback<List<StudyCardLineChartVO>>(context) {
            @Override
            public void onFailure(TormevikBase<List<StudyCardLineChartVO>> response) {
                ToastUtils.showLong(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<StudyCardLineChartVO>> response) {
                if (ListUtil.isNotNullList(response.getData())) {
                    lineChartList.clear();
                    lineChartList.addAll(response.getData());
                }
            }

            @Override
            public void onFinish() {
                showChart(lineChartList);
            }
        });
    }
}
