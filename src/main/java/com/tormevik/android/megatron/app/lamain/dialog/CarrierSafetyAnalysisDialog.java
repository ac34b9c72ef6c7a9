/*
 * Shows a bottom-sheet dialog that compares red-code drivers with alarm cars for the stored
 * enterprise. Construction inflates the layout and fires two "today vs yesterday" requests. It
 * also starts a chained pair of trend requests: the red-code series is fetched first, and its
 * onFinish fetches the alarm series, so showChartData draws both lines in one pass. When the chart
 * finishes loading, or a point is hovered, the per-day panel is filled from the shared dates,
 * redCodeNums and alarmCarNums arrays, and that day's comparison is requested. findViews must run
 * before initViews and bindListeners, because both use the view fields it assigns.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CarrierSafetyAnalysisDialog extends CommonResourceDialog {

    private ImageView closeButton;
    private TextView title;
    private TextView todayRedCodeDriverNum;
    private ImageView todayCodeCompareIcon;
    private TextView todayCodeCompareText;
    private TextView todayAlarmCarNum;
    private ImageView todayCarCompareIcon;
    private TextView todayCarCompareText;
    private AAChartView chartView;
    private TextView timeText;
    private TextView redCodeDriverNum;
    private ImageView codeCompareIcon;
    private TextView codeCompareText;
    private TextView alarmCarNum;
    private ImageView carCompareIcon;
    private TextView carCompareText;

    /**
     * Read from PreferUtils in initViews before any request is enqueued, then passed to every
     * request.
     */
    private String   entId;
    private Context  context;
    /**
     * Parallel arrays filled by showChartData after the server lists are reversed, so index i in
     * dates, redCodeNums and the chart's x axis is the same day. dates keeps the raw yyyy-MM-dd
     * text for the per-day request. They start empty, so the length checks in showLatestData and
     * showDataAt do nothing until data arrives.
     */
    private String[] dates        = new String[0];
    private Double[] redCodeNums  = new Double[0];
    /**
     * Filled from its own list, so its length can differ from dates; the alarm line is drawn
     * against the red-code labels.
     */
    private Double[] alarmCarNums = new Double[0];

    /**
     * context is used for inflation, for the request callbacks and in showDataAt, which casts it
     * to Activity, so it must be an Activity.
     */
    public CarrierSafetyAnalysisDialog(Context context) {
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
                // The proxy is created lazily once per listener and consulted first; when
                // onClickProxy returns true the click is dropped and the dialog stays open.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/CarrierSafetyAnalysisDialog$1", "onClick",
                        new Object[]{v}))) {
                    return;
                }
                dismiss();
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
        // Inflated without a parent; setDialogCustomView attaches it as the content, the button
        // bar is hidden and DialogUtil.setBottomDialog positions the dialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_carrier_safety_analysis, null);
        closeButton = dialogView.findViewById(R.id.imvClose);
        title = dialogView.findViewById(R.id.tvTitle);
        todayRedCodeDriverNum = dialogView.findViewById(R.id.tvTodayRedCodeDriverNum);
        todayCodeCompareIcon = dialogView.findViewById(R.id.imvTodayCodeCompareWithYesterday);
        todayCodeCompareText = dialogView.findViewById(R.id.tvTodayCodeCompareWithYesterday);
        todayAlarmCarNum = dialogView.findViewById(R.id.tvTodayAlarmCarNum);
        todayCarCompareIcon = dialogView.findViewById(R.id.imvTodayCarCompareWithYesterday);
        todayCarCompareText = dialogView.findViewById(R.id.tvTodayCarCompareWithYesterday);
        chartView = dialogView.findViewById(R.id.cvRedCodeAndAlarmCar);
        timeText = dialogView.findViewById(R.id.tvTime);
        redCodeDriverNum = dialogView.findViewById(R.id.tvRedCodeDriverNum);
        codeCompareIcon = dialogView.findViewById(R.id.imvCodeCompareWithYesterday);
        codeCompareText = dialogView.findViewById(R.id.tvCodeCompareWithYesterday);
        alarmCarNum = dialogView.findViewById(R.id.tvAlarmCarNum);
        carCompareIcon = dialogView.findViewById(R.id.imvCarCompareWithYesterday);
        carCompareText = dialogView.findViewById(R.id.tvCarCompareWithYesterday);
        setDialogCustomView(dialogView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }


    private void initViews() {
        entId = PreferUtils.getEntId();
        // The two compare requests and the trend request are enqueued together and may complete in
        // any order; each one updates only its own views.
        requestRedCodeCompare();
        requestAlarmCarCompare();
        requestRedCodeLineChart();
    }

    private void showLatestData() {
        // A non-empty redCodeNums means dates has the same length, since showChartData sizes both
        // from one list, so the last index is the latest day; it also triggers the per-day
        // comparison for that date.
        if (redCodeNums.length > 0) {
            requestRedCodeAndAlarmCarRadio(dates[dates.length - 1]);
            timeText.setText(DateUtil.convertDateFormat(dates[dates.length - 1], "yyyy-MM-dd", "yyyy年MM月dd日"));
            timeText.setVisibility(View.VISIBLE);
            redCodeDriverNum.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(redCodeNums[dates.length - 1].intValue())));
        }
        if (alarmCarNums.length > 0) {
            // The alarm value at the shown day's position, else the alarm series' last one.
            int index = dates.length > 0 && dates.length <= alarmCarNums.length ? dates.length - 1 : alarmCarNums.length - 1;
            // With 7 dates and 7 alarm values the index is 6; with 7 dates and 5 alarm values the
            // condition fails and the index is 4; with no dates and 5 alarm values it is also 4.
            alarmCarNum.setText(String.format("%s辆", DoubleUtil.numberToFormatDisplayText(alarmCarNums[index].intValue())));
        }
    }

    private void showDataAt(int index) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each guard checks its own array. For example, index 5 with 7 red-code days and 5
                // alarm values updates the date and driver count but leaves the earlier car count
                // in place.
                if (redCodeNums.length > index) {
                    requestRedCodeAndAlarmCarRadio(dates[index]);
                    timeText.setText(DateUtil.convertDateFormat(dates[index], "yyyy-MM-dd", "yyyy年MM月dd日"));
                    timeText.setVisibility(View.VISIBLE);
                    redCodeDriverNum.setText(String.format("%s人", DoubleUtil.numberToFormatDisplayText(redCodeNums[index].intValue())));
                }
                if (alarmCarNums.length > index) {
                    alarmCarNum.setText(String.format("%s辆", DoubleUtil.numberToFormatDisplayText(alarmCarNums[index].intValue())));
                }
            }
        });
    }

    /**
     * A null response leaves the today count and its compare icon as they were.
     */
    private void showTodayAlarmCar(QuerySafetyDataVO data) {
        if (data != null) {
            todayAlarmCarNum.setText(DoubleUtil.numberToFormatDisplayText(data.getTodayAlarmCarNum()));
            IndexCompareUtil.drawCompareYesterdayText(context, todayCarCompareIcon, todayCarCompareText, data.getCarCompareWithYesterday());
        }
    }

    private void showTodayRedCode(QuerySafetyDataVO data) {
        if (data != null) {
            todayRedCodeDriverNum.setText(DoubleUtil.numberToFormatDisplayText(data.getTodayRedCodeDriverNum()));
            IndexCompareUtil.drawCompareYesterdayText(context, todayCodeCompareIcon, todayCodeCompareText, data.getCodeCompareWithYesterday());
        }
    }

    private void showChartData(List<RedCodeLineChartVO> redCodeLineList, List<AlarmCarLineChartVO> alarmCarLineChartList) {
        // times stays empty when there are no red-code points, so an alarm-only series is drawn
        // with no labels and the last argument falls back to 0.
        String[] times = new String[0];
        if (ListUtil.isNotNullList(redCodeLineList)) {
            // Reversed in place so the server's first element becomes the last index, which
            // showLatestData treats as the latest day; a response [x, y, z] is drawn as z, y, x.
            Collections.reverse(redCodeLineList);
            redCodeNums = new Double[redCodeLineList.size()];
            times = new String[redCodeLineList.size()];
            dates = new String[redCodeLineList.size()];
            for (int i = 0; i < redCodeLineList.size(); i++) {
                RedCodeLineChartVO item = redCodeLineList.get(i);
                redCodeNums[i] = (double) item.getRedCodeNum();
                // times holds the MM/dd axis labels, while dates keeps the raw string for requests
                // and for the yyyy年MM月dd日 panel text.
                times[i] = DateUtil.convertDateFormat(item.getDate(), "yyyy-MM-dd", "MM/dd");
                dates[i] = item.getDate();
            }
        }
        if (ListUtil.isNotNullList(alarmCarLineChartList)) {
            Collections.reverse(alarmCarLineChartList);
            alarmCarNums = new Double[alarmCarLineChartList.size()];
            for (int i = 0; i < alarmCarLineChartList.size(); i++) {
                AlarmCarLineChartVO item = alarmCarLineChartList.get(i);
                alarmCarNums[i] = (double) item.getEntCarNum();
            }
        }
        // The chart is drawn when either series has points; only when both are empty does it fall
        // back to the placeholder.
        if (redCodeNums.length > 0 || alarmCarNums.length > 0) {
            IndexChartUtil.showSplineChartView(chartView, times,
                    "#FF6666", redCodeNums,
                    "#3B9DFF", alarmCarNums,
                    times.length > 0 ? times.length - 1 : 0);
        } else {
            showEmptyChart();
        }
    }

    /**
     * Fills the lower panel's compare icons for the day requested in
     * requestRedCodeAndAlarmCarRadio; null leaves them unchanged.
     */
    private void showCodeAndCarCompare(QuerySafetyDataVO data) {
        if (data != null) {
            IndexCompareUtil.drawCompareYesterdayText(context, codeCompareIcon, codeCompareText, data.getCodeCompareWithYesterday());
            IndexCompareUtil.drawCompareYesterdayText(context, carCompareIcon, carCompareText, data.getCarCompareWithYesterday());
        }
    }

    private void showEmptyChart() {
        // The placeholder centres on yesterday: the calendar moves back one day, and the
        // yyyy-MM-dd result feeds both getLastSevenDays and the panel date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date date = calendar.getTime();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String[] labels = IndexChartUtil.getLastSevenDays(currentDate);
        timeText.setText(DateUtil.convertDateFormat(currentDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
        timeText.setVisibility(View.VISIBLE);
        IndexChartUtil.showSplineChartViewNone(chartView, labels);
    }

    /**
     * 车辆报警趋势图
     */
    private void requestAlarmCarLineChart(List<RedCodeLineChartVO> redCodeLineList) {
        // Created here and filled by onSuccess only when the response has items, so onFinish
        // passes an empty list if nothing came back, and showChartData then uses the red-code data
        // alone.
        List<AlarmCarLineChartVO> alarmCarLineList = new ArrayList<>();
        RetrofitManager.createUnicronService().getAlarmCarNumDataLineChart(entId).enqueue(new MegatronCallback<List<AlarmCarLineChartVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<AlarmCarLineChartVO>> response) {
                if (ListUtil.isNotNullList(response.getData())) {
                    alarmCarLineList.clear();
                    alarmCarLineList.addAll(response.getData());
                }
            }

            @Override
            public void onFinish() {
                showChartData(redCodeLineList, alarmCarLineList);
            }

            @Override
            public void onFailure(TormevikBase<List<AlarmCarLineChartVO>> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

    /**
     * 首页-今天车辆报警与昨日比对数据
     */
    private void requestAlarmCarCompare() {
        RetrofitManager.createUnicronService().getHomePageEntAlarmCarDataLastDayCompare(entId).enqueue(new MegatronCallback<QuerySafetyDataVO>(context) {
            @Override
            public void onSuccess(TormevikBase<QuerySafetyDataVO> response) {
                showTodayAlarmCar(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<QuerySafetyDataVO> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });

    }

    /**
     * 红码驾驶员趋势图
     */
    private void requestRedCodeLineChart() {
        // onSuccess copies a non-empty response into this list, and onFinish hands it to
        // requestAlarmCarLineChart, so the second request starts only after this one ends.
        List<RedCodeLineChartVO> redCodeLineList = new ArrayList<>();
        RetrofitManager.createUnicronService().getHomePageRedDriverAndAlarmCarLineChart(entId).enqueue(new MegatronCallback<List<RedCodeLineChartVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<RedCodeLineChartVO>> response) {
                if (ListUtil.isNotNullList(response.getData())) {
                    redCodeLineList.clear();
                    redCodeLineList.addAll(response.getData());
                }
            }

            @Override
            public void onFinish() {
                requestAlarmCarLineChart(redCodeLineList);
            }

            @Override
            public void onFailure(TormevikBase<List<RedCodeLineChartVO>> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

    /**
     * 首页-今天红码人数与昨日比对数据
     */
    private void requestRedCodeCompare() {
        RetrofitManager.createUnicronService().getPageHomeRedCodeCompare(entId).enqueue(new MegatronCallback<QuerySafetyDataVO>(context) {
            @Override
            public void onSuccess(TormevikBase<QuerySafetyDataVO> response) {
                showTodayRedCode(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<QuerySafetyDataVO> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

    /**
     * 某日红码人数与报警车辆比对
     */
    private void requestRedCodeAndAlarmCarRadio(String date) {
        // Called for each day shown in the panel, both on chart load and on every hover, so moving
        // across the chart issues one request per point reached.
        RetrofitManager.createUnicronService().getRedCodeAndAlarmCarRadio(entId, date).enqueue(new MegatronCallback<QuerySafetyDataVO>(context) {
            @Override
            public void onSuccess(TormevikBase<QuerySafetyDataVO> response) {
                showCodeAndCarCompare(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<QuerySafetyDataVO> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

}
