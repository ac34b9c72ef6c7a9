/*
 * Lets the user choose a duration as hours from 0 to 96 plus minutes in 5-minute steps, optionally
 * preset from an EnRouteTimeInfo passed through newInstance. onCreateView finds the pickers, sets
 * their ranges and formatting, and applies the preset. getEnRouteTimeInfo turns the current
 * selection back into a total in minutes.
 */
package com.tormevik.android.megatron.app.bizorder.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.widget.MyNumberPicker;

/**
 * 使用时长选择组件
 */
public class UseTimeFragment extends CommonFragment {

    private MyNumberPicker hourPicker, minutePicker;

    /**
     * The minute picker's value is an index into this array, and index i stands for i × 5 minutes.
     */
    private String[] minuteOptions = { "0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };

    private EnRouteTimeInfo timeInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_for_hour_minute, container, false);
        bindViews(view);
        initialize();
        bindListeners();
        return view;
    }


    public static UseTimeFragment newInstance(EnRouteTimeInfo timeInfo) {
        UseTimeFragment selectTimeFragment = new UseTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("timeInfo", timeInfo);

        selectTimeFragment.setArguments(bundle);
        return selectTimeFragment;
    }

    private void bindViews(View view) {
        hourPicker = (MyNumberPicker) view.findViewById(R.id.npHour);
        minutePicker = (MyNumberPicker) view.findViewById(R.id.npMin);
    }

    private void initialize() {
        timeInfo = (EnRouteTimeInfo)getArguments().getSerializable("timeInfo");

        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return i + "";
            }
        });
        hourPicker.setMaxValue(96);
        hourPicker.setMinValue(0);
        hourPicker.setValue(0);

        // Both the displayed values and the formatter map an index to the same text.
        minutePicker.setDisplayedValues(minuteOptions);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return minuteOptions[i];
            }
        });
        // Allows indexes 0 to 11, one for each option.
        minutePicker.setMaxValue(minuteOptions.length - 1);
        minutePicker.setMinValue(0);
        minutePicker.setValue(0);

        // Runs after the ranges are set so the preset values fall inside them. With no time info,
        // both pickers stay at 0.
        applyTimeInfo(timeInfo);
    }

    private void bindListeners() {
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
    }

    private void applyTimeInfo(EnRouteTimeInfo timeInfo){
        if(timeInfo != null){
            hourPicker.setValue(timeInfo.getHour());
            // Integer division rounds down to a 5-minute step. For example, 37 minutes gives index
            // 7, shown as "35".
            minutePicker.setValue(timeInfo.getMin() / 5);
        }
    }

    public EnRouteTimeInfo getEnRouteTimeInfo(){
        // Converts back to total minutes. For example, 2 hours and index 3 give 2 × 60 + 3 × 5 =
        // 135.
        int min = hourPicker.getValue() * 60 + minutePicker.getValue() * 5;
        return new EnRouteTimeInfo(min);
    }
}
