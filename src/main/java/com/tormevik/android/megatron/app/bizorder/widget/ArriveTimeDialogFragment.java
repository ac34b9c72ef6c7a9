/*
 * Lets the user pick either an arrival time or an en-route duration in one centered dialog.
 * newInstance stores a preselected ArriveTimeInfo in the arguments. onCreateView reads it, reuses
 * or adds two child pickers in the same container, and puts a radio group on top whose checked
 * button decides which child and which title are visible. On confirm a new ArriveTimeInfo holding
 * only the chosen mode's value goes to the listener set through setConfirmListener, and the dialog
 * closes; without a listener, confirm just closes it.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bizorder.fragment.DateTimeFragment;
import com.tormevik.android.megatron.app.bizorder.fragment.UseTimeFragment;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;

import java.io.Serializable;

/**
 * 类描述：选择期望到达时间或在途时长的对话框
 * Two modes: an arrival time (DateTimeFragment) or an en-route duration (UseTimeFragment);
 * the confirmed {@link ArriveTimeInfo} says which one was chosen.
 */
public class ArriveTimeDialogFragment extends DialogFragment {

    private Button btnClose;
    private Button btnConfirm;
    private TextView tvTitle;
    private RadioGroup rgMode;

    /**
     * Held only in this field, not in the arguments, so it has to be set on the instance through
     * setConfirmListener.
     */
    private ConfirmListener confirmListener;
    private DateTimeFragment dateTimeFragment;
    private UseTimeFragment useTimeFragment;

    /**
     * A null info is allowed: onCreateView then starts in arrival mode with no preset time.
     */
    public static ArriveTimeDialogFragment newInstance(ArriveTimeInfo arriveTimeInfo) {
        ArriveTimeDialogFragment fragment = new ArriveTimeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("arriveTimeInfo", arriveTimeInfo);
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

        // Reads the value stored by newInstance; when it is null, a default opens the dialog in
        // arrival mode.
        ArriveTimeInfo info = (ArriveTimeInfo) getArguments().getSerializable("arriveTimeInfo");
        if (info == null) {
            info = new ArriveTimeInfo();
            info.setCheckedArrive(true);
        }
        // After the dialog fragment is recreated, the children restored by the child manager are
        // found by tag and reused, so no second pair is stacked into lltFragment.
        dateTimeFragment = (DateTimeFragment) getChildFragmentManager().findFragmentByTag("dateTime");
        useTimeFragment = (UseTimeFragment) getChildFragmentManager().findFragmentByTag("useTime");
        // If either child is missing, both are created again and added under their tags.
        if (dateTimeFragment == null || useTimeFragment == null) {
            // A null arrival time is turned into an empty string before it reaches the picker.
            dateTimeFragment = DateTimeFragment.newInstance(info.getArriveTime() == null ? "" : info.getArriveTime());
            // The duration is passed as stored and may be null.
            useTimeFragment = UseTimeFragment.newInstance(info.getUseTimeInfo());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.lltFragment, dateTimeFragment, "dateTime")
                    .add(R.id.lltFragment, useTimeFragment, "useTime")
                    .commit();
        }

        // Mode switch above the picker: arrival time or en-route duration.
        rgMode = new RadioGroup(getContext());
        rgMode.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton rbArrive = new RadioButton(getContext());
        // Resource ids are given to the buttons so that check() and getCheckedRadioButtonId below
        // can match them.
        rbArrive.setId(R.id.rbArriveTime);
        rbArrive.setText("到达时间");
        RadioButton rbUseTime = new RadioButton(getContext());
        rbUseTime.setId(R.id.rbUseCarTime);
        rbUseTime.setText("在途时长");
        rgMode.addView(rbArrive);
        rgMode.addView(rbUseTime);
        ((ViewGroup) view).addView(rgMode, 0);
        // Registered before the check() call, so the first check already hides one child;
        // otherwise both freshly added children would stay visible.
        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the arrival button selects duration mode.
                showMode(checkedId == R.id.rbArriveTime);
            }
        });
        // check() runs the listener above, which shows the chosen mode.
        rgMode.check(info.isCheckedArrive() ? R.id.rbArriveTime : R.id.rbUseCarTime);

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
                    ArriveTimeInfo result = new ArriveTimeInfo();
                    // The mode comes from the radio group at confirm time, not from the info the
                    // dialog opened with.
                    result.setCheckedArrive(rgMode.getCheckedRadioButtonId() == R.id.rbArriveTime);
                    if (result.isCheckedArrive()) {
                        // Only the field of the chosen mode is filled; the other keeps its null
                        // default.
                        result.setArriveTime(dateTimeFragment.getDateTime());
                    } else {
                        result.setUseTimeInfo(useTimeFragment.getEnRouteTimeInfo());
                    }
                    confirmListener.confirm(result);
                }
                // The dialog closes whether or not a listener received a result.
                dismiss();
            }
        });
        return view;
    }

    /**
     * Shows one child and hides the other in a single transaction, and sets the title to match, so
     * exactly one picker is visible.
     */
    private void showMode(boolean arrive) {
        tvTitle.setText(arrive ? "选择到达时间" : "选择在途时长");
        getChildFragmentManager().beginTransaction()
                .show(arrive ? dateTimeFragment : useTimeFragment)
                .hide(arrive ? useTimeFragment : dateTimeFragment)
                .commit();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the shared style; it can be cancelled by back or by touching
        // outside, and it is centered at its content's size.
        Dialog dialog = new Dialog(requireActivity(), R.style.commondialog_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * 回调接口
     */
    public interface ConfirmListener {
        /**
         * Receives a new ArriveTimeInfo built on confirm, never the one passed to newInstance.
         */
        void confirm(ArriveTimeInfo arriveTimeInfo);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 到达时间信息：checkedArrive 为 true 时取 arriveTime，否则取 useTimeInfo（在途时长）
     */
    public static class ArriveTimeInfo implements Serializable {
        /**
         * Chooses which of the two fields below holds the value; the class is Serializable so that
         * it can be put into the Bundle.
         */
        private boolean checkedArrive;
        private String arriveTime;
        private EnRouteTimeInfo useTimeInfo;

        public boolean isCheckedArrive() {
            return checkedArrive;
        }

        public void setCheckedArrive(boolean checkedArrive) {
            this.checkedArrive = checkedArrive;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public EnRouteTimeInfo getUseTimeInfo() {
            return useTimeInfo;
        }

        public void setUseTimeInfo(EnRouteTimeInfo useTimeInfo) {
            this.useTimeInfo = useTimeInfo;
        }
    }
}
