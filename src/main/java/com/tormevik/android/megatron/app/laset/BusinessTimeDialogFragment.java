/*
 * A centred dialog hosts a BusinessTimeFragment child for choosing a business time, then hands the
 * chosen value to a ConfirmListener. It is created through newInstance, which stores time and
 * isMorning as arguments. onCreateDialog builds the window and onCreateView inflates the layout.
 * onCreateView then finds the views, adds or reuses the child fragment and wires the close and
 * confirm buttons. Confirm reads the child's getDateTime, passes it to the listener if one is set,
 * and dismisses the dialog.
 */
package com.tormevik.android.megatron.app.laset;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bizorder.fragment.BusinessTimeFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

public class BusinessTimeDialogFragment extends DialogFragment {

    /**
     * Captured in onAttach, which runs before onCreateDialog, where it is needed to build the
     * Dialog.
     */
    private Activity activity;
    private LinearLayout fragmentLayout;
    private Button closeButton;
    private Button confirmButton;
    private ConfirmListener confirmListener;
    private BusinessTimeFragment timeFragment;
    private String time;
    private TextView titleView;
    /**
     * Read from the arguments and passed unchanged to BusinessTimeFragment.newInstance.
     */
    private boolean isMorning;

    /**
     * 初始化事件
     */
    private void bindListener(){
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/BusinessTimeDialogFragment$1", "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/BusinessTimeDialogFragment$2", "onClick", new Object[]{v}))) {
                    return;
                }
                if (confirmListener != null) {
                    // The listener is optional. The dialog is dismissed after confirm whether or
                    // not a listener is set.
                    confirmListener.confirm(timeFragment.getDateTime());
                }
                dismiss();
            }
        });
    }

    private void initView(View view){
        fragmentLayout = view.findViewById(R.id.lltFragment);
        closeButton = view.findViewById(R.id.btnClose);
        confirmButton = view.findViewById(R.id.btnConfirm);
        titleView = view.findViewById(R.id.tvTitle);
    }

    /**
     * 初始化数据
     */
    private void initViews(){
        titleView.setText("请选择营业时间");
        // getArguments() is non-null only when arguments were set, as newInstance does. A fragment
        // constructed any other way fails here.
        time = getArguments().getString("time");
        isMorning = getArguments().getBoolean("isMorning");
        // When the child fragment already sits in the container, for example after the child
        // FragmentManager restores it on recreation, it is reused instead of adding a second copy.
        timeFragment = (BusinessTimeFragment) getChildFragmentManager().findFragmentById(R.id.lltFragment);
        if (timeFragment == null) {
            timeFragment = BusinessTimeFragment.newInstance(time, isMorning);
            getChildFragmentManager().beginTransaction().add(R.id.lltFragment, timeFragment).commit();
        }
    }

    /**
     * @param time          时分
     * @param isMorning     是否是开始时间
     * @return 开始、结束时间弹窗
     */
    public static BusinessTimeDialogFragment newInstance(String time, boolean isMorning) {
        BusinessTimeDialogFragment businessTimeDialogFragment = new BusinessTimeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putBoolean("isMorning", isMorning);
        businessTimeDialogFragment.setArguments(bundle);
        return businessTimeDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog can be dismissed with back or with a touch outside it. Window size is set to
        // WRAP_CONTENT so the dialog takes the size of its content view.
        Dialog dialog = new Dialog(activity, R.style.commondialog_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER); // 居中

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_depart_time, container, false);
        // initView must run first, because initViews writes to titleView and bindListener uses the
        // buttons it finds.
        initView(dialogView);
        initViews();
        bindListener();
        return dialogView;
    }

    /**
     * 确认监听器
     *
     */
    public interface ConfirmListener {
        /**
         * Receives the string returned by the child fragment's getDateTime when confirm is
         * pressed.
         */
        void confirm(String time);
    }

    /**
     * 设置监听器
     *
     * @param confirmListener   确认
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
