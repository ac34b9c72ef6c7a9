/*
 * Lets the user pick one of six consecutive days in a three-column grid, an hour from 0 to 23 and
 * a minute of "30" or "00", starting at the next half-hour slot after the current time. init
 * computes that slot in calendar, builds the day list (which moves calendar forward five days),
 * wires the adapter and pickers, then restores a passed time if one was given. selectedDay is
 * shared by the adapter, both range updaters and getDateTime. When it changes, updateHourRange
 * runs before updateMinuteRange because the minute range reads the hour value that the hour range
 * may have moved. getDateTime assembles "yyyy-MM-dd HH:mm:00".
 */
package com.tormevik.android.megatron.app.bizorder.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.MyNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimeFragment extends CommonFragment {

	private RecyclerView daysList;

	private MyNumberPicker hourPicker;
	private MyNumberPicker minutePicker;

	/**
	 * Holds the slot time; after buildDates it sits on the last listed day, five days past the
	 * first, with the slot's hour and minute kept.
	 */
	private Calendar calendar;
	List<DateItem> dateItems;
	/**
	 * Index into dateItems of the highlighted day; 0 is the first day, the only one whose hour and
	 * minute ranges start at the slot.
	 */
	private int selectedDay;
	private String time;
	/**
	 * Minute picker values are indexes into this array, so index 0 means "30" and index 1 means
	 * "00".
	 */
	private String[] minuteValues = new String[]{"30", "00"};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_time_for_day_hour_minute, container, false);

		bindViews(view);
		init();
		bindListeners();

		return view;
	}

	/**
	 * @param time 日期时间字符串
	 */
	public static DateTimeFragment newInstance(String time) {
		DateTimeFragment fragment = new DateTimeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("time", time);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void bindViews(View view) {
		daysList = view.findViewById(R.id.rcyDays);
		hourPicker = view.findViewById(R.id.npHour);
		minutePicker = view.findViewById(R.id.npMin);
	}

	private void init() {
		time = getArguments().getString("time");

		// 当前时间
		calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// 把下一个时间段设置为默认选中的时间
		// 如果分钟>=30，则加一小时并把分钟置为00
		if (calendar.get(calendar.MINUTE) >= 30) {
			calendar.add(calendar.HOUR, 1);
			calendar.set(calendar.MINUTE, 0);
		}
		// 否则分钟置为30，不用加小时
		else {
			calendar.set(calendar.MINUTE, 30);
		}
		dateItems = buildDates(calendar);
		DateAdapter adapter = new DateAdapter();
		adapter.setItems(dateItems);
		GridLayoutManager manager = new GridLayoutManager(activity, 3);
		daysList.setAdapter(adapter);
		daysList.setLayoutManager(manager);
		daysList.addItemDecoration(new MarginItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item_margin)));

		// 设置小时的显示格式
		hourPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return "" + value;
			}
		});

		// 设置默认的小时
		hourPicker.setValue(0);

		// With displayed values set, the picker shows minuteValues[value - min]; every range here
		// keeps min at 0, so the picker value stays the index getDateTime reads.
		minutePicker.setDisplayedValues(minuteValues);
		minutePicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return minuteValues[value];
			}
		});

		minutePicker.setValue(0);

		updateHourRange();
		updateMinuteRange();

		// 恢复日期与时间
		if (StringUtils.isNotEmpty(time)) {
			restoreSelection();
		}
	}

	private void bindListeners() {
		// 小时变化时，更新分钟选择器的范围
		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Only today's slot hour limits the minutes, so each hour change recomputes the
				// minute range.
				updateMinuteRange();
			}
		});

		minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

			}
		});

	}

	/**
	 * 恢复日期与时间（即当前页面可以接受DateTime）
	 */
	private void restoreSelection() {
		Calendar calendar_time = Calendar.getInstance();
		calendar_time.setTime(DateUtil.strToDate(time));

		// Starts from the first item's day: calendar was moved forward by the other items.
		Calendar calendar_now = Calendar.getInstance();
		calendar_now.setTime(calendar.getTime());
		// With six items this steps back 1 - 6 = -5 days, keeping the slot's time of day.
		calendar_now.add(Calendar.DATE, 1 - dateItems.size());

		// Only dates after the first item's day that match a list item, or that day itself, are
		// restored. The list ends five days ahead, so a date six days out matches nothing and
		// keeps the defaults.
		int day = DateUtil.getBetweenDay(calendar_now.getTime(), calendar_time.getTime());

		// 当天之后的日期
		if (day > 0 && day < 7) {
			// Each pass advances calendar_now one day, so item i is compared with the first day
			// plus i days; the first match ends the loop.
			for (int i = 1; i < dateItems.size(); i++) {
				calendar_now.add(Calendar.DATE, 1);

				// 如果时间与当前的 1 天后 - 6天后相等的话，则选中列表中对象的项
				if (DateUtil.isSameDay(calendar_time, calendar_now)) {
					selectedDay = i;

					// For a later day the hour range widens to 0-23 before the hour is set, so a
					// stored hour earlier than the slot hour is not pulled up.
					updateHourRange();
					updateMinuteRange();

					hourPicker.setValue(calendar_time.get(Calendar.HOUR_OF_DAY));

					// Minutes of 30 or more restore as index 0 ("30"), others as index 1 ("00"): a
					// stored 10:45 shows 10:30 and 10:15 shows 10:00.
					if (calendar_time.get(Calendar.MINUTE) >= 30) {
						minutePicker.setValue(0);
					} else {
						minutePicker.setValue(1);
					}

					break;
				}
			}
		}
		else if (day == 0) {
			//设置为当天的日期
			selectedDay = 0;

			// Today keeps the slot as a floor: with slot 15:00, a stored 17:20 restores hour 17
			// while a stored 13:00 restores hour 15.
			int hour = calendar_time.get(Calendar.HOUR_OF_DAY);
			int hour_now = calendar.get(Calendar.HOUR_OF_DAY);
			if(hour > hour_now && hour <= 23){
				hourPicker.setValue(hour);
			}
			else{
				hourPicker.setValue(hour_now);
			}

			// The minute range depends on the hour just set, so it is recomputed before the minute
			// is chosen.
			updateMinuteRange();

			if (calendar_time.get(Calendar.MINUTE) >= 30) {
				minutePicker.setValue(0);
			} else {
				minutePicker.setValue(1);
			}
		}
		// 如果选择的时间比当前天还早则不对时间进行回显。
	}

	public String getDateTime() {
		String date = dateItems.get(selectedDay).getDate();
		int hour = hourPicker.getValue();
		// Hour 9 with minute index 0 gives "<date> 09:30:00", where date is the item's yyyy-MM-dd
		// text.
		return String.format("%s %s:%s:00", date, (hour < 10 ? "0" + hour : hour + ""), minuteValues[minutePicker.getValue()]);
	}

	/**
	 * 更新小时选择器的范围
	 * 如果选中的是今天，则小时选择器只能从下一个时间段的小时数开始选
	 */
	private void updateHourRange() {
		// Today starts at the slot hour, for example 15 when the slot is 15:00; any later day
		// allows every hour.
		if (selectedDay == 0) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);

			hourPicker.setMaxValue(23);
			hourPicker.setMinValue(hour);
		}
		// 如果不是当前日期，则小时选择器的范围为 0-23
		else {
			hourPicker.setMaxValue(23);
			hourPicker.setMinValue(0);
		}
	}

	/**
	 * 更新分钟选择器
	 */
	private void updateMinuteRange() {
		if (selectedDay == 0) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);

			// 如果当前小时数与小时选择器相同
			if (hourPicker.getValue() == hour) {
				// 下一个时间段为整点时 30、00 都可选，否则只能选 30
				if (calendar.get(Calendar.MINUTE) == 0) {
					minutePicker.setMinValue(0);
					minutePicker.setMaxValue(1);
				} else {
					minutePicker.setMinValue(0);
					minutePicker.setMaxValue(0);
				}
			}
			// 如果不是当前小时数，则 30、00 任一都行
			else {
				minutePicker.setMinValue(0);
				minutePicker.setMaxValue(1);
			}
		}
		else {
			minutePicker.setMinValue(0);
			minutePicker.setMaxValue(1);
		}
	}

	/**
	 * 初始化6个日期
	 */
	private List<DateItem> buildDates(Calendar calendar) {
		// Fills six items starting at the passed calendar's day and advances that same calendar,
		// so the caller's calendar ends five days later.
		List<DateItem> dateItems = new ArrayList<>();

		for (int i = 0; i < 6; i++) {
			DateItem dateItem = new DateItem();

			// The first item keeps the slot's day; only later items move the calendar forward one
			// day.
			if (i != 0) {
				calendar.add(Calendar.DATE, 1);
			}

			int year = calendar.get(calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);

			// Unpadded month and day text for the cell; date below is the yyyy-MM-dd form
			// getDateTime uses.
			String displayDate = month + "月" + day + "日";

			dateItem.displayDate = displayDate;
			dateItem.fullDate = year + "年" + month + "月" + day + "日";
			dateItem.date = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM-dd");
			dateItems.add(dateItem);
		}
		return dateItems;
	}

	/**
	 * Binds dateItems to grid cells, labels the first three as today, tomorrow and the day after,
	 * highlights selectedDay and makes a clicked cell the selected day.
	 */
	private class DateAdapter extends RecyclerView.Adapter {

		private List<DateItem> items;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((DateViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		public void setItems(List<DateItem> items) {
			this.items = items;
		}

		public DateViewHolder createHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(activity).inflate(R.layout.use_car_time_dialog_item, parent, false);
			return new DateViewHolder(view);
		}

		public void bindHolder(DateViewHolder holder, int position) {
			// Reads the holder's current adapter position rather than the bind argument; pos is
			// captured by the click listener below.
			final int pos = holder.getAdapterPosition();
			DateItem item = items.get(pos);

			if (pos < 3) {
				holder.tipView.setVisibility(View.VISIBLE);
				switch (pos) {
					case 0:
						holder.tipView.setText("今天");
						break;
					case 1:
						holder.tipView.setText("明天");
						break;
					case 2:
						holder.tipView.setText("后天");
						break;
					default:
						break;
				}
			}
			else {
				holder.tipView.setVisibility(View.GONE);
			}

			holder.dateView.setText(item.displayDate);

			if (selectedDay == pos) {
				holder.container.setBackgroundResource(R.drawable.bg_yellow_rect);
				holder.dateView.setTextColor(activity.getResources().getColor(R.color.font_color_yellow));
				holder.tipView.setTextColor(activity.getResources().getColor(R.color.font_color_yellow));
			}
			else {
				holder.container.setBackgroundResource(R.drawable.bg_grey_rect);
				holder.dateView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
				holder.tipView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
			}

			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// notifyDataSetChanged rebinds every cell so the old highlight clears, then
					// the ranges are recomputed hour first for the new day.
					selectedDay = pos;
					notifyDataSetChanged();

					// 更新小时选择器的范围
					updateHourRange();

					// 更新分钟选择器的范围
					updateMinuteRange();
				}
			});
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		class DateViewHolder extends RecyclerView.ViewHolder {
			View container;
			TextView tipView;
			TextView dateView;

			public DateViewHolder(View itemView) {
				super(itemView);
				container = itemView.findViewById(R.id.llt);
				tipView = itemView.findViewById(R.id.tevDesp);
				dateView = itemView.findViewById(R.id.tevDate);
			}
		}
	}

	/**
	 * Gives every cell a right and bottom gap of the given pixel size, and no left or top gap.
	 */
	private class MarginItemDecoration extends RecyclerView.ItemDecoration {

		private int margin;

		public MarginItemDecoration(int margin) {
			this.margin = margin;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			outRect.set(0, 0, margin, margin);
		}
	}

	/**
	 * One listed day: displayDate is shown in the cell and date feeds getDateTime.
	 */
	private static class DateItem{
		String displayDate;
		String fullDate;
		String date;

		public String getDate() {
			return date;
		}
	}
}
