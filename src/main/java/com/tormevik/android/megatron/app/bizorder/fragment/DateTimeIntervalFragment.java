/*
 * Lets the user choose one of six consecutive days and a whole-hour start and end on it, and
 * returns them as "yyyy-MM-dd HH:00:00" strings from getStartDateTime and getEndDateTime.
 * onCreateView finds the views, then initialize builds the day grid from the next whole hour,
 * formats the pickers, sets their ranges and may restore a passed interval. Last, the listeners
 * are attached. The adapter, both range updates and both getters share selectedDay. Any change of
 * start hour or day calls updateEndRange, which keeps the end hour at least one above the start.
 */
package com.tormevik.android.megatron.app.bizorder.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.MyNumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期时间区段选择组件
 */
public class DateTimeIntervalFragment extends CommonFragment {

    private RecyclerView dayList;
    private MyNumberPicker startPicker, endPicker;

    //开始时间
    private String startArg;
    //结束时间
    private String endArg;

    /**
     * Six entries from buildDays; selectedDay indexes into this list.
     */
    List<DayItem> days;

    /**
     * The next whole hour from now, moved forward by buildDays to the last listed day. Its hour
     * field is the earliest start allowed on the first day.
     */
    private Calendar baseCalendar;

    /**
     * Index of the chosen day in days. It starts at 0, the first listed day.
     */
    private int selectedDay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_for_day_hour_interval, container, false);
        bindViews(view);
        initialize();
        bindListeners();
        return view;
    }


    public static DateTimeIntervalFragment newInstance(String startTime, String endTime) {
        DateTimeIntervalFragment selectTimeFragment = new DateTimeIntervalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        selectTimeFragment.setArguments(bundle);
        return selectTimeFragment;
    }

    private void bindViews(View view) {
        dayList = (RecyclerView) view.findViewById(R.id.rcyDays);
        startPicker = (MyNumberPicker) view.findViewById(R.id.npStartTime);
        endPicker = (MyNumberPicker) view.findViewById(R.id.npEndTime);
    }

    private void initialize() {
        // Requires arguments set through newInstance; getArguments() is null otherwise and these
        // calls would throw.
        startArg = getArguments().getString("startTime");
        endArg = getArguments().getString("endTime");

        baseCalendar = Calendar.getInstance();
        baseCalendar.setTime(new Date());
        // Adding an hour and zeroing the minutes gives the next whole hour. For example, 14:35
        // becomes 15:00. At 23:20 it becomes 00:00 of the next day, so the first listed day is
        // that next day.
        baseCalendar.add(Calendar.HOUR, 1);
        baseCalendar.set(Calendar.MINUTE, 0);

        // buildDays advances baseCalendar itself, one day per extra item.
        days = buildDays(baseCalendar);

        DayAdapter adapter = new DayAdapter();
        adapter.setDays(days);
        // Three columns, so the six days fill two rows.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        dayList.setAdapter(adapter);
        dayList.setLayoutManager(manager);

        int margin = getResources().getDimensionPixelSize(R.dimen.recyclerview_item_margin);
        dayList.addItemDecoration(new SpaceItemDecoration(margin));

        startPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return i + ":00";
            }
        });

        // NumberPicker raises a value that falls below a later minimum. So updateStartRange below
        // lifts this 0 to the first allowed hour, and updateEndRange lifts the end to start + 1.
        startPicker.setValue(0);

        endPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return i + ":00";
            }
        });
        endPicker.setValue(0);

        // Removes all input filters from both pickers' inner text fields, read through reflection.
        // If the field is missing or not accessible, the stack trace is printed and the filters
        // stay.
        clearInputFilters();

        updateStartRange();
        updateEndRange();

        // Both strings must be non-empty, or the pickers keep the defaults set above.
        if (StringUtils.isNotEmpty(startArg) && StringUtils.isNotEmpty(endArg)) {
            restoreSelection();
        }
    }

    /**
     * 清除输入框的输入过滤器
     */
    private void clearInputFilters() {
        try {
            Field mInputText = NumberPicker.class.getDeclaredField("mInputText");
            mInputText.setAccessible(true);
            EditText startEditText = (EditText) mInputText.get(startPicker);
            EditText endEditText = (EditText) mInputText.get(endPicker);
            startEditText.setFilters(new InputFilter[]{});
            endEditText.setFilters(new InputFilter[]{});
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        startPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Moves the end minimum to the new start + 1, and NumberPicker raises an end value
                // that is now too low.
                updateEndRange();
            }
        });

        endPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
    }

    /**
     * A start 1–5 days after the first listed day selects that day. A start on that day is raised
     * to at least the next whole hour. Any other distance keeps the defaults. An end hour not after
     * the start becomes start + 1, so a restored interval is at least one hour.
     */
    private void restoreSelection() {
        Calendar startCal = Calendar.getInstance();
        Date startTime = DateUtil.strToDate(startArg);
        startCal.setTime(startTime);

        Calendar endCal = Calendar.getInstance();
        Date endTime = DateUtil.strToDate(endArg);
        endCal.setTime(endTime);

        // Starts from the first listed day: baseCalendar was moved forward by the other days.
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(baseCalendar.getTime());
        nowCal.add(Calendar.DATE, 1 - days.size());

        int startTimeHour = startCal.get(Calendar.HOUR_OF_DAY);
        int endTimeHour = endCal.get(Calendar.HOUR_OF_DAY);
        int nowHour = baseCalendar.get(Calendar.HOUR_OF_DAY);

        int betweenDay = DateUtil.getBetweenDay(nowCal.getTime(), startCal.getTime());

        if (betweenDay > 0 && betweenDay < days.size()) {
            // Index i follows nowCal as it steps one day at a time, so a match gives the position
            // in days.
            for (int i = 1; i < days.size(); i++) {
                nowCal.add(Calendar.DATE, 1);
                if (DateUtil.isSameDay(startCal, nowCal)) {
                    selectedDay = i;
                    // The day's range is set before the start value, so a start hour earlier than
                    // the first day's minimum is not clamped.
                    updateStartRange();

                    startPicker.setValue(startTimeHour);
                    // Sets the end minimum from the restored start before the end is set. For
                    // example, start 9 and end 8 give end 10.
                    updateEndRange();

                    if (endTimeHour <= startTimeHour) {
                        endPicker.setValue(startTimeHour + 1);
                    } else {
                        endPicker.setValue(endTimeHour);
                    }
                    break;
                }
            }
        } else if (betweenDay == 0) {
            selectedDay = 0;
            if (startTimeHour >= nowHour && startTimeHour <= 23) {
                startPicker.setValue(startTimeHour);
                if (endTimeHour <= startTimeHour) {
                    endPicker.setValue(startTimeHour + 1);
                } else {
                    endPicker.setValue(endTimeHour);
                }
            } else {
                // A saved start before the first allowed hour falls back to that hour and a
                // one-hour interval. For example, nowHour 15 gives 15 to 16.
                startPicker.setValue(nowHour);
                endPicker.setValue(nowHour + 1);
            }

            // Re-bases the end minimum on the start just set.
            updateEndRange();
        }
    }

    public String getStartDateTime() {
        String date = days.get(selectedDay).getDate();
        int hour = startPicker.getValue();
        // Pads single-digit hours, so 9 becomes "09" and the result reads "<date> 09:00:00".
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        return String.format("%s %s:00:00", date, hourStr);
    }

    public String getEndDateTime() {
        String date = days.get(selectedDay).getDate();
        int hour = endPicker.getValue();
        // The end picker reaches 24, which is written as "24".
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        return String.format("%s %s:00:00", date, hourStr);
    }

    private void updateStartRange() {
        // On the first day only hours from the next whole hour up are offered. For example, at
        // 14:35 the range is 15 to 23. Any other day offers 0 to 23.
        if (selectedDay == 0) {
            int minHour = baseCalendar.get(Calendar.HOUR_OF_DAY);

            startPicker.setMaxValue(23);
            startPicker.setMinValue(minHour);
        } else {
            startPicker.setMaxValue(23);
            startPicker.setMinValue(0);
        }
    }

    private void updateEndRange() {
        // The end is always at least one hour after the start. A start of 23 leaves only 24.
        endPicker.setMinValue(startPicker.getValue() + 1);
        endPicker.setMaxValue(24);
    }

    private List<DayItem> buildDays(Calendar calendar) {
        List<DayItem> days = new ArrayList<>();

        // The first item uses the calendar as given. Each later item adds one day to the same
        // calendar, so the caller's calendar ends on the sixth day.
        for (int i = 0; i < 6; i++) {
            DayItem item = new DayItem();

            if (i != 0) {
                calendar.add(Calendar.DATE, 1);
            }

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the + 1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DATE);
            item.shortLabel = month + "月" + date + "日";
            item.fullLabel = year + "年" + month + "月" + date + "日";
            item.date = DateUtil.convertDateFormat(calendar.getTime(),
                    "yyyy-MM-dd");
            days.add(item);
        }

        return days;
    }


    private static class DayItem {

        String fullLabel;
        String shortLabel;
        String date;

        public String getDate() {
            return date;
        }

    }

    private class DayAdapter extends RecyclerView.Adapter {

        private List<DayItem> days;

        public void setDays(List<DayItem> days) {
            this.days = days;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDayViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDay((DayViewHolder) holder, position);
        }

        public DayViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.use_car_time_dialog_item, parent, false);
            return new DayViewHolder(view);
        }

        public void bindDay(final DayViewHolder holder, int position) {
            // The position is read from the holder and captured as p, so the click listener
            // selects this row's day.
            final int p = holder.getAdapterPosition();
            final DayItem day = days.get(p);

            // Only the first three positions get a relative label (today, tomorrow, the day
            // after). Later ones hide it.
            if (p < 3) {
                holder.descView.setVisibility(View.VISIBLE);

                switch (p) {
                    case 0:
                        holder.descView.setText("今天");
                        break;
                    case 1:
                        holder.descView.setText("明天");
                        break;
                    case 2:
                        holder.descView.setText("后天");
                        break;
                }
            } else {
                holder.descView.setVisibility(View.GONE);
            }

            holder.dateView.setText(day.shortLabel);

            // The selected day is drawn yellow and every other day grey. notifyDataSetChanged in
            // the click handler re-binds all rows so the colours follow selectedDay.
            if (selectedDay == p) {
                holder.container.setBackgroundResource(R.drawable.bg_yellow_rect);
                holder.dateView.setTextColor(activity.getResources().getColor(R.color.font_color_yellow));
                holder.descView.setTextColor(activity.getResources().getColor(R.color.font_color_yellow));
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_grey_rect);
                holder.dateView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                holder.descView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedDay = p;
                    notifyDataSetChanged();

                    // The start range changes with the day, and the end range must follow it.
                    // Moving back to the first day can raise the start to that day's earliest
                    // hour.
                    updateStartRange();
                    updateEndRange();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setDays has supplied a list.
            return days == null ? 0 : days.size();
        }

        class DayViewHolder extends RecyclerView.ViewHolder {
            View container;

            TextView descView;
            TextView dateView;

            public DayViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.llt);
                descView = (TextView) itemView.findViewById(R.id.tevDesp);
                dateView = (TextView) itemView.findViewById(R.id.tevDate);
            }
        }

    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Adds spacing only on the right and bottom of each cell.
            outRect.set(0, 0, this.spacing, this.spacing);
        }

    }

}
