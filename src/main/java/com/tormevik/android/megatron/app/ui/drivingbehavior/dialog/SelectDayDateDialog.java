/*
 * Shows a bottom-anchored dialog with a seven-column grid of day dates for one month, where the
 * arrows step the displayed month and tapping a day reports that day and closes the dialog. The
 * constructor runs initViews, which resolves selectedDate, builds the adapter and fills the first
 * month, and only then runs bindListeners. selectedDate is the month cursor shared by the arrow
 * handlers and refreshDays, and dateList is refilled in place on every refresh.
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
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DayDateDialogAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.util.DrivingBehaviorDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期Dialog
 *
 */
public class SelectDayDateDialog extends CommonResourceDialog {

    private Context context;

    private RecyclerView dateRecyclerView; //日期列表

    private ImageView closeView;//关闭
    private ImageView lastMonthView;//上一个月
    private ImageView nextMonthView;//下一个月

    private TextView dateTitleView; //日期标题

    private DayDateDialogAdapter dayAdapter;

    private List<String> dateList = new ArrayList<>();

    private OnCheckedListener checkedListener;

    /**
     * Month cursor in yyyy-MM-dd form, used to pick which month the grid shows; initSelectedDate
     * ensures it is set before the first refresh.
     */
    private String selectedDate; //当前显示的日期

    /**
     * Caller's date, kept as given even when empty; it sets the adapter's highlighted date, while
     * selectedDate decides which month is shown.
     */
    private String initialDate;

    public SelectDayDateDialog(Context context, String defaultDate, OnCheckedListener checkedListener) {
        super(context);
        this.context = context;
        this.initialDate = defaultDate;
        this.checkedListener = checkedListener;
        // initViews must run first, because bindListeners sets click listeners on views that stay
        // null until initViews looks them up.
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

        lastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the cursor back one month and rebuilds the grid; later taps shift from
                // this new value, not from initialDate.
                selectedDate = DateUtil.getAddedDateByMonths(selectedDate,"yyyy-MM-dd",-1);
                refreshDays(selectedDate);
            }
        });

        nextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = DateUtil.getAddedDateByMonths(selectedDate,"yyyy-MM-dd",1);
                refreshDays(selectedDate);
            }
        });
    }

    private void refreshDays(String selectedDate){
        dateTitleView.setText(DateUtil.convertDateFormat(selectedDate,"yyyy-MM-dd","yyyy\u5e74MM\u6708"));
        List<String> monthDayDateList = DrivingBehaviorDateUtil.getALLMonthDayDateListByDate(selectedDate);
        // Cleared and refilled rather than replaced, so the same list instance passed to
        // setDataList in initAdapter is the one that changes; a null or empty result leaves the
        // grid empty.
        dateList.clear();
        if(ListUtil.isNotNullList(monthDayDateList)){
            dateList.addAll(monthDayDateList);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(selectedDate,"yyyy-MM-dd"));
        // Calendar.MONTH counts from 0, so a cursor in March passes 2 to the adapter.
        dayAdapter.setCurrentMonth(calendar.get(Calendar.MONTH));
        dayAdapter.notifyDataSetChanged();
    }

    private void initAdapter(){
        dayAdapter = new DayDateDialogAdapter(context);
        dayAdapter.setCurrentDate(initialDate);
        // Seven columns, one per weekday.
        dateRecyclerView.setLayoutManager(new GridLayoutManager(context,7));
        dayAdapter.setDataList(dateList);
        dateRecyclerView.setAdapter(dayAdapter);
        dayAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                String date = dayAdapter.getDataByPosition(position);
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
            // An empty default falls back to the system date, in the same yyyy-MM-dd pattern the
            // arrows and refreshDays parse.
            selectedDate = DateUtil.getSYSData("yyyy-MM-dd");
        }
    }

    private void initViews(){
        View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_select_day_date,null);
        dateRecyclerView = baseView.findViewById(R.id.rcyList);
        closeView = baseView.findViewById(R.id.imvClose);
        lastMonthView = baseView.findViewById(R.id.imvLast);
        nextMonthView = baseView.findViewById(R.id.imvNext);
        dateTitleView = baseView.findViewById(R.id.tvDataName);
        initSelectedDate();
        // initAdapter must run before refreshDays, which calls dayAdapter and reads selectedDate.
        initAdapter();
        refreshDays(selectedDate);
        setDialogCustomView(baseView, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Caps the dialog at two thirds of the screen height, so a screen 1920 pixels high gives
        // 1280.
        DialogUtil.setDialogMaxHeight(baseView,this, ScreenUtils.getScreenH(context) * 2 / 3);
    }

    public interface OnCheckedListener{

        public void onChecked(String date);

    }
}
