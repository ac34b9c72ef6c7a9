/*
 * Shows a bottom-sheet dialog with the daily learned and not-learned trend for the stored
 * enterprise. Construction first asks whether a learning plan has been distributed. Only a true
 * answer leads to the trend request; false, missing data or a failed request draws a placeholder
 * chart. When the chart loads or a point is hovered, the panel reads the shared dates, learnedNums
 * and unLearnedNums arrays at that index. Tapping either count closes the dialog and opens
 * statistics details.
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
import com.tormevik.android.megatron.app.bean.lamain.DailyLearningLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.LearningSituationStatusVO;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyLearningDialog extends CommonResourceDialog {

    private ImageView closeButton;
    private TextView title;
    private AAChartView chartView;
    private TextView timeText;
    private QMUILinearLayout learnedLayout;
    private QMUILinearLayout unLearnedLayout;
    private TextView learnedNumText;
    private TextView unLearnedNumText;

    private String   entId;
    private Context  context;
    /**
     * Parallel arrays filled together by showChartData, so all three have the same length. dates
     * already holds display text in the yyyy年MM月dd日 form, so the panel shows it without
     * conversion.
     */
    private String[] dates            = new String[0];
    private Double[] learnedNums      = new Double[0];
    private Double[] unLearnedNums    = new Double[0];

    /**
     * context must be an Activity, because showDataAt casts it.
     */
    public DailyLearningDialog(Context context) {
        super(context);
        this.context = context;
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy = null;

            @Override
            public void onClick(View v) {
                // Each listener keeps its own lazily created proxy; a true result from
                // onClickProxy ends the click before anything is dismissed.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/DailyLearningDialog$1", "onClick",
                        new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });

        learnedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy = null;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/DailyLearningDialog$2", "onClick",
                        new Object[]{v}))) {
                    return;
                }
                // The dialog is dismissed before routing; the two layouts differ only in the
                // string passed to goToStatisticsDetails, "complate" here and "no_complate" for
                // the other side.
                dismiss();
                AppRouterTool.goToStatisticsDetails(context, "complate");
            }
        });

        unLearnedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy = null;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/DailyLearningDialog$3", "onClick",
                        new Object[]{v}))) {
                    return;
                }
                dismiss();
                AppRouterTool.goToStatisticsDetails(context, "no_complate");
            }
        });

        chartView.setCallBack(new AAChartView.AAChartViewCallBack() {
            @Override
            public void chartViewDidFinishLoad(AAChartView aaChartView) {
                showLatestData();
            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel aaMoveOverEventMessageModel) {
                showDataAt(aaMoveOverEventMessageModel.index);
            }
        });
    }

    private void findViews() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_daily_learning, null);
        closeButton = dialogView.findViewById(R.id.imvClose);
        title = dialogView.findViewById(R.id.tvTitle);
        chartView = dialogView.findViewById(R.id.cvDailyLearning);
        timeText = dialogView.findViewById(R.id.tvTime);
        learnedLayout = dialogView.findViewById(R.id.lltLearned);
        unLearnedLayout = dialogView.findViewById(R.id.lltUnLearned);
        learnedNumText = dialogView.findViewById(R.id.tvLearnedNum);
        unLearnedNumText = dialogView.findViewById(R.id.tvUnLearnedNum);
        setDialogCustomView(dialogView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }


    private void initViews() {
        entId = PreferUtils.getEntId();
        requestLearningSituationStatus();
    }

    private void showLatestData() {
        // Guarding on dates is enough because the count arrays are sized from the same list; with
        // 7 days, both counts come from index 6.
        if (dates.length > 0) {
            timeText.setText(dates[dates.length - 1]);
            timeText.setVisibility(View.VISIBLE);
            learnedNumText.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(learnedNums[dates.length - 1].intValue())));
            unLearnedNumText.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(unLearnedNums[dates.length - 1].intValue())));
        }
    }

    private void showDataAt(int index) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A hover index past the data leaves the panel unchanged; within range, all three
                // values come from the same position.
                if (dates.length > index) {
                    timeText.setText(dates[index]);
                    timeText.setVisibility(View.VISIBLE);
                    learnedNumText.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(learnedNums[index].intValue())));
                    unLearnedNumText.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(unLearnedNums[index].intValue())));
                }
            }
        });
    }

    private void showChartData(List<DailyLearningLineChartVO> lineChartList) {
        // Reversed in place so the server's first element ends up last, where showLatestData reads
        // it as the latest day; a null or empty list gets the placeholder instead.
        if (ListUtil.isNotNullList(lineChartList)) {
            Collections.reverse(lineChartList);
            learnedNums = new Double[lineChartList.size()];
            unLearnedNums = new Double[lineChartList.size()];
            String[] times = new String[lineChartList.size()];
            dates = new String[lineChartList.size()];
            for (int i = 0; i < lineChartList.size(); i++) {
                DailyLearningLineChartVO item = lineChartList.get(i);
                learnedNums[i] = (double) item.getFinishedLearningNum();
                unLearnedNums[i] = (double) item.getUnFinishLearningNum();
                // Both strings come from the same source date: times for the MM/dd axis labels and
                // dates for the full panel text.
                times[i] = DateUtil.convertDateFormat(item.getDate(), "yyyy-MM-dd", "MM/dd");
                dates[i] = DateUtil.convertDateFormat(item.getDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
            }
            IndexChartUtil.showSplineChartView(chartView, times,
                    "#66CCAA", learnedNums,
                    "#FF3B3B", unLearnedNums,
                    times.length > 0 ? times.length - 1 : 0);
        } else {
            showEmptyChart();
        }
    }

    private void showSituation(LearningSituationStatusVO data) {
        if (data != null) {
            Boolean distributePlan = data.getDistributePlan();
            // A null Boolean counts as false, so only an explicit true requests the trend; every
            // other case, including null data, ends in showEmptyChart.
            if (distributePlan != null && distributePlan) {
                requestLearningLineChart();
            } else {
                showEmptyChart();
            }
        } else {
            showEmptyChart();
        }
    }

    private void showEmptyChart() {
        // This placeholder is built around today's system date, used for both the axis labels and
        // the panel date.
        String[] labels = IndexChartUtil.getLastSevenDays(DateUtil.getSYSData("yyyy-MM-dd"));
        timeText.setText(DateUtil.convertDateFormat(DateUtil.getSYSData("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy年MM月dd日"));
        timeText.setVisibility(View.VISIBLE);
        IndexChartUtil.showSplineChartViewNone(chartView, labels);
    }

    /**
     * 查询每日学习情况趋势图
     */
    private void requestLearningLineChart() {
        // onSuccess copies only non-empty responses, so onFinish passes an empty list when nothing
        // came back and showChartData shows the placeholder.
        List<DailyLearningLineChartVO> lineChartList = new ArrayList<>();
        RetrofitManager.createUnicronService().getDailyLearningLineChart(entId).enqueue(new MegatronCallback<List<DailyLearningLineChartVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<DailyLearningLineChartVO>> response) {
                if (ListUtil.isNotNullList(response.getData())) {
                    lineChartList.clear();
                    lineChartList.addAll(response.getData());
                }
            }

            @Override
            public void onFinish() {
                showChartData(lineChartList);
            }

            @Override
            public void onFailure(TormevikBase<List<DailyLearningLineChartVO>> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }


    /**
     * 查询学习情况状态
     */
    private void requestLearningSituationStatus() {
        RetrofitManager.createUnicronService().getLearningSituationStatus(entId).enqueue(new MegatronCallback<LearningSituationStatusVO>(context) {
            @Override
            public void onSuccess(TormevikBase<LearningSituationStatusVO> response) {
                showSituation(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<LearningSituationStatusVO> response) {
                // The toast appears only when there is a message; the code then continues as if no
                // data arrived, so the placeholder chart is still drawn.
                if (StringUtils.isNotEmpty(response.getMessage())){
                    ToastUtils.showLong(response.getMessage());
                }
                showSituation(null);
            }
        });
    }
}
