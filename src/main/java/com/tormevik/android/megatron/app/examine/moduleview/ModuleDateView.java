/*
 * Shows a single date or date-time field for one form module configured by a ModuleDateVO. The
 * chosen value lives only as the text of contentView. The picker seeds itself from that text, the
 * clear button blanks it, and validation and submission read it back. initData sets the title,
 * hint and required marker, and attaches the click listeners only in edit mode.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;
import java.util.List;

/**
 * 模块-日期
 */
public class ModuleDateView extends BaseModuleView {

    private View requiredView; // 必填标记
    private TextView titleView; // 标题
    private TextView contentView; // 正文
    private ImageView clearView; // 清除按钮
    private LinearLayout dateLayout; // 布局

    /**
     * Set by initData; checkParamsAndReturnErrorMsg tolerates it being null.
     */
    private ModuleDateVO dateVO;

    public ModuleDateView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_date);
        requiredView = findViewById(R.id.requiredView);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        clearView = findViewById(R.id.imvClear);
        dateLayout = findViewById(R.id.lltDate);
    }

    /**
     * Each listener builds its own ClickMethodProxy on the first click and ignores the click
     * whenever onClickProxy returns true.
     */
    private void initClickListeners() {
        // 布局的点击事件
        dateLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleDateView$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showDatePicker();
            }
        });

        // 清除按钮
        clearView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleDateView$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passing null blanks the text and hides the clear button.
                updateDateContent(null);
            }
        });
    }

    /**
     * Formats the picked time with the VO's date type and shows it. Year-month-day types use the
     * day-only dialog and others the full dialog, both bounded by ExamineUtil's date scope and
     * started at the currently shown value.
     */
    private void showDatePicker(){
        OnDateSetListener listener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                String date = DateUtil.convertDateFormat(new Date(millSeconds), dateVO.getDateType());
                updateDateContent(date);
            }
        };

        if (ExamineUtil.judgeDateIsYearMonthDay(dateVO.getDateType())) {
            TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDayDialog(activity, TimePickerDialogUtil.timeStrToMilliseconds(contentView.getText().toString(), dateVO.getDateType()), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener);
            dialog.show(activity.getSupportFragmentManager(), null);
        } else {
            TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDialog(activity, TimePickerDialogUtil.timeStrToMilliseconds(contentView.getText().toString(), dateVO.getDateType()), ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * 刷新日期显示，并更新清除按钮的显示
     */
    private void updateDateContent(String date){
        contentView.setText(date);

        if (StringUtils.isNotEmpty(date)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space reserved, so the row does not shift.
            clearView.setVisibility(View.INVISIBLE);
        }

        // Raises the params-changed callback after every set or clear.
        sendParamsChangedCallback();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> params) {
        // Adds one entry with the VO's type, title and the shown date, or nothing when the field
        // is empty.
        String date = contentView.getText().toString();

        if (StringUtils.isNotEmpty(date)) {
            ExamineValueDTO valueDTO = new ExamineValueDTO();
            valueDTO.setType(dateVO.getType());
            valueDTO.setTitle(dateVO.getTitle());
            valueDTO.setValue(date);
            params.add(valueDTO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Only a required module with an empty field yields its own message; every other case goes
        // to the base check.
        if(dateVO != null && dateVO.getRequired() == 1){
            if(StringUtils.isEmpty(contentView.getText().toString())){
                return String.format("请选择%s", dateVO.getTitle());
            }
        }
        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO baseModuleVO, OnParamsChangedListener listener) {
        super.initData(baseModuleVO, listener);

        if(baseModuleVO instanceof ModuleDateVO){
            this.dateVO = (ModuleDateVO) baseModuleVO;
            requiredView.setVisibility(dateVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(dateVO.getTitle());
            contentView.setHint(dateVO.getTips());

            // Outside edit mode neither the row nor the clear button gets a listener, so the value
            // cannot change.
            if(isNeedEdit){
                initClickListeners();
            }
        }
    }
}
