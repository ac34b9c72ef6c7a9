/*
 * Lets the user pick a yyyy-MM-dd start and end date and return them to the caller as "startTime"
 * and "endTime" extras with RESULT_OK. The range lives only as the text of tvStartTime and
 * tvEndTime, prefilled from the incoming extras. Preset buttons, the two date pickers and the
 * clear icons all write through setDateText, then call updateCommitButton. validateTimeRange reads
 * those texts back. It runs silently to restyle the commit button and with a toast on commit, and
 * only a passing range is returned.
 */
package com.tormevik.android.megatron.app.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 车辆审查时间筛选界面
 */
public class ExamineCarHistoryFilterActivity extends CommonFragmentActivity {

	/**
	 * The same pattern formats the shown text and parses it back in validation and in the pickers,
	 * so the text in the views always round-trips. The strings returned to the caller use it too.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private TextView tvTitle;
	private Button btnBar;

	private QMUIAlphaTextView tvLastWeek;
	private QMUIAlphaTextView tvLastMonth;
	private QMUIAlphaTextView tvLastThreeWeek;
	private QMUIAlphaTextView tvLastSixWeek;

	private TextView tvStartTime;
	private ImageView imvStartClear;

	private TextView tvEndTime;
	private ImageView imvEndClear;

	private Button btnCommit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examine_car_history_filter);

		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		tvTitle = findViewById(R.id.tvTitle);
		btnBar = findViewById(R.id.btnBarBack);

		tvLastWeek = findViewById(R.id.tvLastWeek);
		tvLastMonth = findViewById(R.id.tvLastMonth);
		tvLastThreeWeek = findViewById(R.id.tvLastThreeWeek);
		tvLastSixWeek = findViewById(R.id.tvLastSixWeek);

		tvStartTime = findViewById(R.id.tvStartTime);
		imvStartClear = findViewById(R.id.imvStartClear);
		tvEndTime = findViewById(R.id.tvEndTime);
		imvEndClear = findViewById(R.id.imvEndClear);
		btnCommit = findViewById(R.id.btnCommit);
	}

	private void initViews() {
		String initStartTime = getIntent().getStringExtra("startTime");
		String initEndTime = getIntent().getStringExtra("endTime");

		tvTitle.setText("筛选");
		// A missing extra leaves the field empty with its clear icon hidden, and the commit button
		// starts in its disabled style.
		setDateText(tvStartTime, imvStartClear,initStartTime);
		setDateText(tvEndTime, imvEndClear,initEndTime);
		updateCommitButton();
	}

	private void bindListener(){
		btnBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// One listener serves all four presets and tells them apart by view id. The end date is
		// always today. The start date is today moved back 7 days for tvLastWeek, 1 month for
		// tvLastMonth, 3 months for tvLastThreeWeek and 6 months for tvLastSixWeek. Calendar
		// clamps month steps, so one month back from the 31st lands on the last day of a shorter
		// month.
		View.OnClickListener lastTimeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//最后的查询时间默认为当天
				String endTime = DateUtil.convertDateFormat(new Date(), DATE_PATTERN);
				setDateText(tvEndTime, imvEndClear,endTime);

				//开始时间按所选范围从当天往前推
				Calendar calendar = Calendar.getInstance();
				if(v.getId() == tvLastWeek.getId()){
					calendar.add(Calendar.DAY_OF_YEAR,-7);
				}else if(v.getId() == tvLastMonth.getId()){
					calendar.add(Calendar.MONTH,-1);
				}else if(v.getId() == tvLastThreeWeek.getId()){
					calendar.add(Calendar.MONTH,-3);
				}else if(v.getId() == tvLastSixWeek.getId()){
					calendar.add(Calendar.MONTH,-6);
				}
				String startTime = DateUtil.convertDateFormat(calendar.getTime(),DATE_PATTERN);
				setDateText(tvStartTime, imvStartClear, startTime);
				updateCommitButton();
			}
		};

		tvLastWeek.setOnClickListener(lastTimeClickListener);
		tvLastMonth.setOnClickListener(lastTimeClickListener);
		tvLastThreeWeek.setOnClickListener(lastTimeClickListener);
		tvLastSixWeek.setOnClickListener(lastTimeClickListener);

		tvStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStartTimePicker();
			}
		});

		imvStartClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDateText(tvStartTime, imvStartClear, null);
				updateCommitButton();
			}
		});

		tvEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEndTimePicker();
			}
		});

		imvEndClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDateText(tvEndTime, imvEndClear,null);
				updateCommitButton();
			}
		});

		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An invalid range shows its message and keeps the screen open. A valid one
				// re-reads both texts and returns them.
				if(validateTimeRange(true)){
					String startTime = tvStartTime.getText().toString();
					String endTime = tvEndTime.getText().toString();
					Intent intent = new Intent();
					intent.putExtra("startTime",startTime);
					intent.putExtra("endTime",endTime);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * The checks run in order: start empty, then end empty, then start after end. Each check runs
	 * only while errorMessage is still empty, so the first failure's message wins.
	 */
	private boolean validateTimeRange(boolean needToast){
		String startTime = tvStartTime.getText().toString();
		String endTime = tvEndTime.getText().toString();
		String errorMessage = "";
		if(StringUtils.isEmpty(startTime)){
			errorMessage = "请选择开始时间";
		}

		if(StringUtils.isEmpty(errorMessage)
				&& StringUtils.isEmpty(endTime)){
			errorMessage = "请选择结束时间";
		}

		if(StringUtils.isEmpty(errorMessage)){
			Calendar startTimeCal = Calendar.getInstance();
			Calendar endTimeCal = Calendar.getInstance();
			startTimeCal.setTime(DateUtil.strToDate(startTime, DATE_PATTERN));
			endTimeCal.setTime(DateUtil.strToDate(endTime, DATE_PATTERN));
			// after() is strict, so equal start and end dates pass as a one-day range.
			if(startTimeCal.after(endTimeCal)){
				errorMessage = "结束时间需大于开始时间";
			}
		}

		if(StringUtils.isNotEmpty(errorMessage)){
			if(needToast){
				showMessage(errorMessage);
			}
			return false;
		}
		return true;
	}

	/**
	 * The button is only restyled, never disabled. Tapping it while invalid still runs validation
	 * and shows the toast.
	 */
	private void updateCommitButton(){
		boolean isTimeCorrect = validateTimeRange(false);
		if(isTimeCorrect){
			btnCommit.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			btnCommit.setTextColor(getResources().getColor(R.color.white));
		}else{
			btnCommit.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			btnCommit.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the icon's space, so the date text does not shift when the
	 * icon toggles.
	 */
	private void setDateText(TextView textView,ImageView imvClear,String dateText) {
		textView.setText(dateText);
		if(StringUtils.isNotEmpty(dateText)){
			imvClear.setVisibility(View.VISIBLE);
		}else{
			imvClear.setVisibility(View.INVISIBLE);
		}
	}


	private void showEndTimePicker() {
		OnDateSetListener callBack = new OnDateSetListener() {
			@Override
			public void onDateSet(TimePickerDialog timePickerView, long millisecond) {
				Date date = new Date(millisecond);
				String endTime = DateUtil.convertDateFormat(date, DATE_PATTERN);
				setDateText(tvEndTime, imvEndClear,endTime);
				updateCommitButton();
			}
		};

		// The picker opens on the date currently shown. If the text is empty or strToDate returns
		// null, it opens on today. Selectable dates are bounded by ExamineUtil's scope start and
		// end.
		String endTimeStr = tvEndTime.getText().toString();
		Date endTime = DateUtil.strToDate(endTimeStr, DATE_PATTERN);
		if (endTime == null) {
			endTime = new Date();
		}

		TimePickerDialog dialog = TimePickerDialogUtil
				.getDefaultDayDialog(activity,
						endTime.getTime(),
						ExamineUtil.getDateScopeStartTime(),
						ExamineUtil.getDateScopeEndTime(),
						callBack);

		dialog.show(activity.getSupportFragmentManager(), null);
	}

	private void showStartTimePicker() {
		OnDateSetListener callBack = new OnDateSetListener() {
			@Override
			public void onDateSet(TimePickerDialog timePickerView, long millisecond) {
				Date date = new Date(millisecond);
				// The local is named endTime, but the formatted date is written into the start
				// field.
				String endTime = DateUtil.convertDateFormat(date, DATE_PATTERN);
				setDateText(tvStartTime,imvStartClear,endTime);
				updateCommitButton();
			}
		};

		// This follows the same fallback as the end picker: the shown start date, or today when
		// parsing yields null.
		String startTimeStr = tvStartTime.getText().toString();
		Date startTime = DateUtil.strToDate(startTimeStr, DATE_PATTERN);
		if (startTime == null) {
			startTime = new Date();
		}

		TimePickerDialog dialog = TimePickerDialogUtil
				.getDefaultDayDialog(activity,
						startTime.getTime(),
						ExamineUtil.getDateScopeStartTime(),
						ExamineUtil.getDateScopeEndTime(),
						callBack);

		dialog.show(activity.getSupportFragmentManager(), null);
	}
}
