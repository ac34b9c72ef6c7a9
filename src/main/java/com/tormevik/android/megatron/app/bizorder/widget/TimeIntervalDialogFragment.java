/*
 * Shows a centred, wrap-content dialog that hosts a date-time interval picker as a child fragment
 * and reports the chosen start and end to a listener. newInstance puts the initial start and end
 * into the arguments. onCreateView then reads them back, reuses or adds the picker inside
 * lltFragment and wires the buttons, in that order. On confirm, the current range is read from the
 * picker, passed to the listener if one is set, and the dialog closes.
 */
package com.tormevik.android.megatron.app.bizorder.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bizorder.fragment.DateTimeIntervalFragment;

/**
 * 类描述：选择时间区间对话框
 */
public class TimeIntervalDialogFragment extends DialogFragment {

	/**
	 * Captured in onAttach, which the fragment lifecycle runs before onCreateDialog builds the
	 * dialog with it.
	 */
	private Activity activity;

	private LinearLayout lltFragment;
	private Button       btnClose;
	private Button       btnConfirm;
	private TextView     tvTitle;

	private String             startTime;
	private String             endTime;
	private ConfirmListener    confirmListener;
	/**
	 * The picker child fragment; confirm reads the selected range from it.
	 */
	private DateTimeIntervalFragment fragment;

	/**
	 * 获取实例
	 * @param start 开始日期
	 * @param end	结束日期
	 */
	public static TimeIntervalDialogFragment newInstance(String start, String end) {
		// Use this factory rather than the bare constructor, because initViews reads both values
		// from getArguments().
		TimeIntervalDialogFragment fragment = new TimeIntervalDialogFragment();
		Bundle args = new Bundle();
		args.putString("startTime", start);
		args.putString("endTime", end);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_depart_time, container, false);
		// The view lookup must come first, since initViews and bindListener both use the fields it
		// sets.
		initView(view);
		initViews();
		bindListener();
		return view;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog is built by hand so that onCreateView's layout is shown inside a
		// custom-styled window.
		Dialog dialog = new Dialog(activity, R.style.commondialog_style);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Both dimensions wrap the content, so the dialog is only as large as the picker layout
		// and buttons.
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width  = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);

		return dialog;
	}

	/**
	 * 初始化控件
	 * @param view	所有控件的父view
	 */
	private void initView(View view) {
		lltFragment = (LinearLayout) view.findViewById(R.id.lltFragment);
		btnClose    = (Button) view.findViewById(R.id.btnClose);
		btnConfirm  = (Button) view.findViewById(R.id.btnConfirm);
		tvTitle     = (TextView) view.findViewById(R.id.tvTitle);
	}

	/**
	 * 初始化显示的内容
	 */
	private void initViews() {
		tvTitle.setText("选择提货时间");

		startTime = getArguments().getString("startTime");
		endTime   = getArguments().getString("endTime");
		// Searching the container id finds a picker that the child fragment manager already holds,
		// so a second copy is not stacked in lltFragment.
		fragment = (DateTimeIntervalFragment) getChildFragmentManager().findFragmentById(R.id.lltFragment);
		if (fragment == null) {
			fragment = DateTimeIntervalFragment.newInstance(startTime, endTime);
			// The picker is added as a child fragment into lltFragment unless a restored one is already there.
			getChildFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
		}
	}

	/**
	 * 绑定控件监听器
	 */
	private void bindListener() {
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null){
					// The values come from the picker's current state, not from startTime and
					// endTime, so edits made in the picker are what the listener receives.
					confirmListener.confirm(fragment.getStartDateTime(), fragment.getEndDateTime());
				}
				// Confirm dismisses even without a listener, unlike the close button, which only
				// dismisses.
				dismiss();
			}
		});
	}

	/**
	 * 回调接口
	 */
	public interface ConfirmListener{
		/**
		 * 	传递选择的提货日期
		 * @param startTime		开始日期
		 * @param endTime	 结束日期
		 */
		void confirm(String startTime, String endTime);
	}

	/**
	 * 设置确认的监听事件
	 * @param confirmListener	 确认的监听事件
	 */
	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}
}
