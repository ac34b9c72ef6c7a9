/*
 * Shows a centered dialog for choosing a departure time with a single DateTimeFragment picker and
 * a fixed title. newInstance stores the preselected time in the arguments. onCreateView reuses the
 * child picker already in lltFragment or adds a new one seeded with that time. Confirm passes the
 * picker's current value to the listener, if one is set, and then closes the dialog.
 */
package com.tormevik.android.megatron.app.bizorder.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bizorder.fragment.DateTimeFragment;

/**
 * 类描述：选择发车时间对话框
 */
public class DepartCarTimeDialogFragment extends DialogFragment {

    private Button btnClose;
    private Button btnConfirm;
    private TextView tvTitle;

    /**
     * Set only through setConfirmListener and kept in this field rather than in the arguments.
     */
    private ConfirmListener confirmListener;
    private DateTimeFragment fragment;

    /**
     * @param time 已选的发车时间，未选时为空字符串
     */
    public static DepartCarTimeDialogFragment newInstance(String time) {
        DepartCarTimeDialogFragment fragment = new DepartCarTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_depart_time, container, false);
        btnClose = view.findViewById(R.id.btnClose);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("选择发车时间");

        // Looked up by container id, so a picker restored after recreation is reused instead of a
        // second one being added.
        fragment = (DateTimeFragment) getChildFragmentManager().findFragmentById(R.id.lltFragment);
        if (fragment == null) {
            // The stored time is passed on as given; the Javadoc above expects an empty string
            // when none has been chosen.
            fragment = DateTimeFragment.newInstance(getArguments().getString("time"));
            getChildFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // The time is read from the picker at tap time, so it reflects the user's last
                    // change.
                    confirmListener.confirm(fragment.getDateTime());
                }
                // Closes the dialog after confirm even when no listener was set.
                dismiss();
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same dialog setup as the arrival dialog: cancelable, closes on an outside touch,
        // centered and sized to its content.
        Dialog dialog = new Dialog(requireActivity(), R.style.commondialog_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * 回调接口
     */
    public interface ConfirmListener {
        /**
         * @param date 选择的发车时间
         */
        void confirm(String date);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
