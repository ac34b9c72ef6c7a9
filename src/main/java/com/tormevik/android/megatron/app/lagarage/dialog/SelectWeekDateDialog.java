/*
 * Bottom dialog for picking one week: a year header with previous and next arrows, a six-column
 * grid of that year's months, and a list of the chosen month's weeks. The constructor inflates and
 * wires the views, then currentDate drives the content: updateDate refills the month grid for its
 * year and calls updateWeekList, which refills the week list for its month. Tapping a month only
 * reloads the weeks. Tapping a week hands that WeekDateVO to OnCheckedListener and closes the
 * dialog. The two adapters read list objects that this class clears and refills in place.
 */
package com.tormevik.android.megatron.app.lagarage.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.WeekDateVO;
import com.tormevik.android.megatron.app.lagarage.adapter.MonthDateDialogAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.WeekDateDialogAdapter;
import com.tormevik.android.megatron.app.lagarage.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @功能概述 按周选择日期弹框
 */
public class SelectWeekDateDialog extends CommonResourceDialog {

    /**
     * Receives the picked week; may be null, in which case a week tap just closes the dialog.
     */
    private OnCheckedListener listener;

    private ImageView closeImage;
    private ImageView lastImage;
    private ImageView nextImage;
    private TextView dateText;
    private RecyclerView monthRecyclerView;
    private RecyclerView weekRecyclerView;

    private Context context;
    private String initialDate;// 初始化显示日期
    
    /**
     * Passed once to the adapters through setDataList; updateDate and updateWeekList clear and
     * refill these same instances rather than assigning new lists.
     */
    private List<String> monthDateList = new ArrayList<>();
    private List<WeekDateVO> weekDateList = new ArrayList<>();
    /**
     * Date in yyyy-MM-dd that the year header and month grid follow; it starts as initialDate or
     * today, and only the year arrows change it afterwards.
     */
    private String currentDate; // 当前正在显示的日期

    private MonthDateDialogAdapter monthAdapter;
    private WeekDateDialogAdapter weekAdapter;

    /**
     * @param context     上下文
     * @param initialDate 初始化显示日期（非必传）
     * @param listener    监听器
     */
    public SelectWeekDateDialog(Context context, String initialDate, OnCheckedListener listener) {
        super(context);
        this.context = context;
        this.initialDate = initialDate;
        this.listener = listener;

        // initViews must run first, because it finds the image views that bindListeners attaches
        // click handlers to.
        initViews();
        bindListeners();
    }


    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener lazily creates its own proxy, so the close button and the two
                // arrows are debounced independently of each other.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/SelectWeekDateDialog$3",
                        "onClick", new Object[]{v});
                // A true result means the proxy is swallowing this click as a repeat, so nothing
                // else in the handler runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });
        
        lastImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/SelectWeekDateDialog$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Steps the shown date back one year in the same yyyy-MM-dd format, leaving its
                // month and day parts as they were, then rebuilds the header, months and weeks
                // from it.
                currentDate = DateUtil.getAddedDateByYears(currentDate, "yyyy-MM-dd", -1);
                updateDate(currentDate);
            }
        });

        nextImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/SelectWeekDateDialog$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same as the previous-year arrow, but moves the shown date one year forward.
                currentDate = DateUtil.getAddedDateByYears(currentDate, "yyyy-MM-dd", 1);
                updateDate(currentDate);
            }
        });
    }

    private void updateDate(String currentDate) {
        dateText.setText(DateUtil.convertDateFormat(currentDate, "yyyy-MM-dd", "yyyy年"));

        // The month entries must parse as yyyy-MM-dd, because a tapped entry is passed straight to
        // updateWeekList.
        List<String> monthList = DrivingBehaviorDateUtil.getALLYearMonthDateListByDate(currentDate);
        monthDateList.clear();
        if (ListUtil.isNotNullList(monthList)) {
            monthDateList.addAll(monthList);
        }
        // initMonthList first gave the adapter initialDate, which may be empty, so this call is
        // what sets the month adapter to the shown date when the dialog opens.
        monthAdapter.setCurrentDate(currentDate); // 设置当前正在显示的日期
        monthAdapter.notifyDataSetChanged();

        updateWeekList(currentDate);
    }

    private void updateWeekList(String currentDate) {
        // 获取所选月份的日历, 显示该月全部周数
        Calendar currentMonthCal = Calendar.getInstance();
        currentMonthCal.setTime(DateUtil.strToDate(currentDate, "yyyy-MM-dd"));
        
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12: a date in March reads MONTH as
        // 2 and requests weeks for month 3.
        List<WeekDateVO> weekList = DrivingBehaviorDateUtil.getWeekDateListByMonth(currentMonthCal.get(Calendar.YEAR), currentMonthCal.get(Calendar.MONTH) + 1);
        weekDateList.clear();
        if (ListUtil.isNotNullList(weekList)) {
            weekDateList.addAll(weekList);
        }
        weekAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_week_date, null);
        monthRecyclerView = view.findViewById(R.id.rcyMonthList);
        weekRecyclerView = view.findViewById(R.id.rcyWeekList);
        closeImage = view.findViewById(R.id.imvClose);
        lastImage = view.findViewById(R.id.imvLast);
        nextImage = view.findViewById(R.id.imvNext);
        dateText = view.findViewById(R.id.tvDataName);

        // Order matters: currentDate must be set and both adapters created before updateDate,
        // which reads currentDate and notifies both adapters.
        initCurrentDate();

        initMonthList();
        
        initWeekList();
        
        updateDate(currentDate);

        setDialogCustomView(view, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Caps the dialog at two thirds of the screen height; multiplying before dividing keeps
        // integer math from losing the value, so a 1800 px screen gives 1200 px.
        DialogUtil.setDialogMaxHeight(view, this, ScreenUtils.getScreenH(context) * 2 / 3);
    }

    private void initCurrentDate() {
        currentDate = initialDate;
        // A null or empty initialDate falls back to today's date.
        if (StringUtils.isEmpty(currentDate)) {
            currentDate = DateUtil.getSYSData("yyyy-MM-dd"); // 默认使用当前日期
        }
    }

    private void initMonthList() {
        monthAdapter = new MonthDateDialogAdapter(context);
        monthAdapter.setCurrentDate(initialDate);
        monthAdapter.setShowCurrentMonth(false);
        monthAdapter.setDataList(monthDateList);
        // Six columns lay the twelve months out in two rows.
        monthRecyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        monthRecyclerView.setAdapter(monthAdapter);
        monthAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Unlike the arrows, this leaves currentDate untouched, so a later year change
                // starts from the month in currentDate, not from the tapped month.
                String clickDate = monthAdapter.getDataByPosition(position);
                monthAdapter.setCurrentDate(clickDate);
                monthAdapter.notifyDataSetChanged();

                updateWeekList(clickDate);
            }

        });
    }
    
    private void initWeekList() {
        weekAdapter = new WeekDateDialogAdapter(context);
        weekAdapter.setCurrentDate(initialDate);
        weekAdapter.setDataList(weekDateList);
        weekRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        weekRecyclerView.setAdapter(weekAdapter);
        weekAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The listener gets the WeekDateVO at the tapped position; the dialog closes
                // whether or not a listener was given.
                WeekDateVO data = weekAdapter.getDataByPosition(position);
                if (listener != null) {
                    listener.onChecked(data);
                }
                dismiss();
            }
        });
    }
    
    public interface OnCheckedListener {
        /**
         * 选择
         *
         * @param data 选中日期
         */
        void onChecked(WeekDateVO data);
    }
    
}
