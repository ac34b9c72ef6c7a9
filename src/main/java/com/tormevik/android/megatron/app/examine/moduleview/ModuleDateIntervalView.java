/*
 * Shows a start and end date (or date-time) pair for one examine form module, configured by a
 * ModuleDateIntervalVO, with an optional duration field. initData stores the VO and lays out the
 * row through refreshViews. It wires click listeners only in edit mode, so every picker and clear
 * action assumes intervalVO is already set. A picked date is formatted with the VO's date type. It
 * is refused if the start would come after the end; otherwise it is stored in startDate or
 * endDate, shown, and the duration is recomputed. Validation and submission later read those two
 * strings and the duration text.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 模块-时间区间
 */
public class ModuleDateIntervalView extends BaseModuleView {

    private View startRequiredView; // 时间1必填标记
    private TextView startTitleView; // 时间1标题
    private TextView startContentView; // 时间1正文（时间）
    private ImageView startClearView; // 时间1清除按钮
    private LinearLayout startLayout; // 时间1布局，含标题和正文

    private View endRequiredView; // 时间2必填标记
    private TextView endTitleView; // 时间2标题
    private TextView endContentView; // 时间2正文（时间）
    private ImageView endClearView; // 时间2清除按钮
    private LinearLayout endLayout; // 时间2布局，含标题和正文

    private LinearLayout durationLayout; // 时长的布局
    private View durationRequiredView; // 时长的必填标志
    private TextView durationTitleView; // 时长
    private EditText durationEdit; // 时长

    /**
     * Set by initData and null until then; checkParamsAndReturnErrorMsg guards against the null
     * case.
     */
    private ModuleDateIntervalVO intervalVO;
    /**
     * Start value already formatted in the VO's date type, where null or empty means unset;
     * validation and submission read this string, not the TextView text.
     */
    private String startDate;
    /**
     * End value in the same format as startDate, with the same null-or-empty meaning.
     */
    private String endDate;

    public ModuleDateIntervalView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_date_interval);

        startRequiredView = findViewById(R.id.startRequiredView);
        startTitleView = findViewById(R.id.tvStartTitle);
        startContentView = findViewById(R.id.tvStartContent);
        startClearView = findViewById(R.id.imvStartClear);
        startLayout = findViewById(R.id.lltStartDate);

        endRequiredView = findViewById(R.id.endRequiredView);
        endTitleView = findViewById(R.id.tvEndTitle);
        endContentView = findViewById(R.id.tvEndContent);
        endClearView = findViewById(R.id.imvEndClear);
        endLayout = findViewById(R.id.lltEndDate);

        durationLayout = findViewById(R.id.lltDuration);
        durationRequiredView = findViewById(R.id.durationRequiredView);
        durationTitleView = findViewById(R.id.tvDurationTitle);
        durationEdit = findViewById(R.id.edtDuration);
    }

    /**
     * Each listener lazily builds its own ClickMethodProxy on the first click and drops the click
     * whenever onClickProxy returns true.
     */
    private void initClickListeners() {
        // 时间1布局的点击事件
        startLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleDateIntervalView$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showStartDatePicker();
            }
        });

        // 时间2布局的点击事件
        endLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleDateIntervalView$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showEndDatePicker();
            }
        });

        // 清除按钮
        startClearView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleDateIntervalView$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                startDate = null;
                updateDateContent(startContentView, startClearView, null);
                // With one end of the interval gone there is no span, so the computed duration is
                // blanked as well.
                durationEdit.setText(null);
            }
        });

        // 清除按钮
        endClearView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleDateIntervalView$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                endDate = null;
                updateDateContent(endContentView, endClearView, null);
                durationEdit.setText(null);
            }
        });

        // With auto-count on, manual edits of the duration also raise the params-changed callback,
        // but picking a date overwrites whatever was typed.
        if(intervalVO.getAutoCount() == 1){
            setEditViewParamsChanged(durationEdit);
        }
    }

    /**
     * Opens a picker seeded from the current endDate. Year-month-day types get the day-only dialog
     * and others the full dialog, both bounded by ExamineUtil's date scope. The chosen time goes
     * to onEndDateSet.
     */
    private void showEndDatePicker(){
        OnDateSetListener listener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                onEndDateSet(millSeconds);
            }
        };

        if (ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())) {
            TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDayDialog(activity, TimePickerDialogUtil.timeStrToMilliseconds(endDate, intervalVO.getDateType()), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener);
            dialog.show(activity.getSupportFragmentManager(), null);
        } else {
            TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDialog(activity, TimePickerDialogUtil.timeStrToMilliseconds(endDate, intervalVO.getDateType()), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * Mirror of showEndDatePicker for the start date, routing the chosen time to onStartDateSet.
     */
    private void showStartDatePicker(){
        OnDateSetListener listener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                onStartDateSet(millSeconds);
            }
        };

        if (ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())) {
            TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDayDialog(activity, TimePickerDialogUtil.timeStrToMilliseconds(startDate, intervalVO.getDateType()), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener);
            dialog.show(activity.getSupportFragmentManager(), null);
        } else {
            TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDialog(activity, TimePickerDialogUtil.timeStrToMilliseconds(startDate, intervalVO.getDateType()), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * 刷新时间显示，并更新清除按钮的显示
     */
    private void updateDateContent(TextView contentView, ImageView clearView, String date) {
        contentView.setText(date);

        if (StringUtils.isNotEmpty(date)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space reserved, so the row does not
            // shift when the value is cleared.
            clearView.setVisibility(View.INVISIBLE);
        }

        // Raises the params-changed callback after every set or clear of either date.
        sendParamsChangedCallback();
    }

    /**
     * Refuses an end strictly earlier than startDate using String.compareTo on the formatted text,
     * so the check depends on the date-type format ordering the same way as time; an equal value
     * passes. On refusal the previous end stays and a message names both titles.
     */
    private void onEndDateSet(long millisecond) {
        String date = DateUtil.convertDateFormat(new Date(millisecond), intervalVO.getDateType());
        if (StringUtils.isNotEmpty(startDate)
                && date.compareTo(startDate) < 0) {
            showMessage(String.format("%s不能小于%s", intervalVO.getTitle2(), intervalVO.getTitle()));
            return;
        }
        this.endDate = date;
        updateDateContent(endContentView, endClearView, date);

        // Runs only after a value is accepted; with auto-count off this just clears the field.
        drawDurationContent();
    }

    /**
     * Same as onEndDateSet with the roles swapped: a start later than endDate is refused and the
     * old start is kept.
     */
    private void onStartDateSet(long millisecond) {
        String date = DateUtil.convertDateFormat(new Date(millisecond), intervalVO.getDateType());
        if (StringUtils.isNotEmpty(endDate)
                && date.compareTo(endDate) > 0) {
            showMessage(String.format("%s不能大于%s", intervalVO.getTitle(), intervalVO.getTitle2()));
            return;
        }
        this.startDate = date;
        updateDateContent(startContentView, startClearView, date);

        drawDurationContent();
    }

    /**
     * Applies the VO to the fixed parts of the row. One required flag drives all three markers,
     * and the duration title gets the 天 suffix for year-month-day types and 小时 otherwise.
     */
    private void refreshViews() {
        int visibility;
        if (intervalVO.getRequired() == 1) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        startRequiredView.setVisibility(visibility);
        endRequiredView.setVisibility(visibility);
        durationRequiredView.setVisibility(visibility);

        startTitleView.setText(intervalVO.getTitle());
        endTitleView.setText(intervalVO.getTitle2());

        startContentView.setHint(intervalVO.getTips());
        endContentView.setHint(intervalVO.getTips());

        String days = intervalVO.getDays();
        if(ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())){
            days = days + "（天）";
        }else{
            days = days + "（小时）";
        }
        durationTitleView.setText(days);

        // The duration row is shown only when auto-count is 1.
        if (intervalVO.getAutoCount() == 1) {
            durationLayout.setVisibility(View.VISIBLE);
        } else {
            durationLayout.setVisibility(View.GONE);
        }

        durationEdit.setHint("请输入" + intervalVO.getDays());
        // Installs DecimalFilter and a MaxValueFilter with the given cap, replacing any filters
        // set on the field before.
        durationEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.9999999999E08)});
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> params) {
        // Adds up to three entries sharing the VO's type: start under title, end under title2, and
        // duration under days plus the unit suffix refreshViews shows. Each is skipped when empty;
        // for example, both dates set with auto-count off gives two entries.
        if (StringUtils.isNotEmpty(startDate)) {
            ExamineValueDTO intervalValueDTO = new ExamineValueDTO();
            intervalValueDTO.setType(intervalVO.getType());
            intervalValueDTO.setTitle(intervalVO.getTitle());
            intervalValueDTO.setValue(startDate);
            params.add(intervalValueDTO);
        }

        if (StringUtils.isNotEmpty(endDate)) {
            ExamineValueDTO intervalValueDTO = new ExamineValueDTO();
            intervalValueDTO.setType(intervalVO.getType());
            intervalValueDTO.setTitle(intervalVO.getTitle2());
            intervalValueDTO.setValue(endDate);
            params.add(intervalValueDTO);
        }

        String duration = durationEdit.getText().toString();
        if(StringUtils.isNotEmpty(duration)){
            ExamineValueDTO valueDTO = new ExamineValueDTO();
            valueDTO.setType(intervalVO.getType());
            if(ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())){
                valueDTO.setTitle(String.format("%s（天）", intervalVO.getDays()));
            }else{
                valueDTO.setTitle(String.format("%s（小时）", intervalVO.getDays()));
            }
            valueDTO.setValue(duration);
            params.add(valueDTO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Checks start, then end, then the duration only when auto-count is 1, and returns the
        // first missing item's message. A module that is not required, or one with every item
        // present, falls through to the base check.
        if(intervalVO != null && intervalVO.getRequired() == 1){
            if(StringUtils.isEmpty(startDate)){
               return String.format("请选择%s", intervalVO.getTitle());
            }else if(StringUtils.isEmpty(endDate)){
                return String.format("请选择%s", intervalVO.getTitle2());
            }else if(intervalVO.getAutoCount() == 1){
                if(StringUtils.isEmpty(durationEdit.getText().toString())){
                    return String.format("%s不能为空", intervalVO.getDays());
                }
            }
        }
        return super.checkParamsAndReturnErrorMsg();
    }

    /**
     * 绘制时间跨度的内容
     */
    public void drawDurationContent(){
        // Stays null unless auto-count is 1 and both dates are set, in which case the field is
        // cleared.
        String timeSpan = null;

        if(intervalVO.getAutoCount() == 1){
            if(StringUtils.isNotEmpty(startDate) && StringUtils.isNotEmpty(endDate)){
                Date dateStart = DateUtil.strToDate(startDate, intervalVO.getDateType());
                Date dateEnd = DateUtil.strToDate(endDate, intervalVO.getDateType());

                // The arithmetic below treats the result as days, hours and minutes, in that
                // order.
                long[] dateDiff = DateUtil.timeBetween(dateStart, dateEnd);
                if(ExamineUtil.judgeDateIsYearMonthDay(intervalVO.getDateType())){ // 判断是否为年月日
                    // 直接取天数+1
                    timeSpan = (dateDiff[0] + 1) + "";
                }else{
                    // Hours are days*24 + hours, plus minutes/60 rounded half-up to two places.
                    // For example, {1, 3, 30} gives 27 + 0.50, written as "27.5" through
                    // doubleValue.
                    BigDecimal time1 = new BigDecimal(dateDiff[0] * 24 + dateDiff[1]);
                    BigDecimal time2 = new BigDecimal(dateDiff[2]);
                    timeSpan = time1.add(time2.divide(new BigDecimal(60), 2, BigDecimal.ROUND_HALF_UP)).doubleValue() + "";
                }
            }
        }

        // A null timeSpan clears the field.
        durationEdit.setText(timeSpan);
    }

    @Override
    public void initData(BaseModuleVO baseModuleVO, OnParamsChangedListener listener) {
        super.initData(baseModuleVO, listener);

        // Only a ModuleDateIntervalVO activates the row. refreshViews runs first because the
        // listeners read intervalVO. In view-only mode no listeners are attached and the duration
        // field is disabled.
        if(baseModuleVO instanceof ModuleDateIntervalVO){
            this.intervalVO = (ModuleDateIntervalVO) baseModuleVO;
            refreshViews();

            if(isNeedEdit){
                durationEdit.setEnabled(true);
                initClickListeners();
            }else{
                durationEdit.setEnabled(false);
            }
        }
    }
}
