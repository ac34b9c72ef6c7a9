/*
 * Lets the user pick a duration as hours (0 to 96) and minutes in 5-minute steps from two number
 * pickers, and hands the total back as an EnRouteTimeInfo. The constructor inflates the layout,
 * then finds, configures and wires the views in that order, since each step needs the views from
 * the one before. show(EnRouteTimeInfo) preloads the pickers before showing. The confirm button
 * reads the pickers, calls the listener, then dismisses, while close only dismisses. Both buttons
 * drop a click whenever the proxy reports it as a repeat.
 */
package com.tormevik.android.megatron.app.latask.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EnRouteTimeDialog extends Dialog {

    private NumberPicker npHour;
    private NumberPicker npMin;
    private View btnConfirm;
    private View btnClose;

    // 分钟
    private String[] minsString = {"0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

    /**
     * Receives the chosen duration on confirm; it may stay null, in which case confirm only
     * dismisses.
     */
    private OnDialogOKClickListener onDialogOKClickListener;

    public EnRouteTimeDialog (Context context) {
        super(context, R.style.UseCarTimeDialogStyle);
        setContentView(R.layout.en_route_time_dialog);
        DialogUtil.setDialogPath(this, 0.91, ViewGroup.LayoutParams.WRAP_CONTENT, true,
                Gravity.CENTER);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and then kept, so its state carries
                // across later clicks of this button.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/widget/EnRouteTimeDialog$3",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/widget/EnRouteTimeDialog$4",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The listener runs before dismiss(), while the pickers still hold the chosen
                // values.
                if(onDialogOKClickListener != null){
                    onDialogOKClickListener.onDialogConfirmClick(getDialogInfoFromView());
                }
                dismiss();
            }
        });
    }

    private void findViews() {
        btnClose = findViewById(R.id.btnClose);
        btnConfirm = findViewById(R.id.btnConfirm);

        npHour = findViewById(R.id.npHour);
        npMin = findViewById(R.id.npMin);
    }

    /**
     * 从对话框中获取在途时间信息
     */
    private EnRouteTimeInfo getDialogInfoFromView() {
        // npMin holds an index into minsString, not minutes, so it is multiplied by 5: hour 2 and
        // index 3 give 2*60 + 15 = 135 minutes.
        int totalMin = npHour.getValue() * 60 + npMin.getValue() * 5;
        return new EnRouteTimeInfo(totalMin);
    }

    private void initViews() {
        npHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return "" + value;
            }
        });

        npHour.setMaxValue(96);
        npHour.setMinValue(0);
        npHour.setValue(0);

        // The picker shows "0" to "55" for indexes 0 to 11, and the formatter maps each index to
        // the same text.
        npMin.setDisplayedValues(minsString);
        npMin.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return minsString[value];
            }
        });
        npMin.setMaxValue(minsString.length - 1);
        npMin.setMinValue(0);
        npMin.setValue(0);
    }

    public void setOnDialogConfirmClickListener(OnDialogOKClickListener listener){
        this.onDialogOKClickListener = listener;
    }

    /**
     * A null dialogInfo keeps whatever the pickers last held, which is zero after construction.
     */
    public void show(EnRouteTimeInfo dialogInfo){
        if (dialogInfo != null){
            npHour.setValue(dialogInfo.getHour());
            // Minutes become an index by integer division, so a value off the 5-minute grid rounds
            // down: 47 minutes selects index 9, shown as "45".
            npMin.setValue(dialogInfo.getMin() / 5);
        }
        super.show();
    }

    public interface OnDialogOKClickListener{
        void onDialogConfirmClick(EnRouteTimeInfo enRouteTimeInfo);
    }

}
