/*
 * An approval field for a start and end date, plus an optional duration box. initData applies the
 * config, sets filters and decides whether pickers and clear icons are active. Each pick passes an
 * ordering check, is stored in startDate or endDate, and then triggers drawDurationContent. When
 * auto-count is on, that method fills durationEdit with inclusive days or decimal hours.
 * Validation and submit read startDate and endDate, plus the duration text.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 审批模块的日期区间输入View
 * 
 */
public class ModuleDateIntervalView extends BaseModuleView {
	
	/**
	 * Null until initData receives a ModuleDateIntervalVO. Pickers, click handlers, submit and
	 * drawDurationContent all dereference it.
	 */
	private ModuleDateIntervalVO intervalVO;

	/**
	 * Held as strings in the date-type format. Ordering is decided by String.compareTo on them, so
	 * it follows time order only when that format puts larger units first with fixed widths.
	 */
	private String startDate;         // 选择的开始日期
	private String endDate;           // 选择的结束日期

	private View startRequiredMark;// 开始日期区域的必填标志
	private TextView startTitleView;// 开始日期区域的标题
	private TextView startContentView;// 开始日期文本
	private ImageView startClearView;// 清空开始日期图标
	private LinearLayout startLayout;// 打开开始选择器的View

	private View endRequiredMark;// 结束日期区域的必填标志
	private TextView endTitleView;// 结束日期区域的标题
	private TextView endContentView;// 结束日期文本
	private ImageView endClearView;// 清空结束日期图标
	private LinearLayout endLayout;// 打开结束选择器的View

	private LinearLayout durationLayout;// 根据日期区间的时间差进行计算的区域标签
	private View durationRequiredMark;// 时间差区域的必填标志
	private TextView durationTitleView;// 时间差区域的标题
	private EditText durationEdit;// 时间差结果显示框

	public ModuleDateIntervalView(CommonFragmentActivity activity, boolean isNeedEdit){
		super(activity,isNeedEdit,R.layout.adapter_examine_module_date_interval);

		startRequiredMark = findViewById(R.id.startRequiredView);
		startTitleView = findViewById(R.id.tvStartTitle);
		startContentView = findViewById(R.id.tvStartContent);
		startClearView = findViewById(R.id.imvStartClear);
		startLayout = findViewById(R.id.lltStartDate);

		endRequiredMark = findViewById(R.id.endRequiredView);
		endTitleView = findViewById(R.id.tvEndTitle);
		endContentView = findViewById(R.id.tvEndContent);
		endClearView = findViewById(R.id.imvEndClear);
		endLayout = findViewById(R.id.lltEndDate);

		durationLayout = findViewById(R.id.lltDuration);
		durationRequiredMark = findViewById(R.id.durationRequiredView);
		durationTitleView = findViewById(R.id.tvDurationTitle);
		durationEdit = findViewById(R.id.edtDuration);
	}
	
	private void setClickListeners(){
		startLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStartDatePicker();
			}
		});

		endLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEndDatePicker();
			}
		});

		startClearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing either date resets the stored value and its text, then blanks the
				// duration because it no longer has two ends.
				startDate = null;
				updateDateField(startContentView, startClearView, null);
				durationEdit.setText(null);
			}
		});

		endClearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endDate = null;
				updateDateField(endContentView, endClearView, null);
				durationEdit.setText(null);
			}
		});

		// A watcher is attached only when auto-count is on. Both automatic fills from
		// drawDurationContent and manual typing then notify the listener.
		if (intervalVO.getAutoCount() == 1) {
			setEditViewParamsChanged(durationEdit);
		}
	}

	// 展示结束时间日期选择器
	private void showEndDatePicker() {
		OnDateSetListener listener = new OnDateSetListener() {
			@Override
			public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
				applyEndDate(millseconds);
			}
		};
		// Day-only date types get a day picker and others get a date-time picker. The picker is
		// seeded from the current end value and bounded by ExamineUtil's date scope.
		if (ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())) {
			TimePickerDialogUtil.getDefaultDayDialog(activity, TimePickerDialogUtil
					.timeStrToMilliseconds(endDate, intervalVO.getDateType()), ExamineUtil
					.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener).show(
					activity.getSupportFragmentManager(), null);
		} else {
			TimePickerDialogUtil.getDefaultDialog(activity, TimePickerDialogUtil
					.timeStrToMilliseconds(endDate, intervalVO.getDateType()), ExamineUtil
					.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener).show(
					activity.getSupportFragmentManager(), null);
		}
	}

	// 展示开始时间日期选择器
	private void showStartDatePicker() {
		OnDateSetListener listener = new OnDateSetListener() {
			@Override
			public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
				applyStartDate(millseconds);
			}
		};
		// Same selection as the end picker, but seeded from startDate.
		if (ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())) {
			TimePickerDialogUtil.getDefaultDayDialog(activity, TimePickerDialogUtil
					.timeStrToMilliseconds(startDate, intervalVO.getDateType()), ExamineUtil
					.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener).show(
					activity.getSupportFragmentManager(), null);
		} else {
			TimePickerDialogUtil.getDefaultDialog(activity, TimePickerDialogUtil
					.timeStrToMilliseconds(startDate, intervalVO.getDateType()), ExamineUtil
					.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener).show(
					activity.getSupportFragmentManager(), null);
		}
	}

	private void updateDateField(TextView dateView, ImageView clearView, String date) {
		dateView.setText(date);
		if (StringUtils.isNotEmpty(date)) {
			clearView.setVisibility(View.VISIBLE);
		} else {
			clearView.setVisibility(View.INVISIBLE);
		}
		sendParamsChangedCallback();
	}

	private void applyEndDate(long time) {
		String selectEndDate = DateUtil.convertDateFormat(new Date(time), intervalVO
				.getDateType());
		// An end earlier than the start is rejected with a toast and the previous end is kept. An
		// equal value (compareTo 0) is accepted.
		if (StringUtils.isNotEmpty(startDate) && selectEndDate.compareTo(startDate) < 0) {
			showMessage(String.format("%s不能小于%s", intervalVO.getTitle2(), intervalVO.getTitle()));
		} else {
			endDate = selectEndDate;
			updateDateField(endContentView, endClearView, selectEndDate);
			drawDurationContent();
		}
	}

	private void applyStartDate(long time) {
		String selectStartDate = DateUtil.convertDateFormat(new Date(time), intervalVO
				.getDateType());
		// Mirror of the end check: a start later than the end is rejected and the old start is
		// kept.
		if (StringUtils.isNotEmpty(endDate) && selectStartDate.compareTo(endDate) > 0) {
			showMessage(String.format("%s不能大于%s", intervalVO.getTitle(), intervalVO.getTitle2()));
		} else {
			startDate = selectStartDate;
			updateDateField(startContentView, startClearView, selectStartDate);
			drawDurationContent();
		}
	}

	private void initViewContent() {
		// One required flag drives the marks on all three rows.
		int requiredMarkVisibility = intervalVO.getRequired() == 1 ? View.VISIBLE : View.GONE;
		startRequiredMark.setVisibility(requiredMarkVisibility);
		endRequiredMark.setVisibility(requiredMarkVisibility);
		durationRequiredMark.setVisibility(requiredMarkVisibility);

		startTitleView.setText(intervalVO.getTitle());
		endTitleView.setText(intervalVO.getTitle2());

		startContentView.setHint(intervalVO.getTips());
		endContentView.setHint(intervalVO.getTips());

		String durationStr = intervalVO.getDays();

		// The unit suffix follows the date type: day types show 天 and others show 小时. It matches
		// the title used for the duration entry at submit.
		if (ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())) {
			durationStr = durationStr + "（天）";
		} else {
			durationStr = durationStr + "（小时）";
		}

		durationTitleView.setText(durationStr);

		if (intervalVO.getAutoCount() == 1) {
			durationLayout.setVisibility(View.VISIBLE);
		} else {
			durationLayout.setVisibility(View.GONE);
		}

		durationEdit.setHint("请输入" + intervalVO.getDays());

		// Allows only decimal input, capped by MaxValueFilter at 9.9999999999E08, just under 10^9.
		// setFilters replaces any filters declared in the layout.
		InputFilter[] filters = new InputFilter[2];
		filters[0] = new DecimalFilter();
		double maxValue = 9.9999999999E08;
		filters[1] = new MaxValueFilter(maxValue);
		durationEdit.setFilters(filters);
	}

	/**
	 * Adds up to three entries, all with the same type. The start uses title, the end uses title2,
	 * and the duration uses days plus its unit suffix. Empty values are skipped.
	 */
	@Override
	public void addSubmitParams(List<ExamineValueDTO> submitParams) {
		if (StringUtils.isNotEmpty(startDate)) {
			ExamineValueDTO paramValue = new ExamineValueDTO();
			paramValue.setType(intervalVO.getType());
			paramValue.setTitle(intervalVO.getTitle());
			paramValue.setValue(startDate);
			submitParams.add(paramValue);
		}

		if (StringUtils.isNotEmpty(endDate)) {
			ExamineValueDTO paramValue = new ExamineValueDTO();
			paramValue.setType(intervalVO.getType());
			paramValue.setTitle(intervalVO.getTitle2());
			paramValue.setValue(endDate);
			submitParams.add(paramValue);
		}

		String inputValue = durationEdit.getText().toString();
		if (StringUtils.isNotEmpty(inputValue)) {
			ExamineValueDTO paramItem = new ExamineValueDTO();
			paramItem.setType(intervalVO.getType());
			if (ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())) {
				paramItem.setTitle(String.format("%s（天）", intervalVO.getDays()));
			} else {
				paramItem.setTitle(String.format("%s（小时）", intervalVO.getDays()));
			}
			paramItem.setValue(inputValue);
			submitParams.add(paramItem);
		}
	}

	@Override
	public String checkParamsAndReturnErrorMsg() {
		// Checks run in order: start, then end, then the duration (only when auto-count is on).
		// The first failure's message is returned. Fields that are not required skip all checks.
		if (intervalVO != null && intervalVO.getRequired() == 1) {
			
			if(StringUtils.isEmpty(startDate)){
				return String.format("请选择%s", intervalVO.getTitle());
			}
			
			if(StringUtils.isEmpty(endDate)){
				return String.format("请选择%s", intervalVO.getTitle2());
			}
			
			if(intervalVO.getAutoCount() == 1){
				String inputValue = durationEdit.getText().toString();
				if(StringUtils.isEmpty(inputValue)){
					return String.format("%s不能为空", intervalVO.getDays());
				}
			}
		}
		return super.checkParamsAndReturnErrorMsg();
	}

	/**
	 * 绘制时间差的值
	 */
	public void drawDurationContent() {
		// A null value clears the box when auto-count is off or either date is missing.
		String durationContent = null;
		if (intervalVO.getAutoCount() == 1) {
			if (StringUtils.isNotEmpty(startDate) && StringUtils.isNotEmpty(endDate)) {
				long[] value = DateUtil.timeBetween(
						DateUtil.strToDate(startDate, intervalVO.getDateType()),
						DateUtil.strToDate(endDate, intervalVO.getDateType()));
				if (ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())) {
					// Adding 1 counts both ends, so a start and end on the same day gives "1".
					durationContent = (value[0] + 1) + "";
				} else {
					BigDecimal day = new BigDecimal(value[0]); // 天
					BigDecimal hour = new BigDecimal(value[1]); // 时
					BigDecimal minute = new BigDecimal(value[2]); // 分
					
					// Total hours = days × 24 + hours + minutes / 60, with the minutes rounded to
					// 2 places. Example: 1 day, 3 hours and 20 minutes gives 24 + 3 + 0.33 =
					// 27.33.
					BigDecimal dec = hour.add(day.multiply(new BigDecimal(24))).add(minute.divide(new BigDecimal(60), 2,
							BigDecimal.ROUND_HALF_UP));
					
					// Going through double means whole values render with a trailing ".0", for
					// example "27.0".
					durationContent = dec.doubleValue() + "";
				}
			}
		}
		durationEdit.setText(durationContent);
	}

	@Override
	public void initData(BaseModuleVO value, BaseModuleView.OnParamsChangedListener listener) {
		super.initData(value,listener);

		if(value instanceof ModuleDateIntervalVO){
			intervalVO = (ModuleDateIntervalVO) value;

			initViewContent();

			// In read-only mode the duration box is disabled and no listeners are attached, so the
			// pickers never open.
			if(isNeedEdit){
				durationEdit.setEnabled(true);
				setClickListeners();
			}else{
				durationEdit.setEnabled(false);
			}
		}
	}

}
