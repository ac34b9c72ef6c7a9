/*
 * Shows a bottom-anchored dialog with a six-column grid of the months of one year, where the
 * arrows step the displayed year and tapping a month reports it and closes the dialog. The
 * constructor runs initViews, which resolves selectedDate, builds the adapter and fills the first
 * year, before bindListeners attaches the click handlers. selectedDate is the year cursor shared
 * by the arrows and refreshYears, and dateList is refilled in place on each refresh.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.MonthDateDialogAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.util.DrivingBehaviorDateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年月日期Dialog
 *
 */
public class SelectMonthDateDialog extends CommonResourceDialog {

    private Context context;

    private RecyclerView dateRecyclerView; //日期列表

    private ImageView closeView;//关闭
    private ImageView lastYearView;//上一个年
    private ImageView nextYearView;//下一个年

    private TextView dateTitleView; //日期标题

    private MonthDateDialogAdapter monthAdapter;

    private List<String> dateList = new ArrayList<>();

    private OnCheckedListener checkedListener;

    /**
     * Year cursor in yyyy-MM-dd form; only its year drives the grid and the title.
     */
    private String selectedDate; //当前显示的日期

    /**
     * Caller's date, possibly empty, used only as the adapter's highlighted date; year navigation
     * never changes it.
     */
    private String initialDate;

    public SelectMonthDateDialog(Context context,String defaultDate, OnCheckedListener checkedListener) {
        super(context);
        this.context = context;
        this.initialDate = defaultDate;
        this.checkedListener = checkedListener;
        // bindListeners needs the views that initViews looks up, so this order cannot be swapped.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lastYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the cursor back one year and rebuilds the grid; repeated taps keep
                // shifting from the latest cursor.
                selectedDate = DateUtil.getAddedDateByYears(selectedDate,"yyyy-MM-dd",-1);
                refreshYears(selectedDate);
            }
        });

        nextYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = DateUtil.getAddedDateByYears(selectedDate,"yyyy-MM-dd",1);
                refreshYears(selectedDate);
            }
        });
    }

    private void refreshYears(String selectedDate){
        // The title carries only the year, taken from the cursor.
        dateTitleView.setText(DateUtil.convertDateFormat(selectedDate,"yyyy-MM-dd","yyyy\u5e74"));
        List<String> monthDateList = DrivingBehaviorDateUtil.getALLYearMonthDateListByDate(selectedDate);
        // The list is refilled in place, keeping the instance given to setDataList; if the helper
        // returns null or empty, the grid is left empty.
        dateList.clear();
        if(ListUtil.isNotNullList(monthDateList)){
            dateList.addAll(monthDateList);
        }
        // Unlike the day dialog, no current month is pushed to the adapter; only the list changes.
        monthAdapter.notifyDataSetChanged();
    }

    private void initAdapter(){
        monthAdapter = new MonthDateDialogAdapter(context);
        monthAdapter.setCurrentDate(initialDate);
        // Passes true here, while the week dialog passes false to the same adapter type.
        monthAdapter.setShowCurrentMonth(true);
        monthAdapter.setDataList(dateList);
        // Six columns, so twelve months fill two rows.
        dateRecyclerView.setLayoutManager(new GridLayoutManager(context,6));
        dateRecyclerView.setAdapter(monthAdapter);
        monthAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                String date = monthAdapter.getDataByPosition(position);
                // A null listener is allowed; the dialog still closes after the tap.
                if(checkedListener != null){
                    checkedListener.onChecked(date);
                }
                dismiss();
            }
        });
    }

    private void initSelectedDate(){
        selectedDate = initialDate;
        if(StringUtils.isEmpty(selectedDate)){
            // An empty default falls back to the system date in the yyyy-MM-dd pattern the arrows
            // parse.
            selectedDate = DateUtil.getSYSData("yyyy-MM-dd");
        }
    }

    private void initViews(){
        View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_select_month_date,null);
        dateRecyclerView = baseView.findViewById(R.id.rcyList);
        closeView = baseView.findViewById(R.id.imvClose);
        lastYearView = baseView.findViewById(R.id.imvLast);
        nextYearView = baseView.findViewById(R.id.imvNext);
        dateTitleView = baseView.findViewById(R.id.tvDataName);
        initSelectedDate();
        // The adapter must exist before refreshYears notifies it.
        initAdapter();
        refreshYears(selectedDate);
        setDialogCustomView(baseView, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Maximum height is two thirds of the screen, so a screen 1920 pixels high gives 1280.
        DialogUtil.setDialogMaxHeight(baseView,this, ScreenUtils.getScreenH(context) * 2 / 3);
    }

    public interface OnCheckedListener{

        public void onChecked(String date);

    }
}
