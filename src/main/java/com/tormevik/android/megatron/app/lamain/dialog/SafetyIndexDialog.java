/*
 * Dialog showing an enterprise's safety-index trend as a spline chart, together with the selected
 * day's score and its change against the previous day. The constructor inflates the view, requests
 * the trend, then attaches the close handler and the chart callbacks. When the trend arrives,
 * showTrend fills the parallel dates and indexValues arrays and draws the chart. Once the chart
 * reports that it has loaded, the latest day is selected; each later hover selects the hovered day
 * instead. Selecting a day writes its date and rounded score and calls loadSafetyIndex, whose
 * response sets the compare icon and text.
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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.EntSafetyIndexCoreVO;
import com.tormevik.android.megatron.app.bean.lamain.EntSafetyIndexTrendVO;
import com.tormevik.android.megatron.app.lamain.util.IndexChartUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexCompareUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 安全指数弹框
 */
public class SafetyIndexDialog extends CommonResourceDialog {

    /**
     * Used for inflating, network callbacks and compare drawing. It is also cast to Activity in
     * showPointDetail, so it must be an Activity.
     */
    private Context context;

    private ImageView closeButton;
    private TextView titleView;
    private AAChartView indexChartView;
    private TextView timeView;
    private TextView todayIndexView;
    private ImageView compareIconView;
    private TextView compareTextView;

    private String entId;

    /**
     * Parallel arrays indexed like the chart points: dates holds the raw yyyy-MM-dd strings and
     * indexValues the matching scores, which may be null. Both start empty, so the chart callbacks
     * do nothing until showTrend replaces them.
     */
    private String[] dates = new String[0];
    private Double[] indexValues = new Double[0];

    public SafetyIndexDialog(Context context) {
        super(context);

        this.context = context;

        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/dialog/SafetyIndexDialog$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        // Chart events drive the detail area: finishing loading selects the last point, and a
        // hover selects the hovered point by its index.
        indexChartView.setCallBack(new AAChartView.AAChartViewCallBack() {
            @Override
            public void chartViewDidFinishLoad(AAChartView aaChartView) {
                onChartLoaded();
            }

            @Override
            public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel aaMoveOverEventMessageModel) {
                showPointDetail(aaMoveOverEventMessageModel.index);
            }
        });
    }

    private void findViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_safety_index, null);
        closeButton = contentView.findViewById(R.id.imvClose);
        titleView = contentView.findViewById(R.id.tvTitle);
        indexChartView = contentView.findViewById(R.id.cvSafetyIndex);
        timeView = contentView.findViewById(R.id.tvTime);
        todayIndexView = contentView.findViewById(R.id.tvTodaySafetyIndex);
        compareIconView = contentView.findViewById(R.id.imvSafetyIndexCompareWithYesterday);
        compareTextView = contentView.findViewById(R.id.tvSafetyIndexCompareWithYesterday);

        setDialogCustomView(contentView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    private void initViews() {
        // entId must be set before loadTrend runs, because it and the later loadSafetyIndex calls
        // read this field.
        entId = PreferUtils.getEntId();

        loadTrend();
    }

    /**
     * Selects the last trend entry. With an empty trend it does nothing, leaving the date written
     * by showLastSevenDays. A score of 86.4 rounds to 86 and shows as "86分"; a null score shows
     * "--".
     */
    private void onChartLoaded() {
        if (dates.length > 0) {
            loadSafetyIndex(dates[dates.length - 1]);
            timeView.setText(DateUtil.convertDateFormat(dates[dates.length - 1], "yyyy-MM-dd", "yyyy年MM月dd日"));
            timeView.setVisibility(View.VISIBLE);

            Double indexValue = indexValues[dates.length - 1];
            if (indexValue != null) {
                todayIndexView.setText(String.format("%s分", Math.round(indexValue)));
            } else {
                todayIndexView.setText("--");
            }
        }
    }

    /**
     * The work is posted to the Activity's UI thread before any view is touched, which is why
     * context must be an Activity. An index at or beyond the length of dates is ignored.
     */
    private void showPointDetail(final int index) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dates.length > index) {
                    loadSafetyIndex(dates[index]);
                    timeView.setText(DateUtil.convertDateFormat(dates[index], "yyyy-MM-dd", "yyyy年MM月dd日"));
                    timeView.setVisibility(View.VISIBLE);

                    Double indexValue = indexValues[index];
                    if (indexValue != null) {
                        todayIndexView.setText(String.format("%s分", Math.round(indexValue)));
                    } else {
                        todayIndexView.setText("--");
                    }
                }
            }
        });
    }

    /**
     * A null response leaves the previous compare icon and text as they were.
     */
    private void showCompareYesterday(EntSafetyIndexCoreVO coreVO) {
        if (coreVO != null) {
            IndexCompareUtil.drawCompareYesterdayText(context, compareIconView, compareTextView, coreVO.getSafeIndexCompareYesterday());
        }
    }

    /**
     * Builds three equal-length arrays from the trend in list order: scores, chart labels in
     * MM/dd, and raw dates. It then draws them in #33CC67. The arrays are replaced, not appended
     * to. A null or empty list draws the placeholder chart instead and leaves dates empty.
     */
    private void showTrend(List<EntSafetyIndexTrendVO> trendVOList) {
        if (ListUtil.isNotNullList(trendVOList)) {
            indexValues = new Double[trendVOList.size()];
            String[] lastSevenDays = new String[trendVOList.size()];
            dates = new String[trendVOList.size()];
            for (int i = 0; i < trendVOList.size(); i++) {
                EntSafetyIndexTrendVO trendVO = trendVOList.get(i);
                indexValues[i] = trendVO.getSafetyIndex();
                lastSevenDays[i] = DateUtil.convertDateFormat(trendVO.getDate(), "yyyy-MM-dd", "MM/dd");
                dates[i] = trendVO.getDate();
            }

            IndexChartUtil.showSplineChartView(indexChartView, lastSevenDays, "#33CC67", indexValues);
        } else {
            showLastSevenDays();
        }
    }

    /**
     * Fallback when there is no data: the axis labels come from IndexChartUtil.getLastSevenDays
     * applied to the system date, and the time view shows that same date.
     */
    private void showLastSevenDays() {
        String[] lastSevenDays = IndexChartUtil.getLastSevenDays(DateUtil.getSYSData("yyyy-MM-dd"));
        timeView.setText(DateUtil.convertDateFormat(DateUtil.getSYSData("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy年MM月dd日"));
        timeView.setVisibility(View.VISIBLE);

        IndexChartUtil.showSplineChartViewNone(indexChartView, lastSevenDays);
    }

    /**
     * Fetches the core index for one yyyy-MM-dd date. It is called on every selection, so each
     * hover sends a request.
     */
    private void loadSafetyIndex(String date) {
        Call<TormevikBase<EntSafetyIndexCoreVO>> rpcCall = RetrofitManager.createUnicronService()
                .getEntSafetyIndexRadio(entId, date);
        rpcCall.enqueue(new MegatronCallback<EntSafetyIndexCoreVO>(context) {
            @Override
            public void onSuccess(TormevikBase<EntSafetyIndexCoreVO> response) {
                showCompareYesterday(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<EntSafetyIndexCoreVO> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

    /**
     * showTrend runs from onFinish rather than onSuccess. If onFinish follows a failure, the list
     * is still empty and the placeholder chart is drawn.
     */
    private void loadTrend() {
        final List<EntSafetyIndexTrendVO> trendVOList = new ArrayList<>();
        Call<TormevikBase<List<EntSafetyIndexTrendVO>>> rpcCall = RetrofitManager.createUnicronService()
                .getHomePageEntSafetyIndexTrend(entId);
        rpcCall.enqueue(new MegatronCallback<List<EntSafetyIndexTrendVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<EntSafetyIndexTrendVO>> response) {
                // Copies the data only when it is non-empty; otherwise the list stays empty for
                // onFinish.
                if (ListUtil.isNotNullList(response.getData())) {
                    trendVOList.clear();
                    trendVOList.addAll(response.getData());
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntSafetyIndexTrendVO>> response) {
                ToastUtils.showLong(response.getMessage());
            }

            @Override
            public void onFinish() {
                showTrend(trendVOList);
            }
        });
    }
}
