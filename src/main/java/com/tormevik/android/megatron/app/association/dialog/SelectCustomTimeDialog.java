/*
 * Bottom dialog that lets the user pick a start day and an end day and returns both as yyyy-MM-dd
 * strings. The constructor parses the incoming dates into the millisecond fields startTime and
 * endTime, where 0 means not chosen. It then builds the views and only afterwards attaches
 * listeners to them. Each side is edited through a day picker whose callback stores the new value
 * and redraws that label and the confirm button's colour. Confirm validates with toasts and, on
 * success, formats both fields back to strings for OnCheckedListener before dismissing.
 */
package com.tormevik.android.megatron.app.association.dialog;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;

/**
 * 选择时间范围
 */
public class SelectCustomTimeDialog extends CommonResourceDialog {

    private CommonFragmentActivity  fragmentActivity;               // 上下文信息
    private ImageView               imvClose;                       // 关闭按钮
    private LinearLayout            startTimeLayout;                // 开始时间(父View)
    private TextView                startTimeView;                  // 开始时间
    private LinearLayout            endTimeLayout;                  // 结束时间(父View)
    private TextView                endTimeView;                    // 结束时间
    private QMUIRoundButton         confirmButton;                  // 确定按钮
    private OnCheckedListener       checkedListener;                // 勾选触发事件
    /**
     * Milliseconds of the chosen day; isInputValid and showDate both read 0 as "not chosen".
     */
    private long startTime;                 // 选中的开始时间
    private long endTime;                   // 选中的结束时间

    /**
     * @param context 上下文信息
     */
    public SelectCustomTimeDialog(CommonFragmentActivity context, String startDate, String endDate, OnCheckedListener checkedListener) {
        super(context);
        fragmentActivity = context;
        this.checkedListener = checkedListener;
        // A null or empty argument leaves the field at 0, so the dialog opens with that side unset
        // and the confirm button in the font_color_CCCCCC colour.
        if (StringUtils.isNotEmpty(startDate)) {
            startTime = DateUtil.strToDate(startDate, "yyyy-MM-dd").getTime();
        }

        if (StringUtils.isNotEmpty(endDate)){
            endTime = DateUtil.strToDate(endDate, "yyyy-MM-dd").getTime();
        }
        // initViews must run first: it assigns the view fields that bindListeners attaches
        // listeners to, and it draws the dates parsed above.
        initViews();
        bindListeners();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // 关闭按钮的点击事件
        imvClose.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept for this listener, so every later click
            // on this view goes through the same proxy.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/SelectCustomTimeDialog$1",
                        "onClick", new Object[]{v});
                // The string passed above identifies this listener and its method to the proxy;
                // when onClickProxy returns true the click counts as a repeat and is ignored.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        // 开始时间父View的点击事件
        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/SelectCustomTimeDialog$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The picker receives startTime as its initial value, 0 included; the chosen day
                // is not compared with endTime here, only on confirm.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(fragmentActivity,
                        startTime,
                        new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The field is stored before showDate because showDate's button
                                // refresh validates the fields and must see the new value.
                                startTime = millseconds;
                                showDate(startTimeView, startTime);
                            }
                        }).show(fragmentActivity.getSupportFragmentManager(), "");
            }
        });

        // 结束时间父View的点击事件
        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/SelectCustomTimeDialog$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Mirrors the start picker; a new end day is checked against the start day only
                // when confirm is pressed.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(fragmentActivity,
                        endTime,
                        new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                endTime = millseconds;
                                showDate(endTimeView, endTime);
                            }
                        }).show(fragmentActivity.getSupportFragmentManager(), "");
            }
        });

        // 确定按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/SelectCustomTimeDialog$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Validation here shows a toast, so tapping a grey button still explains what is
                // missing instead of doing nothing.
                if (isInputValid(true)) {
                    if (checkedListener != null) {
                        // Both values are formatted with the same pattern the constructor parses
                        // with.
                        checkedListener.onChecked(DateUtil.convertDateFormat(new Date(startTime), "yyyy-MM-dd"),
                                DateUtil.convertDateFormat(new Date(endTime), "yyyy-MM-dd"));
                    }
                    // The dialog closes after a valid confirm even when no listener was given.
                    dismiss();
                }
            }
        });
    }

    /**
     * 初始化对话框样式
     */
    private void initViews() {
        // Inflated with a null parent; setDialogCustomView below attaches it to the dialog.
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.dialog_select_custom_time, null);
        imvClose = view.findViewById(R.id.imvClose);
        startTimeView = view.findViewById(R.id.tvStartTime);
        startTimeLayout = view.findViewById(R.id.lltStartTime);
        endTimeView = view.findViewById(R.id.tvEndTime);
        endTimeLayout = view.findViewById(R.id.lltEndTime);
        confirmButton = view.findViewById(R.id.btnConfirm);
        // Draws the dates supplied to the constructor and sets the initial button colour before
        // the dialog is shown.
        refreshDateViews();

        setDialogCustomView(view, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Caps the dialog at two thirds of the screen height, e.g. a 1920 px screen gives (1920 *
        // 2) / 3 = 1280; multiplying first leaves integer truncation to the last step.
        DialogUtil.setDialogMaxHeight(view, this, (ScreenUtils.getScreenH(fragmentActivity) * 2) / 3);

    }

    /**
     * 验证数据是否正确
     */
    private boolean isInputValid(boolean isShowToast) {
        // Each later check runs only while errorMsg is still empty, so only the first problem is
        // reported: missing start, then missing end, then start after end.
        String errorMsg = "";
        if (startTime == 0) {
            errorMsg = "请选择开始时间";
        }

        if (StringUtils.isEmpty(errorMsg) && endTime == 0) {
            errorMsg = "请选择结束时间";
        }

        // Equal values pass, so a one-day range is allowed; startTime 200 with endTime 100 fails
        // with the third message.
        if (StringUtils.isEmpty(errorMsg) && startTime > endTime) {
            errorMsg = "开始时间不能大于结束时间";
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isShowToast) {
                ToastUtils.showLong(errorMsg);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 刷新确定按钮
     */
    private void refreshConfirmButton() {
        // Only the colour changes; the button stays clickable, and the confirm listener validates
        // again.
        if (isInputValid(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(fragmentActivity.getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(fragmentActivity.getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 界面上显示日期
     * @param tvDate
     * @param dateValue
     */
    private void showDate(TextView tvDate, long dateValue) {
        // For 0 the label keeps its current text, but the button is still refreshed so its colour
        // matches the current fields.
        if (dateValue == 0) {
            refreshConfirmButton();
            return;
        }
        tvDate.setText(DateUtil.convertDateFormat(new Date(dateValue), "yyyy-MM-dd"));
        refreshConfirmButton();
    }

    /**
     * 根据开始时间和结束时间，刷新显示的日期
     */
    private void refreshDateViews() {
        // Each call refreshes the button; the second runs with both fields in place, so its colour
        // is the one that remains.
        showDate(startTimeView, startTime);
        showDate(endTimeView, endTime);
    }

    // 勾选事件
    public interface OnCheckedListener {
        void onChecked(String startTime, String endTime);
    }

}
