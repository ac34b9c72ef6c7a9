/*
 * Shows a bottom dialog with one month of day dates, laid out seven per row, and reports the day
 * the user taps. curDate tracks the month on screen. It starts from the given default date, or the
 * system date when that is empty. The previous and next icons move it by one month, and then
 * updateDate rebuilds the title, refills dataList and tells the adapter which month is current. A
 * tap passes the tapped date string to the listener and dismisses the dialog, while the close icon
 * only dismisses.
 */
package com.tormevik.android.megatron.app.lagarage.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.adapter.DayDateDialogAdapter;
import com.tormevik.android.megatron.app.lagarage.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择（天）
 *
 */
public class SelectDayDateDialog extends CommonResourceDialog {

    private Context context;
    private ImageView imvClose;//关闭
    private ImageView imvLast;//上个月
    private ImageView imvNext;//下个月
    private TextView tvDateName;//年月

    /**
     * Handed to the adapter once in setupAdapter; after that, updateDate only clears and refills
     * it in place.
     */
    private List<String> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private DayDateDialogAdapter adapter;

    /**
     * Unchanged after construction. The adapter receives it as its current date even when it is
     * empty, while paging only moves curDate.
     */
    private String defaultData;//默认当前日期
    private String curDate;//当前日期
    private OnCheckedListener listener;

    public interface OnCheckedListener {
        void onChecked(String date);
    }

    /**
     * initViews runs before bindListener because the listeners are attached to views that it looks
     * up.
     */
    public SelectDayDateDialog(Context context, String defaultData, OnCheckedListener listener) {
        super(context);
        this.context = context;
        this.defaultData = defaultData;
        this.listener = listener;
        initViews();
        bindListener();
    }

    private void bindListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            // 防重复点击
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/SelectDayDateDialog$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });
        imvLast.setOnClickListener(new View.OnClickListener() {
            // 防重复点击
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/SelectDayDateDialog$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Dates are stored and shifted as yyyy-MM-dd strings. curDate is reassigned first
                // so that the next click continues from the month now shown.
                curDate = DateUtil.getAddedDateByMonths(curDate, "yyyy-MM-dd", -1);
                updateDate(curDate);
            }
        });
        imvNext.setOnClickListener(new View.OnClickListener() {
            // 防重复点击
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/SelectDayDateDialog$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                curDate = DateUtil.getAddedDateByMonths(curDate, "yyyy-MM-dd", 1);
                updateDate(curDate);
            }
        });
    }

    /**
     * 更新日期
     */
    private void updateDate(String date) {
        // The title shows only the year and month, in the yyyy年MM月 pattern.
        tvDateName.setText(DateUtil.convertDateFormat(date, "yyyy-MM-dd", "yyyy" + "年" + "MM" + "月"));
        List<String> allMonthDayDateListByDate = DrivingBehaviorDateUtil.getALLMonthDayDateListByDate(date);
        dataList.clear();
        // If the utility returns a null or empty list, dataList is left empty for that month.
        if (ListUtil.isNotNullList(allMonthDayDateListByDate)) {
            dataList.addAll(allMonthDayDateListByDate);
        }
        // 指定当前选中月份
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the adapter receives 0 for January through 11 for
        // December. The value comes from the date being shown, not the default date.
        Date tempDate = DateUtil.strToDate(date, "yyyy-MM-dd");
        instance.setTime(tempDate);
        adapter.setCurrentMonth(instance.get(Calendar.MONTH));
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        adapter = new DayDateDialogAdapter(context);
        // Given defaultData rather than curDate, so the adapter keeps the initial date however far
        // the user pages.
        adapter.setCurrentDate(defaultData);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        adapter.setDataList(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The tapped entry is looked up by grid position in the adapter's data. The
                // listener may be null, in which case the tap only dismisses.
                String checkedDate = adapter.getDataByPosition(position);
                if (listener != null) {
                    listener.onChecked(checkedDate);
                }
                dismiss();
            }
        });
    }

    private void initCurDate() {
        // Falls back to the system date in yyyy-MM-dd when no default was given, so updateDate and
        // the month shifts get a date string to parse.
        curDate = defaultData;
        if (StringUtils.isEmpty(curDate)) {
            curDate = DateUtil.getSYSData("yyyy-MM-dd");
        }
    }

    private void initViews() {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_select_day_date, null);
        recyclerView = customView.findViewById(R.id.rcyList);
        imvClose = customView.findViewById(R.id.imvClose);
        imvLast = customView.findViewById(R.id.imvLast);
        imvNext = customView.findViewById(R.id.imvNext);
        tvDateName = customView.findViewById(R.id.tvDataName);

        // curDate must be set before the adapter is created. The adapter must exist before
        // updateDate, which calls setCurrentMonth and notifyDataSetChanged on it.
        initCurDate();
        setupAdapter();
        updateDate(curDate);

        setDialogCustomView(customView, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        // The height cap set below is two thirds of the screen height in integer arithmetic; for
        // example, 1920 px gives 1280 px.
        DialogUtil.setBottomDialog(this);
        // 设置最大高度
        DialogUtil.setDialogMaxHeight(customView, this, ScreenUtils.getScreenH(context) * 2 / 3);
    }
}
