/*
 * Shows a bottom-sheet dialog with a business's income and expenditure figures. The constructor
 * inflates the views, reads the enterprise id, starts two asynchronous requests and then wires the
 * close button and chart callbacks. One request fills today's totals. The other supplies daily
 * rows that showSevenDayChart trims to the latest seven and copies into parallel arrays of labels,
 * expenditures and incomes. Those arrays are shared state: the chart's load-finished and hover
 * callbacks read them by index to fill the detail row under the chart.
 */
package com.tormevik.android.megatron.app.lamain.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.tormevik.android.megatron.app.bean.lamain.BusinessCountMapVO;
import com.tormevik.android.megatron.app.bean.lamain.BusinessCountVO;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexCompareUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 配货统计对话框
 */
public class BusinessCountDialog extends CommonResourceDialog {

    private ImageView closeButton;
    private TextView titleText;

    private TextView todayTotalIncomeText;
    private ImageView todayIncomeCompareImage;
    private TextView todayIncomeCompareText;
    private TextView todayTotalExpenditureText;
    private ImageView todayExpenditureCompareImage;
    private TextView todayExpenditureCompareText;

    private AAChartView chartView;

    private TextView timeText;
    private TextView expenditureText;
    private ImageView expenditureCompareImage;
    private TextView expenditureCompareText;
    private TextView incomeText;
    private ImageView incomeCompareImage;
    private TextView incomeCompareText;

    /**
     * Used for inflation, requests and compare drawing; showDayAt casts it to Activity, so a
     * non-Activity context throws ClassCastException there.
     */
    private Context context;

    private List<BusinessCountMapVO> countMapList; // 外层图表的数据
    private String[] dateLabels = new String[0]; // 选中日期的显示文本：“yyyy年MM月dd日”
    private Double[] expenditures = new Double[0]; // 配货支出图表Y轴数据数组
    private Double[] incomes = new Double[0]; // 配货收入图表Y轴数据数组

    /**
     * Read once in initViews before either request is enqueued; both requests send it.
     */
    private String entId; // 当前企业Id

    public BusinessCountDialog(Context context){
        super(context);
        this.context = context;
        // Views must exist before initViews and bindListeners, since request callbacks and chart
        // callbacks write into these fields.
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on first click and kept per listener, so the debounce state persists
            // across clicks on the close button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/BusinessCountDialog$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });
        chartView.setCallBack(new AAChartView.AAChartViewCallBack() {
            @Override
            public void chartViewDidFinishLoad(AAChartView chartView) {
                // Reads the arrays filled by showSevenDayChart; if they are still empty (initial
                // zero-length), showLatestDay does nothing.
                showLatestDay();
            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel message) {
                // The hovered point index is used directly as an index into dateLabels,
                // expenditures, incomes and countMapList.
                showDayAt(message.index);
            }
        });
    }

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_business_count, null);
        closeButton = view.findViewById(R.id.imvClose);
        titleText = view.findViewById(R.id.tvTitle);

        todayTotalIncomeText = view.findViewById(R.id.tvTodayTotalIncome);
        todayIncomeCompareImage = view.findViewById(R.id.imvTodayIncomeCompareWithYesterday);
        todayIncomeCompareText = view.findViewById(R.id.tvTodayIncomeCompareWithYesterday);
        todayTotalExpenditureText = view.findViewById(R.id.tvTodayTotalExpenditure);
        todayExpenditureCompareImage = view.findViewById(R.id.imvTodayExpenditureCompareWithYesterday);
        todayExpenditureCompareText = view.findViewById(R.id.tvTodayExpenditureCompareWithYesterday);

        chartView = view.findViewById(R.id.cvIncomeAndExpenditure);

        timeText = view.findViewById(R.id.tvTime);
        expenditureText = view.findViewById(R.id.tvExpenditure);
        expenditureCompareImage = view.findViewById(R.id.imvExpenditureCompareWithYesterday);
        expenditureCompareText = view.findViewById(R.id.tvExpenditureCompareWithYesterday);
        incomeText = view.findViewById(R.id.tvIncome);
        incomeCompareImage = view.findViewById(R.id.imvIncomeCompareWithYesterday);
        incomeCompareText = view.findViewById(R.id.tvIncomeCompareWithYesterday);
        setDialogCustomView(view, true, WindowManager.LayoutParams.MATCH_PARENT);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        // Runs after the custom view and background are set, turning this dialog into a
        // bottom-anchored sheet.
        DialogUtil.setBottomDialog(this);
    }

    private void initViews() {
        entId = PreferUtils.getEntId();
        loadBusinessCount();
        loadBusinessCountMap();
    }

    /**
     * 配置金额数据
     * @param count
     */
    private void showTodayTotals(BusinessCountVO count) {
        // A null body leaves all today views unchanged; a null total shows "--" and skips the
        // compare-with-yesterday indicator for that side only.
        if (count != null) {
            if (count.getTodayTotalIncome() == null){
                todayTotalIncomeText.setText("--");
            }else {
                todayTotalIncomeText.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(count.getTodayTotalIncome())));
                IndexCompareUtil.drawCompareYesterdayText(context, todayIncomeCompareImage, todayIncomeCompareText, count.getIncomeCompareWithYesterday());
            }
            if (count.getTodayTotalExpenditure() == null){
                todayTotalExpenditureText.setText("--");
            }else{
                todayTotalExpenditureText.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(count.getTodayTotalExpenditure())));
                IndexCompareUtil.drawCompareYesterdayText(context, todayExpenditureCompareImage, todayExpenditureCompareText, count.getExpenditureCompareWithYesterday());
            }
        }
    }

    /**
     * 配置近7天的折线图
     * @param countMapList
     */
    private void showSevenDayChart(List<BusinessCountMapVO> countMapList) {
        // Keeps at most the last seven rows: with 10 rows, subList(3, 10) keeps indices 3..9; with
        // 5 rows nothing is trimmed.
        if (ListUtil.isNotNullList(countMapList)) {
            // 只取近七天的数据
            if (countMapList.size() >= 7) {
                countMapList = countMapList.subList(countMapList.size() - 7, countMapList.size());
            }
            // The trimmed list is stored so later hover lookups by index line up with the arrays
            // built below.
            this.countMapList = countMapList;
            // expenditures, incomes and dateLabels are rebuilt to the same length, so one index is
            // valid for all of them; null values are kept and later rendered as "--".
            expenditures = new Double[countMapList.size()];
            incomes = new Double[countMapList.size()];
            int arrayLength = countMapList.size();
            String[] nowDate = new String[arrayLength];
            dateLabels = new String[countMapList.size()];

            for (int i = 0; i < countMapList.size(); i++) {
                BusinessCountMapVO countMapVO = countMapList.get(i);
                expenditures[i] = countMapVO.getExpenditure();
                incomes[i] = countMapVO.getIncome();
                // nowDate holds short "MM/dd" X-axis labels; dateLabels holds the long form shown
                // in timeText for the same index.
                nowDate[i] = DateUtil.convertDateFormat(countMapVO.getDate(), "yyyy-MM-dd", "MM/dd");
                dateLabels[i] = DateUtil.convertDateFormat(countMapVO.getDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
            }

            // The last argument is the final point's index (for 5 rows, 4); the ternary yields 0
            // if the list were empty.
            IndexChartUtil.showSplineChartView(chartView, nowDate, "#FF6D3B", expenditures, "#66CCAA", incomes, arrayLength > 0 ? arrayLength - 1 : 0);
        }else{
            // With no rows, the arrays keep their previous contents and the chart shows the seven
            // days ending today without data.
            showEmptyChart();
        }
    }

    /**
     * 显示最近一天
     */
    private void showLatestDay() {
        // Shows the newest day, at index length - 1 (for 7 labels, index 6), in the detail row.
        if (dateLabels.length > 0) {
            timeText.setText(dateLabels[dateLabels.length - 1]);
            timeText.setVisibility(View.VISIBLE);
            if (expenditures[dateLabels.length - 1] == null) {
                expenditureText.setText("--");
            } else {
                expenditureText.setText(String.format("%s元", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(expenditures[dateLabels.length - 1]))));
            }
            if (incomes[dateLabels.length - 1] == null) {
                incomeText.setText("--");
            } else {
                incomeText.setText(String.format("%s元", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(incomes[dateLabels.length - 1]))));
            }

            // countMapList is null until a non-empty list reaches showSevenDayChart, so the
            // compare indicators are drawn only when it exists and is long enough.
            if (ListUtil.isNotNullList(countMapList) && countMapList.size() > dateLabels.length - 1) {
                BusinessCountMapVO countMapVO = countMapList.get(dateLabels.length - 1);
                IndexCompareUtil.drawCompareYesterdayText(context, incomeCompareImage, incomeCompareText, countMapVO.getIncomeCompareWithYesterday());
                IndexCompareUtil.drawCompareYesterdayText(context, expenditureCompareImage, expenditureCompareText, countMapVO.getExpenditureCompareWithYesterday());
            }
        }
    }

    /**
     * 显示指定下标的某天
     * @param index
     */
    private void showDayAt(final int index) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against a hover index beyond the current arrays; an out-of-range index
                // leaves the text views unchanged.
                if (dateLabels.length > index) {
                    timeText.setText(dateLabels[index]);
                    timeText.setVisibility(View.VISIBLE);
                    if (expenditures[index] == null) {
                        expenditureText.setText("--");
                    } else {
                        expenditureText.setText(String.format("%s元", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(expenditures[index]))));
                    }
                    if (incomes[index] == null) {
                        incomeText.setText("--");
                    } else {
                        incomeText.setText(String.format("%s元", StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(incomes[index]))));
                    }
                }

                // Checked separately from the arrays, so the compare indicators follow their own
                // bounds test on countMapList.
                if (ListUtil.isNotNullList(countMapList) && countMapList.size() > index) {
                    BusinessCountMapVO countMapVO = countMapList.get(index);
                    IndexCompareUtil.drawCompareYesterdayText(context, incomeCompareImage, incomeCompareText, countMapVO.getIncomeCompareWithYesterday());
                    IndexCompareUtil.drawCompareYesterdayText(context, expenditureCompareImage, expenditureCompareText, countMapVO.getExpenditureCompareWithYesterday());
                }
            }
        });
    }

    /**
     * 显示空白的图表
     */
    private void showEmptyChart() {
        // Both the X-axis labels and timeText are derived from today's system date in "yyyy-MM-dd"
        // form.
        String[] nowDate = IndexChartUtil.getLastSevenDays(DateUtil.getSYSData("yyyy-MM-dd"));
        timeText.setText(DateUtil.convertDateFormat(DateUtil.getSYSData("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy年MM月dd日"));
        timeText.setVisibility(View.VISIBLE);
        IndexChartUtil.showSplineChartViewNone(chartView, nowDate);
    }

    /**
     * 获取配货统计对象
     */
    private void loadBusinessCount() {
        // The request is enqueued, so showTodayTotals runs later from the callback; on failure
        // only the server message is toasted and the totals stay as they were.
        RetrofitManager.createUnicronService().getBusinessCount(entId).enqueue(new MegatronCallback<BusinessCountVO>(context) {
            @Override
            public void onSuccess(TormevikBase<BusinessCountVO> result) {
                showTodayTotals(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<BusinessCountVO> result) {
                ToastUtils.showLong(result.getMessage());
            }
        });
    }

    /**
     * 获取配货统计折现图
     */
    private void loadBusinessCountMap(){
        // A local list, shadowing the field, captured by the callback; it stays empty unless
        // onSuccess receives a non-empty list.
        List<BusinessCountMapVO> countMapList = new ArrayList<>();
        RetrofitManager.createUnicronService().getBusinessCountMap(entId).enqueue(new MegatronCallback<List<BusinessCountMapVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<BusinessCountMapVO>> result) {
                if (ListUtil.isNotNullList(result.getData())){
                    countMapList.clear();
                    countMapList.addAll(result.getData());
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BusinessCountMapVO>> result) {
                ToastUtils.showLong(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Drawing happens in onFinish instead of onSuccess, so a failed or empty response
                // still reaches showSevenDayChart with an empty list and falls back to the empty
                // chart.
                showSevenDayChart(countMapList);
            }
        });
    }
}
