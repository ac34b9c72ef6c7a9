/*
 * Shows a bottom dialog where the user picks a start day and an end day, each through its own day
 * picker, and returns both as yyyy-MM-dd strings. The millisecond fields startTime and endTime
 * hold the shared state. The constructor seeds them, each picker callback overwrites one of them,
 * and checkInput reads both to decide the confirm button's tint and whether confirming goes
 * through. The fields must be set before initViews paints them, and initViews must run before
 * bindListeners, which attaches handlers to the views it looks up.
 */
package com.tormevik.android.megatron.app.ui.association.dialog;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Date;

/**
 * 选择自定义时间
 */
public class SelectCustomTimeDialog extends CommonResourceDialog {

    private CommonFragmentActivity activity;

    private ImageView closeImage;
    private TextView startTimeText;
    private LinearLayout startTimeLayout;
    private TextView endTimeText;
    private LinearLayout endTimeLayout;
    private QMUIRoundButton confirmButton;

    /**
     * Milliseconds of the chosen start day. A value of 0 means no start has been chosen, which is
     * the case checkInput tests for.
     */
    private long startTime;
    private long endTime;

    private OnCheckedListener checkedListener;

    /**
     * dateStart and dateEnd are parsed as yyyy-MM-dd. A null or empty string leaves the matching
     * field at 0, so the dialog opens with that side unset.
     */
    public SelectCustomTimeDialog(CommonFragmentActivity activity, String dateStart, String dateEnd, OnCheckedListener checkedListener) {
        super(activity);

        this.activity = activity;
        this.checkedListener = checkedListener;
        if (StringUtils.isNotEmpty(dateStart)) {
            startTime = DateUtil.strToDate(dateStart, "yyyy-MM-dd").getTime();
        }
        if (StringUtils.isNotEmpty(dateEnd)) {
            endTime = DateUtil.strToDate(dateEnd, "yyyy-MM-dd").getTime();
        }

        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current startTime. A pick stores the new millis and
                // repaints the text, and repainting also re-tints the confirm button.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, startTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millis) {
                        startTime = millis;
                        setDateText(startTimeText, startTime);
                    }
                }).show(activity.getSupportFragmentManager(), "");
            }
        });

        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, endTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millis) {
                        endTime = millis;
                        setDateText(endTimeText, endTime);
                    }
                }).show(activity.getSupportFragmentManager(), "");
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs again here with toasts on, so tapping a grey button only shows
                // the reason. When it passes, both values are formatted back to yyyy-MM-dd for the
                // listener. The dialog closes even when no listener was given.
                if (checkInput(true)) {
                    if (checkedListener != null) {
                        checkedListener.onChecked(DateUtil.convertDateFormat(new Date(startTime), "yyyy-MM-dd"),
                                DateUtil.convertDateFormat(new Date(endTime), "yyyy-MM-dd"));
                    }
                    dismiss();
                }
            }
        });
    }

    private void initViews() {
        // Inflated with a null parent because the view is handed to the dialog through
        // setDialogCustomView below.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_custom_time, null);

        closeImage = view.findViewById(R.id.imvClose);
        startTimeText = view.findViewById(R.id.tvStartTime);
        startTimeLayout = view.findViewById(R.id.lltStartTime);
        endTimeText = view.findViewById(R.id.tvEndTime);
        endTimeLayout = view.findViewById(R.id.lltEndTime);
        confirmButton = view.findViewById(R.id.btnConfirm);

        // Shows the dates given to the constructor and sets the first button tint. It must follow
        // the findViewById calls because it writes to those views.
        refreshDateTexts();

        setDialogCustomView(view, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Caps the dialog at two thirds of the screen height, for example 1600 px on a 2400 px
        // screen.
        DialogUtil.setDialogMaxHeight(view, this, ScreenUtils.getScreenH(activity) * 2 / 3);
    }

    /**
     * Checks run in order and stop at the first failure: missing start, then missing end, then
     * start after end. For example, startTime 5000 with endTime 3000 fails the third check and
     * returns false, while equal values pass. Passing false lets the button tint be refreshed
     * without a toast.
     */
    private boolean checkInput(boolean isShowToast) {
        String tipContent = "";
        if (startTime == 0) {
            tipContent = "请选择开始时间";
        }

        if (StringUtils.isEmpty(tipContent)) {
            if (endTime == 0) {
                tipContent = "请选择结束时间";
            }
        }

        if (StringUtils.isEmpty(tipContent)) {
            if (startTime > endTime) {
                tipContent = "开始时间不能大于结束时间";
            }
        }

        if (StringUtils.isNotEmpty(tipContent)) {
            if (isShowToast) {
                ToastUtils.showLong(tipContent);
            }
            return false;
        }

        return true;
    }

    /**
     * Changes only the tint. The click handler stays attached whether or not the input is valid.
     */
    private void updateConfirmButton() {
        if (checkInput(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * A zero value leaves the TextView with its layout text but still refreshes the button, so the
     * tint keeps in step with both fields.
     */
    private void setDateText(TextView dateText, long millis) {
        if (millis == 0) {
            updateConfirmButton();
            return;
        }

        dateText.setText(DateUtil.convertDateFormat(new Date(millis), "yyyy-MM-dd"));
        updateConfirmButton();
    }

    private void refreshDateTexts() {
        setDateText(startTimeText, startTime);
        setDateText(endTimeText, endTime);
    }


    /**
     * Receives the confirmed range as two yyyy-MM-dd strings, start first.
     */
    public interface OnCheckedListener {
        void onChecked(String startTime, String endTime);
    }

}
