/*
 * Renders one date field of an examine form. initData binds it to a ModuleDateVO and shows its
 * title, hint and required marker. In edit mode it also wires the row to open a time picker and
 * the clear icon to empty the field. The text of contentView is the field's only value state: the
 * picker writes it through updateContent, and addSubmitParams and checkParamsAndReturnErrorMsg
 * read it back. Each pick or clear calls the base class's sendParamsChangedCallback.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;

import java.util.Date;
import java.util.List;

/**
 * 变量的日期类型子视图
 */
public class ModuleDateView extends BaseModuleView {

    private View requiredView;
    private TextView titleView;
    private TextView contentView;
    private ImageView clearView;
    private LinearLayout dateLayout;
    /**
     * Set only in initData when the passed module is a ModuleDateVO; its date type chooses the
     * picker style and the text format.
     */
    private ModuleDateVO dateVO;

    public ModuleDateView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit,R.layout.adapter_examine_module_date);

        requiredView = findViewById(R.id.requiredView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        clearView = (ImageView) findViewById(R.id.imvClear);
        dateLayout = (LinearLayout) findViewById(R.id.lltDate);
    }

    /**
     * Called from initData only when isNeedEdit, after dateVO is set, so a read-only view does not
     * respond to taps.
     */
    private void bindClickListeners() {
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateContent(null);
            }
        });
    }

    /**
     * 弹出时间选择器
     */
    private void showDatePicker() {
        OnDateSetListener listener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                // The picked instant is formatted with the same date type that showDatePicker uses
                // to parse the text back, so reopening the picker starts at the shown value.
                String timeStr = DateUtil.convertDateFormat(new Date(millSeconds), dateVO.getDateType());

                updateContent(timeStr);
            }
        };

        // 以当前显示的时间作为选择器的初始时间
        TimePickerDialog dialog;
        // Year-month-day types get the day-only dialog and every other type gets the default
        // dialog; both take the same initial time and the same scope limits from ExamineUtil.
        if (ExamineUtil.judgeDateIsYearMonthDay(dateVO.getDateType())) {
            dialog = TimePickerDialogUtil.getDefaultDayDialog(activity,
                    TimePickerDialogUtil.timeStrToMilliseconds(contentView.getText().toString(), dateVO.getDateType()),
                    ExamineUtil.getDateScopeStartTime(),
                    ExamineUtil.getDateScopeEndTime(),
                    listener);
        } else {
            dialog = TimePickerDialogUtil.getDefaultDialog(activity,
                    TimePickerDialogUtil.timeStrToMilliseconds(contentView.getText().toString(), dateVO.getDateType()),
                    ExamineUtil.getDateScopeStartTime(),
                    ExamineUtil.getDateScopeEndTime(),
                    listener);
        }
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * 显示选中的时间，并根据内容是否为空切换清除按钮
     *
     * @param timeStr 选中的时间
     */
    private void updateContent(String timeStr) {
        // A null timeStr from the clear icon empties the text, so the hint shows again.
        contentView.setText(timeStr);
        if (StringUtils.isNotEmpty(timeStr)) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when a
            // date is picked or cleared.
            clearView.setVisibility(View.INVISIBLE);
        }

        sendParamsChangedCallback();
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> submitParamsList) {
        // The text can become non-empty only through the picker, which is wired after dateVO is
        // set; an empty field adds nothing to the list.
        String dateStr = contentView.getText().toString();

        if (StringUtils.isNotEmpty(dateStr)) {
            ExamineValueDTO valueVO = new ExamineValueDTO();
            valueVO.setType(dateVO.getType());
            valueVO.setTitle(dateVO.getTitle());
            valueVO.setValue(dateStr);
            submitParamsList.add(valueVO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Only a required field (flag 1) with empty text yields a message, e.g. title "Visit date"
        // gives "请选择Visit date"; otherwise the base class decides.
        if (dateVO != null && dateVO.getRequired() == 1) {
            String timeText = contentView.getText().toString();

            if (StringUtils.isEmpty(timeText)) {
                return String.format("请选择%s", dateVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO examineModuleVO, OnParamsChangedListener callback) {
        // The base call runs first, and a module of any other type leaves this view unbound.
        super.initData(examineModuleVO, callback);
        if (examineModuleVO instanceof ModuleDateVO) {
            this.dateVO = (ModuleDateVO) examineModuleVO;
            requiredView.setVisibility(dateVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(dateVO.getTitle());
            contentView.setHint(dateVO.getTips());

            if (isNeedEdit) {
                bindClickListeners();
            }
        }
    }

}
