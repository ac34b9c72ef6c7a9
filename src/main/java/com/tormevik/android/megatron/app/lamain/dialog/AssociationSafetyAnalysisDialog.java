/*
 * Shows a bottom dialog with the current enterprise's safety figures for today and a two-line
 * chart of red-code drivers and alarm cars over recent days. The constructor inflates and finds
 * the views, reads the enterprise id, starts the requests, and then wires the listeners. The
 * safety summary loads on its own. The chart data loads in sequence: the red-code request's finish
 * hook starts the alarm-car request, and that request's finish hook hands both lists to
 * handleChartData. handleChartData fills three arrays that showLatestValues, run when the chart
 * finishes loading, and showValuesAt, run on a touch, later read by x-axis index.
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
import com.tormevik.android.megatron.app.bean.lamain.AlarmCarLineChartVO;
import com.tormevik.android.megatron.app.bean.lamain.QuerySafetyDataVO;
import com.tormevik.android.megatron.app.bean.lamain.RedCodeLineChartVO;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexCompareUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联动安全分析弹窗
 *
 */
public class AssociationSafetyAnalysisDialog extends CommonResourceDialog {

    private Context context;
    private String entId;
    private ImageView closeImage;
    private TextView titleText;
    private TextView todayRedCodeDriverNumText;  //今日红码人数
    private ImageView todayCodeCompareImage;
    private TextView todayCodeCompareText;  //与昨日对比
    private TextView todayAlarmCarNumText;  //今日报警车辆
    private ImageView todayCarCompareImage;
    private TextView todayCarCompareText;  //与昨日对比
    private AAChartView redCodeAlarmChartView; //红码人数及报警车辆图表
    private TextView timeText;  //时间
    private TextView redCodeDriverNumText;   //红码
    private TextView alarmCarNumText;   //警报车辆

    /**
     * dateLabels and alarmCarValues are parallel and sized from the alarm list, while
     * redCodeValues comes from the red-code list minus its last element. All three start empty, so
     * the length checks work before any data arrives.
     */
    private String[] dateLabels = {};
    private Double[] redCodeValues = {};     //红码数组
    private Double[] alarmCarValues = {};    //报警车辆数组


    public AssociationSafetyAnalysisDialog(Context context) {
        super(context);
        this.context = context;

        // findViews must come first, because initViews enqueues requests whose callbacks write
        // into the views it looks up.
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_association_safety_analysis, null);

        closeImage = contentView.findViewById(R.id.imvClose);
        titleText = contentView.findViewById(R.id.tvTitle);
        todayRedCodeDriverNumText = contentView.findViewById(R.id.tvTodayRedCodeDriverNum);
        todayCodeCompareImage = contentView.findViewById(R.id.imvTodayCodeCompareWithYesterday);
        todayCodeCompareText = contentView.findViewById(R.id.tvTodayCodeCompareWithYesterday);
        todayAlarmCarNumText = contentView.findViewById(R.id.tvTodayAlarmCarNum);
        todayCarCompareImage = contentView.findViewById(R.id.imvTodayCarCompareWithYesterday);
        todayCarCompareText = contentView.findViewById(R.id.tvTodayCarCompareWithYesterday);
        redCodeAlarmChartView = contentView.findViewById(R.id.cvRedCodeAndAlarmCar);
        timeText = contentView.findViewById(R.id.tvTime);
        redCodeDriverNumText = contentView.findViewById(R.id.tvRedCodeDriverNum);
        alarmCarNumText = contentView.findViewById(R.id.tvAlarmCarNum);

        setDialogCustomView(contentView, true, -1);
        // The button bar is hidden, so the close image is the only in-dialog control that
        // dismisses it.
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    private void initViews() {
        // Read once; all three requests use this value.
        entId = PreferUtils.getEntId();

        loadSafetyData();
        loadRedCodeChart();
    }

    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and reused. When onClickProxy returns true the click is
            // dropped and the dialog stays open.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/AssociationSafetyAnalysisDialog$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        redCodeAlarmChartView.setCallBack(new AAChartView.AAChartViewCallBack() {
            @Override
            public void chartViewDidFinishLoad(AAChartView aaChartView) {
                // Once the chart has rendered, the text fields show the default point chosen in
                // showLatestValues.
                showLatestValues();
            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {
                // The touched point's index is used directly into all three arrays, which relies
                // on them sharing x-axis order.
                showValuesAt(messageModel.index);
            }
        });
    }

    /**
     * 显示最后一天的数据
     */
    private void showLatestValues() {
        // Red code has one point fewer than alarm cars because its last element is dropped. When
        // both responses have the same length, red code's last index and alarm's second-to-last
        // index are the same position. For example, with 8 raw points each, both read index 6.
        // With a single alarm point, the date and count come from that point.
        if (redCodeValues.length > 0) {
            redCodeDriverNumText.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(redCodeValues[redCodeValues.length - 1].intValue())));
        }
        if (alarmCarValues.length > 1) {
            timeText.setText(dateLabels[dateLabels.length - 2]);
            timeText.setVisibility(View.VISIBLE);
            alarmCarNumText.setText(String.format("%s辆", DoubleUtil.numberToFormatDisplayText(alarmCarValues[alarmCarValues.length - 2].intValue())));
        } else if (alarmCarValues.length == 1) {
            timeText.setText(dateLabels[dateLabels.length - 1]);
            timeText.setVisibility(View.VISIBLE);
            alarmCarNumText.setText(String.format("%s辆", DoubleUtil.numberToFormatDisplayText(alarmCarValues[alarmCarValues.length - 1].intValue())));
        }
    }

    /**
     * 显示点击点的数据
     */
    private void showValuesAt(final int index) {
        ((Activity) context).runOnUiThread(new Runnable() {
            // The UI update is posted through the context, so this dialog must be built with an
            // Activity or the cast throws.
            @Override
            public void run() {
                // The red-code array can be one shorter than the alarm arrays. For example, with 7
                // alarm points and 6 red values, touching index 6 shows "--" for red code but
                // still shows the alarm date and count.
                if (redCodeValues.length > index) {
                    redCodeDriverNumText.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(redCodeValues[index].intValue())));
                } else {
                    redCodeDriverNumText.setText("--");
                }
                // If the index is past the alarm data, the date and count keep their previous
                // text.
                if (alarmCarValues.length > index) {
                    timeText.setText(dateLabels[index]);
                    timeText.setVisibility(View.VISIBLE);
                    alarmCarNumText.setText(String.format("%s辆", DoubleUtil.numberToFormatDisplayText(alarmCarValues[index].intValue())));
                }
            }
        });
    }

    /**
     * 绑定安全数据
     */
    private void bindSafetyData(QuerySafetyDataVO safetyData) {
        // Null data leaves the today fields as laid out.
        if (safetyData != null) {
            todayRedCodeDriverNumText.setText(DoubleUtil.numberToFormatDisplayText(safetyData.getTodayRedCodeDriverNum()));
            todayAlarmCarNumText.setText(DoubleUtil.numberToFormatDisplayText(safetyData.getTodayAlarmCarNum()));

            //画对比昨日的文本
            IndexCompareUtil.drawCompareYesterdayText(context, todayCodeCompareImage, todayCodeCompareText, safetyData.getCodeCompareWithYesterday());
            // Each row's arrow image and text are set from its own compare-with-yesterday value by
            // the same helper.
            IndexCompareUtil.drawCompareYesterdayText(context, todayCarCompareImage, todayCarCompareText, safetyData.getCarCompareWithYesterday());

        }
    }

    /**
     * 处理红码与报警车辆图表的数据并展示图表
     */
    private void handleChartData(List<RedCodeLineChartVO> redCodeVOList, List<AlarmCarLineChartVO> alarmCarVOList) {
        // Stays empty when there is no alarm data, so the chart then gets no x-axis categories.
        String[] serverDatetimeArr = {};

        if (ListUtil.isNotNullList(redCodeVOList)) {
            // The caller's list is reversed and trimmed in place. After reversal, the last element is
            // the one dropped as today, so a one-element list ends up empty.
            Collections.reverse(redCodeVOList);
            redCodeVOList.remove(redCodeVOList.size() - 1);//去掉今天
            // The array is replaced only for a non-empty list; otherwise it keeps its earlier
            // content, which is empty at first.
            redCodeValues = new Double[redCodeVOList.size()];

            for (int i = 0; i < redCodeVOList.size(); i++) {
                RedCodeLineChartVO redCodeLineChartVO = redCodeVOList.get(i);
                redCodeValues[i] = Double.valueOf(redCodeLineChartVO.getRedCodeNum());
            }
        }

        if (ListUtil.isNotNullList(alarmCarVOList)) {
            // Reversed in place, like the red-code list, so both series share the same index
            // order.
            Collections.reverse(alarmCarVOList);

            alarmCarValues = new Double[alarmCarVOList.size()];
            serverDatetimeArr = new String[alarmCarVOList.size()];
            dateLabels = new String[alarmCarVOList.size()];

            for (int i = 0; i < alarmCarVOList.size(); i++) {
                AlarmCarLineChartVO alarmCarLineChartVO = alarmCarVOList.get(i);
                alarmCarValues[i] = Double.valueOf(alarmCarLineChartVO.getAlarmCarNum());
                // Each date is converted twice: a short MM/dd label for the x-axis and a full date
                // for timeText, at the same index.
                serverDatetimeArr[i] = DateUtil.convertDateFormat(alarmCarLineChartVO.getDate(), "yyyy-MM-dd", "MM/dd");
                dateLabels[i] = DateUtil.convertDateFormat(alarmCarLineChartVO.getDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
            }
        }

        // Example: 8 dates select index 6; 1 date or none selects index 0.
        int lastDateIndex = serverDatetimeArr.length > 1 ? serverDatetimeArr.length - 2 : 0;//多于一天时默认选中倒数第二天

        // The placeholder chart appears only when both series are empty; if just one is empty, the
        // chart still draws with that series empty.
        if (redCodeValues.length <= 0 && alarmCarValues.length <= 0) {
            showEmptyChart();
        } else {
            IndexChartUtil.showSplineChartView(redCodeAlarmChartView,
                    serverDatetimeArr,
                    "#FF6666", redCodeValues,
                    "#3B9DFF", alarmCarValues,
                    lastDateIndex);
        }
    }

    /**
     * 没有红码与报警车辆数据
     */
    private void showEmptyChart() {
        // The placeholder axis is built from the last seven days counted from today, and timeText
        // shows today's date.
        String[] sevenDays = IndexChartUtil.getLastSevenDays(DateUtil.getSYSData("yyyy-MM-dd"));
        String todayText = DateUtil.convertDateFormat(DateUtil.getSYSData("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy年MM月dd日");
        timeText.setText(todayText);
        timeText.setVisibility(View.VISIBLE);
        IndexChartUtil.showSplineChartViewNone(redCodeAlarmChartView, sevenDays);
    }


    /**
     * 加载安全数据
     */
    private void loadSafetyData() {
        // This request runs independently of the chart requests, so its results may land before or
        // after the chart.
        RetrofitManager.createUnicronService().getHomePageQuerySafetyData(entId)
                .enqueue(new MegatronCallback<QuerySafetyDataVO>(context) {
                    @Override
                    public void onFailure(TormevikBase<QuerySafetyDataVO> response) {
                        ToastUtils.showLong(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<QuerySafetyDataVO> response) {
                        bindSafetyData(response.getData());
                    }
                });
    }

    /**
     * 加载红码折线图,先加载红码后加载报警车辆图
     */
    private void loadRedCodeChart() {
        // Captured by the callback, filled only when the response has a non-empty list, and passed
        // on as is, so it may be empty.
        final List<RedCodeLineChartVO> redCodeVOList = new ArrayList<>();

        RetrofitManager.createUnicronService().getRedCodeLineChart(entId).
                enqueue(new MegatronCallback<List<RedCodeLineChartVO>>(context) {
                    @Override
                    public void onFailure(TormevikBase<List<RedCodeLineChartVO>> response) {
                        ToastUtils.showLong(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<RedCodeLineChartVO>> response) {
                        if (ListUtil.isNotNullList(response.getData())) {
                            redCodeVOList.clear();
                            redCodeVOList.addAll(response.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Chaining here makes handleChartData run once, with both lists, after the
                        // red-code call has finished.
                        loadAlarmCarChart(redCodeVOList);
                    }
                });
    }

    /**
     * 加载报警车辆折线
     */
    private void loadAlarmCarChart(final List<RedCodeLineChartVO> redCodeVOList) {
        final List<AlarmCarLineChartVO> alarmCarLineChartVOList = new ArrayList<>();

        RetrofitManager.createUnicronService().getAlarmCarLineChart(entId)
                .enqueue(new MegatronCallback<List<AlarmCarLineChartVO>>(context) {
                    @Override
                    public void onFailure(TormevikBase<List<AlarmCarLineChartVO>> response) {
                        ToastUtils.showLong(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<AlarmCarLineChartVO>> response) {
                        if (ListUtil.isNotNullList(response.getData())) {
                            alarmCarLineChartVOList.clear();
                            alarmCarLineChartVOList.addAll(response.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Both lists are final here; either may be empty, and handleChartData
                        // handles each case.
                        handleChartData(redCodeVOList, alarmCarLineChartVOList);
                    }
                });
    }
}
