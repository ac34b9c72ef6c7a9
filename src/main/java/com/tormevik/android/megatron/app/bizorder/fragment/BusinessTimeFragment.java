/*
 * Shows a single hour wheel whose range depends on the morning flag passed through newInstance: 0
 * to 12 for morning, 12 to 24 otherwise. onCreateView finds the picker first, then setupPicker
 * reads the arguments, installs the "H:00" formatter, sets the range and its default, preselects
 * the hour from the passed time and strips the wheel's input filters. getDateTime reads the wheel
 * back as an "H:00" string.
 */
package com.tormevik.android.megatron.app.bizorder.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.MyNumberPicker;

import java.lang.reflect.Field;

public class BusinessTimeFragment extends CommonFragment {

	private MyNumberPicker timePicker;

	private boolean morning;
	private String time;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_time_for_hour, container, false);

		bindViews(view);
		setupPicker();
		bindValueListener();

		return view;
	}

	/**
	 * @param time      时间，取 ":" 前的部分作为小时
	 * @param isMorning 是否为早上
	 */
	public static BusinessTimeFragment newInstance(String time, boolean isMorning) {
		BusinessTimeFragment fragment = new BusinessTimeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("time",       time);
		bundle.putBoolean("isMorning", isMorning);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void bindViews(View view){
		timePicker = view.findViewById(R.id.npHour);
	}

	private void setupPicker(){
		// getArguments() is only filled by newInstance, so the fragment must be created through it
		// for these reads to find the time and flag.
		time = getArguments().getString("time");
		morning = getArguments().getBoolean("isMorning");

		timePicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value + ":00";
			}
		});

		if(morning){
			timePicker.setMaxValue(12);
			timePicker.setMinValue(0);
			timePicker.setValue(0);
		}
		else{
			timePicker.setMaxValue(24);
			timePicker.setMinValue(12);
			timePicker.setValue( 12);
		}

		// Only the text before the first ':' is used, so "14:30" preselects hour 14 and drops the
		// minutes; an empty or absent time keeps the range's lower bound as the default.
		if(StringUtils.isNotEmpty(time)){
			String[] timeList = time.split(":");
			if(timeList.length > 0){
				timePicker.setValue(StringUtils.toInt(timeList[0]));
			}
		}

		clearInputFilters();
	}

	private void clearInputFilters(){
		try {
			// Reaches NumberPicker's private mInputText field by reflection and gives it an empty
			// filter array; if the field is absent or inaccessible the stack trace is printed and
			// the picker keeps its filters.
			Field mInputTextField = NumberPicker.class.getDeclaredField("mInputText");
			mInputTextField.setAccessible(true);
			EditText mInputText = (EditText) mInputTextField.get(timePicker);
			mInputText.setFilters(new InputFilter[0]);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void bindValueListener() {
		timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

			}
		});
	}

	public String getDateTime(){
		// No zero padding is applied: value 9 gives "9:00" and value 24 gives "24:00".
		return String.format("%s:00", timePicker.getValue());
	}
}
