/*
 * Shows a bottom-anchored dialog in which the user picks a week in two steps: a six-column grid of
 * the months of the displayed year, and below it a vertical list of that month's weeks. The year
 * arrows move selectedDate and call refreshYear, which refills the months, moves the month
 * highlight and reloads the weeks. A tap on a month only re-highlights it and reloads the weeks. A
 * tap on a week hands its WeekDateVO to the listener and closes the dialog. monthList and weekList
 * are refilled in place each time.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.WeekDateVO;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.MonthDateDialogAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.WeekDateDialogAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.util.DrivingBehaviorDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择周切换Dialog
 *
 */
public class SelectWeekDateDialog extends CommonResourceDialog {

    private Context context;

    private RecyclerView monthRecyclerView; //月份列表

    private RecyclerView weekRecyclerView; //周列表

    private ImageView closeView;//关闭
    private ImageView lastYearView;//上一个年
    private ImageView nextYearView;//下一个年

    private TextView dateTitleView; //日期标题

    private MonthDateDialogAdapter monthAdapter;

    private WeekDateDialogAdapter weekAdapter;

    private List<String> monthList = new ArrayList<>();

    private List<WeekDateVO> weekList = new ArrayList<>();

    private OnCheckedListener checkedListener;

    /**
     * Year cursor in yyyy-MM-dd form, changed only by the year arrows; month taps leave it as it
     * is.
     */
    private String selectedDate; //当前显示的日期

    /**
     * Caller's date, possibly empty; the week adapter's highlight keeps it, but refreshYear in
     * initViews overwrites the month adapter's highlight with selectedDate.
     */
    private String initialDate;

    public SelectWeekDateDialog(Context context, String defaultDate,OnCheckedListener checkedListener) {
        super(context);
        this.context = context;
        this.initialDate = defaultDate;
        this.checkedListener = checkedListener;
        // initViews must run before bindListeners, whose click handlers go on the views it looks
        // up.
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
                // Moves the cursor back one year; refreshYear then redraws the months and the
                // weeks of the cursor's month in that year.
                selectedDate = DateUtil.getAddedDateByYears(selectedDate,"yyyy-MM-dd",-1);
                refreshYear(selectedDate);
            }
        });

        nextYearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = DateUtil.getAddedDateByYears(selectedDate,"yyyy-MM-dd",1);
                refreshYear(selectedDate);
            }
        });
    }

    private void refreshYear(String selectedDate){
        dateTitleView.setText(DateUtil.convertDateFormat(selectedDate,"yyyy-MM-dd","yyyy\u5e74"));
        List<String> monthDateList = DrivingBehaviorDateUtil.getALLYearMonthDateListByDate(selectedDate);
        monthList.clear();
        if(ListUtil.isNotNullList(monthDateList)){
            monthList.addAll(monthDateList);
        }
        // Overrides the initialDate set in initMonthAdapter, so after each year step the
        // highlighted month is the cursor's month.
        monthAdapter.setCurrentDate(selectedDate);
        monthAdapter.notifyDataSetChanged();
        // Weeks follow the cursor, so a year step shows the weeks of the same month in the new
        // year, even if another month was tapped before.
        loadWeeks(selectedDate);
    }

    private void loadWeeks(String selectedDate){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(selectedDate, "yyyy-MM-dd"));
        // Adding 1 turns the zero-based Calendar.MONTH into 1 to 12, so a March date asks for
        // month 3.
        List<WeekDateVO> weekDateList = DrivingBehaviorDateUtil.getWeekDateListByMonth(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1);
        weekList.clear();
        // If the helper returns null or empty, the week list stays empty.
        if(ListUtil.isNotNullList(weekDateList)){
            weekList.addAll(weekDateList);
        }
        weekAdapter.notifyDataSetChanged();
    }

    private void initSelectedDate(){
        selectedDate = initialDate;
        if(StringUtils.isEmpty(selectedDate)){
            // An empty default falls back to the system date in the yyyy-MM-dd pattern that
            // refreshYear and loadWeeks parse.
            selectedDate = DateUtil.getSYSData("yyyy-MM-dd");
        }
    }

    private void initMonthAdapter(){
        monthAdapter = new MonthDateDialogAdapter(context);
        monthAdapter.setCurrentDate(initialDate);
        // Passes false here, while the month dialog passes true.
        monthAdapter.setShowCurrentMonth(false);
        monthAdapter.setDataList(monthList);
        monthRecyclerView.setLayoutManager(new GridLayoutManager(context,6));
        monthRecyclerView.setAdapter(monthAdapter);
        monthAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                String date = monthAdapter.getDataByPosition(position);
                // The tapped month's string becomes the highlight, then the grid is redrawn so the
                // highlight moves.
                monthAdapter.setCurrentDate(date);
                monthAdapter.notifyDataSetChanged();
                // The dialog stays open and selectedDate is not updated, so the year arrows still
                // shift from the cursor and not from the tapped month.
                loadWeeks(date);
            }
        });
    }

    private void initWeekAdapter(){
        weekAdapter = new WeekDateDialogAdapter(context);
        weekAdapter.setCurrentDate(initialDate);
        weekAdapter.setDataList(weekList);
        // Weeks are shown one per row in a vertical list.
        weekRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        weekRecyclerView.setAdapter(weekAdapter);
        weekAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                WeekDateVO weekDateVO = weekAdapter.getDataByPosition(position);
                if(checkedListener != null){
                    // The listener gets the whole WeekDateVO; a null listener is skipped and the
                    // dialog still closes.
                    checkedListener.onChecked(weekDateVO);
                }
                dismiss();
            }
        });
    }

    private void initViews(){
        View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_select_week_date,null);
        monthRecyclerView = baseView.findViewById(R.id.rcyMonthList);
        weekRecyclerView = baseView.findViewById(R.id.rcyWeekList);
        closeView = baseView.findViewById(R.id.imvClose);
        lastYearView = baseView.findViewById(R.id.imvLast);
        nextYearView = baseView.findViewById(R.id.imvNext);
        dateTitleView = baseView.findViewById(R.id.tvDataName);
        initSelectedDate();
        initMonthAdapter();
        // Both adapters must exist before refreshYear, which notifies monthAdapter directly and
        // weekAdapter through loadWeeks.
        initWeekAdapter();
        refreshYear(selectedDate);
        setDialogCustomView(baseView, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Maximum height is two thirds of the screen, so a screen 1920 pixels high gives 1280.
        DialogUtil.setDialogMaxHeight(baseView,this, ScreenUtils.getScreenH(context) * 2 / 3);
    }

    public interface OnCheckedListener{

        /**
         * Called with the tapped week's data object rather than a date string.
         */
        public void onChecked(WeekDateVO weekDate);

    }
}
