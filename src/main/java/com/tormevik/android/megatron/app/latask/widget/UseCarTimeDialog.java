/*
 * A dialog for picking a date among six consecutive days starting today, a half-hour time slot,
 * and whether that time is an arrival time or a use-car time. initViews rounds the current time up
 * to the next half hour and builds the six dates from it. The update methods keep today's choices
 * from going earlier than that rounded slot. Picking a date or an hour reruns updateNpHour,
 * updateNpMin and updateTevTime, so the picker limits and the heading text stay consistent.
 * Confirm builds a DialogInfo from the views, hands it to the listener and dismisses. Passing that
 * DialogInfo back to show(DialogInfo) restores the earlier choice.
 */
package com.tormevik.android.megatron.app.latask.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.BaseListAdapter;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UseCarTimeDialog extends Dialog {

	private View btnClose;
	private View btnConfirm;
	private NumberPicker npHour;
	private NumberPicker npMin;
	private RadioGroup rgUseCarTime;
	private GridView gridview;
	private TextView tevDate;
	private TextView tevTime;
	private TextView tevType;
	private RadioButton rbArriveTime;

	/**
	 * Holds the rounded start time. Once createMyDateList has run, it sits five days later, but
	 * only its hour and minute fields are read afterwards.
	 */
	private Calendar mCalendar;
	private DateAdapter adapter;

	/**
	 * npMin values index into this array, so value 0 means ":30" and value 1 means ":00". Limiting
	 * npMin to 0..0 therefore leaves only ":30".
	 */
	private String[] minsString = { "30", "00" };
	
	private boolean isTodayChecked = true;

	private OnDialogConfirmClickListener onDialogConfirmClickListener;

	public static interface OnDialogConfirmClickListener {
		void onDialogConfirmClick(DialogInfo info);
	}

	public UseCarTimeDialog(Context context) {
		super(context,R.style.UseCarTimeDialogStyle);
		setContentView(R.layout.use_car_time_dialog);
		DialogUtil.setDialogPath(this, 0.91, ViewGroup.LayoutParams.WRAP_CONTENT , true, Gravity.CENTER);
		findViews();
		initViews();
		bindListener();
	}

	private void bindListener() {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.checked(position);
				tevDate.setText(adapter.getItem(position).dateForTitle);
				// Only the first grid item (today) gets the lower bound from the rounded current
				// time.
				isTodayChecked = position == 0? true : false;
				updateNpHour();
				updateNpMin();
				updateTevTime();
			}
		});
		
		npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				tevTime.setText(npHour.getValue()+":"+minsString[npMin.getValue()]);
				// Changing the hour may narrow the minute range and clamp the minute, so the time
				// text is rewritten afterwards with the clamped value.
				updateNpMin();
				updateTevTime();
			}
		});
		
		npMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// A minute change cannot affect the hour limits, so only the text needs updating.
				tevTime.setText(npHour.getValue()+":"+minsString[newVal]);
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDialogConfirmClickListener != null) {
					// The listener is optional; the dialog dismisses whether or not one is set.
					onDialogConfirmClickListener.onDialogConfirmClick(getDialogInfoFromView());;
				}
				dismiss();
			}
		});

		rgUseCarTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rbArriveTime){
					tevType.setText("到达");
				} else {
					tevType.setText("用车");
				}
			}
		});
	}
	
	/**
	 * Mutates the passed calendar, advancing it one day for each item after the first;
	 * Calendar.add rolls the month and year over. dayCount records each item's offset from today,
	 * 0 through 5.
	 */
	private List<MyDate> createMyDateList(Calendar mCalendar){
		List<MyDate> list = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			MyDate myDate = new MyDate();
			myDate.dayCount = i;
			// 第一天之后，每一项的日期加1
			if (i != 0) {
				mCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			int year = mCalendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence the +1.
			int month = mCalendar.get(Calendar.MONTH) + 1;
			int day = mCalendar.get(Calendar.DAY_OF_MONTH);
			myDate.dateForView = month + "月" + day + "日";
			myDate.dateForTitle = year + "年" + month + "月" + day + "日";
			myDate.dateForUpload = DateUtil.formatDate(mCalendar.getTime(), "yyyy-MM-dd");
			list.add(myDate);
		}
		return list;
	}

	private void findViews() {
		btnClose = findViewById(R.id.btnClose);
		btnConfirm = findViewById(R.id.btnConfirm);
		npHour = (NumberPicker) findViewById(R.id.npHour);
		npMin = (NumberPicker) findViewById(R.id.npMin);
		rgUseCarTime = (RadioGroup) findViewById(R.id.rgUseCarTime);
		gridview = (GridView) findViewById(R.id.gridview);
		tevDate = (TextView) findViewById(R.id.tevDate);
		tevTime = (TextView) findViewById(R.id.tevTime);
		tevType = (TextView) findViewById(R.id.tevType);
		rbArriveTime = (RadioButton) findViewById(R.id.rbArriveTime);
	}
	
	private DialogInfo getDialogInfoFromView(){
		DialogInfo dialogInfo = new DialogInfo();
		// The hour is the picker's plain integer with no leading zero, so hour 9 with ":30"
		// appends "9:30:00" after the yyyy-MM-dd date.
		dialogInfo.dateForUpload = adapter.getCheckedItem().dateForUpload + " "
				+ tevTime.getText().toString() + ":00";
		dialogInfo.dateForView = tevDate.getText().toString()
				+ tevTime.getText().toString();
		dialogInfo.isArriveTime = rbArriveTime.isChecked();
		dialogInfo.npHourValue = npHour.getValue();
		dialogInfo.npMinValue = npMin.getValue();
		dialogInfo.checkedPosition  = adapter.checkedPosition;
		
		return dialogInfo;
	}

	private void initViews() {
		mCalendar = Calendar.getInstance();
		// Rounds up to the next half-hour slot. For example, 14:40 becomes 15:00 and 14:10 becomes
		// 14:30; seconds are left untouched.
		if(mCalendar.get(Calendar.MINUTE) >= 30){
			mCalendar.add(Calendar.HOUR, 1);
			mCalendar.set(Calendar.MINUTE, 0);
		} else {
			mCalendar.set(Calendar.MINUTE, 30);
		}
		
		adapter = new DateAdapter(getContext());
		adapter.setDataList(createMyDateList(mCalendar));
		// The default selection is today, which matches the initial isTodayChecked value of true.
		adapter.checked(0);
		
		gridview.setAdapter(adapter);

		tevDate.setText(adapter.getItem(0).dateForTitle);

		npHour.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value+"";
			}
		});
		// When updateNpHour later raises the minimum to the current hour, NumberPicker lifts this
		// value up to that minimum.
		npHour.setValue(0);

		npMin.setDisplayedValues(minsString);
		npMin.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return minsString[value];
			}
		});
		npMin.setValue(0);
		
		updateNpHour();
		updateNpMin();
		updateTevTime();
	}

	private void updateNpHour(){
		if(isTodayChecked){
			// Today's hours start at the rounded slot's hour, for example 14 when the slot is
			// 14:30.
			int curHour = mCalendar.get(Calendar.HOUR_OF_DAY);
			npHour.setMaxValue(23);
			npHour.setMinValue(curHour);
		} else {
			npHour.setMaxValue(23);
			npHour.setMinValue(0);
		}
	}
	
	private void updateNpMin(){
		if(isTodayChecked){
			int curHour = mCalendar.get(Calendar.HOUR_OF_DAY);
			// When the slot is on the half hour (say 14:30) and hour 14 is chosen, only index 0
			// (":30") remains. When the slot is on the hour (15:00), both ":30" and ":00" stay
			// valid at hour 15.
			if(npHour.getValue() == curHour && mCalendar.get(Calendar.MINUTE) != 0){
				// 最小小时被选择了
				npMin.setMinValue(0);
				npMin.setMaxValue(0);
			} else {
				npMin.setMinValue(0);
				npMin.setMaxValue(1);
			}
		} else {
			npMin.setMinValue(0);
			npMin.setMaxValue(1);
		}
	}
	
	private void updateTevTime(){
		tevTime.setText(npHour.getValue()+":"+minsString[npMin.getValue()]);
	}

	/**
	 * Rebuilds all three heading texts from the current selection, which show(DialogInfo) needs
	 * after restoring state through the pickers and the grid.
	 */
	private void updateTitle(){
		tevDate.setText(adapter.getCheckedItem().dateForTitle);
		tevTime.setText(npHour.getValue()+":"+minsString[npMin.getValue()]);
		if(rbArriveTime.isChecked()){
			tevType.setText("到达");
		} else {
			tevType.setText("用车");
		}
	}
	
	public void setOnDialogConfirmClickListener(OnDialogConfirmClickListener onDialogConfirmClickListener) {
		this.onDialogConfirmClickListener = onDialogConfirmClickListener;
	}
	
	public void show(DialogInfo info) {
		if(info!=null){
			if(info.isArriveTime){
				// 如果上次选择的是到达时间，则仍然默认选择到达时间
				rgUseCarTime.check(R.id.rbArriveTime);
			} else {
				rgUseCarTime.check(R.id.rbUseCarTime);
			}
			// Restore order matters. The date and isTodayChecked come first, then the hour range
			// before the hour, then the minute range, which depends on the restored hour, before
			// the minute.
			adapter.checked(info.checkedPosition);  // 获取上次选择的position，仍然默认选择它
			isTodayChecked = info.checkedPosition == 0;
			updateNpHour();
			npHour.setValue(info.npHourValue);  // 获取上次设置的hour，仍然默认设置它
			updateNpMin();
			npMin.setValue(info.npMinValue);  // 获取上次设置的min，仍然默认设置它
			updateTitle();
		}
		super.show();
	}

	/**
	 * Handed to the confirm listener and may be passed back to show to restore the picks.
	 * npMinValue is an index into minsString, and checkedPosition is a grid index from 0 to 5.
	 */
	public static class DialogInfo{
		public boolean isArriveTime;
		public int npHourValue;
		public int npMinValue;
		public int checkedPosition;
		public String dateForUpload;
		public String dateForView;
	}
	
	private static class MyDate{
		String dateForTitle;
		String dateForView;
		String dateForUpload;
		boolean isChecked;
		int dayCount;
	}
	
	private static class DateAdapter extends BaseListAdapter<MyDate, DateAdapter.ViewHolder>{

		private int checkedPosition;
		
		public DateAdapter(Context context) {
			super(context, R.layout.use_car_time_dialog_item);
		}
		
		/**
		 * Yellow background and text mark the selected date; grey marks the others.
		 */
		private void setChecked(ViewHolder holder,boolean isChecked){
			if(isChecked){
				holder.llt.setBackgroundResource(R.drawable.bg_yellow_rect);
				holder.tevDate.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
				holder.tevDesp.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
			} else {
				holder.llt.setBackgroundResource(R.drawable.bg_grey_rect);
				holder.tevDate.setTextColor(context.getResources().getColor(R.color.font_color_grey));
				holder.tevDesp.setTextColor(context.getResources().getColor(R.color.font_color_grey));
			}
		}
		
		/**
		 * Keeps exactly one date flagged by clearing every flag before setting the new one;
		 * position must be a valid index into the six items.
		 */
		public void checked(int position){
			this.checkedPosition = position;
			for(MyDate date : dataList){
				date.isChecked = false;
			}
			getItem(position).isChecked = true;
			notifyDataSetChanged();
		}
		
		public MyDate getCheckedItem(){
			return getItem(checkedPosition);
		}

		@Override
		public ViewHolder newViewHolder(View convertView) {
			ViewHolder holder = new ViewHolder();
			holder.tevDate = (TextView) convertView.findViewById(R.id.tevDate);
			holder.tevDesp = (TextView) convertView.findViewById(R.id.tevDesp);
			holder.llt = convertView.findViewById(R.id.llt);
			return holder;
		}
		

		@Override
		public void fillViewContent(MyDate date, ViewHolder holder, int position) {
			// Only offsets 0 to 2 get a relative-day label (today, tomorrow, the day after); later
			// days hide it.
			if(date.dayCount < 3){
				holder.tevDesp.setVisibility(View.VISIBLE);
				switch (date.dayCount) {
				case 0:
					holder.tevDesp.setText("今天");
					break;
				case 1:
					holder.tevDesp.setText("明天");
					break;
				case 2:
					holder.tevDesp.setText("后天");
					break;
				default:
					break;
				}
			} else {
				holder.tevDesp.setVisibility(View.GONE);
			}
			
			holder.tevDate.setText(date.dateForView);
			
			setChecked(holder, date.isChecked);
		}

		static class ViewHolder{
			TextView tevDate;
			TextView tevDesp;
			View llt;
		}
	}
	
}
